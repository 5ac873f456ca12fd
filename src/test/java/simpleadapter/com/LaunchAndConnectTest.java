/*
 * Drives the app under Robolectric from launch through scan, connection and handshake to Home,
 * with the earphone object from the Earphone base class, and checks screen order, the bytes the
 * app sends, stored preferences, toasts and the scan dialogs. Time moves forward in explicit
 * host.run steps, so each millisecond count fixes when an assertion is made; the dialog cases
 * press OK and check that the app scans again or asks the system.
 */
package simpleadapter.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import simpleadapter.com.base.dialog.TextDialogFragment;
import simpleadapter.com.base.util.ShareReferencesUtil;
import simpleadapter.com.ble.BleCacheUtil;
import simpleadapter.com.ble.api.ApiCommand;
import simpleadapter.com.blescan.BleScanActivity;
import simpleadapter.com.home.HomeActivity;
import simpleadapter.com.stubs.EarphoneStandIn;

@RunWith(RobolectricTestRunner.class)
public class LaunchAndConnectTest extends Earphone {
    /**
     * The application context, so preferences the app writes through it can be read back directly
     * here.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void firstLaunchSetsModesAndSplashOpensScanAfterThreeSeconds() {
        // Connect state starts at 1 so the test can see launch reset it to 0.
        BleCacheUtil.setConnectState(mContext, 1);
        host.launch();
        assertEquals(1, BleCacheUtil.getFirstMode(mContext));
        assertEquals(0, BleCacheUtil.getAptxMode(mContext));
        assertEquals(0, BleCacheUtil.getConnectState(mContext));
        // 2900 ms is still within the splash, and 2900 + 200 = 3100 ms is past the hand-over,
        // which pins it near 3 s.
        host.run(2900);
        assertTrue(host.current() instanceof SplashActivity);
        host.run(200);
        assertTrue(host.current() instanceof BleScanActivity);
    }

    @Test
    public void scanConnectsHandshakesAndAppliesThePresetOnHome() {
        launchToScan();
        findEarphone();
        connect();
        // Compares the full list from host.screens(), so an extra or reordered screen fails the
        // test.
        assertEquals(Arrays.asList("SplashActivity", "BleScanActivity", "HomeActivity"), host.screens());
        // The app ACKs the version, then sends the current preset's settings.
        assertArrayEquals(new byte[]{0x40}, earphone.lastParams(ApiCommand.Command.ACK));
        assertArrayEquals(new byte[]{0x0A}, earphone.lastParams(ApiCommand.Command.Music_Vol));
        assertArrayEquals(new byte[]{6, 6, 6, 6, 6, 6}, earphone.lastParams(ApiCommand.Command.Mic_Equalizer));
        assertNotNull(earphone.lastParams(ApiCommand.Command.Master_Vol));
        // With firmware "21" no K2_Mode command is recorded at all.
        assertNull(earphone.lastParams(ApiCommand.Command.K2_Mode));
        assertEquals(mContext.getString(R.string.common_connection_completed), ShadowToast.getTextOfLatestToast());
        // The connected address is stored under current_device_key; the scan test further down
        // relies on that key.
        assertEquals(ADDRESS, ShareReferencesUtil.getString(mContext, "current_device_key"));
    }

    @Test
    public void k2FirmwareChainSendsK2ModeAndTheMusicOffset() {
        // Replaced before launch, so the app reads firmware "31" during the handshake instead of
        // the default "21".
        earphone = new EarphoneStandIn(ADDRESS, -50, "31");
        launchToScan();
        findEarphone();
        connect();
        assertTrue(App.fwK2Support);
        assertNotNull(earphone.lastParams(ApiCommand.Command.K2_Mode));
        assertArrayEquals(new byte[]{0x14}, earphone.lastParams(ApiCommand.Command.Music_Vol));
        assertEquals(mContext.getString(R.string.common_connection_completedm10), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedDeviceIsTakenAtOnceOtherwiseTheStrongestAfterTheWindow() {
        // near reports -40 against the earphone's -50 given in setUpHost, and near is the one
        // connected once the window ends.
        EarphoneStandIn near = new EarphoneStandIn("00:11:22:33:44:66", -40, "21");
        launchToScan();
        earphone.advertise();
        near.advertise();
        // At 19000 ms the 20 s window is still open and neither device has been connected; the
        // next 1000 ms close it.
        host.run(19000);
        assertTrue(!near.acceptConnection() && !earphone.acceptConnection());
        host.run(1000);
        assertTrue(near.acceptConnection());

        // Next time the stored device ends the scan as soon as it is heard.
        host.close();
        host = new simpleadapter.com.stubs.AppHost();
        // With this address stored, a device heard at only -90 is connected within 100 ms instead
        // of after the full window.
        ShareReferencesUtil.setShareReferences(mContext, "current_device_key", ADDRESS);
        EarphoneStandIn stored = new EarphoneStandIn(ADDRESS, -90, "21");
        host.show(BleScanActivity.class);
        stored.advertise();
        host.run(100);
        assertTrue(stored.acceptConnection());
    }

    @Test
    public void bluetoothOffShowsEnableDialogEachTimeThenAsksTheSystem() {
        // Bluetooth is switched off on the shadow adapter before launch, so the first scan attempt
        // fails.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        launchToScan();
        dialogShowsEachTimeAndAsksTheSystem(R.string.common_turn_on_bluetooth, BluetoothAdapter.ACTION_REQUEST_ENABLE);
    }

    @Test
    public void missingLocationPermissionIsRequested() {
        // Both location permissions are denied, and the app requests them, coarse first, without
        // showing a text dialog.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        launchToScan();
        assertEquals(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                shadowOf(host.current()).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(shown((FragmentActivity) host.current(), TextDialogFragment.class));
    }

    @Test
    public void locationOffShowsGpsDialogEachTimeThenOpensLocationSettings() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With both providers off, the test expects the GPS dialog.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        launchToScan();
        dialogShowsEachTimeAndAsksTheSystem(R.string.common_turn_on_gps, Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    @Test
    public void noDeviceShowsNotFoundDialogAndOkRescans() {
        launchToScan();
        // Nothing advertises, so the whole 20 s window passes empty.
        host.run(20000);
        FragmentActivity scan = (FragmentActivity) host.current();
        // Two rounds show that OK closes the dialog and starts a new 20 s scan that fails the same
        // way.
        for (int attempt = 0; attempt < 2; attempt++) {
            TextDialogFragment dialog = shown(scan, TextDialogFragment.class);
            assertMessage(dialog, R.string.common_not_found_device);
            click(dialog, R.id.text_dialog_right_button);
            assertNull(shown(scan, TextDialogFragment.class));
            host.run(20000);
        }
        // The rescan then finds the earphone and connects.
        click(shown(scan, TextDialogFragment.class), R.id.text_dialog_right_button);
        findEarphone();
        connect();
        assertTrue(host.current() instanceof HomeActivity);
    }

    @Test
    public void earphoneWithTheReversedUuidsConnectsToo() {
        earphone.useReversalUuids();
        launchToScan();
        findEarphone();
        connect();
        assertTrue(host.current() instanceof HomeActivity);
    }

    @Test
    public void leavingTheScanScreenBeforeTheVersionComesStartsNothing() {
        launchToScan();
        findEarphone();
        // Leaves the scan screen after the earphone is found but before it connects; the earphone
        // still accepts, yet 4000 ms later neither Home nor the settings have appeared.
        host.back();
        assertTrue(earphone.acceptConnection());
        host.run(4000);
        assertTrue(!host.screens().contains("HomeActivity"));
        assertNull(earphone.lastParams(ApiCommand.Command.Music_Vol));
    }

    @Test
    public void lostLinkShowsDisconnectDialogAndOkRescans() {
        HomeActivity home = reachHome("21");
        earphone.dropLink();
        host.settle();
        TextDialogFragment dialog = shown(home, TextDialogFragment.class);
        assertMessage(dialog, R.string.common_disconnect_device);
        click(dialog, R.id.text_dialog_right_button);
        findEarphone();
        connect();
        assertTrue(host.current() instanceof HomeActivity);
        // A second HomeActivity instance, not the old one, is current after reconnecting.
        assertTrue(host.current() != home);
    }

    /** The dialog shows on each failed scan; its OK asks the system, whose answer scans again. */
    private void dialogShowsEachTimeAndAsksTheSystem(int messageId, String action) {
        FragmentActivity scan = (FragmentActivity) host.current();
        for (int attempt = 0; attempt < 2; attempt++) {
            TextDialogFragment dialog = shown(scan, TextDialogFragment.class);
            assertMessage(dialog, messageId);
            click(dialog, R.id.text_dialog_right_button);
            // Each OK must produce a system request with the expected action, answered here as if
            // the user accepted.
            Intent request = host.nextSystemRequest();
            assertEquals(action, request.getAction());
            // The setting is still off, so the scan that follows fails again.
            host.answer(request, android.app.Activity.RESULT_OK);
        }
    }

    private void assertMessage(TextDialogFragment dialog, int messageId) {
        assertNotNull("no dialog is shown", dialog);
        // Reads the shown message text and compares it with the string resource.
        assertEquals(mContext.getString(messageId),
                ((TextView) dialog.getView().findViewById(R.id.text_dialog_message)).getText().toString());
    }
}
