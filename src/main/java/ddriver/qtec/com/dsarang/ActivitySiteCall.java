/*
 * Builds a call request form: the user picks an origin and a destination through
 * ActivityAddrSearch, sets a call count, a fare adjustment and two button-chosen types, then
 * submits everything through mSend.sendSiteCall. onInit wires every button, seeds the origin from
 * mData.Locate and resets the counters. When Locate has no name, the origin label is filled later
 * by a reverse-geocode reply. Address picks return through onActivityResult into
 * onRequestSetAddress. Once both ends have coordinates, that method asks the server for a fee
 * quote, whose reply in onReceiveEvent replaces m_n_cost. Submission runs onLocationCheck and then
 * onOrderInsert, and the server's answer comes back through onEventMessage to onRecvSiteCall.
 */
package ddriver.qtec.com.dsarang;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ddriver.qtec.com.dsarang.common.Protocol;
import ddriver.qtec.com.dsarang.http.IHttpEvent;
import ddriver.qtec.com.dsarang.http.Procedure;
import ddriver.qtec.com.dsarang.manager.DataManager;
import ddriver.qtec.com.dsarang.user.MyToast;
import ddriver.qtec.com.dsarang.util.Util;

import java.net.URL;

public class ActivitySiteCall extends BaseActivity implements IHttpEvent {

    private Button m_btn_normal_baecha;
    private Button m_btn_self_baecha;
    /**
     * Origin and destination coordinates in degrees; 0 means not set, and every check in this
     * class treats only values above 0 as set.
     */
    private double m_s_lat = 0;
    private double m_s_lng = 0;
    private double m_d_lat = 0;
    private double m_d_lng = 0;
    /**
     * Region names come only from a destination pick and are sent with the fee request; an empty
     * m_d_depth1 stops that request from being sent.
     */
    private String m_d_depth1 = "";      //-- 도
    private String m_d_depth2 = "";      //-- 시/군/구
    private String m_d_depth3 = "";      //-- 동/읍/면

    //-- -------------------------------------------------
    //-- 주소 읽기 전용(출/도착지 표시 부분)
    //-- -------------------------------------------------
    private String m_s_smemo = "";      //-- 출발지 주소
    /**
     * Key rows show a nearby landmark name returned by the address search, and are hidden whenever
     * that name is empty.
     */
    private LinearLayout m_lay_s_key;
    private LinearLayout m_lay_d_key;
    private TextView m_tv_smemo;       //-- 출발지 명칭
    private TextView m_tv_dmemo;       //-- 도착지 명칭
    private TextView m_tv_s_key;
    private TextView m_tv_d_key;
    //-- --------------------------------------------------

    private TextView m_tv_order_call_count = null;     //-- 콜 수량
    private TextView m_tv_request_def_cost = null;     //-- 서버 측 기본료
    private TextView m_tv_order_set_cost = null;     //-- 호출자가 설정한 가감 요금
    private EditText m_et_order_chp = null;            //-- 고객 연락처
    private EditText m_et_order_remark = null;            //-- 전달 사항
    private Button m_btn_daeri = null;
    private Button m_btn_taksong = null;
    /**
     * Only 0 or 1, chosen by m_btn_daeri or m_btn_taksong; onSetDaeriType forces any other value
     * to 0.
     */
    private int m_n_tak_type = 0;
    private int m_n_call_count = 0;     //-- 콜 수량
    /**
     * Starts at 14000 and returns to 14000 before each fee request and when the destination is
     * cleared; a fee reply overwrites it with the server's figure.
     */
    private int m_n_cost = 0;     //-- 서버 기본료
    /**
     * Kept between 0 and 20000 in steps of 1000 by onSetAddCost.
     */
    private int m_n_add_cost = 0;     //-- 할인, 할증 금액
    private ImageView m_iv_req_s_clear = null;
    private ImageView m_iv_req_d_clear = null;
    /**
     * Only 0 or 1, set through onSetBaechaType.
     */
    private int m_n_baecha_type = 0;

    /**
     * Every lookup here reads the screen_site_call layout, so this must run after setContentView,
     * as onCreate does.
     */
    private void onInit() {
        m_tv_smemo = findViewById(AppResources.id.tv_order_smemo);
        m_tv_dmemo = findViewById(AppResources.id.tv_order_dmemo);
        m_lay_s_key = findViewById(AppResources.id.lay_smemo_key);
        m_lay_d_key = findViewById(AppResources.id.lay_dmemo_key);
        m_tv_s_key = findViewById(AppResources.id.tv_order_smemo_key);
        m_tv_d_key = findViewById(AppResources.id.tv_order_dmemo_key);
        m_tv_order_call_count = findViewById(AppResources.id.tv_order_call_count);
        m_tv_request_def_cost = findViewById(AppResources.id.tv_request_def_cost);
        m_tv_order_set_cost = findViewById(AppResources.id.tv_order_set_cost);
        m_et_order_remark = findViewById(AppResources.id.et_order_remark);
        m_et_order_chp = findViewById(AppResources.id.et_order_chp);
        m_iv_req_s_clear = findViewById(AppResources.id.iv_req_s_clear);
        m_iv_req_d_clear = findViewById(AppResources.id.iv_req_d_clear);
        m_btn_daeri = findViewById(AppResources.id.btn_order_daeri);
        m_btn_taksong = findViewById(AppResources.id.btn_order_taksong);
        m_n_tak_type = 0;
        m_btn_normal_baecha = findViewById(AppResources.id.btn_normal_baecha);
        m_btn_self_baecha = findViewById(AppResources.id.btn_self_baecha);

        //-------------------------------------------------------------------------------------
        //-- 출발지 검색
        findViewById(AppResources.id.lay_order_smemo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i_intent = new Intent(ActivitySiteCall.this, ActivityAddrSearch.class);
                // Map type 0 marks an origin search and 1 a destination search; the request code,
                // not this extra, decides which end the result fills.
                i_intent.putExtra(getString(AppResources.string.key_map_type), 0);
                startActivityForResult(i_intent, REQUEST_ADDRESS_SEARCH_SMEMO);
            }
        });

        //-- 도착지 검색
        findViewById(AppResources.id.lay_order_dmemo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i_intent = new Intent(ActivitySiteCall.this, ActivityAddrSearch.class);
                i_intent.putExtra(getString(AppResources.string.key_map_type), 1);
                startActivityForResult(i_intent, REQUEST_ADDRESS_SEARCH_DMEMO);
            }
        });

        //-------------------------------------------------------------------------------------
        //-- 호출 요청
        findViewById(AppResources.id.btn_site_call_req).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boolean result is not used; the outcome shows up as an alert or as the order
                // being sent.
                onLocationCheck();
            }
        });

        //-- 콜 수량
        findViewById(AppResources.id.btn_order_call_count_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSetCallCount(-1);
            }
        });
        findViewById(AppResources.id.btn_order_call_count_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSetCallCount(1);
            }
        });

        //-- 요금 가감
        findViewById(AppResources.id.btn_order_cost_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press moves the adjustment by 1000, and onSetAddCost clamps it to 0..20000.
                onSetAddCost(-1000);
            }
        });
        findViewById(AppResources.id.btn_order_cost_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSetAddCost(1000);
            }
        });

        findViewById(AppResources.id.btn_site_call_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(AppResources.id.btn_site_detail_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideKeyBoard();
            }
        });

        findViewById(AppResources.id.btn_site_number_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideKeyBoard();
            }
        });

        // Clearing the origin resets only its label, key row and coordinates; m_n_cost and the
        // shown fee keep their last quote.
        m_iv_req_s_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_iv_req_s_clear.setVisibility(View.GONE);
                m_tv_smemo.setText("");
                m_tv_s_key.setText("");
                m_lay_s_key.setVisibility(View.GONE);
                m_s_lat = 0;
                m_s_lng = 0;
            }
        });

        m_iv_req_d_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_iv_req_d_clear.setVisibility(View.GONE);
                m_tv_dmemo.setText("");
                m_tv_d_key.setText("");
                m_lay_d_key.setVisibility(View.GONE);
                m_d_lat = 0;
                m_d_lng = 0;
                // the destination's regions and its quote go with it, back to the default fee
                m_d_depth1 = "";
                m_d_depth2 = "";
                m_d_depth3 = "";
                m_n_cost = 14000;
                m_tv_request_def_cost.setText(String.format("%,d원", m_n_cost));
            }
        });

        //-- 배차타입 설정(대리, 탁송)
        m_btn_daeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSetDaeriType(0);
            }
        });

        m_btn_taksong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSetDaeriType(1);
            }
        });

        //-- 배차타입(일반, 개인)
        m_btn_normal_baecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSetBaechaType(0);
            }
        });
        m_btn_self_baecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSetBaechaType(1);
            }
        });
        //-------------------------------------------------------------------------------------

        //-- 현재 주소생성
        DataManager.ObjLocate objLocate = mData.Locate;
        // Only a positive nY and nX count as a fix; otherwise the origin stays at 0 and a toast
        // reports that no current location was found.
        if (objLocate.nY > 0 && objLocate.nX > 0) {
            m_s_lat = Util.getLatitude(mData.Locate.nY);
            m_s_lng = Util.getLongitude(mData.Locate.nX);

            // With no stored name, the label stays empty until the reverse-geocode reply reaches
            // onReceiveEvent.
            if (mData.Locate.Name.equals("")) {
                onMapCameraMoveSearchDaum(m_s_lat, m_s_lng);
            } else {
                m_tv_smemo.setText(mData.Locate.Name);
            }
        } else {
            MyToast.show(this, "현재 위치를 찾을 수 없습니다.");
        }

        //-- 콜수량, 기본요금, 가감 요금 원복
        m_n_call_count = 0;
        m_n_cost = 14000;
        m_n_add_cost = 0;
        onSetCallCount(1);
        onSetDaeriType(0);

        //-- 기본 배차는 개인으로
        onSetBaechaType(1);
    }

    //-- --------------------------------------------------------------------
    //-- 접수 가능 확인(고객 연락처, 출발지 좌표)
    //-- --------------------------------------------------------------------
    private boolean onLocationCheck() {
        // An empty contact number does not block submission: confirming the alert fills in this
        // device's own number and checks again, so the origin coordinate check below still
        // applies.
        if (m_et_order_chp.getText().toString().equals("")) {
            mApp.onOpenAlert(ActivitySiteCall.this, "알림", "고객연락처 없이 접수하시겠습니까?", "확인", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mApp.m_dlg_def.dismiss();
                    mApp.m_dlg_def = null;

                    //-- 고객 연락처 설정
                    m_et_order_chp.setText("" + Util.DecodingTelNum(Util.getPhoneNumber(ActivitySiteCall.this.getApplicationContext())));

                    //-- 호출
                    onLocationCheck();
                }
            });
            return false;
        }

        // Returns true only after the order is sent; both alert paths return false at once and
        // finish their work later inside the dialog callback.
        if (m_s_lat > 0 && m_s_lng > 0) {
            onOrderInsert();
            return true;
        } else {
            mApp.onOpenAlert(ActivitySiteCall.this, "알림", "출발지 좌표가 없습니다. 출발지를 설정해주세요.", "확인", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mApp.m_dlg_def.dismiss();
                    mApp.m_dlg_def = null;

                    // This intent carries no map-type extra, unlike the origin picker in onInit,
                    // but still uses REQUEST_ADDRESS_SEARCH_SMEMO, so the result is stored as the
                    // origin.
                    Intent i_intent = new Intent(ActivitySiteCall.this, ActivityAddrSearch.class);
                    startActivityForResult(i_intent, REQUEST_ADDRESS_SEARCH_SMEMO);
                }
            });
            return false;
        }
    }

    private void onMapCameraMoveSearchDaum(double p_lat, double p_lng) {
        try {
            // x takes the longitude and y the latitude, in WGS84. mHttp sends the request, and the
            // reply comes back to onReceiveEvent as PROC_LOCATION_SEARCH_DAUM_CAMERA. Any
            // exception while building the URL is only printed.
            String req_url = "https://dapi.kakao.com/v2/local/geo/coord2address.json?" +
                    "x=" + String.valueOf(p_lng) +
                    "&y=" + String.valueOf(p_lat) +
                    "&input_coord=WGS84" +
                    "&appKey=YOUR_KAKAO_APP_KEY";
            URL[] url = new URL[1];
            url[0] = new URL(req_url);
            mHttp.send(this, Procedure.PROC_LOCATION_SEARCH_DAUM_CAMERA, url);
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    //-- ------------------------------------------------------------
    //-- 접수비 산출
    //-- ------------------------------------------------------------
    private void onOrderFeeRequest() {
        // Runs only once a destination pick has supplied region names; origin picks never set
        // m_d_depth1.
        if (!m_d_depth1.equals("")) {
            String str_d_depth3;
            String str_d_depth4 = "";
            try {
                // A third-level name with a space is split in two, for example "A B" gives "A" and
                // "B". With no space, index 1 throws, and the catch sends the whole name with an
                // empty fourth level.
                str_d_depth3 = m_d_depth3.split(" ")[0];
                str_d_depth4 = m_d_depth3.split(" ")[1];
            } catch (Exception ignored) {
                str_d_depth3 = m_d_depth3;
            }

            // Until the reply arrives the cost reads 14000; onReceiveEvent then hides the progress
            // and stores message.arg1.
            m_n_cost = 14000;
            onShowProgress();
            // Coordinates go out in the integer form returned by Util.getLongitude and
            // Util.getLatitude, the same form onOrderInsert sends.
            mHttp.send(this, Procedure.ie_NewApp_Rider_FeeRequest, false, false, false,
                    new String[]{"_RPda=" + Util.getPhoneNumber(this),
                            "_XPos=" + Util.getLongitude(m_s_lng),
                            "_YPos=" + Util.getLatitude(m_s_lat),
                            "_DXPos=" + Util.getLongitude(m_d_lng),
                            "_DYPos=" + Util.getLatitude(m_d_lat),
                            "DRegion1Depth=" + m_d_depth1,
                            "DRegion2Depth=" + m_d_depth2,
                            "DRegion3Depth=" + str_d_depth3,
                            "DRegion4Depth=" + str_d_depth4});
        }
    }

    //-- ------------------------------------------------------------
    //-- 사이트 콜 접수
    //-- ------------------------------------------------------------
    private void onOrderInsert() {
        // An end with no coordinate is sent as 0 instead of being converted, so an order can go
        // out with no destination.
        int nXPos = 0;
        int nYPos = 0;
        int nDXPos = 0;
        int nDYPos = 0;

        if (m_s_lng > 0)
            nXPos = Util.getLongitude(m_s_lng);
        if (m_s_lat > 0)
            nYPos = Util.getLatitude(m_s_lat);
        if (m_d_lng > 0)
            nDXPos = Util.getLongitude(m_d_lng);
        if (m_d_lat > 0)
            nDYPos = Util.getLatitude(m_d_lat);

        // The progress indicator is hidden in onRecvSiteCall when the CMD_SITE_CALL reply arrives.
        onShowProgress();
        mSend.sendSiteCall(m_et_order_chp.getText().toString(),
                m_tv_smemo.getText().toString(),
                m_tv_dmemo.getText().toString(),
                m_et_order_remark.getText().toString(),
                nXPos,
                nYPos,
                nDXPos,
                nDYPos,
                m_n_cost,
                m_n_add_cost,
                m_n_call_count,
                m_n_tak_type,
                m_n_baecha_type);
    }

    private void onRecvSiteCall(Message p_msg) {
        onHideProgress();

        // A positive arg1 shows the server's text and closes the screen once the user confirms.
        // Any other value shows the text and leaves the form filled for another try.
        if (p_msg.arg1 > 0) {
            mApp.onOpenAlert(ActivitySiteCall.this, "알림", p_msg.obj.toString(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mApp.m_dlg_def.dismiss();
                    mApp.m_dlg_def = null;

                    finish();
                }
            });
        } else {
            mApp.onOpenAlert(ActivitySiteCall.this, "알림", p_msg.obj.toString(), null);
        }
    }

    //-- ------------------------------------------------------------
    //-- 출발지/도착지 설정
    //-- ------------------------------------------------------------
    private void onRequestSetAddress(Intent p_data, TextView p_addr, boolean p_req) {
        // Missing coordinate extras default to 0, so a result without them leaves that end counted
        // as unset.
        double lat = p_data.getDoubleExtra(getString(AppResources.string.key_map_lat), 0);
        double lng = p_data.getDoubleExtra(getString(AppResources.string.key_map_lng), 0);
        String depth1 = p_data.getStringExtra(getString(AppResources.string.key_map_depth1));
        String depth2 = p_data.getStringExtra(getString(AppResources.string.key_map_depth2));
        String depth3 = p_data.getStringExtra(getString(AppResources.string.key_map_depth3));
        String addr = p_data.getStringExtra(getString(AppResources.string.key_map_addr));
        String addr_key = p_data.getStringExtra(getString(AppResources.string.key_map_key));

        // p_req true writes the origin and false the destination; only the destination keeps
        // region names, which the fee request needs.
        if (p_req) {
            m_s_lat = lat;
            m_s_lng = lng;
            m_iv_req_s_clear.setVisibility(View.VISIBLE);

            // A non-empty key is shown in its own row with a suffix appended; an empty key hides
            // the row and clears its text.
            if (addr_key.equals("")) {
                m_lay_s_key.setVisibility(View.GONE);
                m_tv_s_key.setText("");
            } else {
                m_lay_s_key.setVisibility(View.VISIBLE);
                m_tv_s_key.setText(addr_key + " 부근");
            }
        } else {
            m_d_lat = lat;
            m_d_lng = lng;
            m_d_depth1 = depth1;
            m_d_depth2 = depth2;
            m_d_depth3 = depth3;
            m_iv_req_d_clear.setVisibility(View.VISIBLE);

            if (addr_key.equals("")) {
                m_lay_d_key.setVisibility(View.GONE);
                m_tv_d_key.setText("");
            } else {
                m_lay_d_key.setVisibility(View.VISIBLE);
                m_tv_d_key.setText(addr_key + " 부근");
            }
        }

        p_addr.setText(addr);

        // Only the latitudes are tested. Once both ends are set, every new pick of either end asks
        // for a fresh quote.
        if (m_s_lat > 0 && m_d_lat > 0)
            onOrderFeeRequest();
    }

    private void onSetAddCost(int p_n_num) {
        // Example: at 19000, +1000 gives 20000 and a further +1000 stays at 20000; at 0, -1000 is
        // clamped back to 0.
        m_n_add_cost += p_n_num;
        if (m_n_add_cost < 0) {
            m_n_add_cost = 0;
        } else if (m_n_add_cost >= 20000) {
            m_n_add_cost = 20000;
        }

        m_tv_order_set_cost.setText(String.format("%,d원", m_n_add_cost));
    }

    /**
     * Any value other than 1 falls to the default branch and is stored as 0, with the normal
     * button highlighted.
     */
    private void onSetBaechaType(int p_n_type) {
        m_n_baecha_type = p_n_type;
        switch (m_n_baecha_type) {
            case 1:
                m_btn_self_baecha.setBackgroundResource(AppResources.drawable.bg_round_def_stroke_sel);
                m_btn_self_baecha.setTextColor(Color.parseColor("#FFFFFF"));
                m_btn_normal_baecha.setBackgroundResource(AppResources.drawable.bg_round_def_stroke);
                m_btn_normal_baecha.setTextColor(Color.parseColor("#218690"));
                break;

            default:
                m_n_baecha_type = 0;
                m_btn_normal_baecha.setBackgroundResource(AppResources.drawable.bg_round_def_stroke_sel);
                m_btn_normal_baecha.setTextColor(Color.parseColor("#FFFFFF"));
                m_btn_self_baecha.setBackgroundResource(AppResources.drawable.bg_round_def_stroke);
                m_btn_self_baecha.setTextColor(Color.parseColor("#218690"));
                break;
        }
    }

    /**
     * Clamped to 1..10; for example, minus at 1 stays 1 and plus at 10 stays 10.
     */
    private void onSetCallCount(int p_n_num) {
        m_n_call_count += p_n_num;
        if (m_n_call_count <= 0)
            m_n_call_count = 1;
        else if (m_n_call_count >= 10)
            m_n_call_count = 10;
        m_tv_order_call_count.setText(m_n_call_count + "콜");
    }

    /**
     * Any value other than 1 is stored as 0, and m_btn_daeri is highlighted.
     */
    private void onSetDaeriType(int p_n_type) {
        m_n_tak_type = p_n_type;
        switch (m_n_tak_type) {
            case 1:
                m_btn_taksong.setBackgroundResource(AppResources.drawable.bg_round_def_stroke_sel);
                m_btn_taksong.setTextColor(Color.parseColor("#FFFFFF"));
                m_btn_daeri.setBackgroundResource(AppResources.drawable.bg_round_def_stroke);
                m_btn_daeri.setTextColor(Color.parseColor("#218690"));
                break;

            case 0:
            default:
                m_n_tak_type = 0;
                m_btn_daeri.setBackgroundResource(AppResources.drawable.bg_round_def_stroke_sel);
                m_btn_daeri.setTextColor(Color.parseColor("#FFFFFF"));
                m_btn_taksong.setBackgroundResource(AppResources.drawable.bg_round_def_stroke);
                m_btn_taksong.setTextColor(Color.parseColor("#218690"));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result other than RESULT_OK returns here, so super never sees it, even for request
        // codes this screen does not handle.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case REQUEST_ADDRESS_SEARCH_SMEMO:
                onRequestSetAddress(data, m_tv_smemo, true);
                break;

            case REQUEST_ADDRESS_SEARCH_DMEMO:
                onRequestSetAddress(data, m_tv_dmemo, false);
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before onInit, whose view lookups depend on it.
        setContentView(AppResources.layout.screen_site_call);
        onSetTitle("기사접수콜");

        onInit();
    }

    @Override
    public void onEventMessage(Message msg) {
        // Only the CMD_SITE_CALL reply is handled here; every other message goes to the base
        // class.
        switch (msg.what) {
            case Protocol.CMD_SITE_CALL:
                onRecvSiteCall(msg);
                break;

            default:
                super.onEventMessage(msg);
                break;
        }
    }

    @Override
    public void onReceiveEvent(Message message, Procedure procedure) {
        switch (procedure) {
            // An empty name leaves the origin label as it was. A name from the reverse geocode
            // carries no key, so the key row is cleared and hidden.
            case PROC_LOCATION_SEARCH_DAUM_CAMERA:
                if (!mData.m_obj_map_address.GetFullname().equals("")) {
                    m_tv_smemo.setText(mData.m_obj_map_address.GetFullname());
                    m_iv_req_s_clear.setVisibility(View.VISIBLE);

                    m_tv_s_key.setText("");
                    m_lay_s_key.setVisibility(View.GONE);
                }
                break;

            case ie_NewApp_Rider_FeeRequest:
                onHideProgress();
                // arg1 of the reply becomes the base fee used by onOrderInsert, shown as a grouped
                // figure such as 14,000원.
                m_n_cost = message.arg1;
                m_tv_request_def_cost.setText(String.format("%,d원", m_n_cost));
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
