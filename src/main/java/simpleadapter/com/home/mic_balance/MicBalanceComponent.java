/*
 * Dagger component scoped per fragment. It takes BleApi and Context from ApplicationComponent and
 * injects the mic balance dialog's presenter.
 */
package simpleadapter.com.home.mic_balance;

import dagger.Component;

import simpleadapter.com.base.component.ApplicationComponent;
import simpleadapter.com.base.module.FragmentModule;
import simpleadapter.com.base.scope.PerFragment;

@PerFragment
@Component(
        modules = {FragmentModule.class, MicBalanceModule.class},
        dependencies = {ApplicationComponent.class}
)
public interface MicBalanceComponent {
    void inject(MicBalanceDialogFragment micBalanceDialogFragment);
}
