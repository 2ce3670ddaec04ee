/*
 * Lists notices of one type at a time, chosen by three radio tabs, and opens a notice's detail
 * when a row is tapped. Each tab stores its type in mData.SaveNotice.m_ViewType, recolours the
 * tabs and redraws the list from mData.ListNotice. On resume the list is either fetched again with
 * CMD_NOTICES when mApp.m_bNoticeListUpdate is set, or redrawn from what mData already holds.
 * Replies arrive in onEventMessage, which redraws the list or shows the detail dialog.
 */
package ddriver.qtec.com.dsarang;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import ddriver.qtec.com.dsarang.adapter.AdapterNoticeList;
import ddriver.qtec.com.dsarang.common.Protocol;
import ddriver.qtec.com.dsarang.manager.DataManager;

public class ActivityNoticeList extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	private RadioButton m_BtnNoticeJob = null;
	private RadioButton m_BtnNoticeBoHum = null;
	private RadioButton m_BtnNoticeCaba = null;
	
	private RadioGroup m_rg_notice_top = null;
	private LinearLayout m_lay_notice_nottom = null;
	AdapterNoticeList m_ListAdapter;
	
	private void onInit() {
		setContentView(AppResources.layout.screen_notice);
		onSetTitle("공지사항");
		
		ListView ListNotice = (ListView)findViewById(AppResources.id.lv_items);     
		m_ListAdapter = new AdapterNoticeList(this);
		ListNotice.setAdapter(m_ListAdapter);
		
		ListNotice.setTextFilterEnabled(true);
		ListNotice.setOnItemClickListener(this);
		
		onInitNoticeView();
		
	}
	private void onInitNoticeView() {
		m_BtnNoticeJob = (RadioButton) findViewById(AppResources.id.rb_notice_job);
		m_BtnNoticeJob.setOnClickListener(this);
		m_BtnNoticeBoHum = (RadioButton) findViewById(AppResources.id.rb_notice_bohum);
		m_BtnNoticeBoHum.setOnClickListener(this);
		m_BtnNoticeCaba = (RadioButton) findViewById(AppResources.id.rb_notice_caba);
		m_BtnNoticeCaba.setOnClickListener(this);

		m_rg_notice_top = (RadioGroup) findViewById(AppResources.id.rg_notice_top);
		m_lay_notice_nottom = (LinearLayout) findViewById(AppResources.id.lay_notice_nottom);
		findViewById(AppResources.id.btn_close_notice).setOnClickListener(this);

		// Theme 0 uses menu_theme_00 for the top and bottom bars; any other value uses
		// menu_theme_01.
		m_rg_notice_top.setBackgroundColor(mConfig.nTheme == 0 ? getResources().getColor(AppResources.color.menu_theme_00) : getResources().getColor(AppResources.color.menu_theme_01));
		m_lay_notice_nottom.setBackgroundColor(mConfig.nTheme == 0 ? getResources().getColor(AppResources.color.menu_theme_00) : getResources().getColor(AppResources.color.menu_theme_01));

	}
	private void SetButton() {
	}

	/**
	 * Takes the tab position, not the notice type: the selected tab gets btn_set_txt_08, or
	 * btn_set_txt_08_da when the theme is not 0, and the other two get btn_set_txt_07. Values
	 * outside 0 to 2 change nothing.
	 */
	private void UpdateTheme(int SelectTheme) {

		switch(SelectTheme) {
		case 0:
			m_BtnNoticeJob.setBackground(mConfig.nTheme == 0 ? getResources().getDrawable(AppResources.drawable.btn_set_txt_08) : getResources().getDrawable(AppResources.drawable.btn_set_txt_08_da));
			m_BtnNoticeBoHum.setBackgroundResource(AppResources.drawable.btn_set_txt_07);
			m_BtnNoticeCaba.setBackgroundResource(AppResources.drawable.btn_set_txt_07);
			break;
		case 1:
			m_BtnNoticeJob.setBackgroundResource(AppResources.drawable.btn_set_txt_07);
			m_BtnNoticeBoHum.setBackground(mConfig.nTheme == 0 ? getResources().getDrawable(AppResources.drawable.btn_set_txt_08) : getResources().getDrawable(AppResources.drawable.btn_set_txt_08_da));
			m_BtnNoticeCaba.setBackgroundResource(AppResources.drawable.btn_set_txt_07);
			break;
		case 2:
			m_BtnNoticeJob.setBackgroundResource(AppResources.drawable.btn_set_txt_07);
			m_BtnNoticeBoHum.setBackgroundResource(AppResources.drawable.btn_set_txt_07);
			m_BtnNoticeCaba.setBackground(mConfig.nTheme == 0 ? getResources().getDrawable(AppResources.drawable.btn_set_txt_08) : getResources().getDrawable(AppResources.drawable.btn_set_txt_08_da));
			break;
		}
	}
	/**
	 * Reads the notice already stored in mData.Notice, so it shows current content only after the
	 * detail reply has filled it.
	 */
	private void onShowDlgNotice() {
		
		String m_Title = mData.Notice.m_Title;
		String m_Date = mData.Notice.m_Date;
		String m_Body = mData.Notice.m_Body;
		
		this.mApp.onOpenNotice(this, m_Title, m_Body, m_Date, null);	
		
	}
	
	 /**
	  * Rebuilds the adapter from mData.ListNotice, keeping only notices whose m_Type equals the
	  * saved view type. Each match is inserted at the top, so the order is reversed: stored A, B,
	  * C appear as C, B, A.
	  */
	 public void DrawList()
	    {
	    	m_ListAdapter.clear();
	    	
	    	DataManager.ObjNotice ItemNotice;
	    	
	    	int nSize = mData.ListNotice.size();
			for( int i = 0; i < nSize; i++ )
			{
				ItemNotice = mData.ListNotice.get(i);
	    		
	    		if(ItemNotice.m_Type == mData.SaveNotice.m_ViewType) {
		    		m_ListAdapter.insert(ItemNotice, 0);
	    		}
	    	}	  
	    	
	       	ListSort();
	    }
	    
	    /**
	     * Only tells the list to refresh; nothing is reordered here, and the order comes from
	     * DrawList.
	     */
	    public void ListSort()
	    {
	    	m_ListAdapter.notifyDataSetChanged();
	    }
	
	@Override
	public void onClick(View v) {	
		int id = v.getId();
		// Tab position and notice type differ: the second tab stores type 2 and the third stores
		// type 1, while UpdateTheme receives 1 and 2.
		if (id == AppResources.id.rb_notice_job) {
	    		mData.SaveNotice.m_ViewType = 0;
				UpdateTheme(0);
    	        SetButton();
    	        DrawList();
		} else if (id == AppResources.id.rb_notice_bohum) {
	    		mData.SaveNotice.m_ViewType = 2;
				UpdateTheme(1);
    	        SetButton();
	    		DrawList();
		} else if (id == AppResources.id.rb_notice_caba) {
	    		mData.SaveNotice.m_ViewType = 1;
				UpdateTheme(2);
    	        SetButton();
	    		DrawList();
		} else if (id == AppResources.id.btn_close_notice) {
				finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInit();
	}

	@Override
	public void onEventMessage(Message msg) {	
		switch (msg.what) {
		// CMD_N_DETAIL arrives after sendCmd(Protocol.CMD_N_DETAIL, ...) from an item click, once the
		// notice body has been loaded into mData.Notice.
		case Protocol.CMD_N_DETAIL:
			onShowDlgNotice();
			break;
		case Protocol.CMD_NOTICES:
			DrawList();
			break;
		}
		// Every message, handled here or not, is passed on to the base class afterwards.
		super.onEventMessage(msg);	
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Requests the tapped notice's detail by its m_ID; the dialog opens when the CMD_N_DETAIL
		// reply comes back.
		DataManager.ObjNotice data = (DataManager.ObjNotice)m_ListAdapter.getItem(position);
		
		mSend.sendCmd(Protocol.CMD_N_DETAIL, data.m_ID, 0); 	
	}

	@Override
	public void onResume() {
		super.onResume();
		
		SetButton();
		onMessageCheck();	
		
		if(mApp.m_bNoticeListUpdate)
		{  
			// The flag is cleared before the request, so later resumes draw from held data unless
			// the flag is set again; the list itself is drawn when the CMD_NOTICES reply arrives.
			mApp.m_bNoticeListUpdate = false;
			
			mSend.sendCmd(Protocol.CMD_NOTICES);
		}
		else
		{	
			DrawList();
		}
	}
}
