/*
 * Declares a fragment-scoped component that depends on ApplicationComponent, lists FragmentModule
 * and EqualizerModule, and offers one method that injects an EqualizerDialogFragment.
 */
package simpleadapter.com.home.equalizer;

import dagger.Component;

import simpleadapter.com.base.component.ApplicationComponent;
import simpleadapter.com.base.module.FragmentModule;
import simpleadapter.com.base.scope.PerFragment;

@PerFragment
@Component(
    dependencies = ApplicationComponent.class,
    modules = {FragmentModule.class, EqualizerModule.class})
public interface EqualizerComponent {
    void inject(EqualizerDialogFragment fragment);
}
