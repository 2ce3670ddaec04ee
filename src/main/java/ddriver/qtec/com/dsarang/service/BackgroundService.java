/*
 * Runs a foreground service that owns the location, sound and power helpers, keeps itself alive
 * with a repeating exact alarm, and can show a draggable floating button over other apps. onCreate
 * stops at once if the stored exit flag is set. Otherwise it registers with the app manager,
 * starts foreground with a notification, sets up the helpers and schedules the alarm. Each alarm
 * delivers a start command whose action is TAG, and onStartCommand re-arms the alarm, so it
 * repeats about every ten seconds until the exit flag is set. The remaining public methods forward
 * to the helpers or show, hide and remove the floating button.
 */
package ddriver.qtec.com.dsarang.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import ddriver.qtec.com.dsarang.ActivityLoading;
import ddriver.qtec.com.dsarang.ActivityOrder;
import ddriver.qtec.com.dsarang.R;
import ddriver.qtec.com.dsarang.manager.AppManager;

import java.io.File;
import java.util.Calendar;

import android.content.pm.ServiceInfo;

import androidx.core.app.NotificationCompat;

public class BackgroundService extends Service {

    private WindowManager windowManager;
    private View floatingView;
    private WindowManager.LayoutParams params;
    /**
     * Preferences file holding the exit flag, which is read in onCreate and again on every alarm
     * in setServiceAlarm.
     */
    private final String PREFS_NAME = "DDriverPrefs";

    /**
     * Request code shared by getServieAlarm and AlamCancel. Together with the TAG action, it makes
     * both build matching pending intents, so cancelling one cancels the scheduled alarm.
     */
    private static final int BACKGROUND_ALARM_ID = 99;
    /**
     * Delay in milliseconds from now to the next keep-alive alarm, which is ten seconds.
     */
    private static final int ALIVE_TIME = 10000;

    private static final String TAG = "BackgroudService";

    private LocationService mLocation;
    private SoundService mSound;
    private PowerService mPower;

    private SharedPreferences pref;

    private AppManager mApp = null;

    /**
     * Tries to start an "su" process and destroys it right away. If exec throws, for example
     * because no such binary exists, the exception is swallowed and the flag stays false.
     */
    private static boolean checkRootingDevice() {

        boolean isRootingFlag = false;

        try {

            Runtime.getRuntime().exec("su").destroy();

            isRootingFlag = true;
        } catch (Exception e) {
        }

        Log.d("rooting", "isRootingFlag = " + isRootingFlag);

        return isRootingFlag;

    }

    /**
     * Returns true at the first path that exists and is a regular file. Directories do not count,
     * and an empty array gives false.
     */
    private static boolean checkRootingFiles(String paths[]) {

        boolean isRootingFlag = false;

        for (String path : paths) {

            File file = new File(path);

            boolean isFileExist = file.exists() && file.isFile();

            if (isFileExist) {
                isRootingFlag = true;

                break;
            }
        }
        return isRootingFlag;
    }

    /**
     * Concatenating with an empty string turns the File into its path string, which prefixes each
     * entry of RootFilesPath.
     */
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory() + "";

    public static final String ROOTING_PATH_1 = "/system/bin/su";
    public static final String ROOTING_PATH_2 = "/system/xbin/su";
    public static final String ROOTING_PATH_3 = "/system/app/SuperUser.apk";
    public static final String ROOTING_PATH_4 = "/data/data/com.noshufou.android.su";

    public static String RootFilesPath[] = {
            ROOT_PATH + ROOTING_PATH_1,
            ROOT_PATH + ROOTING_PATH_2,
            ROOT_PATH + ROOTING_PATH_3,
            ROOT_PATH + ROOTING_PATH_4
    };

    /**
     * The TAG action and BACKGROUND_ALARM_ID identify this pending intent. FLAG_UPDATE_CURRENT
     * reuses a matching one and refreshes its extras. FLAG_IMMUTABLE satisfies the mutability flag
     * required from Android 12.
     */
    private PendingIntent getServieAlarm() {

        Intent intent = new Intent(this, BackgroundService.class);
        intent.setAction(TAG);

        return PendingIntent.getService(this, BACKGROUND_ALARM_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * REORDER_TO_FRONT brings an existing instance of the current class forward instead of
     * stacking a new one. NEW_TASK is needed because the start comes from a service context.
     */
    private void onFloatingButtonClick(View view) {

        Intent intent = new Intent(this, mApp.getCurrentClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Falls back to (0, 0) when nothing is saved. It writes into params, so it must run after
     * params is created.
     */
    private void loadFloatingButtonPosition() {


        SharedPreferences prefs = getSharedPreferences("FloatingButtonPrefs", Context.MODE_PRIVATE);
        params.x = prefs.getInt("posX", 0);
        params.y = prefs.getInt("posY", 0);
    }

    /**
     * setNotification ends in startForeground, so the service is in the foreground before the
     * helpers start. mApp must already be set, and the app manager must hold an activity whose
     * config decides whether the floating button appears.
     */
    private void onInit() {

        Log.d(TAG, "onInit");

        setNotification();

        mSound = new SoundService(this);
        mLocation = new LocationService(this);

        mSound.init();
        mLocation.init();

        mPower = new PowerService(this);
        mPower.init();

        if (mApp.getActivity().mConfig.bFloating == true) {
            onSetFloatingButton();
        }
    }

    /**
     * apply writes to disk asynchronously, so a drag release does not block the touch handler.
     */
    private void saveFloatingButtonPosition(int x, int y) {

        SharedPreferences prefs = getSharedPreferences("FloatingButtonPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("posX", x);
        editor.putInt("posY", y);
        editor.apply();
    }

    /**
     * The tapped notification opens the order screen when the app manager reports a connection,
     * and the loading screen otherwise. The mutability flag branch mirrors the rule that Android
     * 12 requires one.
     */
    private void setNotification() {

        Intent notificationIntent;

        final int SDK_INT = Build.VERSION.SDK_INT;
        PendingIntent pendingIntent;
        if (SDK_INT >= Build.VERSION_CODES.S) {
            notificationIntent = new Intent(this, mApp.IsConnected() ? ActivityOrder.class : ActivityLoading.class);
            pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            notificationIntent = new Intent(this, mApp.IsConnected() ? ActivityOrder.class : ActivityLoading.class);
            pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // notification builder without a channel
        NotificationCompat.Builder mNotiBuilder = new NotificationCompat.Builder(this, (String) null);
        mNotiBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mNotiBuilder.setContentTitle(getString(R.string.app_forgeround));
        mNotiBuilder.setContentText("Foreground Service Running");
        mNotiBuilder.setTicker("Service Running");
        mNotiBuilder.setContentIntent(pendingIntent);
        mNotiBuilder.build();


        startMyForeground();
    }

    /**
     * Re-reads the exit flag on each call. If it is set, the service stops and no new alarm is
     * scheduled, which ends the keep-alive loop. Otherwise a single exact RTC wake-up alarm,
     * allowed even in idle mode, is set ALIVE_TIME ms ahead to restart the service with the TAG
     * action.
     */
    private void setServiceAlarm() {

        AlarmManager am = (AlarmManager) getSystemService(Service.ALARM_SERVICE);
        boolean bExit = pref.getBoolean(getString(R.string.key_Exit), false);
        if (bExit == true) {
            stopSelf();
            return;
        }

        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + ALIVE_TIME, getServieAlarm());
    }

    /**
     * NotificationChannel exists only from API 26. The channel uses IMPORTANCE_NONE and private
     * lockscreen visibility for the ongoing foreground notification built below.
     */
    @TargetApi(26)
    private void startMyForeground() {

        final String NOTIFICATION_CHANNEL_ID = "ddriver.qtec.com.dsarang";
        final String channelName = "Background Service";

        NotificationChannel chan = new NotificationChannel(
                NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);

        Intent notificationIntent;

        final int SDK_INT = Build.VERSION.SDK_INT;
        PendingIntent pendingIntent;
        if (SDK_INT >= Build.VERSION_CODES.S) {
            notificationIntent = new Intent(this, mApp.IsConnected() ? ActivityOrder.class : ActivityLoading.class);
            pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            notificationIntent = new Intent(this, mApp.IsConnected() ? ActivityOrder.class : ActivityLoading.class);
            pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // notification builder on the service channel
        NotificationCompat.Builder mNotiBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        mNotiBuilder.setOngoing(true);
        mNotiBuilder.setSmallIcon(R.drawable.ic_load);
        mNotiBuilder.setContentTitle("Foreground Service Running");
        mNotiBuilder.setTicker("Service Running");
        mNotiBuilder.setPriority(1);
        mNotiBuilder.setContentIntent(pendingIntent);
        Notification notification = mNotiBuilder.build();

        // From Android 10 the start names the location service type; older versions call
        // startForeground without it, with the same ID, 2.
        if (SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(2, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
            startForeground(2, notification);
        }
    }

    /**
     * Builds a pending intent equal to the scheduled one, so AlarmManager.cancel matches and
     * removes that alarm.
     */
    private void stopSeriveAlarm() {

        AlarmManager am = (AlarmManager) getSystemService(Service.ALARM_SERVICE);
        am.cancel(getServieAlarm());
    }


    // 알람을 해제 합니다
    public void AlamCancel() {
        // 알람매니져 생성
        AlarmManager mAm = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, BackgroundService.class);
        intent.setAction(TAG);

        PendingIntent pIntent;

        // 해당 브로드 캐스트가 있는지 찾아보고 있으면 해당 브로드 캐스트의 객체를 반환하고, 없으면 만들어 반환한다.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Looks up the service pending intent that the keep-alive alarm uses (same action and
            // request code), so cancelling it ends that alarm.
            pIntent = PendingIntent.getService(this,
                    BACKGROUND_ALARM_ID,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE);
        } else {
            // Before Android 12 no mutability flag is required, so FLAG_UPDATE_CURRENT only
            // refreshes any matching pending intent.
            pIntent = PendingIntent.getService(this,
                    BACKGROUND_ALARM_ID,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        if (pIntent != null) {
            mAm.cancel(pIntent);
            // Cancelling the pending intent itself invalidates the token. A later getServieAlarm
            // then creates a fresh one for the next alarm.
            pIntent.cancel();
        }
    }

    public void Log(String str, String str2) {
        Log.i(TAG, str + " :: " + str2);

    }

    /**
     * Saves (0, 0) first, so the next button starts at the origin. If removeView throws,
     * floatingView stays set and onSetFloatingButton keeps returning early.
     */
    public void RemoveFloatingButton() {
        if (floatingView != null) {
            try {

                // 플로팅 버튼의 좌표값을 (0,0)으로 저장한다
                saveFloatingButtonPosition(0, 0);

                // 윈도우 매니저에서 플로팅 뷰를 제거한다
                windowManager.removeView(floatingView);

                // 플로팅 버튼 뷰 객체를 null로 설정한다.
                floatingView = null;

            } catch (Exception e) {
                Log.e("FloatingButton", "Error removing floating button", e);
            }
        }
    }

    /**
     * mLocation is created in onInit, so this and the other location forwards need onCreate to
     * have passed the exit check.
     */
    public LocationService.GpsItem getGpsItem() {
        return mLocation.getGpsItem();
    }

    /**
     * Any exception, including a missing location helper, is reported as true, meaning mock
     * locations count as allowed.
     */
    public boolean isAllowMockLocation() {
        try {
            return mLocation.isAllowMockLocation();
        } catch (Exception e) {
            return true;
        }
    }

    public boolean isGpsOn() {
        return mLocation.isGpsOn();
    }

    public boolean isRecvLocation() {
        return mLocation.isRecvLocation();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The exit check comes before any setup. Returning early leaves mApp and every helper null,
     * and stopSelf ends the service.
     */
    @Override
    public void onCreate() {

        pref = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        boolean bExit = pref.getBoolean(getString(R.string.key_Exit), false);

        if (bExit == true) {
            stopSelf();
            return;
        }

        super.onCreate();

        mApp = AppManager.getInstance();
        mApp.setService(this);

        onInit();
        setServiceAlarm();

        checkRootingDevice();

    }

    /**
     * Each helper is released only if onInit created it. m_bAppExit decides the stop, with true as
     * the default when mApp was never set. The floating view is removed last if it is still
     * attached.
     */
    @Override
    public void onDestroy() {

        Log("onDestroy()", "");

        if (mSound != null) {
            mSound.release();
        }

        if (mLocation != null) {
            mLocation.release();
        }

        if (mPower != null) {
            mPower.release();
        }

        boolean bExit=true;

        if (mApp != null) {

            mApp.setService(null);
             bExit = mApp.m_bAppExit;
        }

        if(bExit) {

            stopSelf();
        }

        super.onDestroy();

        if (floatingView != null) {
            windowManager.removeView(floatingView);
        }
    }

    /**
     * Returns early when a view already exists, so repeated calls add at most one overlay.
     * TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission, and the window is 150 by
     * 150 pixels.
     */
    public void onSetFloatingButton() {

        if (floatingView != null) {
            return;
        }

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(this);
        floatingView = inflater.inflate(R.layout.layout_floating_button, null);

        // 플로팅 버튼 크기, 위치 설정 및 표시
        params = new WindowManager.LayoutParams(
                150, 150,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT
        );

        // Manually hide the button at the start
        setFloatingButtonVisibility(false);


        // Load the last button position
        loadFloatingButtonPosition();

        // Add view to window manager
        windowManager.addView(floatingView, params);

        Button floatingButton = floatingView.findViewById(R.id.floating_button);

        floatingButton.setOnClickListener(view -> onFloatingButtonClick(view));

        // 플로팅 버튼의 이동을 위한 터치 이벤트 처리
        floatingView.setOnTouchListener(new View.OnTouchListener() {

            // initialX and initialY hold the window position at touch-down, and touchX and touchY
            // hold the raw screen point of the finger at touch-down.
            private float initialX, initialY, touchX, touchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        initialX = params.x;
                        initialY = params.y;
                        touchX = event.getRawX();
                        touchY = event.getRawY();

                        return true;

                    case MotionEvent.ACTION_UP:
                        float finalX = event.getRawX();
                        float finalY = event.getRawY();

                        // A release within 10 pixels on both axes counts as a tap. Down at (100,
                        // 200) and up at (105, 207) clicks, but up at (112, 200) does not. The
                        // position is saved either way.
                        if (Math.abs(finalX - touchX) < 10 && Math.abs(finalY - touchY) < 10) {
                            floatingButton.performClick();
                        }

                        // Save the final position
                        saveFloatingButtonPosition((int) params.x, params.y);

                        return true;

                    case MotionEvent.ACTION_MOVE:
                        float deltaX = event.getRawX() - touchX;
                        float deltaY = event.getRawY() - touchY;

                        // The window moves by the finger's offset from touch-down. From window
                        // (50, 80) with down at (300, 400) and move at (320, 390), the window goes
                        // to (70, 70).
                        params.x = (int) (initialX + deltaX);
                        params.y = (int) (initialY + deltaY);

                        windowManager.updateViewLayout(floatingView, params);

                        return true;
                }
                // Other actions, such as cancel, are not consumed.
                return false;
            }
        });
    }

    /**
     * Needs mSound, which onInit creates.
     */
    public void onSoundPlay(SoundService.SoundName soundName) {

        mSound.play(soundName);

    }

    /**
     * A null intent, as on a sticky restart, or a null action falls back to the default. The TAG
     * action re-arms the alarm, and any other action cancels it. START_STICKY asks the system to
     * recreate the service after it is killed.
     */
    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        String strAction = null;

        if (intent != null) {

            strAction = intent.getAction();

        }

        if (strAction == null) {

            return super.onStartCommand(intent, flags, startId);
        }

        if (strAction.equals(TAG) == false) {

            AlamCancel();
        } else {
            setServiceAlarm();
        }

        return Service.START_STICKY;
    }

    /**
     * Passing true also removes the ongoing notification, while the service keeps running.
     */
    public void onStopForeground() {
        stopForeground(true);
    }

    public void onStopTestGpsProvider() {
        mLocation.onStopTestGpsProvider();
    }

    public boolean requestLocationUpdate() {

        return mLocation.requestLocationUpdate();
    }

    /**
     * GONE hides the button and frees its space. The call does nothing when no view exists.
     */
    public void setFloatingButtonVisibility(boolean visible) {

        if (floatingView != null) {

            floatingView.setVisibility(visible ? View.VISIBLE : View.GONE);

        }
    }

}
