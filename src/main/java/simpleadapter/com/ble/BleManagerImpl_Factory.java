/*
 * Dagger factory that builds a BleManagerImpl from a provided Context and then runs its members
 * injector on the new instance. Each get call creates a new instance, since nothing is cached
 * here.
 */
package simpleadapter.com.ble;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BleManagerImpl_Factory implements Factory<BleManagerImpl> {
    private final MembersInjector<BleManagerImpl> bleManagerImplMembersInjector;
    private final Provider<Context> contextProvider;

    public BleManagerImpl_Factory(MembersInjector<BleManagerImpl> bleManagerImplMembersInjector, Provider<Context> contextProvider) {
        // These asserts run only when JVM assertions are enabled; otherwise null arguments pass
        // through and fail later in get.
        assert bleManagerImplMembersInjector != null;
        this.bleManagerImplMembersInjector = bleManagerImplMembersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public BleManagerImpl get() {
        // Constructor injection comes first, so fields filled by member injection are not yet set
        // while the constructor runs.
        return MembersInjectors.injectMembers(this.bleManagerImplMembersInjector, new BleManagerImpl(this.contextProvider.get()));
    }

    public static Factory<BleManagerImpl> create(MembersInjector<BleManagerImpl> bleManagerImplMembersInjector, Provider<Context> contextProvider) {
        return new BleManagerImpl_Factory(bleManagerImplMembersInjector, contextProvider);
    }
}
