package ddriver.qtec.com.dsarang;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ddriver.qtec.com.dsarang.dialog.DialogAgreeFee;
import ddriver.qtec.com.dsarang.manager.DataManager;
import stubs.DispatchServer;

/** The start's fee agreement (ie_RIDER_AGREEMENT), as the web API stand-in answers it. */
@RunWith(RobolectricTestRunner.class)
public class FeeAgreementTest {
    private DispatchServer.Rider rider;
    private Device device;

    @Before
    public void start() throws Exception {
        rider = Device.standIns().riders.get(0);
        device = new Device();
        // Cleared before any launch, so the dialog is answered only by the clicks in the tests
        // below.
        device.acceptFeeAgreement = false;
    }

    @Test
    public void signedAgreementGoesStraightOn() {
        rider.feeAgreed = true;
        device.launch();
        assertTrue(device.runUntil(() -> DataManager.getInstance().Login.bLogin, 30000));
        // Checked only after login succeeds, so a DialogAgreeFee shown at any point of the start
        // would still appear in the recorded screens.
        assertFalse(device.screens.toString().contains("DialogAgreeFee"));
    }

    @Test
    public void acceptedAgreementIsReportedAndGoesOn() {
        rider.feeAgreed = false;
        device.launch();
        assertTrue(device.runUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogAgreeFee, 30000));
        device.click(ShadowDialog.getLatestDialog().findViewById(AppResources.id.btn_dlg_ok));
        assertTrue(device.runUntil(() -> DataManager.getInstance().Login.bLogin, 30000));
        assertTrue(rider.feeAgreed);
    }

    @Test
    public void declinedAgreementEndsTheApp() {
        rider.feeAgreed = false;
        device.launch();
        assertTrue(device.runUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogAgreeFee, 30000));
        device.click(ShadowDialog.getLatestDialog().findViewById(AppResources.id.btn_dlg_cancel));
        assertTrue(Device.exited);
        assertFalse(rider.feeAgreed);
    }
}
