/*
 * A picker offering several navigation apps for one destination, which arrives as integer X and Y
 * values and is turned into longitude and latitude by Util. onCreate wires each option row to
 * onClick and sets the title from mApp.nType. It also prepares a TMapManager, whose key request
 * has to finish before the TMap option can launch. Each click handler works on its own: the map
 * activity needs a current location, the Kakao route search reads the current GPS item from the
 * app's service, and the two navigation options use only the stored destination.
 */
package ddriver.qtec.com.dsarang.dialog;

import com.kakao.sdk.navi.NaviClient;

import tmapdata.GeoPoint;
import tmapdata.ApiKeyListener;
import tmapdata.TMapManager;

import state.ApiState;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.kakao.sdk.navi.model.CoordType;
import com.kakao.sdk.navi.model.Location;
import com.kakao.sdk.navi.model.NaviOption;

import ddriver.qtec.com.dsarang.ActivityMap;
import ddriver.qtec.com.dsarang.AppResources;
import ddriver.qtec.com.dsarang.manager.AppManager;
import ddriver.qtec.com.dsarang.manager.DataManager;
import ddriver.qtec.com.dsarang.service.BackgroundService;
import ddriver.qtec.com.dsarang.user.MyToast;
import ddriver.qtec.com.dsarang.util.Util;

import java.util.ArrayList;

/*
* 네비게이션 다이얼로그
*/

public class DialogNavi extends Dialog implements View.OnClickListener {

    /**
     * The context is kept so that each click handler can start activities and show toasts from it.
     */
    private Context mContext;
    private DataManager mData;

    public BackgroundService mService;

    private TMapManager m_tmap_api = null;

    /**
     * Memo is the destination name that goes to the navigation apps. XPos and YPos are raw integer
     * coordinates, which Util.getLongitude and Util.getLatitude turn into degrees.
     */
    private String Memo;
    private int XPos = 0;
    private int YPos = 0;

    private TextView m_tv_dlg_title = null;

    private AppManager mApp;

    public DialogNavi(Context context, DataManager data, AppManager app, String memo, int xpos, int ypos) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        mData = data;
        mApp = app;
        Memo = memo;
        XPos = xpos;
        YPos = ypos;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        setContentView(AppResources.layout.dialog_navi);

        m_tv_dlg_title = (TextView) findViewById(AppResources.id.tv_dlg_title);

        findViewById(AppResources.id.lay_order_navi_google).setOnClickListener(this);
        findViewById(AppResources.id.lay_order_navi_kakao).setOnClickListener(this);
        findViewById(AppResources.id.lay_order_map_kakao).setOnClickListener(this);
        findViewById(AppResources.id.lay_order_navi_tmap).setOnClickListener(this);
        findViewById(AppResources.id.btn_dlg_cancel).setOnClickListener(this);
        // An nType of 0 gives the departure-guidance title, and any other value gives the
        // arrival-guidance title.
        m_tv_dlg_title.setText(mApp.nType == 0 ? "출발 길안내" : "도착 길안내");

        // The background service is fetched here so that KakaoMapRoadSearch can read the current
        // GPS position as the route's start.
        mService = mApp.getService();
        m_tmap_api = new TMapManager(mContext);
        // The listener callbacks only log the result. Whether TMap can be launched is read later
        // from the manager's fields in onOpenTMap.
        m_tmap_api.requestApiKey();
        m_tmap_api.listener = new ApiKeyListener() {
            @Override
            public void SKTMapApikeySucceed() {
                Log.d("SKTMapApikeySucceed", "인증");
            }

            @Override
            public void SKTMapApikeyFailed(String msg) {
                Log.d("SKTMapApikeyFailed", msg.toString());
            }
        };
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == AppResources.id.lay_order_navi_google) {
            // The in-app map is opened only after a location fix has set a positive X. Until then,
            // a toast says the location is still being received.
            if (mData.Locate.nX > 0) {
                mApp.onActivityChange(ActivityMap.class);
            } else {
                Toast.makeText(mContext, "위치 수신중입니다.", Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == AppResources.id.lay_order_navi_kakao) {
            onOpenKakaoNavi();
        } else if (view.getId() == AppResources.id.lay_order_map_kakao) {
            KakaoMapRoadSearch();
        } else if (view.getId() == AppResources.id.lay_order_navi_tmap) {
            onOpenTMap();
        } else if (view.getId() == AppResources.id.btn_dlg_cancel) {
            dismiss();
        }
    }

    /**
     * A route URL runs from the current GPS point to the destination on foot. Any exception in
     * building or starting it, including a missing service or no app for the daummaps scheme,
     * falls back to opening the map app's store page.
     */
    private void KakaoMapRoadSearch() { //길찾기
        try {
            String start = "daummaps://route?sp=" + Util.getLatitude(mService.getGpsItem().YPos) + "," + Util.getLongitude(mService.getGpsItem().XPos) + "&";
            String end = "ep=" + Util.getLatitude(YPos) + "," + Util.getLongitude(XPos) + "&by=FOOT";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(start + end));
            mContext.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=net.daum.android.map"));
            mContext.startActivity(intent);
        }
    }

    /**
     * The destination goes to the Kakao Navi SDK as WGS84 longitude and latitude strings under the
     * memo name. When the navi app is missing, its web launch page opens instead.
     */
    private void onOpenKakaoNavi() {
        NaviClient naviService = NaviClient.getInstance();
        // 도착지 좌표 설정
        Location location = new Location(Memo, "" + String.valueOf(Util.getLongitude(XPos)), "" + String.valueOf(Util.getLatitude(YPos)));
        NaviOption options = new NaviOption(CoordType.WGS84);

        if (naviService.isKakaoNaviInstalled(mContext)) {
            Intent intent = naviService.navigateIntent(location, options);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://kakaonavi.kakao.com/launch/index.do"));
            mContext.startActivity(intent);
        }
    }

    private void onOpenTMap() {
        // Both raw coordinates must be positive; otherwise a toast reports invalid coordinates and
        // nothing is launched.
        if (YPos > 0 && XPos > 0) {
            double dXPos = Util.getLongitude(XPos);
            double dYPos = Util.getLatitude(YPos);

            GeoPoint destination = new GeoPoint(dYPos, dXPos);

            if (m_tmap_api == null) {
                MyToast.show(mContext, "T Navi를 사용 할 수 없습니다.");
            } else if (ApiState.tmapEnabled && m_tmap_api.tmapPackage != null ? m_tmap_api.tmapInstalled : false) {
                // The destination is handed over as floats, longitude first and then latitude,
                // before the app is launched.
                m_tmap_api.navigateTo(Memo, (float) dXPos, (float) dYPos);
                m_tmap_api.launchTmap();
            } else {
                // The close button gets a null listener. The confirm button clears the app's
                // shared dialog reference first and then looks up the store address away from the
                // UI thread.
                mApp.onOpenAlert(
                        mContext,
                        "알림",
                        "티맵을 설치하시겠습니까?",
                        "닫기",
                        "확인",
                        null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mApp.m_dlg_def.dismiss();
                                mApp.m_dlg_def = null;
                                new Thread() {
                                    public void run() {
                                        TMapManager tmapapi = new TMapManager(mContext);
                                        tmapapi.requestApiKey();
                                        // A fresh manager requests its key again and supplies the
                                        // store URLs. A null list ends the thread quietly;
                                        // otherwise the first entry is opened.
                                        ArrayList urlStore = tmapapi.getStoreUrls();
                                        if (urlStore == null)
                                            return;
                                        Uri uriStore = Uri.parse(urlStore.get(0).toString());
                                        Intent storeIntent = new Intent(Intent.ACTION_VIEW, uriStore);
                                        mContext.startActivity(storeIntent);
                                    }
                                }.start();
                            }
                        });
            }
        } else {
            MyToast.show(mContext, "좌표가 올바르지 않습니다.");
        }
    }
}
