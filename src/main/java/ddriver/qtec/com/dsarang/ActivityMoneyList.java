/*
 * Lists money entries for a chosen date range and lets the user file a new money-add request
 * through two popups. onCreate builds the list and sets both date buttons to today. Each onResume
 * applies the theme, sends a list query for the current range and opens the entry popup. A single
 * managed DatePickerDialog edits either the start or the end date, depending on m_bDate. Server
 * replies come back through onEventMessage: a list reply redraws from mData.ListMoney, and an add
 * reply starts a fresh search.
 */
package ddriver.qtec.com.dsarang;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import ddriver.qtec.com.dsarang.adapter.AdapterMoneyList;
import ddriver.qtec.com.dsarang.common.Protocol;
import ddriver.qtec.com.dsarang.manager.DataManager;
import ddriver.qtec.com.dsarang.user.MyToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ActivityMoneyList extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    AdapterMoneyList m_ListAdapter;
    ListView m_ListView;

    LinearLayout m_lay_money_bottom;
    ImageView m_img_calendar;
    ImageView m_img_calendar_arrow;
    LinearLayout m_LayTop;

    Button m_BtnAdd;
    Button m_BtnClose;
    Button m_BtnAccEdit;
    Button m_BtnDateF, m_BtnDateT;
    Button m_BtnMoneySearch;

    EditText m_EditMoney;
    EditText m_EditName;

    /**
     * Now holds the date the screen was created; F and T hold the start and end of the range.
     * Months are zero-based as Calendar gives them, so display and query code adds 1.
     */
    private int mYearNow;
    private int mMonthNow;
    private int mDayNow;
    private int mYearF;
    private int mMonthF;
    private int mDayF;
    private int mYearT;
    private int mMonthT;
    private int mDayT;

    /**
     * True while the start date is being edited, false for the end date. The date button that was
     * pressed sets it, and onPrepareDialog and onDateSet read it.
     */
    private boolean m_bDate = true;
    static final int DATE_DIALOG_ID = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initMoeny();
    }

    @Override
    public void onPrepareDialog(int id, final Dialog dialog) {
        // The managed dialog is created once and reused, so before each show it is reset to the
        // side being edited. Without this, the end-date picker would open on whatever date the
        // dialog last held.
        switch (id) {
            case DATE_DIALOG_ID:
                if (m_bDate) {
                    ((DatePickerDialog) dialog).updateDate(mYearF, mMonthF, mDayF);
                } else {
                    ((DatePickerDialog) dialog).updateDate(mYearT, mMonthT, mDayT);
                }

                break;
        }
    }

    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                // Creation always starts from the start date; onPrepareDialog corrects it before
                // the dialog is shown.
                return new DatePickerDialog(this, mDateSetListener, mYearF, mMonthF, mDayF);
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        // Stores the picked date on the side m_bDate selects, redraws only that button and
        // re-enables search so the new range can be queried.
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            if (m_bDate) {
                mYearF = year;
                mMonthF = monthOfYear;
                mDayF = dayOfMonth;
            } else {
                mYearT = year;
                mMonthT = monthOfYear;
                mDayT = dayOfMonth;
            }
            updateDateDisplay(m_bDate);
            m_BtnMoneySearch.setEnabled(true);
        }
    };

    /**
     * Updates the date shown on the start or end date button
     */
    private void updateDateDisplay(boolean bDate) {
        // Shows the date as yyyy-MM-dd with a one-based month, e.g. mMonthF 0 and mDayF 5 give
        // yyyy-01-05.
        if (bDate)
            m_BtnDateF.setText(new StringBuilder().append(mYearF).append("-").append(pad(mMonthF + 1)).append("-").append(pad(mDayF)).append(""));
        else {
            m_BtnDateT.setText(new StringBuilder().append(mYearT).append("-").append(pad(mMonthT + 1)).append("-").append(pad(mDayT)).append(""));
        }
    }

    /**
     * Pads single-digit values to two characters: 7 gives "07", 12 gives "12".
     */
    private static String pad(int c) {
        if (c >= 10) {
            return String.valueOf(c);
        } else {
            return "0" + String.valueOf(c);
        }
    }

    /**
     * Packs each date into a yyyyMMdd integer, e.g. month index 2 and day 9 add 309 to year*10000.
     * It rejects a start or end later than today, and any range where the end is before the start
     * or more than 7 days after it. It then sends the two integers; the reply arrives later as
     * CMD_MONEY_LIST.
     */
    private void MoneySearch() {
        int dateNow = mYearNow * 10000 + (mMonthNow + 1) * 100 + mDayNow;
        int dateF = mYearF * 10000 + (mMonthF + 1) * 100 + mDayF;
        int dateT = mYearT * 10000 + (mMonthT + 1) * 100 + mDayT;
        // The difference is now minus start, so a negative value means the start is after today.
        if (getDiffByDay(dateNow, dateF) < 0) {
            MyToast.show(this, "시작일이 잘못되었습니다.\n이전 날짜를 선택해 주세요.");
            return;
        }
        if (getDiffByDay(dateNow, dateT) < 0) {
            MyToast.show(this, "종료일 잘못되었습니다.\n이전 날짜를 선택해 주세요.");
            return;
        }

        // The gap is start minus end in days. A start on the 1st and an end on the 8th give -7,
        // which is accepted; an end on the 9th gives -8, which is refused. A positive gap means
        // the start is after the end.
        long gap = getDiffByDay(dateF, dateT);
        if (gap < -7) {
            MyToast.show(this, "7일 이내로 선택해 주세요.");
            return;
        }
        if (gap > 0) {
            MyToast.show(this, "시작일과 종료일이 잘못되었습니다.");
            return;
        }

        mSend.sendCmd(Protocol.CMD_MONEY_LIST, dateF, dateT);
    }

    /**
     * nTheme 0 selects the _00 resources and any other value selects the _01 and _da variants. It
     * runs in onResume so a theme changed elsewhere shows on return.
     */
    private void UpdateTheme() {

        m_lay_money_bottom.setBackgroundColor(mConfig.nTheme == 0 ?
                getResources().getColor(AppResources.color.menu_theme_00) : getResources().getColor(AppResources.color.menu_theme_01));

        m_img_calendar.setBackground(mConfig.nTheme == 0 ?
                getResources().getDrawable(AppResources.drawable.ic_type_date) : getResources().getDrawable(AppResources.drawable.ic_type_date_da));
        m_img_calendar_arrow.setBackground(mConfig.nTheme == 0 ?
                getResources().getDrawable(AppResources.drawable.ic_state_10) : getResources().getDrawable(AppResources.drawable.ic_state_10_da));

        m_LayTop.setBackgroundColor(mConfig.nTheme == 0 ?
                getResources().getColor(AppResources.color.dest_theme_00) : getResources().getColor(AppResources.color.dest_theme_01));

        m_ListView.setBackgroundColor(mConfig.nTheme == 0 ?
                getResources().getColor(AppResources.color.Money_List_Top_Theme_00) : getResources().getColor(AppResources.color.Money_List_Top_Theme_01));

    }

    /**
     * Parses both integers as yyyyMMdd in the default time zone and returns A minus B in whole
     * days.
     */
    private long getDiffByDay(long nDateA, long nDateB) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date dateA = null;
        Date dateB = null;
        try {
            dateA = formatter.parse(String.valueOf(nDateA));
            dateB = formatter.parse(String.valueOf(nDateB));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long diff = dateA.getTime() - dateB.getTime();
        // Both dates parse to local midnight, so a daylight-saving shift can leave the gap an hour
        // short or long; rounding to whole days keeps the count.
        long diffDays = Math.round(diff / (24.0 * 60 * 60 * 1000));

        return diffDays;
    }

    /**
     * Sets the content view, which initMoeny's findViewById calls depend on, so onCreate must call
     * this first.
     */
    private void init() {
        setContentView(AppResources.layout.screen_money);
        onSetTitle("일반계좌 입금요청");

        m_LayTop = (LinearLayout) findViewById(AppResources.id.lay_top);

        m_ListView = (ListView) findViewById(AppResources.id.lv_items_money);
        m_ListAdapter = new AdapterMoneyList(this);
        m_ListView.setAdapter(m_ListAdapter);
        m_ListView.setTextFilterEnabled(true);
        m_ListView.setOnItemClickListener((AdapterView.OnItemClickListener) this);
    }

    /**
     * Both range ends start at today, so the first query from onResume covers only today (gap 0).
     */
    private void initMoeny() {
        m_lay_money_bottom = (LinearLayout) findViewById(AppResources.id.lay_money_bottom);
        m_img_calendar = (ImageView) findViewById(AppResources.id.img_calendar);
        m_img_calendar_arrow = (ImageView) findViewById(AppResources.id.img_calendar_arrow);

        m_BtnAdd = (Button) findViewById(AppResources.id.btn_add_money);
        m_BtnAdd.setOnClickListener(this);
        m_BtnClose = (Button) findViewById(AppResources.id.btn_close_money);
        m_BtnClose.setOnClickListener(this);
        m_BtnDateF = (Button) findViewById(AppResources.id.btn_money_date_f);
        m_BtnDateF.setOnClickListener(this);
        m_BtnDateT = (Button) findViewById(AppResources.id.btn_money_date_t);
        m_BtnDateT.setOnClickListener(this);
        m_BtnMoneySearch = (Button) findViewById(AppResources.id.btn_money_search);
        // Search stays disabled until a date is picked.
        m_BtnMoneySearch.setEnabled(false);
        m_BtnMoneySearch.setOnClickListener(this);

        // The Now fields are not refreshed later, so the future-date checks compare against the
        // day the screen was opened.
        final Calendar c = Calendar.getInstance();
        mYearNow = c.get(Calendar.YEAR);
        mYearT = mYearF = mYearNow;
        mMonthNow = c.get(Calendar.MONTH);
        mMonthT = mMonthF = mMonthNow;
        mDayNow = c.get(Calendar.DAY_OF_MONTH);
        mDayT = mDayF = mDayNow;

        updateDateDisplay(true);
        updateDateDisplay(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The theme is applied before the query so the screen is themed when the results arrive.
        UpdateTheme();

        // Every resume re-queries the current range and opens a fresh entry popup.
        MoneySearch();
        onOpenNameEdit();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions map to the DataManager.ObjMoney entries that DrawList added. The message
        // format receives money, name, date and memo in that order.
        DataManager.ObjMoney item = (DataManager.ObjMoney) m_ListAdapter.getItem(position);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setIcon(android.R.drawable.ic_menu_info_details);
        alertDialog.setTitle(AppResources.string.label_money_list_title);
        alertDialog.setMessage(getString(AppResources.string.label_money_select_item_text, item.Money, item.Name, item.Date, item.Memo));
        alertDialog.setPositiveButton(AppResources.string.label_alert_ok, null);

        alertDialog.create().show();
    }

    @Override
    public void onClick(View v) {
        int nId = v.getId();

        if (nId == AppResources.id.btn_add_money) {
            onOpenNameEdit();
        } else if (nId == AppResources.id.btn_close_money) {
            onBackPressed();
        } else if (nId == AppResources.id.btn_accname_edit) {
            // This button lives in the entry popup; the account name is stored on the login data
            // and also sent to the server.
            String name = m_EditName.getText().toString();
            mData.Login.AccName = name;
            mSend.sendAccName(name);
        } else if (nId == AppResources.id.btn_money_date_f) {
            m_bDate = true;
            showDialog(DATE_DIALOG_ID);
        } else if (nId == AppResources.id.btn_money_date_t) {
            m_bDate = false;
            showDialog(DATE_DIALOG_ID);
        } else if (nId == AppResources.id.btn_money_search) {
            MoneySearch();
            m_BtnMoneySearch.setEnabled(false);
        }
    }

    /**
     * Replaces the adapter contents with mData.ListMoney and puts the match count in the title.
     */
    public void DrawList() {
        m_ListAdapter.clear();
        int nMoneySize = mData.ListMoney.size();
        for (int i = 0; i < nMoneySize; i++) {
            DataManager.ObjMoney money = mData.ListMoney.get(i);
            m_ListAdapter.add(money);
        }
        m_ListAdapter.notifyDataSetChanged();

        onSetTitle(String.format("%s[검색 : %d 건]", getString(AppResources.string.title_money_list), nMoneySize));
    }

    @Override
    public void onEventMessage(Message msg) {
        // An add reply re-runs the search so the new entry can appear. Every message, handled or
        // not, is still passed to the base class afterwards.
        switch (msg.what) {
            case Protocol.CMD_MONEY_ADD:
                MoneySearch();
                break;
            case Protocol.CMD_MONEY_LIST:
                DrawList();
                break;
        }
        super.onEventMessage(msg);
    }

    @Override
    public void HideKeyBoard() {
        // Returns early when nothing has focus, because the window token comes from the focused
        // view.
        if (getCurrentFocus() == null)
            return;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Inflates a new popup view on each call and rebinds m_EditMoney and m_EditName to it, so
     * later reads always use the latest popup.
     */
    private void onOpenNameEdit() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(AppResources.layout.popup_money_add, null);
        m_EditMoney = (EditText) v.findViewById(AppResources.id.et_money);
        Spinner spinner = (Spinner) v.findViewById(AppResources.id.sp_money);
        spinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(AppResources.array.arr_money_select)));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is ignored. Other entries lose their commas and the 원 suffix, so
                // "10,000원" becomes "10000", and the cursor moves to the end of the text.
                if (m_EditMoney != null && position > 0) {
                    String temp = getResources().getStringArray(AppResources.array.arr_money_select)[position];
                    temp = temp.replace(",", "");
                    temp = temp.replace("원", "");
                    m_EditMoney.setText(temp);
                    m_EditMoney.setSelection(temp.length());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        m_EditName = (EditText) v.findViewById(AppResources.id.et_accname);
        m_EditName.setText(mData.Login.AccName);
        m_EditName.setOnClickListener(this);

        m_BtnAccEdit = (Button) v.findViewById(AppResources.id.btn_accname_edit);
        m_BtnAccEdit.setOnClickListener(this);

        // The final argument 1 and the custom view v are passed to mApp.onOpenAlert together with
        // a cancel label and an OK handler.
        mApp.onOpenAlert(this
                , "일반계좌 입금요청"
                , ""
                , getString(AppResources.string.label_money_edit_btn_cancel)
                , getString(AppResources.string.label_money_edit_btn_ok)
                , null
                , new View.OnClickListener() {
                    public void onClick(View v) {
                        // Input shorter than 4 characters is refused with a toast, and the popup
                        // stays open. Otherwise the dialog is dismissed and mApp.m_dlg_def is
                        // cleared before the confirmation alert reuses it.
                        if (m_EditMoney.getText().toString().length() < 4) {
                            MyToast.show(ActivityMoneyList.this, "금액입력이 잘못되었습니다.");
                            return;
                        }
                        mApp.m_dlg_def.dismiss();
                        mApp.m_dlg_def = null;

                        onAddMoney();
                    }
                }, v, 1);
    }

    /**
     * Shows the amount and account name for confirmation; confirming dismisses the dialog and
     * sends them.
     */
    private void onAddMoney() {
        String msg = "";
        msg += "[금액] : " + m_EditMoney.getText().toString() + "원";
        msg += "\n[예금주] : " + m_EditName.getText().toString();
        msg += "\n\n입금요청 하시겠습니까?";
        mApp.onOpenAlert(
                this,
                "입금요청 확인", msg,
                "입금취소", "입금하기",
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mApp.m_dlg_def.dismiss();
                        mApp.m_dlg_def = null;

                        // The values are read at confirm time from the same fields the entry popup
                        // filled. The server's CMD_MONEY_ADD reply then triggers a new search.
                        String money = m_EditMoney.getText().toString();
                        String name = m_EditName.getText().toString();
                        mSend.sendMoneyAdd(money, name);
                    }
                }
        );

    }
}
