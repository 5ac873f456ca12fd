/*
 * Hands ButterKnife a PresetActivity_ViewBinding for a PresetActivity target; the Unbinder
 * returned is that binding.
 */
package simpleadapter.com.preset;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PresetActivity_ViewBinder implements ViewBinder<PresetActivity> {
    @Override
    public Unbinder bind(Finder finder, PresetActivity target, Object source) {
        return new PresetActivity_ViewBinding<>(target, finder, source);
    }
}
