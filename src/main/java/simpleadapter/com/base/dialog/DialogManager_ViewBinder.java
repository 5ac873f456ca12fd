/*
 * ButterKnife binder for DialogManager; it returns a DialogManager_ViewBinding that finds the
 * annotated views in source and assigns them to target.
 */
package simpleadapter.com.base.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DialogManager_ViewBinder implements ViewBinder<DialogManager> {
  @Override
  public Unbinder bind(Finder finder, DialogManager target, Object source) {
    return new DialogManager_ViewBinding<>(target, finder, source);
  }
}
