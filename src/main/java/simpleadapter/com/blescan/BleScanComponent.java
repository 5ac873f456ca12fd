/*
 * Declares the scan screen's injection graph, scoped per activity and depending on
 * ApplicationComponent for the BleManager, BleApi and Context that its bindings need.
 */
package simpleadapter.com.blescan;

import dagger.Component;

import simpleadapter.com.base.component.ApplicationComponent;
import simpleadapter.com.base.module.ActivityModule;
import simpleadapter.com.base.scope.PerActivity;

/**
 * 耳機のスキャン画面のコンポーネント
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {ActivityModule.class, BleScanModule.class})
public interface BleScanComponent {
    void inject(BleScanActivity bleScanActivity);
}
