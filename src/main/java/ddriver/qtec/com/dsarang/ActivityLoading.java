/*
 * Runs the app's startup gate. On each onResume it walks a fixed chain of consent dialogs, runtime
 * permissions and system settings. Only when every step passes does startApplication check GPS,
 * the server-side fee agreement and the current screen before starting the service and connection.
 * Each step that needs the user shows a dialog or a settings screen and returns, so the chain
 * resumes from the top on the next onResume or from that dialog's button handler. Server replies
 * come back through onReceiveEvent, and flags on mApp plus an exit flag in shared preferences
 * decide when the process is torn down through onKillProcess.
 */
package ddriver.qtec.com.dsarang;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import java.util.List;

import com.google.firebase.messaging.FirebaseMessaging;

import com.kakao.sdk.common.KakaoSdk;

import ddriver.qtec.com.dsarang.common.Protocol;
import ddriver.qtec.com.dsarang.dialog.DialogAgreeCheck;
import ddriver.qtec.com.dsarang.dialog.DialogAgreeFee;
import ddriver.qtec.com.dsarang.dialog.DialogAgreePhone;
import ddriver.qtec.com.dsarang.dialog.DialogUpdateNotice;
import ddriver.qtec.com.dsarang.http.IHttpEvent;
import ddriver.qtec.com.dsarang.http.Procedure;
import ddriver.qtec.com.dsarang.service.LocationService;
import ddriver.qtec.com.dsarang.user.MyToast;
import ddriver.qtec.com.dsarang.util.Util;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class ActivityLoading extends BaseActivity implements IHttpEvent {
    private final static String TAG = "ActivityLoading";

    /**
     * The preference file and editor are opened in onCreate; onResume reopens pref to read the
     * exit flag that onKillProcess writes.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor edit;
    private final String PREFS_NAME = "DDriverPrefs";

    /**
     * Stays false until startApplication has run to its end, so the back key does nothing while
     * startup checks are still pending.
     */
    boolean bBackPreesed = false;

    /**
     * Each dialog is kept in a field so that a repeated check can dismiss the old one before
     * showing a new one, since onPermissionCheck runs on every onResume and would otherwise stack
     * dialogs.
     */
    private DialogAgreeCheck m_dlg_agree = null;
    private DialogAgreePhone m_dlg_agreephone = null;
    private DialogAgreeFee m_dlg_agreeFee = null;
    private DialogUpdateNotice m_dlg_update = null;

    /**
     * finishAffinity closes the activities of this task, then System.exit ends the process with
     * status 0.
     */
    private void ProcessKill() {
        finishAffinity();
        System.runFinalization();
        System.exit(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ActivityManager am = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> procInfos;
                String myProc = getApplicationInfo().processName;
                while (true) {
                    procInfos = am.getRunningAppProcesses();
                    for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
                        if (procInfo.processName.equals(myProc)) {
                            if (procInfo.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                                am.restartPackage(getPackageName());
                            } else {
                                Thread.yield();
                            }
                            break;
                        }
                    }
                }
            }
        }, "Process Killer").start();
    }

    public static boolean canDrawOverlays(Context context){
        // On Android 8.1 and newer the settings answer is used as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            return Settings.canDrawOverlays(context);
        // On older releases a true answer is accepted. A false one is verified by adding and
        // removing a zero-size, transparent, non-focusable, non-touchable overlay view, and
        // success counts as permission.
        if (Settings.canDrawOverlays(context)) return true;
        try {
            WindowManager mgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (mgr == null) return false; //getSystemService might return null
            View viewToAdd = new View(context);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(0,0,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
            viewToAdd.setLayoutParams(params);
            mgr.addView(viewToAdd, params);
            mgr.removeView(viewToAdd);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Records the exit, releases alarms, config and database, stops the service and then ends the
     * process; it is reached from any decline button, from a refused permission and from a saved
     * exit request.
     */
    private void onKillProcess() {
        SharedPreferences share = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        // Written with commit, which is synchronous, so the flag reaches storage before the
        // process ends. Any later onResume that reads it true calls onKillProcess again, and only
        // onCreate clears it.
        edit.putBoolean(getString(R.string.key_Exit), true);
        edit.commit();

        mApp.AlarmCancel();
        mConfigMgr.commit();
        mApp.onDBClose();

        if (!mApp.m_is_order_view)
            mData.Locate.bViewCall = true;

        this.moveTaskToBack(true);
        mApp.doStopService(getBaseContext());

        // Cleared so that a refusal recorded by onRequestPermissionsResult does not outlive this
        // exit; the persisted exit key still stops later resumes until onCreate resets it.
        mApp.m_bAppExit = false;
        this.finish();
        ProcessKill();
    }

    /**
     * Works through startup requirements in a fixed order and stops at the first one that is
     * missing. Each stop shows a dialog, a permission request or a settings screen, and the chain
     * is entered again either from that dialog's button or from the next onResume. Only when all
     * steps pass does it call startApplication.
     */
    private void onPermissionCheck() {
        // 약관동의
        if (mConfig.bAgree == false) {
            // A leftover terms dialog from an earlier pass is dismissed and dropped before a new
            // one is built.
            if( m_dlg_agree != null ) {
                if (m_dlg_agree.isShowing())
                    m_dlg_agree.dismiss();

                m_dlg_agree = null;

            }

            m_dlg_agree = new DialogAgreeCheck(this, "이용약관", "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    m_dlg_agree.dismiss();
                    m_dlg_agree = null;
                    // Setting the flag before recursing lets the second call pass this step and go
                    // on to the privacy consent.
                    mConfig.bAgree = true;
                    onPermissionCheck();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining the terms ends the whole app instead of leaving the user on this
                    // screen.
                    onKillProcess();
                }
            }
            );

            m_dlg_agree.show();
            return;
        }

        // 개인정보 활용동의
        if (mConfig.bAgreePhone == false) {
            if( m_dlg_agreephone != null ) {
                if (m_dlg_agreephone.isShowing())
                    m_dlg_agreephone.dismiss();

                m_dlg_agreephone = null;
            }

            m_dlg_agreephone = new DialogAgreePhone(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    m_dlg_agreephone.dismiss();
                    m_dlg_agreephone = null;
                    mConfig.bAgreePhone = true;
                    onPermissionCheck();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKillProcess();
                }
            }
            );

            m_dlg_agreephone.show();
            return;

        }

        // Runtime permissions are asked one at a time. When mApp.onPermissionCheck returns false
        // the chain stops here, and the next onResume restarts it from the top, where permissions
        // already granted pass straight through.
        if( mApp.onPermissionCheck(Manifest.permission.POST_NOTIFICATIONS, PERMISSIONS_REQUEST_POST_NOTIFICATIONS) == false )
            return;

        // 권한 체크
        if( mApp.onPermissionCheck(Manifest.permission.READ_PHONE_NUMBERS, PERMISSION_REQUEST_READ_PHONE) == false )
            return;

        if( mApp.onPermissionCheck(Manifest.permission.READ_PHONE_STATE, PERMISSIONS_REQUEST_READ_PHONE_STATE) == false )
            return;

        if(mApp.onPermissionCheck(Manifest.permission.CALL_PHONE, PERMISSIONS_REQUEST_ACTION_CALL) == false)
            return;

        if(mApp.onPermissionCheck(Manifest.permission.ACCESS_COARSE_LOCATION, PERMISSIONS_REQUEST_ACCESS_LOCATION) == false)
            return;

        // Fine location reuses the location request code, so coarse and fine denials are treated
        // the same way.
        if(mApp.onPermissionCheck(Manifest.permission.ACCESS_FINE_LOCATION, PERMISSIONS_REQUEST_ACCESS_LOCATION) == false)
            return;

        // On Android 11 and newer, background location is explained and requested only when the
        // system says a rationale should be shown. Otherwise this step is passed over and the
        // chain continues to battery optimisation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            if (checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                boolean permission = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                if (permission) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("위치 액세스 권한 요청");
                    builder.setCancelable(false);
                    builder.setMessage("예시대리 기사용앱은 앱이 실행 상태가 아닐 때(백그라운드)도 사용자의 실시간 위치 데이터를 수집하여 대리운전기사 자동배차 서비스 기능을 지원합니다. 원활한 기능 사용을 위해서 위치 권한을 [항상 허용]으로 설정해주시기 바랍니다.");

                    builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(ActivityLoading.this, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 2033);
                        }
                    });

                    builder.show();
                    return;
                }
            }
        }

        // If the app is not exempt from battery optimisation, the system request screen is opened
        // and the chain stops; returning from it resumes the activity and runs the check again.
        PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE);
        if(!pm.isIgnoringBatteryOptimizations(getPackageName()))
        {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            return;
        }

        if (!canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            // The result arrives under ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE in
            // onRequestPermissionsResult only if routed there; onResume re-checks the overlay anyway.
            startActivityForResult(intent, ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
            return;
        }

        // 어플 가동...
        startApplication();
    }

    /**
     * Starts the background service and then the connection, in that order; it is called only from
     * startApplication after all checks pass.
     */
    private void onStartProcess() {
        mApp.doStartService(getBaseContext());
        mApp.doConnect();
    }

    /**
     * Final startup stage, reached from onPermissionCheck or from onRiderAgreement. It runs its
     * own checks in order, and each failure returns without setting bBackPreesed.
     */
    private void startApplication() {
        // A refusal recorded after the permission chain had already passed still ends the app at
        // this point.
        if (mApp.m_bAppExit) {
            onKillProcess();
            return;
        }

        // Startup halts while mApp.bUpdateCheck is set; nothing in this class clears that flag.
        if (mApp.bUpdateCheck)
            return;

        // Without GPS only a toast is shown, and the check repeats on the next onResume.
        if (LocationService.useGps(ActivityLoading.this) == false) {
            MyToast.show(ActivityLoading.this, "[GPS 위성 사용]을 체크해주세요.");
            return;
        }

        // 이용동의(요금변경동의서 응답)
        if (mConfig.bAgreeFee == false) {
            // The reply arrives as ie_RIDER_AGREEMENT in onReceiveEvent, which sets bAgreeFee and
            // comes back here through onRiderAgreement.
            mHttp.send(this, Procedure.ie_RIDER_AGREEMENT, false, false, false,
                    new String[]{"_RPda=" + Util.getPhoneNumber(this)});
            return;
        }

        // FCM
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(Task task) {
                        // The token request is asynchronous and the code below does not wait for
                        // it, so m_fcm_token may still hold its earlier value when the service
                        // starts.
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }
                        // Get new Instance ID token
                        mApp.m_fcm_token = (String) task.getResult();
                        Log.d(TAG, getString(R.string.msg_token_fmt, mApp.m_fcm_token));
                    }
                });

        Class cls = mApp.getCurrentClass();
        // The service and connection start only when no class is current or this activity is the
        // current one; otherwise they are left as they are and only the back key is enabled.
        if( cls == null || cls.equals(ActivityLoading.class) ) {
            mApp.m_bForegroundCheck = true;
            setSharedForegroundCheckData();
            onStartProcess();
        }

        // From here on the back key is handled by onAppExit.
        bBackPreesed = true;
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back never finishes this screen by the default route. Before
        // startup completes the key is ignored.
        if( bBackPreesed )
            onAppExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_loading);
        SetLog(TAG, "OnCreate");

        pref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        edit = pref.edit();
        String m_bExit = getString(R.string.key_Exit);
        // Clearing the exit flag on create lets a fresh launch pass the check in onResume that
        // would otherwise kill it again straight away.
        edit.putBoolean(m_bExit, false);
        edit.commit();

        // 화원연계
        KakaoSdk.init(this, "kakaoYOUR_KAKAO_APP_KEY");
    }

    @Override
    public void onEventMessage(Message msg) {
        // Only CMD_AUTO_UPDATE is handled; any other message is ignored.
        switch (msg.what) {
            case Protocol.CMD_AUTO_UPDATE:
                // A notice already on screen is dismissed first, so that repeated update messages
                // leave only one dialog.
                if( m_dlg_update != null ) {
                    if (m_dlg_update.isShowing())
                        m_dlg_update.dismiss();

                    m_dlg_update = null;
                }

                m_dlg_update = new DialogUpdateNotice(this,
                        new View.OnClickListener() {        // 플레이 스토어 이동
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                                startActivity(intent);
                            }
                        },
                        new View.OnClickListener() {        // 공지 페이지 이동
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("http://notice.example"));
                                startActivity(intent);
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The third button of the update notice ends the app.
                                onKillProcess();
                            }
                        }
                );

                m_dlg_update.show();
                break;
        }
    }

    @Override
    public void onReceiveEvent(Message msg, Procedure proc) {
        // Handles server replies for the join check sent from onResume and the fee agreement query
        // sent from startApplication; other procedures fall through the switch untouched.
        switch( proc ) {
            case apw_InsertRiderSelfReg_1:
                // An alert is shown only for RetCd 1: 종료 ends the app, 확인 opens the join form.
                if( mData.m_obj_check_rider.RetCd == 1 ) {
                    mApp.onOpenAlert(ActivityLoading.this,
                            "알림",
                            "기사 가입",
                            "종료",
                            "확인",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onKillProcess();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mApp.m_dlg_def.dismiss();
                                    startActivity(new Intent(ActivityLoading.this, ActivityJoin.class));
                                }
                            }
                    );
                }
                break;
            case ie_RIDER_AGREEMENT: {
                // A positive arg1 marks the fee agreement as given. 0 shows the dialog, and a
                // negative value skips the dialog and lets this start go on, the flag false again
                // afterwards, so the server is asked again on the next start.
                mConfig.bAgreeFee = msg.arg1 != 0;
                // The flag must be set before this call, because onRiderAgreement may call
                // startApplication, which sends the agreement query again whenever bAgreeFee is
                // false. For example, arg1 1 sets it true, startApplication passes the fee step,
                // and the flag stays true.
                onRiderAgreement(msg.arg1);
                if (msg.arg1 < 0) mConfig.bAgreeFee = false;
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each case treats an empty result array, or a first entry that is not granted, as a
        // refusal and sets m_bAppExit, which onResume or startApplication turns into
        // onKillProcess. A grant needs no action here because onResume runs onPermissionCheck
        // again. Only grantResults[0] is examined.
        switch (requestCode) {
            // location
            case PERMISSIONS_REQUEST_ACCESS_LOCATION: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    mApp.m_bAppExit = true;
                }
                break;
            }

            // call phone
            case PERMISSIONS_REQUEST_ACTION_CALL: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    mApp.m_bAppExit = true;
                }
                break;
            }

            case PERMISSIONS_REQUEST_ACCESS_STORE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    mApp.m_bAppExit = true;
                }
                break;
            }

            // phone state, phone numbers
            case PERMISSIONS_REQUEST_READ_PHONE_STATE:
            case PERMISSION_REQUEST_CAMERA:
            case PERMISSION_REQUEST_READ_PHONE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    mApp.m_bAppExit = true;
                }
                break;
            }

            // overlay
            case ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE: {
                // With no break, this case continues into the notifications case and judges the
                // grant result from this request.
                if (!Settings.canDrawOverlays(this)) {
                    MyToast.show(this, "사용 체크 해야 어플 사용이 가능합니다.");
                }
                // falls through to the grant result check below
            }

            // notifications
            case PERMISSIONS_REQUEST_POST_NOTIFICATIONS: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    mApp.m_bAppExit = true;
                }

                break;

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        pref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Order matters here: a saved exit request wins, then a pending join check, then a
        // recorded permission refusal, and only then does the consent and permission chain run.
        boolean m_bExit = pref.getBoolean(getString(R.string.key_Exit), false);
        if( m_bExit ) {
            onKillProcess();
            return;
        }

        if( mApp.m_bRiderJoinCheck ) {
            // While m_bRiderJoinCheck is set, every resume sends the join request instead of
            // running the checks, and the reply is handled in onReceiveEvent.
            mHttp.send(this, Procedure.apw_InsertRiderSelfReg_1, false, false, false, new String[] {"_RPda=" + Util.getPhoneNumber(this) });
            return;
        }

        if (mApp.m_bAppExit ) {
            onKillProcess();
            return;
        }

        onPermissionCheck();
    }

    public void onRiderAgreeFeeOK() {
        // Called from the fee dialog's confirm button, just before startApplication resumes
        // startup.
        mHttp.send(this, Procedure.ie_RIDER_AGREEMENTFEEOK, false, false, false, new String[] {"_RPda=" + Util.getPhoneNumber(this) });
    }

    /** 요금변경 동의서 */
    public void onRiderAgreement(int nCode) {
        // Worked case: nCode 0 shows the fee dialog. nCode 1 or -1 goes straight to
        // startApplication, which passes the fee step because onReceiveEvent has already set
        // bAgreeFee true for any nonzero code.
        if( nCode == 0 ) {
            if( m_dlg_agreeFee != null ) {
                if (m_dlg_agreeFee.isShowing())
                    m_dlg_agreeFee.dismiss();

                m_dlg_agreeFee = null;
            }

            m_dlg_agreeFee = new DialogAgreeFee(this, "요금변경동의서", "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    m_dlg_agreeFee.dismiss();
                    m_dlg_agreeFee = null;
                    // The flag is set before startApplication so that it does not query the server
                    // again and loop back into this dialog.
                    mConfig.bAgreeFee = true;
                    onRiderAgreeFeeOK();
                    startApplication();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKillProcess();
                }
            }
            );

            m_dlg_agreeFee.show();
        }
        else {
            startApplication();
        }
    }

    /**
     * Writes the current foreground flag and a true agreement marker with a synchronous commit.
     * Neither key is read back in this class.
     */
    public void setSharedForegroundCheckData() {
        SharedPreferences pref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(getString(R.string.key_foreground_service), mApp.m_bForegroundCheck);
        edit.putBoolean(getString(R.string.key_agree), true);
        edit.commit();
    }
}
