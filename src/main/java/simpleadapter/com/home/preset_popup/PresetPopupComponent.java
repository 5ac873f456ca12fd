/*
 * Dagger component scoped per fragment. It takes BleApi and Context from ApplicationComponent and
 * injects the presenter into PresetDialogFragment.
 */
package simpleadapter.com.home.preset_popup;

import dagger.Component;

import simpleadapter.com.base.component.ApplicationComponent;
import simpleadapter.com.base.module.FragmentModule;
import simpleadapter.com.base.scope.PerFragment;

@PerFragment
@Component(dependencies = ApplicationComponent.class, modules = {FragmentModule.class, PresetPopupModule.class})
public interface PresetPopupComponent {

    void inject(PresetDialogFragment userPresetDialogFragment);
}
