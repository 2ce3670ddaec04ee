/*
 * Shows the driver's information screen and the actions it offers. Each resume asks for order
 * count and rider info through mSend, and the CMD_RIDER_INFO reply in onEventMessage fills
 * alternating label and edit views from mData.ListInfo. The state-change button appears only when
 * login data allows it, and sends CMD_RIDER_STATE_CHANGE after a confirmation dialog. Two
 * agreement buttons look up a device IP and send a KB procedure over mHttp; onReceiveEvent then
 * opens ActivityWebView with the proxy code held in mData, or shows the token in an alert. A VIEW
 * intent carrying Api_Code resends the matching request with _isCheck=1 and sets close1 or close2,
 * so that reply closes this screen and the web view.
 */
package ddriver.qtec.com.dsarang;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import ddriver.qtec.com.dsarang.common.Protocol;
import ddriver.qtec.com.dsarang.dialog.Dialog_agreement;
import ddriver.qtec.com.dsarang.dialog.Dialog_design_agreement;
import ddriver.qtec.com.dsarang.http.IHttpEvent;
import ddriver.qtec.com.dsarang.http.Procedure;
import ddriver.qtec.com.dsarang.user.MyToast;
import ddriver.qtec.com.dsarang.util.Util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

public class ActivityRiderInfo extends BaseActivity implements View.OnClickListener, IHttpEvent{
	Button m_BtnClose;
	Button m_BtnChange;
	Button m_BtnAgreement;
	Button m_BtnDesignAgreement;
	TableLayout m_TableLayout;
	LinearLayout lay_agreement_url;

	/**
	 * close1 and close2 start at 0 and are set to 99 only in onResume, after a VIEW intent resent
	 * the Api_Code 1 or Api_Code 4 request; onReceiveEvent reads them to choose between closing
	 * screens and opening the web page.
	 */
	private int close1 =0; // 디자인 동의서
	private int close2 = 0; // 동의서
	
	/**
	 * Ids come in label and edit-box pairs: even indexes are TextViews and odd indexes are
	 * EditTexts, in the same order as the mData.ListInfo entries, so the 16 pairs take at most 32
	 * entries.
	 */
	private int[] InfoRes = { 
			AppResources.id.tv_info_1, AppResources.id.et_info_1,
			AppResources.id.tv_info_2, AppResources.id.et_info_2,
			AppResources.id.tv_info_3, AppResources.id.et_info_3,
			AppResources.id.tv_info_4, AppResources.id.et_info_4,
			AppResources.id.tv_info_5, AppResources.id.et_info_5,
			AppResources.id.tv_info_6, AppResources.id.et_info_6,
			AppResources.id.tv_info_7, AppResources.id.et_info_7,
			AppResources.id.tv_info_8, AppResources.id.et_info_8,
			AppResources.id.tv_info_9, AppResources.id.et_info_9,
			AppResources.id.tv_info_10, AppResources.id.et_info_10,
			AppResources.id.tv_info_11, AppResources.id.et_info_11,
			AppResources.id.tv_info_12, AppResources.id.et_info_12,
			AppResources.id.tv_info_13, AppResources.id.et_info_13,
			AppResources.id.tv_info_14, AppResources.id.et_info_14,
			AppResources.id.tv_info_15, AppResources.id.et_info_15,
			AppResources.id.tv_info_16, AppResources.id.et_info_16};

	/**
	 * Read once, when this activity object is constructed, from ActivityWebView's static
	 * WVactivtiy; later finish calls use this stored reference.
	 */
	ActivityWebView activityWebView = (ActivityWebView) ActivityWebView.WVactivtiy;
	
	/**
	 * Copies mData.ListInfo into the views by position. Entries past the 32 ids are dropped, and
	 * if the list is shorter the remaining views keep their earlier text. For example, entry 4
	 * goes to label tv_info_3 and entry 5 goes to edit box et_info_3.
	 */
	private void UpdateData() {
		String str = "";
		TextView tv = null;
		EditText et = null;
		
		int nCount = mData.ListInfo.size();
		for(int i=0; i<nCount; i++) {
			if(i >= InfoRes.length) 
				break;
			
			str = mData.ListInfo.get(i);
			
			if(i % 2 == 0) {
				tv = (TextView)findViewById(InfoRes[i]);
				tv.setText(str);
			} else {
				et = (EditText)findViewById(InfoRes[i]);
				et.setText(str);
			}
		}
	}
	
	private void onInit() {

		lay_agreement_url 			 		= (LinearLayout) findViewById(AppResources.id.lay_kb_url);					// 가입설계동의서 , 동의서 버튼 레이아웃
		m_TableLayout 						= (TableLayout)findViewById(AppResources.id.table_layout_info);				// 테이블 레이아웃
		m_BtnClose 								= (Button)findViewById(AppResources.id.btn_riderInfo_close);				// 닫기
		m_BtnChange 						= (Button)findViewById(AppResources.id.btn_riderInfo_change);				// 기사 상태변경
		m_BtnDesignAgreement 		= (Button)findViewById(AppResources.id.btn_design_agreement);		// 가입설계동의서
		m_BtnAgreement				= (Button)findViewById(AppResources.id.btn_agreement);						// 동의서
		
		m_BtnClose.setOnClickListener(this);
		m_BtnChange.setOnClickListener(this);
		m_BtnDesignAgreement.setOnClickListener(this);
		m_BtnAgreement.setOnClickListener(this);
		
		// onClick checks the same flag again before acting.
		if(mData.Login.bRiderStateChange) {
			m_BtnChange.setVisibility(View.VISIBLE);
		} else {
			m_BtnChange.setVisibility(View.GONE);
		}

		// Only insurance kinds 12 and 13 show the agreement button layout; every other kind hides
		// it.
		switch (mData.Login.nBohumKind) {
			case 12:
			case 13:
				lay_agreement_url.setVisibility(View.VISIBLE);
				break;

			default:
				lay_agreement_url.setVisibility(View.GONE);
				break;
		}
	}
	
	
	/**
	 * States 1 and 3 enable the button with the label for the state it would request; any other
	 * state shows the third label and disables it. Runs on resume and after each state-change
	 * reply, so the label follows the new nRState.
	 */
	private void onSetButton() {
		
		int nState = mData.Login.nRState;
		
		if(nState == 1) {
			m_BtnChange.setText(AppResources.string.rider_state_change1);
			m_BtnChange.setEnabled(true);
		} else if(nState == 3) {
			m_BtnChange.setText(AppResources.string.rider_state_change2);
			m_BtnChange.setEnabled(true);
		} else {
			m_BtnChange.setText(AppResources.string.rider_state_change3);
			m_BtnChange.setEnabled(false);
		}
	}

	private void onStateChange() {
		int nState = mData.Login.nRState;
		
		// Same rule as onSetButton: only states 1 and 3 may request a change.
		if(nState != 1 && nState != 3) {
			MyToast.show(this, "요청할수 없는 상태입니다!");
			return;
		}
		
		String chg_state = null;
		if(nState == 1) {
			chg_state = getString(AppResources.string.rider_state_change1);
		} else {
			chg_state = getString(AppResources.string.rider_state_change2);			
		}
		
		// The request button's listener closes and clears the shared default dialog held in mApp,
		// shows progress and sends the current state. The reply comes back through onEventMessage
		// as CMD_RIDER_STATE_CHANGE, which hides the progress.
		mApp.onOpenAlert(this, chg_state, "[" + chg_state + "] 상태로 변경요청 하시겠습니까?",
				getString(AppResources.string.close),
				getString(AppResources.string.request), null, new View.OnClickListener() {
			public void onClick(View v) {
				mApp.m_dlg_def.dismiss();
				mApp.m_dlg_def = null;

				onShowProgress();

				mSend.sendCmd(Protocol.CMD_RIDER_STATE_CHANGE, nState);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.layout.screen_riderinfo);
		
		onSetTitle("기사정보");
		onInit();
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == AppResources.id.btn_riderInfo_close) {
			onBackPressed();
		} else if(v.getId() == AppResources.id.btn_riderInfo_change) {
			if(mData.Login.bRiderStateChange) {
				onStateChange();
			}
		} else if(v.getId() == AppResources.id.btn_design_agreement) {

			KBCallBohum();


		} else if(v.getId() == AppResources.id.btn_agreement) {

			KBCallBohum2();
		}
	}

	/**
	 * Tries an IPv4 address first and falls back to IPv6; with neither, it shows a failure toast
	 * and sends nothing. Otherwise it sends ie_KB_RequestInfo_1 with the phone number, the IP,
	 * _type=0 and _isCheck=0, and the reply is handled in onReceiveEvent.
	 */
	public void KBCallBohum() {
		String ip = getIpAddress(true);

		if(ip.equals("")) {
			ip = getIpAddress(false);
		}

		if(ip.equals("")) {
			Toast.makeText(ActivityRiderInfo.this, "정보 요청 실패", Toast.LENGTH_SHORT).show();
			return;
		}

		mHttp.send(ActivityRiderInfo.this, Procedure.ie_KB_RequestInfo_1, false, false, false,
				new String[]{"_RPda="+ Util.getPhoneNumber(ActivityRiderInfo.this),"_IP=" + ip, "_type=0", "_isCheck=0"});
	}

	/**
	 * Same steps as KBCallBohum, but sends ie_KB_RequestInfo_4 for the agreement button.
	 */
	public void KBCallBohum2() {
		String ip = getIpAddress(true);

		if(ip.equals("")) {
			ip = getIpAddress(false);
		}

		if(ip.equals("")) {
			Toast.makeText(ActivityRiderInfo.this, "정보 요청 실패", Toast.LENGTH_SHORT).show();
			return;
		}

		mHttp.send(ActivityRiderInfo.this, Procedure.ie_KB_RequestInfo_4, false, false, false,
				new String[]{"_RPda="+ Util.getPhoneNumber(ActivityRiderInfo.this),"_IP="+ip, "_type=0", "_isCheck=0"});
	}

	/**
	 * Scans every interface and returns the first non-loopback address of the wanted family,
	 * judged by whether its text contains a colon. IPv6 results lose any zone suffix after '%' and
	 * are upper-cased, so fe80::1%wlan0 becomes FE80::1. Returns an empty string when nothing
	 * matches or when enumeration throws SocketException.
	 */
	public String getIpAddress(boolean useIPv4) {

		try {

			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

			for (NetworkInterface intf : interfaces) {

				List<InetAddress> addrs = Collections.list(intf.getInetAddresses());

				for (InetAddress addr : addrs) {

					if (!addr.isLoopbackAddress()) {

						String sAddr = addr.getHostAddress();
						boolean isIPv4 = sAddr.indexOf(':')<0;

						if (useIPv4) {
							if (isIPv4)
								return sAddr;
						} else {
							if (!isIPv4) {
								int delim = sAddr.indexOf('%');
								return delim<0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
							}
						}

					}

				}

			}

		} catch (SocketException ex) {

			ex.printStackTrace();

		}

		return "";

	}

	@Override
	public void onResume() {
		super.onResume();

		// The CMD_RIDER_INFO reply hides this progress.
		onShowProgress();
		onSetButton();

		mSend.sendCmd(Protocol.CMD_ORDER_COUNT);
		mSend.sendCmd(Protocol.CMD_RIDER_INFO);

		Intent intent = getIntent();
		String action = intent.getAction();
		// A VIEW intent whose URI carries Api_Code and Proxy_code resends the matching KB request
		// with _isCheck=1, passing the driver_id stored in mData as _IP. Proxy_code D01 maps to
		// _Type=0 and any other code maps to _Type=1.
		if ( Intent.ACTION_VIEW.equals(action) ) {
			Uri uri = intent.getData();

			if ( uri != null ) {

				String code = uri.getQueryParameter("Proxy_code");
				String Api_Code = uri.getQueryParameter("Api_Code");

				if(Api_Code.equals("1")){
					// 디자인 동의서
					mHttp.send(ActivityRiderInfo.this, Procedure.ie_KB_RequestInfo_1, false, false, false,
							new String[]{"_RPda="+Util.getPhoneNumber(ActivityRiderInfo.this), "_IP="+ mData.KB_URL_ITEM_DESIGN.driver_id,
									"_Type="+(code.equals("D01")?"0":"1"), "_isCheck=1" });
                    // Makes the next ie_KB_RequestInfo_1 reply close this screen and the web view
                    // instead of opening the page.
                    close1 = 99;
				}else if(Api_Code.equals("4")){

					// 동의서/서약서
					mHttp.send(ActivityRiderInfo.this, Procedure.ie_KB_RequestInfo_4, false, false, false,
							new String[]{"_RPda="+Util.getPhoneNumber(ActivityRiderInfo.this), "_IP="+ mData.KB_URL_ITEM.driver_id,
									"_Type="+(code.equals("D01")?"0":"1"), "_isCheck=1" });

					// Makes the next ie_KB_RequestInfo_4 reply close this screen and the web view
					// instead of opening the page.
					close2 = 99;
				}

			}
		}


	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onEventMessage(Message msg) {
		
		// For a state-change reply, arg1 of 0 shows msg.obj as an OK alert and any other arg1
		// opens a dismissable alert titled with the third state label. A null obj only refreshes
		// the button and hides progress. Every message is then passed on to the base class.
		switch(msg.what) {
		case Protocol.CMD_RIDER_STATE_CHANGE:
			onSetButton();
			onHideProgress();
			if(msg.obj == null)
				break;
			
			if(msg.arg1 == 0) {
				mApp.setAlert(getString(AppResources.string.label_alert_ok), (String)msg.obj);
			} else {
				mApp.onOpenAlert(this, getString(AppResources.string.rider_state_change3), msg.obj.toString(), new View.OnClickListener() {
					public void onClick(View v) {
						mApp.m_dlg_def.dismiss();
						mApp.m_dlg_def = null;
					}
				});
			}
			break;

		case Protocol.CMD_RIDER_INFO:
			UpdateData();
			onHideProgress();
			break;
			
		}
		
		super.onEventMessage(msg);
		
	};

	// 디자인 동의서
	public void onKBDesignDlg() {
		// Used when the design-agreement reply has an empty URL; it shows the stored token, and
		// the OK button just dismisses the dialog.
		new AlertDialog.Builder(this).setTitle("가입설계동의")
				.setMessage("" + mData.KB_URL_ITEM_DESIGN.Token)
				.setPositiveButton("확인", new
						DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

							}
						})
				.create()
				.show();
	}

	// 동의서, 서약서
	public void onKBDlg() {
		new AlertDialog.Builder(this).setTitle("계약체결동의")
				.setMessage("" + mData.KB_URL_ITEM.Token)
				.setPositiveButton("확인", new
						DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

							}
						})
				.create()
				.show();
	}

	// 디자인 동의서, 동의서 등록
	public void onRecvKB_URL_DESIGN(Message msg) {
		Dialog_design_agreement dlg = new Dialog_design_agreement(this, mHttp, mData);
		dlg.show();
	}
	/**
	 * Same as onRecvKB_URL_DESIGN but for the agreement dialog; neither method reads msg.
	 */
	public void onRecvKB_URL(Message msg) {
		Dialog_agreement dlg = new Dialog_agreement(this, mHttp, mData);
		dlg.show();
	}

	@Override
	public void onReceiveEvent(Message msg, Procedure code) {
		// For each KB procedure, a pending close flag finishes both this activity and the stored
		// web view. Otherwise an empty URL shows the token alert, and a non-empty URL starts
		// ActivityWebView with the proxy code, Api_Code 1 or 4, and FLAG 0 or 1.
		switch(code) {
			case ie_KB_RequestInfo_1:

				if(close1 == 99) {

					// 디자인 동의서 처리 완료 후 화면 닫기
					finish();
					activityWebView.finish();
					break;
				} else {

					if (mData.KB_URL_ITEM_DESIGN.URL.equals("")) {

						onKBDesignDlg();

					} else {

						// 가입설계 동의서 페이지 호출
						Intent intent = new Intent(this, ActivityWebView.class);
						intent.putExtra("Proxy_code", mData.KB_URL_ITEM_DESIGN.proxy_code);
						intent.putExtra("Api_Code", 1);
						intent.putExtra("FLAG", 0);
						startActivity(intent);
					}
				}
			break;

			case ie_KB_RequestInfo_4:

				if(close2 == 99) {

					// 동의서/서약서 처리 완료 후 화면 닫기
					finish();
					activityWebView.finish();
					break;
				} else {

					if (mData.KB_URL_ITEM.URL.equals("")) {
						onKBDlg();
					} else {

						// 동의서, 서약서 페이지 호출
						Intent intent = new Intent(this, ActivityWebView.class);
						intent.putExtra("Proxy_code", mData.KB_URL_ITEM.proxy_code);
						intent.putExtra("Api_Code", 4);
						intent.putExtra("FLAG", 1);
						startActivity(intent);
					}
				}
		break;
		}
		
	}

}
