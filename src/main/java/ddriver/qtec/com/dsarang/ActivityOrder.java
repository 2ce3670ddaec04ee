/*
 * Runs the dispatch screen where a driver sees nearby orders and completed orders, picks a radius
 * and mode, and manages the priority-dispatch and commute-call state. onCreate binds views in
 * onInit; onResume either opens the policy dialog (request 401) or runs onOrderSetting, which
 * refreshes labels, radius, mode and lists and restarts order recall. Server events reach
 * onEventMessage, which routes them: list events go through onAddListItem or onInsertListItem,
 * which filter each order by mode, location, radius and card rules, then onSortListItem. Filtering
 * and display read and write the shared mData, mConfig, mReCall and mApp objects.
 */
package ddriver.qtec.com.dsarang;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ddriver.qtec.com.dsarang.adapter.AdapterDoneList;
import ddriver.qtec.com.dsarang.adapter.AdapterOrderList;
import ddriver.qtec.com.dsarang.common.Protocol;
import ddriver.qtec.com.dsarang.dialog.DialogOrderReq;
import ddriver.qtec.com.dsarang.dialog.DialogProgramPolicy;
import ddriver.qtec.com.dsarang.http.IHttpEvent;
import ddriver.qtec.com.dsarang.http.Procedure;
import ddriver.qtec.com.dsarang.manager.DataManager;
import ddriver.qtec.com.dsarang.service.SoundService;
import ddriver.qtec.com.dsarang.user.MyToast;
import ddriver.qtec.com.dsarang.util.Util;

import android.view.ContextThemeWrapper;

import java.net.URL;
import java.text.Collator;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityOrder extends BaseActivity implements OnClickListener , IHttpEvent {

	private static final String		TAG								= "ActivityOrder";

	/**
	 * Name of the private preferences file loaded into pref in onInit.
	 */
	private final String			PREFS_NAME						= "DDriverPrefs";
	/**
	 * Durations handed to MyToast.show for the alive toast; the longer one is used when the driver
	 * must act on GPS or mock-location state.
	 */
	private final int 				TIME_ALIVE_TOASTSHOW			= 500;
	private final int 				TIME_ALIVE_TOASTSHOW_TODO		= 1500;
	private final int 				TIME_LOCATE_TOASTSHOW			= 1000;
	/**
	 * Initial capacity of the mMap Hashtable created in onInit.
	 */
	private final int				DEF_TABLE_SIZE 					= 100;
	
	/**
	 * Message code that SearchDaumHandler switches on.
	 */
	private final static int 		SEARCH_DAUM_CAMERA 				= 0;
	private final static int 		SEARCH_DAUM_CAMERA_DELAY 		= 10000;

	// 오더 번호 내림차순
	private static final Comparator<DataManager.ObjOrder> SortOrderID = new Comparator<DataManager.ObjOrder>() {
		@Override
		public int compare(DataManager.ObjOrder lhs, DataManager.ObjOrder rhs) {
			// Sorts by order ID, largest first. For IDs 5 and 9, compare(5, 9) returns 1, so order
			// 9 is placed before order 5.
			if (lhs.OrderID == rhs.OrderID) return 0;
			return lhs.OrderID < rhs.OrderID ? 1 : -1;
		}
	};

	// 출발지 이름 가나다순
	private static final Comparator<DataManager.ObjOrder> SortGaNaDa = new Comparator<DataManager.ObjOrder>() {
		// Uses the default-locale Collator, so departure names are ordered by the device's
		// language rules rather than by raw character codes.
		private final Collator collator = Collator.getInstance();

		@Override
		public int compare(DataManager.ObjOrder lhs, DataManager.ObjOrder rhs) {
			return collator.compare(lhs.SMemo, rhs.SMemo);
		}
	};

	// 거리 오름차순
	private static final Comparator<DataManager.ObjOrder> SortDistance = new Comparator<DataManager.ObjOrder>() {
		@Override
		public int compare(DataManager.ObjOrder lhs, DataManager.ObjOrder rhs) {
			// Sorts by distance, smallest first. For lhs 3.0 and rhs 1.5, rhs < lhs gives 1, so
			// the 1.5 order comes first. Ties return 0, which onDistanceChecking avoids by nudging
			// equal distances apart.
			if (rhs.Distance == lhs.Distance) return 0;
			return rhs.Distance < lhs.Distance ? 1 : -1;
		}
	};

	/**
	 * Order shown by onDlgOrderReq; it must be set before that method runs, because every field of
	 * the dialog is read from it.
	 */
	public DataManager.ObjOrder		m_ObjOrder						= null;
	/**
	 * Recomputed before each list rebuild and before each single insert; while false,
	 * onInsertListItem rejects every order in order-view mode.
	 */
	boolean							m_bIsHaveRightToShowOrderList	= false;
	/**
	 * Set to true once the driver picks a radius in the onSetRadius popup.
	 */
	boolean 						m_bRadiusChang 					= false;
	ArrayAdapter<CharSequence>		adapterRadius 					= null;
	/**
	 * True between onOrderSetting and onPause; the CMD_ALIVE handler shows its toast only while it
	 * is set.
	 */
	boolean							m_bToastView					= true;
	Gson 							gson 							= null;
	private SharedPreferences 		pref ;
	private SharedPreferences.Editor edit ;
	MyToast							mToastAlive;
	MyToast							mToastLocate;
	Menu 							m_Menu;
	
	private Runnable 				mRunnable;
	private Handler 				mHandler;
	
	private AdapterOrderList		mOrderAdapter									= null;
	private AdapterDoneList			mDoneAdapter									= null;
	/**
	 * Keyed by OrderID. CMD_ORDER skips an order whose ID is already a key, onAddListItem clears
	 * it with the adapter, and onSingleDeleteListItem removes the deleted ID.
	 */
	public Map<Integer, DataManager.ObjOrder> mMap;

	private ListView				m_lv_Order;
	private ListView				m_lv_Done;

	private Button 					m_btn_locate 									= null;
	private Button 					m_btn_order_auto 								= null;
	private Button 					m_btn_rider_money 								= null;
	private Button 					m_btn_gps 										= null;
	private LinearLayout 			m_lay_order 									= null;
	private LinearLayout 			m_lay_done 										= null;
	private LinearLayout			m_lay_menu_top_1 								= null;
	private TextView				m_tv_hidebar 									= null;
	private LinearLayout 			m_lay_radius 									= null;
	private LinearLayout 			m_lay_list_header 								= null;
	private LinearLayout 			m_lay_list_footer 								= null;
	private TextView 				m_tv_tip_baecha 								= null;
	private TextView 				m_tv_tip_gps 									= null;
	private TextView 				m_tv_tip_count 									= null;
	private TextView 				m_tv_tip_ver 									= null;
	private TextView 				m_tv_radius 									= null;
	private TextView 				m_tv_order_empty 								= null;
	private TextView 				m_tv_done_empty 								= null;
	private LinearLayout			m_lay_riderbaechaticket 						= null;
	private TextView 				m_tv_head_distance 								= null;
	private TextView 				m_tv_head_cost 									= null;
	private DialogOrderReq 			m_dlg_order_req 								= null;
	private RadioButton 			m_rb_order_view 								= null;
	private RadioButton 			m_rb_help_view 									= null;

	private RadioButton 			m_rb_order_list 								= null;
	private RadioButton				m_rb_done_list									= null;

	/**
	 * Tracks which tab is visible. It starts true, so onSetList(true) is a no-op until the done
	 * tab has been shown once.
	 */
	private boolean					m_is_order_view									= true;
	private Timer 					mTimer;
	private TimerTask 				mTaskBaeCha;
	public RelativeLayout			m_lay_hide_view;
	private LinearLayout			m_lay_menu_top_2, m_lay_menu_top_3, m_lay_menu_top_4;
	private Button					m_btn_baechaticket_confirm, m_btn_baechaticket_state;
	private TextView				m_tv_baechaticket, m_tv_baechaticket_sub;

	private String 					ticket_msg = "";
	private String 					address = "";
	private int 					count = 0;
	private DialogProgramPolicy 	m_dlg_policy = null;
	public static final int       	TicetViewEndTime = 800000;
	public static final int       	TicetViewStartTime = 10000;
	public static final int         TM_BAECHACHECK = 10000;
	
	/**
	 * Drives the dot animation of the special-call status line. It is a separate field from
	 * mTimer, and its name shadows java.util.Timer inside this class.
	 */
	private Timer                   Timer       ;
	private TimerTask               timerTask;

	final Handler SearchDaumHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SEARCH_DAUM_CAMERA: 
					break;
			}
		}
	};
	
	/**
	 * 거리 환산 ( 100m 단위 올림으로 결과 리턴)
	 */
	public static String GetStrDistance(int nDistance, int nLocate)
	{
		float fDistanceFinal;
		// Stays "--" when there is no location (nLocate is 0) or the distance is 20 or more after
		// conversion.
		String strLastDistance = "--";
		if(nLocate != 0)
		{
			// Adding 99 before dividing by 1000 rounds up to the next 100. For example, 1201 gives
			// 1300 / 1000 = 1.3 and 1200 gives 1.299.
			fDistanceFinal = (float)((nDistance + 99) / 1000.0);
			if(fDistanceFinal < 20)
			{
				// Truncates to one decimal place: 1.299 becomes 12.99, then 12, then 1.2, so 1200
				// shows "1.2" and 1201 shows "1.3".
				fDistanceFinal = (int)(fDistanceFinal * 10);
				fDistanceFinal = (float)(fDistanceFinal/10.0);
				strLastDistance = 	String.format("%.1f", fDistanceFinal);
			}
		}
		return strLastDistance;
	}

	/**
	 * 우선배차 / 퇴근콜 사용 상태 표시
	 */
	private void SpecialCallView()
	{
		// Rebuilds the order list before the status line is redrawn, so list and ticket state
		// refresh together.
		onAddListItem();

		// Resets the animation counter and dots so that a restarted animation begins from an empty
		// line.
		count = 0;
		ticket_msg = "";
		m_tv_baechaticket_sub.setText("");

		// An active priority ticket (nResult > 0) takes precedence over the commute-call filter;
		// only one of the two animations runs.
		if	(mData.Ticket.nResult > 0)
		{
			m_btn_baechaticket_state.setEnabled(true);

			// Cancels any earlier animation timer so that two tasks never append dots to the same
			// shared ticket_msg.
			if(Timer != null) {
				Timer.cancel();
			}
			Timer = null;

			Timer = new Timer();

			// Runs on the timer thread and updates the view through setText, which posts to the UI
			// thread. The text cycles ".", "..", "...", "....", and on the fifth tick it resets to
			// ".".
			timerTask = new TimerTask() {
				@Override
				public void run() {
					count++;
					ticket_msg += ".";

					if (count == 5) {
						count = 0;
						ticket_msg = ".";
					}

					setText(m_tv_baechaticket_sub, ticket_msg);
				}
			};
			// First tick after one second, then once a second until the timer is cancelled.
			Timer.schedule(timerTask, 1000, 1000);

			m_tv_baechaticket.setText("우선배차 사용중");
			m_tv_baechaticket_sub.setVisibility(View.VISIBLE);
			m_btn_baechaticket_state.setText("중지");
		}
		else if(mData.DestItem.m_bUse)
		{
			m_btn_baechaticket_state.setEnabled(true);

			if(Timer != null) {
				Timer.cancel();
			}
			Timer = null;

			Timer = new Timer();

			// Same animation with a shorter cycle: ".", "..", then on the third tick back to ".".
			timerTask = new TimerTask() {
				@Override
				public void run() {
					count++;
					ticket_msg += ".";

					if (count == 3) {
						count = 0;
						ticket_msg = ".";
					}

					setText(m_tv_baechaticket_sub, ticket_msg);
				}
			};
			Timer.schedule(timerTask, 1000, 1000);

			m_tv_baechaticket.setText("퇴근콜 사용중");
			m_tv_baechaticket_sub.setVisibility(View.VISIBLE);
			m_btn_baechaticket_state.setText("중지");
		}
		else
		{
			// Neither special call is active, so the line shows how many tickets are held and
			// used, and the button offers to start one.
			m_btn_baechaticket_state.setEnabled(true);

			m_tv_baechaticket.setText("우선배차     보유" + mData.Ticket.nTicketCount + "개     사용" + mData.Ticket.nUseCount + "개");
			m_btn_baechaticket_state.setText("사용");
			m_tv_baechaticket_sub.setVisibility(View.GONE);

			SpannableStringBuilder spanTxt = new SpannableStringBuilder("우선배차     보유" + mData.Ticket.nTicketCount + "개     사용" + mData.Ticket.nUseCount + "개");
			// Span bounds come from the text set just above, which equals spanTxt. The first span
			// runs from after the "held" label to the first count unit, colouring only the held
			// number. The second runs from after the "used" label to the last unit, colouring the
			// used number.
			spanTxt.setSpan(new ForegroundColorSpan(Color.parseColor("#fbdf01")), m_tv_baechaticket.getText().toString().indexOf("유")+1, m_tv_baechaticket.getText().toString().indexOf("개"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanTxt.setSpan(new ForegroundColorSpan(Color.parseColor("#1072e8")), m_tv_baechaticket.getText().toString().indexOf("용")+1, m_tv_baechaticket.getText().toString().lastIndexOf("개"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		    m_tv_baechaticket.setText(spanTxt);
		}
	}

	/**
	 * 리스트 색깔 설정 ( 디자인 적용 )
	 */
	private void UpdateTheme() 
	{
		// Theme 0 selects the first background colour and any other value selects the second. The
		// empty-list texts use the opposite colour for their text so they stay readable.
		int OrderList_Color;
		int DoneList_Color;
		int DoneListEmpty_Color;
		int View_Color_Gray;
		
		if(m_lv_Order != null)
		{
			if(mConfig.nTheme == 0)
				OrderList_Color = R.color.Order_List_BG_Theme_00;
			else
				OrderList_Color = R.color.Order_List_BG_Theme_01;
			
			m_lv_Order.setBackgroundColor(getResources().getColor(OrderList_Color));		
		}
		if(m_lv_Done != null)
		{
			if(mConfig.nTheme == 0)
				DoneList_Color = R.color.Order_List_BG_Theme_00;
			else
				DoneList_Color = R.color.Order_List_BG_Theme_01;
			
			m_lv_Done.setBackgroundColor(getResources().getColor(DoneList_Color));
		}

		if(m_tv_order_empty != null)
		{
			if(mConfig.nTheme == 0)
				DoneList_Color = R.color.Order_List_BG_Theme_00;
			else
				DoneList_Color = R.color.Order_List_BG_Theme_01;

			m_tv_order_empty.setBackgroundColor(getResources().getColor(DoneList_Color));
		}

		if(m_tv_order_empty != null)
		{
			if(mConfig.nTheme == 0)
				DoneList_Color = R.color.Order_List_BG_Theme_01;
			else
				DoneList_Color = R.color.Order_List_BG_Theme_00;

			m_tv_order_empty.setTextColor(getResources().getColor(DoneList_Color));
		}
		
		if(m_tv_done_empty != null)
		{
			if(mConfig.nTheme == 0)
				DoneListEmpty_Color = R.color.Order_List_BG_Theme_00;
			else
				DoneListEmpty_Color = R.color.Order_List_BG_Theme_01;
			
			m_tv_done_empty.setBackgroundColor(getResources().getColor(DoneListEmpty_Color));
		}
		
		if(m_tv_done_empty != null)
		{
			if(mConfig.nTheme == 0)
				DoneListEmpty_Color = R.color.Order_List_BG_Theme_01;
			else
				DoneListEmpty_Color = R.color.Order_List_BG_Theme_00;
			
			m_tv_done_empty.setTextColor(getResources().getColor(DoneListEmpty_Color));
		}
		View v;
		v = findViewById(R.id.view_footer);
		// Only the colour choice depends on the theme; the setBackgroundColor call below runs for
		// both themes.
		if(mConfig.nTheme == 0)
			View_Color_Gray = R.color.whitegray;
		else
			View_Color_Gray = R.color.darkgray;
			v.setBackgroundColor(getResources().getColor(View_Color_Gray));
	}

	/**
	 * 콜 리스트 갱신
	 */
	private void onAddListItem()
	{
		// The first time an accepted order exists and the app-wide flag is unset, the flag is set
		// and the done tab is shown instead of rebuilding. Because the flag lives on mApp, this
		// happens once per app process.
		if(mData.Count.nAccept > 0 && !mApp.m_bFirstAppOrderCheck) {

			mApp.m_bFirstAppOrderCheck = true;
			onSetList(false);

			return;
		}

		// A nonzero program fee leaves the list untouched; onInsertListItem applies the same
		// check.
		if(mData.Login.nProgramFee != 0)
		{
			return;
		}

		// The map and the adapter are cleared together so that duplicate detection in CMD_ORDER
		// matches what is listed.
		mMap.clear();
		mOrderAdapter.clear();
		// Orders may be shown when the GPS-only rule is off, or when GPS is on and mock locations
		// are not allowed.
		m_bIsHaveRightToShowOrderList = (mData.Login.nOnlyGpsAutoCall == 0) || 
				(mApp.isGpsOn() && mApp.isAllowMockLocation() != true);		
		
		// Locks mData.ListOrder, the same lock SetOrderCount uses, while iterating it.
		synchronized (mData.ListOrder) {
			for (DataManager.ObjOrder Order : mData.ListOrder) {
					// bAppStart true keeps bulk reinsertion silent, because onInsertListItem plays
					// the order sound only when bAppStart is false.
					onInsertListItem(Order, true, false);
			}
		}
		// bAppStart true lets sort mode 0 reorder by order ID.
		onSortListItem(true);
	}

	/**
	 * 우선 배차 Confirm
	 */
	private void onBaechaTicketConfirm(Message msg)
	{
		// Shows the ticket bar only in order-view mode before the result is applied.
		setTicket();

		// A nonempty server message is shown as a toast.
		if(mData.Ticket.nMsg.length()>0)
		{
			mApp.TextToast(this, "" + mData.Ticket.nMsg);
		}

		if(mData.Ticket.nTicketCount == 0)
		{
			if(mData.Ticket.nResult == 0)
				;
			else
				;
		}
		else
			;

		// Redraws the status line and list from the updated ticket data.
		SpecialCallView();
	}

	/**
	 * 우선 배차 종료
	 */
	private void onBaechaTicketStop(Message msg)
	{
		m_btn_baechaticket_state.setEnabled(true);
		// Restores the idle "held/used" text and the "use" button after a stop. Here the held
		// count is coloured red rather than yellow.
		m_tv_baechaticket.setText("우선배차     보유" + mData.Ticket.nTicketCount + "개     사용" + mData.Ticket.nUseCount + "개");
		m_btn_baechaticket_state.setText("사용");
		SpannableStringBuilder span = new SpannableStringBuilder("우선배차     보유" + mData.Ticket.nTicketCount + "개     사용" + mData.Ticket.nUseCount + "개");
		span.setSpan(new ForegroundColorSpan(Color.parseColor("#e60012")), m_tv_baechaticket.getText().toString().indexOf("유") + 1, m_tv_baechaticket.getText().toString().indexOf("개"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new ForegroundColorSpan(Color.parseColor("#1072e8")), m_tv_baechaticket.getText().toString().indexOf("용") + 1, m_tv_baechaticket.getText().toString().lastIndexOf("개"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		m_tv_baechaticket.setText(span);

		// msg.obj carries the text to toast, so it must be non-null for this event.
		mApp.TextToast(this, msg.obj.toString());

		// Asks again for the ticket state so that the line reflects what the server now holds.
		mApp.BaechaTicketConfirm();
	}

	/**
	 * 우선 배차 사용
	 */
	private void onBaechaTicketUse(Message msg)
	{
		m_btn_baechaticket_state.setEnabled(true);

		mApp.TextToast(this, msg.obj.toString());

		mApp.BaechaTicketConfirm();
	}

	private void onCabaSite()
	{
		// The site list is fetched once with a progress indicator. The CMD_CABA_SITE reply hides
		// the progress and shows the list; later taps use the stored list directly.
		if	(!mData.CabaSite.bInsert)
		{
			onShowProgress();
			mSend.sendCmd(Protocol.CMD_CABA_SITE);
		}
		else
		{
			onViewCabaSite();
		}
	}

	private boolean onCardOrderCheck(DataManager.ObjOrder Order)
	{
		// When card orders are hidden by configuration, coupon type 1 orders are rejected unless
		// their CoID is one of the two values listed; all other orders pass.
		if ( !mConfig.bCardOrderView )
			if ( Order.Cupontype == 1 && ( Order.CoID != 153 && Order.CoID != 836 ) )
				return false;

		return true;
	}
	/**
	 * 거리 체크 ( 거리가 같은 오더끼리 겹치지 않게 조정 )
	 */
	private void onDistanceChecking()
	{
		// Compares every pair, so it is quadratic in the list size. A later order with the same
		// distance as an earlier one gets 0.1 more. For example, 2.0, 2.0, 2.0 become 2.0, 2.1,
		// 2.1 after i = 0, then 2.0, 2.1, 2.2 after i = 1. The changed values are written into the
		// order objects themselves.
		for (int i = 0; i < mOrderAdapter.onRealGetCount(); i++)
		{
			for (int j = i + 1 ; j < mOrderAdapter.onRealGetCount(); j++)
			{
				if( ((DataManager.ObjOrder)mOrderAdapter.getItem(i)).Distance == ((DataManager.ObjOrder)mOrderAdapter.getItem(j)).Distance)
					((DataManager.ObjOrder)mOrderAdapter.getItem(j)).Distance = ((DataManager.ObjOrder)mOrderAdapter.getItem(i)).Distance + 0.1f;
			}
		}
	}
	private void onGoUrl(int index)
	{
		// Indexes beyond the site list are ignored.
		if	(mData.CabaSite.list.size() <= index) return;

		// Position 2 opens the shuttle screen instead of a link.
		if ( index == 2 ) {
			onActivityChange(ActivityShuttle.class);
			return;
		}

		String url = mData.CabaSite.list.get(index).Url;
		// Opens the site's URL in an external viewer, in a new task.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	/**
	 *  초기화 작업
	 */
	private void onInit()
	{
		pref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		
		m_tv_order_empty = (TextView)findViewById(R.id.tv_order_empty);
		m_tv_done_empty = (TextView)findViewById(R.id.tv_done_empty);

		// Capacity 100 is only the initial size; the Hashtable grows as needed.
		mMap = new Hashtable<Integer, DataManager.ObjOrder>(DEF_TABLE_SIZE);
		
		m_lay_order = (LinearLayout)findViewById(R.id.lay_order_list);
		m_lay_done = (LinearLayout)findViewById(R.id.lay_order_done);
		m_lay_radius = (LinearLayout)findViewById(R.id.lay_order_radius);
		m_lay_riderbaechaticket = (LinearLayout) findViewById(R.id.lay_riderbaechaticket);
		
		m_lv_Order = (ListView)findViewById(R.id.lv_order_list);		// 리스트 근무, 접수, 콜 관련 리스트
		
		LayoutInflater inflater = getLayoutInflater();
		// The footer is added before setAdapter, which older Android versions require for
		// addFooterView.
		View footer = inflater.inflate(R.layout.item_order_footer, null, false);
		m_lv_Order.addFooterView(footer);
		
		mOrderAdapter = new AdapterOrderList(ActivityOrder.this, mData);
		m_lv_Order.setAdapter(mOrderAdapter);
		m_lv_Order.setTextFilterEnabled(true);
		// The empty-text view is shown by the ListView whenever the adapter is empty.
		m_lv_Order.setEmptyView(findViewById(R.id.tv_order_empty));		

		m_lay_list_header = (LinearLayout) findViewById(R.id.lay_list_header);
		m_lay_menu_top_1 = (LinearLayout) findViewById(R.id.lay_menu_top_1);
		m_tv_hidebar = (TextView) findViewById(R.id.tv_hidebar);
		m_tv_head_distance = (TextView) findViewById(R.id.tv_head_distance);
		m_tv_head_cost = (TextView) findViewById(R.id.tv_head_cost);
		

		// 완료 리스트
		m_lv_Done = (ListView) findViewById(R.id.lv_done_list);
		mDoneAdapter = new AdapterDoneList(ActivityOrder.this, mData);
		m_lv_Done.setAdapter(mDoneAdapter);
		m_lv_Done.setTextFilterEnabled(true);
		LayoutInflater done_inflater = getLayoutInflater();
		View done_header = done_inflater.inflate(R.layout.item_done_header, null, false);
		m_lv_Done.addHeaderView(done_header);
		m_lv_Done.setEmptyView(findViewById(R.id.tv_done_empty));
		m_btn_locate = (Button)findViewById(R.id.btn_locate_selected);
		m_btn_locate.setOnClickListener( this );
		m_btn_rider_money =(Button)findViewById(R.id.btn_rider_money);
		m_btn_rider_money.setOnClickListener( this );		
		m_btn_gps =(Button)findViewById(R.id.btn_order_gps);

		// 배차권 확인
		m_btn_baechaticket_confirm = (Button)findViewById(R.id.btn_baechaticket_confirm);
		m_btn_baechaticket_state = (Button)findViewById(R.id.btn_baechaticket_state);

		m_rb_order_list = (RadioButton)findViewById(R.id.rb_order_list);
		m_rb_done_list= (RadioButton)findViewById(R.id.rb_order_done);
		m_rb_order_list.setOnClickListener(this);;		// 배차자 리스트
		m_rb_done_list.setOnClickListener(this);;	 	// 완료리스트
		m_btn_gps.setOnClickListener( this );
		
		m_rb_order_view= (RadioButton)findViewById(R.id.rb_order_view);
		m_rb_order_view.setOnClickListener(this);
		m_rb_help_view = (RadioButton)findViewById(R.id.rb_help_view);
		m_rb_help_view.setOnClickListener(this);
		m_rb_help_view.setOnClickListener(this);

		m_tv_tip_baecha = (TextView)findViewById(R.id.tv_order_tip_baecha);
		m_tv_tip_gps = (TextView)findViewById(R.id.tv_order_tip_gps);
		m_tv_tip_count = (TextView)findViewById(R.id.tv_order_tip_count);
		m_tv_tip_ver = (TextView)findViewById(R.id.tv_order_tip_ver);
		m_tv_radius = (TextView)findViewById(R.id.tv_order_radius);
		
		// 우선배차
		m_tv_baechaticket = (TextView)findViewById(R.id.tv_baechaticket);
		m_tv_baechaticket_sub = (TextView)findViewById(R.id.tv_baechaticket_sub);

		m_lay_hide_view = (RelativeLayout)findViewById(R.id.lay_hide_view);
		m_lay_menu_top_2 = (LinearLayout)findViewById(R.id.lay_menu_top_2);
		m_lay_menu_top_3 = (LinearLayout)findViewById(R.id.lay_menu_top_3);
		m_lay_menu_top_4 = (LinearLayout)findViewById(R.id.lay_menu_top_4);
		
		findViewById(R.id.btn_rider_report).setOnClickListener(this);
		findViewById(R.id.btn_setting).setOnClickListener(this);
		findViewById(R.id.btn_order_caba_site).setOnClickListener(this);
		findViewById(R.id.btn_order_menu).setOnClickListener(this);
		findViewById(R.id.btn_notice).setOnClickListener(this);

		m_btn_baechaticket_state.setOnClickListener(this);
		m_btn_baechaticket_confirm.setOnClickListener(this);

		m_lay_riderbaechaticket.setOnClickListener(this);
		m_tv_radius.setOnClickListener(this);

		gson = new GsonBuilder().create();

		// Fixed version label shown in the tip area.
		m_tv_tip_ver.setText("ver 134");

		onInitToast();
		onInitAutoCall();
		findViewById(R.id.tv_order_tip_baecha).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// Each of the three top rows flips between visible and gone on every tap of the hide bar.
		findViewById(R.id.tv_hidebar).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				m_lay_menu_top_2.setVisibility((m_lay_menu_top_2.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
				m_lay_menu_top_3.setVisibility((m_lay_menu_top_3.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
				m_lay_menu_top_4.setVisibility((m_lay_menu_top_4.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
			}
		});

		// Disabled until the ticket state is known; SpecialCallView, onBaechaTicketStop and
		// onBaechaTicketUse enable it again.
		m_btn_baechaticket_state.setEnabled(false);
		// Sends the device phone number as the _PdaNum parameter of the apw_BohumTel procedure.
		mHttp.send(ActivityOrder.this,
				Procedure.apw_BohumTel,
				false, false, false,
				new String[]{"_PdaNum="+Util.getPhoneNumber(ActivityOrder.this )} );
	}

	/**
	 * 자동 콜 init
	 */
	private void onInitAutoCall()
	{
		m_btn_order_auto = (Button)findViewById(R.id.btn_order_auto);
		m_btn_order_auto.setOnClickListener(this);
	}

	/**
	 * 토스트 알림
	 */
	private void onInitToast()
	{
		// Two reusable toasts: one for server keep-alive notices and one for radius and mode
		// changes, whose text is set before each show.
		mToastAlive = new MyToast(this);
		mToastLocate = new MyToast(this);
		mToastAlive.setMessage(R.string.msg_recv_alive);
		mToastLocate.setMessage("");
	}

	/**
	 * Reverse-geocoding request with longitude as x and latitude as y in WGS84. The result is read
	 * in onReceiveEvent from mData.m_obj_map_address, and a failure while building the request is
	 * only printed.
	 */
	private void onMapCameraMoveSearchDaum(double lat, double lng)
	{
		try {
			IHttpEvent.mHttp.send(
					ActivityOrder.this,
					Procedure.PROC_LOCATION_SEARCH_DAUM_CAMERA,
					new URL[] { new URL("https://dapi.kakao.com/v2/local/geo/coord2address.json?x=" + String.valueOf(lng) + "&y="+String.valueOf(lat)+"&input_coord=WGS84&appKey=YOUR_KAKAO_APP_KEY") }
			);
		} catch (Exception e) {
			System.out.println( e );
		}
	}

	/**
	 * 오더 리스트의 정보 log
	 */
	private void onOrderLog()
	{
		for (int i = 0; i < mOrderAdapter.onRealGetCount(); i++)
		{
			// Debug output of each listed order's destination and distance.
			Log.d("onOrderLog", "Order.DMemo : " + ((DataManager.ObjOrder)mOrderAdapter.getItem(i)).DMemo + "---nDistance : " + ((DataManager.ObjOrder)mOrderAdapter.getItem(i)).Distance  );
		}
	}

	/**
	 *  화면 복귀 시 오더 리스트 업데이트
	 */
	private void onOrderSetting()
	{
		// Money and location labels are refreshed first. If no order is accepted, order-view mode
		// is forced on before onUpdateOrderList, which turns it off again when an accepted order
		// exists.
		setRiderMoney();
		setLocateState();
		if(mData.Count.nAccept<=0)
		{
			if( !mData.Locate.bViewCall ) mData.Locate.bViewCall = true;
		}
			
		onUpdateOrderList();
		onUpdateAutoCall();

		m_bToastView = true;
		// Clears the paused state that the radius dialog or the location screen may have set.
		mReCall.bStop = false;

		// Requests the prepare-work command until the login data marks work as prepared.
		if ( !mData.Login.bPrepareWork )
			mSend.sendCmd( Protocol.CMD_PREPARE_WORK );

		// The done tab is refreshed from the server when it is the one showing.
		if ( !m_is_order_view )
			mSend.sendCmd( Protocol.CMD_DONES );

		// Starts recall only if it is not already running and no re-order is pending. bReSet is
		// passed once and then cleared, so only the first restart uses it.
		if( !mReCall.bMode && !mReCall.bReOrder )
 		{
			mReCall.bMode = true;
			mApp.ReCallOrder( mReCall.bReSet );
			mReCall.bReSet = false;
		}
 
		mReCall.bReOrder = false;
		onMessageCheck();
		
		onSetHeadVisible();
		
		UpdateTheme();
		mOrderAdapter.notifyDataSetChanged();
		mDoneAdapter.notifyDataSetChanged();
		// When bOrderUse is set, the order tab is blocked (see onSetList), so the done tab is
		// shown.
		if(mData.Login.bOrderUse)
			onSetList(false);

		mApp.BaechaTicketConfirm();
	}

	/**
	 * bOutsider 오더의 거리 재계산
	 */
	private void onOutSiderCallReset()
	{
		// Outsider orders get their distance recomputed from the current location on every pass,
		// which undoes the push applied by onSetMaxDistance on the previous pass.
		for (int i = 0; i < mOrderAdapter.onRealGetCount(); i++)
		{
			if(((DataManager.ObjOrder)mOrderAdapter.getItem(i)).bOutsider )
			{				
				((DataManager.ObjOrder)mOrderAdapter.getItem(i)).Distance =
						Util.ComparePositionRangeDouble(mData.Locate.nX , mData.Locate.nY,
								  ((DataManager.ObjOrder)mOrderAdapter.getItem(i)).X, ((DataManager.ObjOrder)mOrderAdapter.getItem(i)).Y);
			}
		}
	}
	
	/**
	 * 위치 수신 결과 처리
	 */
	private void onRiderPos(Message msg)
	{
		// Every handled result refreshes the location button and rebuilds the list. Case 2 shows
		// its GPS or network toast only once per app, guarded by m_bGPSUpdate; case 3 always shows
		// the failure toast.
		switch (msg.arg1) 
		{
		case 2:
			if ( !mApp.m_bGPSUpdate )
			{				
				mApp.m_bGPSUpdate = true;
				if ( mService.getGpsItem().bGps )
				{
					MyToast.show(ActivityOrder.this, R.string.msg_alert_gps_msg);
				}
				else
				{
					MyToast.show(ActivityOrder.this, R.string.msg_alert_network_msg);
				}
			}
			if ( mConfig.bSoundGPS )
				onSoundPlay( SoundService.SoundName.GPS );
			
			setLocateState();
			onAddListItem();
			break;
		case 1:
			setLocateState();
			onAddListItem();
			break;
		case 3:
			MyToast.show(ActivityOrder.this, R.string.msg_alert_gps_fail);
			if ( mConfig.bSoundGPS )
				onSoundPlay( SoundService.SoundName.GPS );
					
			setLocateState();
			onAddListItem();
			break;
		}	
	}
	
	/**
	 * 리스트 헤더의 거리 / 요금 표시 설정
	 */
	private void onSetHeadVisible()
	{
		if ( mConfig.bOrderDistance )
		{
			m_tv_head_distance.setVisibility(View.VISIBLE);
		}
		else
		{
			m_tv_head_distance.setVisibility(View.GONE);
		}
		if ( mConfig.bOrderCost )
		{
			m_tv_head_cost.setVisibility(View.VISIBLE);
		}
		else
		{
			m_tv_head_cost.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 접수 리스트 업데이트(이전 리스트) or 배차 리스트 업데이트
	 */
	private void onSetList(boolean bOrderView)
	{	
		// While bOrderUse is set, a request for the order tab shows the login alert and keeps the
		// done radio checked.
		if(mData.Login.bOrderUse && bOrderView)
		{	
			mApp.setAlert( mData.Login.Title, mData.Login.Body );
			m_rb_done_list.setChecked(true);
			return;
		}
		// Nothing changes when the requested tab is already visible, so the radio backgrounds and
		// server request run only on a real switch.
		if(m_is_order_view == bOrderView)
			return;
		
		if(bOrderView)
		{
			m_lay_order.setVisibility(View.VISIBLE);
			m_lay_done.setVisibility(View.GONE);
			m_rb_order_list.setChecked(true);
			m_rb_order_list.setBackgroundResource(R.drawable.btn_tab_01s);
			m_rb_done_list.setBackgroundResource(R.drawable.btn_tab_02n);
			onUpdateOrderList();
		}
		else
		{
			m_rb_done_list.setChecked(true);
			m_rb_order_list.setBackgroundResource(R.drawable.btn_tab_01n);
			m_rb_done_list.setBackgroundResource(R.drawable.btn_tab_02s);
			m_lay_done.setVisibility(View.VISIBLE);
			m_lay_order.setVisibility(View.GONE);
			// The done list is drawn when the CMD_DONES reply arrives, and only while this tab is
			// visible.
			mSend.sendCmd(Protocol.CMD_DONES);
		}
		
		// Updated last, so the early returns above leave the tab state unchanged.
		m_is_order_view = bOrderView;
	}

	/**
	 * 최대 표시 개수를 넘으면 bOutsider 오더를 마지막 표시 순번의 거리 바로 뒤로 보낸다
	 */
	private void onSetMaxDistance( )
	{
		float fMaxDistance = 0 ;
		// Runs only when more orders are listed than the login's display limit nOrderListMaxCnt.
		if(mOrderAdapter.onRealGetCount() > mData.Login.nOrderListMaxCnt)
		{
			for (int i = 0; i < mOrderAdapter.onRealGetCount(); i++)
			{
				// Takes the distance of the entry at index limit - (outsiders + 1). With limit 10
				// and 2 outsiders, that is index 7; if its distance is 3.4, every outsider becomes
				// 3.41 and sorts right behind it within the first ten. If there are at least as
				// many outsiders as the limit, the index is negative, fMaxDistance stays 0, and
				// outsiders get 0.01.
				if( i == mData.Login.nOrderListMaxCnt - (getOutSiderCnt() + 1) )
					fMaxDistance = ((DataManager.ObjOrder)mOrderAdapter.getItem(i)).Distance;
			}
			
			for (int i = 0; i < mOrderAdapter.onRealGetCount(); i++)
			{
				if( ((DataManager.ObjOrder)mOrderAdapter.getItem(i)).bOutsider )
					((DataManager.ObjOrder)mOrderAdapter.getItem(i)).Distance = fMaxDistance + 0.01f;
			}
		}
	}

	/**
	 * 반경 설정
	 */
	private void onSetRadius()
	{
		// Recall is paused while the popup is open; both picking a radius and closing the popup
		// resume it.
		mReCall.bStop = true;
		
		LayoutInflater inflater = LayoutInflater.from(getBaseContext());
		View view = inflater.inflate(R.layout.popup_radius_view, null);
		
		int Arr_Text;
		int Prompt_Text;
		
		ListView lv = (ListView)view.findViewById(R.id.lv_popup_radius);
		
		if(mData.Locate.bAutoCall)
		{
			Arr_Text = R.array.arr_auto_radius_text;
			Prompt_Text = R.string.prompt_auto_radius;
		}
		else
		{
			Arr_Text = R.array.arr_sudong_radius_text;
			Prompt_Text = R.string.prompt_sudong_radius;
		}
		
		// The choice list depends on the mode: auto and manual radii come from separate text and
		// value arrays with matching positions.
		adapterRadius = ArrayAdapter.createFromResource(ActivityOrder.this, Arr_Text, R.layout.list_item);
		lv.setAdapter(adapterRadius);
		lv.setOnItemClickListener(new OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				int Arr_Value;
				
				if(mData.Locate.bAutoCall)
					Arr_Value = R.array.arr_auto_radius_value;
				else
					Arr_Value = R.array.arr_sudong_radius_value;
				
				int[] RadiusValue = getResources().getIntArray(Arr_Value);

				// The shared dialog is dismissed and cleared before the new radius is applied.
				mApp.m_dlg_def.dismiss();
				mApp.m_dlg_def = null;
				// The picked value goes to one of four fields, chosen by the auto/manual mode and
				// the order/support view.
				int nRadius = RadiusValue[position];
					
				if(mData.Locate.bAutoCall)
				{
					if(mData.Locate.bViewCall)
						mData.Locate.nOrderAutoRadius = nRadius;
					else
						mData.Locate.nSupportAutoRadius = nRadius;
				}
				else
				{
					if(mData.Locate.bViewCall)
						mData.Locate.nOrderSuDongRadius = nRadius;
					else
						mData.Locate.nSupportSuDongRadius = nRadius;				
				}
				
				onUpdateRadius();
				// bStop is still true from opening the popup, so recall restarts here;
				// onUpdateLocate then restarts it again with a reset.
				if( mReCall.bStop )
				{
					mReCall.bStop = false;
					mApp.ReCallOrder( false );				
				} 
				m_bRadiusChang = true;
				mReCall.bStop = false;
				
				onUpdateLocate();
				
				// Persists the new radius through the configuration manager.
				mConfigMgr.commit();
			}
		});
		
		mApp.onOpenAlert(ActivityOrder.this, getString( Prompt_Text ), "", getString(R.string.close), new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				mApp.m_dlg_def.dismiss();
				mApp.m_dlg_def = null;
				if( mReCall.bStop )
				{
					mReCall.bStop = false;
					mApp.ReCallOrder( false );
				}
			}
		}, view, 1);
	}

	/**
	 * 오더 정렬 순서에 따라 콜 리스트 정렬
	 */
	private void onSetSort(boolean bAppStart)
	{
		// 0 orders by ID only during a full rebuild, 1 by distance and 2 by departure name; any
		// other value leaves insertion order. Single inserts go to position 0, so without a sort
		// the newest order is on top.
		switch (mConfig.nOrderSort) 
		{
		case 0:
			if ( bAppStart )
				mOrderAdapter.sort(SortOrderID);
			break;
		case 1:
			mOrderAdapter.sort(SortDistance);
			break;
		case 2:
			mOrderAdapter.sort(SortGaNaDa);
			break;
		}
	}

	/**
	 * 배차 시스템 고객공지 정보 보여주기
	 */
	private void onShowNotice()
	{		
		final String strTitle = mData.Notice.m_Title;
		final String strDate = mData.Notice.m_Date;
		final String strBody = mData.Notice.m_Body;
		
		mApp.onOpenNotice(ActivityOrder.this, strTitle, strBody, strDate, null);
	}

	/**
	 * 콜 리스트 최신화
	 */
	private void onSortListItem(boolean bAppStart)
	{		
		// Order of steps: reset outsider distances, separate equal distances, sort, push outsiders
		// behind the display limit, then sort again so the pushed outsiders take their new place.
		onOutSiderCallReset();
		onDistanceChecking();
		onSetSort(bAppStart);
		onSetMaxDistance();
		onSetSort(bAppStart);
		mOrderAdapter.notifyDataSetChanged();
		// Shows the adapter's visible count against its real count, and only in order-view mode.
		m_tv_tip_count.setText(mData.Locate.bViewCall ? "총 " + mOrderAdapter.getCount() + "/" + mOrderAdapter.onRealGetCount() + " 건" : "-");
		// Hidden when mData.ListOrder is empty, regardless of what the adapter holds.
		m_lay_list_header.setVisibility( mData.ListOrder.size() == 0 ? View.GONE : View.VISIBLE );
	}

	/**
	 * auto / sudong 변경
	 */
	private void onUpdateAutoCall()
	{
		// Auto mode uses red text and the "on" background; manual mode uses blue and the "off"
		// background.
		if(mData.Locate.bAutoCall)
		{
			m_btn_order_auto.setTextColor(getResources().getColor(R.color.order_red));
			m_btn_order_auto.setBackgroundResource(R.drawable.btn_set_auto_on);
		}
		else
		{
			m_btn_order_auto.setTextColor(getResources().getColor(R.color.order_blue ));	
			m_btn_order_auto.setBackgroundResource(R.drawable.btn_set_auto_off);
		}
		
	}

	/**
	 * 배차유형이 바뀔 경우 재접속및 업데이트
	 */
	private void onUpdateLocate()
	{
		// Sends the location to the server and restarts recall with a reset.
		mSend.sendLocate();
		mApp.ReCallOrder( true );
		// The toast reads the radius label, so onUpdateRadius must run before this method, as it
		// does in the auto-toggle click.
		String strRadius = m_tv_radius.getText().toString();
		
		if(mData.Locate.bAutoCall)
		{
			strRadius = "모드 : [ 자동콜 ] 변경!\n반경 : [ " + strRadius + " Km ] 설정됨";
		}
		else
		{
			// Only manual mode rebuilds the list here, because local filtering compares against
			// the manual radius.
			onAddListItem();
			strRadius = "모드 : [ 수동콜 ] 변경!\n반경 : [ " + strRadius + " Km ] 설정됨";
		}
		
		if(mData.Locate.bViewCall)
		{
			mToastLocate.setMessage(strRadius);
			mToastLocate.show(TIME_LOCATE_TOASTSHOW);
		}
	}

	/**
	 * 콜 업데이트
	 */
	private void onUpdateOrderList()
	{		
		// An accepted order forces support view and tells the driver to check the done list.
		if ( mData.Locate.bViewCall && mData.Count.nAccept > 0 )
		{
			mData.Locate.bViewCall = false;			
			mApp.setToast(getString(R.string.msg_done_check));
		} 		
		
		onUpdateRadius();
		if(mData.Locate.bViewCall)
		{
			m_rb_order_view.setChecked(true);
			m_rb_order_view.setBackgroundResource(R.drawable.btn_set_txt_01);
			m_rb_help_view.setBackgroundResource(R.drawable.btn_set_txt_02);
			// Recall restarts only in order-view mode.
			mApp.ReCallOrder(true);
		}
		else
		{
			m_rb_help_view.setChecked(true);
			m_rb_order_view.setBackgroundResource(R.drawable.btn_set_txt_02);
			m_rb_help_view.setBackgroundResource(R.drawable.btn_set_txt_01);
		}
		onAddListItem();
	}

	private void onUpdateRadius()
	{
		int Arr_Value;
		int Arr_Text;
		
		if(mData.Locate.bAutoCall)
		{
			Arr_Value = R.array.arr_auto_radius_value;
			Arr_Text = R.array.arr_auto_radius_text;
		}
		else
		{
			Arr_Value = R.array.arr_sudong_radius_value;
			Arr_Text = R.array.arr_sudong_radius_text;
		}
		
		adapterRadius = ArrayAdapter.createFromResource(ActivityOrder.this, Arr_Text, R.layout.spinner_item);
		adapterRadius.setDropDownViewResource(R.layout.spinner_dropdown_item);

		int[] RadiusValue =  getResources().getIntArray( Arr_Value );
		String[] Radius = getResources().getStringArray( Arr_Text );
		
		// Shows the label whose value matches the stored radius for the current mode and view; if
		// no value matches, the previous label stays.
		for (int i = 0; i < RadiusValue.length; i++) 
		{
			if( mData.Locate.bAutoCall )
			{
				if( mData.Locate.bViewCall)
				{					
					if ( RadiusValue[i] == mData.Locate.nOrderAutoRadius )
					{						
						m_tv_radius.setText("" + Radius[i]);
						break;
					}					
				}
				else
				{
					if ( RadiusValue[i] == mData.Locate.nSupportAutoRadius )
					{
						m_tv_radius.setText("" + Radius[i]);
						break;
					}
				}
			}
			else
			{
				if( mData.Locate.bViewCall)
				{
					if ( RadiusValue[i] == mData.Locate.nOrderSuDongRadius )
					{					
						m_tv_radius.setText("" + Radius[i]);
						break;
					}
				}
				else
				{
					if ( RadiusValue[i] == mData.Locate.nSupportSuDongRadius )
					{					
						m_tv_radius.setText("" + Radius[i]);
						break;
					}						
				}
			}
		}

		// The tip shows whether auto or manual dispatch is running, or that support orders are
		// shown.
		if(mData.Locate.bViewCall)
		{
			if(mData.Locate.bAutoCall)
			{
				m_tv_tip_baecha.setText("자동 배차 중...");
			}
			else
			{
				m_tv_tip_baecha.setText("수동 배차 중...");
			}			
		}
		else
		{
			m_tv_tip_baecha.setText("지원오더");
		}
	}

	/**
	 * 순환차량 사이트 목록 보여주기
	 */
	private void onViewCabaSite()
	{
		if	( !mData.CabaSite.bInsert )
		{
			MyToast.show(ActivityOrder.this, "순환차량 데이터가 없습니다!");
			return;
		}
		
		CharSequence [] sequences = new CharSequence[mData.CabaSite.list.size()];
		int index;
		
		LayoutInflater inflater = LayoutInflater.from(ActivityOrder.this);
		View view = inflater.inflate(R.layout.popup_button_add, null);

		LinearLayout lay = (LinearLayout)view.findViewById(R.id.lay_pop_btn);
		index = 0;
		for ( DataManager.ObjCabaSite.Item item : mData.CabaSite.list)
		{
			// Each button keeps its own one-based index, and the click converts it back to the
			// zero-based list position for onGoUrl.
			final int itemIndex = index + 1;
			sequences[index++] = item.Name;

			// Buttons are built in code with the single-choice style, one per site, with a 5 dp
			// gap below each.
			Button btn = new Button( new ContextThemeWrapper(view.getContext(), R.style.SingleChoiceButton), null, R.style.SingleChoiceButton);
			btn.setText(item.Name);
			btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mApp.m_dlg_def.dismiss();
					mApp.m_dlg_def = null;
					onGoUrl(itemIndex-1);
				}
			});

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.bottomMargin = Util.getDp(ActivityOrder.this, 5);

			btn.setLayoutParams(lp);
			lay.addView(btn);
		}

		mApp.onOpenAlert(ActivityOrder.this, "선택해주세요.", "", "닫기", null, view, 1);
	}
	
	/**
	 * 위치 설정 상태 표시
	 */
	@SuppressWarnings("deprecation")
	private void setLocateState()
	{
		SetLog(TAG, "setLocateState");
		// When a GPS place name has arrived, the GPS icon is on and the button is marked selected;
		// otherwise the icon is off. An empty place name falls back to a default label in both
		// cases.
		if ( mApp.m_bRecvGPSName )
		{
			if ( mData.Locate.Name.equals("") )
				m_btn_locate.setText(R.string.label_gps_selected);
			else
				m_btn_locate.setText("" + mData.Locate.Name);
			m_btn_locate.setSelected(true);
			m_btn_gps.setBackgroundResource(R.drawable.btn_set_gps_on);
		}
		else
		{
			if ( mData.Locate.Name.equals("") )
				m_btn_locate.setText(R.string.label_locate_selected);
			else
				m_btn_locate.setText("" + mData.Locate.Name);
			m_btn_gps.setBackgroundResource(R.drawable.btn_set_gps_off);
		}
	}

	/**
	 * 기사 정산 금액
	 */
	private void setRiderMoney()
	{
		// Formats the driver's outstanding amount nMisu and appends the won unit.
		String str = Util.formatMoney( mData.Count.nMisu );
		str = str + "원";
		m_btn_rider_money.setText(str);
	}

	/**
	 * Lets timer threads change a view by posting the change to the UI thread.
	 */
	private void setText(final TextView text,final String value){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				text.setText(value);
			}
		});
	}

	/**
	 * 타이머 스탑
	 */
	private void stopTimer()
	{
		if (mTaskBaeCha != null) mTaskBaeCha.cancel();
		if (mTimer != null) mTimer.cancel();
		mTaskBaeCha = null;
		mTimer = null;
	}
	
	/**
	 * 완료 리스트 그리기
	 */
	public void DoneDrawList()
	{
		boolean bExist = false;
		
		// Rebuilds the done list. Inserting at position 0 reverses mData.ListDone, so its last
		// entry appears first.
		mDoneAdapter.clear();
		
		for (DataManager.ObjOrder obj : mData.ListDone)
		{
			if (!obj.bCaba )
			{
				// Any non-caba order in state 4 or 5 sets nAccept to 1; if there is none, nAccept
				// is reset to 0. That value drives the tab and view switches in onAddListItem and
				// onUpdateOrderList.
				if ( obj.State == 4 || obj.State == 5 )
				{
					mData.Count.nAccept = 1;
					bExist = true;
				}
			}
			mDoneAdapter.insert(obj, 0);
		}
		mDoneAdapter.notifyDataSetChanged();
		
		if ( !bExist )
		{
			if ( mData.Count.nAccept > 0 )
				mData.Count.nAccept = 0;
		}
	}
	
	public void SetOrderCount()
	{
		int nOrderCnt = 0;
		int nCabaCnt = 0;

		// Per-region counters are zeroed before counting, so repeated calls don't accumulate.
		for( int i = 0; i < mData.ListGu.size(); i++ )
			mData.ListGu.get(i).m_OrderCnt = 0;

		synchronized ( mData.ListOrder )
		{
			for (DataManager.ObjOrder obj : mData.ListOrder) 
			{
				if ( obj != null )
				{
					if ( obj.bCaba )
					{
						nCabaCnt++;
					} 
					else
					{
						// Locate is one-based: Locate 3 adds to ListGu[2]. Out-of-range values
						// still count toward the order total but not toward any region.
						if ( obj.Locate - 1 > -1 && obj.Locate - 1 < mData.ListGu.size() )
						{
							mData.ListGu.get(obj.Locate - 1).m_OrderCnt++;
						}
						nOrderCnt++;
					}					
				}
				else break;				
			}
		}
		
		ViewOrderCount( nOrderCnt, nCabaCnt );
	}
	
	public void ViewOrderCount( int nOrderCnt, int nCabaCnt )
	{
		String strMsg = "";

		for( int i = 0; i < mData.ListGu.size(); i++ )
		{
			DataManager.ObjGu obj = mData.ListGu.get(i);
			if ( obj != null )
			{
				// One line per region with its count, followed by the order and support totals,
				// shown in an alert.
				strMsg += "[ " + obj.m_Name + " ]  :  ";
				strMsg += obj.m_OrderCnt;
				strMsg += "건\n";
			}
		}
		
		strMsg += "\n -- 총건수 --\n[오더]  :  " + String.valueOf( nOrderCnt ) + "건,   [지원]  :  " + String.valueOf( nCabaCnt ) + "건";
		mApp.onOpenAlert(ActivityOrder.this, "지역별 오더 통계", strMsg, null);
	}

	/**
	 * bOutsider 오더 개수
	 */
	public int getOutSiderCnt()
	{
		int nCnt = 0;
		// Counts outsider orders across the real adapter count, not just the visible part.
		for(int i = 0; i < mOrderAdapter.onRealGetCount(); i++)
		{
			if(((DataManager.ObjOrder)mOrderAdapter.getItem(i)).bOutsider)
				nCnt++;
		}
		return nCnt;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Results other than RESULT_OK are ignored, so cancelling the policy dialog leaves the
		// screen without the normal setup.
		if	( resultCode != RESULT_OK ) return;
		
		switch (requestCode) {
       	// Request 401 is the policy dialog started in onResume; accepting it runs the setup that
       	// onResume skipped.
       	case 401:
    		setActivity( getClass() );
			onHideProgress();
			mApp.m_bPause = false;
			onOrderSetting();
       		break;
       	default:
       		super.onActivityResult(requestCode, resultCode, data);
			break;
       	}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_locate_selected) {
			// Without a received location or place name, and only if GPS is on, a location update
			// is requested, recall is paused and the locate list opens. With a known place, a
			// toast says GPS is connected.
			if( !mApp.isRecvLocation() || mData.Locate.Name.equals("") ) {
				if (mApp.isGpsOn()) {
					Log.d("Location", "requestLocationUpdate_5");
					mApp.requestLocationUpdate();
					mReCall.bStop = true;
					mReCall.bMode = false;

					onActivityChange(ActivityLocateList.class);
				}
			} else {
				MyToast.show( ActivityOrder.this, R.string.msg_gps_connected );
			}
		} else if (id == R.id.btn_order_auto) {
			// The mode toggle needs a set location, so an X coordinate of 0 only plays the GPS
			// sound and asks for a region first.
			if(mData.Locate.nX == 0)
			{
				onSoundPlay( SoundService.SoundName.GPS);
				MyToast.show(ActivityOrder.this, "지역설정 후 사용해주세요!");				
			} 
			else
			{
				// Call order matters: the mode flips, then the radius label updates, then
				// onUpdateLocate reads that label for its toast.
				mData.Locate.bAutoCall = !mData.Locate.bAutoCall;
				onUpdateAutoCall();
				onUpdateRadius();
				onUpdateLocate();
			}
		} else if (id == R.id.btn_rider_money) {
		} else if (id == R.id.rb_order_list) {
			onSetList(true);
		} else if (id == R.id.rb_order_done) {
			onSetList(false);
		} else if (id == R.id.rb_order_view) {
			mData.Locate.bViewCall = true;
			onUpdateOrderList();
			setTicket();
		} else if (id == R.id.rb_help_view) {
			mData.Locate.bViewCall = false;
			onUpdateOrderList();
			setTicket();
		} else if (id == R.id.btn_rider_report) {
			mApp.onActivityChange(ActivityRiderReport.class);
		} else if (id == R.id.btn_setting) {
			mApp.onActivityChange(ActivityOption.class);
		} else if (id == R.id.btn_order_caba_site) {
			onCabaSite();
		} else if (id == R.id.btn_order_menu) {
			mApp.onActivityChange(ActivityMenu.class);
		} else if (id == R.id.btn_notice) {
			mApp.onActivityChange( ActivityNoticeList.class );
		} else if (id == R.id.tv_order_radius) {
			onSetRadius();
		} else if (id == R.id.btn_baechaticket_confirm) {

			mApp.BaechaTicketConfirm();

		} else if (id == R.id.btn_baechaticket_state) {

			// With an active ticket, the dot animation is stopped and a stop confirmation opens;
			// confirming sends the stop command, whose reply is handled by onBaechaTicketStop.
			if(mData.Ticket.nResult > 0) {
				Timer.cancel();

				mApp.onOpenAlert(ActivityOrder.this,
						getString(R.string.label_app_ticket_stop_title),
						getString(R.string.label_app_ticket_stop_msg),
						getString(R.string.label_app_ticket_stop_btn_cancel),
						getString(R.string.label_app_ticket_stop_btn_ok),
						null,

						new OnClickListener() {

							@Override
							public void onClick(View v) {
								mApp.m_dlg_def.dismiss();
								mApp.m_dlg_def = null;
								mSend.sendCmd(Protocol.CMD_BAECHA_TICKET_STOP, 0);
							}
						});

			} else if(mData.DestItem.m_bUse) {

				// With the commute filter in use, confirming sends an all-zero filter. A
				// CMD_DEST_FILTER reply with arg1 2 then clears and saves the filter.
				Timer.cancel();

				mApp.onOpenAlert(ActivityOrder.this,
						getString(R.string.btn_dest_cancel),
						getString(R.string.btn_dest_cancel_text),
						getString(R.string.no),
						getString(R.string.yes),
						null,

						new OnClickListener() {

							@Override
							public void onClick(View v) {
								mApp.m_dlg_def.dismiss();
								mApp.m_dlg_def = null;
								mSend.sendCmd(Protocol.CMD_DEST_FILTER, 0, 0, 0, 0);
							}
						});

			}else {
				// With neither active, the app object handles starting a ticket from this button.
				mApp.BaechaTicketState(m_btn_baechaticket_state);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Volume keys adjust the music stream used by this screen's sounds.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The layout must be set before onInit, which looks up every view by ID.
		setContentView(R.layout.screen_order);
		onInit();
	}

	/**
	 * mTimer and the ticket animation Timer, a separate field, are both cancelled here.
	 */
	@Override
	public void onDestroy() {
		if(mTimer != null)
			mTimer.cancel();
		if(Timer != null)
			Timer.cancel();
		super.onDestroy();
	}
	
	/**
	 * 오더 요청 dialog 
	 */
	public void onDlgOrderReq()
	{
		// Any earlier request dialog is closed first, so at most one is open.
		if(m_dlg_order_req != null) {

			if(m_dlg_order_req.isShowing()) m_dlg_order_req.dismiss();
			m_dlg_order_req = null;
		}

		String str = "";

		// Caba orders show "--", outsiders and free calls show their markers, and other orders
		// show the converted distance. For example, a Distance of 2345 gives (2345 + 99) / 1000 =
		// 2.444, truncated to "2.4". The location's X value acts as the has-location flag.
		str = m_ObjOrder.bCaba ? "--"
				: m_ObjOrder.bOutsider ? "(시)"
				: m_ObjOrder.bFreeCall ? "(전)"
				: GetStrDistance( (int)m_ObjOrder.Distance, mData.Locate.nX );

		m_dlg_order_req = new DialogOrderReq(ActivityOrder.this,
				m_ObjOrder.SMemo, m_ObjOrder.DMemo,												// 출발지 / 도착지
				str + "Km", 	// 거리
				m_ObjOrder.Cost + m_ObjOrder.CostCoAdd + m_ObjOrder.CostCuAdd + "원", 	// 비용
				m_ObjOrder.PercentFee,	// 기사비율
				new OnClickListener() { 
					@Override
					public void onClick(View v) {						
						m_dlg_order_req.dismiss();
						m_dlg_order_req = null;
					}
				},
				new OnClickListener() { 
					@Override
					public void onClick(View v) {
						m_dlg_order_req.dismiss();	
						m_dlg_order_req = null;
						// Requests the order by its ID with a second value of 0.
						mSend.sendCmd(Protocol.CMD_REQUEST, new int[]{m_ObjOrder.OrderID, 0});
					}
				}, mConfig.nTheme);
		// Not cancelable, so only its two buttons close it.
		m_dlg_order_req.setCancelable(false); 
		m_dlg_order_req.show();
	}

	/**
	 * 이벤트 메시지 처리
	 */
	@Override
	public void onEventMessage(Message msg)
	{		
		switch (msg.what)
		{
			case Protocol.CMD_N_DETAIL:
				onShowNotice();
				break;
			case Protocol.CMD_ALIVE:
				// When the mock-location check fails, an alert asks the driver to turn it off, and
				// its button exits the app.
				if ( !mApp.m_b_GpsCheck )
				{
					mApp.onOpenAlert(ActivityOrder.this, "알림", "모의위치를 꺼주세요.", new OnClickListener() {					
						@Override
						public void onClick(View v) {
							mApp.m_dlg_def.dismiss();
							mApp.m_dlg_def = null;
							onExit();
						}
					});
				}				
				if ( m_bToastView )
				{
					// Without the GPS-only rule, the plain alive toast shows. With it, the longer
					// toast asks to remove mock location or to turn on GPS.
					if ( mData.Login.nOnlyGpsAutoCall == 0 )
					{
						mToastAlive.setMessage(R.string.msg_recv_alive);
						mToastAlive.show(TIME_ALIVE_TOASTSHOW);	
					}
					else
					{		
						if ( mApp.isGpsOn() )
						{
							if ( mApp.isAllowMockLocation() )
							{
								mToastAlive.setMessage(R.string.msg_recv_alive_remove_mock_location);
								mToastAlive.show(TIME_ALIVE_TOASTSHOW_TODO);
							}
							else
							{
								mToastAlive.setMessage(R.string.msg_recv_alive);
								mToastAlive.show(TIME_ALIVE_TOASTSHOW);								
							}
						}
						else
						{							
							mToastAlive.setMessage(getString(R.string.msg_recv_alive_need_gps) + (mApp.isGpsOn() ? "TRUE" : "FALSE"));
							mToastAlive.show(TIME_ALIVE_TOASTSHOW_TODO);
						}
					}
				}
				break;
			case Protocol.CMD_ORDER_COUNT:
				{
					String str = Util.formatMoney( mData.Count.nMisu ) + "원";
					m_btn_rider_money.setText(str);
					// An accepted order triggers a list refresh, which switches to support view.
					if(mData.Count.nAccept > 0)
					{
						onUpdateOrderList();
					}
				}
				break;
			case Protocol.CMD_ORDER_DONE_PC:
				// On the order tab, mode and radius labels are refreshed; on the done tab, the
				// changed order's state is applied and the list redrawn.
				if	( m_is_order_view )
				{
					onUpdateAutoCall();
					onUpdateRadius();
				}
				else
				{
					onOrderDoneUpdate(msg.arg1, msg.arg2);
				}
				mApp.isRiderCostCheck();
				break;
			case Protocol.CMD_CABA_SITE:
				onHideProgress();
				onViewCabaSite();
				break;
			case Protocol.CMD_ORDERS:
				onAddListItem();
				break;
			case Protocol.CMD_DONES:
				if	( !m_is_order_view ) DoneDrawList();
				break;
			case Protocol.CMD_RIDER_POS:
			case Protocol.CMD_RIDER_POS_NEW:
				onRiderPos(msg);
				break;
			case Protocol.CMD_ORDER:
				// Returns rather than breaks, so super.onEventMessage is not called for an empty
				// order event.
				if ( msg.obj == null ) // 받은 콜의 정보가 없을 경우
					return;
				DataManager.ObjOrder Order = (DataManager.ObjOrder) msg.obj;

				// Orders whose ID is already in mMap are skipped.
				if(mMap.containsKey(Order.OrderID)) break;
				
				m_bIsHaveRightToShowOrderList = (mData.Login.nOnlyGpsAutoCall == 0) 
						|| (mApp.isGpsOn() && mApp.isAllowMockLocation() != true);
				// arg1 1 sets bDoneList: the order is still filtered and may play its sound, but
				// it is not inserted.
				onInsertListItem(Order, false, msg.arg1 == 1 ? true : false);
				// Passes false so sort mode 0 keeps the new order at the top.
				onSortListItem(false);
				break;
			case Protocol.CMD_ORDERCANCEL:
				SpecialCallView();
				break;
			case Protocol.CMD_ORDERDEL:	
			case Protocol.CMD_REORDER_R:			
				onSingleDeleteListItem(msg.arg1);
				break;
			case Protocol.CMD_DEST_FILTER:
					// Only a reply with a payload and arg1 2 turns the commute filter off, saves
					// it as JSON in its own preferences file, and redraws the status line.
					if(msg.obj != null && msg.arg1 == 2)
					{
						mData.DestItem.m_bUse =false;
						SharedPreferences DestCall = null;
						DestCall = getSharedPreferences("DestList_Item", MODE_PRIVATE);
						SharedPreferences.Editor editor = DestCall.edit();
						editor.putString("DestList", gson.toJson(mData.DestItem));
						editor.commit();

						SpecialCallView();
					}
				break;
			case Protocol.CMD_BAECHA_TICKET_COMFIRM:
				onBaechaTicketConfirm(msg);
				break;
			case Protocol.CMD_BAECHA_TICKET_STOP:
				onBaechaTicketStop(msg);
				break;
			case Protocol.CMD_BAECHA_TICKET_USE:
				onBaechaTicketUse(msg);
				break;
			case Protocol.CMD_ORDERFAIL:
				// A missing payload also returns before super.onEventMessage.
				if(msg.obj == null) return;

				// For arg2 14, if ReCallOrderCheck returns false, the done sound plays and the
				// done tab is shown, and the deletion below is skipped.
				if(msg.arg2 == 14)
				{
					if(!mApp.ReCallOrderCheck())
					{
						onSoundPlay(SoundService.SoundName.Done);

						mApp.m_bFirstAppOrderCheck = true;
						onSetList(false);

						break;
					}
				}

				// msg.obj is a Boolean here; true removes the failed order from the list.
				if((Boolean)msg.obj) onSingleDeleteListItem(msg.arg1);
				break;
			default:
				break;
		}
		// Every event except the two early returns is also passed to the base class.
		super.onEventMessage(msg);
	}

	/**
	 * 콜 리스트에 오더 추가
	 */
	public void onInsertListItem(DataManager.ObjOrder Order, boolean bAppStart, boolean bDoneList)
	{
		if	( mData.Login.nProgramFee != 0 ) return;
		
		// Combines app start with having no location; because order-view mode returns early when X
		// is 0, the direct insert below runs only if that check is bypassed.
		boolean bAutoViewCall = bAppStart && mData.Locate.nX == 0;
		
		if ( mData.Locate.bViewCall )
		{
			if ( mData.Locate.nX == 0 || !m_bIsHaveRightToShowOrderList ) return;
			
			if ( !Order.bCaba )
			{
				if	( bAutoViewCall )
				{
					mOrderAdapter.insert(Order, 0);
				}
				else
				{
					// Needs a positive X coordinate. Outsider orders pass only when configuration
					// allows them.
					if(mData.Locate.nX > 0 && (mConfig.bOrderOutsider ? true : !Order.bOutsider))
					{
						float fDistance = Util.ComparePositionRangeDouble(mData.Locate.nX, mData.Locate.nY, Order.X, Order.Y);
						Log.d("ActivityOrder", "Order.DMemo : " + Order.DMemo + "---nDistance : " + fDistance );
						// Because this branch runs only with bViewCall set, the conditional always
						// yields nOrderSuDongRadius. Free calls and outsiders are accepted at any
						// distance.
						if (( fDistance < (mData.Locate.bViewCall ?
										   mData.Locate.nOrderSuDongRadius : mData.Locate.nSupportSuDongRadius) || Order.bFreeCall || Order.bOutsider ))
						{
							if( onCardOrderCheck( Order ) )
							{
								// Orders that mApp reports as deleted are never listed.
								if( !mApp.isDelOrder(Order.OrderID))
								{
									// Free calls keep their own Distance; others store the
									// computed one, which later sorting reads.
									if	(!Order.bFreeCall) Order.Distance = fDistance;
									if( !bDoneList ) mOrderAdapter.insert(Order, 0);
									// Sound plays only for live inserts, never during a bulk
									// rebuild.
									if( !bAppStart) onSoundOrder(mConfig.nSoundSudong);
								}
							}
						}
					}
				}
			}
		}
		else
		{
			// Support view lists only caba orders, with no distance or card filtering.
			if ( Order.bCaba )
				mOrderAdapter.insert(Order, 0);
		}
		
		// The count label shows totals only on the order tab.
		if(m_is_order_view)
		{
			m_tv_tip_count.setText(mData.Locate.bViewCall ? 
					"총 " + mOrderAdapter.getCount() + "/" + mOrderAdapter.onRealGetCount() + " 건" : "-");
		}
		else
		{
			m_tv_tip_count.setText("총 0건");
		}
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Each new intent re-queries the ticket state.
		mApp.BaechaTicketConfirm();
	}

	public void onOrderDoneUpdate(int nOrderID, int nState)
	{
		for (DataManager.ObjOrder Order : mData.ListDone )
		{
			// Only the first order with a matching ID is updated. An unknown ID changes nothing
			// and does not redraw.
			if ( nOrderID == Order.OrderID )
			{
				Order.State = nState;
				DoneDrawList();
				break;
			}
		}
	}

	@Override
	public void onPause() {
		// Stops alive toasts while the screen is not visible.
		m_bToastView = false;
		// If recall was paused, for example by an open radius popup, it is resumed before leaving.
		if( mReCall.bStop )
		{
			mReCall.bStop = false;
			mApp.ReCallOrder( false );
		}

		// The order request dialog is closed and dropped so it is not left attached to a paused
		// screen.
		if  (m_dlg_order_req!= null)
		{
			if(m_dlg_order_req.isShowing()) m_dlg_order_req.dismiss();
			m_dlg_order_req = null;
		}
		super.onPause();
	}

	@Override
	public void onReceiveEvent(Message msg, Procedure protocol) {
		switch (protocol) {
			case PROC_LOCATION_SEARCH_DAUM_CAMERA:
				// The reverse-geocoding reply has already been parsed into mData, so only the full
				// address is read.
				address = mData.m_obj_map_address.GetFullname();
				Log.d("SEARCH_DAUM_CAMERA", address );
				break;
		}
	}

	@Override
	public void onResume() {

		super.onResume();

		// A policy popup or a program fee sends the driver to the policy dialog first; normal
		// setup then runs from onActivityResult with request 401.
		if ( mData.Login.nPolicyPopup > 0 || mData.Login.nProgramFee > 0 )
		{
			setRiderMoney();
			startActivityForResult(new Intent(this, DialogProgramPolicy.class), 401);
		}
		else
		{
			onOrderSetting();
		}
	}

	/**
	 *  단일 삭제 리스트
	 */
	public void onSingleDeleteListItem(int nOrderID)
	{		

		// Locks on the adapter while scanning and removing from it.
		synchronized (mOrderAdapter) 
		{

			// An empty adapter returns before the count label and header are updated.
			if	( mOrderAdapter.getCount() == 0 ) return;

			// nOrderID 를 가진 항목을 지운다
			for (int i = 0; i < mOrderAdapter.onRealGetCount(); i++)
			{
				DataManager.ObjOrder Order = null;

				// If reading an item fails or returns null, the scan stops.
				try 
				{
					Order = (DataManager.ObjOrder) mOrderAdapter.getItem(i);
					if ( Order == null ) break;
				} 
				catch ( Exception e )
				{
					Log.d("AdapterOrder", "Exception = " + e );
					break;
				}

				if ( Order.OrderID == nOrderID )
				{
					// The first match is removed from both the map and the adapter and the list is
					// re-sorted; the loop stops because positions have shifted.
					mMap.remove(nOrderID);
					mOrderAdapter.remove(Order);
					onSortListItem(false);
					break;
				}
			}

			m_tv_tip_count.setText(mData.Locate.bViewCall ?
					"총 " + mOrderAdapter.getCount() + "/" + mOrderAdapter.onRealGetCount() + " 건" : "-");
			m_lay_list_header.setVisibility( mData.ListOrder.size() == 0 ? View.GONE : View.VISIBLE );
		}
	}

	/**
	 * 우선 배차권 셋팅
	 */
	public void setTicket()
	{
		// The ticket bar is visible only in order-view mode.
		m_lay_riderbaechaticket.setVisibility(mData.Locate.bViewCall ? View.VISIBLE : View.GONE);
	}
}
