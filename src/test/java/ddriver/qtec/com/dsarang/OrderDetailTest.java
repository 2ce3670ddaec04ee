/*
 * Drives the order detail screen end to end under Robolectric. Each test logs a Device in and has
 * the DispatchServer assign or push orders. It then taps the screen's buttons and the OK button of
 * the dialog that follows, and polls with runUntil until the server's record of the order or the
 * top activity changes. The helpers chain as offered then accept, so accepted(id) leaves the order
 * at state 4 with the detail marked as the rider's own, and most tests start from there. Server
 * records are changed before the push or tap that makes the app read them, and launched intents
 * are read back from device.external.
 */
package ddriver.qtec.com.dsarang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ddriver.qtec.com.dsarang.manager.DataManager;
import stubs.DispatchServer;
import stubs.ShadowMapFragment;
import stubs.WebServer;

/** The order detail's jobs (ActivityOrderDetail) against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {
    /**
     * Taken in logIn before each test; every helper drives the app through it.
     */
    private Device device;
    /**
     * Tests edit its orders and riders directly, then push frames so the app picks the change up.
     */
    private DispatchServer server;

    @Before
    public void logIn() throws Exception {
        device = Device.loggedIn();
        server = DispatchServer.get();
        // With a minimum of 0 the done report works right after acceptance;
        // waitRequestPutsTheOrderOnHold raises it to 425 to get a countdown.
        server.doneMinimum = 0; // the centre lets a taken order be reported done at once
    }

    /** The centre offers the order; the detail screen opens with it. */
    private DispatchServer.Order offered(int id) {
        // Assigning to the first rider makes the server offer the order; the wait also checks
        // Detail.OrderID, so a detail screen for some other order does not satisfy it.
        DispatchServer.Order o = server.find(id);
        server.assign(o, server.riders.get(0));
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityOrderDetail
                && DataManager.getInstance().Detail.OrderID == id, 10000));
        return o;
    }

    /**
     * Clicks a view of the top activity by id, then runs the device 300 ms so the click's work and
     * any dialog it opens are in place before the next lookup.
     */
    private void tap(int id) {
        device.click(device.top().findViewById(id));
        device.run(300);
    }

    private void confirm() {
        // Presses OK on the most recent dialog without advancing time, so every caller follows it
        // with runUntil or another tap.
        device.click(ShadowDialog.getLatestDialog().findViewById(AppResources.id.btn_dlg_ok));
    }

    private DispatchServer.Order accepted(int id) {
        return accept(offered(id));
    }

    /**
     * On an offer the OK button accepts; after the confirm dialog the order counts as taken only
     * once the server shows state 4 and the app sets bMy, so both are waited for.
     */
    private DispatchServer.Order accept(DispatchServer.Order o) {
        tap(AppResources.id.btn_order_detail_ok);
        confirm();
        assertTrue(device.runUntil(() -> o.state == 4 && DataManager.getInstance().Detail.bMy, 10000));
        return o;
    }

    @Test
    public void acceptedOfferBecomesTheRidersOrderWithItsNavigation() {
        DispatchServer.Order o = offered(5001);
        // an offer shows neither the navigation nor the car-photo button
        assertFalse(device.top().findViewById(AppResources.id.btn_order_navi_google).isShown()
                || device.top().findViewById(AppResources.id.btn_tac_picture).isShown());
        // Accepting swaps the offer's buttons for the rider's own, so the navigation button that
        // was hidden must now be shown.
        accept(o);
        assertTrue(device.top() instanceof ActivityOrderDetail);
        assertTrue(device.top().findViewById(AppResources.id.btn_order_navi_google).isShown());
        // the office's fee is a fifth of the cost, and the time the order was taken is shown
        assertEquals("3,000원", ((android.widget.TextView) device.top().findViewById(AppResources.id.tv_order_detail_fee)).getText().toString());
        // The taken time must read HH:mm, with seconds allowed.
        assertTrue(((android.widget.TextView) device.top().findViewById(AppResources.id.tv_order_detail_acctime)).getText().toString().matches("\\d\\d:\\d\\d(:\\d\\d)?"));
    }

    @Test
    public void givenBackOfferReturnsToTheList() {
        DispatchServer.Order o = offered(5001);
        // On an offer the reorder button gives the order back: the server reopens it as state 1
        // with no rider, and the app returns to the order list.
        tap(AppResources.id.btn_order_detail_reorder);
        confirm();
        assertTrue(device.runUntil(() -> o.state == 1 && o.rider == null, 10000));
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityOrder, 10000));
    }

    @Test
    public void doneByCashIsReportedWithItsPosition() {
        DispatchServer.Order o = accepted(5001);
        // On an accepted order the same OK button now reports done, which the server records as
        // state 6.
        tap(AppResources.id.btn_order_detail_ok);
        confirm();
        assertTrue(device.runUntil(() -> o.state == 6, 10000));
        // A latitude above 35 shows the rider's position went with the report.
        assertTrue(device.runUntil(() -> o.doneLat > 35, 10000));
        // The expected balance is 50,000 less the 3,000 fee (15,000 / 5), which is 47,000.
        assertEquals(50000 - 15000 / 5, server.riders.get(0).balance);
    }

    @Test
    public void cardOrderIsDoneOnlyOncePaid() throws Exception {
        // Order 5002 is refused as done until WebServer reports the card payment approved.
        DispatchServer.Order o = accepted(5002);
        tap(AppResources.id.btn_order_detail_ok);
        confirm();
        assertTrue(device.runUntil(() -> device.describe().contains("카드 결제가 승인되지 않았습니다."), 10000));
        // The refusal leaves the order at state 4 at the server.
        assertEquals(4, o.state);
        // Approval is switched on before the refusal dialog is dismissed, so the next done report
        // goes through.
        WebServer.get().cardPaymentApproved = true;
        device.click(ShadowDialog.getLatestDialog().findViewById(AppResources.id.btn_dlg_ok));
        // the done button stays locked after the refusal: the rider reopens the order from the done tab
        tap(AppResources.id.btn_order_detail_close);
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityOrder, 5000));
        // Child 1 of the done tab is the row that reopens this order.
        device.click(device.doneTab().getChildAt(1));
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityOrderDetail, 10000));
        tap(AppResources.id.btn_order_detail_ok);
        confirm();
        assertTrue(device.runUntil(() -> o.state == 6, 10000));
    }

    @Test
    public void waitRequestPutsTheOrderOnHold() {
        // With 425 s and the wait opening at 420 s, about 5 s of countdown pass before the wait
        // button enables, inside the 10 s poll.
        server.doneMinimum = 425;
        DispatchServer.Order o = accepted(5001);
        // the wait request opens once 420 s or fewer of the done countdown remain
        assertTrue(device.runUntil(() -> device.top().findViewById(AppResources.id.btn_order_detail_wait).isEnabled(), 10000));
        // The countdown in seconds is on screen while the wait is allowed.
        assertTrue(device.describe().contains("초]"));
        tap(AppResources.id.btn_order_detail_wait);
        // State 5 at the server is the hold.
        assertTrue(device.runUntil(() -> o.state == 5, 10000));
    }

    @Test
    public void cancelRequestCarriesTheChosenReason() {
        DispatchServer.Order o = accepted(5001);
        // On an accepted order this button opens the cancel-request dialog; spinner position 1
        // must reach the server as reason 2 with that entry's text.
        tap(AppResources.id.btn_order_detail_reorder);
        ((android.widget.Spinner) ShadowDialog.getLatestDialog().findViewById(AppResources.id.sp_cancel_type)).setSelection(1);
        // The run lets the spinner's selection callback fire before OK is pressed.
        device.run(300);
        confirm();
        assertTrue(device.runUntil(() -> o.cancelRequested, 10000));
        assertEquals(2, o.cancelReason);
        assertEquals("고객 연락 두절", o.cancelText);
        assertTrue(device.runUntil(() -> device.describe().contains("취소 요청이 접수되었습니다."), 10000));
    }

    @Test
    public void cancelRequestWithoutReasonsSendsNothing() {
        DispatchServer.Order o = accepted(5001);
        // the centre's list of reasons comes again, empty
        server.pushAll(1024, new DispatchServer.Frame().i(0));
        // Waiting for the empty ListCancelType makes sure the push was handled before the button
        // is tapped.
        assertTrue(device.runUntil(() -> DataManager.getInstance().ListCancelType.isEmpty(), 5000));
        tap(AppResources.id.btn_order_detail_reorder);
        confirm();
        // A second of run time gives any request the chance to reach the server before checking
        // that none did.
        device.run(1000);
        assertFalse(o.cancelRequested);
    }

    @Test
    public void kakaoNaviGetsTheStartOfTheOrder() {
        accepted(5001);
        PackageInfo navi = new PackageInfo();
        navi.packageName = "com.locnall.KimGiSa";
        // Registering the package with the shadow PackageManager lets the app find the navigation
        // app on the device.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(navi);
        tap(AppResources.id.btn_order_navi_kakao);
        // The last recorded intent is the one the tap started; its URI carries the order's start
        // address as name and its longitude, 128.6016, as x.
        Intent intent = device.external.get(device.external.size() - 1);
        assertEquals("com.locnall.KimGiSa", intent.getPackage());
        assertEquals("대구 중구 동성로 12", intent.getData().getQueryParameter("name"));
        assertEquals(128.6016, Double.parseDouble(intent.getData().getQueryParameter("x")), 1e-4);
    }

    @Test
    public void walkingRouteGoogleMapAndThenTheShuttlesGetThePositions() {
        accepted(5001);
        // This button launches a route URI whose ep parameter begins with the order's latitude,
        // 35.8716.
        tap(AppResources.id.btn_order_map_kakao);
        Uri route = device.external.get(device.external.size() - 1).getData();
        assertEquals("daummaps", route.getScheme());
        assertTrue(route.toString(), route.getQueryParameter("ep").startsWith("35.8716"));
        tap(AppResources.id.btn_order_navi_google);
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityMap, 10000));
        // the map shows the rider and the order's start
        assertTrue(device.runUntil(() -> ShadowMapFragment.markers().size() == 2, 10000));
        // Marker 0 is the rider at Device.LATITUDE and marker 1 the order's start.
        assertEquals(Device.LATITUDE, ShadowMapFragment.markers().get(0).getPosition().latitude, 1e-4);
        assertEquals(35.8716, ShadowMapFragment.markers().get(1).getPosition().latitude, 1e-4);
        tap(AppResources.id.btn_close);
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityOrderDetail, 10000));
        // the site list's shuttle screen, opened right after, marks the seeded shuttles only
        tap(AppResources.id.btn_order_detail_close);
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityOrder, 10000));
        tap(AppResources.id.btn_order_caba_site);
        // The third button of the site popup opens the shuttle screen.
        device.click(((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(AppResources.id.lay_pop_btn)).getChildAt(2));
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityShuttle, 10000));
        // Five seconds let the shuttle screen's refreshes run; afterwards the Play services error
        // must be absent and the markers must be the two seeded shuttles, compared sorted by
        // title.
        device.run(5000);
        assertFalse(device.describe().contains("Google Play services"));
        assertEquals(java.util.Arrays.asList("셔틀 1호", "셔틀 2호"), ShadowMapFragment.markers().stream().map(m -> m.getTitle()).sorted()
                .collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void mapOfAnOrderWithoutAPositionShowsTheRiderOnly() {
        DispatchServer.Order o = server.find(5001);
        // the wire's origin of positions: the app reads it as none
        o.lon = 125.0;
        o.lat = 33.0;
        accepted(5001);
        tap(AppResources.id.btn_order_navi_google);
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityMap, 10000));
        assertTrue(device.runUntil(() -> ShadowMapFragment.markers().size() == 1, 10000));
        // the timer's redraw, too
        device.run(5000);
        // After 5 s the count is still 1, and that marker is the rider's.
        assertEquals(1, ShadowMapFragment.markers().size());
        assertEquals(Device.LATITUDE, ShadowMapFragment.markers().get(0).getPosition().latitude, 1e-4);
    }

    @Test
    public void callingTheCustomerIsReportedFirstAndTheCompanyDirectly() {
        accepted(5001);
        device.click(device.top().findViewById(AppResources.id.tv_order_detail_cutel));
        // The customer call is reported to the server as 1033 before dialling, so the wait on
        // received proves the report went out.
        assertTrue(device.runUntil(() -> server.received.contains(1033), 5000));
        Intent call = device.external.get(device.external.size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Dashes are stripped first so the match holds however the number is formatted.
        assertTrue(call.getData().toString(), call.getData().toString().replace("-", "").endsWith("01022223333"));
        // The company number is dialled with no server report, so 300 ms of run time is enough
        // before reading the last intent.
        device.click(device.top().findViewById(AppResources.id.tv_order_detail_cotel));
        device.run(300);
        call = device.external.get(device.external.size() - 1);
        assertTrue(call.getData().toString(), call.getData().toString().replace("-", "").endsWith("0530000000"));
    }

    @Test
    public void centreCancelClosesTheOrderAndNoticeReloadsIt() {
        DispatchServer.Order o = accepted(5001);
        // Strings are encoded with DispatchServer.euc; the frame carries the notice id and the
        // three byte lengths first, then the bytes in the same order.
        byte[] t = DispatchServer.euc("공지"), d = DispatchServer.euc("2026.12.12"), b = DispatchServer.euc("요금 변경 안내");
        // Counting message 5 before the notice lets the later check demand at least one more after
        // the OK.
        int details = java.util.Collections.frequency(server.received, 5);
        server.pushAll(2003, new DispatchServer.Frame().i(78, t.length, d.length, b.length).b(t).b(d).b(b));
        assertTrue(device.runUntil(() -> device.describe().contains("요금 변경 안내"), 10000));
        confirm();
        assertTrue(device.runUntil(() -> java.util.Collections.frequency(server.received, 5) > details, 5000));
        // The server's record moves to state 7 before 4004 is pushed for the order; the app must
        // then leave the detail for the order list.
        o.state = 7;
        server.pushAll(4004, new DispatchServer.Frame().i(5001, 0));
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityOrder, 10000));
    }

    /** Types the amount on the fee keypad. */
    private void type(String amount) {
        // Each digit picks a keypad id by name, so "13000" taps btn_fee_input_01, _03, _00, _00
        // and _00.
        for (char digit : amount.toCharArray()) {
            tap(device.top().getResources().getIdentifier("btn_fee_input_0" + digit, "id", device.top().getPackageName()));
        }
    }

    @Test
    public void feeChangeKeepsItsMinimumAndGoesToTheServerBeforeDone() throws Exception {
        DispatchServer.Order o = accepted(5001);
        // The fee-change handler is called by reflection on the current detail activity;
        // setAccessible lets invoke run it whatever its access.
        java.lang.reflect.Method open = ActivityOrderDetail.class.getDeclaredMethod("onFeeChangeClick");
        open.setAccessible(true);
        open.invoke(device.top());
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityCostUpdate, 5000));
        type("13000");
        tap(AppResources.id.btn_fee_input_ok);
        // 13,000 is refused with a message naming 14,000 as the floor; the dialog is confirmed and
        // the keypad cleared before typing again.
        assertTrue(device.describe().contains("14,000원 밑으로"));
        confirm();
        tap(AppResources.id.btn_fee_input_clear);
        type("18000");
        tap(AppResources.id.btn_fee_input_ok);
        confirm();
        // 18,000 must reach the server before the detail returns, which then shows the new cost
        // and the done-report text.
        assertTrue(device.runUntil(() -> o.cost == 18000 && device.top() instanceof ActivityOrderDetail, 10000));
        assertTrue(device.runUntil(() -> device.describe().contains("18,000원") && device.describe().contains("완료 보고"), 5000));
    }

    @Test
    public void pcDoneAndTicketEndCloseTheDetail() {
        DispatchServer.Order o = server.find(5003);
        // Set at the server before acceptance so the accepted detail carries the coupon.
        o.coupon = 3;
        accepted(5003);
        // A 5009 push for a different order, 5001, must leave the 5003 detail open.
        server.pushAll(5009, new DispatchServer.Frame().i(5001, 5));
        device.run(500);
        assertTrue(device.top() instanceof ActivityOrderDetail);
        // State 6 is set at the server before 5011 is pushed for 5003; the app shows a dialog and,
        // once it is confirmed, returns to the list.
        o.state = 6;
        server.pushAll(5011, new DispatchServer.Frame().i(5003, 6));
        assertTrue(device.runUntil(() -> device.describe().contains("요금보충"), 10000));
        confirm();
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityOrder, 10000));
        accepted(5001);
        // With 5001 accepted, a 3600 push of 0, 2, 0 and an empty string also closes the detail.
        server.pushAll(3600, new DispatchServer.Frame().i(0, 2, 0).str(""));
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityOrder, 10000));
    }

    @Test
    public void orderGoneAtTheCentreClosesTheDetail() {
        offered(5001);
        // A 5007 push for the offered order sends the app back to the order list.
        server.pushAll(5007, new DispatchServer.Frame().i(5001, 0));
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityOrder, 10000));
    }

    @Test
    public void refusedTmapKeyOffersTheStore() {
        accepted(5001);
        // Tapping this navigation button must end in a prompt offering to install its app.
        tap(AppResources.id.btn_order_navi_tmap);
        assertTrue(device.runUntil(() -> device.describe().contains("티맵을 설치하시겠습니까?"), 10000));
    }
}
