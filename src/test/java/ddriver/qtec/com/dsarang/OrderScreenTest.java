/*
 * Exercises the order list screen. Tests push frames from the DispatchServer or change its
 * records, then tap rows, tabs, dialogs and settings and poll until the list, the top activity, a
 * toast or the server's received codes show the effect. shown() reads the adapter count without
 * the footer row, and doneTab() marks an order done for the first rider before asking the Device
 * for the done list, so the list already holds it. Device and server are taken in logIn before
 * each test.
 */
package ddriver.qtec.com.dsarang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ddriver.qtec.com.dsarang.dialog.DialogOrderReq;
import ddriver.qtec.com.dsarang.manager.DataManager;
import stubs.DispatchServer;

/** The order screen's jobs (ActivityOrder) against the dispatch stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreenTest {
    private Device device;
    private DispatchServer server;

    @Before
    public void logIn() throws Exception {
        device = Device.loggedIn();
        server = DispatchServer.get();
    }

    private ListView orders() {
        // Looks the list up on whatever activity is on top; callers are on ActivityOrder.
        return device.top().findViewById(AppResources.id.lv_order_list);
    }

    /** Order rows shown, without the list's footer. */
    private int shown() {
        // Runs 300 ms first so pending list updates land; with the seeded data the order view
        // shows 2, so one pushed order makes 3.
        device.run(300);
        return orders().getAdapter().getCount() - 1;
    }

    /** A new open order at the centre, pushed to the riders as 2001. */
    private void pushNewOrder(int id, String start, String dest, double lat, double lon, int cost) {
        // The record is added to server.orders before the push, so later lookups of the id at the
        // server find it.
        DispatchServer.Order o = new DispatchServer.Order();
        o.id = id;
        o.start = start;
        o.dest = dest;
        o.memo = "";
        o.lat = lat;
        o.lon = lon;
        o.cost = cost;
        server.orders.add(o);
        // server.order(o) builds the frame from the record, so every field must be set first.
        server.pushAll(2001, server.order(o));
    }

    @Test
    public void pushedOrderIsListedAndRemovedOrderLeaves() throws Exception {
        pushNewOrder(5100, "대구 중구 동성로 50", "대구 동구 신암동 1", 35.8715, 128.6015, 13000);
        assertTrue(device.runUntil(() -> shown() == 3, 5000));
        // 4002 with the id and 1 takes the order off the list, back to 2 rows.
        server.pushAll(4002, new DispatchServer.Frame().i(5100, 1));
        assertTrue(device.runUntil(() -> shown() == 2, 5000));
    }

    @Test
    public void askingForAnOrderOpensItsOffer() {
        assertTrue(device.runUntil(() -> orders().getChildCount() > 0, 5000));
        // The first row's order is read before the click so its id can be checked at the server
        // afterwards.
        DataManager.ObjOrder first = (DataManager.ObjOrder) orders().getAdapter().getItem(0);
        device.click(orders().getChildAt(0));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogOrderReq);
        device.click(ShadowDialog.getLatestDialog().findViewById(AppResources.id.btn_dlg_ok));
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityOrderDetail, 10000));
        // 5024 reaching the server ends the request; the order is then state 3 with the first
        // rider.
        assertTrue(device.runUntil(() -> server.received.contains(5024), 5000));
        assertEquals(3, server.find(first.OrderID).state);
        assertEquals(server.riders.get(0), server.find(first.OrderID).rider);
        // it has left the open list, the taker's too
        assertTrue(device.runUntil(() -> DataManager.getInstance().ListOrder.stream().noneMatch(o -> o.OrderID == first.OrderID), 5000));
    }

    @Test
    public void takenOrderIsRefusedAndLeavesTheList() {
        assertTrue(device.runUntil(() -> orders().getChildCount() > 0, 5000));
        DataManager.ObjOrder first = (DataManager.ObjOrder) orders().getAdapter().getItem(0);
        // Marked as taken by the second rider before the request, so the app's request is refused
        // and the row drops out, leaving 1.
        server.find(first.OrderID).state = 3;
        server.find(first.OrderID).rider = server.riders.get(1);
        device.click(orders().getChildAt(0));
        device.click(ShadowDialog.getLatestDialog().findViewById(AppResources.id.btn_dlg_ok));
        assertTrue(device.runUntil(() -> shown() == 1, 10000));
        assertTrue(device.top() instanceof ActivityOrder);
    }

    /** The order is the rider's done one; the done tab lists it. */
    private ListView doneTab(DispatchServer.Order done) {
        // The record is changed before device.doneTab() so the list it loads already holds the
        // order as the first rider's done one.
        done.state = 6;
        done.rider = server.riders.get(0);
        return device.doneTab();
    }

    @Test
    public void doneTabListsTheRidersOrdersAndOpensOne() {
        ListView doneList = doneTab(server.find(5003));
        // ListDone starts with 5003, and child 1 of the list view is the row that opens it.
        assertEquals(5003, DataManager.getInstance().ListDone.get(0).OrderID);
        device.click(doneList.getChildAt(1));
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityOrderDetail, 10000));
        assertEquals(5003, DataManager.getInstance().Detail.OrderID);
    }

    @Test
    public void priorityTicketIsUsedFromTheBanner() {
        // The banner button toggles the ticket: the first OK turns it on at the server with one
        // ticket counted in the app, the second turns it off with nResult back to 0.
        device.click(device.top().findViewById(AppResources.id.btn_baechaticket_state));
        device.run(300);
        device.click(ShadowDialog.getLatestDialog().findViewById(AppResources.id.btn_dlg_ok));
        // describe() is the failure message, so a timeout reports what the screen showed.
        assertTrue(device.describe(), device.runUntil(() -> server.riders.get(0).ticketInUse, 10000));
        assertTrue(device.runUntil(() -> DataManager.getInstance().Ticket.nResult > 0 && DataManager.getInstance().Ticket.nTicketCount == 1, 10000));
        device.click(device.top().findViewById(AppResources.id.btn_baechaticket_state));
        device.run(300);
        device.click(ShadowDialog.getLatestDialog().findViewById(AppResources.id.btn_dlg_ok));
        assertTrue(device.runUntil(() -> !server.riders.get(0).ticketInUse && DataManager.getInstance().Ticket.nResult == 0, 10000));
    }

    @Test
    public void centreAssignedOrderOpensWithoutAsking() {
        // Assigning at the server opens the detail with no request dialog; 5024 still reaches the
        // server.
        server.assign(server.find(5002), server.riders.get(0));
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityOrderDetail, 10000));
        assertTrue(device.runUntil(() -> server.received.contains(5024), 5000));
        assertEquals(5002, DataManager.getInstance().Detail.OrderID);
    }

    @Test
    public void supportViewShowsOnlySupportOrders() {
        // The help view lists only 5004; switching back to the order view shows the two ordinary
        // orders.
        device.click(device.top().findViewById(AppResources.id.rb_help_view));
        assertEquals(1, shown());
        assertEquals(5004, ((DataManager.ObjOrder) orders().getAdapter().getItem(0)).OrderID);
        device.click(device.top().findViewById(AppResources.id.rb_order_view));
        assertEquals(2, shown());
    }

    @Test
    public void autoAsksForTheNearestOrderThatTheCentrePushes() {
        // Pushed at the device's own position, so it is the nearest order; auto then opens its
        // detail and sends 11.
        pushNewOrder(5100, "대구 중구 동성로 14", "대구 북구 칠성동 1", Device.LATITUDE, Device.LONGITUDE, 14000);
        assertTrue(device.runUntil(() -> shown() == 3, 5000));
        device.click(device.top().findViewById(AppResources.id.btn_order_auto));
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityOrderDetail, 10000));
        assertEquals(5100, DataManager.getInstance().Detail.OrderID);
        assertTrue(server.received.contains(11));
    }

    @Test
    public void autoWithNoOrderInReachWaits() {
        // 4002 for both seeded orders empties the list, so auto sends 3400 and never 11.
        for (int id : new int[] {5001, 5002}) {
            server.pushAll(4002, new DispatchServer.Frame().i(id, 1));
        }
        assertTrue(device.runUntil(() -> shown() == 0, 5000));
        device.click(device.top().findViewById(AppResources.id.btn_order_auto));
        assertTrue(device.runUntil(() -> server.received.contains(3400), 5000));
        assertTrue(!server.received.contains(11));
    }

    @Test
    public void autoSwitchAndRadiusGoToTheServer() {
        // The same button toggles autoCall at the server on, then off.
        device.click(device.top().findViewById(AppResources.id.btn_order_auto));
        assertTrue(device.runUntil(() -> server.riders.get(0).autoCall, 5000));
        device.click(device.top().findViewById(AppResources.id.btn_order_auto));
        assertTrue(device.runUntil(() -> !server.riders.get(0).autoCall, 5000));
        device.click(device.top().findViewById(AppResources.id.tv_order_radius));
        device.run(300);
        ListView radii = ShadowDialog.getLatestDialog().findViewById(AppResources.id.lv_popup_radius);
        // Clicks the last radius entry; the server's radius must equal that index's value in
        // arr_sudong_radius_value.
        int last = radii.getAdapter().getCount() - 1;
        radii.performItemClick(radii.getChildAt(last), last, last);
        int wanted = device.top().getResources().getIntArray(AppResources.array.arr_sudong_radius_value)[last];
        assertTrue(device.runUntil(() -> server.riders.get(0).radius == wanted, 5000));
    }

    @Test
    public void pushesOfTheCentreAreShown() {
        // 4004 shows a cancel message; the 5020 notice carries three lengths, then the three
        // encoded strings.
        server.pushAll(4004, new DispatchServer.Frame().i(5001, 0));
        assertTrue(device.runUntil(() -> device.describe().contains("배차취소"), 10000));
        byte[] title = DispatchServer.euc("공지"), date = DispatchServer.euc("12.12"), body = DispatchServer.euc("눈길 안전운행");
        server.pushAll(5020, new DispatchServer.Frame().i(title.length, date.length, body.length).b(title).b(date).b(body));
        assertTrue(device.runUntil(() -> device.describe().contains("눈길 안전운행"), 10000));
    }

    @Test
    public void officeChangesAndAliveAreToldByToasts() {
        // Each office push is told by its own string resource in a toast.
        server.pushAll(5011, new DispatchServer.Frame().i(5001, 6));
        assertTrue(device.runUntil(() -> Device.toasted(device.top().getString(AppResources.string.msg_order_done_pc)), 10000));
        server.pushAll(5009, new DispatchServer.Frame().i(5001, 5));
        assertTrue(device.runUntil(() -> Device.toasted(device.top().getString(AppResources.string.msg_order_wait_pc)), 10000));
    }

    @Test
    public void aliveAfterAMockFixAsksToTurnMockLocationOff() {
        // A fix flagged as mock, followed by a 3000 push, makes the app ask for mock location to
        // be turned off.
        device.gpsFix(35.8800, 128.6100, true);
        server.pushAll(3000, new DispatchServer.Frame());
        assertTrue(device.runUntil(() -> device.describe().contains("모의위치를 꺼주세요."), 10000));
    }

    @Test
    public void cardOrdersDestinationAndTextSizeFollowTheSettingsScreen() {
        // Counting 1032 before the change lets a later increase prove the change was sent.
        int sent = java.util.Collections.frequency(server.received, 1032);
        device.click(device.top().findViewById(AppResources.id.btn_setting));
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityOption, 5000));
        PreferenceActivity options = (PreferenceActivity) device.top();
        CheckBoxPreference cards = (CheckBoxPreference) options.findPreference(options.getString(AppResources.string.key_card_view));
        // the box shows the setting the app uses: card orders shown
        assertTrue(cards.isChecked());
        // Card orders and destination memos are hidden and the text size set to 32 through the
        // preference objects themselves.
        cards.setChecked(false);
        ((CheckBoxPreference) options.findPreference(options.getString(AppResources.string.key_order_dmemo_view))).setChecked(false);
        ((ListPreference) options.findPreference(options.getString(AppResources.string.key_order_text_size))).setValue("32");
        assertTrue(device.runUntil(() -> java.util.Collections.frequency(server.received, 1032) > sent, 5000));
        options.onBackPressed();
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityOrder, 5000));
        // After back, the size is stored as the int 32 in DDriverPrefs.
        assertEquals(32, options.getSharedPreferences("DDriverPrefs", 0).getInt(options.getString(AppResources.string.key_order_text_size), 0));
        // Selecting the order view again before the rows are checked.
        device.click(device.top().findViewById(AppResources.id.rb_order_view));
        // the card order and the destination are hidden, and the rows are in 32 sp
        assertEquals(1, shown());
        android.widget.TextView start = orders().getChildAt(0).findViewById(AppResources.id.tv_item_smemo);
        assertTrue(start.isShown() && !orders().getChildAt(0).findViewById(AppResources.id.tv_item_dmemo).isShown());
        assertEquals(android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, 32,
                options.getResources().getDisplayMetrics()), start.getTextSize(), 0.5f);
    }

    @Test
    public void freeCallIsListedWhateverTheDistance() {
        // a position of 0 (33 N, 125 E on the wire's scale) marks a call free of the radius
        pushNewOrder(5200, "전지역 콜", "대구 달성군", 33.0, 125.0, 30000);
        // Listed beside the two seeded orders although it lies far from the device.
        assertTrue(device.runUntil(() -> shown() == 3, 5000));
    }

    @Test
    public void lockMessageAndNoticeAreShownAndTheNoticeAcknowledged() {
        byte[] title = DispatchServer.euc("배차 제한"), msg = DispatchServer.euc("잠시 배차가 제한됩니다.");
        // The 4100 frame is two lengths, then the title and message bytes.
        server.pushAll(4100, new DispatchServer.Frame().i(title.length, msg.length).b(title).b(msg));
        assertTrue(device.runUntil(() -> device.describe().contains("잠시 배차가 제한됩니다."), 10000));
        byte[] t = DispatchServer.euc("공지"), d = DispatchServer.euc("2026.12.12"), b = DispatchServer.euc("연말 안전 운행 문의 agency.example");
        // Notice 77 is framed as id, three lengths, then the bytes.
        server.pushAll(2003, new DispatchServer.Frame().i(77, t.length, d.length, b.length).b(t).b(d).b(b));
        assertTrue(device.runUntil(() -> device.describe().contains("연말 안전 운행"), 10000));
        // the agency's address is the link given for it
        android.text.Spanned body = (android.text.Spanned) ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(AppResources.id.tv_dlg_body)).getText();
        // The link's URL must be the address written in the body, with a scheme added.
        assertTrue(java.util.Arrays.stream(body.getSpans(0, body.length(), android.text.style.URLSpan.class)).anyMatch(link -> link.getURL().equals("http://agency.example")));
        // OK acknowledges the notice, which sends 2003 back to the server.
        device.click(ShadowDialog.getLatestDialog().findViewById(AppResources.id.btn_dlg_ok));
        assertTrue(device.runUntil(() -> server.received.contains(2003), 5000));
    }

    @Test
    public void goneDoneOrderIsRefused() {
        DispatchServer.Order done = server.find(5003);
        ListView doneList = doneTab(done);
        // Removed at the server after the done list is loaded, so opening the row fails with the
        // label_odetail_fail toast.
        server.orders.remove(done);
        device.click(doneList.getChildAt(1));
        assertTrue(device.runUntil(() -> Device.toasted(device.top().getString(AppResources.string.label_odetail_fail)), 10000));
    }

    @Test
    public void backAsksToExitTheApp() {
        // Back on the order screen must show label_app_exit_msg.
        device.top().onBackPressed();
        device.run(300);
        assertTrue(device.describe().contains(device.top().getString(AppResources.string.label_app_exit_msg)));
    }
}
