package ddriver.qtec.com.dsarang;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.Camera;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import ddriver.qtec.com.dsarang.camera.CameraCaptureBusinessLicense;
import ddriver.qtec.com.dsarang.manager.AppManager;
import ddriver.qtec.com.dsarang.manager.DataManager;
import stubs.DispatchServer;
import stubs.FtpStandIn;
import stubs.WebServer;

/** The KB insurance photos (ActivityKbPhoto): taken through the camera screen, sent by FTP, recorded and shown again. */
@RunWith(RobolectricTestRunner.class)
public class KbPhotoTest {

    @Test
    public void fourSidesAreTakenSentByFtpRecordedAndShown() throws Exception {
        Device device = Device.loggedIn();
        WebServer web = WebServer.get();
        DataManager.getInstance().Detail.OrderID = 5001; // the order whose detail screen opens this one
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        device.open(new Intent(RuntimeEnvironment.getApplication(), ActivityKbPhoto.class));
        for (int side : new int[] {AppResources.id.iv_front, AppResources.id.iv_back, AppResources.id.iv_left, AppResources.id.iv_right}) {
            device.click(device.top().findViewById(side));
            assertTrue(device.runUntil(() -> device.top() instanceof CameraCaptureBusinessLicense, 5000));
            device.click(device.top().findViewById(AppResources.id.btn_capture));
            device.run(300);
            device.click(device.top().findViewById(AppResources.id.btn_upload));
            assertTrue(device.runUntil(() -> device.top() instanceof ActivityKbPhoto, 5000));
        }
        assertTrue(new File(device.top().getExternalFilesDir("DSKBBohum"), "kbbohum_5001_front.jpg").isFile());
        device.click(device.top().findViewById(AppResources.id.btn_pic_upload));
        device.run(300);
        device.click(AppManager.getInstance().m_dlg_def.findViewById(AppResources.id.btn_dlg_ok));
        assertTrue(device.runUntil(() -> new File(FtpStandIn.HOME, "DSKBBohum/kbbohum_5001_right.jpg").isFile()
                && web.requests.stream().anyMatch(path -> path.endsWith("ie_KB_ImgUploadEdit")), 15000));
        device.top().finish();
        device.run(300);
        // as the order detail opens it, with the sides the server holds
        device.open(new Intent(RuntimeEnvironment.getApplication(), ActivityKbPhoto.class).putExtra("front_state", 1)
                .putExtra("back_state", 1).putExtra("left_state", 1).putExtra("right_state", 1));
        assertTrue(device.runUntil(() -> web.requests.stream().anyMatch(path -> path.endsWith("/images/kbbohum_5001_front.jpg")), 10000));
        device.click(device.top().findViewById(AppResources.id.btn_front_del));
        device.run(300);
        device.click(AppManager.getInstance().m_dlg_def.findViewById(AppResources.id.btn_dlg_ok));
        assertTrue(device.runUntil(() -> !web.kbPhotos.get("5001").containsKey("front") && web.kbPhotos.get("5001").size() == 3, 5000));
    }

    @Test
    public void insuredRidersCarDeliveryOrderAsksForThePhotos() throws Exception {
        Device device = Device.loggedIn();
        DispatchServer server = DispatchServer.get();
        DataManager.getInstance().Login.nBohumKind = 12; // as the login of an insured rider reports
        DispatchServer.Order o = server.find(5003);
        o.taksong = 1;
        server.assign(o, server.riders.get(0));
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityOrderDetail, 10000));
        device.click(device.top().findViewById(AppResources.id.btn_order_detail_ok));
        device.run(300);
        device.click(AppManager.getInstance().m_dlg_def.findViewById(AppResources.id.btn_dlg_ok));
        assertTrue(device.runUntil(() -> o.state == 4, 10000));
        device.home(true).home(false);
        assertTrue(device.runUntil(() -> device.describe().contains(device.top().getString(AppResources.string.label_kb_notice)), 10000));
    }
}
