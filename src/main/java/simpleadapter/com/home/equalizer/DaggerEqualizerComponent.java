/*
 * Builds the object graph that gives EqualizerDialogFragment its presenter, taking the Bluetooth
 * API and the Context from a parent ApplicationComponent. The Builder must receive that component
 * before build(). initialize then wires the providers in dependency order. The BleApi and Context
 * factories feed the presenter's member injector and factory, and the resulting scoped presenter
 * provider feeds the fragment's member injector. inject() runs that last injector on a fragment,
 * so every fragment injected through one component instance receives the same presenter.
 */
package simpleadapter.com.home.equalizer;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import simpleadapter.com.base.component.ApplicationComponent;
import simpleadapter.com.base.module.FragmentModule;
import simpleadapter.com.ble.api.BleApi;

public final class DaggerEqualizerComponent implements EqualizerComponent {
  private Provider<BleApi> bleApiProvider;

  private MembersInjector<EqualizerPresenterImpl> equalizerPresenterImplMembersInjector;

  private Provider<Context> contextProvider;

  private Provider<EqualizerPresenterImpl> equalizerPresenterImplProvider;

  private MembersInjector<EqualizerDialogFragment> equalizerDialogFragmentMembersInjector;

  private DaggerEqualizerComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each get() asks the parent component again and caches nothing; a null result throws a
    // NullPointerException with the message below rather than passing null on.
    this.bleApiProvider =
        new Factory<BleApi>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public BleApi get() {
            return Preconditions.checkNotNull(
                applicationComponent.bleApi(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The presenter's member injector reads bleApiProvider, so that provider has to be assigned
    // before this line.
    this.equalizerPresenterImplMembersInjector =
        EqualizerPresenterImpl_MembersInjector.create(bleApiProvider);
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

    // DoubleCheck makes the first get() build the presenter from the member injector and
    // contextProvider, then return that same instance on every later call from this component.
    this.equalizerPresenterImplProvider =
        DoubleCheck.provider(
            EqualizerPresenterImpl_Factory.create(
                equalizerPresenterImplMembersInjector, contextProvider));

    this.equalizerDialogFragmentMembersInjector =
        EqualizerDialogFragment_MembersInjector.create(equalizerPresenterImplProvider);
  }

  @Override
  public void inject(EqualizerDialogFragment fragment) {
    // Sets the fragment's mPresenter field; two fragments injected by the same component receive
    // one shared presenter.
    equalizerDialogFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Only applicationComponent is required; the two module setters below may be skipped without
     * affecting the result.
     */
    public EqualizerComponent build() {
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerEqualizerComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method
     *     is a no-op.
     */
    @Deprecated
    public Builder fragmentModule(FragmentModule fragmentModule) {
      Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method
     *     is a no-op.
     */
    @Deprecated
    public Builder equalizerModule(EqualizerModule equalizerModule) {
      Preconditions.checkNotNull(equalizerModule);
      return this;
    }

    /**
     * A null argument is rejected here, so the failure points at the caller instead of surfacing
     * later in build().
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
