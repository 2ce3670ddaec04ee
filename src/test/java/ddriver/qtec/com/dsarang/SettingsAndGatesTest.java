/*
 * Checks notices, the programme-fee policy gate, the update notice, the order-use restriction and
 * self-registration of an unknown rider, each through the app's screens. Most tests get the
 * DispatchServer from Device.standIns and change a seeded rider or server field. They then launch
 * a Device and wait on screen text or the top activity. The helpers work together: click taps a
 * view and runs 300 ms, policyShown logs in the second rider past the policy popup, alert reads
 * the shown alert, and agreementRequests counts web calls to compare before and after.
 */
package ddriver.qtec.com.dsarang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ddriver.qtec.com.dsarang.dialog.DialogProgramPolicy;
import ddriver.qtec.com.dsarang.dialog.DialogUpdateNotice;
import ddriver.qtec.com.dsarang.manager.AppManager;
import ddriver.qtec.com.dsarang.manager.DataManager;
import stubs.DispatchServer;
import stubs.WebServer;

/** Settings, notices, and the gates the code keeps, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndGatesTest {

    private static void click(Device device, int id) {
        device.click(device.top().findViewById(id));
        // Running 300 ms lets the click's posted work finish before the caller reads the screen.
        device.run(300);
    }

    @Test
    public void noticeTabsListTheirNoticesAndOneOpens() throws Exception {
        Device device = Device.loggedIn();
        click(device, AppResources.id.btn_notice);
        assertTrue(device.runUntil(() -> device.describe().contains("연말 배차 안내"), 10000));
        click(device, AppResources.id.rb_notice_bohum);
        // The insurance tab must show its own notice and hide the other tab's, which shows the tab
        // filters the list.
        assertTrue(device.describe().contains("보험 갱신 안내") && !device.describe().contains("연말 배차 안내"));
        ListView notices = device.top().findViewById(AppResources.id.lv_items);
        // performItemClick runs the list's item listener on the first row, which must open that
        // notice's body.
        notices.performItemClick(notices.getChildAt(0), 0, 0);
        assertTrue(device.runUntil(() -> device.describe().contains("보험 갱신 서류를 제출해 주세요."), 10000));
    }

    /** Logs in as the seeded rider who owes the programme fee, with the policy popup locked for a second. */
    private static Device policyShown(DispatchServer server) {
        // policyPopup is set on the second rider, and that rider's phone number is used, so the
        // launch must end on DialogProgramPolicy.
        server.riders.get(1).policyPopup = 1;
        Device device = new Device();
        device.phoneNumber = server.riders.get(1).phone;
        device.launch();
        assertTrue(device.runUntil(() -> device.top() instanceof DialogProgramPolicy, 30000));
        // OK starts disabled and must become enabled within 5 s. Clicking it must leave the fee
        // amount on the screen for the caller.
        assertFalse(device.top().findViewById(AppResources.id.btn_program_dlg_ok).isEnabled());
        assertTrue(device.runUntil(() -> device.top().findViewById(AppResources.id.btn_program_dlg_ok).isEnabled(), 5000));
        click(device, AppResources.id.btn_program_dlg_ok);
        assertTrue(device.describe().contains("30,000원"));
        return device;
    }

    /** The text of the app's shown alert. */
    private static String alert() {
        android.app.Dialog shown = AppManager.getInstance().m_dlg_def;
        // With no alert showing, this yields no text, so a contains check stays false and runUntil
        // keeps polling.
        return shown == null || !shown.isShowing() ? "" : ((android.widget.TextView) shown.findViewById(AppResources.id.tv_dlg_body)).getText().toString();
    }

    @Test
    public void paidProgrammeFeeOpensTheOrders() throws Exception {
        DispatchServer server = Device.standIns();
        Device device = policyShown(server);
        server.programFeePaid = true; // only a test's own call reports the fee paid
        click(device, AppResources.id.btn_program_dlg_start);
        assertTrue(device.runUntil(() -> alert().contains("프로그램 사용료가 처리되었습니다."), 10000));
        // an alert with one button shows one
        assertFalse(AppManager.getInstance().m_dlg_def.findViewById(AppResources.id.btn_dlg_cancel).isShown());
        device.click(AppManager.getInstance().m_dlg_def.findViewById(AppResources.id.btn_dlg_ok));
        // Confirming the alert must land on ActivityOrder with nProgramFee cleared to 0.
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityOrder && DataManager.getInstance().Login.nProgramFee == 0, 10000));
        // the open orders that the centre listed at login
        assertTrue(device.runUntil(() -> device.describe().contains("범어동"), 10000));
    }

    @Test
    public void unpaidProgrammeFeeEndsTheApp() throws Exception {
        DispatchServer server = Device.standIns();
        Device device = policyShown(server);
        // Without programFeePaid, the fee check reports unpaid. Confirming that alert must send
        // 5025 to DispatchServer, whose answer comes as a second alert that ends the app.
        click(device, AppResources.id.btn_program_dlg_start);
        assertTrue(device.runUntil(() -> alert().contains("프로그램 사용료가 처리되지 않았습니다."), 10000));
        device.click(AppManager.getInstance().m_dlg_def.findViewById(AppResources.id.btn_dlg_ok));
        assertTrue(device.runUntil(() -> server.received.contains(5025), 5000));
        // the centre's answer is shown, and confirming it ends the app
        assertTrue(device.runUntil(() -> alert().contains("상태로 변경되었습니다."), 10000));
        device.click(AppManager.getInstance().m_dlg_def.findViewById(AppResources.id.btn_dlg_ok));
        assertTrue(device.runUntil(() -> Device.exited, 10000));
    }

    @Test
    public void updateNoticeOffersTheStoreTheNoticeAndTheExit() throws Exception {
        DispatchServer server = Device.standIns();
        server.riders.get(0).feeAgreed = true;
        // server.version is set to 133, and the launch must answer with DialogUpdateNotice.
        server.version = 133;
        Device device = new Device().launch();
        assertTrue(device.runUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogUpdateNotice, 30000));
        device.click(ShadowDialog.getLatestDialog().findViewById(AppResources.id.btn_dlg_play));
        device.run(300);
        // Each button's intent is looked for among those recorded in device.external. The store
        // link is built from the top screen's package name.
        assertTrue(device.external.stream().anyMatch(i -> ("market://details?id=" + device.top().getPackageName()).equals(i.getDataString())));
        device.click(ShadowDialog.getLatestDialog().findViewById(AppResources.id.btn_dlg_url));
        device.run(300);
        assertTrue(device.external.stream().anyMatch(i -> Uri.parse("http://notice.example").equals(i.getData())));
        device.click(ShadowDialog.getLatestDialog().findViewById(AppResources.id.btn_dlg_close));
        // The check runs straight after the click with no wait, so closing must end the app at
        // once.
        assertTrue(Device.exited);
    }

    @Test
    public void restrictedRiderIsRefusedTheOrdersTab() throws Exception {
        DispatchServer server = Device.standIns();
        Device.paid(server.riders.get(0));
        // With orderUse set on the first rider, tapping the orders tab after login must show the
        // safe-driving text and leave the done tab checked.
        server.riders.get(0).orderUse = 1;
        Device device = new Device().launch();
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityOrder && DataManager.getInstance().Login.bLogin, 30000));
        click(device, AppResources.id.rb_order_view);
        assertTrue(device.runUntil(() -> device.describe().contains("안전운행 하세요."), 5000));
        assertTrue(((android.widget.RadioButton) device.top().findViewById(AppResources.id.rb_order_done)).isChecked());
    }

    private static long agreementRequests() throws Exception {
        // Counts web requests whose path ends with ie_RIDER_AGREEMENT, so a test can compare the
        // count before and after launch.
        return WebServer.get().requests.stream().filter(path -> path.endsWith("ie_RIDER_AGREEMENT")).count();
    }

    @Test
    public void unknownRiderIsCheckedForSelfRegistrationAndCanApply() throws Exception {
        Device.standIns();
        Device device = new Device();
        // The test expects no seeded rider to have this number, so login finds an unknown rider.
        device.phoneNumber = "01055550000";
        long agreements = agreementRequests();
        device.launch();
        assertTrue(device.runUntil(() -> device.describe().contains("등록되지 않은 기사입니다."), 20000));
        // the fee agreement, refused for an unknown rider, is asked once and the start goes on
        assertEquals(agreements + 1, agreementRequests());
        assertTrue(AppManager.getInstance().m_bRiderJoinCheck);
        device.click(ShadowDialog.getLatestDialog().findViewById(AppResources.id.btn_dlg_ok));
        // The join prompt is waited for after a trip home and back.
        device.home(true).home(false);
        assertTrue(device.runUntil(() -> device.describe().contains("기사 가입"), 10000));
        device.click(AppManager.getInstance().m_dlg_def.findViewById(AppResources.id.btn_dlg_ok));
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityJoin, 5000));
        Activity join = device.top();
        // Tapping Next on an empty form must toast the missing-name error before any field is
        // filled.
        click(device, AppResources.id.btn_next);
        assertTrue(Device.toasted("이름을 입력하세요."));
        // Each pair is a view's resource name and its text. The ids are looked up by name, because
        // the form fields are reached through getIdentifier.
        String[][] form = {{"et_rname", "박기사"}, {"et_ssn_front", "900101"}, {"et_ssn_back", "1234567"}, {"et_license", "11-22-123456"}};
        for (String[] field : form) {
            ((EditText) join.findViewById(join.getResources().getIdentifier(field[0], "id", join.getPackageName()))).setText(field[1]);
        }
        click(device, AppResources.id.btn_next);
        for (int add : new int[] {AppResources.id.btn_add_license_photo, AppResources.id.btn_add_driver_photo}) {
            click(device, add);
            // the gallery hands back the chosen photo
            Intent pick = device.external.get(device.external.size() - 1);
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // Feeds a file URI back to the join screen as a RESULT_OK reply to that pick intent.
            shadowOf(join).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/photo.jpg")));
        }
        WebServer web = WebServer.get();
        // Earlier submit calls are counted first, so the wait sees a new one rather than one made
        // before.
        long checks = web.requests.stream().filter(path -> path.endsWith("apw_InsertRiderSelfReg_1")).count();
        click(device, AppResources.id.btn_submit);
        assertTrue(Device.toasted("심사 제출 완료!"));
        assertTrue(device.runUntil(() -> web.requests.stream().filter(path -> path.endsWith("apw_InsertRiderSelfReg_1")).count() > checks, 5000));
    }
}
