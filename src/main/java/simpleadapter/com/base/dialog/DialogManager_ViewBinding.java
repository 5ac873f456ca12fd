/*
 * Looks up the view with id loading_layout in source through the finder and stores it in the
 * target's mPgsDialog field; unbind nulls that field and forgets the target, so a second unbind
 * throws.
 */
package simpleadapter.com.base.dialog;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import simpleadapter.com.R;

/**
 * Binds the loading layout to target, and keeps target until unbind.
 */
public class DialogManager_ViewBinding<T extends DialogManager> implements Unbinder {
  protected T target;

  public DialogManager_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mPgsDialog = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mPgsDialog'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPgsDialog = null;

    this.target = null;
  }
}
