/*
 * Hands the fragment, a view finder and a source to a new binding object, whose unbind call later
 * releases what it set.
 */
package simpleadapter.com.setting.multi_function;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MultiFunctionFragment_ViewBinder implements ViewBinder<MultiFunctionFragment> {
  @Override
  public Unbinder bind(Finder finder, MultiFunctionFragment target, Object source) {
    return new MultiFunctionFragment_ViewBinding<>(target, finder, source);
  }
}
