/*
 * Splash screen that waits three seconds, then opens the scan screen through App.ScanIntent and
 * finishes. onCreate uses AppLaunchChecker to tell a first launch from later ones, sets the
 * first-launch and aptX defaults in BleCacheUtil on the first launch, and resets the cached
 * connect state to 0 each time. The timer starts in onResume and is unsubscribed in onPause, so
 * leaving the screen and coming back restarts the full delay. The back button does nothing while
 * the splash is shown.
 */
package simpleadapter.com;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.AppLaunchChecker;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import simpleadapter.com.base.activity.BaseActivity;
import simpleadapter.com.base.util.LogUtils;
import simpleadapter.com.ble.BleCacheUtil;

public class SplashActivity extends BaseActivity {
    /**
     * Milliseconds, as passed to Observable.timer with TimeUnit.MILLISECONDS.
     */
    private static final long DELAY_TIME = 3000;

    private Subscription mSubscription;

    private Observer mObserver = new Observer() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Object o) {
            // Runs on the main thread because of observeOn, so starting the activity and finishing
            // are done from the UI thread.
            startActivity(App.ScanIntent);
            finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // hasStartedFromLauncher is true only after onActivityCreate has recorded a launcher
        // start, so the first-launch branch runs until that happens.
        if (AppLaunchChecker.hasStartedFromLauncher(this)) {
            LogUtils.logDebug("onCreate: not First Time");
            BleCacheUtil.getFirstMode(App.getInstance().getApplicationContext());
        } else {
            LogUtils.logDebug("onCreate: First Time");
            BleCacheUtil.setFirstMode(App.getInstance().getApplicationContext(), 1);
            BleCacheUtil.setAptxMode(App.getInstance().getApplicationContext(), 0);
        }
        BleCacheUtil.setConnectState(App.getInstance().getApplicationContext(), 0);
        // Must come after the check above; calling it first would record the launch before it is
        // tested, and a first launch would take the not-first branch.
        AppLaunchChecker.onActivityCreate(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unsubscribing stops a pending timer, so the scan screen does not open after the user has
        // left the splash.
        mSubscription.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSubscription = Observable.timer(DELAY_TIME, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(mObserver);
    }

    @Override
    public void onBackPressed() {

    }
}
