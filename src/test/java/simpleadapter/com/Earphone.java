package simpleadapter.com;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;

import java.util.List;

import simpleadapter.com.home.HomeActivity;
import simpleadapter.com.stubs.AppHost;
import simpleadapter.com.stubs.EarphoneStandIn;

/**
 * Base of the app's tests: a Robolectric host and the earphone stand-in, with the steps the app
 * takes from launch to Home.
 */
public abstract class Earphone {
    protected static final String ADDRESS = "00:11:22:33:44:55";
    protected AppHost host;
    protected EarphoneStandIn earphone;

    @Before
    public void setUpHost() {
        host = new AppHost();
        earphone = new EarphoneStandIn(ADDRESS, -50, "21");
    }

    @After
    public void closeApp() {
        host.close();
    }

    /** Launches the app and lets the splash hand over to the scan screen. */
    protected void launchToScan() {
        host.launch();
        host.run(3000);
    }

    /** Lets the running scan find the earphone and waits out the 20 s window. */
    protected void findEarphone() {
        assertTrue("no scan is running", earphone.advertise());
        host.run(20000);
    }

    /**
     * Accepts the app's connection and runs the version handshake and the settings chain, which
     * with K2 firmware holds about 3 s for the K2 reply.
     */
    protected void connect() {
        assertTrue("the app did not connect", earphone.acceptConnection());
        host.run(4000);
    }

    /** From launch to Home with the given firmware digits ("21", or "31" for K2). */
    protected HomeActivity reachHome(String firmware) {
        earphone = new EarphoneStandIn(ADDRESS, -50, firmware);
        launchToScan();
        findEarphone();
        connect();
        assertTrue(host.current() instanceof HomeActivity);
        earphone.forget();
        return (HomeActivity) host.current();
    }

    /** The dialog fragment of this class the activity shows, also inside another one, or null. */
    protected static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        return shown(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        List<Fragment> fragments = manager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isAdded()) {
                    if (type.isInstance(fragment)) {
                        return type.cast(fragment);
                    }
                    T inner = shown(fragment.getChildFragmentManager(), type);
                    if (inner != null) {
                        return inner;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Drags a seek bar's thumb from one point of its track to another, as a finger does (both
     * points 0..1), then lets the thumb settle.
     */
    protected void drag(View bar, float from, float to) {
        float width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float y = bar.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN,
                bar.getPaddingLeft() + from * width, y, 0));
        for (int step = 1; step <= 10; step++) {
            float x = bar.getPaddingLeft() + (from + (to - from) * step / 10f) * width;
            bar.dispatchTouchEvent(MotionEvent.obtain(time, time + step, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 11, MotionEvent.ACTION_UP,
                bar.getPaddingLeft() + to * width, y, 0));
        host.run(500);
    }

    /** Clicks the view with this id inside the fragment's view, and lets the link answer. */
    protected void click(Fragment fragment, int id) {
        assertNotNull(fragment);
        View view = fragment.getView().findViewById(id);
        view.performClick();
        host.run(100);
    }

    /** Clicks the view with this id on the current screen, and lets the link answer. */
    protected void click(int id) {
        host.current().findViewById(id).performClick();
        host.run(100);
    }
}
