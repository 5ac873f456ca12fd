/*
 * Covers saving home's values into a preset slot, choosing and renaming presets on the preset
 * screen, the disconnect dialog on both preset screens, and how the section adapter maps list
 * positions onto its sections. The save path runs through three dialogs in order: the slot popup,
 * a confirm dialog, then a name dialog that refuses blank names, emoji and another slot's name
 * before the slot is written to the cache and made current. Results are read from the preset
 * cache, the toolbar title, list rows and the earphone object's last params.
 */
package simpleadapter.com.preset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import simpleadapter.com.App;
import simpleadapter.com.Earphone;
import simpleadapter.com.R;
import simpleadapter.com.base.adapter.BaseSectionAdapter;
import simpleadapter.com.base.adapter.section.ManyItemSection;
import simpleadapter.com.base.dialog.EditTextDialogFragment;
import simpleadapter.com.base.dialog.TextDialogFragment;
import simpleadapter.com.base.dialog.VerticalTextDialogFragment;
import simpleadapter.com.ble.BleCacheUtil;
import simpleadapter.com.ble.api.ApiCommand;
import simpleadapter.com.home.HomeActivity;
import simpleadapter.com.home.preset_popup.PresetDialogFragment;
import simpleadapter.com.model.PresetModel;
import simpleadapter.com.widget.CustomToolBar;

@RunWith(RobolectricTestRunner.class)
public class PresetTest extends Earphone {
    /**
     * The application context, used both for cache reads and for message strings.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    private PresetModel cached(PresetModel.PresetType type) {
        return BleCacheUtil.getPresetModelCache(mContext, type);
    }

    private String title() {
        return ((TextView) host.current().findViewById(R.id.toolbar_title_text)).getText().toString();
    }

    /** Types a name into the name dialog and presses its right button. */
    private void enterName(String name) {
        EditTextDialogFragment dialog = nameDialog();
        ((EditText) dialog.getView().findViewById(R.id.edit_text_dialog_edit_text)).setText(name);
        click(dialog, R.id.text_dialog_right_button);
    }

    private EditTextDialogFragment nameDialog() {
        // Returns null when no name dialog is showing, which the refusal checks rely on.
        return shown((android.support.v4.app.FragmentActivity) host.current(), EditTextDialogFragment.class);
    }

    private String nameShown() {
        return ((EditText) nameDialog().getView().findViewById(R.id.edit_text_dialog_edit_text)).getText().toString();
    }

    /**
     * Only rows already laid out have a view holder, so the position must be on screen.
     */
    private View row(int position) {
        RecyclerView list = (RecyclerView) host.current().findViewById(R.id.user_preset_recycle_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowName(int position) {
        return ((TextView) row(position).findViewById(R.id.preset_item_title_textview)).getText().toString();
    }

    private void tapRow(int position) {
        row(position).performClick();
        host.run(100);
    }

    /**
     * The popup's slot 2 label must read "Preset 2", since the save tests expect that default
     * name.
     */
    private PresetDialogFragment openSavePopup(HomeActivity home) {
        click(R.id.toolbar_right_button_text);
        PresetDialogFragment popup = shown(home, PresetDialogFragment.class);
        assertEquals("Preset 2", ((TextView) popup.getView().findViewById(R.id.dialog_preset_title_2_textview)).getText().toString());
        return popup;
    }

    /** Taps a slot of the popup and confirms, which opens the name dialog. */
    private void askToSave(PresetDialogFragment popup, int slotTextId) {
        // The slot tap opens a confirm dialog; its right button opens the name dialog.
        click(popup, slotTextId);
        click(shown((HomeActivity) host.current(), VerticalTextDialogFragment.class), R.id.text_dialog_right_button);
    }

    @Test
    public void savingTakesHomesValuesRefusesBadNamesAndMakesTheSlotCurrent() {
        HomeActivity home = reachHome("21");
        drag(home.findViewById(R.id.home_music_volume_seekbar).findViewById(R.id.home_seekbar), 0.33f, 0.5f);
        PresetDialogFragment popup = openSavePopup(home);
        askToSave(popup, R.id.dialog_preset_title_2_textview);
        // The name dialog is filled with the slot's current name.
        assertEquals("Preset 2", nameShown());

        enterName("Preset 1");
        assertNotNull("another slot's name is refused", nameDialog());
        // A name of only spaces counts as blank and brings up an alert instead of saving.
        enterName("  ");
        assertEquals(mContext.getString(R.string.common_connection_not_bank),
                org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After a refusal the cached name of slot 2 is unchanged.
        assertEquals("Preset 2", cached(PresetModel.PresetType.PRESET_2).presetName);

        askToSave(popup, R.id.dialog_preset_title_2_textview);
        // Clearing recorded alerts makes sure the alert checked next comes from the emoji name.
        ShadowAlertDialog.reset();
        enterName("a\uD83D\uDE00");
        assertNotNull("an emoji is refused", ShadowAlertDialog.getLatestAlertDialog());

        askToSave(popup, R.id.dialog_preset_title_2_textview);
        // An accepted name closes the popup, writes home's values under it and makes slot 2 the
        // current preset.
        enterName("Walking");
        assertNull(shown(home, PresetDialogFragment.class));
        assertEquals("Walking", cached(PresetModel.PresetType.PRESET_2).presetName);
        assertEquals(15, cached(PresetModel.PresetType.PRESET_2).musicVol);
        assertEquals(PresetModel.PresetType.PRESET_2, App.getInstance().getCurrentPresetType());
        assertEquals("Walking", title());
    }

    @Test
    public void savingTheMultiFunctionPresetWithK2SendsItsNewValues() {
        HomeActivity home = reachHome("31");
        // Marking preset 1 as the multi-function preset makes saving that slot also send a
        // Multi_Function_Setting frame.
        BleCacheUtil.setMultiFunction(mContext,
                PresetModel.MultiFunctionType.getStringFromMultiFunction(PresetModel.MultiFunctionType.PRESET_1));
        drag(home.findViewById(R.id.home_music_volume_seekbar).findViewById(R.id.home_seekbar), 0.66f, 0.5f);
        // The bar's value after the drag is what the frame must carry.
        int music = ((simpleadapter.com.widget.HomeSeekBar) home.findViewById(R.id.home_music_volume_seekbar)).getProgress();
        askToSave(openSavePopup(home), R.id.dialog_preset_title_1_textview);
        enterName("Preset 1");
        byte[] sent = earphone.lastParams(ApiCommand.Command.Multi_Function_Setting);
        assertEquals(ApiCommand.MultiFunctionSettingValue.Preset1.value, sent[0]);
        // The saved music volume travels at byte 8 of the frame.
        assertEquals(music, sent[8]);
    }

    @Test
    public void choosingAPresetMarksItAndHomeAppliesIt() {
        reachHome("21");
        click(R.id.toolbar_right_button_image);
        assertEquals("Preset 1", rowName(0));
        assertEquals("Preset 6", rowName(5));
        // Choosing row 2 returns to home, which applies Preset 3 by sending Preset_Start and its
        // volumes.
        tapRow(2);
        host.run(1000);
        assertTrue(host.current() instanceof HomeActivity);
        assertEquals("Preset 3", title());
        assertNotNull("Home applies the preset", earphone.lastParams(ApiCommand.Command.Preset_Start));
        assertNotNull(earphone.lastParams(ApiCommand.Command.Master_Vol));

        click(R.id.toolbar_right_button_image);
        // Reopened, the list marks the chosen preset and no other row.
        assertTrue(row(2).isSelected());
        assertFalse(row(1).isSelected());
    }

    @Test
    public void renameModeStoresTheNewNameAndCancelLeavesIt() {
        reachHome("21");
        click(R.id.toolbar_right_button_image);
        // Choosing row 0 makes Preset 1 current, which the back check at the end depends on.
        tapRow(0);
        click(R.id.toolbar_right_button_image);
        // While the right button is disabled, a touch on its text does nothing.
        CustomToolBar toolbar = (CustomToolBar) host.current().findViewById(R.id.preset_toolbar);
        // While the right button is disabled, a touch on its text does not start rename mode.
        toolbar.setDisableRightButton(true);
        View text = toolbar.findViewById(R.id.toolbar_right_button_text);
        long time = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, 1, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        host.run(100);
        assertEquals(View.INVISIBLE, host.current().findViewById(R.id.renameInfo).getVisibility());
        toolbar.setDisableRightButton(false);

        // In rename mode the info text shows and a row tap opens the name dialog instead of
        // choosing the preset.
        click(R.id.toolbar_right_button_text);
        assertEquals(View.VISIBLE, host.current().findViewById(R.id.renameInfo).getVisibility());
        tapRow(1);
        assertEquals("Preset 2", nameShown());
        enterName("Preset 3");
        // A name used by another slot is refused and the dialog stays open.
        assertNotNull("another slot's name is refused", nameDialog());
        enterName("Office");
        assertEquals("Office", cached(PresetModel.PresetType.PRESET_2).presetName);
        assertEquals("Office", rowName(1));
        // Saving a name also ends rename mode.
        assertEquals(View.INVISIBLE, host.current().findViewById(R.id.renameInfo).getVisibility());

        click(R.id.toolbar_right_button_text);
        tapRow(3);
        // The left button cancels, leaving slot 4's name as it was.
        click(nameDialog(), R.id.text_dialog_left_button);
        assertEquals("Preset 4", cached(PresetModel.PresetType.PRESET_4).presetName);

        // Leaving returns the chosen preset, which stays Preset 1.
        host.back();
        assertTrue(host.current() instanceof HomeActivity);
        assertEquals("Preset 1", title());
    }

    @Test
    public void lostLinkOnEitherPresetScreenGivesTheDisconnectDialogAndOkRescans() {
        reachHome("21");
        click(R.id.toolbar_right_button_image);
        // First from the preset list screen, then from home with the save popup open.
        okTheDisconnectDialogAndReconnect();
        click(R.id.toolbar_right_button_text);
        assertNotNull(shown((HomeActivity) host.current(), PresetDialogFragment.class));
        okTheDisconnectDialogAndReconnect();
    }

    private void okTheDisconnectDialogAndReconnect() {
        // Kept before the link drops, because after reconnecting the current screen is a new
        // HomeActivity.
        android.support.v4.app.FragmentActivity screen = (android.support.v4.app.FragmentActivity) host.current();
        earphone.dropLink();
        host.run(100);
        TextDialogFragment dialog = shown(screen, TextDialogFragment.class);
        assertEquals(mContext.getString(R.string.common_disconnect_device),
                ((TextView) dialog.getView().findViewById(R.id.text_dialog_message)).getText().toString());
        click(dialog, R.id.text_dialog_right_button);
        // The dialog's OK starts a new scan, so the earphone must be found and connected again.
        findEarphone();
        connect();
        assertTrue(host.current() instanceof HomeActivity);
        assertTrue(host.current() != screen);
    }

    @Test
    public void sectionAdapterHandsPositionsRelativeToEachSection() {
        final StringBuilder bound = new StringBuilder();
        BaseSectionAdapter adapter = new BaseSectionAdapter(mContext);
        // Two sections of three items each, with view types 1 and 2, make global positions 0-2
        // section a and 3-5 section b.
        for (final String name : new String[]{"a", "b"}) {
            final int viewType = name.equals("a") ? 1 : 2;
            adapter.addSection(new ManyItemSection<String>(mContext, viewType, Arrays.asList(name + "0", name + "1", name + "2")) {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                    return new RecyclerView.ViewHolder(new View(mContext)) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    // Logs the item and the position the section received, so the assertion shows
                    // what each section was handed.
                    bound.append(mItems.get(position)).append(position);
                }
            });
        }
        FrameLayout parent = new FrameLayout(mContext);
        assertEquals(6, adapter.getItemCount());
        // Position 2 is the last of section a and position 3 the first of section b, so the type
        // changes between them.
        assertEquals(1, adapter.getItemViewType(2));
        assertEquals(2, adapter.getItemViewType(3));
        // Global position 4 is item 1 of section b, so the log gets "b1" plus local position 1.
        adapter.onBindViewHolder(adapter.onCreateViewHolder(parent, 2), 4);
        adapter.onBindViewHolder(adapter.onCreateViewHolder(parent, 1), 0);
        // Binding at 4 then 0 logs "b11" and then "a00", which shows the adapter passes
        // section-relative positions.
        assertEquals("b11a00", bound.toString());
    }
}
