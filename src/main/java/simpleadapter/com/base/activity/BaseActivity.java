/*
 * Base activity for the app's screens. It calls the initializeInjector hook right after
 * super.onCreate and, on every resume, reads the saved skin id from shared preferences and sets
 * the matching drawable as the window background. Subclasses override initializeInjector and can
 * reach the Dagger graph through getApplicationComponent and getActivityModule.
 */
package simpleadapter.com.base.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import simpleadapter.com.App;
import simpleadapter.com.Constants;
import simpleadapter.com.R;
import simpleadapter.com.base.component.ApplicationComponent;
import simpleadapter.com.base.module.ActivityModule;
import simpleadapter.com.base.util.ShareReferencesUtil;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeInjector();
    }

    /**
     * Empty hook that subclasses override to inject dependencies; it runs during onCreate, before
     * the subclass's own onCreate code after its super call.
     */
    protected void initializeInjector() {

    }

    protected ApplicationComponent getApplicationComponent() {
        return ((App) getApplication()).getApplicationComponent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The skin is applied again on each resume, so a skin saved on another screen shows when
        // the user returns here.
        int skinId = ShareReferencesUtil.getShareReferencesInt(this, Constants.ShareReferencesKey.SKIN_ID_KEY);
        changeSkin(skinId);
    }

    protected ActivityModule getActivityModule() {
        // Builds a new ActivityModule bound to this activity on each call.
        return new ActivityModule(this);
    }

    protected void changeSkin(int skinId) {
        Drawable drawable;
        switch (skinId) {
            case Constants.SkinType.BROWN:
                drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.skin_brown);
                break;
            case Constants.SkinType.BLUE:
                drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.skin_blue);
                break;
            case Constants.SkinType.BLACK:
            default:
                drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.skin_black);
                break;
        }
        getWindow().getDecorView().setBackground(drawable);
    }
}
