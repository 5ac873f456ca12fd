/*
 * Butter Knife entry point that binds a MultiFunctionM10Fragment by creating its ViewBinding,
 * which also serves as the Unbinder.
 */
package simpleadapter.com.setting.multi_functionm10;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MultiFunctionM10Fragment_ViewBinder implements ViewBinder<MultiFunctionM10Fragment> {
  @Override
  public Unbinder bind(Finder finder, MultiFunctionM10Fragment target, Object source) {
    return new MultiFunctionM10Fragment_ViewBinding<>(target, finder, source);
  }
}
