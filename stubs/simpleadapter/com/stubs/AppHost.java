package simpleadapter.com.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import simpleadapter.com.App;
import simpleadapter.com.ble.service.BluetoothLeService;

/**
 * STAND-IN for the Android host, played under Robolectric: Bluetooth and location are on and
 * permitted, the app's BluetoothLeService is bound as the manifest declares it, every activity the
 * app starts is created and shown on top of a back stack, a finished one is destroyed and its
 * result handed to the one below, and time passes on one virtual clock for both RxJava's
 * computation timers and the main looper.
 */
public class AppHost {
    /** The step in which both clocks advance together. */
    private static final long TICK_MS = 10;

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final TestScheduler mClock = new TestScheduler();
    private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
    /** The request code each screen on the stack was started with, -1 for none. */
    private final List<Integer> mRequestCodes = new ArrayList<>();
    private final List<ShadowActivity.IntentForResult> mStarts = new ArrayList<>();
    private final List<String> mScreens = new ArrayList<>();
    /** Requests the app made of the system (enable Bluetooth, settings, permissions), unanswered. */
    private final List<Intent> mSystemRequests = new ArrayList<>();

    public AppHost() {
        App.fwK2Support = false;
        App.musicVolK2Offset = 0;
        RxJavaHooks.setOnComputationScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return mClock;
            }
        });
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        LocationManager locationManager = (LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        shadowOf(mApp).setComponentNameAndServiceForBindService(
                new ComponentName(mApp, BluetoothLeService.class), service.onBind(null));
    }

    /** Starts the app as the launcher does, from the manifest's launcher activity. */
    public Activity launch() {
        Intent launcher = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        start(launcher, -1);
        return current();
    }

    /** Shows an activity directly, as if the app had started it. */
    public <T extends Activity> T show(Class<T> activityClass) {
        start(new Intent(mApp, activityClass), -1);
        return activityClass.cast(current());
    }

    public Activity current() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).get();
    }

    /** The simple names of the screens shown so far, in order. */
    public List<String> screens() {
        return mScreens;
    }

    /** Runs the main looper's due work and follows the app's activity changes. */
    public void settle() {
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            Intent intent;
            while ((intent = shadowOf(mApp).getNextStartedActivity()) != null) {
                if (intent.getComponent() == null) {
                    mSystemRequests.add(intent);
                } else {
                    start(intent, requestCodeOf(intent));
                    changed = true;
                }
            }
            for (int i = mStack.size() - 1; i >= 0; i--) {
                if (mStack.get(i).get().isFinishing()) {
                    finish(i);
                    changed = true;
                }
            }
        }
    }

    /** Lets time pass: virtual for RxJava timers and the main looper alike. */
    public void run(long millis) {
        for (long passed = 0; passed < millis; passed += TICK_MS) {
            settle();
            mClock.advanceTimeBy(TICK_MS, java.util.concurrent.TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TICK_MS));
        }
        settle();
    }

    /** The oldest request the app made of the system and has not had answered, or null. */
    public Intent nextSystemRequest() {
        settle();
        return mSystemRequests.isEmpty() ? null : mSystemRequests.remove(0);
    }

    /** The system answers the request, as its screen or dialog closes, to the current screen. */
    public void answer(Intent request, int resultCode) {
        shadowOf(current()).callOnActivityResult(requestCodeOf(request), resultCode, null);
        settle();
    }

    /**
     * Closes every screen still open, as the system does when the app's process ends, and gives
     * RxJava back its own clock.
     */
    public void close() {
        while (!mStack.isEmpty()) {
            ActivityController<? extends Activity> controller = mStack.remove(mStack.size() - 1);
            mRequestCodes.remove(mRequestCodes.size() - 1);
            controller.pause().stop().destroy();
        }
        settle();
        RxJavaHooks.reset();
    }

    /** The current screen is paused and resumed, as when a system dialog covers it a while. */
    public void pauseAndResume() {
        mStack.get(mStack.size() - 1).pause().resume();
        settle();
    }

    /** Presses the system back key on the current screen. */
    public void back() {
        current().onBackPressed();
        settle();
    }

    private int requestCodeOf(Intent intent) {
        for (ActivityController<? extends Activity> controller : mStack) {
            ShadowActivity.IntentForResult forResult;
            while ((forResult = shadowOf(controller.get()).getNextStartedActivityForResult()) != null) {
                mStarts.add(forResult);
            }
        }
        for (ShadowActivity.IntentForResult forResult : mStarts) {
            if (forResult.intent.filterEquals(intent)) {
                mStarts.remove(forResult);
                return forResult.requestCode;
            }
        }
        return -1;
    }

    private void start(Intent intent, int requestCode) {
        if (!mStack.isEmpty() && !current().isFinishing()) {
            mStack.get(mStack.size() - 1).pause().stop();
        }
        Class<? extends Activity> activityClass;
        try {
            activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent);
        mStack.add(controller);
        mRequestCodes.add(requestCode);
        mScreens.add(activityClass.getSimpleName());
        controller.setup();
    }

    private void finish(int index) {
        ActivityController<? extends Activity> controller = mStack.remove(index);
        int requestCode = mRequestCodes.remove(index);
        Activity finished = controller.get();
        boolean wasOnTop = index == mStack.size();
        if (wasOnTop) {
            controller.pause().stop();
        }
        controller.destroy();
        if (wasOnTop && !mStack.isEmpty()) {
            ActivityController<? extends Activity> below = mStack.get(mStack.size() - 1);
            if (requestCode >= 0) {
                ShadowActivity shadow = shadowOf(finished);
                shadowOf(below.get()).callOnActivityResult(requestCode, shadow.getResultCode(), shadow.getResultIntent());
            }
            if (!below.get().isFinishing()) {
                below.restart().resume();
            }
        }
    }
}
