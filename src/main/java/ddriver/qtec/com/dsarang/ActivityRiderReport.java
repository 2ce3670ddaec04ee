/*
 * Shows a rider's figures in five modes picked with radio buttons: the current report, rider
 * history, order history, a tongjang list and a monthly report. onSetReport switches the visible
 * views and stores the mode in Type. For modes 1 to 3 it runs TongjangSearch, which checks the
 * from/to dates and sends a request through mSend. Replies arrive in onEventMessage, which fills
 * text fields or the list. The monthly mode opens DialogReportMonth to pick a year, then sends
 * apw_RiderMonthStats over mHttp, and onReceiveEvent redraws the month list.
 */
package ddriver.qtec.com.dsarang;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import ddriver.qtec.com.dsarang.adapter.AdapterReportMonth;
import ddriver.qtec.com.dsarang.adapter.AdapterTongjang;
import ddriver.qtec.com.dsarang.common.Protocol;
import ddriver.qtec.com.dsarang.dialog.DialogReportMonth;
import ddriver.qtec.com.dsarang.http.IHttpEvent;
import ddriver.qtec.com.dsarang.http.Procedure;
import ddriver.qtec.com.dsarang.manager.DataManager;
import ddriver.qtec.com.dsarang.user.MyToast;
import ddriver.qtec.com.dsarang.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ActivityRiderReport extends BaseActivity implements View.OnClickListener, IHttpEvent {
	/**
	 * Current mode, one of the constants below; TongjangSearch reads it to choose between the
	 * rider history request and the tongjang search.
	 */
	public int Type = 0;
	public static final int REPORT = 0;
	public static final int RIDERHISTORY = 1;
	public static final int ORDERHISTORY = 2;
	public static final int TONGJANG = 3;
	public static final int REPORTMONTH = 4;
	
	/**
	 * UpdateData fills these views in order from mData.ListReport, so position n here matches
	 * entry n of that list.
	 */
	int[] nResID = {R.id.et_report_1, R.id.et_report_2, R.id.et_report_3, R.id.et_report_4, R.id.et_report_5, 
	    R.id.et_report_6, R.id.et_report_7, R.id.et_report_8, R.id.et_report_9, R.id.et_report_10, R.id.et_report_11};
	
	/**
	 * UpdateHistoryData writes a fixed field of mData.ListRiderHistory into each slot, so
	 * reordering this array changes which figure lands in which view.
	 */
	int[] nHistoryID = { R.id.tv_report_history_1,
			 R.id.tv_report_history_2,
			 R.id.tv_report_history_3,
			 R.id.tv_report_history_4,
			 R.id.tv_report_history_5,
			 R.id.tv_report_history_6,
			 R.id.tv_report_history_7,
			 R.id.tv_report_history_8,
			 R.id.tv_report_history_9,
			 R.id.tv_report_history_10};
	
	AdapterTongjang m_ListAdapter;
	AdapterReportMonth m_ReportMonthAdapter;
	
	Button m_BtnDateT, m_BtnDateF;
	Button m_btn_month_date;
	CountDownTimer countDownTimer = null;
	Button m_BtnSearch, m_BtnClose;
	/**
	 * A single dialog id serves both the start and end pickers; m_bDate decides which date it
	 * edits.
	 */
	static final int DATE_DIALOG_ID = 1;
	
	LinearLayout m_lay_tongjang_date;
	LinearLayout m_lay_report_month;
	LinearLayout m_lay_report_bottom;
	
	ImageView m_img_calendar;
	ImageView m_img_calendar_arrow;
	
	ListView m_lv_items_tongjang;
	ListView m_lv_report_month;
	
	ScrollView m_sv_rider_report;
	ScrollView m_sv_rider_report_history;
	
	RadioButton m_rb_rider_report;
	RadioButton m_rb_rider_before_report;
	RadioButton m_rb_tongjang_search1;
	RadioButton m_rb_tongjang_search2;
	RadioButton m_rb_rider_report_month;	
	/****************** 각종 Object 생성 및 선언*******************/

	private int mYearT;
	/**
	 * Together with mYearT, the T fields hold the search end date and the F fields the start date.
	 * Months are zero-based, as Calendar and DatePicker supply them.
	 */
	private int mMonthT;
	private int mDayT;
	private int mYearF;
	private int mMonthF;
	private int mDayF;

	/**
	 * Today's date is captured once in initControl and never refreshed, so the future-date checks
	 * compare against the day the screen was created.
	 */
	private int mYearNow;
	private int mMonthNow;
	private int mDayNow;
	
	/**
	 * True while the start-date button opened the picker. onClick sets it before showDialog, and
	 * onPrepareDialog and mDateSetListener read it.
	 */
	private boolean m_bDate = true;
	
	private TextView m_tv_rider_info = null;

	/**
	 * Packs each date into a yyyyMMdd number. For example, month index 2 and day 5 add 300 + 5 to
	 * year*10000. Any failed check shows a toast and returns before a request is sent or the
	 * progress indicator appears. nType is only forwarded to the tongjang search.
	 */
	private void TongjangSearch(int nType)
	{ 
		long Now = mYearNow * 10000 + (mMonthNow + 1) * 100 + mDayNow;
		long start = mYearF * 10000 + (mMonthF + 1) * 100 + mDayF;
		long end = mYearT * 10000 + (mMonthT + 1) * 100 + mDayT;
		
		// getDiffByDay(Now, x) is negative when x is after today, so a start or end date in the
		// future is rejected.
		if (getDiffByDay(Now, start) < 0) {
			MyToast.show(this,"시작일이 잘못되었습니다.\n이전 날짜를 선택해 주세요.");
			return;
		}
		if (getDiffByDay(Now, end) < 0) {
			MyToast.show(this,"종료일 잘못되었습니다.\n이전 날짜를 선택해 주세요.");
			return;
		}
		
		// start minus end in days. A start 40 days before the end gives -40 and is refused, a
		// 31-day span gives -31 and passes, and equal dates give 0.
		if (getDiffByDay(start, end) < -31) {
			MyToast.show(this,"한달 이내로 선택해 주세요.");			
			return;
		}
		// A positive difference means the start date falls after the end date.
		if (getDiffByDay(start, end) > 0) {
			MyToast.show(this,"시작일과 종료일이 잘못되었습니다.");			
			return;
		}
		// Type 1 is RIDERHISTORY; ORDERHISTORY and TONGJANG take the else branch with their own
		// mode value as nType.
		if(Type == 1) {
			mSend.sendRiderHistory((int)start, (int)end);
		}else {
			mSend.sendSearchTongjang((int)start, (int)end, nType);
		}
		onShowProgress();
	}

	/**
	 * Parses both yyyyMMdd numbers in the default time zone and returns first minus second in
	 * whole days, with integer division truncating toward zero. The result is negative when the
	 * first date is earlier.
	 */
	private long getDiffByDay(long small, long big) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");      
		Date beginDate = null;
		Date endDate = null;
		try {
			beginDate = formatter.parse(String.valueOf(small));
			endDate = formatter.parse(String.valueOf(big));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return (beginDate.getTime() - endDate.getTime()) / (24 * 60 * 60 * 1000);    
	}
	
	/**
	 * Gives the button whose index matches nType (same numbering as the mode constants) the
	 * theme-dependent highlight drawable and the plain drawable to the other four. Values outside
	 * 0 to 4 change nothing.
	 */
	private void UpdateTheme(int nType) {
		switch(nType){			
			case 0:				
				m_rb_rider_report.setBackground(mConfig.nTheme == 0 ? 
						getResources().getDrawable(R.drawable.btn_set_txt_08) : 
							getResources().getDrawable(R.drawable.btn_set_txt_08_da));
				m_rb_rider_before_report.setBackgroundResource(R.drawable.btn_set_txt_07);
				m_rb_tongjang_search1.setBackgroundResource(R.drawable.btn_set_txt_07);
				m_rb_tongjang_search2.setBackgroundResource(R.drawable.btn_set_txt_07);
				m_rb_rider_report_month.setBackgroundResource(R.drawable.btn_set_txt_07);
				break;
			case 1:
				m_rb_rider_report.setBackgroundResource(R.drawable.btn_set_txt_07);
				m_rb_rider_before_report.setBackground(mConfig.nTheme == 0 ? 
						getResources().getDrawable(R.drawable.btn_set_txt_08) : 
							getResources().getDrawable(R.drawable.btn_set_txt_08_da));
				m_rb_tongjang_search1.setBackgroundResource(R.drawable.btn_set_txt_07);
				m_rb_tongjang_search2.setBackgroundResource(R.drawable.btn_set_txt_07);
				m_rb_rider_report_month.setBackgroundResource(R.drawable.btn_set_txt_07);
				break;			
			case 2:
				m_rb_rider_report.setBackgroundResource(R.drawable.btn_set_txt_07);
				m_rb_rider_before_report.setBackgroundResource(R.drawable.btn_set_txt_07);
				m_rb_tongjang_search1.setBackground(mConfig.nTheme == 0 ? 
						getResources().getDrawable(R.drawable.btn_set_txt_08) : 
							getResources().getDrawable(R.drawable.btn_set_txt_08_da));
				m_rb_tongjang_search2.setBackgroundResource(R.drawable.btn_set_txt_07);
				m_rb_rider_report_month.setBackgroundResource(R.drawable.btn_set_txt_07);
				break;			
			case 3:
				m_rb_rider_report.setBackgroundResource(R.drawable.btn_set_txt_07);
				m_rb_rider_before_report.setBackgroundResource(R.drawable.btn_set_txt_07);
				m_rb_tongjang_search1.setBackgroundResource(R.drawable.btn_set_txt_07);
				m_rb_tongjang_search2.setBackground(mConfig.nTheme == 0 ? 
						getResources().getDrawable(R.drawable.btn_set_txt_08) : 
							getResources().getDrawable(R.drawable.btn_set_txt_08_da));
				m_rb_rider_report_month.setBackgroundResource(R.drawable.btn_set_txt_07);
				
				break;
			case 4:
				m_rb_rider_report.setBackgroundResource(R.drawable.btn_set_txt_07);
				m_rb_rider_before_report.setBackgroundResource(R.drawable.btn_set_txt_07);
				m_rb_tongjang_search1.setBackgroundResource(R.drawable.btn_set_txt_07);
				m_rb_tongjang_search2.setBackgroundResource(R.drawable.btn_set_txt_07);
				m_rb_rider_report_month.setBackground(mConfig.nTheme == 0 ? 
						getResources().getDrawable(R.drawable.btn_set_txt_08) : 
							getResources().getDrawable(R.drawable.btn_set_txt_08_da));
				
				break;
		}
	}
	
	/**
	 * Must run before initControl, because setContentView inflates the layout whose views
	 * initControl looks up.
	 */
	private void init() {
		setContentView(R.layout.screen_report);
		
		m_lv_items_tongjang = (ListView) findViewById(R.id.lv_items_tongjang);
		m_ListAdapter = new AdapterTongjang(this);
		m_lv_items_tongjang.setAdapter(m_ListAdapter);
		m_lv_items_tongjang.setTextFilterEnabled(true);
		
		m_lv_report_month = (ListView) findViewById(R.id.lv_report_month);
		m_ReportMonthAdapter = new AdapterReportMonth(this);
		m_lv_report_month.setAdapter(m_ReportMonthAdapter);
		m_lv_report_month.setTextFilterEnabled(true);
		// The month list shows tv_empty while its adapter holds no rows.
		m_lv_report_month.setEmptyView(findViewById(R.id.tv_empty));
	}

	/**
	 * Binds views and click listeners, seeds the dates and ends in REPORT mode, which sends no
	 * search. onResume later requests the report data.
	 */
	private void initControl() {
		m_img_calendar = (ImageView) findViewById(R.id.img_calendar);
		m_img_calendar_arrow = (ImageView) findViewById(R.id.img_calendar_arrow);
		
		m_lay_report_bottom = (LinearLayout) findViewById(R.id.lay_report_bottom);
		
		m_sv_rider_report = (ScrollView) findViewById(R.id.sv_rider_report);
		m_sv_rider_report_history = (ScrollView) findViewById(R.id.sv_rider_report_history);
		
		m_rb_rider_report = (RadioButton) findViewById(R.id.rb_rider_report);
		m_rb_rider_before_report = (RadioButton) findViewById(R.id.rb_rider_before_report);
		m_rb_tongjang_search1 = (RadioButton) findViewById(R.id.rb_tongjang_search1);
		m_rb_tongjang_search2 = (RadioButton) findViewById(R.id.rb_tongjang_search2);
		m_rb_rider_report_month = (RadioButton) findViewById(R.id.rb_rider_report_month);
		
		m_rb_rider_report.setOnClickListener(this);
		m_rb_rider_before_report.setOnClickListener(this);
		m_rb_tongjang_search1.setOnClickListener(this);
		m_rb_tongjang_search2.setOnClickListener(this);
		m_rb_rider_report_month.setOnClickListener(this);
		
		m_BtnDateF = (Button) findViewById(R.id.btn_tongjang_date_f);
		m_BtnDateF.setOnClickListener(this);
		
		m_BtnDateT = (Button) findViewById(R.id.btn_tongjang_date_t);
		m_BtnDateT.setOnClickListener(this);
		
		m_btn_month_date = (Button) findViewById(R.id.btn_month_date);
		m_btn_month_date.setOnClickListener(this);
		
		m_lay_tongjang_date = (LinearLayout) findViewById(R.id.lay_tongjang_date);
		
		m_lay_report_month = (LinearLayout) findViewById(R.id.lay_report_month);
		
		m_BtnSearch = (Button) findViewById(R.id.btn_tongjang_search);
		m_BtnSearch.setOnClickListener(this);
		
		m_BtnClose = (Button) findViewById(R.id.btn_report_close);
		m_BtnClose.setOnClickListener(this);
		
		findViewById(R.id.img_report_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// from, to and today all start at the current date
		Calendar cal = Calendar.getInstance();
		mYearNow = mYearT = mYearF = cal.get(Calendar.YEAR);
		mMonthNow = mMonthT = mMonthF = cal.get(Calendar.MONTH);
		mDayNow = mDayT = mDayF = cal.get(Calendar.DAY_OF_MONTH);
		
		// The month button starts labelled with the current year until a year is chosen in
		// DialogReportMonth.
		m_btn_month_date.setText(mYearNow + "년");
		
		// Fills both the start and end date buttons.
		updateDateDisplay(true);
		updateDateDisplay(false);
		
		onSetReport(REPORT);
	}
	
	/**
	 * Clears before refilling, so repeated yearly queries replace the rows instead of appending to
	 * them.
	 */
	private void onDrawList() {
		m_ReportMonthAdapter.clear();
		for (DataManager.ObjMonthReport.Item pItem : mData.m_obj_month_report.getList())
			m_ReportMonthAdapter.add(pItem);
		m_ReportMonthAdapter.notifyDataSetChanged();
	}

	/**
	 * Type is set first because TongjangSearch reads it. Modes 1 to 3 search immediately with the
	 * dates already chosen. REPORTMONTH fetches nothing until a year is picked through the month
	 * button.
	 */
	private void onSetReport(int nType) {
		Type = nType;
		switch (nType) {
		case REPORT:
			m_rb_rider_report.setChecked(true);
			UpdateTheme(0);
			m_sv_rider_report.setVisibility(View.VISIBLE);
			m_sv_rider_report_history.setVisibility(View.GONE);
			m_lv_items_tongjang.setVisibility(View.GONE);
			m_lv_report_month.setVisibility(View.GONE);
			m_BtnSearch.setVisibility(View.GONE);
			m_lay_tongjang_date.setVisibility(View.GONE);
			m_lay_report_month.setVisibility(View.GONE);
			m_btn_month_date.setVisibility(View.GONE);
			break;	
		case RIDERHISTORY:
			m_rb_rider_before_report.setChecked(true);
			UpdateTheme(1);
			m_sv_rider_report.setVisibility(View.GONE);
			m_sv_rider_report_history.setVisibility(View.VISIBLE);
			m_lv_items_tongjang.setVisibility(View.GONE);
			m_lv_report_month.setVisibility(View.GONE);
			m_BtnSearch.setVisibility(View.VISIBLE);
			m_lay_tongjang_date.setVisibility(View.VISIBLE);
			m_lay_report_month.setVisibility(View.GONE);
			m_btn_month_date.setVisibility(View.GONE);
			TongjangSearch(Type);
			break;
		case ORDERHISTORY:
			m_rb_tongjang_search1.setChecked(true);
			UpdateTheme(2);
			m_sv_rider_report.setVisibility(View.GONE);
			m_sv_rider_report_history.setVisibility(View.GONE);
			m_lv_items_tongjang.setVisibility(View.VISIBLE);
			m_lv_report_month.setVisibility(View.GONE);
			m_BtnSearch.setVisibility(View.VISIBLE);
			m_lay_tongjang_date.setVisibility(View.VISIBLE);
			m_lay_report_month.setVisibility(View.GONE);
			m_btn_month_date.setVisibility(View.GONE);
			TongjangSearch(Type);
			break;
		case TONGJANG:
			m_rb_tongjang_search2.setChecked(true);
			UpdateTheme(3);
			m_sv_rider_report.setVisibility(View.GONE);
			m_sv_rider_report_history.setVisibility(View.GONE);
			m_lv_items_tongjang.setVisibility(View.VISIBLE);
			m_lv_report_month.setVisibility(View.GONE);
			m_BtnSearch.setVisibility(View.VISIBLE);
			m_lay_tongjang_date.setVisibility(View.VISIBLE);
			m_lay_report_month.setVisibility(View.GONE);
			m_btn_month_date.setVisibility(View.GONE);
			TongjangSearch(Type);
			break;
		case REPORTMONTH:
			m_rb_rider_report_month.setChecked(true);
			UpdateTheme(4);
			m_sv_rider_report.setVisibility(View.GONE);
			m_sv_rider_report_history.setVisibility(View.GONE);
			m_lv_items_tongjang.setVisibility(View.GONE);
			m_BtnSearch.setVisibility(View.GONE);
			m_lay_tongjang_date.setVisibility(View.GONE);
			m_lay_report_month.setVisibility(View.VISIBLE);
			m_btn_month_date.setVisibility(View.VISIBLE);
			m_lv_report_month.setVisibility(View.VISIBLE);
			break;
			default:
				break;
		}
	}
	
	/**
	 * Runs on a CMD_TONGJANG_LIST reply. It calls setDateCheck to refresh mApp.m_Date and b_Date,
	 * then copies mData.ListTongjang into the adapter. The title shows the row count and ListInfo
	 * entry 11 after the 잔액 label.
	 */
	public void DrawList() {
		setDateCheck();
		
		int nCount = 0;
		m_ListAdapter.clear();
		
		nCount = mData.ListTongjang.size();
		
		for(int i = 0; i < nCount; i++){ 
			DataManager.ObjTongjang Obj = mData.ListTongjang.get(i);
			m_ListAdapter.add(Obj);				
		}
		m_ListAdapter.notifyDataSetChanged();
		
		String Title = String.format("%s[검색 : %d 건] 잔액 : %s", 
				getString(R.string.title_tongjang_list),
				nCount,
				mData.ListInfo.get(11));
		
		String Msg = String.format("총 [ %d ] 건 조회되었습니다.", 
				nCount);
		
		setTitle(Title);
		MyToast.show(this,Msg);
	}
	
	/**
	 * The loop stops at the shorter of ListReport and nResID, so extra entries are ignored and
	 * fields past a short list keep their old text. Entries 4 and 8 are shown as counts with 건;
	 * all others are shown as money with Util.formatMoney and 원.
	 */
	public void UpdateData() {
		int n;
		int m = mData.ListReport.size();
		for (n = 0; n < m && n < nResID.length; n ++) {
			Integer iTemp = mData.ListReport.get(n);
			String cTemp = (n == 4 || n == 8) ? String.format("%d %s", iTemp, "건") : Util.formatMoney(iTemp) + " 원";						
			((EditText) findViewById(nResID[n])).setText(cTemp);
		}
	}

	/**
	 * Runs on a CMD_RIDER_HISTORY reply; slot 7 shows the rider name with the number in
	 * parentheses, and the other slots show amounts in 원 or the order count in 건.
	 */
	public void UpdateHistoryData(){
		onSetText(null, nHistoryID[0], Util.formatMoney(mData.ListRiderHistory.Cash) + "원");	
		onSetText(null, nHistoryID[1], String.valueOf(mData.ListRiderHistory.OrderCnt) + "건");				
		onSetText(null, nHistoryID[2], Util.formatMoney(mData.ListRiderHistory.CostSum) + "원");
		onSetText(null, nHistoryID[3], Util.formatMoney(mData.ListRiderHistory.InPutAmount) + "원");		
		onSetText(null, nHistoryID[4], Util.formatMoney(mData.ListRiderHistory.Profit) + "원");		
		onSetText(null, nHistoryID[5], Util.formatMoney(mData.ListRiderHistory.Fee) + "원");
		onSetText(null, nHistoryID[6], Util.formatMoney(mData.ListRiderHistory.Server) + "원");
		onSetText(null, nHistoryID[7], mData.ListRiderHistory.RiderName+"("+String.valueOf(mData.ListRiderHistory.RiderNum+")"));
		onSetText(null, nHistoryID[8], Util.formatMoney(mData.ListRiderHistory.EBohumFee) + "원");	
		onSetText(null, nHistoryID[9], Util.formatMoney(mData.ListRiderHistory.IABohumFee) + "원");						
	}
						
	/**
	 * Finds the TextView by resource id in the current layout and sets its text.
	 */
	private void onSetText(TextView mTextView, int Resource, String cStr){
		TextView textView = (TextView)findViewById(Resource);
		textView.setText(cStr);
	}
	
	/**
	 * Zero-pads month and day numbers to two digits: 3 gives "03" and 12 stays "12".
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}
	
	/**
	 * When the end year is later than the start year, m_Date keeps the start year, and b_Date
	 * becomes true only for a December start and January end (0 - 11 = -11). Other cross-year
	 * spans leave b_Date as it was. Otherwise m_Date takes the end year and b_Date is false.
	 */
	private void setDateCheck() {
		mApp.m_Date = "" + mYearF;
		if(mYearT - mYearF > 0) {
			if(mMonthT - mMonthF == -11) {
				mApp.m_Date = "" + mYearF;
				mApp.b_Date = true;
			}			
		}else {
			mApp.m_Date = "" + mYearT;
			mApp.b_Date = false;
		}
	}

	// shows the selected date on the from or to button
	private void updateDateDisplay(boolean bDate) {
		String str = "";
		if(bDate) {
			// Month index 0 and day 7 with pad produce "year-01-07"; the +1 turns the zero-based
			// month into its calendar number.
			str = new StringBuilder().append(mYearF).append("-")
					.append(pad(mMonthF + 1)).append("-").append(pad(mDayF))
					.append("").toString();
			m_BtnDateF.setText(str);	
		}else{
			str = new StringBuilder().append(mYearT).append("-")
					.append(pad(mMonthT + 1)).append("-").append(pad(mDayT))
					.append("").toString();
			m_BtnDateT.setText(str);
		}			
	}

	// the callback received when the user "sets" the date in the dialog
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// The picked date goes into the start or end fields according to which button opened
			// the dialog, and then only that button's label is redrawn.
			if(m_bDate) {
				mYearF = year;
				mMonthF = monthOfYear;
				mDayF = dayOfMonth;
			}else {
				mYearT = year;
				mMonthT = monthOfYear;
				mDayT = dayOfMonth;
			}
			updateDateDisplay(m_bDate);
		}
	};

	/**
	 * With showDialog, this runs only the first time the id is shown and the dialog is reused
	 * afterward. It is seeded with the start date, and onPrepareDialog resets it before every
	 * showing.
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			DatePickerDialog aDatePickerDialog = new DatePickerDialog(this, mDateSetListener, mYearF, mMonthF, mDayF);
			return aDatePickerDialog;
		}
		return null;
	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_ID:
			// Without this update a reused dialog would still show whatever date was last picked,
			// even when the other button opened it.
			if(m_bDate)
				((DatePickerDialog) dialog).updateDate(mYearF, mMonthF, mDayF);
			else
				((DatePickerDialog) dialog).updateDate(mYearT, mMonthT, mDayT);			
			break;
		}
	}

	/**
	 * The search button repeats the query for the current mode with the dates now on the buttons.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_tongjang_search) {
			TongjangSearch(Type);
		} else if (v.getId() == R.id.btn_report_close) {
			onBackPressed();
		} else if (v.getId() == R.id.rb_rider_report) {
			onSetReport(REPORT);
		} else if (v.getId() == R.id.rb_rider_before_report) {
			onSetReport(RIDERHISTORY);
		} else if (v.getId() == R.id.rb_tongjang_search1) {
			onSetReport(ORDERHISTORY);
		} else if (v.getId() == R.id.rb_tongjang_search2) {
			onSetReport(TONGJANG);
		} else if (v.getId() == R.id.rb_rider_report_month) {
			onSetReport(REPORTMONTH);
		} else if (v.getId() == R.id.btn_tongjang_date_f) {
			m_bDate = true;
			showDialog(DATE_DIALOG_ID);
		} else if (v.getId() == R.id.btn_tongjang_date_t) {
			m_bDate = false;
			showDialog(DATE_DIALOG_ID);
		} else if (v.getId() == R.id.btn_month_date) {
			// Disabled so the year picker cannot be opened twice. It is re-enabled on a non-OK
			// result or when the countdown below finishes.
			m_btn_month_date.setEnabled(false);
			
			Intent intent = new Intent(this, DialogReportMonth.class);
			startActivityForResult(intent, REQUEST_REPORT_MONTH);
		}
	}

	/**
	 * A result other than RESULT_OK returns here for every request code, so only OK results of
	 * other requests reach super.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		if(resultCode != RESULT_OK) {
			m_btn_month_date.setEnabled(true);
			return;
		}
		
		switch(requestCode) {
		case REQUEST_REPORT_MONTH:
			onShowProgress();			
			
			// the month button stays locked for ten seconds after a query
			countDownTimer = new CountDownTimer(10000, 1000) {       
			     
			     @Override
			     public void onTick(long millisUntilFinished) {
			         // Adding 1 makes the label count down from 10 instead of 9; for example,
			         // 9,400 ms remaining gives 9 + 1 = 10.
			         m_btn_month_date.setText(String.format("잠시 후 다시 조회가능합니다.(%d초)", (millisUntilFinished / 1000) + 1	));
			     }
			     
			     @Override
			     public void onFinish() {
			         // Restores the year label from the chosen year, falling back to the current
			         // year when the extra is absent.
			         m_btn_month_date.setText(data.getIntExtra(getString(R.string.key_report_year), mYearNow) + "년");
			         m_btn_month_date.setEnabled(true);
			     }
			  };
			  
			  countDownTimer.start();
			
			// Sends the phone number and chosen year; the reply comes back through onReceiveEvent,
			// which hides the progress shown above.
			IHttpEvent.mHttp.send(this, Procedure.apw_RiderMonthStats, false, false, false
					, new String[]{
					"_PDANUM=" + Util.getPhoneNumber(this)
					, "_YEAR=" + data.getIntExtra(getString(R.string.key_report_year), mYearNow)
			});
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	// handles the reply to the monthly statistics request
	@Override
	public void onReceiveEvent(Message msg, Procedure aCode) {
		
		// Other procedure codes are ignored here.
		switch (aCode) {
		case apw_RiderMonthStats:
			onHideProgress();
			onDrawList();
			break;
		}
	}

	/**
	 * Handles replies to the mSend commands; every message is still passed to the base class
	 * afterwards.
	 */
	@Override
	public void onEventMessage(Message msg) {
		String Title = "";
		switch(msg.what){
		case Protocol.CMD_REPORT:
			UpdateData();
			onHideProgress();
			
			break;
		case Protocol.CMD_RIDER_HISTORY:
			UpdateHistoryData();
			onHideProgress();
			// Title is filled from ListInfo entry 11 but is not used later in this method.
			Title = mData.ListInfo.get(11);
			break;
		case Protocol.CMD_RIDER_INFO:
			Title = mData.ListInfo.get(11);
			break;
		case Protocol.CMD_TONGJANG_LIST:
			DrawList();
			onHideProgress();
		default:
			break;
		}

		super.onEventMessage(msg);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		onShowProgress();		
		
		mSend.sendCmd(Protocol.CMD_RIDER_INFO);
		mSend.sendCmd(Protocol.CMD_ORDER_COUNT);
		mSend.sendCmd(Protocol.CMD_REPORT);
		setDateCheck();
		m_lay_report_bottom.setBackgroundColor(mConfig.nTheme == 0 
				? getResources().getColor(R.color.menu_theme_00) 
						: getResources().getColor(R.color.menu_theme_01));
		m_img_calendar.setBackground(mConfig.nTheme == 0 ? 
						getResources().getDrawable(R.drawable.ic_type_date) : 
							getResources().getDrawable(R.drawable.ic_type_date_da));
		m_img_calendar_arrow.setBackground(mConfig.nTheme == 0 ? 
				getResources().getDrawable(R.drawable.ic_state_10) : 
					getResources().getDrawable(R.drawable.ic_state_10_da));
		m_lay_tongjang_date.setBackgroundColor(mConfig.nTheme == 0 
				? getResources().getColor(R.color.dest_theme_00) 
						: getResources().getColor(R.color.dest_theme_01));
	}

	/**
	 * init must precede initControl, because the layout it sets supplies every view that
	 * initControl binds.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		initControl();
	}

}
