/*
 * Tests the manual position pick. With GPS fixes off, the rider logs in and opens the area list
 * from the location button, then picks an area by search or by district; the server's record of
 * the rider's coordinates and DataManager's Locate.Name are checked afterwards. openAreaList
 * builds the server, the paid rider and the Device, so it runs first in each test, and
 * firstDistrictsAreas builds on it by selecting district position 1.
 */
package ddriver.qtec.com.dsarang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ddriver.qtec.com.dsarang.manager.DataManager;
import ddriver.qtec.com.dsarang.widget.QSpinner;
import stubs.DispatchServer;

/** Without a GPS fix the rider picks a position from the area list (ActivityLocateList). */
@RunWith(RobolectricTestRunner.class)
public class PositionPickTest {
    private DispatchServer server;
    private Device device;

    /** Logged in without a GPS fix, on the area list that the location button opens. */
    private void openAreaList() throws Exception {
        server = Device.standIns();
        Device.paid(server.riders.get(0));
        device = new Device();
        // Set before launch so the app starts with no fix.
        device.gpsFixes = false;
        device.launch();
        // Login from a cold launch gets 30 s, longer than the other waits.
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityOrder && DataManager.getInstance().Login.bLogin, 30000));
        device.click(device.top().findViewById(AppResources.id.btn_locate_selected));
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityLocateList, 10000));
    }

    @Test
    public void areaFoundByItsNameBecomesThePosition() throws Exception {
        openAreaList();
        // an area of one word, which keeps its name whole
        DispatchServer.Named market = new DispatchServer.Named();
        // Added at the server after the list is open, yet found by the search; parent 1 places it
        // under the first district.
        market.id = 13;
        market.parent = 1;
        market.name = "서문시장";
        market.lat = 35.8690;
        market.lon = 128.5810;
        server.areas.add(market);
        ((android.widget.EditText) device.top().findViewById(AppResources.id.et_area_search)).setText("서문시장");
        device.click(device.top().findViewById(AppResources.id.btn_area_search));
        ListView areas = device.top().findViewById(AppResources.id.lv_items_locate);
        assertTrue(device.runUntil(() -> areas.getAdapter().getCount() == 1, 10000));
        // With a null view, position 0 picks the single result; the OK of the dialog that follows
        // sets the position.
        areas.performItemClick(null, 0, 0);
        device.run(300);
        device.click(ShadowDialog.getLatestDialog().findViewById(AppResources.id.btn_dlg_ok));
        // The rider's longitude at the server becomes the area's 128.5810.
        assertTrue(device.runUntil(() -> Math.abs(server.riders.get(0).lon - 128.5810) < 1e-4, 10000));
        assertEquals("서문시장", DataManager.getInstance().Locate.Name);
    }

    /** The area list showing the first district's two areas. */
    private ListView firstDistrictsAreas() throws Exception {
        openAreaList();
        QSpinner districts = device.top().findViewById(AppResources.id.sp_locate_gu);
        // Position 1 shows the first district's two areas.
        districts.setSelection(1);
        ListView areas = device.top().findViewById(AppResources.id.lv_items_locate);
        assertTrue(device.runUntil(() -> areas.getAdapter().getCount() == 2, 10000));
        return areas;
    }

    @Test
    public void districtListClosedAfterASearchShowsTheDistrictAgain() throws Exception {
        ListView areas = firstDistrictsAreas();
        ((android.widget.EditText) device.top().findViewById(AppResources.id.et_area_search)).setText("대구역");
        device.click(device.top().findViewById(AppResources.id.btn_area_search));
        assertTrue(device.runUntil(() -> areas.getAdapter().getCount() == 1, 10000));
        // Opening the district dialog and cancelling it must bring back that district's two areas
        // in place of the search's one result.
        device.click(device.top().findViewById(AppResources.id.sp_locate_gu));
        assertTrue(device.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        ShadowDialog.getLatestDialog().cancel();
        assertTrue(device.runUntil(() -> areas.getAdapter().getCount() == 2, 10000));
    }

    @Test
    public void areaPickedFromTheListBecomesThePosition() throws Exception {
        ListView areas = firstDistrictsAreas();
        // The first area lies at 35.8690, 128.5960; after OK the list screen returns and the
        // server holds those coordinates.
        areas.performItemClick(areas.getChildAt(0), 0, 0);
        device.run(300);
        device.click(ShadowDialog.getLatestDialog().findViewById(AppResources.id.btn_dlg_ok));
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityOrder, 10000));
        assertTrue(device.runUntil(() -> Math.abs(server.riders.get(0).lat - 35.8690) < 1e-4, 10000));
        assertEquals(128.5960, server.riders.get(0).lon, 1e-4);
        // a two-word area name becomes its first word and "부근"
        assertEquals("동성로 부근", DataManager.getInstance().Locate.Name);
    }
}
