/*
 * ButterKnife ViewBinder for PresetDialogFragment. Each bind call creates a new
 * PresetDialogFragment_ViewBinding, which performs the view lookups at once.
 */
package simpleadapter.com.home.preset_popup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PresetDialogFragment_ViewBinder implements ViewBinder<PresetDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, PresetDialogFragment target, Object source) {
    return new PresetDialogFragment_ViewBinding<>(target, finder, source);
  }
}
