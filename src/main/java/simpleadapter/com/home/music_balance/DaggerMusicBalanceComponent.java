/*
 * Wires the music balance dialog's dependencies from an ApplicationComponent. initialize chains
 * providers in dependency order: BleApi and Context come from the application component and feed
 * the presenter's members injector and factory. The memoized presenter provider then feeds the
 * fragment's injector. inject therefore gives each fragment the single presenter owned by this
 * component instance. The Builder must receive an application component before build.
 */
package simpleadapter.com.home.music_balance;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import simpleadapter.com.base.component.ApplicationComponent;
import simpleadapter.com.base.module.FragmentModule;
import simpleadapter.com.ble.api.BleApi;

public final class DaggerMusicBalanceComponent implements MusicBalanceComponent {
  private MembersInjector<MusicBalanceDialogFragment> musicBalanceDialogFragmentMembersInjector;

  private Provider<MusicBalancePresenterImpl> musicBalancePresenterImplProvider;

  private Provider<BleApi> bleApiProvider;

  private MembersInjector<MusicBalancePresenterImpl> musicBalancePresenterImplMembersInjector;

  private Provider<Context> contextProvider;

  public static Builder builder() {
    return new Builder();
  }

  private DaggerMusicBalanceComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  private void initialize(final Builder builder) {

    // Asks the application component for BleApi on every get and throws rather than returning
    // null.
    this.bleApiProvider =
        new Factory<BleApi>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public BleApi get() {
            return Preconditions.checkNotNull(
                applicationComponent.bleApi(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Each create call captures the provider fields as they are at that moment, so a provider must
    // be assigned before anything built from it; reordering these steps would capture null.
    this.musicBalancePresenterImplMembersInjector =
        MusicBalancePresenterImpl_MembersInjector.create(bleApiProvider);

    this.contextProvider =
        new Factory<Context>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                applicationComponent.context(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck keeps the first presenter it creates, which matches the presenter's per-fragment
    // scope: every get on this component returns the same instance, and a new component yields a
    // new one.
    this.musicBalancePresenterImplProvider =
        DoubleCheck.provider(
            MusicBalancePresenterImpl_Factory.create(
                musicBalancePresenterImplMembersInjector, contextProvider));

    this.musicBalanceDialogFragmentMembersInjector =
        MusicBalanceDialogFragment_MembersInjector.create(musicBalancePresenterImplProvider);
  }

  @Override
  public void inject(MusicBalanceDialogFragment musicBalanceDialogFragment) {
    musicBalanceDialogFragmentMembersInjector.injectMembers(musicBalanceDialogFragment);
  }

  /**
   * build throws IllegalStateException if applicationComponent was never set. The two deprecated
   * module setters only null-check their argument and keep nothing, so passing them changes no
   * binding.
   */
  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    public MusicBalanceComponent build() {
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMusicBalanceComponent(this);
    }

    @Deprecated
    public Builder fragmentModule(FragmentModule fragmentModule) {
      Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    @Deprecated
    public Builder musicBalanceModule(MusicBalanceModule musicBalanceModule) {
      Preconditions.checkNotNull(musicBalanceModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
