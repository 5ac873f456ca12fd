/*
 * Checks the one-command-at-a-time queue by toggling the home screen's wind-cut switch while the
 * earphone object is set to answer with NACK, with silence, or with ACK. Frames are counted from
 * the earphone object's record of written frames, and virtual time is moved on with host.run, so
 * each assertion pins how many writes have happened by a given moment.
 */
package simpleadapter.com.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import simpleadapter.com.Earphone;
import simpleadapter.com.R;
import simpleadapter.com.ble.api.ApiCommand;
import simpleadapter.com.stubs.EarphoneStandIn;

/** The command queue: one command in flight, NACK resends, timeout resends and the timeout. */
@RunWith(RobolectricTestRunner.class)
public class CommandQueueTest extends Earphone {

    /**
     * Counts written frames whose byte 1, the command id after the start byte, matches this
     * command.
     */
    private int countOf(ApiCommand.Command command) {
        int count = 0;
        for (byte[] frame : earphone.frames()) {
            if (frame[1] == command.commandId) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void nackIsResentThreeTimesThenTheNextCommandGoes() {
        reachHome("21");
        // From here every Wind_Cut write is answered with NACK, so the click below starts the
        // resend cycle.
        earphone.replyTo(ApiCommand.Command.Wind_Cut, EarphoneStandIn.Reply.NACK);
        click(R.id.home_wind_cut_switch);
        host.run(200);
        // The first write and three resends, then the fourth NACK ends it.
        assertEquals(4, countOf(ApiCommand.Command.Wind_Cut));
        // Switching to ACK before the second click shows the queue is free again: one more frame
        // goes and is accepted.
        earphone.replyTo(ApiCommand.Command.Wind_Cut, EarphoneStandIn.Reply.ACK);
        click(R.id.home_wind_cut_switch);
        host.run(100);
        assertEquals(5, countOf(ApiCommand.Command.Wind_Cut));
        // The second click has turned the switch back, so the fifth frame carries 0x00.
        assertArrayEquals(new byte[]{0x00}, earphone.lastParams(ApiCommand.Command.Wind_Cut));
    }

    @Test
    public void silenceIsResentEvery500msThenTimesOutAndFreesTheQueue() {
        reachHome("21");
        // With no reply at all, only the resend timer and the timeout can move the queue on.
        earphone.replyTo(ApiCommand.Command.Wind_Cut, EarphoneStandIn.Reply.NONE);
        click(R.id.home_wind_cut_switch);
        // Writes at 0, 500, 1000 and 1500 ms give the four frames counted below.
        host.run(1500);
        assertEquals(4, countOf(ApiCommand.Command.Wind_Cut));
        earphone.replyTo(ApiCommand.Command.Wind_Cut, EarphoneStandIn.Reply.ACK);
        click(R.id.home_wind_cut_switch);
        // 200 ms later the first command is still in flight, so the second click's frame waits in
        // the queue.
        host.run(200);
        assertEquals("held while the first is in flight", 4, countOf(ApiCommand.Command.Wind_Cut));
        // The timeout at 2 s frees the queue, and the next command goes.
        host.run(500);
        assertEquals(5, countOf(ApiCommand.Command.Wind_Cut));
    }
}
