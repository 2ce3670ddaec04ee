/*
 * Shows a short-lived overlay popup over other apps, with a title, body and header background
 * taken from the shared AppManager. Each start command cancels any pending dismissal, builds a new
 * popup, adds it to the window manager, records it in DataManager's ListBaechaView and slides it
 * in from above. A static handler then runs a task after two seconds that removes every recorded
 * popup and stops the service. The OK button removes the popups at once, and tapping the body
 * opens ActivityOrder while the app is paused.
 */
package ddriver.qtec.com.dsarang.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ddriver.qtec.com.dsarang.ActivityOrder;
import ddriver.qtec.com.dsarang.AppResources;
import ddriver.qtec.com.dsarang.manager.AppManager;
import ddriver.qtec.com.dsarang.manager.DataManager;

public class BaechaService extends Service {

    private LinearLayout m_lay_baecha = null;
    private LinearLayout m_lay_baecha_top = null;

    /**
     * Set when a popup is added. The timed and animated dismissals set it back to null, which
     * turns any later dismissal attempt into a no-op.
     */
    private WindowManager				m_WindowManager = null;
    private WindowManager.LayoutParams	m_Params = null;
    private View						m_View = null;

    /**
     * Static, so a task posted by one instance can be cancelled by the next onStartCommand or by
     * onDestroy; each onBaeCha replaces it.
     */
    static private Runnable mRunnable = null;
    static private Handler mHandler = null;

    private AppManager mApp = null;
    private DataManager mData = null;	// 데이터 관리 모듈


    /**
     * Builds a 500 ms slide-up animation, from 0 to minus one full own height, that holds its end
     * state. When it ends, it removes every recorded popup and stops the service, as the timed
     * task does.
     */
    private void onHideAnimate(){
        TranslateAnimation ani = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);

        ani.setFillAfter(true);
        ani.setDuration(500);
        ani.setAnimationListener(new TranslateAnimation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(m_WindowManager != null) {

                    for(int i=0; i<mData.ListBaechaView.size(); i++) {
                        if(mData.ListBaechaView.get(i).m_View != null) {
                            try {
                                // Removal throws IllegalArgumentException for a view that is
                                // already gone, for example one the OK button removed, so the
                                // exception is swallowed and the loop goes on.
                                m_WindowManager.removeView(mData.ListBaechaView.get(i).m_View);
                            } catch (IllegalArgumentException e) { }
                        }
                    }
                    m_WindowManager = null;

                    // stopSelfResult stops the service only if mStartId is the newest start id, so
                    // a popup started after this one keeps the service running.
                    stopSelfResult(mStartId);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }



    /**
     * Reads mApp and mData, so it must run after onStartCommand has set them; a failure to add the
     * window propagates to the caller.
     */
    public void onBaeCha() {

        LayoutInflater inflate = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        m_View = inflate.inflate(AppResources.layout.dialog_baecha_state, null);

        // Content view
        TextView tv_title = (TextView)m_View.findViewById(AppResources.id.tv_dlg_baecha_title);
        TextView tv_body = (TextView)m_View.findViewById(AppResources.id.tv_dlg_baecha_body);

        m_lay_baecha = (LinearLayout)m_View.findViewById(AppResources.id.lay_dlg_baecha_item);
        m_lay_baecha_top = (LinearLayout)m_View.findViewById(AppResources.id.lay_dlg_baecha_top);


        // Button view
        Button btn_ok = (Button)m_View.findViewById(AppResources.id.btn_dlg_baecha_ok);


        // Touch되면..
        btn_ok.setOnTouchListener(mItemOnTouchListener);


        // Body에 Touch되면..
        m_lay_baecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The order screen opens only while mApp reports the app paused. NEW_TASK is
                // required because a service has no task of its own to start an activity in.
                if(mApp.m_bPause) {
                    Intent mainIntent = new Intent(getBaseContext(), ActivityOrder.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mainIntent);
                }
            }
        });


        // Text 설정해줌
        tv_title.setText(mApp.m_window_popup_title);
        tv_body.setText(mApp.m_window_popup_content);

        m_lay_baecha_top.setBackgroundResource(mApp.m_BtnShapeResID);

        // WindowManager Create
        m_Params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,

                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // The overlay wraps its content at the top-left, and because it is not focusable, key
        // input stays with the app underneath.
        m_Params.gravity = Gravity.TOP | Gravity.LEFT;
        m_WindowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        m_WindowManager.addView(m_View, m_Params);


        // Popups from earlier starts stay in the shared list, so each dismissal removes all of
        // them together.
        DataManager.ObjBaechaAlert car = new DataManager.ObjBaechaAlert();
        car.m_View = m_View;
        mData.ListBaechaView.add(car);

        // Animation 처리
        TranslateAnimation ani = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        ani.setFillAfter(true);
        ani.setDuration(500);
        m_lay_baecha.startAnimation(ani);

        mRunnable = new Runnable() {
            @Override
            public void run() {

                if(m_WindowManager != null) {

                    for(int i=0; i<mData.ListBaechaView.size(); i++) {
                        if(mData.ListBaechaView.get(i).m_View != null) {
                            try {
                                m_WindowManager.removeView(mData.ListBaechaView.get(i).m_View);
                            } catch (IllegalArgumentException e) { }
                        }
                    }
                    m_WindowManager = null;

                    stopSelfResult(mStartId);
                }
            }
        };

        // Created lazily on the calling thread, the main thread for onStartCommand, and reused
        // until onDestroy clears it.
        if(mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.postDelayed(mRunnable, 2000);
    }


    /**
     * mItemOnTouchListener : 확인 버튼을 누르면 떠 있는 배차 알림 뷰를 모두 제거
     */
    private View.OnTouchListener mItemOnTouchListener = new View.OnTouchListener(){
        @Override
        public boolean onTouch(View v, MotionEvent e) {
            switch (e.getAction()) {
                // Only the release of a touch dismisses. The manager is not cleared and the
                // service is not stopped here, so the timed task still runs later and hits the
                // caught exception.
                case MotionEvent.ACTION_UP:
                    if(m_WindowManager != null) {

                        for(int i=0; i<mData.ListBaechaView.size(); i++) {
                            if(mData.ListBaechaView.get(i).m_View != null) {
                                try {
                                    m_WindowManager.removeView(mData.ListBaechaView.get(i).m_View);
                                } catch (IllegalArgumentException exception) { }
                            }
                        }
                    }
                    break;
            }
            // Returning false lets the button continue its normal touch handling.
            return false;
        }
    };

    public BaechaService() {
        super();
    }



    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Keeps a pending dismissal from running after destruction; the next popup then creates a
        // fresh handler.
        if(mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
        }
    }

    private int mStartId = 0;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mApp = AppManager.getInstance();
        mData = DataManager.getInstance();

        mStartId = startId;

        // Cancels the previous popup's dismissal; the new popup posts its own, so the two-second
        // timer restarts with each start.
        if(mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        // A RuntimeException from building or adding the window is logged, and the service stops
        // itself, as no popup is there to dismiss it.
        try {
            onBaeCha();
        }catch(RuntimeException e) {
            try{
                Log.e("QTEC", e.toString());
            }catch(SecurityException se) {
                Log.e("QTEC", se.toString());
            }
            stopSelfResult(mStartId);
        }
        return Service.START_NOT_STICKY;
    }
}
