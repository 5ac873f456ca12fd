/*
 * Builds HomePresenterImpl instances. get() calls the Context-only constructor and then runs the
 * members injector on the new object, so the @Inject fields are still null inside the constructor.
 * create() is a static shortcut for the constructor.
 */
package simpleadapter.com.home;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HomePresenterImpl_Factory implements Factory<HomePresenterImpl> {
  private final MembersInjector<HomePresenterImpl> homePresenterImplMembersInjector;
  private final Provider<Context> contextProvider;

  public HomePresenterImpl_Factory(
      MembersInjector<HomePresenterImpl> homePresenterImplMembersInjector,
      Provider<Context> contextProvider) {
    // The null asserts run only when Java assertions are enabled, so they do not stop a null
    // provider at runtime otherwise.
    assert homePresenterImplMembersInjector != null;
    this.homePresenterImplMembersInjector = homePresenterImplMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public HomePresenterImpl get() {
    return MembersInjectors.injectMembers(
        homePresenterImplMembersInjector, new HomePresenterImpl(contextProvider.get()));
  }

  public static Factory<HomePresenterImpl> create(
      MembersInjector<HomePresenterImpl> homePresenterImplMembersInjector,
      Provider<Context> contextProvider) {
    return new HomePresenterImpl_Factory(homePresenterImplMembersInjector, contextProvider);
  }
}
