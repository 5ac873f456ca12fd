/*
 * Application-wide singleton Dagger graph built from ApplicationModule; it exposes the context and
 * the BLE objects to dependent components and injects fields into BaseActivity.
 */
package simpleadapter.com.base.component;

import android.content.Context;

import dagger.Component;

import javax.inject.Singleton;

import simpleadapter.com.base.activity.BaseActivity;
import simpleadapter.com.base.module.ApplicationModule;
import simpleadapter.com.ble.BleManager;
import simpleadapter.com.ble.api.BleApi;

@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {

    Context context();
    BleManager bleManager();
    BleApi bleApi();

    void inject(BaseActivity baseActivity);

}
