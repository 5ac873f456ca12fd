/*
 * Binds a CustomToolBar's view fields and click handlers to views found in the source, and undoes
 * that in unbind. The constructor looks up each required view by id. The three clickable views
 * also get a DebouncingOnClickListener that calls the toolbar's matching @OnClick method, and they
 * are kept in fields so unbind can remove those listeners. unbind clears every target field,
 * detaches the listeners and drops the target, so a second call throws.
 */
package simpleadapter.com.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import simpleadapter.com.R;

public class CustomToolBar_ViewBinding<T extends CustomToolBar> implements Unbinder {
  protected T target;

  private View viewLeftButtonImage;

  private View viewRightButtonImage;

  private View viewRightButtonText;

  /**
   * The description strings name the field and method in the error raised when a required view
   * cannot be found or cast.
   */
  public CustomToolBar_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRightButton = finder.findRequiredViewAsType(source, R.id.toolbar_right_button, "field 'mRightButton'", LinearLayout.class);
    // Clickable views are found as a plain View, cast for the field, and kept so unbind can clear
    // their click listener.
    view = finder.findRequiredView(source, R.id.toolbar_left_button_image, "field 'mLeftButtonImage' and method 'onLeftButtonClick'");
    target.mLeftButtonImage = finder.castView(view, R.id.toolbar_left_button_image, "field 'mLeftButtonImage'", ImageView.class);
    viewLeftButtonImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_right_button_image, "field 'mRightButtonImage' and method 'onRightIconButtonClick'");
    target.mRightButtonImage = finder.castView(view, R.id.toolbar_right_button_image, "field 'mRightButtonImage'", ImageView.class);
    viewRightButtonImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightIconButtonClick();
      }
    });
    target.mTitleMarginView = finder.findRequiredView(source, R.id.toolbar_title_margin_view, "field 'mTitleMarginView'");
    view = finder.findRequiredView(source, R.id.toolbar_right_button_text, "field 'mRightButtonText' and method 'onRightTextButtonClick'");
    target.mRightButtonText = finder.castView(view, R.id.toolbar_right_button_text, "field 'mRightButtonText'", TextView.class);
    viewRightButtonText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightTextButtonClick();
      }
    });
    target.mTileTextView = finder.findRequiredViewAsType(source, R.id.toolbar_title_text, "field 'mTileTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // A null target means the bindings were already cleared.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRightButton = null;
    target.mLeftButtonImage = null;
    target.mRightButtonImage = null;
    target.mTitleMarginView = null;
    target.mRightButtonText = null;
    target.mTileTextView = null;

    // The anonymous click listeners hold the target, so clearing them lets the views stop
    // referring to the toolbar.
    viewLeftButtonImage.setOnClickListener(null);
    viewLeftButtonImage = null;
    viewRightButtonImage.setOnClickListener(null);
    viewRightButtonImage = null;
    viewRightButtonText.setOnClickListener(null);
    viewRightButtonText = null;

    this.target = null;
  }
}
