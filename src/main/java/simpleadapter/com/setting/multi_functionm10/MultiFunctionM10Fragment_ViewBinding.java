/*
 * Connects a MultiFunctionM10Fragment's @BindView fields and @OnClick handlers to the views in its
 * layout. The constructor looks up each required view by id through the Finder and casts it to the
 * field's type. For the six option rows it also keeps a private reference and installs a
 * debouncing click listener that calls the matching handler. unbind reverses all of this: it nulls
 * the fragment's fields, removes the six listeners and drops the target, so a second unbind
 * throws.
 */
package simpleadapter.com.setting.multi_functionm10;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import simpleadapter.com.R;
import simpleadapter.com.widget.CustomToolBar;

public class MultiFunctionM10Fragment_ViewBinding<T extends MultiFunctionM10Fragment> implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * The row views are kept here so that unbind can detach their listeners after the fragment's own
   * fields are nulled.
   */
  private View surroundItemView;

  private View musicPlayItemView;

  private View noise1ItemView;

  private View voiceItemView;

  private View preset1ItemView;

  private View preset2ItemView;

  public MultiFunctionM10Fragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Fails if the id is missing from the layout or the view has another type; the string names
    // the field in that error.
    target.mToolBar = finder.findRequiredViewAsType(source, R.id.multi_functionm10_toolbar, "field 'mToolBar'", CustomToolBar.class);
    View view;
    // Looked up once as a plain View and reused for both the typed field and the listener, so both
    // refer to the same row.
    view = finder.findRequiredView(source, R.id.multi_functionm10_surround_item, "field 'mFunctionItemView1' and method 'onSurroundClick'");
    target.mFunctionItemView1 = finder.castView(view, R.id.multi_functionm10_surround_item, "field 'mFunctionItemView1'", LinearLayout.class);
    surroundItemView = view;
    // DebouncingOnClickListener ignores a click that arrives before clicks are re-enabled on the
    // main thread, so a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSurroundClick();
      }
    });
    view = finder.findRequiredView(source, R.id.multi_functionm10_musicplay_item, "field 'mFunctionItemView2' and method 'onMusicPlayClick'");
    target.mFunctionItemView2 = finder.castView(view, R.id.multi_functionm10_musicplay_item, "field 'mFunctionItemView2'", LinearLayout.class);
    musicPlayItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMusicPlayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.multi_functionm10_noise_item_1, "field 'mFunctionItemView3' and method 'onNoise1Click'");
    target.mFunctionItemView3 = finder.castView(view, R.id.multi_functionm10_noise_item_1, "field 'mFunctionItemView3'", LinearLayout.class);
    noise1ItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoise1Click();
      }
    });
    view = finder.findRequiredView(source, R.id.multi_functionm10_voice_item, "field 'mFunctionItemView4' and method 'onVoiceClick'");
    target.mFunctionItemView4 = finder.castView(view, R.id.multi_functionm10_voice_item, "field 'mFunctionItemView4'", LinearLayout.class);
    voiceItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoiceClick();
      }
    });
    view = finder.findRequiredView(source, R.id.multi_functionm10_preset_item_1, "field 'mFunctionItemView5' and method 'onPreset1Click'");
    target.mFunctionItemView5 = finder.castView(view, R.id.multi_functionm10_preset_item_1, "field 'mFunctionItemView5'", LinearLayout.class);
    preset1ItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreset1Click();
      }
    });
    view = finder.findRequiredView(source, R.id.multi_functionm10_preset_item_2, "field 'mFunctionItemView6' and method 'onPreset2Click'");
    target.mFunctionItemView6 = finder.castView(view, R.id.multi_functionm10_preset_item_2, "field 'mFunctionItemView6'", LinearLayout.class);
    preset2ItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreset2Click();
      }
    });
    target.mFunctionText1 = finder.findRequiredViewAsType(source, R.id.multi_functionm10_preset_item_1_textview, "field 'mFunctionText1'", TextView.class);
    target.mFunctionText2 = finder.findRequiredViewAsType(source, R.id.multi_functionm10_preset_item_2_textview, "field 'mFunctionText2'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind from touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolBar = null;
    target.mFunctionItemView1 = null;
    target.mFunctionItemView2 = null;
    target.mFunctionItemView3 = null;
    target.mFunctionItemView4 = null;
    target.mFunctionItemView5 = null;
    target.mFunctionItemView6 = null;
    target.mFunctionText1 = null;
    target.mFunctionText2 = null;

    // Removes the listeners so the rows no longer call into the fragment once it is unbound.
    surroundItemView.setOnClickListener(null);
    surroundItemView = null;
    musicPlayItemView.setOnClickListener(null);
    musicPlayItemView = null;
    noise1ItemView.setOnClickListener(null);
    noise1ItemView = null;
    voiceItemView.setOnClickListener(null);
    voiceItemView = null;
    preset1ItemView.setOnClickListener(null);
    preset1ItemView = null;
    preset2ItemView.setOnClickListener(null);
    preset2ItemView = null;

    this.target = null;
  }
}
