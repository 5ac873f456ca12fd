/*
 * Butter Knife binder that creates a HomeSeekBar_ViewBinding for the given target and source.
 */
package simpleadapter.com.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeSeekBar_ViewBinder implements ViewBinder<HomeSeekBar> {
  @Override
  public Unbinder bind(Finder finder, HomeSeekBar target, Object source) {
    return new HomeSeekBar_ViewBinding<>(target, finder, source);
  }
}
