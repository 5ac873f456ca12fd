/*
 * Builds the preset popup's object graph from an ApplicationComponent and uses it to inject
 * PresetDialogFragment. initialize wires the providers in dependency order. BleApi and Context are
 * read from the application component and feed the presenter's members injector and factory. The
 * cached presenter provider then feeds the fragment's injector, which inject runs. The Builder
 * requires applicationComponent. Its two module setters only null-check their argument and keep
 * nothing.
 */
package simpleadapter.com.home.preset_popup;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import simpleadapter.com.base.component.ApplicationComponent;
import simpleadapter.com.base.module.FragmentModule;
import simpleadapter.com.ble.api.BleApi;

public final class DaggerPresetPopupComponent implements PresetPopupComponent {
  private Provider<BleApi> bleApiProvider;

  private MembersInjector<PresetPopupPresenterImpl> presetPopupPresenterImplMembersInjector;

  private Provider<Context> contextProvider;

  private Provider<PresetPopupPresenterImpl> presetPopupPresenterImplProvider;

  private MembersInjector<PresetDialogFragment> presetDialogFragmentMembersInjector;

  private DaggerPresetPopupComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Every get() asks the application component again. A null result throws NullPointerException
    // with the quoted message.
    this.bleApiProvider =
        new Factory<BleApi>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;
        
          @Override
          public BleApi get() {
            return Preconditions.checkNotNull(
                applicationComponent.bleApi(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Created before the presenter factory, which takes it as an argument so that each new
    // presenter gets its mBleApi.
    this.presetPopupPresenterImplMembersInjector =
        PresetPopupPresenterImpl_MembersInjector.create(bleApiProvider);
    this.contextProvider =
        new Factory<Context>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;
        
          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                applicationComponent.context(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck keeps the first presenter it creates. Every inject on this component instance
    // therefore receives that same presenter.
    this.presetPopupPresenterImplProvider =
        DoubleCheck.provider(
            PresetPopupPresenterImpl_Factory.create(
                presetPopupPresenterImplMembersInjector, contextProvider));
    this.presetDialogFragmentMembersInjector =
        PresetDialogFragment_MembersInjector.create(presetPopupPresenterImplProvider);
  }

  @Override
  public void inject(PresetDialogFragment dialogFragment) {
    presetDialogFragmentMembersInjector.injectMembers(dialogFragment);
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    public PresetPopupComponent build() {
      // Building without an ApplicationComponent fails here with IllegalStateException naming the
      // missing type.
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPresetPopupComponent(this);
    }

    /**
     * The module is only null-checked and then dropped. The component reads no state from it.
     */
    @Deprecated
    public Builder fragmentModule(FragmentModule fragmentModule) {
      Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    @Deprecated
    public Builder presetPopupModule(PresetPopupModule presetPopupModule) {
      Preconditions.checkNotNull(presetPopupModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
