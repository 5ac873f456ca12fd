/*
 * ButterKnife binder whose bind call only creates a WarningDialogFragment_ViewBinding, which does
 * the view lookups and click wiring in its constructor.
 */
package simpleadapter.com.home.warning_message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WarningDialogFragment_ViewBinder implements ViewBinder<WarningDialogFragment> {
  @Override
  public	Unbinder bind(Finder finder, WarningDialogFragment target, Object source) {
    return new WarningDialogFragment_ViewBinding<>(target, finder, source);
  }
}
