/*
 * Declares the per-activity Dagger component. It depends on ApplicationComponent for shared
 * objects and offers one injection point, HomeActivity.
 */
package simpleadapter.com.home;

import dagger.Component;

import simpleadapter.com.base.component.ApplicationComponent;
import simpleadapter.com.base.module.ActivityModule;
import simpleadapter.com.base.scope.PerActivity;

@PerActivity
@Component(dependencies = {ApplicationComponent.class}, modules = {ActivityModule.class, HomeModule.class})
public interface HomeComponent {
    void inject(HomeActivity activity);
}
