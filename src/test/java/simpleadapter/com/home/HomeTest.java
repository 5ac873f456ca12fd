/*
 * Exercises the home screen: volume bars and their high-volume warnings, the wind-cut,
 * noise-cancel and K2 switches, and the buttons that open dialogs and other screens. Most tests
 * first reach home with a firmware string, which decides whether the K2 row or the master row is
 * shown, then check the bytes sent through the earphone object, the preset cache and the views'
 * states. The K2 tests also move virtual time to show that commands clicked during the K2 wait are
 * held until it ends.
 */
package simpleadapter.com.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import simpleadapter.com.App;
import simpleadapter.com.Earphone;
import simpleadapter.com.R;
import simpleadapter.com.ble.BleCacheUtil;
import simpleadapter.com.ble.api.ApiCommand;
import simpleadapter.com.home.equalizer.EqualizerDialogFragment;
import simpleadapter.com.home.mic_balance.MicBalanceDialogFragment;
import simpleadapter.com.home.music_balance.MusicBalanceDialogFragment;
import simpleadapter.com.home.preset_popup.PresetDialogFragment;
import simpleadapter.com.home.warning_message.WarningDialogFragment;
import simpleadapter.com.preset.PresetActivity;
import simpleadapter.com.setting.SettingActivity;
import simpleadapter.com.stubs.EarphoneStandIn;
import simpleadapter.com.model.PresetModel;
import simpleadapter.com.widget.HomeSeekBar;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends Earphone {

    /**
     * Finds a composite volume bar on whichever screen is current, so it still works after coming
     * back from another screen.
     */
    private HomeSeekBar bar(int id) {
        return (HomeSeekBar) host.current().findViewById(id);
    }

    /**
     * The inner track is the view that drags act on; the outer bar reports the value in whole
     * units.
     */
    private SeekBar track(int id) {
        return (SeekBar) bar(id).findViewById(R.id.home_seekbar);
    }

    private String title() {
        return ((TextView) host.current().findViewById(R.id.toolbar_title_text)).getText().toString();
    }

    @Test
    public void volumesAreSentMakeTheTitleCustomAndAreSavedAndRestored() {
        reachHome("21");
        // A drag from a third to a half of the track sends 15 and marks the preset custom.
        drag(track(R.id.home_music_volume_seekbar), 0.33f, 0.5f);
        assertArrayEquals(new byte[]{15}, earphone.lastParams(ApiCommand.Command.Music_Vol));
        assertEquals("Custom", title());
        assertEquals(PresetModel.PresetType.CUSTOM, App.getInstance().getCurrentPresetType());
        drag(track(R.id.home_mic_volume_seekbar), 0.5f, 0.25f);
        assertArrayEquals(new byte[]{5}, earphone.lastParams(ApiCommand.Command.Mic_Vol));
        // The master bar's left button changes the value by a click instead of a drag; here it
        // sends 0.
        bar(R.id.home_master_seekbar).findViewById(R.id.home_seekbar_left_button).performClick();
        host.run(100);
        assertArrayEquals(new byte[]{0}, earphone.lastParams(ApiCommand.Command.Master_Vol));

        // Leaving for the settings screen saves them; coming back restores them from the cache.
        click(R.id.home_setting_button);
        PresetModel cached = BleCacheUtil.getPresetModelCache(RuntimeEnvironment.getApplication(), PresetModel.PresetType.CUSTOM);
        assertEquals(15, cached.musicVol);
        assertEquals(5, cached.micVol);
        host.back();
        // Back on home the bars read their values from the custom cache entry.
        assertEquals(15, bar(R.id.home_music_volume_seekbar).getProgress());
        assertEquals(5, bar(R.id.home_mic_volume_seekbar).getProgress());
    }

    @Test
    public void warningShowsOncePerExcursionAndOkReenablesTheBars() {
        HomeActivity home = reachHome("21");
        // Dragging music to the far end crosses the warning boundary.
        drag(track(R.id.home_music_volume_seekbar), 0.33f, 1f);
        WarningDialogFragment warning = shown(home, WarningDialogFragment.class);
        assertNotNull(warning);
        assertEquals(home.getString(R.string.music_volume_warning_message), ((TextView) warning.getView().findViewById(R.id.warning_message_textview)).getText().toString());
        // While the warning is up the other bar is disabled.
        assertFalse(track(R.id.home_mic_volume_seekbar).isEnabled());
        click(warning, R.id.warning_message_ok_btn);
        assertNull(shown(home, WarningDialogFragment.class));
        assertTrue(track(R.id.home_mic_volume_seekbar).isEnabled());
        assertTrue(track(R.id.home_music_volume_seekbar).isEnabled());
    }

    @Test
    public void warningLatchIsPerChannel() {
        HomeActivity home = reachHome("21");
        drag(track(R.id.home_music_volume_seekbar), 0.33f, 1f);
        // Dismissing the first warning with OK is what lifts music's boundary.
        click(shown(home, WarningDialogFragment.class), R.id.warning_message_ok_btn);
        // Music's boundary is lifted once warned; the mic still warns with its own message.
        drag(track(R.id.home_music_volume_seekbar), 0.8f, 1f);
        assertNull(shown(home, WarningDialogFragment.class));
        // The mic has its own latch, so it still warns and disables the music bar.
        drag(track(R.id.home_mic_volume_seekbar), 0.5f, 1f);
        WarningDialogFragment warning = shown(home, WarningDialogFragment.class);
        assertEquals(home.getString(R.string.mic_volume_warning_message),
                ((TextView) warning.getView().findViewById(R.id.warning_message_textview)).getText().toString());
        assertFalse(track(R.id.home_music_volume_seekbar).isEnabled());
    }

    @Test
    public void windCutSwitchSendsOnAndOff() {
        reachHome("21");
        click(R.id.home_wind_cut_switch);
        assertArrayEquals(new byte[]{ApiCommand.WinCutValue.ON.value}, earphone.lastParams(ApiCommand.Command.Wind_Cut));
        click(R.id.home_wind_cut_switch);
        assertArrayEquals(new byte[]{ApiCommand.WinCutValue.OFF.value}, earphone.lastParams(ApiCommand.Command.Wind_Cut));
    }

    @Test
    public void noiseCancelModeOpensItsLayoutAndSendsTheLevel() {
        HomeActivity home = reachHome("21");
        // Turning the mode on swaps the mic controls for the noise-level layout and sends the high
        // level first.
        click(R.id.home_noise_cancel_mode_switch);
        host.run(100);
        assertEquals(home.getString(R.string.home_noise_cancel_title), title());
        assertEquals(View.GONE, home.findViewById(R.id.home_mic_container_layout).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_noise_level_layout).getVisibility());
        // The level switch starts on high.
        assertArrayEquals(new byte[]{ApiCommand.NoiseCancelValue.Mode2_ON.value}, earphone.lastParams(ApiCommand.Command.Noise_Cancel));

        // The level switch drops to the low level and stores it in the cache.
        click(R.id.home_noise_cancel_switch);
        host.run(100);
        assertArrayEquals(new byte[]{ApiCommand.NoiseCancelValue.Mode1_ON.value}, earphone.lastParams(ApiCommand.Command.Noise_Cancel));
        assertEquals(PresetModel.NoiseCancelLevel.getStringFromNoiseCancelLevel(PresetModel.NoiseCancelLevel.LEVEL_LOW),
                BleCacheUtil.getNoiseCancelLevel(home));

        // Turning the mode off sends OFF and brings back the mic layout and the home title.
        click(R.id.home_noise_cancel_mode_switch);
        host.run(100);
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_mic_container_layout).getVisibility());
        assertArrayEquals(new byte[]{ApiCommand.NoiseCancelValue.OFF.value}, earphone.lastParams(ApiCommand.Command.Noise_Cancel));
        assertEquals("Home", title());
    }

    @Test
    public void modeAndK2SwitchesSendNothingBeforeApSetFin() {
        // HomeActivity is shown directly without reachHome, so neither switch changes the layout
        // or writes a frame.
        HomeActivity home = host.show(HomeActivity.class);
        click(R.id.home_noise_cancel_mode_switch);
        click(R.id.home_k2_switch);
        host.run(100);
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_mic_container_layout).getVisibility());
        assertTrue(earphone.frames().isEmpty());
    }

    @Test
    public void k2SwitchWaitsAboutThreeSecondsThenReleasesTheQueue() {
        // Firmware "31" shows the K2 row in place of the master row.
        HomeActivity home = reachHome("31");
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_k2_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_master_layout).getVisibility());
        click(R.id.home_k2_switch);
        // The wind-cut click comes during the K2 wait, so its command is queued behind it.
        click(R.id.home_wind_cut_switch);
        host.run(100);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertArrayEquals(new byte[]{ApiCommand.K2ModeValue.K2_ON.value}, earphone.lastParams(ApiCommand.Command.K2_Mode));
        // At 2600 ms the wait dialog is still up and wind cut has not been written.
        host.run(2500);
        assertTrue("held while the wait runs", ShadowDialog.getLatestDialog().isShowing());
        assertNull(earphone.lastParams(ApiCommand.Command.Wind_Cut));
        // By 3600 ms the wait has ended, the dialog is gone and the held wind-cut command has gone
        // out.
        host.run(1000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(earphone.lastParams(ApiCommand.Command.Wind_Cut));
    }

    @Test
    public void withoutK2FirmwareTheK2RowIsHiddenAndMasterShown() {
        HomeActivity home = reachHome("21");
        assertEquals(View.GONE, home.findViewById(R.id.home_k2_layout).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_master_layout).getVisibility());
    }

    @Test
    public void k2WaitIsReleasedAfterNackAndAfterTimeout() {
        reachHome("31");
        // A NACK to K2_Mode does not cut the wait short: wind cut is still held at 2800 ms and has
        // gone by 3500 ms.
        earphone.replyTo(ApiCommand.Command.K2_Mode, EarphoneStandIn.Reply.NACK);
        click(R.id.home_k2_switch);
        click(R.id.home_wind_cut_switch);
        host.run(2800);
        assertNull(earphone.lastParams(ApiCommand.Command.Wind_Cut));
        host.run(700);
        assertArrayEquals(new byte[]{ApiCommand.WinCutValue.ON.value}, earphone.lastParams(ApiCommand.Command.Wind_Cut));

        // With no reply at all the wait runs far longer: the second wind-cut click, which sends
        // OFF, is still held at 19000 ms and has gone by 24000 ms.
        earphone.replyTo(ApiCommand.Command.K2_Mode, EarphoneStandIn.Reply.NONE);
        click(R.id.home_k2_switch);
        click(R.id.home_wind_cut_switch);
        host.run(19000);
        // ON is still the last wind-cut frame, left from the NACK case above.
        assertArrayEquals(new byte[]{ApiCommand.WinCutValue.ON.value}, earphone.lastParams(ApiCommand.Command.Wind_Cut));
        host.run(5000);
        assertArrayEquals(new byte[]{ApiCommand.WinCutValue.OFF.value}, earphone.lastParams(ApiCommand.Command.Wind_Cut));
    }

    @Test
    public void toolbarAndButtonsOpenTheirScreens() {
        HomeActivity home = reachHome("21");
        // Each dialog is dismissed before the next click so the lookup finds only the newest one.
        click(R.id.toolbar_right_button_text);
        assertNotNull(shown(home, PresetDialogFragment.class));
        shown(home, PresetDialogFragment.class).dismiss();
        click(R.id.home_mic_eq_button);
        assertNotNull(shown(home, EqualizerDialogFragment.class));
        shown(home, EqualizerDialogFragment.class).dismiss();
        click(R.id.home_rl_valance_textview);
        assertNotNull(shown(home, MusicBalanceDialogFragment.class));
        shown(home, MusicBalanceDialogFragment.class).dismiss();
        click(R.id.home_rl_valance_eq_text_view);
        assertNotNull(shown(home, MicBalanceDialogFragment.class));
        shown(home, MicBalanceDialogFragment.class).dismiss();
        // Lets the dismissals finish before the toolbar image starts another activity.
        host.settle();
        click(R.id.toolbar_right_button_image);
        assertTrue(host.current() instanceof PresetActivity);
        host.back();
        click(R.id.home_setting_button);
        assertTrue(host.current() instanceof SettingActivity);
    }
}
