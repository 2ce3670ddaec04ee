/*
 * Robolectric tests of the start-up screen, driven through Device, which plays the OS and the user
 * in real time. Each test builds a fresh Device and may turn off its automatic consent answers,
 * permission grants or GPS. It then launches ActivityLoading and checks which dialog, permission
 * request, external intent or exit follows.
 */
package ddriver.qtec.com.dsarang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ddriver.qtec.com.dsarang.dialog.DialogAgreeCheck;
import ddriver.qtec.com.dsarang.dialog.DialogAgreePhone;

@RunWith(RobolectricTestRunner.class)
public class ActivityLoadingTest {
    @Test
    public void acceptedConsentsLeadToThePermissionRequests() {
        Device device = new Device();
        // Turned off so the consent dialogs stay open and the test taps them itself.
        device.acceptConsents = false;
        device.launch().run(300);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogAgreeCheck);
        device.click(ShadowDialog.getLatestDialog().findViewById(AppResources.id.btn_dlg_ok));
        device.run(300);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogAgreePhone);
        device.click(ShadowDialog.getLatestDialog().findViewById(AppResources.id.btn_dlg_ok));
        device.run(300);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, device.asked.get(0));
        // The Device constructor clears exited, so an exit from an earlier test cannot leak into
        // this check.
        assertFalse(Device.exited);
    }

    @Test
    public void declinedTermsEndTheApp() {
        Device device = new Device();
        device.acceptConsents = false;
        device.launch().run(300);
        device.click(ShadowDialog.getLatestDialog().findViewById(AppResources.id.btn_dlg_cancel));
        assertTrue(Device.exited);
    }

    @Test
    public void deniedPermissionEndsTheApp() {
        Device device = new Device();
        // Every permission request is then answered as denied.
        device.grantPermissions = false;
        device.launch().run(1000);
        assertTrue(Device.exited);
    }

    @Test
    public void gpsOffOpensTheLocationSettingsInsteadOfLoggingIn() throws Exception {
        stubs.DispatchServer server = Device.standIns();
        Device device = new Device();
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Must follow the Device constructor, which enables the GPS provider.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        device.launch().run(3000);
        assertTrue(device.external.stream().anyMatch(i -> Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(i.getAction())));
        assertTrue(Device.toasted("[GPS 위성 사용]을 체크해주세요."));
        assertFalse(server.received.contains(103));
    }
}
