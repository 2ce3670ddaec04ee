/*
 * Screen for sending a support request made of two memo fields. The send button stays disabled
 * until the first memo has at least two characters. Pressing it sends both memos through mSend,
 * shows a confirmation toast and closes the screen. The background and button colors follow the
 * configured theme and are reapplied on every resume.
 */
package ddriver.qtec.com.dsarang;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class ActivityCabaAdd extends BaseActivity implements View.OnClickListener
{
	Button m_BtnCabaAdd;
	Button m_BtnCabaDetail;
	Button m_BtnCabaClose;
	LinearLayout m_lay_cabaadd;
	EditText m_EditSMemo;
	EditText m_EditDMemo;
	
	/**
	 * Watches only the first memo field. For example, a length of 1 keeps the send button disabled
	 * and a length of 2 enables it.
	 */
	public class CabaFieldWatcher implements TextWatcher
	{
		@Override
		public void afterTextChanged( Editable s ){}
		
		@Override
		public void beforeTextChanged( CharSequence s, int start, int count, int after ){}
		
		@Override
		public void onTextChanged( CharSequence s, int start, int before, int count )
		{
			int len = s.length();
			m_BtnCabaAdd.setEnabled( ( len > 1 ) );
		}
	}
	
	private void UpdateTheme()
	{
		// Theme 0 picks the first background color, and any other value picks the second.
		m_lay_cabaadd.setBackgroundColor(getResources().getColor( (mConfig.nTheme == 0) ? AppResources.color.Order_List_BG_Theme_00 : AppResources.color.Order_List_BG_Theme_01 ));
		
		// button text color
		int color = getResources().getColor(AppResources.color.white);
		m_BtnCabaAdd.setTextColor(color);
		m_BtnCabaDetail.setTextColor(color);
		m_BtnCabaClose.setTextColor(color);
	}
	
	private void onCabaAdd()
	{
		mSend.sendCaba(m_EditSMemo.getText().toString(), m_EditDMemo.getText().toString());
		mApp.setToast(this.getString(AppResources.string.label_caba_send_msg));
		finish();
	}
	
	public void init()
	{
		// init sets the content view itself, so onCreate calls it straight after super and sets no
		// other layout.
		setContentView(AppResources.layout.screen_cabaadd);
		onSetTitle("지원요청");
		
		m_lay_cabaadd = (LinearLayout) findViewById(AppResources.id.lay_cabaadd);
		m_EditSMemo = (EditText) findViewById(AppResources.id.et_caba_smemo);
		m_EditSMemo.addTextChangedListener(new CabaFieldWatcher());
		m_EditDMemo = (EditText) findViewById(AppResources.id.et_caba_dmemo);
		
		m_BtnCabaAdd = (Button) findViewById(AppResources.id.btn_caba_add);
		m_BtnCabaAdd.setOnClickListener(this);
		// The button starts disabled because the watcher only reacts to later text changes.
		m_BtnCabaAdd.setEnabled(false);
		
		m_BtnCabaDetail = (Button) findViewById(AppResources.id.btn_caba_detail);
		m_BtnCabaDetail.setOnClickListener(this);
		
		m_BtnCabaClose = (Button) findViewById(AppResources.id.btn_caba_close);
		m_BtnCabaClose.setOnClickListener(this);
		
	}
	
	
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		
		if (id == AppResources.id.btn_caba_add)
		{
			onCabaAdd();
		}
		else if (id == AppResources.id.btn_caba_detail)
		{
			mApp.setCabaMsg();
		}
		else if (id == AppResources.id.btn_caba_close)
		{
			this.onBackPressed();
		}		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		init();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Applying the theme on resume rather than on create lets a theme changed elsewhere show
		// up when the user returns.
		UpdateTheme();
	}
}
