/*
 * Supplies a BleApi to Dagger's object graph by calling ApplicationModule.provideBleApi with a
 * Context and a BleManager taken from their providers. Nothing is cached in this class, so each
 * get call asks both providers and the module again. A null result from the module is turned into
 * a NullPointerException carrying the message below.
 */
package simpleadapter.com.base.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import simpleadapter.com.ble.BleManager;
import simpleadapter.com.ble.api.BleApi;

public final class ApplicationModule_ProvideBleApiFactory implements Factory<BleApi> {
  private final ApplicationModule module;
  private final Provider<Context> contextProvider;
  private final Provider<BleManager> bleManagerProvider;

  /**
   * These asserts only run when Java assertions are enabled; with them off, a null argument is
   * stored and only fails later, inside get.
   */
  public ApplicationModule_ProvideBleApiFactory(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<BleManager> bleManagerProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert bleManagerProvider != null;
    this.bleManagerProvider = bleManagerProvider;
  }

  @Override
  public BleApi get() {  
    return Preconditions.checkNotNull(
        module.provideBleApi(contextProvider.get(), bleManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BleApi> create(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<BleManager> bleManagerProvider) {  
    return new ApplicationModule_ProvideBleApiFactory(module, contextProvider, bleManagerProvider);
  }
}
