/*
 * Builds the setting screen's object graph from an ApplicationComponent. The Builder requires that
 * component. initialize then creates the providers in dependency order, so each one exists before
 * any factory that takes it. BleApi, BleManager and Context are fetched from the application
 * component on every get, and a null result is rejected. One ApplySettingEarphoneApiImpl is cached
 * for the component and shared by the presenters. inject fills a SettingActivity's fields from
 * bleApiProvider and settingPresenterImplProvider.
 */
package simpleadapter.com.setting;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import simpleadapter.com.base.component.ApplicationComponent;
import simpleadapter.com.ble.BleManager;
import simpleadapter.com.ble.api.BleApi;
import simpleadapter.com.blescan.ApplySettingEarphoneApiImpl;
import simpleadapter.com.blescan.ApplySettingEarphoneApiImpl_Factory;
import simpleadapter.com.blescan.ApplySettingEarphoneApiImpl_MembersInjector;

public final class DaggerSettingComponent implements SettingComponent {
	private Provider<BleApi> bleApiProvider;

	private Provider<BleManager> bleManagerProvider;

	private Provider<Context> contextProvider;

	private Provider<SettingPresenterImpl> settingPresenterImplProvider;

	private MembersInjector<ApplySettingEarphoneApiImpl> applySettingEarphoneApiImplMembersInjector;

	private Provider<ApplySettingEarphoneApiImpl> applySettingEarphoneApiImplProvider;

	private MembersInjector<SettingPresenterImpl> settingPresenterImplMembersInjector;

	private MembersInjector<SettingActivity> settingActivityMembersInjector;

	private DaggerSettingComponent(Builder builder) {
		// The assert only runs when assertions are enabled. build already refuses a builder
		// without an application component.
		assert builder != null;
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	private void initialize(final Builder builder) {
		this.bleApiProvider =
				new Factory<BleApi>() {
					// The component is copied when initialize runs, so later calls on the builder
					// do not change what this provider reads.
					private final ApplicationComponent applicationComponent = builder.applicationComponent;

					@Override
					public BleApi get() {
						// Each get asks the application component again and turns a null result
						// into a NullPointerException carrying this message.
						return Preconditions.checkNotNull(
								applicationComponent.bleApi(),
								"Cannot return null from a non-@Nullable component method");
					}
				};
		this.bleManagerProvider =
				new Factory<BleManager>() {
					private final ApplicationComponent applicationComponent = builder.applicationComponent;

					@Override
					public BleManager get() {
						return Preconditions.checkNotNull(
								applicationComponent.bleManager(),
								"Cannot return null from a non-@Nullable component method");
					}
				};
		// Created before the implementation's provider because ApplySettingEarphoneApiImpl_Factory
		// takes this injector as an argument.
		this.applySettingEarphoneApiImplMembersInjector =
				ApplySettingEarphoneApiImpl_MembersInjector.create(bleApiProvider);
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
		// DoubleCheck.provider keeps the first instance it builds and returns it on every later
		// get, even across threads. Every presenter therefore shares one
		// ApplySettingEarphoneApiImpl.
		this.applySettingEarphoneApiImplProvider =
				DoubleCheck.provider(
						ApplySettingEarphoneApiImpl_Factory.create(
								applySettingEarphoneApiImplMembersInjector, contextProvider));
		this.settingPresenterImplMembersInjector =
				SettingPresenterImpl_MembersInjector.create(
						bleManagerProvider, applySettingEarphoneApiImplProvider, bleApiProvider);
		// This provider is not wrapped in DoubleCheck, so each get goes through the factory again.
		this.settingPresenterImplProvider =
				SettingPresenterImpl_Factory.create(settingPresenterImplMembersInjector, contextProvider);
		this.settingActivityMembersInjector =
				SettingActivity_MembersInjector.create(bleApiProvider, settingPresenterImplProvider);
	}

	@Override
	public void inject(SettingActivity activity) {
		settingActivityMembersInjector.injectMembers(activity);
	}

	public static final class Builder {
		private ApplicationComponent applicationComponent;

		private Builder() {}

		public SettingComponent build() {
			// Failing here, before construction, keeps initialize from capturing a null component.
			if (applicationComponent == null) {
				throw new IllegalStateException(
						ApplicationComponent.class.getCanonicalName() + " must be set");
			}
			return new DaggerSettingComponent(this);
		}

		public Builder applicationComponent(ApplicationComponent applicationComponent) {
			// A null argument throws immediately instead of surfacing later in build.
			this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
			return this;
		}
	}
}
