/*
 * Butter Knife binder for SkinDialogFragment: bind hands target, finder and source to a new
 * SkinDialogFragment_ViewBinding and returns it as the Unbinder.
 */
package simpleadapter.com.setting.skin;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SkinDialogFragment_ViewBinder implements ViewBinder<SkinDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, SkinDialogFragment target, Object source) {
    return new SkinDialogFragment_ViewBinding<>(target, finder, source);
  }
}
