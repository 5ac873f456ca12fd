/*
 * Dagger component scoped @PerFragment that takes its bindings from ApplicationComponent and
 * exposes one injection method for SkinDialogFragment.
 */
package simpleadapter.com.setting.skin;

import dagger.Component;

import simpleadapter.com.base.component.ApplicationComponent;
import simpleadapter.com.base.module.FragmentModule;
import simpleadapter.com.base.scope.PerFragment;

@PerFragment
@Component(
    dependencies = ApplicationComponent.class,
    modules = {FragmentModule.class, SkinModule.class})
public interface SkinComponent {

  void inject(SkinDialogFragment fragment);
}
