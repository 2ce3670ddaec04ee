/*
 * Screen that shows a policy notice, a program-fee page, or both in a WebView, and reports the
 * outcome through its activity result. mData.Login.nPolicyPopup sets how many seconds the OK
 * button stays locked on the notice. After the notice, the fee page follows only when nProgramFee
 * > 0. The start button sends command 5031 and the cancel button sends 5025 with nRState.
 * onEventMessage handles the replies by finishing with RESULT_OK or by setting bAppExit, which
 * makes onDestroy shut the whole app down.
 */
package ddriver.qtec.com.dsarang.dialog;

import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ddriver.qtec.com.dsarang.AppResources;
import ddriver.qtec.com.dsarang.BaseActivity;
import ddriver.qtec.com.dsarang.config.ConfigManager;

public class DialogProgramPolicy extends BaseActivity {

	/**
	 * Created only on the notice path and cancelled in onDestroy.
	 */
	CountDownTimer countDownTimer = null;
	/**
	 * Set to true only in onEventMessage, for server replies that require leaving the app.
	 * onDestroy reads it to decide on the full shutdown.
	 */
	private boolean bAppExit = false;
	WebView m_webview = null;
	LinearLayout m_lay_program_notice = null;
	LinearLayout m_lay_program_charging = null;
	Button m_btn_ok = null;
	Button m_btn_start = null;
	Button m_btn_cancel = null;
	TextView  m_tv_fee = null;
	ConfigManager mConfigMgr;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.layout.dialog_program_policy);
		
		setTitle("");

		mConfigMgr = ConfigManager.getInstance(this);

		m_webview = (WebView)findViewById(AppResources.id.wv_agree);
		m_lay_program_notice = (LinearLayout)findViewById(AppResources.id.lay_program_notice);
		m_lay_program_charging = (LinearLayout)findViewById(AppResources.id.lay_program_charging);
		m_btn_ok = (Button)findViewById(AppResources.id.btn_program_dlg_ok);
		m_btn_start = (Button)findViewById(AppResources.id.btn_program_dlg_start);
		m_btn_cancel = (Button)findViewById(AppResources.id.btn_program_dlg_cancel);
		m_tv_fee = (TextView)findViewById(AppResources.id.tv_program_use_fee);
		// OK stays disabled until the countdown finishes, so the notice cannot be dismissed early.
		m_btn_ok.setEnabled(false);
		m_webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		m_webview.getSettings().setJavaScriptEnabled(true);
		m_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		m_webview.getSettings().setDomStorageEnabled(true);
		m_webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		m_webview.getSettings().setDefaultTextEncodingName("UTF-8");
		m_webview.setWebViewClient(new WebViewClient());
		// Together with LOAD_NO_CACHE, this makes every page load fetch fresh content.
		m_webview.clearCache(true);
		
		// The loading overlay is hidden by the delayed runnable at the end of onCreate after a
		// fixed 1 second, whether or not the page has finished loading.
		onShowLoadingProgress();

		if (mData.Login.nPolicyPopup > 0)
		{
			m_webview.loadUrl("http://service.example:8001/rider/app/policypopup.htm");
			m_lay_program_notice.setVisibility(View.VISIBLE);
			m_lay_program_charging.setVisibility(View.GONE);
			// The total time is nPolicyPopup seconds converted to milliseconds, ticking once per
			// second.
			countDownTimer = new CountDownTimer(mData.Login.nPolicyPopup * 1000, 1000) {
				@Override public void onTick(long millisUntilFinished)
				{
					// Adding 1 rounds the remaining time up. For example, with 4,990 ms left, 4990
					// / 1000 + 1 gives a label of 5 seconds rather than 4.
					m_btn_ok.setText(String.format("확인(%d초)", millisUntilFinished / 1000 + 1));
				}

				@Override
				public void onFinish()
				{
					m_btn_ok.setText("확인");
					m_btn_ok.setEnabled(true);
					m_btn_ok.setOnClickListener(new View.OnClickListener()
					{
						@Override public void onClick(View v)
						{
							// Clearing the shared counter keeps the notice from showing again for
							// this login data.
							mData.Login.nPolicyPopup = 0;
							if (mData.Login.nProgramFee > 0) {
								m_webview.loadUrl("http://service.example:8001/rider/app/programfee.htm");
								m_lay_program_notice.setVisibility(View.GONE);
								m_lay_program_charging.setVisibility(View.VISIBLE);
								m_tv_fee.setVisibility(View.VISIBLE);
								m_tv_fee.setText(String.format("프로그램 사용료:[ %,d원 ]이 차감됩니다.", mData.Login.nProgramFee));
							} else {
								setResult(RESULT_OK);
								finish();
							}
						}
					});
				}
			}.start();
		} else if (mData.Login.nProgramFee > 0) {
			m_webview.loadUrl("http://service.example:8001/rider/app/programfee.htm");
			m_lay_program_notice.setVisibility(View.GONE);
			m_lay_program_charging.setVisibility(View.VISIBLE);
			m_tv_fee.setVisibility(View.VISIBLE);
			m_tv_fee.setText(String.format("프로그램 사용료:[ %,d원 ]이 차감됩니다.", mData.Login.nProgramFee));
		} else {
			// With neither a notice nor a fee to show, the screen closes at once with
			// RESULT_CANCELED.
			setResult(RESULT_CANCELED);
			finish();
		}
		m_btn_start.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				// Both buttons are locked for 2 seconds to block repeat sends. They re-enable
				// after that delay even if no reply has arrived.
				m_btn_start.setEnabled(false);
				m_btn_cancel.setEnabled(false);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable()
				{
					@Override public void run()
					{
						m_btn_start.setEnabled(true);
						m_btn_cancel.setEnabled(true);
					}
				}, 2000);
				// The server's answer comes back through onEventMessage under case 5031.
				mSend.sendCmd(5031);
				onShowProgress();
			}
		});
		m_btn_cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				m_btn_start.setEnabled(false);
				m_btn_cancel.setEnabled(false);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable()
				{
					@Override public void run()
					{
						m_btn_start.setEnabled(true);
						m_btn_cancel.setEnabled(true);
					}
				}, 2000);
				mSend.sendCmd(5025, mData.Login.nRState);
				onShowProgress();
			}
		});

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onHideLoadingProgress();
			}
		}, 1000);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// a countdown left running would tick on the views of a dead screen
		if (countDownTimer != null) countDownTimer.cancel();

		// Exit path: it stores the exit flag in the "DDriverPrefs" preferences, cancels alarms,
		// commits config, closes the database, stops the service, ends every activity in the task
		// and ends the process with System.exit(0).
		if( bAppExit ) {
			SharedPreferences prefs = getSharedPreferences("DDriverPrefs", 0);
			SharedPreferences.Editor ed = prefs.edit();
			ed.putBoolean(getString(AppResources.string.key_Exit), true);
			ed.commit();
			mApp.AlarmCancel();
			mConfigMgr.commit();
			mApp.onDBClose();
			// bViewCall is raised only when the order view is not the current one.
			if (!mApp.m_is_order_view)
				mData.Locate.bViewCall = true;
			moveTaskToBack(true);
			mApp.doStopService(getBaseContext());
			mApp.m_bAppExit = false;
			finish();
			finishAffinity();
			System.runFinalization();
			System.exit(0);
			new Thread(new Runnable()
			{
				@Override public void run()
				{
					ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
					String packageName = getApplicationInfo().processName;
					while (true)
					{
						for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses())
						{           // 현재 실행 중인 앱의 프로세스 리스트를 받아오는 부분
							if (appProcess.processName.equals(packageName))
							{                // 패키지 명과 일치하는 프로세스를 선별
								if (appProcess.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)
								{               // 해당 프로세스가 백그라운드 상태일때 프로세스를 죽임
									am.restartPackage(getPackageName());
									break;
								}
								Thread.yield();
								break;
							}
						}
					}
				}

			}, "Process Killer").start();
		}
	}
	
	/**
	 * Back is ignored, so this screen can only be left through its buttons or a server reply.
	 */
	@Override
	public void onBackPressed() {
	}
	
	@Override
	public void onEventMessage(Message msg) {
		switch (msg.what) {
			// Reply to 5031, handled in three cases. With a zero fee and nRState different from
			// m_NewState, the app is set to exit. With a zero fee and matching states, an alert
			// closes the screen with RESULT_OK. With a nonzero fee, an alert whose button sends
			// 5025.
			case 5031:
				onHideProgress();
				if( mData.Login.nProgramFee == 0 ) {
					if (mData.Login.nRState != mApp.m_NewState) {
						bAppExit = true;
						mApp.setAlert("안내", (String) msg.obj, true);
					} else {
						mApp.onOpenAlert(this, msg.obj.toString(), new View.OnClickListener()
						{
							@Override
							public void onClick(View v) {
								setResult(RESULT_OK);
								finish();
							}
						});
					}
				} else {
					mApp.onOpenAlert(this, msg.obj.toString(), new View.OnClickListener()
					{
						@Override
						public void onClick(View v) {
							mSend.sendCmd(5025, mData.Login.nRState);
						}
					});
				}
				break;
			case 5025:
				onHideProgress();
				// A reply without a message is ignored. Otherwise the fee is cleared; arg1 of 0 or
				// 20 forces app exit, and any other code finishes with RESULT_OK.
				if( msg.obj != null ) {
					mData.Login.nProgramFee = 0;
					if( msg.arg1 == 0 || 20 == msg.arg1 ) {
						// 강제 종료
						bAppExit = true;
						mApp.setAlert("안내", (String) msg.obj, true);
					} else {
						setResult(RESULT_OK);
						finish();
					}
				}
				break;
		}
		// The base class still receives every message after the cases above.
		super.onEventMessage(msg);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
}
