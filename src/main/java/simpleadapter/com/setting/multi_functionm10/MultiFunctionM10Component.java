/*
 * Declares the fragment-scoped injector for MultiFunctionM10Fragment, which takes its bindings
 * from ApplicationComponent and lists FragmentModule and MultiFunctionM10Module as modules.
 */
package simpleadapter.com.setting.multi_functionm10;

import dagger.Component;

import simpleadapter.com.base.component.ApplicationComponent;
import simpleadapter.com.base.module.FragmentModule;
import simpleadapter.com.base.scope.PerFragment;

@PerFragment
@Component(
        dependencies = {
                ApplicationComponent.class
        },
        modules = {
                FragmentModule.class,
                MultiFunctionM10Module.class
        })
public interface MultiFunctionM10Component {
    void inject(MultiFunctionM10Fragment multiFunctionFragment);
}
