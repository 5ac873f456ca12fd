/*
 * Gives ButterKnife a binder that creates a HomeActivity_ViewBinding for the target, using the
 * given finder and source.
 */
package simpleadapter.com.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeActivity_ViewBinder implements ViewBinder<HomeActivity> {
  @Override
  public Unbinder bind(Finder finder, final HomeActivity target, Object source) {
    return new HomeActivity_ViewBinding<>(target, finder, source);
  }
}
