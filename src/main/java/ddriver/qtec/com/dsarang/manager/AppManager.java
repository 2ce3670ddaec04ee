/*
 * A lazily created, process-wide singleton that holds the app's shared flags and counters and
 * links the data, order, recall, socket, send and receive managers. Code running off the UI
 * reaches the screen through the BaseActivity last passed to setActivity, using Messages, and
 * dialogs go through one shared slot per dialog type that is replaced on each open. A Timer sends
 * alive commands and schedules position sends, and the recall section builds a distance-sorted
 * list of nearby orders, requests them after a wait, and tells the server when the rider enters or
 * leaves the wait state. Socket errors stop the timers and reconnect up to MAX_RECONNECTED_COUNT
 * times before an error is shown. getInstance must run first, then setActivity and setService,
 * before the calls that route through the activity or the service.
 */
package ddriver.qtec.com.dsarang.manager;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ddriver.qtec.com.dsarang.ActivityLoading;
import ddriver.qtec.com.dsarang.ActivityOrder;
import ddriver.qtec.com.dsarang.BaseActivity;
import ddriver.qtec.com.dsarang.AppResources;
import ddriver.qtec.com.dsarang.common.Protocol;
import ddriver.qtec.com.dsarang.database.DbOpenHelper;
import ddriver.qtec.com.dsarang.dialog.DialogDefault;
import ddriver.qtec.com.dsarang.dialog.DialogNotice;
import ddriver.qtec.com.dsarang.network.ErrorManager;
import ddriver.qtec.com.dsarang.network.ReceiveManager;
import ddriver.qtec.com.dsarang.network.SendManager;
import ddriver.qtec.com.dsarang.network.SocketManager;
import ddriver.qtec.com.dsarang.order.OrderManager;
import ddriver.qtec.com.dsarang.order.ReCallManager;
import ddriver.qtec.com.dsarang.service.BackgroundService;
import ddriver.qtec.com.dsarang.service.SoundService;
import ddriver.qtec.com.dsarang.util.Util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Every public flag below is shared by the whole app through mThis, so writing one from any screen
 * or thread changes what every other caller sees.
 */
public class AppManager {

    public static final int VERSION = 134;
    /**
     * Passed to SendManager.sendCardView by setSendCard; CARD_NO_REQUEST is the matching zero
     * value.
     */
    public static final int CARD_REQUEST = 1;
    public static final int CARD_NO_REQUEST = 0;
    public static final String URLKB = "https://api.example:8080/InsurancePage/page_";
    //==================
    public Intent start_intent = null;
    public Intent stop_intent = null;
    public AlarmManager start_alarm = null;
    public AlarmManager stop_alarm = null;
    public PendingIntent start_pintent = null;
    public PendingIntent stop_pintent = null;
    public String m_fcm_token = "";
    public String m_window_popup_title = "";
    public String m_window_popup_content = "";
    public String mNextTabTag = "";
    public String mCurTabTag = "";
    public String mPackageList = "";
    public String BohumTel = "";
    public String BohumTelMsg = "";
    public String m_sMemoTitle = "";
    public String m_sMemoDate = "";
    public String m_sMemoBody = "";
    public String m_Date = "";
    public String m_PhoneModel = "";
    public String m_PhoneNumber = "";
    /**
     * deleteOrder decrements m_CabaCount for orders with bCaba set and m_OrderCount for all
     * others, and only when the order was really in ListOrder.
     */
    public int m_OrderCount = 0;
    public int m_CabaCount = 0;
    public int m_BtnBgResID = 0;
    public int m_BtnShapeResID = 0;
    public int m_DiffSecond = 0;
    public int m_DoneListCallTime = 0;
    public int m_NewState = 0;
    public int m_window_popup_count = 0;
    public int nType = 0;
    /**
     * TimerSendReCall casts this to int and passes it with Login.nGapTime to Util.IsTimePast; a
     * recall request goes out only once that check reports true.
     */
    public long m_ReOrderCancelTime = 0;
    public boolean b_Date = false;
    /**
     * When true, doConnect and onError return at once, which ends the reconnect loop.
     */
    public boolean m_bAppExit = false;
    public boolean m_bMessageCheck = false;
    public boolean m_bRiderJoinCheck = false;
    public boolean m_bLoginFail = false;
    public boolean m_bBoardList = false;
    public boolean m_bThemeUpdate = false;
    public boolean m_bDoneCheck = false;
    public boolean m_bDoneCaba = false;
    /**
     * onError reads this to choose between showing the error through setError and reopening the
     * current screen.
     */
    public boolean m_bPause = false;                            // 마지막 activity 가 pause 된 상태인지 여부
    /**
     * onError sets this when it stops retrying and reports the error.
     */
    public boolean m_bErrorView = false;                        // 에러메시지 떴는지 체크
    public boolean m_bErrorDialog = false;
    public boolean m_bStateChange = false;                      // 상태변경 시작여부
    public boolean m_bNoticeListUpdate = true;                  // 공지리스트 업데이트 여부
    public boolean m_bGPSUpdate = false;
    public boolean m_bRecvGPSName = false;
    public boolean m_bFirstGpsGet = false;
    public boolean m_bFirstLoginGpsGet = false;
    public boolean m_bFirstAppOrderCheck = false;
    public boolean m_is_order_view = true;
    public boolean m_bForegroundCheck = true;
    public boolean m_bCostChange = false;
    public boolean m_b_GpsCheck = true;
    public boolean m_b_LoginCheck = false;                      // 로그인 응답 후 처리 실행여부 true : 로그인 응답 처리완료, false : 로그인 응답 처리 안함
    public boolean bUpdateCheck = false;                        //업데이트 체크유무
    public boolean m_bRecvMemo = false;                         //공지를 안받는 상태에서 공지글을 받았는지 검사
    //==================
    static final int MAX_RECONNECTED_COUNT = 20;
    /**
     * Filled on the first getInstance call; every later call returns the same object.
     */
    public static AppManager mThis = null;
    public DataManager mData;
    /**
     * Stays null until setService is called, and the service, location and mock-location helpers
     * return fixed defaults while it is null.
     */
    private BackgroundService mService;
    /**
     * Single slot for the default dialog: each onOpenAlert dismisses whatever is here before
     * storing the new one, so at most one such dialog is tracked at a time.
     */
    public DialogDefault m_dlg_def = null;
    /**
     * Same single-slot rule as m_dlg_def, used only by onOpenNotice.
     */
    public DialogNotice m_dlg_notice = null;
    public DbOpenHelper m_db_open_helper = null;
    public int m_nReConnectedCnt = 0;                           // 재접속된 숫자를 카운트, 20번까지 재접속하고 그 이후로는 에러메세지를 띄움
    /**
     * doReConnect sets this just before calling doConnect.
     */
    public boolean m_bReConnected = false;                      // 재접속 여부(true 재접속을 시작한다)
    //==================
    public static final int TM_ALIVECHECK = 5000;
    /**
     * Milliseconds; first delay and period of the task that schedules a GPS position send.
     */
    public static final int TM_GPSCHECK = 10000;
    public static final String APPCODE = "aefsdfsef";
    /**
     * doConnect passes this through Util.getServerHost and connects to the result on PORT.
     */
    public static final String IP = "server.example";            // 사용서버
    public static final int PORT = 9190;
    public static final String mTMAPApiKey = "YOUR_TMAP_API_KEY";
    public static final int GPS_UPDATE_RADIUS = 30;             // GPS 값을 보낼 차이 반경(m 단위)

    /**
     * The first call builds the instance and runs initApp, so the cached manager references are
     * set before any other method uses them.
     */
    public static AppManager getInstance() {
        if (mThis == null) {
            mThis = new AppManager();
            mThis.initApp();
        }
        return mThis;
    }

    /**
     * Returns the activity last given to setActivity, or null before the first call.
     */
    public BaseActivity getActivity() {
        return mActivity;
    }

    private BaseActivity mActivity = null;

    /**
     * Class last registered by setActivity with a different class; doConnect and onError read it.
     */
    public Class<?> getCurrentClass() {
        return mCurClass;
    }

    private Class<?> mCurClass = null;

    /**
     * Class that was current before the latest class change.
     */
    public Class<?> getPreviousClass() {
        return mPreClass;
    }

    private Class<?> mPreClass = null;

    private ReCallManager mReCall;
    private OrderManager mOrder;
    private SocketManager mSock;
    private SendManager mSend;
    private ReceiveManager mRecv;

    /**
     * Registers the running service; nothing here clears it.
     */
    public void setService(BackgroundService p_service) {
        mService = p_service;
    }

    public BackgroundService getService() {
        return mService;
    }

    /**
     * Caches the singletons of the other managers; methods such as startTimer, deleteOrder and the
     * recall helpers use these fields directly and need this to have run.
     */
    public void initApp() {
        mData = DataManager.getInstance();
        mReCall = ReCallManager.getInstance();
        mOrder = OrderManager.getInstance();
        mSock = SocketManager.getInstance();
        mSend = SendManager.getInstance();
        mRecv = ReceiveManager.getInstance();
    }

    /**
     * Disconnects the socket and drops the cached manager references; initApp has to run again
     * before the methods that use mData, mSend, mOrder, mReCall or mRecv.
     */
    public void destoryApp() {
        if (mSock != null)
            mSock.disConnect();
        if (mData != null)
            mData = null;
        if (mReCall != null)
            mReCall = null;
        if (mOrder != null)
            mOrder = null;
        if (mSend != null)
            mSend = null;
        if (mRecv != null)
            mRecv = null;
    }

    /**
     * Creates and opens the database helper; onDBClose closes it and only needs a prior call to
     * this.
     */
    public void initDB(Context p_context) {
        m_db_open_helper = new DbOpenHelper(p_context);
        m_db_open_helper.open();
    }

    public void onDBClose() {
        if (m_db_open_helper != null)
            m_db_open_helper.close();
    }


    /**
     * Only asks the platform to start the service; mService stays null until setService is called.
     */
    public void doStartService(Context p_context) {
        p_context.startService(new Intent(p_context, BackgroundService.class));
    }

    /**
     * Does nothing when no service is registered; otherwise the service leaves the foreground
     * before stopService is called, and mService keeps its old value.
     */
    public void doStopService(Context p_context) {
        if (mService != null) {
            mService.onStopForeground();
            p_context.stopService(new Intent(p_context, BackgroundService.class));
        }
    }

    /**
     * Forwards the alarm cancel to the registered service and does nothing without one.
     */
    public void AlarmCancel() {
        if (mService != null)
            mService.AlamCancel();
    }

    public void setSendCard() {
        mSend.sendCardView(CARD_REQUEST);
    }

    /**
     * The activity is stored on every call, but the class history only shifts when the class
     * differs, so registering the same class twice keeps mPreClass pointing at the screen before
     * it.
     */
    public void setActivity(BaseActivity act, Class<?> cls) {
        mActivity = act;
        if (mCurClass != cls) {
            mPreClass = mCurClass;
            mCurClass = cls;
        }
    }

    /**
     * Falls back to a plain new Message with no activity, so callers can always set arg1 or obj on
     * the result.
     */
    public Message getMessage(int what) {
        Message msg = new Message();
        if (mActivity != null)
            msg = mActivity.getMessage(what);
        return msg;
    }

    /**
     * Builds the message through getMessage and drops it when no activity is registered.
     */
    public void sendMessage(int what) {
        if (mActivity != null)
            mActivity.sendMessage(getMessage(what));
    }

    /**
     * Drops the message if either the activity or the message is null.
     */
    public void sendMessage(Message msg) {
        if (mActivity != null && msg != null)
            mActivity.sendMessage(msg);
    }

    /**
     * Returns the empty string when no activity is registered, so callers get text only while a
     * screen is attached.
     */
    public String getString(int resid) {
        String str = "";
        if (mActivity != null)
            str = mActivity.getString(resid);
        return str;
    }

    /**
     * This and the next three delegates forward to the current activity and silently do nothing
     * when none is registered.
     */
    public void onActivityChange(Class<?> cls) {
        if (mActivity != null)
            mActivity.onActivityChange(cls);
    }

    public void onActivityChangeNewTask(Class<?> cls, int id) {
        if (mActivity != null)
            mActivity.onActivityChangeNewTask(cls, id);
    }

    public void onSoundOrder(int count) {
        if (mActivity != null)
            mActivity.onSoundOrder(count);
    }

    public void onSoundPlay(SoundService.SoundName name) {
        if (mActivity != null)
            mActivity.onSoundPlay(name);
    }

    /**
     * The text travels in obj of a VIEW_TOAST view message from the activity, instead of touching
     * views here.
     */
    public void setToast(String msg) {
        if (mActivity != null) {
            Message msgp = mActivity.getViewMessage(Protocol.VIEW_TOAST);
            msgp.obj = msg;
            mActivity.sendViewMessage(msgp);
        }
    }

    /**
     * obj holds three strings in the order title, order text, link.
     */
    public void setNotification(String strTitle, String strOrder, String strLink) {
        if (mActivity != null) {
            Message msgp = mActivity.getViewMessage(Protocol.VIEW_NOTIFICATION);
            msgp.obj = new String[]{strTitle, strOrder, strLink};
            mActivity.sendViewMessage(msgp);
        }
    }

    /**
     * obj holds title, content and time, and arg1 carries the list count.
     */
    public void setNotice(String strTitle, String strContent, String strTime, int listCount) {
        if (mActivity != null) {
            Message msgp = mActivity.getViewMessage(Protocol.VIEW_NOTICE);
            msgp.obj = new String[]{strTitle, strContent, strTime};
            msgp.arg1 = listCount;
            mActivity.sendViewMessage(msgp);
        }
    }

    /**
     * Same payload as the other setNotice, handed to the activity's delayed send with timeDelayed.
     */
    public void setNotice(String strTitle, String strContent, String strTime, int listCount, long timeDelayed) {
        if (mActivity != null) {
            Message msgp = mActivity.getViewMessage(Protocol.VIEW_NOTICE);
            msgp.obj = new String[]{strTitle, strContent, strTime};
            msgp.arg1 = listCount;
            mActivity.sendViewMessageDelayed(msgp, timeDelayed);
        }
    }

    /**
     * Sends an empty VIEW_MEMO message; the data for it lives in the shared memo fields.
     */
    public void setMemo() {
        if (mActivity != null) {
            Message msgp = mActivity.getViewMessage(Protocol.VIEW_MEMO);
            mActivity.sendViewMessage(msgp);
        }
    }

    /**
     * Works only when ListCabaDetail holds exactly ten entries; any other size shows a toast
     * instead.
     */
    public void setCabaMsg() {
        if (mData.ListCabaDetail.size() == 10) {
            String strMsg = "";
            String strMsg8 = "";
            String strMsg10 = "";
            for (int i = 0; i < mData.ListCabaDetail.size(); i++) {
                String strCabaMsg = mData.ListCabaDetail.get(i);
                // Even indexes are followed by " : " and odd ones by a newline, so entries e0..e9
                // become "e0 : e1\ne2 : e3\n...e8 : e9\n".
                strMsg = strMsg + strCabaMsg + ((i % 2) == 0 ? " : " : "\n");
                // Entries at index 7 and 9 are also passed on their own as the third and fourth
                // strings of the payload.
                if (i == 7)
                    strMsg8 = strCabaMsg;
                if (i == 9)
                    strMsg10 = strCabaMsg;
            }
            if (mActivity != null) {
                Message msgp = mActivity.getViewMessage(Protocol.VIEW_CABA_MSG);
                msgp.obj = new String[]{"지원-배차확인메세지", strMsg, strMsg8, strMsg10};
                mActivity.sendViewMessage(msgp);
            }
        } else {
            setToast("최근 지원 배차확인 메세지가 없습니다!");
        }
    }

    /**
     * Same as the three-argument form with the screen-change flag off.
     */
    public void setAlert(String strTitle, String strMsg) {
        setAlert(strTitle, strMsg, false);
    }

    /**
     * arg1 carries the flag as 1 or 0 and obj holds title and message.
     */
    public void setAlert(String strTitle, String strMsg, boolean bErrorActivityChange) {
        if (mActivity != null) {
            Message msgp = mActivity.getViewMessage(Protocol.VIEW_ALERT);
            msgp.arg1 = bErrorActivityChange ? 1 : 0;
            msgp.obj = new String[]{strTitle, strMsg};
            mActivity.sendViewMessage(msgp);
        }
    }

    /**
     * obj holds title and message; onError uses this when it stops retrying.
     */
    public void setError(String strTitle, String strMsg) {
        if (mActivity != null) {
            Message msgp = mActivity.getViewMessage(Protocol.VIEW_ERROR);
            msgp.obj = new String[]{strTitle, strMsg};
            mActivity.sendViewMessage(msgp);
        }
    }

    /**
     * Any open notice is closed first; with no listener the dialog closes itself on click and
     * stays cancelable, with a listener it is non-cancelable and the listener must dismiss it.
     */
    public void onOpenNotice(Context p_context, String p_title, String p_message, String p_button_text, View.OnClickListener p_listener) {
        if (m_dlg_notice != null) {
            if (m_dlg_notice.isShowing())
                m_dlg_notice.dismiss();
            m_dlg_notice = null;
        }

        if (p_listener == null) {
            m_dlg_notice = new DialogNotice(p_context,
                    p_title,
                    p_message,
                    p_button_text,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View p_view) {
                            m_dlg_notice.dismiss();
                            m_dlg_notice = null;
                        }
                    });
        } else {
            m_dlg_notice = new DialogNotice(p_context,
                    p_title,
                    p_message,
                    p_button_text,
                    p_listener);
            m_dlg_notice.setCancelable(false);
        }
        m_dlg_notice.show();
    }

    public void onOpenAlert(Context p_context, String p_message, View.OnClickListener p_listener) {
        // If dismissing the old dialog throws, the reference is still dropped so the new one can
        // be shown.
        try {
            if (m_dlg_def != null) {
                if (m_dlg_def.isShowing())
                    m_dlg_def.dismiss();
                m_dlg_def = null;
            }
        } catch (Exception e) {
            m_dlg_def = null;
        }
        // With no listener a default one dismisses the dialog and clears the slot on click.
        if (p_listener == null) {
            m_dlg_def = new DialogDefault(p_context,
                    p_message,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View p_view) {
                            m_dlg_def.dismiss();
                            m_dlg_def = null;
                        }
                    });

        } else {
            m_dlg_def = new DialogDefault(p_context,
                    p_message,
                    p_listener);
            // Only the caller-listener branch turns off cancel; the default-listener dialog can
            // still be cancelled.
            m_dlg_def.setCancelable(false);
        }
        m_dlg_def.show();
    }

    public void onOpenAlert(Context p_context, String p_title, String p_message, View.OnClickListener p_listener) {
        try {
            if (m_dlg_def != null) {
                if (m_dlg_def.isShowing())
                    m_dlg_def.dismiss();
                m_dlg_def = null;
            }
        } catch (Exception e) {
            m_dlg_def = null;
        }
        if (p_listener == null) {
            m_dlg_def = new DialogDefault(p_context,
                    p_title,
                    p_message,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View p_view) {
                            m_dlg_def.dismiss();
                            m_dlg_def = null;
                        }
                    });

        } else {
            m_dlg_def = new DialogDefault(p_context,
                    p_title,
                    p_message,
                    p_listener);
            m_dlg_def.setCancelable(false);
        }
        m_dlg_def.show();
    }

    public void onOpenAlert(Context p_context, String p_title, String p_message, String p_button_text, View.OnClickListener p_listener) {
        try {
            if (m_dlg_def != null) {
                if (m_dlg_def.isShowing())
                    m_dlg_def.dismiss();
                m_dlg_def = null;
            }
        } catch (Exception e) {
            m_dlg_def = null;
        }
        if (p_listener == null) {
            m_dlg_def = new DialogDefault(p_context,
                    p_title,
                    p_message,
                    p_button_text,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View p_view) {
                            m_dlg_def.dismiss();
                            m_dlg_def = null;
                        }
                    });

        } else {
            m_dlg_def = new DialogDefault(p_context,
                    p_title,
                    p_message,
                    p_button_text,
                    p_listener);
            m_dlg_def.setCancelable(false);
        }
        m_dlg_def.show();
    }

    /**
     * Two-button form: a null left listener is replaced by the dismissing default, the right
     * listener is passed as given, and both branches make the dialog non-cancelable.
     */
    public void onOpenAlert(Context p_context, String p_title, String p_message, String p_left_button_text, String p_right_button_text, View.OnClickListener p_listener_left, View.OnClickListener p_listener_right) {
        try {
            if (m_dlg_def != null) {
                if (m_dlg_def.isShowing())
                    m_dlg_def.dismiss();
                m_dlg_def = null;
            }
        } catch (Exception e) {
            m_dlg_def = null;
        }
        if (p_listener_left == null) {
            m_dlg_def = new DialogDefault(p_context,
                    p_title,
                    p_message,
                    p_left_button_text,
                    p_right_button_text,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View p_view) {
                            m_dlg_def.dismiss();
                            m_dlg_def = null;
                        }
                    },
                    p_listener_right);

        } else {
            m_dlg_def = new DialogDefault(p_context,
                    p_title,
                    p_message,
                    p_left_button_text,
                    p_right_button_text,
                    p_listener_left,
                    p_listener_right);
        }
        m_dlg_def.setCancelable(false);
        m_dlg_def.show();
    }

    /**
     * Three-button form; only the left listener gets the dismissing default, and the dialog is
     * non-cancelable in both branches.
     */
    public void onOpenAlert(Context p_context, String p_title, String p_message, String p_left_button_text, String p_mid_button_text, String p_right_button_text, View.OnClickListener p_listener_left, View.OnClickListener p_listener_mid, View.OnClickListener p_listener_right) {
        try {
            if (m_dlg_def != null) {
                if (m_dlg_def.isShowing())
                    m_dlg_def.dismiss();
                m_dlg_def = null;
            }
        } catch (Exception e) {
            m_dlg_def = null;
        }
        if (p_listener_left == null) {
            m_dlg_def = new DialogDefault(p_context,
                    p_title,
                    p_message,
                    p_left_button_text,
                    p_mid_button_text,
                    p_right_button_text,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View p_view) {
                            m_dlg_def.dismiss();
                            m_dlg_def = null;
                        }
                    },
                    p_listener_mid, p_listener_right);

        } else {
            m_dlg_def = new DialogDefault(p_context,
                    p_title,
                    p_message,
                    p_left_button_text,
                    p_mid_button_text,
                    p_right_button_text,
                    p_listener_left,
                    p_listener_mid, p_listener_right);
        }
        m_dlg_def.setCancelable(false);
        m_dlg_def.show();
    }

    /**
     * Shows a caller-supplied content view under the title; the cancel rule follows the
     * single-button forms.
     */
    public void onOpenAlert(Context p_context, String p_title, View.OnClickListener p_listener, View p_view_contents) {
        try {
            if (m_dlg_def != null) {
                if (m_dlg_def.isShowing())
                    m_dlg_def.dismiss();
                m_dlg_def = null;
            }
        } catch (Exception e) {
            m_dlg_def = null;
        }
        if (p_listener == null) {
            m_dlg_def = new DialogDefault(p_context,
                    p_title,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View p_view) {
                            m_dlg_def.dismiss();
                            m_dlg_def = null;
                        }
                    },
                    p_view_contents);

        } else {
            m_dlg_def = new DialogDefault(p_context,
                    p_title,
                    p_listener, p_view_contents);
            m_dlg_def.setCancelable(false);
        }
        m_dlg_def.show();
    }

    /**
     * Like the content-view form above, with a message as well.
     */
    public void onOpenAlert(Context p_context, String p_title, String p_message, View.OnClickListener p_listener, View p_view_contents) {
        try {
            if (m_dlg_def != null) {
                if (m_dlg_def.isShowing())
                    m_dlg_def.dismiss();
                m_dlg_def = null;
            }
        } catch (Exception e) {
            m_dlg_def = null;
        }
        if (p_listener == null) {
            m_dlg_def = new DialogDefault(p_context,
                    p_title,
                    p_message,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View p_view) {
                            m_dlg_def.dismiss();
                            m_dlg_def = null;
                        }
                    },
                    p_view_contents);

        } else {
            m_dlg_def = new DialogDefault(p_context,
                    p_title,
                    p_message,
                    p_listener, p_view_contents);
            m_dlg_def.setCancelable(false);
        }
        m_dlg_def.show();
    }

    /**
     * Content-view form with a custom button label.
     */
    public void onOpenAlert(Context p_context, String p_title, String p_message, String p_button_text, View.OnClickListener p_listener, View p_view_contents) {
        try {
            if (m_dlg_def != null) {
                if (m_dlg_def.isShowing())
                    m_dlg_def.dismiss();
                m_dlg_def = null;
            }
        } catch (Exception e) {
            m_dlg_def = null;
        }
        if (p_listener == null) {
            m_dlg_def = new DialogDefault(p_context,
                    p_title,
                    p_message,
                    p_button_text,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View p_view) {
                            m_dlg_def.dismiss();
                            m_dlg_def = null;
                        }
                    },
                    p_view_contents);

        } else {
            m_dlg_def = new DialogDefault(p_context,
                    p_title,
                    p_message,
                    p_button_text,
                    p_listener, p_view_contents);
            m_dlg_def.setCancelable(false);
        }
        m_dlg_def.show();
    }

    /**
     * Adds a gravity value handed straight to DialogDefault.
     */
    public void onOpenAlert(Context p_context, String p_title, String p_message, String p_button_text, View.OnClickListener p_listener, View p_view_contents, int p_gravity) {
        try {
            if (m_dlg_def != null) {
                if (m_dlg_def.isShowing())
                    m_dlg_def.dismiss();
                m_dlg_def = null;
            }
        } catch (Exception e) {
            m_dlg_def = null;
        }
        if (p_listener == null) {
            m_dlg_def = new DialogDefault(p_context,
                    p_title,
                    p_message,
                    p_button_text,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View p_view) {
                            m_dlg_def.dismiss();
                            m_dlg_def = null;
                        }
                    },
                    p_view_contents, p_gravity);

        } else {
            m_dlg_def = new DialogDefault(p_context,
                    p_title,
                    p_message,
                    p_button_text,
                    p_listener, p_view_contents, p_gravity);
            m_dlg_def.setCancelable(false);
        }
        m_dlg_def.show();
    }

    /**
     * Two-button form with a content view; non-cancelable in both branches.
     */
    public void onOpenAlert(Context p_context, String p_title, String p_message, String p_left_button_text, String p_right_button_text, View.OnClickListener p_listener_left, View.OnClickListener p_listener_right, View p_view_contents) {
        try {
            if (m_dlg_def != null) {
                if (m_dlg_def.isShowing())
                    m_dlg_def.dismiss();
                m_dlg_def = null;
            }
        } catch (Exception e) {
            m_dlg_def = null;
        }
        if (p_listener_left == null) {
            m_dlg_def = new DialogDefault(p_context,
                    p_title,
                    p_message,
                    p_left_button_text,
                    p_right_button_text,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View p_view) {
                            m_dlg_def.dismiss();
                            m_dlg_def = null;
                        }
                    },
                    p_listener_right, p_view_contents);

        } else {
            m_dlg_def = new DialogDefault(p_context,
                    p_title,
                    p_message,
                    p_left_button_text,
                    p_right_button_text,
                    p_listener_left,
                    p_listener_right, p_view_contents);
        }
        m_dlg_def.setCancelable(false);
        m_dlg_def.show();
    }

    /**
     * Two-button content-view form with a gravity value.
     */
    public void onOpenAlert(Context p_context, String p_title, String p_message, String p_left_button_text, String p_right_button_text, View.OnClickListener p_listener_left, View.OnClickListener p_listener_right, View p_view_contents, int p_gravity) {
        try {
            if (m_dlg_def != null) {
                if (m_dlg_def.isShowing())
                    m_dlg_def.dismiss();
                m_dlg_def = null;
            }
        } catch (Exception e) {
            m_dlg_def = null;
        }
        if (p_listener_left == null) {
            m_dlg_def = new DialogDefault(p_context,
                    p_title,
                    p_message,
                    p_left_button_text,
                    p_right_button_text,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View p_view) {
                            m_dlg_def.dismiss();
                            m_dlg_def = null;
                        }
                    },
                    p_listener_right, p_view_contents, p_gravity);

        } else {
            m_dlg_def = new DialogDefault(p_context,
                    p_title,
                    p_message,
                    p_left_button_text,
                    p_right_button_text,
                    p_listener_left,
                    p_listener_right, p_view_contents, p_gravity);
        }
        m_dlg_def.setCancelable(false);
        m_dlg_def.show();
    }

    /**
     * Three-button form with a content view; non-cancelable in both branches.
     */
    public void onOpenAlert(Context p_context, String p_title, String p_message, String p_left_button_text, String p_mid_button_text, String p_right_button_text, View.OnClickListener p_listener_left, View.OnClickListener p_listener_mid, View.OnClickListener p_listener_right, View p_view_contents) {
        try {
            if (m_dlg_def != null) {
                if (m_dlg_def.isShowing())
                    m_dlg_def.dismiss();
                m_dlg_def = null;
            }
        } catch (Exception e) {
            m_dlg_def = null;
        }
        if (p_listener_left == null) {
            m_dlg_def = new DialogDefault(p_context,
                    p_title,
                    p_message,
                    p_left_button_text,
                    p_mid_button_text,
                    p_right_button_text,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View p_view) {
                            m_dlg_def.dismiss();
                            m_dlg_def = null;
                        }
                    },
                    p_listener_mid, p_listener_right, p_view_contents);

        } else {
            m_dlg_def = new DialogDefault(p_context,
                    p_title,
                    p_message,
                    p_left_button_text,
                    p_mid_button_text,
                    p_right_button_text,
                    p_listener_left,
                    p_listener_mid, p_listener_right, p_view_contents);
        }
        m_dlg_def.setCancelable(false);
        m_dlg_def.show();
    }

    /**
     * Calls stopTimer first so repeated starts never leave two timers running; the alive task
     * first fires after 5000 ms and then every 5000 ms, the GPS task every 10000 ms.
     */
    public void startTimer() {
        stopTimer();
        mTimer = new Timer();

        mTaskAlive = new TimerTask() {
            @Override
            public void run() {
                mSend.sendCmd(Protocol.CMD_ALIVE);
            }
        };
        mTaskGPS = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer thread, so it posts to the handler, which calls
                // sendGPSPos on that handler's looper thread about 1000 ms later.
                m_handler_delaysendpos.sendEmptyMessageDelayed(0, 1000);
            }
        };

        mTimer.schedule(mTaskAlive, TM_ALIVECHECK, TM_ALIVECHECK);
        mTimer.schedule(mTaskGPS, TM_GPSCHECK, TM_GPSCHECK);

        // Sends one position right away instead of waiting 11 seconds for the first GPS tick.
        m_handler_delaysendpos.sendEmptyMessageDelayed(0, 0);
    }

    private Timer mTimer;
    private TimerTask mTaskAlive;
    private TimerTask mTaskGPS;

    /**
     * Works when nothing is running; after it, startTimer builds fresh objects because a cancelled
     * Timer cannot be scheduled again.
     */
    public void stopTimer() {
        if (mTaskAlive != null)
            mTaskAlive.cancel();
        if (mTaskGPS != null)
            mTaskGPS.cancel();
        if (mTimer != null)
            mTimer.cancel();

        mTaskAlive = null;
        mTaskGPS = null;
        mTimer = null;
    }

    /**
     * Reads the card-order setting from the current activity's config, so an activity must be
     * registered.
     */
    public boolean getbCardView() {
        return (mActivity.mConfig.bCardOrderView) ? true : false;
    }


    /**
     * Returns true when the permission is granted or does not exist on this SDK level; otherwise
     * it asks for it and returns false, and the answer reaches the activity's permission callback
     * with id.
     */
    public boolean onPermissionCheck(String requestType, int id) {
        BaseActivity curActivity = getActivity();
        if (curActivity == null)
            return false;

        // 전화번호 읽기 권한.
        if (requestType.equals(Manifest.permission.READ_PHONE_NUMBERS) && Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
            return true;

        // 푸시알림 권한.
        if (requestType.equals(Manifest.permission.POST_NOTIFICATIONS) && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            return true;

        int ret = curActivity.checkSelfPermission(requestType);
        if (ret == PackageManager.PERMISSION_DENIED) {
            if (curActivity.shouldShowRequestPermissionRationale(requestType)) {
                curActivity.requestPermissions(new String[]{requestType}, id);
            } else {
                curActivity.requestPermissions(new String[]{requestType}, id);
            }
            return false;
        }
        return true;
    }

    /**
     * Requests every permission in the array in one call with the given id, whatever their current
     * state.
     */
    public void onReqPermissionCheck(String reqPermissionStr[], int id) {
        int i;
        BaseActivity curActivity = getActivity();
        if (curActivity == null)
            return;
        for (i = 0; i < reqPermissionStr.length; i++) {
            curActivity.checkSelfPermission(reqPermissionStr[i]);
        }

        curActivity.requestPermissions(reqPermissionStr, id);
    }

    //
    // Location update
    public boolean requestLocationUpdate() {
        // Returns false without a registered service; otherwise returns the service's result.
        if (mService == null)
            return false;
        Log.d("Location", "requestLocationUpdate_4");
        boolean tret = mService.requestLocationUpdate();
        return tret;
    }


    /**
     * Reports GPS off when no service is registered.
     */
    public boolean isGpsOn() {
        if (mService == null)
            return false;
        return mService.isGpsOn();

    }

    /**
     * With the reorder view setting on, deletion tracking is off: this returns false and
     * addDelOrder stores nothing.
     */
    public boolean isDelOrder(int pID) {
        if (mActivity.mConfig.bReOrderView)
            return false;
        return mData.DelOrder.containsKey(pID);
    }

    /**
     * Keys and values in DelOrder are both the order id, and an id already present is left as is.
     */
    public void addDelOrder(int pID) {
        if (mActivity.mConfig.bReOrderView)
            return;
        if (!mData.DelOrder.containsKey(pID))
            mData.DelOrder.put(pID, pID);
    }

    /**
     * Posts to the same handler startTimer uses, so the position goes out about 500 ms later.
     */
    public void sendLocationWithDelay() {
        Log.d("sendLocationWithDelay", "최초 좌표받아 보냄.");
        m_handler_delaysendpos.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates AppManager,
     * so getInstance has to be called first from a looper thread such as the main thread.
     */
    Handler m_handler_delaysendpos = new Handler() {
        public void handleMessage(Message msg) {
            mSend.sendGPSPos();
        }
    };

    /**
     * The order is removed from OrderManager before ListOrder; the count change and the screen
     * message, whose what is remotecode and arg1 the id, happen only if ListOrder really held it.
     */
    public void deleteOrder(int id, int remotecode) {
        if (mOrder.find(id) == false)
            return;
        DataManager.ObjOrder obj = mOrder.get(id);
        if (obj == null)
            return;
        mOrder.remove(id);
        // ListOrder is locked here and in the recall scans because timer threads read it as well.
        synchronized (mData.ListOrder) {
            if (mData.ListOrder.remove(obj) == true) {
                if (obj.bCaba)
                    m_CabaCount--;
                else
                    m_OrderCount--;
                Message msg = getMessage(remotecode);
                msg.arg1 = id;
                sendMessage(msg);
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // 재배차 매니져
    Handler m_handler_reCall = new Handler() {
        public void handleMessage(Message msg) {
            ReCallOrderSend();
        }
    };

    /**
     * Run by ReCallManager.send on a timer thread; if the recall conditions hold and the wait has
     * passed it requests the current id, and if the wait has not passed it retries ReCallOrderSend
     * in 3000 ms.
     */
    public class TimerSendReCall extends TimerTask {
        public void run() {
            if (ReCallOrderCheck() == true) {
                if (Util.IsTimePast((int) m_ReOrderCancelTime, mData.Login.nGapTime) == true) {
                    // When the order has left the list or is a card order with card view off,
                    // nothing is sent and no retry is posted here.
                    if (OnCardCallCheck(mReCall.getId()))
                        mSend.sendCmd(Protocol.CMD_REQUEST, mReCall.getId(), 0);
                } else {
                    m_handler_reCall.removeMessages(0);
                    m_handler_reCall.sendEmptyMessageDelayed(0, 3000);
                }
            } else
                ReCallWaitState(false);
        }
    }

    // send 가능한 상태인지 체크
    public boolean ReCallOrderCheck() {
        boolean m_bGpsCheck = true;
        if (!(mData.Login.nOnlyGpsAutoCall == 0 || (isRecvLocation() && !isAllowMockLocation())))
            m_bGpsCheck = false;

        if (mReCall.bMode == true && mReCall.bStop == false && mData.Locate.nX != 0 && mData.Locate.nY != 0 && mData.Locate.bAutoCall == true && mData.Locate.bViewCall == true && m_bGpsCheck == true)
            return true;
        return false;
    }

    /**
     * Removes a single order id from the recall list kept by ReCallManager.
     */
    public void ReCallOrderDelete(int llOrderId) {
        mReCall.delete(llOrderId);
    }

    // 목록에 없는 오더는 false, 카드 오더는 카드 보기가 켜져 있을 때만 true
    private boolean OnCardCallCheck(int llOrderId) {
        if (llOrderId < 0)
            return false;
        boolean bSend = false;

        synchronized (mData.ListOrder) {
            for (DataManager.ObjOrder obj : mData.ListOrder) {
                if (obj.OrderID == llOrderId) {
                    bSend = true;
                    if (1 == obj.Cupontype && getbCardView() == false)
                        bSend = false;
                    break;
                }
            }
        }
        return bSend;
    }

    /**
     * Collects nearby plain orders into the recall list and sorts it; caba, free-call and outsider
     * orders are skipped, and a null entry ends the scan.
     */
    public void ReCallOrderAdd() {
        int lnDist = 0;

        synchronized (mData.ListOrder) {
            for (DataManager.ObjOrder obj : mData.ListOrder) {
                if (obj == null)
                    break;

                if (obj.bCaba == true || obj.bFreeCall == true || obj.bOutsider == true)
                    continue;

                lnDist = Util.ComparePositionRange(mData.Locate.nX, mData.Locate.nY, obj.X, obj.Y);
                // A negative distance is rejected and the radius depends on bViewCall, e.g. with
                // bViewCall true, nOrderAutoRadius 2000 and a distance of 1500 the order
                // qualifies.
                if (lnDist >= 0 && lnDist <= ((mData.Locate.bViewCall == true) ? mData.Locate.nOrderAutoRadius : mData.Locate.nSupportAutoRadius)) {
                    // With the destination filter off every qualifying order is added; with it on
                    // only orders whose nonzero DestID is selected are added.
                    if (mData.DestItem.m_bUse == false) {
                        mReCall.add(obj.OrderID, lnDist);
                    } else if (obj.DestID != 0) {
                        if (mData.DestItem.isIdCheckSelect(obj.DestID))
                            mReCall.add(obj.OrderID, lnDist);
                    }
                }
            }
        }
        mReCall.sort();
    }

    /**
     * Hands the nearest live order to TimerSendReCall, which asks for it once the wait has passed;
     * with no order left, the rider enters the wait state.
     */
    public void ReCallOrderSend() {
        // A negative id from the recall list means there is nothing to request.
        if (mReCall.get() < 0)
            ReCallWaitState(true);
        else
            mReCall.send(new TimerSendReCall(), ReCallManager.TM_SEND_RECALL);
    }

    /**
     * Only when update reports true and bCheck is set does sending continue; any other case
     * cancels the wait, which ReCallWaitState ignores unless the rider is actually waiting.
     */
    public void ReCallOrderUpdate(int llOrderId, boolean bCheck) {
        boolean bAdd = false;
        bAdd = mReCall.update(llOrderId);
        if (bAdd && bCheck == true)
            ReCallOrderSend();
        else
            ReCallWaitState(false);
    }

    /**
     * Clears the recall list in ReCallManager; ReCallOrder calls this only when starting fresh.
     */
    public void ReCallReSet() {
        mReCall.reSet();
    }

    /**
     * Acts only on a change: entering sends CMD_WAIT once, leaving sends CMD_WAIT_CANCEL and also
     * turns recall mode off and marks it stopped, so the cycle stays off until ReCallOrder(true)
     * starts it again.
     */
    public void ReCallWaitState(boolean bMode) {
        if (bMode == true && mReCall.bWait == false) {
            //현재가 대기상태에서 대기중으로 변화 시
            mSend.sendCmd(Protocol.CMD_WAIT);
            mReCall.bWait = true;
        } else if (bMode == false && mReCall.bWait == true && mReCall.bStop == false) {
            //대기상태에서 대기가 아닌 상태로 변화 시
            mSend.sendCmd(Protocol.CMD_WAIT_CANCEL);
            mReCall.bWait = false;
            mReCall.bStop = true;
            mReCall.bMode = false;
        }
    }

    /**
     * With bCheck true the mode is switched on, the stop mark cleared and the list rebuilt from
     * scratch; with bCheck false the existing list is only topped up before sending.
     */
    public void ReCallOrder(boolean bCheck) {

        if (bCheck) {
            mReCall.bMode = true;
            mReCall.bStop = false;
        }

        if (ReCallOrderCheck() == true) {
            if (bCheck) ReCallReSet();
            ReCallOrderAdd();
            ReCallOrderSend();
        } else {
            // When the check fails during an active cycle the wait is cancelled, which also stops
            // the cycle.
            if (mReCall.bStop != true)
                ReCallWaitState(false);
        }
    }


    //////////////////////////////////////////////////////////////////////////////////////////////
    //
    int handlerCount = 0;


    /**
     * Reports not connected when initApp has not yet cached the socket manager.
     */
    public boolean IsConnected() {
        if (mSock == null)
            return false;
        return mSock.isConnected();
    }
    //
    //==================

    // 소켓 연결
    public void doConnect() {
        if (m_bAppExit == true)
            return;

        if (mSock.isConnected() == false) {
            Thread
                    thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (mSock.connect(Util.getServerHost(IP), PORT)) {
                        mSend.sendLogin();
                    }
                }
            });
            thread.start();
        } else {
            // Already connected: from the loading screen it goes on to the order screen when
            // bAttend is set, else it sends login again; on any other screen it does nothing.
            if (ActivityLoading.class.equals(getCurrentClass())) {
                if (mData.Login.bAttend == true)
                    onActivityChange(ActivityOrder.class);
                else
                    mSend.sendLogin();
            }
        }

    }

    // 소켓 재연결
    public void doReConnect() {
        // Only marks the attempt as a reconnect; the connect steps are the same as doConnect.
        m_bReConnected = true;
        doConnect();
    }

    // 에러메세지 처리
    public void onError(ErrorManager.ErrorType errorType) {

        if (m_bAppExit == true)
            return;

        stopTimer();
        if (MAX_RECONNECTED_COUNT <= m_nReConnectedCnt || !mData.Login.bLogin) {
            // 제한갯수 이상 재접속해도안될때 에러메세지 띄움
            m_bErrorView = true;
            if (m_bPause == false) {
                setError(ErrorManager.getTitle(), ErrorManager.getMessage(errorType));
            } else {
                // While the last screen is paused no dialog is shown; the current screen is opened
                // again instead.
                onActivityChange(getCurrentClass());
            }
        } else {
            // 재접속 카운트 증가
            m_nReConnectedCnt += 1;
            // 소켓 연결 에러면 3초, 그 외에는 0.4초 대기
            long activiteChangeTime = errorType.equals(ErrorManager.ErrorType.CONNECT_SOCKET) ? 3000 : 400;
            try {
                // The sleep blocks whatever thread reported the error, and an interrupt only
                // shortens the wait.
                Thread.sleep(activiteChangeTime);
            } catch (InterruptedException ie) {
            }

            // 재접속 시도
            Log.e("TEST", "error re connect : " + errorType.toString());
            doReConnect();
        }
    }

    /**
     * Acts only when the ticket result is 0; with no tickets left a toast is shown, otherwise a
     * two-button dialog whose left button just closes it.
     */
    public void BaechaTicketState(Button p_btn) {

        if (mData.Ticket.nResult == 0) {
            if (mData.Ticket.nTicketCount == 0) {
                TextToast(mActivity, "사용가능한 티켓이 없습니다.");
            } else {
                onOpenAlert(getActivity(),
                        getString(AppResources.string.label_app_ticket_title),
                        getString(AppResources.string.label_app_ticket_msg),
                        getString(AppResources.string.label_app_ticket_btn_cancel),
                        getString(AppResources.string.label_app_ticket_btn_ok),
                        null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View p_view) {
                                // The button is disabled before sending so the ticket use cannot
                                // be sent again from the same button.
                                p_btn.setEnabled(false);
                                m_dlg_def.dismiss();
                                m_dlg_def = null;
                                mSend.sendCmd(Protocol.CMD_BAECHA_TICKET_USE);
                            }
                        });
            }
        }
    }

    /**
     * Sends the ticket confirm command with no arguments.
     */
    public void BaechaTicketConfirm() {
        mSend.sendCmd(Protocol.CMD_BAECHA_TICKET_COMFIRM);
    }

    /**
     * Shows a short toast directly, so it has to be called on the UI thread, unlike setToast.
     */
    public void TextToast(Context p_context, String p_toast) {
        Toast toast = Toast.makeText(p_context, p_toast, Toast.LENGTH_SHORT);
        toast.show();
    }


    /**
     * Mock locations count as allowed when no service is registered or the check throws, which
     * makes the GPS-only gate in ReCallOrderCheck fail.
     */
    public boolean isAllowMockLocation() {
        if (mService == null)
            return true;
        try {
            return mService.isAllowMockLocation();
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Reports no fix when no service is registered.
     */
    public boolean isRecvLocation() {
        if (mService == null)
            return false;
        return mService.isRecvLocation();
    }

    /**
     * Builds one line when the finished order's CuponType is 3 or 4, picking the wording by type,
     * and one for a positive CostCoAdd; e.g. type 3, Cost 5000 and CostCoAdd 0 give one line, and
     * the dialog opens only if some text was built.
     */
    public void isRiderCostCheck() {
        String strMsg = "";
        if (mData.Detail.CuponType == 3 || mData.Detail.CuponType == 4) {
            strMsg += "완료된 오더의 결제타입이 " + ((mData.Detail.CuponType == 3) ? "마일리지" : "충전") + " 결제 이므로 " + String.valueOf(mData.Detail.Cost) + "원이 충전되었습니다." + "\n";
        }

        if (mData.Detail.CostCoAdd > 0) {
            strMsg += "\n" + "회사지원금 " + String.valueOf(mData.Detail.CostCoAdd) + "원이 충전되었습니다.";
        }

        if (!strMsg.equals(""))
            onOpenAlert(getActivity(), "요금보충", strMsg,
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            m_dlg_def.dismiss();
                            m_dlg_def = null;
                        }
                    });
    }


}
