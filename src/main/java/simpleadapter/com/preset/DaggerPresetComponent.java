package simpleadapter.com.preset;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import simpleadapter.com.base.component.ApplicationComponent;
import simpleadapter.com.base.module.ActivityModule;

/**
 * Wires the preset list screen. The presenter is built from the application Context once per
 * component and handed to the activity.
 */
public final class DaggerPresetComponent implements PresetComponent {
  private Provider<Context> contextProvider;

  private Provider<PresetPresenterImpl> presetPresenterImplProvider;

  private MembersInjector<PresetActivity> presetActivityMembersInjector;

  private DaggerPresetComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.contextProvider =
        new Factory<Context>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                applicationComponent.context(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // PresetPresenterImpl has no injected members, so its injector does nothing.
    this.presetPresenterImplProvider =
        DoubleCheck.provider(
            PresetPresenterImpl_Factory.create(
                MembersInjectors.<PresetPresenterImpl>noOp(), contextProvider));
    this.presetActivityMembersInjector =
        PresetActivity_MembersInjector.create(presetPresenterImplProvider);
  }

  @Override
  public void inject(PresetActivity target) {
    presetActivityMembersInjector.injectMembers(target);
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    public PresetComponent build() {
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPresetComponent(this);
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder presetModule(PresetModule presetModule) {
      Preconditions.checkNotNull(presetModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
