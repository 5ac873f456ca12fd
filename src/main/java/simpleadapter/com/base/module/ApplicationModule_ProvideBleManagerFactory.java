/*
 * Supplies a BleManager to Dagger by calling ApplicationModule.provideBleManager with the Context
 * from its provider. No instance is kept here, so every get call invokes the module again, and a
 * null result throws a NullPointerException with the message below.
 */
package simpleadapter.com.base.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import simpleadapter.com.ble.BleManager;

public final class ApplicationModule_ProvideBleManagerFactory implements Factory<BleManager> {
  private final ApplicationModule module;
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideBleManagerFactory(
      ApplicationModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public BleManager get() {  
    return Preconditions.checkNotNull(
        module.provideBleManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that builds the same factory as the constructor.
   */
  public static Factory<BleManager> create(
      ApplicationModule module, Provider<Context> contextProvider) {  
    return new ApplicationModule_ProvideBleManagerFactory(module, contextProvider);
  }
}
