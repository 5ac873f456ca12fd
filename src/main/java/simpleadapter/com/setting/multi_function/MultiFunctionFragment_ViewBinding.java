/*
 * Finds the fragment's toolbar, nine clickable item rows and six preset labels in the source view
 * tree, stores them on the fragment, and routes a click on each row to the fragment's matching
 * handler. The constructor does every lookup at once and stops with an exception at the first
 * missing or wrongly typed view. Rows that got a listener are also kept in this object's own
 * fields, because unbind must detach those listeners after it clears the fragment's references,
 * and it can do that only once.
 */
package simpleadapter.com.setting.multi_function;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import simpleadapter.com.R;
import simpleadapter.com.widget.CustomToolBar;

public class MultiFunctionFragment_ViewBinding<T extends MultiFunctionFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the bindings as already released.
   */
  protected T target;

  /**
   * Each of these nine fields keeps a row whose click listener this object installed, so unbind
   * can remove it; the fragment's own field for the same row is nulled separately.
   */
  private View presetItem1View;

  private View presetItem2View;

  private View presetItem3View;

  private View presetItem4View;

  private View presetItem5View;

  private View presetItem6View;

  private View noiseItem1View;

  private View noiseItem2View;

  private View voiceItemView;

  /**
   * Source is whatever the finder searches; target must be final because the anonymous listeners
   * below capture it.
   */
  public MultiFunctionFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The quoted description only feeds the error message: if the id is absent or the view is not
    // a CustomToolBar, binding stops here and the later fields stay unset.
    target.mToolBar = finder.findRequiredViewAsType(source, R.id.multi_function_toolbar, "field 'mToolBar'", CustomToolBar.class);
    // Each row is looked up once as a plain View, then cast to LinearLayout for the field, while
    // the uncast view gets the listener; rows 1 to 6 call onPreset1Click through onPreset6Click in
    // the same order.
    view = finder.findRequiredView(source, R.id.multi_function_preset_item_1, "field 'mFunctionItemView1' and method 'onPreset1Click'");
    target.mFunctionItemView1 = finder.castView(view, R.id.multi_function_preset_item_1, "field 'mFunctionItemView1'", LinearLayout.class);
    presetItem1View = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreset1Click();
      }
    });
    view = finder.findRequiredView(source, R.id.multi_function_preset_item_2, "field 'mFunctionItemView2' and method 'onPreset2Click'");
    target.mFunctionItemView2 = finder.castView(view, R.id.multi_function_preset_item_2, "field 'mFunctionItemView2'", LinearLayout.class);
    presetItem2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreset2Click();
      }
    });
    view = finder.findRequiredView(source, R.id.multi_function_preset_item_3, "field 'mFunctionItemView3' and method 'onPreset3Click'");
    target.mFunctionItemView3 = finder.castView(view, R.id.multi_function_preset_item_3, "field 'mFunctionItemView3'", LinearLayout.class);
    presetItem3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreset3Click();
      }
    });
    view = finder.findRequiredView(source, R.id.multi_function_preset_item_4, "field 'mFunctionItemView4' and method 'onPreset4Click'");
    target.mFunctionItemView4 = finder.castView(view, R.id.multi_function_preset_item_4, "field 'mFunctionItemView4'", LinearLayout.class);
    presetItem4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreset4Click();
      }
    });
    view = finder.findRequiredView(source, R.id.multi_function_preset_item_5, "field 'mFunctionItemView5' and method 'onPreset5Click'");
    target.mFunctionItemView5 = finder.castView(view, R.id.multi_function_preset_item_5, "field 'mFunctionItemView5'", LinearLayout.class);
    presetItem5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreset5Click();
      }
    });
    view = finder.findRequiredView(source, R.id.multi_function_preset_item_6, "field 'mFunctionItemView6' and method 'onPreset6Click'");
    target.mFunctionItemView6 = finder.castView(view, R.id.multi_function_preset_item_6, "field 'mFunctionItemView6'", LinearLayout.class);
    presetItem6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreset6Click();
      }
    });
    // The item field numbering continues past the presets: the two noise rows fill
    // mFunctionItemView7 and 8, and the voice row fills 9.
    view = finder.findRequiredView(source, R.id.multi_function_noise_item_1, "field 'mFunctionItemView7' and method 'onNoise1Click'");
    target.mFunctionItemView7 = finder.castView(view, R.id.multi_function_noise_item_1, "field 'mFunctionItemView7'", LinearLayout.class);
    noiseItem1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoise1Click();
      }
    });
    view = finder.findRequiredView(source, R.id.multi_function_noise_item_2, "field 'mFunctionItemView8' and method 'onNoise2Click'");
    target.mFunctionItemView8 = finder.castView(view, R.id.multi_function_noise_item_2, "field 'mFunctionItemView8'", LinearLayout.class);
    noiseItem2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoise2Click();
      }
    });
    view = finder.findRequiredView(source, R.id.multi_function_voice_item, "field 'mFunctionItemView9' and method 'onVoiceClick'");
    target.mFunctionItemView9 = finder.castView(view, R.id.multi_function_voice_item, "field 'mFunctionItemView9'", LinearLayout.class);
    voiceItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoiceClick();
      }
    });
    // The six labels belong to the six preset rows only and get no listener, so unbind just nulls
    // them.
    target.mFunctionText1 = finder.findRequiredViewAsType(source, R.id.multi_function_preset_item_1_textview, "field 'mFunctionText1'", TextView.class);
    target.mFunctionText2 = finder.findRequiredViewAsType(source, R.id.multi_function_preset_item_2_textview, "field 'mFunctionText2'", TextView.class);
    target.mFunctionText3 = finder.findRequiredViewAsType(source, R.id.multi_function_preset_item_3_textview, "field 'mFunctionText3'", TextView.class);
    target.mFunctionText4 = finder.findRequiredViewAsType(source, R.id.multi_function_preset_item_4_textview, "field 'mFunctionText4'", TextView.class);
    target.mFunctionText5 = finder.findRequiredViewAsType(source, R.id.multi_function_preset_item_5_textview, "field 'mFunctionText5'", TextView.class);
    target.mFunctionText6 = finder.findRequiredViewAsType(source, R.id.multi_function_preset_item_6_textview, "field 'mFunctionText6'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fragment's view fields are cleared first so the fragment holds no views once its layout
    // is gone.
    target.mToolBar = null;
    target.mFunctionItemView1 = null;
    target.mFunctionItemView2 = null;
    target.mFunctionItemView3 = null;
    target.mFunctionItemView4 = null;
    target.mFunctionItemView5 = null;
    target.mFunctionItemView6 = null;
    target.mFunctionItemView7 = null;
    target.mFunctionItemView8 = null;
    target.mFunctionItemView9 = null;
    target.mFunctionText1 = null;
    target.mFunctionText2 = null;
    target.mFunctionText3 = null;
    target.mFunctionText4 = null;
    target.mFunctionText5 = null;
    target.mFunctionText6 = null;

    // Each listener captures target, so it is detached before the view reference is dropped;
    // otherwise the view would keep the fragment reachable.
    presetItem1View.setOnClickListener(null);
    presetItem1View = null;
    presetItem2View.setOnClickListener(null);
    presetItem2View = null;
    presetItem3View.setOnClickListener(null);
    presetItem3View = null;
    presetItem4View.setOnClickListener(null);
    presetItem4View = null;
    presetItem5View.setOnClickListener(null);
    presetItem5View = null;
    presetItem6View.setOnClickListener(null);
    presetItem6View = null;
    noiseItem1View.setOnClickListener(null);
    noiseItem1View = null;
    noiseItem2View.setOnClickListener(null);
    noiseItem2View = null;
    voiceItemView.setOnClickListener(null);
    voiceItemView = null;

    // Cleared last, which is what makes the check at the top fail on the next call.
    this.target = null;
  }
}
