/*
 * Creates the binding for a CustomToolBar and returns it as the Unbinder that later releases its
 * views.
 */
package simpleadapter.com.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomToolBar_ViewBinder implements ViewBinder<CustomToolBar> {
  @Override public Unbinder bind(Finder finder, CustomToolBar target, Object source) {
    return new CustomToolBar_ViewBinding<>(target, finder, source);
  }
}
