/*
 * Lets the user pick a start and an end date, checks the range, sends a search request and, when
 * the reply message arrives, fills a list with the entries held in the shared data manager. Both
 * date buttons share one date picker dialog, and the m_bDate flag decides which of the start or
 * end fields a picked date goes into and which date the dialog opens on. Search requests go out
 * through mSend and results come back as messages in onEventMessage, where the list is redrawn and
 * the progress shown at send time is hidden. Each resume also asks for rider info so the title can
 * show the current balance.
 */
package ddriver.qtec.com.dsarang;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;

import ddriver.qtec.com.dsarang.adapter.AdapterTongjang;
import ddriver.qtec.com.dsarang.common.Protocol;
import ddriver.qtec.com.dsarang.manager.DataManager;
import ddriver.qtec.com.dsarang.user.MyToast;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ActivityTongjangList extends BaseActivity implements View.OnClickListener {
    static final int DATE_DIALOG_ID = 1;

    Button m_BtnClose;
    Button m_BtnDateF;
    Button m_BtnDateT;
    Button m_BtnSearch1;
    Button m_BtnSearch2;
    ListView m_ListView;
    AdapterTongjang m_ListAdapter;

    /**
     * Set just before each search: true for the first search button (type 0), false for the second
     * (type 1); being static, it can be read without an instance.
     */
    public static boolean m_bSearchType;
    /**
     * Selects which date the shared picker edits: true for the start date, false for the end date;
     * onClick sets it before showing the dialog.
     */
    private boolean m_bDate = true;
    /**
     * Month fields are zero-based as they come from Calendar and DatePicker, so the button labels
     * and the yyyyMMdd encoding add one.
     */
    private int mDayF, mMonthF, mYearF;
    private int mDayT, mMonthT, mYearT;
    /**
     * Today's date, captured once in initControl; it is the latest date either chosen date may
     * take.
     */
    private int mDayNow, mMonthNow, mYearNow;

    /**
     * Copies every entry of mData.ListTongjang into the adapter, then puts the count and the
     * twelfth ListInfo entry (shown as the balance) in the title and in a toast. Runs when the
     * list reply message arrives.
     */
    public void DrawList() {
        int nCount;
        DataManager.ObjTongjang item;

        // Clearing first keeps entries from an earlier search out of the list.
        m_ListAdapter.clear();
        nCount = mData.ListTongjang.size();
        for (int i = 0; i < nCount; i++) {
            item = mData.ListTongjang.get(i);
            m_ListAdapter.add(item);
        }

        m_ListAdapter.notifyDataSetChanged();

        String strTitle = String.format("%s[검색 : %d 건] 잔액 : %s",
                getResources().getString(AppResources.string.title_tongjang_list),
                nCount,
                mData.ListInfo.get(11));
        String strToast = String.format("총 [ %d ] 건 조회되었습니다.", nCount);

        setTitle(strTitle);
        MyToast.show(ActivityTongjangList.this, strToast);
    }

    /**
     * Stores the picked date into the start or end fields according to m_bDate, refreshes that
     * button's label and re-enables both search buttons so a new range can be searched.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {

                    if (m_bDate) {
                        mYearF = year;
                        mMonthF = monthOfYear;
                        mDayF = dayOfMonth;
                    }
                    else {
                        mYearT = year;
                        mMonthT = monthOfYear;
                        mDayT = dayOfMonth;
                    }
                    updateDateDisplay(m_bDate);
                    m_BtnSearch1.setEnabled(true);
                    m_BtnSearch2.setEnabled(true);
                }
            };

    /**
     * Checks the chosen range and, if it passes, sends the search and shows progress; any failed
     * check shows a toast and sends nothing. nType 0 allows a span of up to 3 days, any other type
     * up to 7.
     */
    private void TongjangSearch(int nType) {
        int nDateNow, nDateF, nDateT;

        // Dates are packed as yyyyMMdd integers (year*10000 + month*100 + day) so getDiffByDay can
        // parse them back with that pattern.
        nDateNow = mYearNow * 10000 + (mMonthNow + 1) * 100 + mDayNow;
        nDateF = mYearF * 10000 + (mMonthF + 1) * 100 + mDayF;
        nDateT = mYearT * 10000 + (mMonthT + 1) * 100 + mDayT;

        // getDiffByDay(today, start) is negative when the start lies after today, so future dates
        // are rejected.
        if (getDiffByDay(nDateNow, nDateF) < 0) {
            MyToast.show(ActivityTongjangList.this, "시작일이 잘못되었습니다.\n이전 날짜를 선택해 주세요.");
            return;
        }
        if (getDiffByDay(nDateNow, nDateT) < 0) {
            MyToast.show(ActivityTongjangList.this, "종료일 잘못되었습니다.\n이전 날짜를 선택해 주세요.");
            return;
        }

        // Start minus end in days, so a valid range gives zero or a negative number: a start five
        // days before the end gives -5.
        long nDIff = getDiffByDay(nDateF, nDateT);
        // With nType 0, -5 is below -3 and is rejected; with nType 1 it skips the first test and
        // passes the -7 test. A type 0 span of 3 days or less also reaches the -7 test but cannot
        // fail it.
        if (nType == 0 && nDIff < -3) {
            MyToast.show(ActivityTongjangList.this, "3일 이내로 선택해 주세요.");
            return;
        }
        else
        if (nDIff < -7) {
            MyToast.show(ActivityTongjangList.this, "7일 이내로 선택해 주세요.");
            return;
        }

        // A positive difference means the start is after the end.
        if (nDIff > 0) {
            MyToast.show(ActivityTongjangList.this, "시작일과 종료일이 잘못되었습니다.");
            return;
        }

        // The reply arrives later as CMD_TONGJANG_LIST, whose handler hides this progress
        // indicator.
        mSend.sendSearchTongjang(nDateF, nDateT, nType);
        onShowProgress();
    }

    /**
     * Parses both yyyyMMdd values and returns date1 minus date2 in whole days: the millisecond
     * difference divided by one day's milliseconds, with integer division toward zero.
     */
    private long getDiffByDay(long nDate1, long nDate2) {
        long DifferenceDay = 0;
        Date date1 = null;
        Date date2 = null;
        try {
            DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            date1 = formatter.parse(String.valueOf(nDate1));
            date2 = formatter.parse(String.valueOf(nDate2));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DifferenceDay = date1.getTime() - date2.getTime();
        DifferenceDay = DifferenceDay / (24 * 60 * 60 * 1000);

        return DifferenceDay;
    }

    /**
     * Must run before initControl, which looks up buttons in the layout set here.
     */
    private void init() {
        setContentView(AppResources.layout.screen_tongjang);
        onSetTitle("입출내역");

        m_ListView = (ListView) findViewById(AppResources.id.lv_items_tongjang);
        m_ListAdapter = new AdapterTongjang(ActivityTongjangList.this);

        m_ListView.setAdapter(m_ListAdapter);
        m_ListView.setTextFilterEnabled(true);
    }

    /**
     * Binds the buttons and starts both the start and end date at today, so a first search covers
     * a single day.
     */
    private void initControl() {
        m_BtnClose = (Button) findViewById(AppResources.id.btn_tongjang_close);
        m_BtnClose.setOnClickListener(this);

        m_BtnDateF = (Button) findViewById(AppResources.id.btn_tongjang_date_f);
        m_BtnDateF.setOnClickListener(this);
        m_BtnDateT = (Button) findViewById(AppResources.id.btn_tongjang_date_t);
        m_BtnDateT.setOnClickListener(this);

        m_BtnSearch1 = (Button) findViewById(AppResources.id.btn_tongjang_search1);
        m_BtnSearch1.setEnabled(true);
        m_BtnSearch1.setOnClickListener(this);
        m_BtnSearch2 = (Button) findViewById(AppResources.id.btn_tongjang_search2);
        m_BtnSearch2.setEnabled(true);
        m_BtnSearch2.setOnClickListener(this);

        final Calendar c = Calendar.getInstance();
        mYearNow = mYearT = mYearF = c.get(Calendar.YEAR);
        mMonthNow = mMonthT = mMonthF = c.get(Calendar.MONTH);
        mDayNow = mDayT = mDayF = c.get(Calendar.DAY_OF_MONTH);

        updateDateDisplay(true);
        updateDateDisplay(false);
    }

    /**
     * Besides the list reply, handles rider info by putting the balance into the title; every
     * message is then passed on to the base class.
     */
    @Override
    public void onEventMessage(Message msg) {
        switch (msg.what) {
            case Protocol.CMD_TONGJANG_LIST:
                DrawList();
                onHideProgress();
                break;
            case Protocol.CMD_RIDER_INFO:
                onSetTitle("입출내역 잔액 : " + mData.ListInfo.get(11));
                break;
        }
        super.onEventMessage(msg);
    }

    /**
     * Asks for rider info on each resume, so the balance in the title is refreshed whenever the
     * screen comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        mSend.sendCmd(Protocol.CMD_RIDER_INFO);
    }

    /**
     * Left-pads values below 10 with a zero, e.g. 7 becomes "07", for the yyyy-MM-dd button
     * labels.
     */
    private static String pad(int c) {
        return (c >= 10) ? String.valueOf(c) : "0" + String.valueOf(c);
    }

    /**
     * true relabels the start-date button, false the end-date button.
     */
    private void updateDateDisplay(boolean bTmp) {
        if(bTmp) {
            m_BtnDateF.setText(new StringBuilder().append(mYearF).append("-")
                    .append(pad(mMonthF + 1)).append("-").append(pad(mDayF))
                    .append("")
            );
        } else {
            m_BtnDateT.setText(new StringBuilder().append(mYearT).append("-")
                    .append(pad(mMonthT + 1)).append("-").append(pad(mDayT))
                    .append("")
            );
        }
    }

    /**
     * The dialog is built once with the start date; onPrepareDialog sets the right date before
     * each showing.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this,
                        mDateSetListener,
                        mYearF, mMonthF, mDayF
                );
        }
        return null;
    }

    /**
     * Runs before every showing of the reused dialog, so it opens on the start or end date
     * according to m_bDate.
     */
    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case DATE_DIALOG_ID:
                if (m_bDate)
                    ((DatePickerDialog) dialog).updateDate(mYearF, mMonthF, mDayF);
                else
                    ((DatePickerDialog) dialog).updateDate(mYearT, mMonthT, mDayT);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
        initControl();
    }

    /**
     * Each search button records the search type, runs the search, disables itself and enables the
     * other; picking a new date enables both again.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == AppResources.id.btn_tongjang_close) {
            onBackPressed();
        } else
        if(v.getId() == AppResources.id.btn_tongjang_date_f) {
            m_bDate = true;
            showDialog(DATE_DIALOG_ID);
        } else
        if(v.getId() == AppResources.id.btn_tongjang_date_t) {
            m_bDate = false;
            showDialog(DATE_DIALOG_ID);
        } else
        if(v.getId() == AppResources.id.btn_tongjang_search1) {
            m_bSearchType = true;
            TongjangSearch(0);
            m_BtnSearch1.setEnabled(false);
            m_BtnSearch2.setEnabled(true);
        } else
        if(v.getId() == AppResources.id.btn_tongjang_search2) {
            m_bSearchType = false;
            TongjangSearch(1);
            m_BtnSearch1.setEnabled(true);
            m_BtnSearch2.setEnabled(false);
        }
    }
}
