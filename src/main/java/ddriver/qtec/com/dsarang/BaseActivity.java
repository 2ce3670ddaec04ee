/*
 * Shared base for the app's screens: on creation it picks up the singleton managers, the config
 * item and the background service, and builds a progress dialog and a loading dialog. Two Handlers
 * made in the constructor route messages, with event messages going to onEventMessage and view
 * messages to onViewMessage. Those handlers open alerts, notices, toasts or a notification service
 * through AppManager. Pause, exit and error flags kept on AppManager are shared by every screen
 * and gate navigation and error dialogs. onResume registers the running class there and onPause
 * sets the pause flag.
 */
package ddriver.qtec.com.dsarang;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import ddriver.qtec.com.dsarang.common.Protocol;
import ddriver.qtec.com.dsarang.config.ConfigManager;
import ddriver.qtec.com.dsarang.dialog.DialogLoading;
import ddriver.qtec.com.dsarang.dialog.DialogProgress;
import ddriver.qtec.com.dsarang.exception.MyException;
import ddriver.qtec.com.dsarang.manager.AppManager;
import ddriver.qtec.com.dsarang.manager.DataManager;
import ddriver.qtec.com.dsarang.network.ErrorManager;
import ddriver.qtec.com.dsarang.network.SendManager;
import ddriver.qtec.com.dsarang.order.ReCallManager;
import ddriver.qtec.com.dsarang.service.BackgroundService;
import ddriver.qtec.com.dsarang.service.BaechaService;
import ddriver.qtec.com.dsarang.service.SoundService;
import ddriver.qtec.com.dsarang.user.MyToast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class BaseActivity extends AppCompatActivity
{
    /**
     * Set once onResume has raised the pending error view for this instance, so later resumes
     * don't call setError again; both buttons of the error dialog clear it.
     */
    private boolean bError                  = false;

    /* public variables */
    public ConfigManager.Item mConfig       = null;
    /**
     * May still be null after onCreate; onSoundPlay fetches it again from AppManager when it is
     * missing.
     */
    public BackgroundService mService       = null;

    /* public manager class */
    public AppManager mApp                  = null;
    public DataManager mData                = null;
    public SendManager mSend                = null;
    public ReCallManager mReCall            = null;
    ConfigManager mConfigMgr                = null;

    /*dialog*/
    private DialogProgress      m_progress = null;
    /**
     * One flag covers both dialogs, so while the loading dialog is up onShowProgress does nothing,
     * and onHideProgress won't dismiss the loading dialog because it only checks
     * m_progress.isShowing().
     */
    private boolean             m_is_show_progress = false;
    private DialogLoading 		m_loading_progress = null;

    /* private handler */
    private Handler                     mViewHandler;
    private Handler                     mEventHandler;

    /* request Code */
    public static final int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 105;
    public static final int PERMISSIONS_REQUEST_ACCESS_LOCATION     = 101;
    public static final int PERMISSIONS_REQUEST_ACTION_CALL         = 102;
    public static final int PERMISSIONS_REQUEST_READ_PHONE_STATE    = 103;
    public static final int PERMISSIONS_REQUEST_ACCESS_STORE        = 104;
    public static final int PERMISSIONS_REQUEST_POST_NOTIFICATIONS  = 107;
    public static final int PERMISSION_REQUEST_CAMERA               = 108;
    public static final int PERMISSION_REQUEST_READ_PHONE           = 109;
    public static final int REQUEST_ADDRESS_SEARCH_SMEMO            = 301;
    public static final int REQUEST_ADDRESS_SEARCH_DMEMO 			= 302;
    public static final int REQUEST_POLICY_DIALOG                   = 401;
    public static final int REQUEST_REPORT_MONTH                    = 402;

    public static final int BAECHATICKETORDER = 10000;

    public BaseActivity()
    {
        // The no-argument Handler binds to the looper of the constructing thread, which for an
        // activity is the main thread, so both handlers run their callbacks there.
        mEventHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                onEventMessage(msg);
            }
        };

        mViewHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                onViewMessage(msg);
            }
        };
    }

    public void HideKeyBoard()
    {
        // Without this guard the window token lookup below would throw when no view has focus.
        if(getCurrentFocus()==null) return;

        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
    }

    public void ActionCall(String strTel)
    {
        // The call starts only if CALL_PHONE is already granted; otherwise the method returns
        // silently and requests nothing.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+strTel));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED)
            return;
        else
            startActivity(intent);
    }

    public void SetLog(String strTitle,String strMsg)
    {
        Log.d(strTitle,"Set Log = "+ strMsg);
    }

    public void finish(Class<?> next)
    {
        // Records the target's simple name before closing, e.g. finish(ActivityOrder.class) stores
        // "ActivityOrder" in mApp.mNextTabTag.
        mApp.mNextTabTag = next.getSimpleName();
        finish();
    }

    @Override
    public void onBackPressed() {
        // On the ActivityOrder screen, Back asks for exit confirmation instead of popping the
        // screen.
        if(ActivityOrder.class.equals(mApp.getCurrentClass()))
        {	onAppExit();
        }
        else
            super.onBackPressed();
    }

    public void onAppExit()
    {
        String   exit_title  		= getString(R.string.label_app_exit_title);
        String   exit_message  		= getString(R.string.label_app_exit_msg);
        String   exit_btn_cancel    = getString(R.string.label_app_exit_btn_cancel);
        String   exit_btn_ok 	    = getString(R.string.label_app_exit_btn_ok);

        // The cancel slot gets a null listener; the supplied listener dismisses the shared dialog
        // and clears mApp.m_dlg_def before exiting.
        mApp.onOpenAlert(this,
                exit_title, exit_message,
                exit_btn_cancel,exit_btn_ok,null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mApp.m_dlg_def.dismiss(); mApp.m_dlg_def = null;
                        onExit();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Installs a process-wide handler for uncaught exceptions tagged with the running
        // subclass; each screen's onCreate replaces the previous one.
        Thread.setDefaultUncaughtExceptionHandler(new MyException(getClass()));

        // The managers and config are assigned before super.onCreate runs, so they are already set
        // when the base creation logic executes.
        mApp = AppManager.getInstance();
        mData = DataManager.getInstance();
        mSend = SendManager.getInstance();
        mReCall = ReCallManager.getInstance();

        mConfigMgr = ConfigManager.getInstance(this);
        mConfig = mConfigMgr.getItem();

        mService = mApp.getService();
        bError = false;


        // progress 생성
        m_progress = new DialogProgress(this);
        // The transparent window background leaves only the dialog's own layout visible.
        m_progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // loading progress 생성
        m_loading_progress = new DialogLoading(this);
        m_loading_progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The loading dialog can't be dismissed with Back; only onHideLoadingProgress closes it.
        m_loading_progress.setCancelable(false);


        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        // After this point getMessage, sendMessage and their view variants must not be called,
        // since the handlers are null; messages already queued still hold their handler and are
        // delivered.
        mEventHandler = null;
        mViewHandler = null;

        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        // Registers the running subclass with AppManager; onBackPressed and the navigation guards
        // read it back through getCurrentClass.
        setActivity(getClass());

        onHideProgress();

        // Raises the error view once, only when an error is pending, no error dialog is open and
        // this instance hasn't raised it yet.
        if(mApp.m_bErrorView && !mApp.m_bErrorDialog && !bError)
        {
            bError = true;
            mApp.setError(ErrorManager.getTitle(), ErrorManager.getMessage(ErrorManager.ErrorType.NONE));
        }
        mApp.m_bPause = false;
        super.onResume();
    }

    @Override
    public void onPause()
    {
        // Clearing the flag on pause lets onError open its dialog again on the next screen, since
        // onError returns early while it is true.
        if(mApp.m_bErrorDialog) mApp.m_bErrorDialog = false;
        mApp.m_bPause = true;

        onHideProgress();

        super.onPause();
    }

    public void onSetTitle(String strTitle)
    {
        // The layout must contain R.id.toolbar; the R.id.tv_title text view is optional and
        // skipped when absent.
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);

        TextView tvTitle = findViewById(R.id.tv_title);
        if(tvTitle != null)
            tvTitle.setText(strTitle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            // The toolbar's up arrow just closes the current screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Empty hook that subclasses override; onEventNoticeMsg calls it after a notice is confirmed
     * on ActivityOrderDetail.
     */
    public void onRecvDetail()
    {

    }

    public void onExit()
    {
        // Sets the exit and GPS-check flags on AppManager before returning to ActivityLoading.
        mApp.m_bAppExit = true;
        mApp.m_b_GpsCheck = true;

        Intent intent = new Intent(this,ActivityLoading.class);
        // CLEAR_TOP finishes every activity above an existing ActivityLoading in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void onActivityChange(Class<?> next)
    {
        // Skips the launch when the target is already on screen and the app is neither paused nor
        // exiting; after onPause sets m_bPause, the same call relaunches it.
        if(next.equals(mApp.getCurrentClass())
                && (mApp.m_bPause == false && mApp.m_bAppExit == false))
            return;
        Intent intent = new Intent(this, next);
        startActivity(intent);
    }

    public void onActivityRestart()
    {
        if(ActivityLoading.class.equals(mApp.getCurrentClass())
                && (mApp.m_bPause == false && mApp.m_bAppExit == false))
            return;

        Intent intent = new Intent(this,ActivityLoading.class);
        // With SINGLE_TOP added, an existing ActivityLoading is reused and receives the intent in
        // onNewIntent instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void onActivityChangeNewTask(Class<?> next, int launcherType)
    {
        if(next.equals(mApp.getCurrentClass()) && (mApp.m_bPause == false && mApp.m_bAppExit == false))
            return;

        // Build.VERSION_CODES.O is API 26, so NEW_TASK is added only on API 27 and above; API 26
        // and below use a plain start.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.O)
        {
            Intent intent = new Intent(this, next);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, next);
            startActivity(intent);
        }
    }

    public void onShowLoadingProgress(){
        // Each show and hide method posts to the main looper, so callers may be on any thread
        // while the dialog work runs on the main thread.
        final Handler handler = new Handler(this.getMainLooper());

        handler.post(new Runnable(){
            @Override
            public void run() {
                 try {
                    // The shared flag stops a second show; if show throws, the flag is reset so a
                    // later call can try again.
                    if (m_loading_progress != null && !m_is_show_progress && !m_loading_progress.isShowing()) {
                        m_loading_progress.show();
                        m_is_show_progress = true;
                    }

                } catch (Exception e) {
                    m_is_show_progress = false;
                }
            }
        });
    }

    public void onHideLoadingProgress(){
        final Handler handler = new Handler(this.getMainLooper());

        handler.post(new Runnable(){
            @Override
            public void run() {
                try {
                    // Dismisses only when the flag and the dialog's own state agree; any exception
                    // is swallowed.
                    if (m_loading_progress != null && m_is_show_progress && m_loading_progress.isShowing()) {
                        m_loading_progress.dismiss();
                        m_is_show_progress = false;
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    public void onShowProgress(){
        final Handler handler = new Handler(this.getMainLooper());

        handler.post(new Runnable(){
            @Override
            public void run() {
                try {
                    if (m_progress != null && !m_is_show_progress && !m_progress.isShowing()) {
                        m_progress.show();
                        m_is_show_progress = true;
                    }

                } catch (Exception e) {
                    m_is_show_progress = false;
                }
            }
        });
    }

    public void onHideProgress(){
        final Handler handler = new Handler(this.getMainLooper());

        handler.post(new Runnable(){
            @Override
            public void run() {
                try {
                    if (m_progress != null && m_is_show_progress && m_progress.isShowing()) {
                        m_progress.dismiss();
                        m_is_show_progress = false;
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    public void onMessageCheck()
    {
        // Runs only on the first call while AppManager's m_bMessageCheck is false; the login alert
        // appears only if bOrderUse is set, but CMD_MSG_CHECK is sent either way.
        if(!mApp.m_bMessageCheck)
        {
            mApp.m_bMessageCheck = true;
            DataManager.ObjLogin lp = mData.Login;
            if(lp.bOrderUse)
                mApp.setAlert(lp.Title,lp.Body);
            mSend.sendCmd(Protocol.CMD_MSG_CHECK);
        }
    }

    public void setActivity(Class<?> BaseActivity)
    {
        // Hands AppManager both this instance and the class passed as BaseActivity.
        mApp.setActivity(this,BaseActivity);
    }

    public Message getViewMessage(int msgType)
    {
        // obtainMessage sets the view handler as the target, so the message reaches onViewMessage
        // once sent with sendViewMessage.
        return mViewHandler.obtainMessage(msgType);
    }

    public void sendViewMessage(Message msg)
    {
        mViewHandler.sendMessage(msg);
    }

    public Message getMessage(int msgType)
    {
        return mEventHandler.obtainMessage(msgType);
    }

    public void sendMessage(Message msg)
    {
        mEventHandler.sendMessage(msg);
    }

    public void sendViewMessageDelayed(Message msg, long delayMillis)
    {
        mViewHandler.sendMessageDelayed(msg,delayMillis);
    }

    /*--------------------------------------------------------
        Event Message Handler
     --------------------------------------------------------*/

    public void onEventMessage(Message msg)
    {
        // Codes not listed here are ignored by the base class.
        switch(msg.what)
        {
            case Protocol.CMD_NOTICE_MSG:
                onEventNoticeMsg(msg);
                break;
            case Protocol.CMD_ORDERCANCEL:
                mApp.onSoundPlay(SoundService.SoundName.Msg);
                // For CMD_ORDERCANCEL, msg.obj must be the body String.
                mApp.setAlert("배차취소",(String)msg.obj);
                break;
            case Protocol.CMD_RIDER_POS:
            case Protocol.CMD_RIDER_POS_NEW:
                // GPS가 꺼져 있으면 알림 후 종료
                if(msg.arg1 == 3)
                {
                    msg.obj = new String[]{"GPS \uc0ac\uc6a9\ud655\uc778",
                            "\ud574\ub2f9 \ud504\ub85c\uadf8\ub7a8\uc740 GPS\uae30\ub2a5\uc774 \ucf1c\uc838 \uc788\uc9c0 \uc54a\uc73c\uba74 \uc0ac\uc6a9\ud558\uc2e4\uc218 \uc5c6\uc2b5\ub2c8\ub2e4."};
                    msg.arg1 = 1;
                    onAlert(msg);
                }
                break;
        }
    }

    /*--------------------------------------------------------
        View Message Handler
     --------------------------------------------------------*/

    public void onViewMessage(Message msg)
    {
        // Each handler casts msg.obj to the shape it expects; unknown view codes are dropped.
        switch(msg.what)
        {
            case Protocol.VIEW_TOAST:             onToast(msg);        break;
            case Protocol.VIEW_ALERT:             onAlert(msg);        break;
            case Protocol.VIEW_CABA_MSG:          onCabaMsg(msg);      break;
            case Protocol.VIEW_MEMO:              onMemo(msg);         break;
            case Protocol.VIEW_NOTIFICATION:      onNotification(msg); break;
            case Protocol.VIEW_ERROR:             onError(msg);        break;
        }
    }

    private void onEventNoticeMsg(final Message msg)
    {
        // Expects String[3] ordered title, date, subtitle, so index 1 is the date and index 2 the
        // subtitle; arg1 carries the notice ID.
        if(msg.obj!=null){
            String[] param = (String[])msg.obj;
            if(param.length != 3) return;

            final int ID = msg.arg1;
            String Title = param[0];
            String SubTitle = param[2];
            String Date = param[1];

            onSoundPlay(SoundService.SoundName.Msg);
            mApp.onOpenNotice(this,Title, SubTitle, Date, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mApp.m_dlg_notice.dismiss(); mApp.m_dlg_notice = null;

                    // Sends the notice ID back with CMD_NOTICE_MSG once the user confirms.
                    mSend.sendCmd(Protocol.CMD_NOTICE_MSG, ID, 0);

                    // Only a confirmation made while ActivityOrderDetail is current triggers
                    // onRecvDetail.
                    if(mApp.getCurrentClass() == ActivityOrderDetail.class) {
                        onRecvDetail();
                    }
                    return;
                }
            });
        }
    }

    /********************************************************************
     function name : onToast
     description   : 토스트 메시지를 뷰에 표시합니다.
     parameter     : Message
     return        : NONE
     *********************************************************************/
    private void onToast(Message msg)
    {
        String Body = (String)msg.obj;
        MyToast.show(this,Body,Toast.LENGTH_SHORT);
    }

    /********************************************************************
     function name : onAlert
     description   : 알림창 메시지를 뷰에 표시합니다.
     parameter     : Message
     return        : NONE
     *********************************************************************/
    private void onAlert(Message msg)
    {
        // Needs exactly two strings, title then body; arg1 == 1 makes the confirm button call
        // onExit.
        String[] param = (String[])msg.obj;
        if(param.length != 2) return;

        String Title = param[0];
        String Body = param[1];
        final boolean bExit = (msg.arg1 == 1);

        mApp.onOpenAlert(this, Title, Body, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mApp.m_dlg_def.dismiss(); mApp.m_dlg_def = null;

                if(bExit) {
                    onExit();
                }
            }
        });
    }

    /********************************************************************
     function name : onCabaMsg
     description   : 카바 배차 알림창을 표시합니다.
     parameter     : Message
     return        : NONE
     *********************************************************************/
    private void onCabaMsg(final Message msg)
    {
        // Needs String[4]: title, body, then two phone numbers; the device button dials param[2]
        // and the contact button dials param[3].
        String[] param = (String[])msg.obj;
        if(param.length != 4) return;

        final String strTel1 = param[2];
        final String strTel2 = param[3];

        View.OnClickListener onOkClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mApp.m_dlg_def.dismiss(); mApp.m_dlg_def = null;
            }
        };

        View.OnClickListener onDeviceClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mApp.m_dlg_def.dismiss(); mApp.m_dlg_def = null;

                // Numbers shorter than 8 characters are rejected with a toast, e.g. "0101234" has
                // 7 and is refused.
                if(strTel1.length() < 8)
                {
                    MyToast.show(mApp.getActivity(),"번호가 잘못되었습니다!");
                    return;
                }

                ActionCall(strTel1);
            }
        };

        View.OnClickListener onContactClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mApp.m_dlg_def.dismiss(); mApp.m_dlg_def = null;

                if(strTel2.length() < 8)
                {
                    MyToast.show(mApp.getActivity(),"번호가 잘못되었습니다!");
                    return;
                }

                ActionCall(strTel2);
            }
        };

        onSoundPlay(SoundService.SoundName.Msg);
        // The three labels and the three listeners are passed in the same order: contact, device,
        // confirm.
        mApp.onOpenAlert(
                this,
                param[0],
                param[1],
                "연락처",
                "단말기",
                "확인",
                onContactClick, onDeviceClick, onOkClick);
    }

    private void onError(Message msg)
    {
        // Allows only one error dialog at a time; the flag is set before the parameters are
        // checked.
        if(mApp.m_bErrorDialog) return;
        mApp.m_bErrorDialog = true;

        String[] param = (String[])msg.obj;
        if(param.length != 2) return;

        onSoundPlay(SoundService.SoundName.Msg);
        mApp.onOpenAlert(
                this,
                param[0],
                param[1],
                getString(R.string.exit),
                getString(R.string.reconnect),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons clear the reconnect count and all three error flags; this
                        // one exits while the other calls doReConnect.
                        mApp.m_dlg_def.dismiss(); mApp.m_dlg_def = null;
                        mApp.m_nReConnectedCnt = 0;
                        mApp.m_bErrorView = false;
                        mApp.m_bErrorDialog = false;
                        bError = false;
                        onExit();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mApp.m_dlg_def.dismiss(); mApp.m_dlg_def = null;
                        mApp.m_nReConnectedCnt = 0;
                        mApp.m_bErrorView = false;
                        mApp.m_bErrorDialog = false;
                        bError = false;
                        mApp.doReConnect();
                    }
                });
    }

    /********************************************************************
     function name : onMemo
     description   : 메모를 알림창으로 표시합니다.
     parameter     : Message
     return        : NONE
     *********************************************************************/
    private void onMemo(final Message msg)
    {
        // The memo content comes from mData.Memo, not from msg, and is shown only when bInsert is
        // set.
        if(!mData.Memo.bInsert) return;

        onSoundPlay(SoundService.SoundName.Msg);

        mApp.onOpenNotice(this,
                mData.Memo.Title,
                mData.Memo.Body,
                mData.Memo.Date,
                null);
    }

    /********************************************************************
     function name : onNotification
     description   : 상단 메시지 알림을 표시합니다.
     parameter     : Message
     return        : NONE
     *********************************************************************/
    private void onNotification(Message msg)
    {
        String[] param = (String[])msg.obj;

        // Only a three-string array is used: icon, title, message.
        if(param.length == 3)
        {
            String Icon = param[0];
            String Title = param[1];
            String Msg = param[2];
            NotificationManager m = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // The title and text are stored on AppManager before BaechaService is started.
            mApp.m_window_popup_content = Msg;
            mApp.m_window_popup_title = Title;

            Intent itt = new Intent(this, BaechaService.class);
            startService(itt);

            // The auto-fail sound plays only when the config enables it.
            if(mConfig.bSoundAutoFail)
                onSoundPlay(SoundService.SoundName.AutoFail);
        }
    }

    /**
     * Codes 0 to 3 play Order1 to Order4, and codes 5 to 7 vibrate for 1, 2 or 3 seconds; 4 and
     * any other value do nothing.
     */
    public void onSoundOrder(int sound){
        switch(sound) {
            case 0: {
                onSoundPlay(SoundService.SoundName.Order1);
            }break;
            case 1: {
                onSoundPlay(SoundService.SoundName.Order2);
            }break;
            case 2: {
                onSoundPlay(SoundService.SoundName.Order3);
            }break;
            case 3: {
                onSoundPlay(SoundService.SoundName.Order4);
            }break;
            case 5: {
                Vibrator v = (Vibrator)getSystemService(VIBRATOR_SERVICE);
                v.vibrate(1000);  // 1000 Milliseconds
            }break;
            case 6: {
                Vibrator v = (Vibrator)getSystemService(VIBRATOR_SERVICE);
                v.vibrate(2000);  // 2000 Milliseconds
            }break;
            case 7: {
                Vibrator v = (Vibrator)getSystemService(VIBRATOR_SERVICE);
                v.vibrate(3000);  // 3000 Milliseconds
            }break;

        }
    }

    public void onSoundPlay(SoundService.SoundName Sound)
    {
        // When the service isn't available yet, this call only fetches it and the sound is
        // dropped; the next call can play.
        if(mService != null)
            mService.onSoundPlay(Sound);
        else
            mService = mApp.getService();
    }
}
