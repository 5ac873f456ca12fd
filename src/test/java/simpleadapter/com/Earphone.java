package simpleadapter.com;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.After;
import org.junit.Before;

import java.util.List;

import rx.plugins.RxJavaHooks;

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
        RxJavaHooks.reset();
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

    /** The dialog fragment of this class the activity shows, or null. */
    protected static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (type.isInstance(fragment) && fragment.isAdded()) {
                    return type.cast(fragment);
                }
            }
        }
        return null;
    }

    /** Clicks the view with this id inside the fragment's view. */
    protected void click(Fragment fragment, int id) {
        assertNotNull(fragment);
        View view = fragment.getView().findViewById(id);
        view.performClick();
        host.settle();
    }

    /** Clicks the view with this id on the current screen. */
    protected void click(int id) {
        host.current().findViewById(id).performClick();
        host.settle();
    }
}
