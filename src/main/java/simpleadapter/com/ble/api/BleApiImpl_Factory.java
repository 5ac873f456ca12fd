/*
 * Dagger factory that builds a new BleApiImpl on every get call, taking a Context and a BleManager
 * from the providers at that moment. create is the static entry point that wires in the two
 * providers.
 */
package simpleadapter.com.ble.api;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import simpleadapter.com.ble.BleManager;

public final class BleApiImpl_Factory implements Factory<BleApiImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<BleManager> bleManagerProvider;

  public BleApiImpl_Factory(
      Provider<Context> contextProvider, Provider<BleManager> bleManagerProvider) {
    // These asserts run only when the JVM enables assertions; otherwise a null provider throws
    // NullPointerException on the first get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert bleManagerProvider != null;
    this.bleManagerProvider = bleManagerProvider;
  }

  @Override
  public BleApiImpl get() {
    return new BleApiImpl(contextProvider.get(), bleManagerProvider.get());
  }

  public static Factory<BleApiImpl> create(
      Provider<Context> contextProvider, Provider<BleManager> bleManagerProvider) {
    return new BleApiImpl_Factory(contextProvider, bleManagerProvider);
  }
}
