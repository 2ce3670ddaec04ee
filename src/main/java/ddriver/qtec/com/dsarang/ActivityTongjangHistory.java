/*
 * Shows the entries of mData.ListTongjangHistory in a list titled 입출내역. Each resume asks the
 * server for the date in mApp.m_Date. A message whose what is 6001 rebuilds the list from mData.
 * The close button clears the date fields and goes back.
 */
package ddriver.qtec.com.dsarang;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import ddriver.qtec.com.dsarang.adapter.AdapterTongjangHistory;
import ddriver.qtec.com.dsarang.manager.DataManager;

public class ActivityTongjangHistory extends BaseActivity implements View.OnClickListener {

	ListView m_List;
	TextView m_tv_title;
	Button   m_BtnClose;
	
	AdapterTongjangHistory m_ListAdapter;
	
	private void init(){
		// init sets the content view itself, so it must run before initControl looks up the close
		// button.
		setContentView(AppResources.layout.screen_order_history);
		
		m_List = (ListView)findViewById(AppResources.id.lv_tongjang_detail_list);
		m_ListAdapter = new AdapterTongjangHistory(ActivityTongjangHistory.this);
		m_List.setAdapter(m_ListAdapter);
		m_List.setTextFilterEnabled(true);
		
		m_tv_title = (TextView)findViewById(AppResources.id.tv_title);
		m_tv_title.setText("입출내역");
	}
	
	private void initControl(){
		m_BtnClose = (Button)findViewById(AppResources.id.btn_detail_close);
		m_BtnClose.setOnClickListener(this);
	}

	private void onDrawList() {
		// The adapter is cleared and refilled in full, so repeated messages do not duplicate rows.
		m_ListAdapter.clear();
		for(int i=0; i < mData.ListTongjangHistory.size() ; i++) {
			DataManager.ObjTongjangHistory items = mData.ListTongjangHistory.get(i);
			m_ListAdapter.add(items);
		}
		m_ListAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		init();
		initControl();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// m_Date is parsed as an int, so it must hold digits whenever this screen resumes.
		mSend.sendTongjangHistory(Integer.parseInt(mApp.m_Date));
	}
	
	
	@Override
	public void onEventMessage(Message msg) {
		if(6001 == msg.what) {
			onDrawList();
		}
		// The base class also receives every message, 6001 included.
		super.onEventMessage(msg);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == AppResources.id.btn_detail_close){
			// The shared date and its flag are reset before leaving the screen.
			mApp.m_Date = "";
			mApp.b_Date = false;
			onBackPressed();
		}
	}	
}
