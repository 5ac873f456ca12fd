/*
 * Per-fragment Dagger component that depends on the application component and exposes the support
 * Fragment.
 */
package simpleadapter.com.base.component;

import android.support.v4.app.Fragment;

import dagger.Component;

import simpleadapter.com.base.module.FragmentModule;
import simpleadapter.com.base.scope.PerFragment;

@PerFragment
@Component(dependencies = ApplicationComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {
    Fragment fragment();
}
