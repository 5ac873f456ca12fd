/*
 * Wires the skin dialog's dependencies. initialize adapts the ApplicationComponent's bleApi() and
 * context() into providers and feeds them to SkinPresenterImpl_Factory. It wraps that factory in
 * DoubleCheck and passes the result to the fragment's members injector. inject(fragment) is the
 * only entry point. The Builder needs an ApplicationComponent before build(), while its two module
 * setters only null-check their argument.
 */
package simpleadapter.com.setting.skin;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import simpleadapter.com.base.component.ApplicationComponent;
import simpleadapter.com.base.module.FragmentModule;
import simpleadapter.com.ble.api.BleApi;

public final class DaggerSkinComponent implements SkinComponent {
  /**
   * Reads applicationComponent.bleApi() on each get() and throws NullPointerException with the
   * given message if that returns null.
   */
  private Provider<BleApi> bleApiProvider;

  private MembersInjector<SkinPresenterImpl> skinPresenterImplMembersInjector;

  private Provider<Context> contextProvider;

  private Provider<SkinPresenterImpl> skinPresenterImplProvider;

  private MembersInjector<SkinDialogFragment> skinDialogFragmentMembersInjector;

  private DaggerSkinComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each assignment uses fields assigned before it, so moving the presenter
   * provider above its injector or the context provider would pass nulls to create().
   */
  private void initialize(final Builder builder) {
    this.bleApiProvider =
        new Factory<BleApi>() {
          // Copied from the builder when initialize runs, so later changes to the builder do not
          // reach this provider.
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public BleApi get() {
            return Preconditions.checkNotNull(
                applicationComponent.bleApi(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.skinPresenterImplMembersInjector =
        SkinPresenterImpl_MembersInjector.create(bleApiProvider);
    this.contextProvider =
        new Factory<Context>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                applicationComponent.context(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck caches the first instance, so one component gives every injection the same
    // SkinPresenterImpl, matching its @PerFragment scope.
    this.skinPresenterImplProvider =
        DoubleCheck.provider(
            SkinPresenterImpl_Factory.create(skinPresenterImplMembersInjector, contextProvider));
    this.skinDialogFragmentMembersInjector =
        SkinDialogFragment_MembersInjector.create(skinPresenterImplProvider);
  }

  @Override
  public void inject(SkinDialogFragment skinDialogFragment) {
    // Sets the fragment's mPresenter from the cached presenter provider.
    skinDialogFragmentMembersInjector.injectMembers(skinDialogFragment);
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    public SkinComponent build() {
      // Fails at build time rather than at the first provider call when the required dependency
      // was never supplied.
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSkinComponent(this);
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder fragmentModule(FragmentModule fragmentModule) {
      Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder skinModule(SkinModule skinModule) {
      Preconditions.checkNotNull(skinModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
