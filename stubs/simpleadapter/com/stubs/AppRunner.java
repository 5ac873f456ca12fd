package simpleadapter.com.stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import simpleadapter.com.base.util.HexUtil;

/**
 * The start command (see README): runs the app under Robolectric from the manifest's launcher
 * activity with the earphone stand-in switched on, and prints each screen it reaches and what the
 * earphone received. Set -Dfirmware=31 to run it with K2 firmware.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {
    @Test
    public void run() {
        AppHost host = new AppHost();
        EarphoneStandIn earphone = new EarphoneStandIn("00:11:22:33:44:55", -50,
                System.getProperty("firmware", "21"));
        host.launch();
        host.run(3000);
        while (!earphone.advertise()) {
            host.run(100);
        }
        host.run(20000);
        while (!earphone.acceptConnection()) {
            host.run(100);
        }
        host.run(5000);
        System.out.println("Screens: " + host.screens());
        for (byte[] frame : earphone.frames()) {
            System.out.println("Earphone received: " + HexUtil.bytesToHex(frame));
        }
        System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
    }
}
