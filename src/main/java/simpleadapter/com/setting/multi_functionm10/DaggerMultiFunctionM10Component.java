/*
 * Builds the object graph that supplies a MultiFunctionM10Fragment with its presenter. The Builder
 * takes the ApplicationComponent, and build() refuses to go on without it. The constructor then
 * wires providers in dependency order. BleApi and Context come from the ApplicationComponent. The
 * presenter is made from the Context and then has the BleApi injected into its members. The
 * fragment injector hands that presenter out. The presenter provider is wrapped in DoubleCheck, so
 * one component instance yields one presenter however often inject runs.
 */
package simpleadapter.com.setting.multi_functionm10;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import simpleadapter.com.base.component.ApplicationComponent;
import simpleadapter.com.base.module.FragmentModule;
import simpleadapter.com.ble.api.BleApi;

public final class DaggerMultiFunctionM10Component implements MultiFunctionM10Component {
  private Provider<BleApi> bleApiProvider;

  private MembersInjector<MultiFunctionM10PresenterImpl> multiFunctionM10PresenterImplMembersInjector;

  private Provider<Context> contextProvider;

  private Provider<MultiFunctionM10PresenterImpl> multiFunctionM10PresenterImplProvider;

  private MembersInjector<MultiFunctionM10Fragment> multiFunctionM10FragmentMembersInjector;

  private DaggerMultiFunctionM10Component(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each provider passed to a create call must already be assigned.
   * bleApiProvider comes before the presenter members injector, and both that injector and
   * contextProvider come before the presenter factory, which comes before the fragment injector.
   */
  private void initialize(final Builder builder) {

    this.bleApiProvider =
        new Factory<BleApi>() {
          // Captures the dependency once, when initialize runs; it cannot be null here because
          // build() rejects that case.
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public BleApi get() {
            // If the ApplicationComponent returns null, the call fails here with a
            // NullPointerException carrying this message instead of passing null on to the
            // presenter.
            return Preconditions.checkNotNull(
                applicationComponent.bleApi(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.multiFunctionM10PresenterImplMembersInjector =
        MultiFunctionM10PresenterImpl_MembersInjector.create(bleApiProvider);

    this.contextProvider =
        new Factory<Context>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                applicationComponent.context(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck keeps the first presenter it creates, so repeated inject calls on this component
    // share one instance.
    this.multiFunctionM10PresenterImplProvider =
        DoubleCheck.provider(
            MultiFunctionM10PresenterImpl_Factory.create(
                multiFunctionM10PresenterImplMembersInjector, contextProvider));

    this.multiFunctionM10FragmentMembersInjector =
        MultiFunctionM10Fragment_MembersInjector.create(multiFunctionM10PresenterImplProvider);
  }

  @Override
  public void inject(MultiFunctionM10Fragment multiFunctionFragment) {
    multiFunctionM10FragmentMembersInjector.injectMembers(multiFunctionFragment);
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException when applicationComponent(...) was never called; that is the
     * only required builder input.
     */
    public MultiFunctionM10Component build() {
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMultiFunctionM10Component(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method
     *     is a no-op.
     */
    @Deprecated
    public Builder fragmentModule(FragmentModule fragmentModule) {
      // Still rejects a null argument, even though the module instance is then discarded.
      Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method
     *     is a no-op.
     */
    @Deprecated
    public Builder multiFunctionM10Module(MultiFunctionM10Module multiFunctionM10Module) {
      Preconditions.checkNotNull(multiFunctionM10Module);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // A null argument is rejected here at once, not later in build().
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
