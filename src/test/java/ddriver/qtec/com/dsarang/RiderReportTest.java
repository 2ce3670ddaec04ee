/*
 * Drives the rider report screen under Robolectric against DispatchServer, whose records the setup
 * edits before the screen opens. openReport marks order 5003 as done today by the first rider with
 * state 6, adds a ledger row dated today, then taps through to ActivityRiderReport, where every
 * test starts. Each test switches tabs with tap and waits on device.describe() text. openFirstRow
 * opens a row's history screen and closes it again so the test can try the next tab.
 */
package ddriver.qtec.com.dsarang;

import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.DispatchServer;

/** The rider report (ActivityRiderReport) and its histories, computed by the stand-in from its record. */
@RunWith(RobolectricTestRunner.class)
public class RiderReportTest {
    private Device device;
    private DispatchServer server;

    @Before
    public void openReport() throws Exception {
        device = Device.loggedIn();
        server = DispatchServer.get();
        DispatchServer.Order done = server.find(5003);
        done.rider = server.riders.get(0);
        done.state = 6;
        done.doneOn = LocalDate.now();
        // The date is formatted as yyyy.MM.dd for today. The row's 40,000 amount and its memo text
        // are what the settlement tab and the ledger history are checked for.
        server.money.add(new String[] {"money", "01012345678", "40000", "김대리",
                LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy.MM.dd")), "오늘 충전", "1"});
        device.click(device.top().findViewById(AppResources.id.btn_rider_report));
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityRiderReport, 10000));
    }

    private void tap(int id) {
        device.click(device.top().findViewById(id));
    }

    /** Opens the first row of the list the tab shows, and waits for the history screen to list the day. */
    private void openFirstRow(Class<?> history, String shown) {
        ListView rows = device.top().findViewById(AppResources.id.lv_items_tongjang);
        assertTrue(device.runUntil(() -> rows.getChildCount() > 0, 10000));
        device.click(rows.getChildAt(0).findViewById(AppResources.id.lay_item_tongjang));
        // The wait checks both the class and the text, so it ends only once the history screen has
        // listed the day. Finishing that screen returns to the report, so the caller can switch
        // tabs.
        assertTrue(device.runUntil(() -> history.equals(device.top().getClass()) && device.describe().contains(shown), 10000));
        device.top().finish();
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityRiderReport, 10000));
    }

    @Test
    public void reportAndSettlementShowTodaysWork() {
        assertTrue(device.runUntil(() -> device.describe().contains("25,000 원") && device.describe().contains("1 건"), 10000));
        tap(AppResources.id.rb_rider_before_report);
        assertTrue(device.runUntil(() -> device.describe().contains("김대리(1)") && device.describe().contains("40,000원"), 10000));
    }

    @Test
    public void dailyCountsAndLedgerOpenTheDaysHistory() {
        tap(AppResources.id.rb_tongjang_search1);
        openFirstRow(ActivityOrderHistory.class, "대구 동구 신천동 300");
        tap(AppResources.id.rb_tongjang_search2);
        openFirstRow(ActivityTongjangHistory.class, "오늘 충전");
    }

    @Test
    public void rangeInTheFutureOrOverAMonthIsRefused() {
        tap(AppResources.id.rb_tongjang_search2);
        LocalDate tomorrow = LocalDate.now().plusDays(1), longAgo = LocalDate.now().minusDays(40);
        // The first start date lies in the future and the second lies 40 days back, more than a
        // month. Each date is picked and then searched, and both toasts are checked only after the
        // two rounds.
        for (LocalDate start : new LocalDate[] {tomorrow, longAgo}) {
            tap(AppResources.id.btn_tongjang_date_f);
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePicker months count from 0, so March, month value 3, is set as 2.
            picker.updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
            device.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
            device.run(300);
            tap(AppResources.id.btn_tongjang_search);
            device.run(300);
        }
        assertTrue(Device.toasted("시작일이 잘못되었습니다.\n이전 날짜를 선택해 주세요."));
        assertTrue(Device.toasted("한달 이내로 선택해 주세요."));
    }

    @Test
    public void monthlyStatisticsForTheChosenYear() {
        tap(AppResources.id.rb_rider_report_month);
        tap(AppResources.id.btn_month_date);
        assertTrue(device.runUntil(() -> device.top() instanceof ddriver.qtec.com.dsarang.dialog.DialogReportMonth, 5000));
        tap(AppResources.id.btn_dlg_ok);
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityRiderReport
                && ((ListView) device.top().findViewById(AppResources.id.lv_report_month)).getChildCount() > 0, 10000));
        // The screen text is passed as the assertion message, so a failure prints what the month
        // list showed.
        assertTrue(device.describe(), device.describe().contains("25,000"));
    }
}
