/*
 * Declares the per-fragment scoped injection graph for MultiFunctionFragment, which takes shared
 * objects from ApplicationComponent and lists the fragment and multi-function modules.
 */
package simpleadapter.com.setting.multi_function;

import dagger.Component;

import simpleadapter.com.base.component.ApplicationComponent;
import simpleadapter.com.base.module.FragmentModule;
import simpleadapter.com.base.scope.PerFragment;

@PerFragment
@Component(
   dependencies = ApplicationComponent.class,
   modules = {FragmentModule.class, MultiFunctionModule.class}
)
public interface MultiFunctionComponent {
    void inject(MultiFunctionFragment fragment);
}
