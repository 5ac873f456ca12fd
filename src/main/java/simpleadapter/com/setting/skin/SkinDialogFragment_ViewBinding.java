/*
 * Binds the skin dialog's toolbar and two buttons to target's fields, routes each button's taps to
 * target.onPreviousClick or target.onNextClick, and keeps both button views so unbind can remove
 * those listeners.
 */
package simpleadapter.com.setting.skin;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import simpleadapter.com.R;
import simpleadapter.com.widget.CustomToolBar;

/**
 * Binds the skin dialog's toolbar and previous/next buttons, and routes their taps to target.
 */
public class SkinDialogFragment_ViewBinding<T extends SkinDialogFragment> implements Unbinder {
  protected T target;

  private View previousBtnView;

  private View nextBtnView;

  public SkinDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // One local view is reused: each button is looked up once, cast for its field, remembered for
    // unbind, and then given its listener.
    View view;
    target.mToolBar = finder.findRequiredViewAsType(source, R.id.skin_toolbar, "field 'mToolBar'", CustomToolBar.class);
    view = finder.findRequiredView(source, R.id.skin_previous_btn, "field 'mPreviousBtn' and method 'onPreviousClick'");
    target.mPreviousBtn = finder.castView(view, R.id.skin_previous_btn, "field 'mPreviousBtn'", RelativeLayout.class);
    previousBtnView = view;
    // A debouncing listener is used, so taps arriving in quick succession reach target only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousClick();
      }
    });
    view = finder.findRequiredView(source, R.id.skin_next_btn, "field 'mNextBtn' and method 'onNextClick'");
    target.mNextBtn = finder.castView(view, R.id.skin_next_btn, "field 'mNextBtn'", RelativeLayout.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolBar = null;
    target.mPreviousBtn = null;
    target.mNextBtn = null;

    // Listeners are removed before references are dropped; otherwise a later tap on the
    // still-shown view would call into a target whose fields are already null.
    previousBtnView.setOnClickListener(null);
    previousBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;

    this.target = null;
  }
}
