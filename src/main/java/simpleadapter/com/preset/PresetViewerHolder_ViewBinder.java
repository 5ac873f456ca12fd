/*
 * Supplies the ButterKnife binding for a PresetViewerHolder, built from the target, finder and
 * source it receives.
 */
package simpleadapter.com.preset;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PresetViewerHolder_ViewBinder implements ViewBinder<PresetViewerHolder> {
    @Override
    public Unbinder bind(Finder finder, PresetViewerHolder target, Object source) {
        return new PresetViewerHolder_ViewBinding<>(target, finder, source);
    }
}
