/*
 * Looks up each HomeActivity view by resource id, stores it in the activity's fields, and attaches
 * click handlers to four views; unbind reverses all of this. The constructor throws if any
 * required view is missing or has the wrong type, and the description string names the field or
 * method in the error. Only the four views with handlers are also kept in private fields, so that
 * unbind can detach their listeners. unbind may run once only: after it, target is null and a
 * second call throws.
 */
package simpleadapter.com.home;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import simpleadapter.com.R;
import simpleadapter.com.widget.CustomToolBar;
import simpleadapter.com.widget.HomeSeekBar;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener attached in the constructor.
   */
  private View rlValanceTextView;

  private View rlValanceEqTextView;

  private View settingButton;

  private View micEqButton;

  public HomeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click handler, which is why the description
    // names both; castView then checks that the view is a TextView.
    view = finder.findRequiredView(source, R.id.home_rl_valance_textview, "field 'mRLValanceTextView' and method 'onRLValanceClick'");
    target.mRLValanceTextView = finder.castView(view, R.id.home_rl_valance_textview, "field 'mRLValanceTextView'", TextView.class);
    rlValanceTextView = view;
    // ButterKnife's debouncing listener ignores repeat clicks until it re-enables itself, so a
    // fast double tap is meant to reach onRLValanceClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRLValanceClick();
      }
    });
    target.mSwitchLayout = finder.findRequiredViewAsType(source, R.id.home_switch_layout, "field 'mSwitchLayout'", LinearLayout.class);
    target.mK2Layout = finder.findRequiredViewAsType(source, R.id.home_k2_layout, "field 'mK2Layout'", RelativeLayout.class);
    // A plain findRequiredView with no type check, for views the activity stores as View.
    target.mK2Line = finder.findRequiredView(source, R.id.home_horizontal_line_4, "field 'mK2Line'");
    target.mK2Linetransparent = finder.findRequiredView(source, R.id.home_horizontal_line_4_transparent, "field 'mK2Linetransparent'");
    target.mMusicVolumeSeekbar = finder.findRequiredViewAsType(source, R.id.home_music_volume_seekbar, "field 'mMusicVolumeSeekbar'", HomeSeekBar.class);
    target.mMicVolumeSeekbar = finder.findRequiredViewAsType(source, R.id.home_mic_volume_seekbar, "field 'mMicVolumeSeekbar'", HomeSeekBar.class);
    target.mMasterSeekbar = finder.findRequiredViewAsType(source, R.id.home_master_seekbar, "field 'mMasterSeekbar'", HomeSeekBar.class);
    target.mWindCutSwitch = finder.findRequiredViewAsType(source, R.id.home_wind_cut_switch, "field 'mWindCutSwitch'", ToggleButton.class);
    target.mK2Switch = finder.findRequiredViewAsType(source, R.id.home_k2_switch, "field 'mK2Switch'", ToggleButton.class);
    // Field and click target share one lookup here as well; the handler forwards to the activity
    // and does not pass the clicked view.
    view = finder.findRequiredView(source, R.id.home_rl_valance_eq_text_view, "field 'mEQTextView' and method 'openMicBalanceScreen'");
    target.mEQTextView = finder.castView(view, R.id.home_rl_valance_eq_text_view, "field 'mEQTextView'", TextView.class);
    rlValanceEqTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMicBalanceScreen();
      }
    });
    target.mNoiseCancelModeSwitch = finder.findRequiredViewAsType(source, R.id.home_noise_cancel_mode_switch, "field 'mNoiseCancelModeSwitch'", ToggleButton.class);
    target.mNoiseCancelSwitch = finder.findRequiredViewAsType(source, R.id.home_noise_cancel_switch, "field 'mNoiseCancelSwitch'", ToggleButton.class);
    target.mToolBar = finder.findRequiredViewAsType(source, R.id.home_toolbar, "field 'mToolBar'", CustomToolBar.class);
    target.mEQPresetTextView = finder.findRequiredViewAsType(source, R.id.home_eq_preset_text_view, "field 'mEQPresetTextView'", TextView.class);
    target.mMicLayout = finder.findRequiredViewAsType(source, R.id.home_mic_container_layout, "field 'mMicLayout'", LinearLayout.class);
    target.mMasterLayout = finder.findRequiredView(source, R.id.home_master_layout, "field 'mMasterLayout'");
    target.mWindCutLayout = finder.findRequiredViewAsType(source, R.id.home_wind_cut_layout, "field 'mWindCutLayout'", RelativeLayout.class);
    target.mNoiseLevelLayout = finder.findRequiredViewAsType(source, R.id.home_noise_level_layout, "field 'mNoiseLevelLayout'", LinearLayout.class);
    target.mWindCutTransparentLayout = finder.findRequiredView(source, R.id.home_wind_cut_layout_transparent, "field 'mWindCutTransparentLayout'");
    target.mLineView1 = finder.findRequiredView(source, R.id.home_horizontal_line_1, "field 'mLineView1'");
    target.mLineView2 = finder.findRequiredView(source, R.id.home_horizontal_line_2, "field 'mLineView2'");
    target.mLineView3 = finder.findRequiredView(source, R.id.home_horizontal_line_3, "field 'mLineView3'");
    target.mLineTransparentView1 = finder.findRequiredView(source, R.id.home_horizontal_line_1_transparent, "field 'mLineTransparentView1'");
    target.mLineTransparentView2 = finder.findRequiredView(source, R.id.home_horizontal_line_2_transparent, "field 'mLineTransparentView2'");
    target.mLineTransparentView3 = finder.findRequiredView(source, R.id.home_horizontal_line_3_transparent, "field 'mLineTransparentView3'");
    target.mPresetImage = finder.findRequiredViewAsType(source, R.id.home_mic_eq__preset_image_button, "field 'mPresetImage'", ImageButton.class);
    // Click-only lookup: no activity field receives this view, so this private field is the only
    // reference unbind has to it.
    view = finder.findRequiredView(source, R.id.home_setting_button, "method 'onSaveButton'");
    settingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButton();
      }
    });
    // Also click-only, handled the same way as the setting button.
    view = finder.findRequiredView(source, R.id.home_mic_eq_button, "method 'onMicEqualizerClick'");
    micEqButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMicEqualizerClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; this.target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the view hierarchy, so any code that
    // reads these fields after unbind sees null.
    target.mRLValanceTextView = null;
    target.mSwitchLayout = null;
    target.mK2Layout = null;
    target.mK2Line = null;
    target.mK2Linetransparent = null;
    target.mMusicVolumeSeekbar = null;
    target.mMicVolumeSeekbar = null;
    target.mMasterSeekbar = null;
    target.mWindCutSwitch = null;
    target.mK2Switch = null;
    target.mEQTextView = null;
    target.mNoiseCancelModeSwitch = null;
    target.mNoiseCancelSwitch = null;
    target.mToolBar = null;
    target.mEQPresetTextView = null;
    target.mMicLayout = null;
    target.mMasterLayout = null;
    target.mWindCutLayout = null;
    target.mNoiseLevelLayout = null;
    target.mWindCutTransparentLayout = null;
    target.mLineView1 = null;
    target.mLineView2 = null;
    target.mLineView3 = null;
    target.mLineTransparentView1 = null;
    target.mLineTransparentView2 = null;
    target.mLineTransparentView3 = null;
    target.mPresetImage = null;

    // The listeners are removed before the views are dropped; otherwise the anonymous listeners
    // would keep a reference to target through the views.
    rlValanceTextView.setOnClickListener(null);
    rlValanceTextView = null;
    rlValanceEqTextView.setOnClickListener(null);
    rlValanceEqTextView = null;
    settingButton.setOnClickListener(null);
    settingButton = null;
    micEqButton.setOnClickListener(null);
    micEqButton = null;

    // Set last, so a repeated call trips the check at the top.
    this.target = null;
  }
}
