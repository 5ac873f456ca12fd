/*
 * Sets PresetActivity's presenter field from a Provider; injectMembers takes a value from the
 * provider on each call and rejects a null activity with a NullPointerException.
 */
package simpleadapter.com.preset;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PresetActivity_MembersInjector
        implements MembersInjector<PresetActivity> {
    private final Provider<PresetPresenterImpl> mPresetPresenterProvider;

    public PresetActivity_MembersInjector(
            Provider<PresetPresenterImpl> mPresetPresenterProvider) {
        // The assert only runs when assertions are enabled; otherwise a null provider is stored
        // and fails later in injectMembers.
        assert mPresetPresenterProvider != null;
        this.mPresetPresenterProvider = mPresetPresenterProvider;
    }

    public static MembersInjector<PresetActivity> create(
            Provider<PresetPresenterImpl> mPresetPresenterProvider) {
        return new PresetActivity_MembersInjector(mPresetPresenterProvider);
    }

    @Override
    public void injectMembers(PresetActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mPresetPresenter = mPresetPresenterProvider.get();
    }

    /**
     * Static form that injects one instance without building an injector object.
     */
    public static void injectMPresetPresenter(
            PresetActivity instance,
            Provider<PresetPresenterImpl> mPresetPresenterProvider) {
        instance.mPresetPresenter = mPresetPresenterProvider.get();
    }
}
