/*
 * Lets the driver pick up to four destination areas and send them as a filter request, keeping the
 * choice across launches. onCreate builds the views and the district spinner. Picking a district
 * sends CMD_DEST_POINT, and the reply fills the area list through drawList. Tapping a list row
 * adds or removes one of four slots in mData.DestItem, and the buttons send or cancel
 * CMD_DEST_FILTER; onDestFilter handles the server reply. mData.DestItem is saved as JSON by
 * SaveDest, reloaded in onResume by RoadDest, and then checked against the "ODate" timestamp,
 * which setNowTime writes.
 */
package ddriver.qtec.com.dsarang;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ddriver.qtec.com.dsarang.adapter.AdapterDestList;
import ddriver.qtec.com.dsarang.common.Protocol;
import ddriver.qtec.com.dsarang.manager.DataManager;
import ddriver.qtec.com.dsarang.user.MyToast;
import ddriver.qtec.com.dsarang.util.Util;
import ddriver.qtec.com.dsarang.widget.QSpinner;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityDestList extends BaseActivity implements OnItemClickListener,OnClickListener
{
	private ListView m_ListItem;
	AdapterDestList m_ListAdapter;
	LinearLayout m_lay_dest_top;
	LinearLayout m_lay_dest_top2;
	/**
	 * Its adapter's position 0 is a label row, so position n maps to ListDestGu entry n - 1.
	 */
	QSpinner		m_SpGuList;
	/**
	 * ID of the district last requested; 0 means the label row is chosen.
	 */
	int				m_SelectGu = 0;
	/**
	 * False until the spinner's first selection callback, which is swallowed so that laying out
	 * the spinner sends no request.
	 */
	boolean			m_bGuSelected = false;
	
	Button	m_BtnDestOk;
	Button	m_BtnDestDel;
	Button	m_BtnDestCancel;
	Button	m_BtnClose;
	
	TextView m_tv_dest_cnt;
	
	private LinearLayout	m_Lay_Dest_Bottom;
	
	/**
	 * 선호도착지 화면 초기화...
	 * */
	private void init()
	{
		// requestWindowFeature must run before setContentView, or Android throws; the spinner
		// starts hidden.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
	    setProgressBarIndeterminateVisibility(false);
		setContentView(R.layout.screen_dest);
		onSetTitle("\ud1f4\uadfc\ucf5c");
		
		m_ListItem = (ListView)findViewById(R.id.lv_items_dest);
		m_ListAdapter = new AdapterDestList(this);
		m_ListItem.setAdapter(m_ListAdapter);
		m_ListItem.setTextFilterEnabled(true);
		m_ListItem.setOnItemClickListener(this);
		
		m_BtnDestOk 	= (Button)findViewById(R.id.btn_dest_ok); m_BtnDestOk.setOnClickListener(this);
		m_BtnDestCancel 	= (Button)findViewById(R.id.btn_dest_cancel); m_BtnDestCancel.setOnClickListener(this);
		m_BtnDestDel 	= (Button)findViewById(R.id.btn_dest_del); m_BtnDestDel.setOnClickListener(this);
		m_BtnClose = (Button)findViewById(R.id.btn_dest_close); m_BtnClose.setOnClickListener(this);
		
		m_Lay_Dest_Bottom = (LinearLayout)findViewById(R.id.lay_dest_bottom);
		m_lay_dest_top = (LinearLayout)findViewById(R.id.lay_dest_top);
		m_lay_dest_top2 = (LinearLayout)findViewById(R.id.lay_dest_top2);
		m_tv_dest_cnt = (TextView)findViewById(R.id.tv_dest_cnt);
		
		// Binds the four slot fields by position, so m_DestName[i] shows slot i of mData.DestItem.
		for(int index = 0;index < 4;index++)
		{
			m_DestName[index] = (EditText) findViewById(m_DestRes[index]);
		}
		// gson must exist before onResume, because RoadDest and SaveDest use it.
		gson = new GsonBuilder().create();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int item_seq, long arg3)
	{
		DataManager.ObjArea obj = (DataManager.ObjArea)m_ListAdapter.getItem(item_seq);
		
		if(obj == null) return;
		
		for(int index = 0;index < 4;index++)
		{
			// A LocateID of 0 marks an empty slot, so the non-zero test keeps an area whose ID is
			// 0 from matching empty slots. A tapped area that already sits in a slot asks to
			// remove that slot instead of adding it again.
			if((mData.DestItem.mArLocateID[index] != 0) && (mData.DestItem.mArLocateID[index] == obj.m_ID))
			{
				deleteAlert(index);
				return;
			}
		}
		
		// getAddIdIndex returns -1 when no slot is free; otherwise it gives the slot index the new
		// area will take.
		int addindex = mData.DestItem.getAddIdIndex();
		
		if(addindex == -1)
		{
			//더 이상 추가하실수 없습니다.
			MyToast.show(this,"\ub354\uc774\uc0c1 [\ucd94\uac00] \ud558\uc2e4\uc218 \uc5c6\uc2b5\ub2c8\ub2e4!");
			return;
		}
		
		addAlert(obj,addindex);
	}
	
	private void initGuList()
	{
		m_SpGuList = (QSpinner)findViewById(R.id.sp_dest_gu);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.spinner_item_locate_view);
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		
		int gucount = mData.ListDestGu.size();
		// The label goes first, so the districts start at spinner position 1.
		adapter.add(getString(R.string.label_dest_gu));
		
		for(int index = 0;index < gucount;index++)
		{
			adapter.add(mData.ListDestGu.get(index).m_Name);
		}
		
		m_SpGuList.setAdapter(adapter);
		
		m_SpGuList.setOnDialogDismissListener(new OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface arg0)
			{
				if(m_SelectGu == 0) return;
			}
		});

		m_SpGuList.setOnItemSelectedListener(new OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int index, long arg3)
			{
				if(!m_bGuSelected)
				{
					m_bGuSelected = true; 
					return;
				}
				
				if(index == 0)
				{
					m_SelectGu = 0;
					return;
				}
				
				onShowProgress();
				// Shifts by one to skip the label row; for example, position 3 reads ListDestGu
				// entry 2. The reply comes back as CMD_DEST_POINT in onEventMessage, which redraws
				// the list and hides the progress indicator.
				DataManager.ObjGu obj = mData.ListDestGu.get(index - 1);
				m_SelectGu = obj.m_ID;
				mSend.sendCmd(Protocol.CMD_DEST_POINT,obj.m_ID);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{
				
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		init();
		initGuList();
	}

	
	private void setNowTime()
	{
	    Date currentTime = new Date ( System.currentTimeMillis() ) ;
	    // Stores the current time as a twelve-digit string at minute resolution. checkDate later
	    // passes it to Util.setRealTime to compare with the current time.
	    SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMddHHmm");
	            
	    SharedPreferences.Editor SaveSharedPreferences = getSharedPreferences("ODate",MODE_PRIVATE).edit();
	    SaveSharedPreferences.putString("ODate", sdfNow.format(currentTime));
	    SaveSharedPreferences.commit();
	}
	
	/**
	 * Rebuilds the adapter from mData.ListDestArea and shows the row count. For example, 12 areas
	 * give 12 rows, and the count label shows 12.
	 */
	public void drawList()
	{
		m_ListAdapter.clear();
		DataManager.ObjArea obj;
		int Itemcount = mData.ListDestArea.size();
		for(int index = 0;index < Itemcount;index++)
		{
			obj = (DataManager.ObjArea)mData.ListDestArea.get(index);
			m_ListAdapter.add(obj);
		}
		m_ListAdapter.notifyDataSetChanged();
		
		m_tv_dest_cnt.setText("\ub3c4\ucc29\uc9c0:" + Itemcount + "\uac74");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// RoadDest replaces mData.DestItem with the saved copy whenever one exists, so slot edits
		// that were not saved are lost on resume.
		RoadDest();
		drawList();
		
		// Send and delete are always enabled here; cancel is enabled only while a request is
		// active (m_bUse).
		m_BtnDestOk.setEnabled(true);
		m_BtnDestCancel.setEnabled(mData.DestItem.m_bUse);
		m_BtnDestDel.setEnabled(true);
		
		m_BtnDestOk.setBackground(this.getResources().getDrawable(R.drawable.selector_btn_type5));
		m_BtnDestCancel.setBackground(mData.DestItem.m_bUse ? this.getResources().getDrawable(R.drawable.selector_btn_type5) : this.getResources().getDrawable(R.drawable.btn_bmn_03));
		m_BtnDestCancel.setTextColor(mData.DestItem.m_bUse ? this.getResources().getColor(R.color.white) : this.getResources().getColor(R.color.order_gray));
		m_BtnDestDel.setBackground(this.getResources().getDrawable(R.drawable.selector_btn_type5));
		
		for(int index = 0;index < 4;index++)
		{
			m_DestName[index].setText(mData.DestItem.mArName[index]);
		}
		UpdateTheme();
	}

	@Override
	public void onEventMessage(Message msg)
	{
		switch(msg.what)
		{
			case Protocol.CMD_DEST_POINT:
				drawList();
				onHideProgress();
				// Also hides the title-bar indicator that init set up.
				setProgressBarIndeterminateVisibility(false);
			break;
			
			case Protocol.CMD_DEST_FILTER: onDestFilter(msg); break;
		}
		super.onEventMessage(msg);
	}

	public void onDestFilter(Message msg)
	{
		// Replies without a message text are ignored. arg1 picks the outcome: 0 shows the server
		// text and sets send/cancel to match m_bUse, 1 saves and moves to ActivityOrder, and 2
		// clears m_bUse and saves. Other values do nothing.
		if(msg.obj == null) return;
		switch(msg.arg1)
		{
			case 0:
				
				m_BtnDestOk.setEnabled(mData.DestItem.m_bUse);
				m_BtnDestCancel.setEnabled(mData.DestItem.m_bUse);
				m_BtnDestOk.setBackground(mData.DestItem.m_bUse ? this.getResources().getDrawable(R.drawable.selector_btn_type5) : this.getResources().getDrawable(R.drawable.btn_bmn_03));
				m_BtnDestCancel.setBackground(mData.DestItem.m_bUse ? this.getResources().getDrawable(R.drawable.selector_btn_type5) : this.getResources().getDrawable(R.drawable.btn_bmn_03));
				m_BtnDestOk.setTextColor(mData.DestItem.m_bUse ? this.getResources().getColor(R.color.white) : this.getResources().getColor(R.color.order_gray));
				m_BtnDestCancel.setTextColor(mData.DestItem.m_bUse ? this.getResources().getColor(R.color.white) : this.getResources().getColor(R.color.order_gray));
				mApp.setAlert("\ud1f4\uadfc\ucf5c\uc694\uccad", (String)msg.obj);
			return;
			
			case 1:
				MyToast.show(this,(String)msg.obj);
				// Records the time of this request so that checkDate can compare against it on the
				// next resume.
				setNowTime();
				// Saves before switching screens, so ActivityOrder and later resumes see the slots
				// that were sent.
				SaveDest();
				onActivityChange(ActivityOrder.class);
			break;
			
			case 2:
				// Saved right away so that RoadDest on the next resume does not bring back the
				// cancelled state.
				mData.DestItem.m_bUse = false;
				SaveDest();
				
				m_BtnDestCancel.setEnabled(mData.DestItem.m_bUse);
				m_BtnDestCancel.setBackground(mData.DestItem.m_bUse ? this.getResources().getDrawable(R.drawable.selector_btn_type5) : this.getResources().getDrawable(R.drawable.btn_bmn_03));
				m_BtnDestCancel.setTextColor(mData.DestItem.m_bUse ? this.getResources().getColor(R.color.white) : this.getResources().getColor(R.color.order_gray));
				
				mApp.setAlert("\ud1f4\uadfc\ucf5c\ucde8\uc18c",(String)msg.obj);
				
			break;
		}
	}

	public void sendDestFilter()
	{
		// Needs at least one filled slot, as judged by isIdUseing; otherwise the user gets a toast
		// and nothing is sent.
		if(!mData.DestItem.isIdUseing())
		{
			MyToast.show(this,"\ub3c4\ucc29\uc9c0\ub97c [\uc120\ud0dd]\ud574 \uc8fc\uc138\uc694!");
			return;
		}

		String msg;
		// getString builds the list of chosen names, and the fixed question text is appended to it
		// for the confirmation dialog.
		msg = mData.DestItem.getString();
		msg += " (\uc73c)\ub85c [\ud1f4\uadfc\ucf5c\uc694\uccad] \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?";
		
		mApp.onOpenAlert(this,getString(R.string.label_dest_dlg_set_title),msg,
				getString(R.string.close), getString(R.string.send_dest_filter),
				null, AlertNormal_Click);
	}

	public void sendDestFilterCancel()
	{
		if(!mData.DestItem.m_bUse)
		{
			MyToast.show(this,"[\ud1f4\uadfc\ucf5c\uc694\uccad] \uc0c1\ud0dc\uac00 \uc544\ub2d9\ub2c8\ub2e4!");
			return;
		}

		mApp.onOpenAlert(this,"\ud1f4\uadfc\ucf5c\uc694\uccad \ucde8\uc18c","\ud1f4\uadfc\ucf5c\uc694\uccad\uc744 [\ucde8\uc18c] \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?",
				getString(R.string.close),getString(R.string.cancel),
				null,AlertError_Cancel);
	}

	/**
	 * Confirming the cancel dialog sends CMD_DEST_FILTER with four zero arguments; the reply comes
	 * back to onDestFilter.
	 */
	OnClickListener AlertError_Cancel = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Both confirm handlers dismiss and then clear mApp's shared dialog reference before
			// sending.
			mApp.m_dlg_def.dismiss();
			mApp.m_dlg_def = null;
			mSend.sendCmd(Protocol.CMD_DEST_FILTER,0,0,0,0);
		}
	};

	/**
	 * Sends all four mArDongID values, which setDestFilter copies from each area's m_X. Empty
	 * slots go as 0.
	 */
	OnClickListener AlertNormal_Click = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			mApp.m_dlg_def.dismiss();
			mApp.m_dlg_def = null;
			mSend.sendCmd(Protocol.CMD_DEST_FILTER,mData.DestItem.mArDongID);
		}
	};

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		    case R.id.btn_dest_ok: sendDestFilter(); break;
		    case R.id.btn_dest_cancel: sendDestFilterCancel(); break;
		    case R.id.btn_dest_del: deleteAlert(); break;
		    case R.id.btn_dest_close: onBackPressed();  break;			
		}
	}

	/**
	 * Confirming writes the area into slot addindex through setDestFilter.
	 */
	public void addAlert(final DataManager.ObjArea item ,final int addindex)
	{
		mApp.onOpenAlert(this,getString(R.string.label_dest_dlg_title),
				 		 "["+item.m_Name+"] \ub3c4\ucc29\uc9c0\ub97c \uc120\ud0dd\ucc3d\uc5d0 \ucd94\uac00\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?", 
				 		 getString(R.string.close), getString(R.string.dlg_dest_ok), 
				 		 null, new OnClickListener()
						 {
							@Override
							public void onClick(View v)
							{
								mApp.m_dlg_def.dismiss();
								mApp.m_dlg_def = null;
								setDestFilter(item,addindex);
								
							}
						});
	}

	/**
	 * Confirming clears all four slots; -1 is the "all" marker in setDestFilter.
	 */
	public void deleteAlert()
	{
		mApp.onOpenAlert(this,"\ub3c4\ucc29\uc9c0 \uc804\uccb4\uc0ad\uc81c",
				"\uc120\ud0dd\ub41c \ub3c4\ucc29\uc9c0\ub97c [\uc804\uccb4\uc0ad\uc81c] \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?",
				getString(R.string.close), getString(R.string.delete),
				null,new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						mApp.m_dlg_def.dismiss();
						mApp.m_dlg_def = null;
						setDestFilter(null,-1);
					}
				});
	}
	
	/**
	 * Index must be a filled slot (0 to 3); its name is shown in the prompt, and confirming clears
	 * only that slot.
	 */
	public void deleteAlert(final int Index)
	{
		String tmp = mData.DestItem.mArName[Index];

		mApp.onOpenAlert(this,"\uc120\ud0dd\uc0ad\uc81c",
				"\uc120\ud0dd\ub41c \ub3c4\ucc29\uc9c0 ["+tmp+"]\n\uc0ad\uc81c \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?",
				getString(R.string.close), "\uc120\ud0dd\uc0ad\uc81c",
				null,new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						mApp.m_dlg_def.dismiss();
						mApp.m_dlg_def = null;
						setDestFilter(null,Index);
					}
				});
	}

	/**
	 * Item null with addindex -1 clears every slot, Item null with an index clears that slot, and
	 * any other call fills slot addindex. Only the in-memory DestItem and the text fields change;
	 * nothing is saved until onDestFilter gets reply 1 or 2.
	 */
	public void setDestFilter(DataManager.ObjArea Item,int addindex)
	{
		if(Item == null)
		{
			if(addindex == -1)
			{
				for(int index = 0;index < 4;index++)
				{
					mData.DestItem.mArLocateID[index] = 0;
					mData.DestItem.mArDongID[index] = 0;
					mData.DestItem.mArName[index] = "";
					m_DestName[index].setText("");
				}
			} else
			{
				mData.DestItem.mArLocateID[addindex] = 0;
				mData.DestItem.mArDongID[addindex] = 0;
				mData.DestItem.mArName[addindex] = "";
				m_DestName[addindex].setText("");
			}
		} else
		{
			mData.DestItem.mArLocateID[addindex] = Item.m_ID;
			mData.DestItem.mArDongID[addindex] = Item.m_X;
			mData.DestItem.mArName[addindex] = Item.m_Name;
			m_DestName[addindex].setText(Item.m_Name);
		}
		
		// Redraws the rows, since the slots that onItemClick matches against have changed.
		m_ListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Order must match the slot order of the DestItem arrays.
	 */
	int m_DestRes[] = 
	{
		R.id.et_dest_name1,R.id.et_dest_name2,R.id.et_dest_name3,R.id.et_dest_name4
	};
	
	
	EditText m_DestName[] = new EditText[4];
	private void RoadDest()
	{
		SharedPreferences Data = getSharedPreferences("DestList_Item", MODE_PRIVATE);
		String Temp = Data.getString("DestList", "");
		// An empty string means nothing was saved yet; the current mData.DestItem is then kept.
		if(Temp.equals(""))
		{
			
		}
		else
		{
			mData.DestItem = gson.fromJson(Temp, DataManager.ObjDestItem.class);
		}
		// Runs after loading, so its change to m_bUse applies to the saved copy just read.
		checkDate();
	}
	
	private void checkDate()
	{
		Date time = new Date ( System.currentTimeMillis() ) ;
		SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMddHHmm");		
	    String NowDate = sdfNow.format( time );
	    int iNowTime = Util.setRealTime(NowDate);
	    
	    
	    
	    SharedPreferences SleepTime= getSharedPreferences("ODate", MODE_PRIVATE);
	    int iSleepTime = 0;
	    if(!SleepTime.getString("ODate", "").equals(""))
	    {
	    	iSleepTime = Util.setRealTime(SleepTime.getString("ODate", ""));
	    }
	    
	    // With no stored "ODate", or one that gives 0, the stored value falls back to now, so the
	    // two values compare as equal.
	    iSleepTime = iSleepTime == 0 ? iNowTime : iSleepTime;
	    
	    SharedPreferences lOGIN = getSharedPreferences("LoginFlag", MODE_PRIVATE);
	    mApp.m_b_LoginCheck = lOGIN.getBoolean("LoginFlag", false);
	    
	    SharedPreferences.Editor SaveSharedPreferences = getSharedPreferences("LoginFlag",MODE_PRIVATE).edit();
	    // When the two values match, LoginFlag always ends true and is saved. When they differ,
	    // the saved flag flips: false becomes true and true becomes false.
	    if(iSleepTime == iNowTime && mApp.m_b_LoginCheck == false)
	    {
	    	mApp.m_b_LoginCheck = true;
	    	SaveSharedPreferences.putBoolean("LoginFlag", true);
		    SaveSharedPreferences.commit();
	    }
	    else if(iSleepTime == iNowTime && mApp.m_b_LoginCheck == true)
	    {
	    	mApp.m_b_LoginCheck = true;
	    	SaveSharedPreferences.putBoolean("LoginFlag", mApp.m_b_LoginCheck);
		    SaveSharedPreferences.commit();
	    }
	    else
	    {
	    	if(mApp.m_b_LoginCheck == false)
	    	{
	    		mApp.m_b_LoginCheck = true;
	    		SaveSharedPreferences.putBoolean("LoginFlag", mApp.m_b_LoginCheck);
			    SaveSharedPreferences.commit();
	    	}
	    	else
	    	{
	    		mApp.m_b_LoginCheck = false;
	    		SaveSharedPreferences.putBoolean("LoginFlag", mApp.m_b_LoginCheck);
			    SaveSharedPreferences.commit();
	    	}
	    }
	    
	    // In practice, m_bUse survives only when the stored and current times give the same value;
	    // any mismatch clears it.
	    if(iSleepTime == iNowTime)
	    {
	    	if(!mApp.m_b_LoginCheck)
			{
	    		mData.DestItem.m_bUse = false;
			}

	    } else
	    {
			mData.DestItem.m_bUse = false;
	    }
	}
	
	private void SaveDest()
	{
		// Writes to the same file and key that RoadDest reads, so the two stay in step.
		SharedPreferences.Editor SaveSharedPreferences = getSharedPreferences("DestList_Item",MODE_PRIVATE).edit();
		
		String Itemtxt = gson.toJson(mData.DestItem);
		SaveSharedPreferences.putString("DestList", Itemtxt);
		SaveSharedPreferences.commit();
	}
	
	Gson gson = null;
	
	private void UpdateTheme()
	{
		// Theme 0 uses the _00 resources; any other nTheme value uses the _01 or _da variants.
		m_ListItem.setBackgroundColor(mConfig.nTheme == 0 ? getResources().getColor(R.color.Order_List_BG_Theme_00) : getResources().getColor(R.color.Order_List_BG_Theme_01));
		m_Lay_Dest_Bottom.setBackgroundColor(mConfig.nTheme == 0 ? getResources().getColor(R.color.menu_theme_btn_00) : getResources().getColor(R.color.menu_theme_btn_01));
		m_lay_dest_top.setBackgroundColor(mConfig.nTheme == 0 ? getResources().getColor(R.color.dest_theme_00) : getResources().getColor(R.color.dest_theme_01));
		m_lay_dest_top2.setBackgroundColor(mConfig.nTheme == 0 ? getResources().getColor(R.color.dest_theme_00) : getResources().getColor(R.color.dest_theme_01));
		
		m_SpGuList.setBackground(mConfig.nTheme == 0 ? getResources().getDrawable(R.drawable.btn_set_txt_04) : getResources().getDrawable(R.drawable.btn_set_txt_04_da));
		for(int i = 0; i < 4; i++)
		{
			m_DestName[i].setBackground(mConfig.nTheme == 0 ? getResources().getDrawable(R.drawable.bg_text_type2) : getResources().getDrawable(R.drawable.bg_text_type2_da));
		}
	}
	
	
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stamps "ODate" on every destroy, so the next checkDate compares against the last time
		// this screen closed.
		setNowTime();
	}
}
