/*
 * Drives the equalizer, mic-balance and music-balance dialogs from the home screen and checks the
 * command bytes each gesture sends, what is written to the preset cache on close, and how the
 * custom seek bars round progress to whole units. Each test reaches home with a firmware string,
 * opens a dialog through its home row, works its views with taps, drags and clicks, then reads the
 * earphone object's last params and the cached PresetModel for the current preset type.
 */
package simpleadapter.com.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import simpleadapter.com.App;
import simpleadapter.com.Earphone;
import simpleadapter.com.R;
import simpleadapter.com.ble.BleCacheUtil;
import simpleadapter.com.ble.api.ApiCommand;
import simpleadapter.com.home.equalizer.EqualizerDialogFragment;
import simpleadapter.com.home.mic_balance.MicBalanceDialogFragment;
import simpleadapter.com.home.music_balance.MusicBalanceDialogFragment;
import simpleadapter.com.model.PresetModel;
import simpleadapter.com.widget.CustomSeekBar;

@RunWith(RobolectricTestRunner.class)
public class BalanceAndEqualizerTest extends Earphone {
    /**
     * Band views in order; the index matches the byte position in the six-byte equalizer params,
     * as tapping band 1 changes only the first byte.
     */
    private static final int[] BANDS = {R.id.layout_equalizer_band1_seekbar, R.id.layout_equalizer_band2_seekbar,
            R.id.layout_equalizer_band3_seekbar, R.id.layout_equalizer_band4_seekbar,
            R.id.layout_equalizer_band5_seekbar, R.id.layout_equalizer_band6_seekbar};

    /**
     * Set by each test from reachHome; open and the dialog lookups need it before use.
     */
    private HomeActivity home;

    /**
     * Reads the cache entry of whatever preset type is current, so after a change makes the type
     * CUSTOM this reads the custom entry.
     */
    private PresetModel cached() {
        return BleCacheUtil.getPresetModelCache(RuntimeEnvironment.getApplication(), App.getInstance().getCurrentPresetType());
    }

    /**
     * Clicks a home-screen row and returns the dialog of this type shown on home.
     */
    private <T extends DialogFragment> T open(int rowId, Class<T> type) {
        click(rowId);
        return shown(home, type);
    }

    /** Touches a vertical band at this height (0 bottom, 1 top) and lifts the finger there. */
    private void tap(View band, float height) {
        // Touch y is measured from the top, so height 0.75 lands a quarter of the way down the
        // view.
        float y = band.getHeight() * (1 - height);
        long time = SystemClock.uptimeMillis();
        band.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, band.getWidth() / 2f, y, 0));
        band.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, band.getWidth() / 2f, y, 0));
        // Lets the queued command frame go out before the test reads it.
        host.run(500);
    }

    private String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void equalizerShowsCachedBandsSendsChangesAndSaves() {
        home = reachHome("21");
        // The cached bands are all 6 and match the flat preset, so flat starts selected.
        EqualizerDialogFragment eq = open(R.id.home_mic_eq_button, EqualizerDialogFragment.class);
        assertTrue(eq.getView().findViewById(R.id.eq_preset_flat_ln).isSelected());
        tap(eq.getView().findViewById(BANDS[0]), 0.75f);
        // Only band 1 moves, from 6 to 9, and no longer matching a preset turns the title to
        // custom.
        assertArrayEquals(new byte[]{9, 6, 6, 6, 6, 6}, earphone.lastParams(ApiCommand.Command.Mic_Equalizer));
        assertEquals(home.getString(R.string.eq_preset_custom_title), text(eq, R.id.layout_equalizer_title_text_view));
        assertTrue(!eq.getView().findViewById(R.id.eq_preset_flat_ln).isSelected());

        click(eq, R.id.eq_preset_session_ln);
        // A named preset goes out as Mic_EqualizerPreset, while the train preset below goes out as
        // Mic_Equalizer.
        assertArrayEquals(new byte[]{8, 6, 6, 6, 8, 8}, earphone.lastParams(ApiCommand.Command.Mic_EqualizerPreset));
        click(eq, R.id.eq_preset_train_ln);
        assertArrayEquals(new byte[]{0, 6, 6, 4, 5, 2}, earphone.lastParams(ApiCommand.Command.Mic_Equalizer));
        click(eq, R.id.eq_preset_walk_ln);
        // The right toolbar button saves the walk bands and preset type to the cache and closes
        // the dialog.
        click(eq, R.id.toolbar_right_button_text);
        assertNull(shown(home, EqualizerDialogFragment.class));
        assertArrayEquals(new int[]{2, 6, 6, 6, 6, 4}, cached().equalizerBandList);
        assertEquals(PresetModel.EQPresetType.WALK, cached().eqPresetType);
        assertEquals(home.getString(R.string.eq_preset_walk_title), home.mEQPresetTextView.getText().toString());
    }

    @Test
    public void aCancelledBandDragSettlesOnAWholeStep() {
        home = reachHome("21");
        EqualizerDialogFragment eq = open(R.id.home_mic_eq_button, EqualizerDialogFragment.class);
        android.widget.SeekBar band = (android.widget.SeekBar) eq.getView().findViewById(BANDS[1]);
        long time = SystemClock.uptimeMillis();
        // Press at mid-height, move up to 0.3 from the top, then cancel instead of lifting.
        band.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, band.getWidth() / 2f, band.getHeight() * 0.5f, 0));
        band.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, band.getWidth() / 2f, band.getHeight() * 0.3f, 0));
        band.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_CANCEL, band.getWidth() / 2f, band.getHeight() * 0.3f, 0));
        host.run(1000);
        // Progress counts 100 units per reported step, as 730 reporting 7 shows below, so 800 is a
        // whole step after the cancel.
        assertEquals(800, band.getProgress());
    }

    @Test
    public void closingWithoutSavingSendsBackTheOpeningBands() {
        home = reachHome("21");
        EqualizerDialogFragment eq = open(R.id.home_mic_eq_button, EqualizerDialogFragment.class);
        click(eq, R.id.eq_preset_talk_ln);
        // Choosing a preset sends its bands at once, before anything is saved.
        assertArrayEquals(new byte[]{4, 10, 9, 7, 2, 0}, earphone.lastParams(ApiCommand.Command.Mic_EqualizerPreset));
        click(eq, R.id.toolbar_left_button_image);
        // The left button resends the bands the dialog opened with and leaves the cached preset
        // type at flat.
        assertArrayEquals(new byte[]{6, 6, 6, 6, 6, 6}, earphone.lastParams(ApiCommand.Command.Mic_Equalizer));
        assertEquals(PresetModel.EQPresetType.FLAT, cached().eqPresetType);
    }

    @Test
    public void k2FirmwareTakesTheK2Tables() {
        home = reachHome("31");
        EqualizerDialogFragment eq = open(R.id.home_mic_eq_button, EqualizerDialogFragment.class);
        click(eq, R.id.eq_preset_talk_ln);
        // The long run lets the preset frame be written before its params are read.
        host.run(4000);
        // The same talk preset that gives {4, 10, 9, 7, 2, 0} with firmware "21" gives these bytes
        // with "31".
        assertArrayEquals(new byte[]{1, 4, 9, 11, 9, 4}, earphone.lastParams(ApiCommand.Command.Mic_EqualizerPreset));
    }

    @Test
    public void micBalanceShowsTheCacheSendsAndSavesOnClose() {
        home = reachHome("21");
        MicBalanceDialogFragment mic = open(R.id.home_rl_valance_eq_text_view, MicBalanceDialogFragment.class);
        View bar = mic.getView().findViewById(R.id.layout_miclr_valance_seekbar);
        // The bar opens on the cached value 10, shown as progress 1000.
        assertEquals(1000, ((android.widget.SeekBar) bar).getProgress());
        drag(bar, 0.5f, 0.75f);
        // Dragging from the centre to three quarters of the width moves the value from 10 to 15.
        assertArrayEquals(new byte[]{15}, earphone.lastParams(ApiCommand.Command.Mic_Balance));
        // Any balance change makes the current preset custom.
        assertEquals(PresetModel.PresetType.CUSTOM, App.getInstance().getCurrentPresetType());
        // Closing with the left button writes the balance to the cache.
        click(mic, R.id.toolbar_left_button_image);
        assertEquals(15, cached().micBalance);
    }

    @Test
    public void musicBalanceSendsBalanceAndTypeAndSavesThem() {
        home = reachHome("21");
        MusicBalanceDialogFragment music = open(R.id.home_rl_valance_textview, MusicBalanceDialogFragment.class);
        drag(music.getView().findViewById(R.id.dialog_music_balance_seekbar), 0.5f, 0.25f);
        assertArrayEquals(new byte[]{5}, earphone.lastParams(ApiCommand.Command.Music_Balance));
        // Flipping the type switch sends the new type at once, before the dialog is closed.
        click(music, R.id.dialog_music_balance_music_type_switch);
        assertArrayEquals(new byte[]{ApiCommand.MusicTypeValue.LR_Mix.value}, earphone.lastParams(ApiCommand.Command.Music_Type));
        click(music, R.id.toolbar_left_button_image);
        assertEquals(5, cached().musicBalance);
        assertEquals(ApiCommand.MusicTypeValue.LR_Mix.value, cached().musicType);

        // Reopened with LR_Mix the switch shows it and still sends.
        music = open(R.id.home_rl_valance_textview, MusicBalanceDialogFragment.class);
        click(music, R.id.dialog_music_balance_music_type_switch);
        // Reopened with LR_Mix cached, the first click sends Stereo, so the switch started in the
        // cached state.
        assertArrayEquals(new byte[]{ApiCommand.MusicTypeValue.Stereo.value}, earphone.lastParams(ApiCommand.Command.Music_Type));

        // So it does after a pause and resume with LR_Mix shown.
        click(music, R.id.dialog_music_balance_music_type_switch);
        // The switch is on LR_Mix again before the pause, so the check after resume repeats the
        // reopen case.
        host.pauseAndResume();
        click(music, R.id.dialog_music_balance_music_type_switch);
        assertArrayEquals(new byte[]{ApiCommand.MusicTypeValue.Stereo.value}, earphone.lastParams(ApiCommand.Command.Music_Type));
    }

    @Test
    public void balanceSnapsToTheCentreAndStepsInWholeUnits() {
        home = reachHome("21");
        MicBalanceDialogFragment mic = open(R.id.home_rl_valance_eq_text_view, MicBalanceDialogFragment.class);
        android.widget.SeekBar bar = (android.widget.SeekBar) mic.getView().findViewById(R.id.layout_miclr_valance_seekbar);
        drag(bar, 0.5f, 0.77f);
        // 0.77 of the width gives 15.4, which rounds to the whole step 15, progress 1500.
        assertEquals(1500, bar.getProgress());
        // Moving back to 0.545 gives about 10.9, close enough to the centre that it snaps to 10
        // and sends that.
        drag(bar, 0.77f, 0.545f);
        assertEquals("inside the red range it returns to the centre", 1000, bar.getProgress());
        assertArrayEquals(new byte[]{10}, earphone.lastParams(ApiCommand.Command.Mic_Balance));

        // A bar built in code reports whole units too, and keeps a thumb while pressed.
        CustomSeekBar built = new CustomSeekBar(home);
        built.setCustomMax(10);
        // A one-element array lets the anonymous listener write back; -1 shows the callback never
        // ran.
        final int[] reported = {-1};
        built.setOnCustomSeekBarChangeListener(new CustomSeekBar.OnCustomSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CustomSeekBar seekBar, int progress, boolean fromUser) {
                reported[0] = progress;
            }

            @Override
            public void onStartTrackingTouch(CustomSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(CustomSeekBar seekBar, int progress) {
            }
        });
        // With a max of 10, progress 730 is reported as 7, dropping the fraction.
        built.setProgress(730);
        assertEquals(7, reported[0]);
        long time = SystemClock.uptimeMillis();
        built.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertNotNull(built.getThumb());
    }
}
