/*
 * Per-activity Dagger component that depends on the application component, uses ActivityModule and
 * PresetModule, and injects PresetActivity's fields.
 */
package simpleadapter.com.preset;

import dagger.Component;

import simpleadapter.com.base.component.ApplicationComponent;
import simpleadapter.com.base.module.ActivityModule;
import simpleadapter.com.base.scope.PerActivity;

@PerActivity
@Component(dependencies = {
        ApplicationComponent.class},
        modules = {
                ActivityModule.class,
                PresetModule.class
        }
)
public interface PresetComponent {
    void inject(PresetActivity target);
}
