/*
 * Butter Knife binding for HomeSeekBar. The constructor looks up the four child views by ID into
 * the target's fields and wires the left button's click to onLeftButtonClick; unbind reverses
 * this, and only once.
 */
package simpleadapter.com.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import simpleadapter.com.R;

public class HomeSeekBar_ViewBinding<T extends HomeSeekBar> implements Unbinder {
  protected T target;

  /**
   * The left button, kept so that unbind can remove its click listener.
   */
  private View view2131493125;

  public HomeSeekBar_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails on a missing ID, naming the field and method in its message.
    target.mLeftButton = finder.castView(view = finder.findRequiredView(source, R.id.home_seekbar_left_button, "field 'mLeftButton' and method 'onLeftButtonClick'"), R.id.home_seekbar_left_button, "field 'mLeftButton'", ImageView.class);
    view2131493125 = view;
    // Butter Knife's debouncing listener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftButtonClick();
      }
    });
    target.mRightButton = finder.findRequiredViewAsType(source, R.id.home_seekbar_right_button, "field 'mRightButton'", ImageView.class);
    target.mSeekBar = finder.findRequiredViewAsType(source, R.id.home_seekbar, "field 'mSeekBar'", CustomSeekBar.class);
    target.mMiddleView = finder.findRequiredView(source, R.id.home_seekbar_middle_view, "field 'mMiddleView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftButton = null;
    target.mRightButton = null;
    target.mSeekBar = null;
    target.mMiddleView = null;

    view2131493125.setOnClickListener(null);
    view2131493125 = null;

    this.target = null;
  }
}
