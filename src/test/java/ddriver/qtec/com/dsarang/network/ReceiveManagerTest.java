/*
 * Feeds replies straight into ReceiveManager.recv and checks the Message it builds, then sends two
 * requests through HttpManager with separate callbacks. A reply with no text, or an HTML error
 * page, must come back with arg1 -1, and the error page carries a String in obj. Each callback
 * must receive only the procedure it sent.
 */
package ddriver.qtec.com.dsarang.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ddriver.qtec.com.dsarang.Device;
import ddriver.qtec.com.dsarang.http.HttpManager;
import ddriver.qtec.com.dsarang.http.Procedure;

/** ReceiveManager.recv, which reads the web API's replies into DataManager. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveManagerTest {
    private ReceiveManager recv;
    private Device device;

    @Before
    public void setUp() {
        // The Device is only used for runUntil, which polls while the HTTP replies arrive.
        device = new Device();
        recv = ReceiveManager.getInstance();
    }

    @Test
    public void emptyOrBrokenReplyTakesTheErrorPath() {
        Message empty = recv.recv(Procedure.ie_RIDER_AGREEMENT, "");
        assertEquals(-1, empty.arg1);
        Message broken = recv.recv(Procedure.INIRiderAppReqrealbill2, "<html>502</html>");
        assertEquals(-1, broken.arg1);
        assertTrue(broken.obj instanceof String);
    }

    @Test
    public void eachReplyGoesToTheScreenThatAskedForIt() throws Exception {
        Device.standIns();
        List<Procedure> first = new ArrayList<>();
        List<Procedure> second = new ArrayList<>();
        HttpManager http = HttpManager.getInstance();
        http.send((msg, proc) -> first.add(proc), Procedure.ie_RIDER_AGREEMENT, false, false, false, "_RPda=01000000000");
        http.send((msg, proc) -> second.add(proc), Procedure.ie_RIDER_AGREEMENTFEEOK, false, false, false, "_RPda=01000000000");
        // Both replies are awaited together, since they may arrive in either order.
        assertTrue(device.runUntil(() -> first.size() + second.size() == 2, 10000));
        assertEquals(Arrays.asList(Procedure.ie_RIDER_AGREEMENT), first);
        assertEquals(Arrays.asList(Procedure.ie_RIDER_AGREEMENTFEEOK), second);
    }
}
