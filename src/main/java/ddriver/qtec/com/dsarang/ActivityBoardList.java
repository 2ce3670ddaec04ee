/*
 * Shows a board of posts split into two categories, type 5 and type 6, by copying only the
 * matching entries of the shared mData.ListBoard into the list adapter. The full list is fetched
 * from the server once per app session, on the first resume, and later resumes redraw from the
 * cached data. Command replies arrive in onEventMessage, which redraws the list and shows toasts.
 * Tapping a row requests that post's detail over HTTP, and onReceiveEvent then opens either an
 * editable dialog or a read-only one, depending on mData.Board.m_Mode. The add and update dialogs
 * bind their input fields to members that the later send step reads, so a dialog must be opened
 * before its confirm handler runs.
 */
package ddriver.qtec.com.dsarang;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import ddriver.qtec.com.dsarang.adapter.AdapterBoardList;
import ddriver.qtec.com.dsarang.common.Protocol;
import ddriver.qtec.com.dsarang.http.IHttpEvent;
import ddriver.qtec.com.dsarang.http.Procedure;
import ddriver.qtec.com.dsarang.manager.DataManager;
import ddriver.qtec.com.dsarang.user.MyToast;

public class ActivityBoardList extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, IHttpEvent
{
	private AdapterBoardList m_ListAdapter = null;
	private Button m_BtnAdd = null;
	private Button m_BtnClose = null;
	private Button m_BtnBoardType1 = null, m_BtnBoardType2 = null;
	
	private EditText m_EditAddTitle = null;
	private RadioGroup m_RgAddExpiry = null;
	private EditText m_EditAddBody = null;
	
	private EditText m_EditUpdateTitle = null;
	private EditText m_EditUpdateName = null;
	private EditText m_EditUpdateBody = null;
	
	private EditText m_EditViewTitle = null;
	private EditText m_EditViewName = null;
	private EditText m_EditViewBody = null;
	
	/**
	 * Selected category: 5 for the first board button and 6 for the second. DrawList keeps only
	 * posts whose m_Type equals this value, and the dialogs choose their titles from it.
	 */
	private int m_nViewType = 5;
	
	/**
	 * Gives the active category button the highlighted background and white text, and the other
	 * button the plain background with dark gray text. It has to run after every change of
	 * m_nViewType.
	 */
	private void SetBoardType()
	{
		int use = AppResources.drawable.btn_bmn_02;
		int notuse= AppResources.drawable.btn_bmn_03;
		int notuseText = AppResources.color.darkgray;
		int useText = AppResources.color.white;
		
		if( m_nViewType == 5 )
		{
			m_BtnBoardType1.setBackgroundResource(use);
			m_BtnBoardType2.setBackgroundResource(notuse);
			
			m_BtnBoardType1.setTextColor(getResources().getColor(useText));
			m_BtnBoardType2.setTextColor(getResources().getColor(notuseText));
		}
		else
		{
			m_BtnBoardType1.setBackgroundResource(notuse);
			m_BtnBoardType2.setBackgroundResource(use);
			
			m_BtnBoardType1.setTextColor(getResources().getColor(notuseText));
			m_BtnBoardType2.setTextColor(getResources().getColor(useText));
		}
	}
	
	/**
	 * Redraws from the cached list only; it never asks the server for a new list.
	 */
	private void UpdateList()
	{
		DrawList();
	}
	
	/**
	 * Looks up views in the screen layout, so it must run after setContentView. It ends by
	 * painting the initial type 5 highlight.
	 */
	private void init()
	{
		ListView listview = (ListView) findViewById(AppResources.id.lv_board);
		m_ListAdapter = new AdapterBoardList(this);
		listview.setAdapter(m_ListAdapter);
		listview.setTextFilterEnabled(false);
		listview.setOnItemClickListener(this);
		
		m_BtnAdd = (Button) findViewById(AppResources.id.btn_board_add);
		m_BtnAdd.setOnClickListener(this);
		m_BtnClose = (Button) findViewById(AppResources.id.btn_board_close);
		m_BtnClose.setOnClickListener(this);
		
		m_BtnBoardType1 = (Button) findViewById(AppResources.id.btn_board_type1);
		m_BtnBoardType1.setOnClickListener(this);
		m_BtnBoardType2 = (Button) findViewById(AppResources.id.btn_board_type2);
		m_BtnBoardType2.setOnClickListener(this);
		
		SetBoardType();
	}
	
	// 게시물 등록 버튼 
	private void onAddClick()
	{
		// ID 0 marks a new post. onUpdateClick sends the same request with the existing ID
		// instead.
		int nID = 0;
		
		int type = m_nViewType;
		
		// The default of 0 also covers the case where no radio button is checked. For example, the
		// third option gives 7 days.
		int expirydays = 0;
		int nSelectedId = m_RgAddExpiry.getCheckedRadioButtonId();
		
		if( nSelectedId == AppResources.id.rb_board_add_expiry1 )
			expirydays = 0;
		else if( nSelectedId == AppResources.id.rb_board_add_expiry2 )
			expirydays = 3;
		else if( nSelectedId == AppResources.id.rb_board_add_expiry3 )
			expirydays = 7;
		
		// These fields were bound by the most recent onShowDlgAdd, whose confirm button is the
		// only path that reaches this method.
		String title = m_EditAddTitle.getText().toString();
		String body = m_EditAddBody.getText().toString();
		
		// 작은따옴표를 큰따옴표로 치환함
		title = title.replace('\'', '\"');
		body = body.replace('\'', '\"');
		
		mSend.sendBoardAdd(nID, type, expirydays, title, body);
	}
	
	// 게시물 삭제 버튼
	private void onDeleteClick()
	{
		// The confirm callback deletes the post currently held in mData.Board, which is the one
		// loaded by the last detail request. The result comes back as CMD_BOARD_DELETE.
		mApp.onOpenAlert(this, "게시판 삭제", "정말 삭제하시겠습니까?", "삭제취소", "삭제하기", null, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Every confirm handler here follows this pattern: it closes the shared dialog and
				// clears its reference before acting.
				mApp.m_dlg_def.dismiss(); mApp.m_dlg_def = null;
				mSend.sendCmd(Protocol.CMD_BOARD_DELETE, mData.Board.m_ID);
			}
		});
	}
	
	// 게시판 등록 
	private void onShowDlgAdd()
	{
		// A fresh layout is inflated on each call, so the member EditTexts are rebound to this
		// dialog's views.
		LayoutInflater inflater = LayoutInflater.from(getBaseContext());
		View contentView = inflater.inflate(AppResources.layout.popup_board_add, null);
		
		m_EditAddTitle = (EditText) contentView.findViewById(AppResources.id.et_board_add_title);
		m_RgAddExpiry = (RadioGroup) contentView.findViewById(AppResources.id.rg_board_add_expiry);
		m_EditAddBody = (EditText) contentView.findViewById(AppResources.id.et_board_add_body);
		
		String title = getString(AppResources.string.label_board_add_title);
		// Any type other than 5 or 6 keeps the generic title.
		if( m_nViewType == 5 )
			title = getString(AppResources.string.label_board_add_title1);
		else if( m_nViewType == 6 )
			title = getString(AppResources.string.label_board_add_title2);
		
		// Clears what was typed last time and selects the first expiry option, which is 0 days.
		m_EditAddTitle.setText("");
		m_RgAddExpiry.check(AppResources.id.rb_board_add_expiry1);
		m_EditAddBody.setText("");
		
		String strCount1= getString(AppResources.string.label_board_add_ok);
		String strCount = getString(AppResources.string.label_board_add_cancel);
		
		// The confirm listener closes the dialog first and then reads the fields through
		// onAddClick.
		mApp.onOpenAlert(this, title, "", strCount, strCount1, null, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mApp.m_dlg_def.dismiss(); mApp.m_dlg_def = null;
				onAddClick();
			}
		}, contentView);
	}
	
	// 게시판 상세보기
	private void onShowDlgShow()
	{
		LayoutInflater inflater = LayoutInflater.from(getBaseContext());
		View contentView = inflater.inflate(AppResources.layout.popup_board_view, null);
		
		m_EditViewTitle = (EditText) contentView.findViewById(AppResources.id.et_board_view_title);
		m_EditViewName = (EditText) contentView.findViewById(AppResources.id.et_board_view_name);
		m_EditViewBody = (EditText) contentView.findViewById(AppResources.id.et_board_view_body);
		
		String title = getString(AppResources.string.label_board_view_title);
		if( m_nViewType == 5 )
			title = getString(AppResources.string.label_board_view_title1);
		else if( m_nViewType == 6 )
			title = getString(AppResources.string.label_board_view_title2);
		
		// Fills the read-only view from the detail that the last request stored in mData.Board.
		m_EditViewTitle.setText(mData.Board.m_Title);
		m_EditViewName.setText(mData.Board.m_Name);
		m_EditViewBody.setText(mData.Board.m_Body);
		
		String strCount = getString(AppResources.string.label_board_view_ok);
		
		mApp.onOpenAlert(this, title, "", strCount, null, contentView);
	}
	
	private void onShowDlgUpdate()
	{
		LayoutInflater inflater = LayoutInflater.from(getBaseContext());
		View contentView = inflater.inflate(AppResources.layout.popup_board_update, null);
		
		m_EditUpdateTitle = (EditText) contentView.findViewById(AppResources.id.et_board_update_title);
		m_EditUpdateName = (EditText) contentView.findViewById(AppResources.id.et_board_update_name);
		m_EditUpdateBody = (EditText) contentView.findViewById(AppResources.id.et_board_update_body);
		
		String title = getString(AppResources.string.label_board_update_title);
		if( m_nViewType == 5 )
			title = getString(AppResources.string.label_board_update_title1);
		else if( m_nViewType == 6 )
			title = getString(AppResources.string.label_board_update_title2);
		
		String modify_text = mData.Board.m_Title;
		
		m_EditUpdateTitle.setText(mData.Board.m_Title);
		// Puts the cursor at the end of the title. This needs m_Title to be non-null.
		m_EditUpdateTitle.setSelection(modify_text.length());
		m_EditUpdateName.setText(mData.Board.m_Name);
		m_EditUpdateBody.setText(mData.Board.m_Body);
		
		String strCount = getString(AppResources.string.label_board_update_cancel);
		String strCount1= getString(AppResources.string.label_board_update_delete);
		String strCount0= getString(AppResources.string.label_board_update_ok);
		
		// The first listener leads to the delete confirmation, and the second saves the edited
		// text through onUpdateClick.
		mApp.onOpenAlert(this, title, "", strCount, strCount1, strCount0, null, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mApp.m_dlg_def.dismiss(); mApp.m_dlg_def = null;
				onDeleteClick();
			}
		}, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mApp.m_dlg_def.dismiss(); mApp.m_dlg_def = null;
				onUpdateClick();
			}
		}, contentView);
	}
	
	private void onUpdateClick()
	{
		// Reuses the add request, passing the existing post ID and an expiry of 0. The name field
		// is shown but not sent.
		int nID = mData.Board.m_ID;
		
		int type = m_nViewType;

		String title = m_EditUpdateTitle.getText().toString();
		String body = m_EditUpdateBody.getText().toString();
		
		// 작은따옴표를 큰따옴표로 치환함
		title = title.replace('\'', '\"');
		body = body.replace('\'', '\"');
		
		mSend.sendBoardAdd(nID, type, 0, title, body);
	}
	
	public void DrawList()
	{
		// Clearing first means a switch of category never leaves rows of the other type behind.
		m_ListAdapter.clear();
		
		// Holds the list's monitor while iterating, so code that updates it under the same lock
		// cannot change it mid-loop.
		synchronized( mData.ListBoard )
		{
			for (DataManager.ObjBoard board : mData.ListBoard)
			{
				if( board.m_Type == m_nViewType )
				{
					m_ListAdapter.add(board);
				}
			}
		}
	}
	
	@Override
	public void HideKeyBoard()
	{
		// With nothing focused there is no window token to pass, so the method returns early.
		if( this.getCurrentFocus() == null )
			return;
		
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
	}
	
	/**** CALLBACK event ********************************************************************/
	
	// CMD 수신
	@Override
	public void onEventMessage(Message msg)
	{
		// Each case is handled before the message is passed on to the base class below.
		switch (msg.what)
		{
			// 게시물 목록
			case Protocol.CMD_BOARD_LIST:
				
				DrawList();
				onHideProgress();
				break;
			
			// 게시물 1개 요청
			case Protocol.CMD_BOARD_DETAIL:
			{
				// Mode 1 opens the editable dialog and any other mode opens the read-only one,
				// which is the same rule used in onReceiveEvent.
				if( mData.Board.m_Mode == 1 )
					onShowDlgUpdate();
				else
					onShowDlgShow();
			}
			break;
			
			// 게시물 1개 삭제
			case Protocol.CMD_BOARD_DELETE:
				
				// An arg1 of 0 means success, and only then is the list redrawn.
				if( msg.arg1 == 0 )
				{
					DrawList();
					MyToast.show(this, "삭제 되었습니다!");
				}
				else
					MyToast.show(this, "삭제 실패하였습니다!");
				
				break;
				
			// 게시물 1개 추가, 수정
			case Protocol.CMD_BOARD_ADD:
				
				// The list is redrawn in both cases. An arg1 of 0 marks a new post, and any other
				// value marks an edit of an existing one.
				DrawList();
				
				if( msg.arg1 == 0 )
					MyToast.show(this, "등록되었습니다!");
				else
					MyToast.show(this, "수정되었습니다!");
				
				break;
				
			case Protocol.CMD_BOARD_DETAIL_FAIL:
				// The requested post no longer exists, so the list is redrawn from the current
				// data.
				DrawList();
				MyToast.show(this, "삭제된 게시판 입니다!");
				break;
		}
		
		super.onEventMessage(msg);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id)
	{
		// The progress indicator stays up until onReceiveEvent gets the aw_BoardDetail reply. The
		// request carries the device number, the device model and the tapped post's ID.
		onShowProgress();
		DataManager.ObjBoard board = (DataManager.ObjBoard)m_ListAdapter.getItem(pos);
		IHttpEvent.mHttp.send(this, Procedure.aw_BoardDetail, "https://board.example/service/boarddetail/Default.aspx",
				"PDANUM=" + mApp.m_PhoneNumber,
				"PDAMODEL=" + mApp.m_PhoneModel,
				"MID=" + board.m_ID);
	}
	
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		
		if (id == AppResources.id.btn_board_add)
			onShowDlgAdd();
		else if (id == AppResources.id.btn_board_close)
			finish();
		
		else if (id == AppResources.id.btn_board_type1)
		{
			// Switching category only refilters the cached list and repaints the buttons; no
			// request is sent.
			m_nViewType = 5;
			SetBoardType();
			UpdateList();
		}
		else if (id == AppResources.id.btn_board_type2)
		{
			m_nViewType = 6;
			SetBoardType();
			UpdateList();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(AppResources.layout.screen_board_list);
		
		onSetTitle("게시판");
		
		init();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// The app-wide flag makes the server fetch happen once, and it is set before the reply
		// arrives. Later resumes, for example after returning from another screen, redraw from
		// mData.ListBoard.
		if( !mApp.m_bBoardList )
		{
			mApp.m_bBoardList = true;
			onShowProgress();
			mSend.sendCmd(Protocol.CMD_BOARD_LIST);
		}
		else
		{
			DrawList();
		}
	}
	
	@Override
	public void onReceiveEvent(Message msg, Procedure p)
	{
		// Only the board detail reply is handled here; other procedures fall through with no
		// effect.
		switch( p )
		{
			case aw_BoardDetail:
				onHideProgress();
				if( mData.Board.m_Mode == 1 )
					onShowDlgUpdate();
				else
					onShowDlgShow();
				break;
		}
	}
}
