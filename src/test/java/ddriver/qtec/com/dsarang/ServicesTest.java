/*
 * Exercises the app's background pieces once Device.loggedIn has run: the BackgroundService taken
 * from AppManager, the window overlays, the media player, location updates and
 * FcmMessagingService. The tests read the effects through Robolectric shadows: the foreground
 * notification, wake lock, alarms, stopped services, window views and notifications. Inputs come
 * through Device and through pushes from DispatchServer. overlays lists the views added to the
 * service's WindowManager, and two tests use it to find the floating button and the auto-dispatch
 * popup.
 */
package ddriver.qtec.com.dsarang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.WindowManager;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import ddriver.qtec.com.dsarang.fcm.FcmMessagingService;
import ddriver.qtec.com.dsarang.manager.AppManager;
import ddriver.qtec.com.dsarang.manager.DataManager;
import ddriver.qtec.com.dsarang.service.BackgroundService;
import stubs.DispatchServer;

/** The background parts, started as the code starts them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private Device device;
    private DispatchServer server;
    private BackgroundService service;

    @Before
    public void logIn() throws Exception {
        device = Device.loggedIn();
        server = DispatchServer.get();
        // The service comes from AppManager after login, so the tests act on the instance the app
        // runs rather than one Robolectric builds.
        service = AppManager.getInstance().getService();
    }

    /** The overlay views the app has put on the screen. */
    private List<View> overlays() {
        // The window manager's shadow records each view added through it, so a view found in this
        // list is on the screen.
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews();
    }

    @Test
    public void backgroundServiceIsForegroundAwakeAndRestartedUntilExit() throws Exception {
        Notification shown = shadowOf(service).getLastForegroundNotification();
        String tapOpens = shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName();
        // The notification's tap may open either screen, so both are accepted. The class name is
        // the failure message.
        assertTrue(tapOpens, tapOpens.equals(ActivityLoading.class.getName()) || tapOpens.equals(ActivityOrder.class.getName()));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) service.getSystemService(Context.ALARM_SERVICE));
        // getNextScheduledAlarm takes the alarm out of the shadow's list. After the alarm fires, a
        // non-null peek therefore means the service scheduled a fresh one. The saved intent is
        // kept to replay a start later.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Intent keepAlive = shadowOf(alarm.operation).getSavedIntent();
        alarm.operation.send();
        assertTrue(device.runUntil(() -> alarms.peekNextScheduledAlarm() != null, 3000));
        // the rider ends the app from the menu: the service is stopped
        device.click(device.top().findViewById(AppResources.id.btn_order_menu));
        assertTrue(device.runUntil(() -> device.top() instanceof ActivityMenu, 10000));
        device.click(device.top().findViewById(AppResources.id.lay_menu_exit));
        device.run(300);
        device.click(AppManager.getInstance().m_dlg_def.findViewById(AppResources.id.btn_dlg_ok));
        assertTrue(device.runUntil(() -> Device.exited, 10000));
        assertEquals(BackgroundService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        // the keep-alive alarm is cancelled; a start the OS still hands the service finds the exit flag
        assertNull(alarms.peekNextScheduledAlarm());
        // Replays the alarm's start after exit. With the exit flag set, the service stops itself
        // instead of carrying on.
        service.onStartCommand(keepAlive, 0, 99);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // the OS destroys the stopped service, which gives up its position updates
        LocationManager positions = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
        // The listeners are first shown to be present, so the empty list after onDestroy shows the
        // service removed its own.
        assertFalse(shadowOf(positions).getLocationUpdateListeners().isEmpty());
        service.onDestroy();
        assertTrue(shadowOf(positions).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void floatingButtonShowsOnlyWhileTheAppIsAway() {
        View button = null;
        // The loop keeps the last overlay that holds floating_button. The button is hidden while
        // the app is in front, shown after home(true) and hidden again after home(false).
        for (View view : overlays()) {
            if (view.findViewById(AppResources.id.floating_button) != null) {
                button = view;
            }
        }
        assertEquals(View.GONE, button.getVisibility());
        device.home(true);
        assertEquals(View.VISIBLE, button.getVisibility());
        device.home(false);
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void movedRiderIsReportedAndOrdersPlayTheChosenSound() {
        List<ShadowMediaPlayer> played = new ArrayList<>();
        // Records the shadow of each MediaPlayer created from here on, so the wait can look for
        // one built from the chosen sound resource.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(shadow));
        device.gpsFix(35.8760, 128.5960, false);
        // The fix must reach the server. The wait ends once the first rider's stored latitude is
        // within 0.0001 degrees of it.
        assertTrue(device.runUntil(() -> Math.abs(server.riders.get(0).lat - 35.8760) < 0.0001, 15000));
        DispatchServer.Order o = new DispatchServer.Order();
        o.id = 5300;
        o.start = "대구 북구 칠성동2가 302";
        o.dest = "대구 중구 동성로 1";
        o.memo = "";
        // The order sits 0.0001 degrees from the fix on each axis, right next to the rider.
        o.lat = 35.8761;
        o.lon = 128.5961;
        o.cost = 11000;
        server.orders.add(o);
        server.pushAll(2001, server.order(o));
        int[] orderSounds = {AppResources.raw.sound_order1, AppResources.raw.sound_order2, AppResources.raw.sound_order3, AppResources.raw.sound_order4};
        // nSoundSudong indexes the four order sounds, so it must be 0 to 3. For example, 2 picks
        // sound_order3. When the top screen is not a BaseActivity, the first sound is expected.
        int chosen = orderSounds[device.top() instanceof BaseActivity ? ((BaseActivity) device.top()).mConfig.nSoundSudong : 0];
        assertTrue(device.runUntil(() -> played.stream().anyMatch(p -> p.getSourceResId() == chosen), 5000));
    }

    @Test
    public void autoDispatchFailureShowsTheOverlayWhichOpensTheOrders() {
        byte[] msg = DispatchServer.euc("잔액이 부족합니다");
        // The frame holds three ints, the middle one the message's byte length, followed by the
        // message bytes.
        server.pushAll(5005, new DispatchServer.Frame().i(102, msg.length, 0).b(msg));
        assertTrue(device.runUntil(() -> !DataManager.getInstance().ListBaechaView.isEmpty(), 5000));
        View popup = DataManager.getInstance().ListBaechaView.get(0).m_View;
        assertTrue(overlays().contains(popup));
        assertTrue(((android.widget.TextView) popup.findViewById(AppResources.id.tv_dlg_baecha_body)).getText().toString().startsWith("[잔액부족]"));
        // The app is sent home before the tap, and the shadow application then records
        // ActivityOrder as the next started activity.
        device.home(true);
        int screens = device.screens.size();
        device.click(popup.findViewById(AppResources.id.lay_dlg_baecha_item));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(ActivityOrder.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void pushedMessageIsNotifiedAndArriveIsNot() {
        FcmMessagingService fcm = Robolectric.setupService(FcmMessagingService.class);
        NotificationManager notifications = (NotificationManager) fcm.getSystemService(Context.NOTIFICATION_SERVICE);
        int before = shadowOf(notifications).size();
        // A message keyed Arrive must leave the notification count unchanged. A message keyed
        // notice, with a title and body, must be shown with the body as its text and ActivityOrder
        // as its tap target.
        fcm.onMessageReceived(new RemoteMessage.Builder("rider@fcm").addData("fcm_key", "Arrive").build());
        assertEquals(before, shadowOf(notifications).size());
        fcm.onMessageReceived(new RemoteMessage.Builder("rider@fcm").addData("fcm_key", "notice")
                .addData("fcm_title", "공지").addData("fcm_body", "오늘 저녁 콜 많음").build());
        Notification shown = shadowOf(notifications).getNotification(0);
        assertEquals("오늘 저녁 콜 많음", shadowOf(shown).getContentText().toString());
        assertEquals(ActivityOrder.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
