/*
 * Shows the daily order-count list for the date held in mApp.m_Date. Each time the screen resumes,
 * it requests that date's history through the inherited sender. When the CMD_ORDER_HISTORY event
 * message arrives, it redraws the list from mData.ListOrderHistory. Closing the screen clears the
 * date selection on mApp.
 */
package ddriver.qtec.com.dsarang;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import ddriver.qtec.com.dsarang.adapter.AdapterOrderHistory;
import ddriver.qtec.com.dsarang.common.Protocol;
import ddriver.qtec.com.dsarang.manager.DataManager;

public class ActivityOrderHistory extends BaseActivity implements View.OnClickListener
{
	ListView m_List;
    Button m_BtnClose;
    TextView m_tv_title;
    
    AdapterOrderHistory m_ListAdapter;
    
	private void init()
	{
		setContentView(AppResources.layout.screen_order_history);

		m_List = (ListView) findViewById(AppResources.id.lv_tongjang_detail_list);
		m_ListAdapter = new AdapterOrderHistory(this);
		m_List.setAdapter(m_ListAdapter);
		m_List.setTextFilterEnabled(true);
		
		m_tv_title = (TextView) findViewById(AppResources.id.tv_title);
		m_tv_title.setText("일별건수");	        	
	}
	
    private void initControl() 
    {        
        m_BtnClose = (Button) findViewById(AppResources.id.btn_detail_close);
        m_BtnClose.setOnClickListener(this);        
    }   
    
    
	private void onDrawList()
	{
		// ListView에 출력
		m_ListAdapter.clear();
    	// Clearing first and copying in list order keeps repeated replies from duplicating rows.
    	for(int i=0; i < mData.ListOrderHistory.size(); i++)
    	{
    		DataManager.ObjOrderHistory obj = mData.ListOrderHistory.get(i);    		
    		m_ListAdapter.add(obj);
    	}
    	
    	m_ListAdapter.notifyDataSetChanged();
	}
	   
	
	@Override
	public void onClick(View v)
	{
		if(v.getId() == AppResources.id.btn_detail_close)
		{
			// Resets the shared date selection before leaving.
			mApp.m_Date = "";
			mApp.b_Date = false;

			onBackPressed();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		init();
		initControl();
	}
				
	@Override
    public void onEventMessage(Message msg) 
    {
		switch(msg.what)
		{
			case Protocol.CMD_ORDER_HISTORY:
				onDrawList();
				break;
		}  
		super.onEventMessage(msg);			
    }
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Runs on every resume, so returning to the screen fetches the history again.
		mSend.sendOrderHistory(Integer.parseInt(mApp.m_Date));
	}
}
