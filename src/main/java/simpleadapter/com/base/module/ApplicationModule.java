/*
 * Declares how the application graph gets its Context, BleManager and BleApi; each method is
 * @Singleton, so the component keeps one instance of each. BleManager is built from the provided
 * Context, and BleApi from that Context and the shared BleManager.
 */
package simpleadapter.com.base.module;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import simpleadapter.com.App;
import simpleadapter.com.ble.BleManager;
import simpleadapter.com.ble.BleManagerImpl;
import simpleadapter.com.ble.api.BleApi;
import simpleadapter.com.ble.api.BleApiImpl;

/**
 * Application-wide bindings: the application Context and the one BleManager and BleApi that every
 * screen shares.
 */
@Module
public class ApplicationModule {
    private final App mApplication;

    public ApplicationModule(App application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return mApplication.getApplicationContext();
    }

    @Provides
    @Singleton
    BleManager provideBleManager(Context context) {
        // Uses the Context passed in by the graph rather than reading mApplication again.
        return new BleManagerImpl(context);
    }

    @Provides
    @Singleton
    BleApi provideBleApi(Context context, BleManager bleManager) {
        return new BleApiImpl(context, bleManager);
    }
}
