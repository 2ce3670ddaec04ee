/*
 * Looks up fares between a start and a destination. onSearchPrice sends an HTTP PRICELIST request
 * with the typed text and the phone number, and shows progress while it waits. The reply comes
 * back through onReceiveEvent, or as a CMD_PRICE_LIST event message; either path redraws the list
 * from mData.ListPrice and hides the progress. Tapping a row opens an alert with its details. Each
 * resume clears the list and both fields.
 */
package ddriver.qtec.com.dsarang;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ddriver.qtec.com.dsarang.adapter.AdapterPriceList;
import ddriver.qtec.com.dsarang.common.Protocol;
import ddriver.qtec.com.dsarang.http.IHttpEvent;
import ddriver.qtec.com.dsarang.http.Procedure;
import ddriver.qtec.com.dsarang.manager.DataManager;
import ddriver.qtec.com.dsarang.util.Util;

public class ActivityPriceList extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, IHttpEvent
{
	private final String PRICE_URL = "https://api.example/price/";

	// 현재 화면을 구성하는 리스트뷰
	AdapterPriceList m_ListAdapter;
	
	// 출발지
	EditText m_EditStart;
	// 도착지
	EditText m_EditDest;
	
	// 확인
	Button m_BtnSearch;
	// 닫기
	Button m_BtnClose;
	
	// 핸드폰의 키보드를 제거한다.
	public void HideKeyBoard() 
	{
		// With no focused view there is no window token to hide the keyboard from.
		if (getCurrentFocus() == null) return;	        
	    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////
	// 화면에 관한 클래스
	////////////////////////////////////////////////////////////////////////////////////////////////
	private void detail(DataManager.ObjPrice obj)
	{
		String start = obj.Start;
		String dest  = obj.Dest;
		String cost  = Util.formatMoney(obj.Cost);
		String text  = "출발:" + start + "\n도착:" + dest + "\n\n금액:"+cost+"원";

		mApp.onOpenAlert(this, "요금 상세정보", text, null);
	}	
	
	private void init()
	{
		// 타이틀바의 진행 표시를 사용한다.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		// 프로그레스바가 중단 된 상태를 유지하게 합니다
		setProgressBarIndeterminateVisibility(false);
		
		// 화면 UI를 설정한다.
		setContentView(AppResources.layout.screen_price_list);
		
		// 화면 타이틀을 설정한다.
		onSetTitle("요금표");
		
		// ListView에 출력
		ListView list = (ListView)findViewById(AppResources.id.lv_items_price);
		m_ListAdapter = new AdapterPriceList(this);
        list.setAdapter(m_ListAdapter);
        list.setTextFilterEnabled(true);
        list.setOnItemClickListener(this);        
        TextView emptyView = (TextView) findViewById(android.R.id.empty);
        list.setEmptyView(emptyView);
        
        // 출발지 입력 창
        m_EditStart = (EditText) findViewById(AppResources.id.et_price_start);
        m_EditStart.setOnKeyListener(new View.OnKeyListener() 
        { 
        	public boolean onKey(View v, int keyCode, KeyEvent event) 
        	{ 
        		// Only the key-up of Enter searches, so one press triggers one search. Returning
        		// false lets the event go on to default handling.
        		if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) 
        			onSearchPrice();
        		return false; 
        	} 
		});    
        
        // 도착지 입력 창
        m_EditDest = (EditText) findViewById(AppResources.id.et_price_dest);
        // Only the destination field drives the search button's enabled state.
        m_EditDest.addTextChangedListener(new SearchFieldWatcher());
        m_EditDest.setOnKeyListener(new View.OnKeyListener() 
        { 
        	public boolean onKey(View v, int keyCode, KeyEvent event) 
        	{ 
        		if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) 
        			onSearchPrice();
        		return false; 
        	} 
		});    
        
        // 확인
        m_BtnSearch = (Button) findViewById(AppResources.id.btn_price_search);
        m_BtnSearch.setOnClickListener(this);
        // Stays disabled until SearchFieldWatcher sees at least two characters in the destination.
        m_BtnSearch.setEnabled(false);
        
        // 종료
        m_BtnClose = (Button) findViewById(AppResources.id.btn_price_close);
        m_BtnClose.setOnClickListener(this);
	}

	
	/**
	 * Same steps as the CMD_PRICE_LIST branch of onEventMessage.
	 */
	private void onRevPriceList(Message msg) 
	{
		DrawList();
		
		// 프로그레스바가 중단된 상태를 유지하게 합니다.
		setProgressBarIndeterminateVisibility(false);	
		onHideProgress();
	}
	
	// 상세보기 클릭시
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) 
	{
		DataManager.ObjPrice obj = (DataManager.ObjPrice)m_ListAdapter.getItem(position);
		// Opens the detail alert only when the adapter returns an item for the tapped position.
		if(obj != null) detail(obj);
	}
	
	@Override
	public void onClick(View v)
	{
		if(v.getId() == AppResources.id.btn_price_search)
		{
			onSearchPrice();
			return;
		}
		if(v.getId() == AppResources.id.btn_price_close)
		{
			onBackPressed();
			return;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		init();
	}

	@Override
    public void onEventMessage(Message msg) 
    {
    	switch(msg.what)
    	{
			case Protocol.CMD_PRICE_LIST:
					DrawList();
					
					// 프로그레스바가 중단된 상태를 유지하게 합니다.
					setProgressBarIndeterminateVisibility(false);	
					onHideProgress();
				break;
    	}
    	
		super.onEventMessage(msg);
    }
	
	// 검색을 시작합니다.
	private void onSearchPrice()
	{
		// Enter in either field skips the disabled button, so the two-character destination rule
		// is checked again here. The start field is not checked and may be empty.
		String start = m_EditStart.getText().toString();
		String dest  = m_EditDest.getText().toString();
		
		// 도착지 미입력시
		if(dest.length() < 2)
		{	
			Toast.makeText(this, "[도착지] 2자 이상 입력하세요!", Toast.LENGTH_SHORT).show();
			m_EditDest.requestFocus();
			return;
		}
		
		// The progress shown here is hidden only when a reply is drawn.
		onShowProgress();
		
		// 프로그레스 바 보임
		setProgressBarIndeterminateVisibility(true);
        // 요금표 패킷 전송
        mHttp.send(this, Procedure.PRICELIST, PRICE_URL, new String[] {"appcode=YOUR_APP_CODE",  "phone=" + Util.getPhoneNumber(this),
        																"start=" + start, 
        																"dest="  + dest});
        
        // 키보드 내림  
		HideKeyBoard();
	}
	
	// 리스트 출력
	public void DrawList()
	{
		// ListView에 출력
		m_ListAdapter.clear();
    	// The title adds the row count, so 3 rows gives "<title> [요금 : 3건]".
    	for(DataManager.ObjPrice obj : mData.ListPrice)
    	{
    		m_ListAdapter.add(obj);
    	}
    	
    	m_ListAdapter.notifyDataSetChanged();
    	onSetTitle(String.format("%s [요금 : %d건]", getString(AppResources.string.title_price_list), m_ListAdapter.getCount()));
	}
	
    public class SearchFieldWatcher implements TextWatcher 
    {
         public void afterTextChanged(Editable s) { }
         public void beforeTextChanged(CharSequence s, int start, int count, int after) 
         {
         }

         public void onTextChanged(CharSequence s, int start, int before, int count) 
         {
        	 // length > 1 enables the button from two characters on, the same limit onSearchPrice
        	 // applies.
        	 m_BtnSearch.setEnabled(s.length() > 1);
         }
    } 	
    
    public void onStop()
    {
    	// 키보드 내림
		HideKeyBoard();
		
		super.onStop();
    }
		
	@Override
	public void onResume()
	{
		super.onResume();
		
		// 요금 리스트를 초기화 시킨다.
		mData.ListPrice.clear();
		
		m_EditStart.setText("");
		m_EditDest.setText("");
		
		DrawList();
	}

	@Override
	public void onReceiveEvent(Message msg, Procedure path) 
	{
		// Only the PRICELIST procedure is handled; replies for any other procedure are ignored.
		switch(path)
    	{
			case PRICELIST: onRevPriceList(msg); break;
    	}
	}
}
