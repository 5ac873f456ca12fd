/*
 * Creates SkinPresenterImpl instances for Dagger. get() constructs the presenter with a Context
 * from contextProvider, then runs the members injector so mBleApi is set. Every call makes a new
 * object; in DaggerSkinComponent a DoubleCheck wrapper turns this into one instance per component.
 */
package simpleadapter.com.setting.skin;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SkinPresenterImpl_Factory implements Factory<SkinPresenterImpl> {
  private final MembersInjector<SkinPresenterImpl> skinPresenterImplMembersInjector;

  private final Provider<Context> contextProvider;

  public SkinPresenterImpl_Factory(
      MembersInjector<SkinPresenterImpl> skinPresenterImplMembersInjector,
      Provider<Context> contextProvider) {
    // Asserts are active only when the JVM enables them, so a null argument may otherwise be kept
    // and fail in get().
    assert skinPresenterImplMembersInjector != null;
    this.skinPresenterImplMembersInjector = skinPresenterImplMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SkinPresenterImpl get() {
    // The injector runs on the new instance, and that same instance is returned already injected.
    return MembersInjectors.injectMembers(
        skinPresenterImplMembersInjector, new SkinPresenterImpl(contextProvider.get()));
  }

  public static Factory<SkinPresenterImpl> create(
      MembersInjector<SkinPresenterImpl> skinPresenterImplMembersInjector,
      Provider<Context> contextProvider) {
    return new SkinPresenterImpl_Factory(skinPresenterImplMembersInjector, contextProvider);
  }
}
