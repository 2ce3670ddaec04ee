package ddriver.qtec.com.dsarang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ddriver.qtec.com.dsarang.manager.AppManager;
import ddriver.qtec.com.dsarang.manager.DataManager;
import stubs.DispatchServer;
import stubs.ShadowMapFragment;

/** The menu (ActivityMenu) and the screens that only it reaches, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    private Device device;
    private DispatchServer server;

    @Before
    public void openMenu() throws Exception {
        // Logs in with no index; the tests below read riders.get(0) as this rider's record.
        device = Device.loggedIn();
        server = DispatchServer.get();
        device.click(device.top().findViewById(AppResources.id.btn_order_menu));
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityMenu, 10000));
    }

    private void open(int entry, Class<?> screen) {
        device.click(device.top().findViewById(entry));
        // Compares classes exactly, so a subclass on top does not count; a failure message names
        // the expected screen.
        assertTrue(screen.getSimpleName(), device.runUntil(() -> screen.equals(device.top().getClass()), 10000));
    }

    @Test
    public void nearbyRidersWithinTheRadiusAreMarked() {
        open(AppResources.id.lay_menu_my_locate, ActivityMyLocate.class);
        // 100 m: the rider himself and 박대리 beside him
        assertTrue(device.runUntil(() -> ShadowMapFragment.markers().size() == 2, 10000));
        device.click(device.top().findViewById(AppResources.id.btn_radius));
        device.run(300);
        // The radius choices come in a popup dialog's list; the row at index 1 is clicked with
        // position and id 1.
        ListView radii = ShadowDialog.getLatestDialog().findViewById(AppResources.id.lv_popup_radius);
        radii.performItemClick(radii.getChildAt(1), 1, 1);
        // 300 m: 이대리, 170 m away, too
        assertTrue(device.runUntil(() -> ShadowMapFragment.markers().size() == 3, 10000));
        assertTrue(device.top() instanceof ActivityMyLocate);
    }

    @Test
    public void depositsAreListedAndADepositRequested() {
        // the screen searches today's entries as it opens
        String recent = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy.MM.dd"));
        for (String[] entry : server.money) {
            entry[4] = recent;
        }
        open(AppResources.id.lay_menu_money_list, ActivityMoneyList.class);
        android.widget.ListView list = device.top().findViewById(AppResources.id.lv_items_money);
        assertTrue(device.runUntil(() -> list.getAdapter().getCount() == 2, 10000));
        device.click(device.top().findViewById(AppResources.id.btn_add_money));
        device.run(300);
        android.app.Dialog form = ShadowDialog.getLatestDialog();
        // OK with the amount left empty must give the wrong-amount toast and send nothing.
        device.click(form.findViewById(AppResources.id.btn_dlg_ok));
        assertTrue(device.runUntil(() -> Device.toasted("금액입력이 잘못되었습니다."), 5000));
        ((EditText) form.findViewById(AppResources.id.et_money)).setText("10000");
        ((EditText) form.findViewById(AppResources.id.et_accname)).setText("김대리");
        device.click(form.findViewById(AppResources.id.btn_dlg_ok));
        device.run(300);
        // After the filled form a confirmation dialog appears, and only its OK sends the request.
        device.click(ShadowDialog.getLatestDialog().findViewById(AppResources.id.btn_dlg_ok));
        assertTrue(device.runUntil(() -> server.money.size() == 3, 10000));
        assertTrue(device.runUntil(() -> device.describe().contains("10,000원 입금 요청이 접수되었습니다."), 10000));
    }

    @Test
    public void depositorNameIsChanged() {
        open(AppResources.id.lay_menu_money_list, ActivityMoneyList.class);
        device.click(device.top().findViewById(AppResources.id.btn_add_money));
        device.run(300);
        android.app.Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(AppResources.id.et_accname)).setText("김대리2");
        // The edit button sends the depositor name on its own, without the form's OK.
        device.click(form.findViewById(AppResources.id.btn_accname_edit));
        assertTrue(device.runUntil(() -> "김대리2".equals(server.riders.get(0).accName), 10000));
    }

    @Test
    public void ownPostIsAddedShownAndDeleted() {
        open(AppResources.id.lay_menu_board_list, ActivityBoardList.class);
        device.click(device.top().findViewById(AppResources.id.btn_board_add));
        device.run(300);
        android.app.Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(AppResources.id.et_board_add_title)).setText("중고 블랙박스 팝니다");
        ((EditText) form.findViewById(AppResources.id.et_board_add_body)).setText("연락 주세요");
        device.click(form.findViewById(AppResources.id.btn_dlg_ok));
        assertTrue(device.runUntil(() -> server.posts.size() == 1, 10000));
        android.widget.ListView list = device.top().findViewById(AppResources.id.lv_board);
        // Both the adapter count and the child count are awaited, so the row is laid out before it
        // is clicked.
        assertTrue(device.runUntil(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1, 10000));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(device.runUntil(() -> device.describe().contains("연락 주세요"), 10000));
        device.click(ShadowDialog.getLatestDialog().findViewById(AppResources.id.btn_dlg_center));
        device.run(300);
        device.click(ShadowDialog.getLatestDialog().findViewById(AppResources.id.btn_dlg_ok));
        assertTrue(device.runUntil(() -> server.posts.isEmpty(), 10000));
    }

    @Test
    public void pricesAreSearchedByDestination() {
        open(AppResources.id.lay_menu_price_list, ActivityPriceList.class);
        EditText dest = device.top().findViewById(AppResources.id.et_price_dest);
        dest.setText("북");
        // the button stays off below two letters; Enter on the field checks the same rule
        assertFalse(device.top().findViewById(AppResources.id.btn_price_search).isEnabled());
        // Enter is sent as a single ACTION_UP key event on the destination field.
        dest.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        assertTrue(Device.toasted("[도착지] 2자 이상 입력하세요!"));
        ((EditText) device.top().findViewById(AppResources.id.et_price_start)).setText("중구");
        ((EditText) device.top().findViewById(AppResources.id.et_price_dest)).setText("북구");
        device.click(device.top().findViewById(AppResources.id.btn_price_search));
        assertTrue(device.runUntil(() -> DataManager.getInstance().ListPrice.size() == 1, 10000));
        assertEquals(12000, DataManager.getInstance().ListPrice.get(0).Cost);
    }

    @Test
    public void ledgerListsTodaysMoney() {
        String today = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy.MM.dd"));
        // Only the first money row is dated today, so the search finds one ledger entry, whose
        // m_Param1 is 30000.
        server.money.get(0)[4] = today;
        open(AppResources.id.btn_menu_tongjang_list, ActivityTongjangList.class);
        device.click(device.top().findViewById(AppResources.id.btn_tongjang_search1));
        assertTrue(device.runUntil(() -> DataManager.getInstance().ListTongjang.size() == 1, 10000));
        assertEquals(30000, DataManager.getInstance().ListTongjang.get(0).m_Param1);
    }

    @Test
    public void homeBoundFilterIsRequestedAndClearedByTheCentre() {
        // Uses R.id, unlike the other lookups, which go through AppResources.id.
        open(R.id.lay_menu_dest_list, ActivityDestList.class);
        device.run(500);
        ((ddriver.qtec.com.dsarang.widget.QSpinner) device.top().findViewById(AppResources.id.sp_dest_gu)).setSelection(1);
        android.widget.ListView areas = device.top().findViewById(AppResources.id.lv_items_dest);
        assertTrue(device.runUntil(() -> areas.getAdapter() != null && areas.getAdapter().getCount() == 2, 10000));
        // Clicks position 0 with no view, then confirms the choice in the dialog that follows.
        areas.performItemClick(null, 0, 0);
        device.run(300);
        device.click(ShadowDialog.getLatestDialog().findViewById(AppResources.id.btn_dlg_ok));
        device.click(device.top().findViewById(AppResources.id.btn_dest_ok));
        device.run(300);
        device.click(ShadowDialog.getLatestDialog().findViewById(AppResources.id.btn_dlg_ok));
        assertTrue(device.runUntil(() -> DataManager.getInstance().DestItem.m_bUse, 10000));
        assertTrue(server.received.contains(1022));
        // The 4101 push frame carries the two byte lengths as ints, then the title and message
        // bytes encoded by DispatchServer.euc.
        byte[] title = DispatchServer.euc("퇴근콜"), msg = DispatchServer.euc("퇴근콜이 해제되었습니다.");
        server.pushAll(4101, new DispatchServer.Frame().i(title.length, msg.length).b(title).b(msg));
        // The push alone, sent to every connection, must clear m_bUse with no action on the
        // device.
        assertTrue(device.runUntil(() -> !DataManager.getInstance().DestItem.m_bUse, 10000));
    }

    @Test
    public void exitCanBeDeclinedAndBackReturnsToTheOrders() {
        device.click(device.top().findViewById(AppResources.id.lay_menu_exit));
        device.run(300);
        // The exit dialog's text is checked first, so the cancel press is known to answer the exit
        // question.
        assertTrue(device.describe().contains(device.top().getString(AppResources.string.label_app_exit_msg)));
        device.click(AppManager.getInstance().m_dlg_def.findViewById(AppResources.id.btn_dlg_cancel));
        device.click(device.top().findViewById(AppResources.id.lay_menu_back));
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityOrder, 10000));
        // Cancel and the back entry must leave the app running.
        assertTrue(!Device.exited);
    }

    @Test
    public void supportRequestIsSentAndItsReplyShown() {
        open(AppResources.id.lay_menu_caba, ActivityCabaAdd.class);
        ((EditText) device.top().findViewById(AppResources.id.et_caba_smemo)).setText("010-5555-6666");
        device.click(device.top().findViewById(AppResources.id.btn_caba_add));
        assertTrue(device.runUntil(() -> server.received.contains(7), 5000));
        // the reply (12) may reach the closing screen or the menu; its detail button shows the last one
        assertTrue(device.runUntil(() -> DataManager.getInstance().ListCabaDetail.size() == 10, 10000));
        // Lets the reply settle on whichever screen got it before the support screen is opened
        // again.
        device.run(500);
        open(AppResources.id.lay_menu_caba, ActivityCabaAdd.class);
        device.click(device.top().findViewById(AppResources.id.btn_caba_detail));
        // The detail shows the last request, so the number just typed must be in it.
        assertTrue(device.runUntil(() -> device.describe().contains("010-5555-6666"), 10000));
    }

    @Test
    public void riderInfoShowsTheRecordAndChangesTheState() {
        open(AppResources.id.lay_menu_rider_info, ActivityRiderInfo.class);
        assertTrue(device.runUntil(() -> device.describe().contains("김대리"), 10000));
        device.click(device.top().findViewById(AppResources.id.btn_riderInfo_change));
        device.run(300);
        device.click(ShadowDialog.getLatestDialog().findViewById(AppResources.id.btn_dlg_ok));
        assertTrue(device.runUntil(() -> server.riders.get(0).state == 3, 10000));
        assertTrue(device.runUntil(() -> device.describe().contains("휴무 상태로 변경되었습니다."), 10000));
        assertEquals(3, server.riders.get(0).state);
    }

    /** Picks an end of the call through the address search: the first address the search finds. */
    private void pick(int end, String query) {
        open(end, ActivityAddrSearch.class);
        ((EditText) device.top().findViewById(AppResources.id.et_map_serach)).setText(query);
        device.click(device.top().findViewById(AppResources.id.lay_map_serach));
        ListView found = device.top().findViewById(AppResources.id.lv_map_addr);
        // Waits for at least two rows, then clicks the lay_map_item inside the row at index 1.
        assertTrue(device.runUntil(() -> found.getChildCount() > 1, 10000));
        device.click(found.getChildAt(1).findViewById(AppResources.id.lay_map_item));
        // Choosing an address returns to the site call screen, which is where the next pick
        // starts.
        assertTrue(device.runUntil(() -> device.top() instanceof ActivitySiteCall, 5000));
    }

    /** A site call from 동성로 to 범어동, quoted from both ends. */
    private void quotedSiteCall() {
        open(AppResources.id.lay_menu_order_new, ActivitySiteCall.class);
        pick(AppResources.id.lay_order_smemo, "동성로");
        pick(AppResources.id.lay_order_dmemo, "범어동");
        // The quote shows only once both ends are set; here it is 10,000원.
        assertTrue(device.runUntil(() -> device.describe().contains("10,000원"), 10000));
    }

    @Test
    public void siteCallIsQuotedFromBothEndsAndSubmitted() {
        quotedSiteCall();
        ((EditText) device.top().findViewById(AppResources.id.et_order_chp)).setText("01077778888");
        device.click(device.top().findViewById(AppResources.id.btn_site_call_req));
        assertTrue(device.runUntil(() -> device.describe().contains("콜이 접수되었습니다."), 10000));
        DispatchServer.Order call = server.orders.get(server.orders.size() - 1);
        assertEquals("대구 수성구 범어동 45", call.dest);
        assertEquals(10000, call.cost);
        device.click(ShadowDialog.getLatestDialog().findViewById(AppResources.id.btn_dlg_ok));
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityMenu, 5000));
        // After the confirmation returns to the menu, the app's local database count is 2.
        assertEquals(2, AppManager.getInstance().m_db_open_helper.getCount());
    }

    @Test
    public void siteCallsClearedEndsTakeTheirQuoteAndStillNeedAnOrigin() {
        quotedSiteCall();
        // Clearing the destination changes the quote to 14,000원.
        device.click(device.top().findViewById(AppResources.id.iv_req_d_clear));
        assertTrue(device.describe().contains("14,000원"));
        // no contact and no origin: confirming the contact alert asks for the origin, sending nothing
        device.click(device.top().findViewById(AppResources.id.iv_req_s_clear));
        // The order count is saved first, so the final check shows that nothing was sent.
        int orders = server.orders.size();
        device.click(device.top().findViewById(AppResources.id.btn_site_call_req));
        assertTrue(device.runUntil(() -> device.describe().contains("고객연락처 없이 접수하시겠습니까?"), 5000));
        device.click(ShadowDialog.getLatestDialog().findViewById(AppResources.id.btn_dlg_ok));
        assertTrue(device.runUntil(() -> device.describe().contains("출발지 좌표가 없습니다."), 5000));
        // Gives any late send a second to arrive before the count is compared.
        device.run(1000);
        assertEquals(orders, server.orders.size());
    }
}
