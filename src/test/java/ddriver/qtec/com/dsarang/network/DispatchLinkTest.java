/*
 * Tests the app's link to DispatchServer and the FCM wake-up: the order list after login, an admin
 * message, reconnection after a dropped connection, a login brought by an Arrive push, and the
 * push token reaching the server. The tests read server.received, the commands the server took in
 * arrival order, and check DataManager and the screen for what the app made of them.
 */
package ddriver.qtec.com.dsarang.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import ddriver.qtec.com.dsarang.AppResources;
import ddriver.qtec.com.dsarang.Device;
import ddriver.qtec.com.dsarang.fcm.FcmMessagingService;
import ddriver.qtec.com.dsarang.manager.AppManager;
import ddriver.qtec.com.dsarang.manager.DataManager;
import stubs.DispatchServer;

@RunWith(RobolectricTestRunner.class)
public class DispatchLinkTest {
    @Test
    public void loginShowsTheNearbyOrdersOfTheStandIn() throws Exception {
        Device device = Device.loggedIn();
        assertEquals(4, DataManager.getInstance().ListOrder.size());
        ListView list = device.top().findViewById(AppResources.id.lv_order_list);
        // the two orders within the 200 m radius, and the list's footer
        assertEquals(3, list.getAdapter().getCount());
        Set<String> shown = new HashSet<>();
        // Only the first two rows are orders. Index 2 is the footer, so it is never cast to
        // ObjOrder.
        for (int i = 0; i < 2; i++) {
            shown.add(((DataManager.ObjOrder) list.getAdapter().getItem(i)).SMemo);
        }
        assertEquals(new HashSet<>(Arrays.asList("대구 중구 동성로 12", "대구 중구 국채보상로 600")), shown);
        // one of the apps the centre asks about is installed on the device, and is reported
        DispatchServer server = DispatchServer.get();
        assertTrue(device.runUntil(() -> server.received.contains(1027), 5000));
    }

    @Test
    public void adminMessageIsShownAfterLogin() throws Exception {
        DispatchServer server = Device.standIns();
        Device.paid(server.riders.get(0));
        server.adminMessage = "오늘 22시 서버 점검";
        Device device = new Device().launch();
        assertTrue(device.runUntil(() -> device.describe().contains("오늘 22시 서버 점검"), 30000));
    }

    @Test
    public void droppedConnectionReconnectsAndLogsInAgain() throws Exception {
        Device device = Device.loggedIn();
        DispatchServer server = DispatchServer.get();
        // Counting the 103s before the drop lets the wait tell a new one from the earlier ones.
        // After that, 1001 must arrive after the latest 103.
        int logins = Collections.frequency(server.received, 103);
        server.dropAll();
        assertTrue(device.runUntil(() -> Collections.frequency(server.received, 103) > logins, 30000));
        assertTrue(device.runUntil(() -> server.received.lastIndexOf(1001) > server.received.lastIndexOf(103), 10000));
    }

    @Test
    public void arrivePushBringsTheLoginThatTheDownCentreMissed() throws Exception {
        DispatchServer server = Device.standIns();
        Device.paid(server.riders.get(0));
        // While the server is down, the launch must end on the screen with ErrorManager's title.
        // The server is brought back before the push, so the login the push brings can succeed.
        server.down = true;
        Device device = new Device().launch();
        assertTrue(device.runUntil(() -> device.describe().contains(ErrorManager.getTitle()), 30000));
        server.down = false;
        // the centre asks FCM to wake the rider's app
        FcmMessagingService fcm = Robolectric.setupService(FcmMessagingService.class);
        fcm.onMessageReceived(new RemoteMessage.Builder("rider@fcm").addData("fcm_key", "Arrive").build());
        assertTrue(device.runUntil(() -> server.received.contains(103), 10000));
    }

    @Test
    public void pushTokenGoesToTheServerAtLogin() throws Exception {
        DispatchServer server = Device.standIns();
        server.riders.get(0).feeAgreed = true;
        Device device = new Device();
        AppManager.getInstance().m_fcm_token = "fcm-token-1"; // as Play services hands it to getToken's listener
        device.launch();
        // The token set before launch must end up stored on the first rider at the server.
        assertTrue(device.runUntil(() -> "fcm-token-1".equals(server.riders.get(0).token), 30000));
    }
}
