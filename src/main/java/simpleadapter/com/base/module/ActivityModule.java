package simpleadapter.com.base.module;

import android.support.v7.app.AppCompatActivity;

import dagger.Module;

/**
 * Activity-scoped module. It provides nothing yet; the component builders accept it and drop it.
 */
@Module
public class ActivityModule {

    public ActivityModule(AppCompatActivity activity) {
    }
}
