/*
 * Per-activity Dagger component that builds on the application component and exposes the current
 * AppCompatActivity.
 */
package simpleadapter.com.base.component;

import android.support.v7.app.AppCompatActivity;

import dagger.Component;

import simpleadapter.com.base.module.ActivityModule;
import simpleadapter.com.base.scope.PerActivity;

@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {
    AppCompatActivity activity();
}
