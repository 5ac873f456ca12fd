package simpleadapter.com.setting;

import dagger.Component;

import simpleadapter.com.base.component.ApplicationComponent;
import simpleadapter.com.base.scope.PerActivity;

/**
 * The settings screen's graph, on top of ApplicationComponent.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class)
public interface SettingComponent {
    void inject(SettingActivity activity);
}
