package ddriver.qtec.com.dsarang.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ddriver.qtec.com.dsarang.Device;
import ddriver.qtec.com.dsarang.http.Procedure;

/** ReceiveManager.recv, which reads the web API's replies into DataManager. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveManagerTest {
    private ReceiveManager recv;

    @Before
    public void setUp() {
        new Device();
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
}
