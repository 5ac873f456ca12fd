/*
 * Creates PresetPresenterImpl instances for injection: get builds a new presenter from the
 * provided Context and then runs the members injector on it.
 */
package simpleadapter.com.preset;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PresetPresenterImpl_Factory implements Factory<PresetPresenterImpl> {
    private final MembersInjector<PresetPresenterImpl> presetPresenterImplMembersInjector;

    private final Provider<Context> contextProvider;

    public PresetPresenterImpl_Factory(
            MembersInjector<PresetPresenterImpl> presetPresenterImplMembersInjector,
            Provider<Context> contextProvider) {
        // These asserts only run when assertions are enabled; otherwise a null argument is stored
        // and fails on the first get.
        assert presetPresenterImplMembersInjector != null;
        this.presetPresenterImplMembersInjector = presetPresenterImplMembersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public PresetPresenterImpl get() {
        // Each get call makes a new presenter with a Context from contextProvider;
        // MembersInjectors.injectMembers returns that same instance after injecting it.
        return MembersInjectors.injectMembers(
                presetPresenterImplMembersInjector,
                new PresetPresenterImpl(contextProvider.get()));
    }

    public static Factory<PresetPresenterImpl> create(
            MembersInjector<PresetPresenterImpl> presetPresenterImplMembersInjector,
            Provider<Context> contextProvider) {
        // Static factory method that just calls the constructor with both arguments.
        return new PresetPresenterImpl_Factory(
                presetPresenterImplMembersInjector, contextProvider);
    }
}
