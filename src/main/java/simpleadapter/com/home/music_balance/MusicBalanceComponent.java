/*
 * Declares the per-fragment scoped component that injects MusicBalanceDialogFragment. It draws
 * application-wide objects from ApplicationComponent and lists FragmentModule and
 * MusicBalanceModule.
 */
package simpleadapter.com.home.music_balance;

import dagger.Component;

import simpleadapter.com.base.component.ApplicationComponent;
import simpleadapter.com.base.module.FragmentModule;
import simpleadapter.com.base.scope.PerFragment;

@PerFragment
@Component(
  modules = {FragmentModule.class, MusicBalanceModule.class},
  dependencies = {ApplicationComponent.class}
)
public interface MusicBalanceComponent {
    void inject(MusicBalanceDialogFragment musicBalanceDialogFragment);
}
