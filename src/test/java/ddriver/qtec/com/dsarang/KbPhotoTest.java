/*
 * Robolectric tests for the KB insurance work of the seeded rider at index 2. They cover
 * photographing four sides of a car-delivery order, sending the photos, listing and deleting them
 * again, the notice such an order brings, and the design agreement page. Each test logs in as that
 * rider, and the photo tests chain carDeliveryAccepted with photoButton to reach ActivityKbPhoto.
 * Results are read from the app's external files, FtpStandIn.HOME, and WebServer's recorded
 * requests and kbPhotos map.
 */
package ddriver.qtec.com.dsarang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.webkit.WebView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import ddriver.qtec.com.dsarang.camera.CameraCaptureBusinessLicense;
import ddriver.qtec.com.dsarang.manager.AppManager;
import stubs.DispatchServer;
import stubs.FtpStandIn;
import stubs.WebServer;

/** The KB insurance jobs of the insured rider (the seed's third): the car photos (ActivityKbPhoto) and the agreement. */
@RunWith(RobolectricTestRunner.class)
public class KbPhotoTest {
    private static final int INSURED = 2;
    private Device device;
    private DispatchServer server;

    @Before
    public void logIn() throws Exception {
        device = Device.loggedIn(INSURED);
        server = DispatchServer.get();
    }

    /** The centre gives the insured rider a car-delivery order, which he accepts on its detail. */
    private DispatchServer.Order carDeliveryAccepted() {
        // Order 5003 gets taksong 1 before it is assigned, so the order the detail screen receives
        // already carries that value.
        DispatchServer.Order o = server.find(5003);
        o.taksong = 1;
        server.assign(o, server.riders.get(INSURED));
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityOrderDetail, 10000));
        device.click(device.top().findViewById(AppResources.id.btn_order_detail_ok));
        // Gives the confirmation dialog time to appear; the app keeps it in AppManager's
        // m_dlg_def, where the OK button is found.
        device.run(300);
        device.click(AppManager.getInstance().m_dlg_def.findViewById(AppResources.id.btn_dlg_ok));
        assertTrue(device.runUntil(() -> o.state == 4, 10000));
        return o;
    }

    /** The detail's photo button; the app keeps its row hidden, so the test calls the button's handler. */
    private void photoButton() {
        ActivityOrderDetail detail = (ActivityOrderDetail) device.top();
        detail.onClick(detail.findViewById(AppResources.id.btn_tac_picture));
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityKbPhoto, 5000));
    }

    @Test
    public void fourSidesAreTakenSentByFtpRecordedAndShown() throws Exception {
        WebServer web = WebServer.get();
        carDeliveryAccepted();
        // Registers a camera 0 before the photo screen opens, so the capture screen has a camera
        // to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        photoButton();
        // Every side takes the same round: tap its image, capture, upload from the capture screen,
        // and wait to be back on ActivityKbPhoto before the next side.
        for (int side : new int[] {AppResources.id.iv_front, AppResources.id.iv_back, AppResources.id.iv_left, AppResources.id.iv_right}) {
            device.click(device.top().findViewById(side));
            assertTrue(device.runUntil(() -> device.top() instanceof CameraCaptureBusinessLicense, 5000));
            device.click(device.top().findViewById(AppResources.id.btn_capture));
            // Gives the capture time to finish before the upload button is pressed.
            device.run(300);
            device.click(device.top().findViewById(AppResources.id.btn_upload));
            assertTrue(device.runUntil(() -> device.top() instanceof ActivityKbPhoto, 5000));
        }
        // Files are named kbbohum_<order>_<side>.jpg in the DSKBBohum external dir; for order 5003
        // the front becomes kbbohum_5003_front.jpg.
        File front = new File(device.top().getExternalFilesDir("DSKBBohum"), "kbbohum_5003_front.jpg");
        assertTrue(front.isFile());
        device.click(device.top().findViewById(AppResources.id.btn_pic_upload));
        device.run(300);
        device.click(AppManager.getInstance().m_dlg_def.findViewById(AppResources.id.btn_dlg_ok));
        // Waits for both the last side (right) in the FTP home and the ie_KB_ImgUploadEdit web
        // request, so both the file transfer and its record are done.
        assertTrue(device.runUntil(() -> new File(FtpStandIn.HOME, "DSKBBohum/kbbohum_5003_right.jpg").isFile()
                && web.requests.stream().anyMatch(path -> path.endsWith("ie_KB_ImgUploadEdit")), 15000));
        // the sent photos' own copies are deleted
        assertTrue(device.runUntil(() -> !front.exists(), 5000));
        // Finishing the photo screen returns to the order detail, which must then report the
        // photos as already sent.
        device.top().finish();
        // the detail asks again for the sides the server holds, and opens the screen with them
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityOrderDetail && ((android.widget.Button) device.top()
                .findViewById(AppResources.id.btn_tac_picture)).getText().toString().contains("이미 전송 완료"), 10000));
        photoButton();
        // The reopened screen loads the front photo back from the web server's /images path
        // instead of from a local copy.
        assertTrue(device.runUntil(() -> web.requests.stream().anyMatch(path -> path.endsWith("/images/kbbohum_5003_front.jpg")), 10000));
        device.click(device.top().findViewById(AppResources.id.btn_front_del));
        device.run(300);
        device.click(AppManager.getInstance().m_dlg_def.findViewById(AppResources.id.btn_dlg_ok));
        // After the delete is confirmed, the web server's record for 5003 drops front and keeps
        // the other three sides.
        assertTrue(device.runUntil(() -> !web.kbPhotos.get("5003").containsKey("front") && web.kbPhotos.get("5003").size() == 3, 5000));
    }

    @Test
    public void carDeliveryOrderAsksForThePhotos() {
        carDeliveryAccepted();
        // The notice is looked for after the device.home round trip, so it must appear when the
        // app is entered again.
        device.home(true).home(false);
        assertTrue(device.runUntil(() -> device.describe().contains(device.top().getString(AppResources.string.label_kb_notice)), 10000));
    }

    @Test
    public void designAgreementGoesThroughItsPageAndBack() {
        // The design agreement is reached through the menu, then rider info, then its button.
        device.click(device.top().findViewById(AppResources.id.btn_order_menu));
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityMenu, 10000));
        device.click(device.top().findViewById(AppResources.id.lay_menu_rider_info));
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityRiderInfo, 10000));
        device.click(device.top().findViewById(AppResources.id.btn_design_agreement));
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityWebView, 10000));
        Activity webView = device.top();
        String page = shadowOf((WebView) webView.findViewById(AppResources.id.m_Webview)).getLastLoadedUrl();
        // The loaded page must carry an enc_token query and name the agreeschemeds scheme that its
        // return link uses.
        assertTrue(page, page.startsWith("http://agreement.example/kb/design?enc_token=") && page.contains("agreeschemeds"));
        // the page ends on its return link, which the OS hands to the app through its intent filter
        device.open(new Intent(Intent.ACTION_VIEW, Uri.parse("agreeschemeds://agreehostds?Proxy_code=D01&Api_Code=1"))
                .addCategory(Intent.CATEGORY_BROWSABLE));
        assertTrue(device.runUntil(() -> server.riders.get(INSURED).kbDesignAgreed && device.top() instanceof ActivityRiderInfo
                && webView.isFinishing(), 10000));
        // the closed page leaves no static reference behind
        assertTrue(device.runUntil(() -> ActivityWebView.WVactivtiy == null, 10000));
    }
}
