/*
 * Lets the user pick an area from server data: a district spinner or a text search sends a request
 * through mSend, and when onEventMessage receives the matching area reply it redraws the list from
 * mData.ListArea. Tapping an area while mApp.isRecvLocation() is false opens a confirm dialog;
 * confirming stores the area's coordinates and name in mData.Locate, sends them with sendLocate
 * and closes the screen. onCreate reads the DONE intent extra after init and initGuList; with it
 * set, choices return RESULT_OK and back or close simply finishes, and without it a rider-position
 * message shows a toast and closes the screen.
 */
package ddriver.qtec.com.dsarang;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import ddriver.qtec.com.dsarang.adapter.AdapterLocateList;
import ddriver.qtec.com.dsarang.common.Protocol;
import ddriver.qtec.com.dsarang.manager.DataManager;
import ddriver.qtec.com.dsarang.user.MyToast;
import ddriver.qtec.com.dsarang.widget.QSpinner;

public class ActivityLocateList extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener{
	/**
	 * Area tapped last; the confirm button's listener reads it after the dialog is shown, so it
	 * must be set before onOpenAlert is called.
	 */
	DataManager.ObjArea m_SelectedArea = null;

	QSpinner m_SpGuList;
	/**
	 * The spinner's first onItemSelected call is ignored and only flips this to true; later calls
	 * send requests.
	 */
	boolean m_bGuSelected = false;
	EditText m_EditSearch;

	Button m_BtnSearch, m_BtnClose;
	/**
	 * Set from the DONE extra; when true, a choice returns RESULT_OK, back simply finishes, and
	 * rider-position messages no longer close the screen.
	 */
	boolean m_bDoneSelected = false;

	private void init() {
		// Android requires the window feature to be requested before setContentView; the progress
		// spinner it enables is turned on around each area request and off when the reply is
		// drawn.
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setProgressBarIndeterminateVisibility(false);
		setContentView(R.layout.screen_locate);
		onSetTitle("지역설정");

		ListView listView = (ListView) findViewById(R.id.lv_items_locate);
		m_ListAdapter = new AdapterLocateList(ActivityLocateList.this);
		listView.setAdapter(m_ListAdapter);
		listView.setTextFilterEnabled(true);
		listView.setOnItemClickListener(this);

		m_EditSearch = (EditText) findViewById(R.id.et_area_search);
		m_EditSearch.setText(mData.Locate.Search);
		m_EditSearch.addTextChangedListener(new SearchFieldWatcher());
		// The keyboard is forced open for the search field 500 ms after init, through mHandler on
		// the UI thread.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(m_EditSearch, InputMethodManager.SHOW_FORCED);
			}
		}, 500);

		m_BtnSearch = (Button) findViewById(R.id.btn_area_search);
		m_BtnSearch.setOnClickListener(this);
		// Search needs at least two characters; SearchFieldWatcher keeps this rule as the user
		// types, e.g. "ab" enables the button and "a" disables it.
		m_BtnSearch.setEnabled(mData.Locate.Search.length() > 1);

		m_BtnClose = (Button) findViewById(R.id.btn_locate_close);
		m_BtnClose.setOnClickListener(this);

		EditText editName = (EditText) findViewById(R.id.et_locate_name);
		String szLocate = mData.Locate.Name;
		// An empty stored name shows the placeholder label instead of a blank field.
		if("".equals(szLocate)){
			editName.setText(R.string.label_locate_selected);
		}else {
			editName.setText(szLocate);
		}
	}
	/**
	 * Builds the district spinner with a placeholder at index 0, so district i of mData.ListGu
	 * sits at position i + 1; e.g. if the stored nGID matches the third district (i = 2), position
	 * 3 is preselected.
	 */
	private void initGuList() {
		m_SpGuList = (QSpinner) findViewById(R.id.sp_locate_gu);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_locate_view);
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

		int nPos = -1;
		int nCount = mData.ListGu.size();
		adapter.add(getString(R.string.label_gu));
		for(int i=0; i < nCount; i++){
			DataManager.ObjGu item = mData.ListGu.get(i);
			adapter.add(item.m_Name);
			if(item.m_ID == mData.Locate.nGID) {
				nPos = i + 1;
			}
		}

		m_SpGuList.setAdapter(adapter);
		if(nPos > -1) {
			m_SpGuList.setSelection(nPos);
		}

		// When the dropdown closes with a district chosen and a text search pending (bSearch), the
		// pending flag is cleared and that district's middle-area list is requested.
		m_SpGuList.setOnDialogDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(mData.Locate.nGID != 0) {
					if (mData.Locate.bSearch) {
						mData.Locate.bSearch = false;

						setProgressBarIndeterminateVisibility(true);
						onSetTitle(getString(R.string.label_data_loading));
						mSend.sendCmd(Protocol.CMD_MIDDLE_AREAS, new int[]{mData.Locate.nGID});
					}
				}
			}
		});

		m_SpGuList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if(!m_bGuSelected){
					m_bGuSelected = true;
					return;
				}
				// Position 0 is the placeholder: it clears the district without sending a request.
				if(position == 0){
					mData.Locate.nGID = 0;
					return;
				}

				// Choosing a district cancels any pending search state and requests that
				// district's areas; the reply arrives through onEventMessage.
				mData.Locate.bSearch = false;
				setProgressBarIndeterminateVisibility(true);
				onSetTitle(getString(R.string.label_data_loading));
				DataManager.ObjGu item = mData.ListGu.get(position - 1);
				mData.Locate.nGID = item.m_ID;
				mSend.sendCmd(Protocol.CMD_MIDDLE_AREAS, new int[]{item.m_ID});
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
	/**
	 * Rebuilds the list from mData.ListArea and shows the count in the title, e.g. 12 areas give
	 * the list title followed by "[지명 : 12건]".
	 */
	public void DrawLocateList(){
		m_ListAdapter.clear();
		int nCount = mData.ListArea.size();
		for(int i=0; i < nCount; i++){
			DataManager.ObjArea item = mData.ListArea.get(i);
			m_ListAdapter.add(item);
		}
		m_ListAdapter.notifyDataSetChanged();

		String strTitle = String.format("%s [지명 : %d건]", this.getString(R.string.title_locate_list), nCount);
		onSetTitle(strTitle);
	}
	public class SearchFieldWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			m_BtnSearch.setEnabled(s.length() > 1);
		}
	}
	/**
	 * Stores the query and marks a search pending before sending it together with the current
	 * district id (0 when none is chosen).
	 */
	public void onSearchArea() {
		String strText = m_EditSearch.getText().toString();

		mData.Locate.Search = strText;
		mData.Locate.bSearch = true;
		mSend.sendSearchArea(mData.Locate.nGID, 1, strText);
		HideKeyBoard();
	}
	@Override
	public void HideKeyBoard(){
		// Without a focused view there is no window token to hide the keyboard from.
		if(getCurrentFocus() == null)
			return;

		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}
	@Override
	public void onEventMessage(Message msg) {
		// Both area replies redraw the list and stop the progress spinner; every message is then
		// passed on to the base class.
		switch(msg.what){
			case Protocol.CMD_MIDDLE_AREAS:
			case Protocol.CMD_SEARCH_AREAS:
			{
				DrawLocateList();
				setProgressBarIndeterminateVisibility(false);
			}
			break;
			case Protocol.CMD_RIDER_POS:
			case Protocol.CMD_RIDER_POS_NEW:
			{
				// Without DONE, a rider-position message shows the GPS-connected toast and closes
				// the screen.
				if (!m_bDoneSelected) {
					MyToast.show(this, R.string.msg_gps_connected);
					finish();
				}
			}
			break;
		}
		super.onEventMessage(msg);
	}
	@Override
	public void onCreate(Bundle instance){
		super.onCreate(instance);

		init();
		initGuList();
		Intent intent = getIntent();
		if(intent != null){
			// DONE is read after init and initGuList, so nothing during setup depends on it.
			m_bDoneSelected = intent.getBooleanExtra("DONE", false);
		}
	}
	@Override
	public void onBackPressed() {
		if(m_bDoneSelected){
			finish();
		}else {
			super.onBackPressed();
		}
	}
	@Override
	public void onResume(){
		// Each resume clears the search text and redraws from whatever mData.ListArea currently
		// holds.
		setActivity(getClass());
		m_EditSearch.setText("");
		DrawLocateList();
		super.onResume();
	}
	@Override
	public void onStop(){
		HideKeyBoard();
		super.onStop();
	}
	@Override
	public void onClick(View v) {
		int nID = v.getId();
		if(nID == R.id.btn_area_search){
			onSearchArea();
		} else if(nID == R.id.btn_locate_close){
			HideKeyBoard();
			onBackPressed();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> listView, View view, int nPos, long id) {
		// While no location is being received the user must confirm the tapped area; otherwise the
		// tap only finishes the screen.
		if(!mApp.isRecvLocation()) {
			m_SelectedArea = (DataManager.ObjArea) m_ListAdapter.getItem(nPos);
			mApp.onOpenAlert(this, getString(R.string.label_locate_dlg_title), m_SelectedArea.m_Name,
					getString(R.string.label_locate_dlg_close), getString(R.string.label_locate_dlg_ok), null,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The shared dialog is dismissed and its reference cleared before any
							// location state changes.
							mApp.m_dlg_def.dismiss();
							mApp.m_dlg_def = null;
							if (m_SelectedArea != null) {
								mData.Locate.nX = m_SelectedArea.m_X;
								mData.Locate.nY = m_SelectedArea.m_Y;

								// Only a two-word name is shortened to its first word plus the
								// "nearby" suffix; other names are stored whole.
								String[] arrArea = m_SelectedArea.m_Name.split(" ");
								if (arrArea.length == 2) {
									StringBuilder sb = new StringBuilder();
									mData.Locate.Name = sb.append(arrArea[0]).append(" 부근").toString();
								} else {
									mData.Locate.Name = m_SelectedArea.m_Name;
								}
								// The new location is sent, then mReCall gets bReSet true and
								// bMode and bReOrder false before the screen closes.
								mSend.sendLocate();
								mReCall.bReSet = true;
								mReCall.bMode = false;
								mReCall.bReOrder = false;
								// Only a screen opened with DONE reports RESULT_OK to its caller.
								if (m_bDoneSelected) {
									setResult(RESULT_OK);
								}
								finish();
							}
						}
					});
		}else{
			if(m_bDoneSelected){
				setResult(RESULT_OK);
			} else {
				MyToast.show(this, R.string.msg_gps_connected);
			}
			finish();
		}
	}
	private Handler mHandler = new Handler();
	AdapterLocateList m_ListAdapter;
}
