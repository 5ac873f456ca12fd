/*
 * Drives the settings screen under Robolectric through helpers inherited from Earphone. Each test
 * reaches the home screen with a chosen firmware string, opens settings, taps rows and dialog
 * buttons, then checks three things: what the earphone last received for a command, what
 * BleCacheUtil and ShareReferencesUtil stored, and what the screens show. openSettings, confirm
 * and background are the shared steps most tests build on. The firmware string decides which
 * multi-function fragment appears: "21" gives MultiFunctionFragment and "31" gives
 * MultiFunctionM10Fragment.
 */
package simpleadapter.com.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import simpleadapter.com.Earphone;
import simpleadapter.com.R;
import simpleadapter.com.base.dialog.TextDialogFragment;
import simpleadapter.com.base.util.ShareReferencesUtil;
import simpleadapter.com.base.util.StringUtil;
import simpleadapter.com.ble.BleCacheUtil;
import simpleadapter.com.ble.api.ApiCommand;
import simpleadapter.com.home.HomeActivity;
import simpleadapter.com.model.PresetModel;
import simpleadapter.com.setting.multi_function.MultiFunctionFragment;
import simpleadapter.com.setting.multi_functionm10.MultiFunctionM10Fragment;
import simpleadapter.com.setting.skin.SkinDialogFragment;
import simpleadapter.com.widget.CustomPagerAdapter;
import simpleadapter.com.widget.CustomViewPager;
import simpleadapter.com.widget.HomeSeekBar;

@RunWith(RobolectricTestRunner.class)
public class SettingTest extends Earphone {
    /**
     * Application context used to resolve expected strings and to read back the caches the app
     * writes.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * Taps the home screen's settings button and returns the resulting activity. The assertion
     * stops the test early if the tap led elsewhere, so later casts and fragment lookups can rely
     * on a SettingActivity being current.
     */
    private FragmentActivity openSettings(String firmware) {
        reachHome(firmware);
        click(R.id.home_setting_button);
        assertTrue(host.current() instanceof SettingActivity);
        return (FragmentActivity) host.current();
    }

    /**
     * Checks that the TextDialogFragment shown over settings carries the expected message, then
     * taps its right button. Commands asserted after this call are the ones the confirmation
     * triggers.
     */
    private void confirm(FragmentActivity settings, int messageId) {
        TextDialogFragment dialog = shown(settings, TextDialogFragment.class);
        assertEquals(mContext.getString(messageId),
                ((TextView) dialog.getView().findViewById(R.id.text_dialog_message)).getText().toString());
        click(dialog, R.id.text_dialog_right_button);
    }

    /**
     * Gives the resource id the current window's background drawable was created from, so skin
     * tests can compare screens against R.drawable.skin_black or skin_blue.
     */
    private int background() {
        return shadowOf(host.current().getWindow().getDecorView().getBackground()).getCreatedFromResId();
    }

    /**
     * Choosing preset 2 sends the Preset2 value in byte 0 followed by that preset's values,
     * checked against the cached PRESET_2 model: sent[1] is its first equalizer band, sent[8] its
     * music volume and sent[13] its master volume. The cache then names the choice "PRESET_2".
     */
    @Test
    public void multiFunctionKeySendsThePresetsValuesOrZerosAndIsCached() {
        FragmentActivity settings = openSettings("21");
        click(R.id.setting_multi_function_row);
        MultiFunctionFragment keys = shown(settings, MultiFunctionFragment.class);
        assertTrue("voice dial is the default", keys.getView().findViewById(R.id.multi_function_voice_item).isSelected());
        click(keys, R.id.multi_function_preset_item_2);
        assertTrue(keys.getView().findViewById(R.id.multi_function_preset_item_2).isSelected());
        assertFalse(keys.getView().findViewById(R.id.multi_function_voice_item).isSelected());
        PresetModel preset2 = BleCacheUtil.getPresetModelCache(mContext, PresetModel.PresetType.PRESET_2);
        byte[] sent = earphone.lastParams(ApiCommand.Command.Multi_Function_Setting);
        assertEquals(ApiCommand.MultiFunctionSettingValue.Preset2.value, sent[0]);
        assertEquals(preset2.equalizerBandList[0], sent[1]);
        assertEquals(preset2.musicVol, sent[8]);
        assertEquals(preset2.masterVol, sent[13]);
        assertEquals("PRESET_2", BleCacheUtil.getMultiFunction(mContext));

        click(keys, R.id.multi_function_noise_item_1);
        // A noise-cancel choice sends the same fourteen-byte length as a preset, but only byte 0
        // carries a value; bytes 1 to 13 are zero.
        assertArrayEquals(new byte[]{ApiCommand.MultiFunctionSettingValue.NoiseCancel_High.value, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                earphone.lastParams(ApiCommand.Command.Multi_Function_Setting));
        assertEquals("NOISE_CANCEL_HIGH", BleCacheUtil.getMultiFunction(mContext));
    }

    /**
     * With firmware "31" the row opens MultiFunctionM10Fragment instead of MultiFunctionFragment.
     * In that fragment the surround item is sent as the MicOnMusicMute value.
     */
    @Test
    public void k2FirmwareOffersItsOwnMultiFunctionChoices() {
        FragmentActivity settings = openSettings("31");
        click(R.id.setting_multi_function_row);
        assertNull(shown(settings, MultiFunctionFragment.class));
        MultiFunctionM10Fragment keys = shown(settings, MultiFunctionM10Fragment.class);
        click(keys, R.id.multi_functionm10_surround_item);
        assertEquals(ApiCommand.MultiFunctionSettingValue.MicOnMusicMute.value,
                earphone.lastParams(ApiCommand.Command.Multi_Function_Setting)[0]);
    }

    /**
     * Starts on skin_black at real page 0, steps next twice to real page 2, then saves with the
     * toolbar text button. The test expects the dialog gone, 2 stored under "skin_id_key", and the
     * blue background both on settings and on the home screen reached by going back.
     */
    @Test
    public void savedSkinPaintsThisScreenAndTheNextOnes() {
        FragmentActivity settings = openSettings("21");
        assertEquals(R.drawable.skin_black, background());
        click(R.id.setting_skin_row);
        SkinDialogFragment skin = shown(settings, SkinDialogFragment.class);
        CustomViewPager pager = (CustomViewPager) skin.getView().findViewById(R.id.viewPager);
        click(skin, R.id.skin_next_btn);
        click(skin, R.id.skin_next_btn);
        assertEquals(2, pager.getRealCurrentItem());
        click(skin, R.id.toolbar_right_button_text);
        assertNull(shown(settings, SkinDialogFragment.class));
        assertEquals(2, (int) ShareReferencesUtil.getShareReferencesInt(mContext, "skin_id_key"));
        assertEquals(R.drawable.skin_blue, background());
        host.back();
        assertTrue(host.current() instanceof HomeActivity);
        assertEquals(R.drawable.skin_blue, background());
    }

    /**
     * Four swipes, each followed by 500 ms of host time so the page settles, move from real page 0
     * to 4 mod 3 = 1. The buttons then step exactly one page from there and wrap: next gives 2,
     * next again gives 0, and previous wraps back to 2.
     */
    @Test
    public void afterASwipePreviousAndNextStillStepOneSkin() {
        FragmentActivity settings = openSettings("21");
        click(R.id.setting_skin_row);
        SkinDialogFragment skin = shown(settings, SkinDialogFragment.class);
        CustomViewPager pager = (CustomViewPager) skin.getView().findViewById(R.id.viewPager);
        for (int swipe = 0; swipe < 4; swipe++) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            host.run(500);
        }
        assertEquals(1, pager.getRealCurrentItem());
        click(skin, R.id.skin_next_btn);
        assertEquals(2, pager.getRealCurrentItem());
        click(skin, R.id.skin_next_btn);
        assertEquals(0, pager.getRealCurrentItem());
        click(skin, R.id.skin_previous_btn);
        assertEquals(2, pager.getRealCurrentItem());
    }

    /**
     * The adapter reports three real pages but more than 300 virtual ones. Jumping to virtual page
     * 301 without animation lands on real page 1, since 301 mod 3 = 1, and that page must show the
     * setting_skin_2 label.
     */
    @Test
    public void pagerAdapterRepeatsTheRealPages() {
        FragmentActivity settings = openSettings("21");
        click(R.id.setting_skin_row);
        CustomViewPager pager = (CustomViewPager) shown(settings, SkinDialogFragment.class).getView().findViewById(R.id.viewPager);
        CustomPagerAdapter adapter = (CustomPagerAdapter) pager.getAdapter();
        assertEquals(3, adapter.getRealCount());
        assertTrue(adapter.getCount() > 300);
        pager.setCurrentItem(301, false);
        host.run(100);
        assertEquals(1, pager.getRealCurrentItem());
        String shown = null;
        // Several pages can be attached at once, so the visible one is the child whose left edge
        // equals the pager's horizontal scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                shown = ((TextView) pager.getChildAt(i).findViewById(R.id.textView)).getText().toString();
            }
        }
        assertEquals(mContext.getString(R.string.setting_skin_2), shown);
    }

    /**
     * The license screen's text view must hold the three license strings joined in order, with
     * nothing between them.
     */
    @Test
    public void licencesShowTheThreeNotices() {
        openSettings("21");
        click(R.id.setting_license_row);
        assertTrue(host.current() instanceof LicenseActivity);
        assertEquals(mContext.getString(R.string.alllicense1) + mContext.getString(R.string.alllicense2)
                        + mContext.getString(R.string.alllicense3),
                ((TextView) host.current().findViewById(R.id.textView9)).getText().toString());
    }

    /**
     * Preset 1 is renamed to "Office" before the reset, so reading "Preset 1" afterwards shows the
     * reset restored the cached presets. The stored current device key must be empty after the
     * reset. The home activity kept from reachHome stays below settings, and its music volume seek
     * bar boundary must be 16.
     */
    @Test
    public void factoryResetSendsClearsAndTellsHome() {
        HomeActivity home = reachHome("21");
        PresetModel renamed = BleCacheUtil.getPresetModelCache(mContext, PresetModel.PresetType.PRESET_1);
        renamed.presetName = "Office";
        BleCacheUtil.setPresetModelCache(mContext, renamed);
        click(R.id.home_setting_button);
        FragmentActivity settings = (FragmentActivity) host.current();
        click(R.id.setting_reset_row);
        confirm(settings, R.string.setting_reset_dialog_message);
        assertNotNull(earphone.lastParams(ApiCommand.Command.Factory_Reset));
        assertEquals("Preset 1", BleCacheUtil.getPresetModelCache(mContext, PresetModel.PresetType.PRESET_1).presetName);
        assertTrue(StringUtil.isEmpty(ShareReferencesUtil.getString(mContext, "current_device_key")));
        assertEquals(16, ((HomeSeekBar) home.findViewById(R.id.home_music_volume_seekbar)).mBoundaryProgress);
    }

    /**
     * Each aptX row asks for confirmation and then sends a single byte holding the chosen
     * priority. The cache stores connection priority as mode 1 and sound priority as mode 0.
     */
    @Test
    public void aptXPriorityIsSentAndStored() {
        FragmentActivity settings = openSettings("21");
        click(R.id.setting_aptx_connect_row);
        confirm(settings, R.string.setting_aptx_connect_dialog_message);
        assertArrayEquals(new byte[]{ApiCommand.AptX_PrioritizeValue.Connection.value}, earphone.lastParams(ApiCommand.Command.AptX_Select));
        assertEquals(1, BleCacheUtil.getAptxMode(mContext));
        click(R.id.setting_aptx_sound_row);
        confirm(settings, R.string.setting_aptx_sound_dialog_message);
        assertArrayEquals(new byte[]{ApiCommand.AptX_PrioritizeValue.Sound.value}, earphone.lastParams(ApiCommand.Command.AptX_Select));
        assertEquals(0, BleCacheUtil.getAptxMode(mContext));
    }

    /**
     * The toolbar's left image button closes settings, leaving the home screen current.
     */
    @Test
    public void toolbarLeftButtonGoesBackHome() {
        openSettings("21");
        click(R.id.toolbar_left_button_image);
        assertTrue(host.current() instanceof HomeActivity);
    }
}
