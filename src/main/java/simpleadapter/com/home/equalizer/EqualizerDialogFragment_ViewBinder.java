/*
 * Adapts the binder interface: bind() creates an EqualizerDialogFragment_ViewBinding, whose
 * constructor does all the view lookups, and returns it as the Unbinder.
 */
package simpleadapter.com.home.equalizer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EqualizerDialogFragment_ViewBinder
        implements ViewBinder<EqualizerDialogFragment> {
    @Override
    public Unbinder bind(Finder finder, EqualizerDialogFragment target, Object source) {
        return new EqualizerDialogFragment_ViewBinding<>(target, finder, source);
    }
}
