package ddriver.qtec.com.dsarang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ddriver.qtec.com.dsarang.dialog.DialogAgreeCheck;
import ddriver.qtec.com.dsarang.dialog.DialogAgreePhone;

@RunWith(RobolectricTestRunner.class)
public class ActivityLoadingTest {
    @Test
    public void acceptedConsentsLeadToThePermissionRequests() {
        Device device = new Device();
        device.acceptConsents = false;
        device.launch().run(300);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogAgreeCheck);
        ShadowDialog.getLatestDialog().findViewById(AppResources.id.btn_dlg_ok).performClick();
        device.run(300);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogAgreePhone);
        ShadowDialog.getLatestDialog().findViewById(AppResources.id.btn_dlg_ok).performClick();
        device.run(300);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, device.asked.get(0));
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
        device.grantPermissions = false;
        device.launch().run(1000);
        assertTrue(Device.exited);
    }
}
