/*
 * Runs the settings screen: it loads preferences from XML, fills each one's summary text from the
 * config object, and keeps that object in step with what the user picks. The config object comes
 * from ConfigManager. onResume registers this class for shared-preference changes and onPause
 * unregisters it, so changes are handled only while the screen is in the foreground. Each change
 * is copied into mConfigItem and then refreshed through the matching Set* method, which updates
 * the summary and shows a toast. The gathered values are saved by mConfigMgr.commit() when the
 * screen pauses.
 */
package ddriver.qtec.com.dsarang;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.WindowInsets;

import ddriver.qtec.com.dsarang.config.ConfigManager;
import ddriver.qtec.com.dsarang.manager.AppManager;
import ddriver.qtec.com.dsarang.service.BackgroundService;
import ddriver.qtec.com.dsarang.user.MyToast;

public class ActivityOption extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{
	AppManager mApp;
	/**
	 * Settings object from mConfigMgr.getItem(). The Set* methods read its fields to build
	 * summaries, and onSharedPreferenceChanged writes new values into it before commit() runs in
	 * onPause.
	 */
	ConfigManager.Item mConfigItem;
	ConfigManager mConfigMgr;
	
	private CheckBoxPreference m_CkbOutsiderOrder;
	private CheckBoxPreference m_CkbCardOrderView;
	private CheckBoxPreference m_CkbReOrderView;
	private CheckBoxPreference m_CkbOrderDistanceView;
	private CheckBoxPreference m_CkbOrderDMemoView;
	private CheckBoxPreference m_CkbOrderCostView;
	private CheckBoxPreference m_CkbSoundAutoFail;
	private CheckBoxPreference m_CkbAutoFailView;
	private CheckBoxPreference m_CkbFloating;

	private CheckBoxPreference m_CkbSoundGPS;
	private ListPreference m_ListSoundOrderAuto;
	private ListPreference m_ListSoundOrderSudong;
	private ListPreference m_ListTheme;
	
	private ListPreference m_ListOrderTextSize;
	/**
	 * Fetched from mApp on the first SetFloatingView call and reused after that.
	 */
	BackgroundService mService=null;
		
	/**
	 * Each Set* method follows one pattern: choose summary text from the current mConfigItem
	 * value, set it on the bound preference, and toast it only when bToast is true.
	 * onSharedPreferenceChanged passes true; initData passes false.
	 */
	private void SetAutoFailView(boolean bToast)
	{
		String text = "";
		if(mConfigItem.bViewAutoFail)
			text = "자동배차실패시 알림";
		else 
			text = "자동배차실패시 알림없음";

		m_CkbAutoFailView.setSummary(text);
		if(bToast)
			ViewToast(text);	
	}
	private void SetCardOrderView(boolean bToast)
	{
		String text = "";
		if(mConfigItem.bCardOrderView)	
			text = "카드오더 보임";
		else 
			text = "카드오더 숨김";

		m_CkbCardOrderView.setSummary(text);
		// Only a user change (bToast true) also calls mApp.setSendCard(). The first fill from
		// initData does not.
		if(bToast)
		{
			ViewToast(text);
			mApp.setSendCard();
		}
	}

	/**
	 * Unlike the other setters, this one always acts on the service, including the first call from
	 * initData with bToast false. A true flag asks the service to show its floating button; false
	 * asks it to remove the button.
	 */
	private void SetFloatingView(boolean bToast)
	{

		String text = "";
		if(mConfigItem.bFloating)	
			text = "떠다니는 버튼 보임";
		else 
			text = "떠다니는 버튼 숨김";
		
		
		m_CkbFloating.setSummary(text);

		if(mService== null) {
			mService =mApp.getService();
		}
		if(mConfigItem.bFloating) {
			mService.onSetFloatingButton();
		}
		else
		{
			mService.RemoveFloatingButton();
		}
		if(bToast) {
			ViewToast(text);
		}
		 

	}



	private void SetOrderCostView(boolean bToast)
	{
		String text = "";
		if(mConfigItem.bOrderCost)	text = "요금 표시함";
		else 					text = "요금 표시안함";
		m_CkbOrderCostView.setSummary(text);
		if(bToast)
			ViewToast(text);	
	}
	private void SetOrderDMemoView(boolean bToast)
	{
		String text = "";
		if(mConfigItem.bOrderDMemo)	text = "도착지 표시함";
		else 					text = "도착지 표시안함";
		m_CkbOrderDMemoView.setSummary(text);
		if(bToast)
			ViewToast(text);	
	}	
	private void SetOrderDistanceView(boolean bToast)
	{
		String text = "";
		if(mConfigItem.bOrderDistance)	text = "거리 표시함";
		else 					text = "거리 표시안함";
		m_CkbOrderDistanceView.setSummary(text);
		if(bToast)
			ViewToast(text);
	}


	private void SetOrderTextSize(boolean bToast)
	{
		// With nTextSize 14, the summary reads "현재 글자 크기는 '14 사이즈' 입니다.".
		String text = String.format("현재 글자 크기는 '%d 사이즈' 입니다.", mConfigItem.nTextSize);
		m_ListOrderTextSize.setSummary(text);

		if(bToast) ViewToast(text);
	}
	private void SetOutsiderOrder(boolean bToast)
	{

		String text = "";
		if(mConfigItem.bOrderOutsider)	text = "시외오더 보임";
		else 					text = "시외오더 숨김";
		m_CkbOutsiderOrder.setSummary(text);
		if(bToast)
			ViewToast(text);
	}

	private void SetReOrderView(boolean bToast)
	{
		String text = "";
		if(mConfigItem.bReOrderView)	text = "재접수오더 보임";
		else 					text = "재접수오더 숨김";
		m_CkbReOrderView.setSummary(text);
		if(bToast)
			ViewToast(text);
	}
	private void SetSoundAutoFail(boolean bToast)
	{
		String text = "";
		if(mConfigItem.bSoundAutoFail)	text = "자동배차실패시 소리남";
		else 					text = "자동배차실패시 소리안남";
		m_CkbSoundAutoFail.setSummary(text);
		if(bToast)
			ViewToast(text);
	}
	/**
	 * nSoundAuto is an index into the list's entries, so a value of 1 shows entries[1] in the
	 * summary. An index at or past the entry count leaves the summary unchanged and shows no
	 * toast.
	 */
	private void SetSoundAutoOrder(boolean bToast)
	{
		CharSequence[] entries = m_ListSoundOrderAuto.getEntries();
		int index = mConfigItem.nSoundAuto;
		if(index < entries.length)
		{
			String text = String.format("선택된 소리 : %s", entries[index]);
			m_ListSoundOrderAuto.setSummary(text);	
			if(bToast)
				ViewToast(text);
		}
	}	

	private void SetSoundGPS(boolean bToast)
	{
		String text = "";
		if(mConfigItem.bSoundGPS)	text = "GPS변경시 소리남";
		else 					text = "GPS변경시 소리안남";
		m_CkbSoundGPS.setSummary(text);
		if(bToast)
			ViewToast(text);
	}
	
	private void SetSoundSudongOrder(boolean bToast)
	{
		CharSequence[] entries = m_ListSoundOrderAuto.getEntries();
		int index = mConfigItem.nSoundSudong;
		// Uses the same index bounds check as SetSoundAutoOrder. The text is shown on
		// m_ListSoundOrderSudong.
		if(index < entries.length)
		{
			String text = String.format("선택된 소리 : %s", entries[index]);
			m_ListSoundOrderSudong.setSummary(text);	
			if(bToast)
				ViewToast(text);
		}
	}	
	private void SetTheme(boolean bToast)
	{
		// nTheme 0 picks the white-theme label; any other value, not only 1, picks the black-theme
		// label.
		String text = "현재 테마는 '" + (mConfigItem.nTheme == 0 ? "화이트 테마" : "블랙 테마") + "' 입니다.";
		m_ListTheme.setSummary(text);	
		
		if(bToast) ViewToast(text);
	}
		
	private void ViewToast(String content)
	{
		MyToast.show(getBaseContext(), content);
	}

	/**
	 * Only delegates to applyInsetsPadding.
	 */
	public static WindowInsets applyWindowInsets(View root, WindowInsets insets) {
		return applyInsetsPadding(root, insets);
	}

 	private void initData()	
	{
		// Must run after addPreferencesFromResource so findPreference can resolve each key. Each
		// preference is cached in its field and filled with bToast false, so opening the screen
		// shows no toasts. When mApp is null, nothing is bound.
		if (mApp != null) {
			m_CkbReOrderView = (CheckBoxPreference)getPreferenceScreen().findPreference(getString(AppResources.string.key_reorder_view));
			SetReOrderView(false);
			
			m_CkbCardOrderView = (CheckBoxPreference)getPreferenceScreen().findPreference(getString(AppResources.string.key_card_view));
			SetCardOrderView(false);
			
			m_CkbOutsiderOrder = (CheckBoxPreference)getPreferenceScreen().findPreference(getString(AppResources.string.key_outsider_order));
			SetOutsiderOrder(false);
			
			m_ListSoundOrderAuto = (ListPreference)getPreferenceScreen().findPreference(getString(AppResources.string.key_sound_auto));
			// The list preferences get an extra widget layout; the check boxes keep their default
			// widget.
			m_ListSoundOrderAuto.setWidgetLayoutResource(AppResources.layout.preference_item_icon);
			SetSoundAutoOrder(false);
			
			m_ListSoundOrderSudong = (ListPreference)getPreferenceScreen().findPreference(getString(AppResources.string.key_sound_sudong));
			m_ListSoundOrderSudong.setWidgetLayoutResource(AppResources.layout.preference_item_icon);
			SetSoundSudongOrder(false);
			
			m_ListOrderTextSize = (ListPreference)getPreferenceScreen().findPreference(getString(AppResources.string.key_order_text_size));
			m_ListOrderTextSize.setWidgetLayoutResource(AppResources.layout.preference_item_icon);
			SetOrderTextSize(false);
			
			m_ListTheme = (ListPreference)getPreferenceScreen().findPreference(getString(AppResources.string.key_theme));
			m_ListTheme.setWidgetLayoutResource(AppResources.layout.preference_item_icon);
			SetTheme(false);
			
			m_CkbOrderDistanceView = (CheckBoxPreference)getPreferenceScreen().findPreference(getString(AppResources.string.key_order_distance_view));
			SetOrderDistanceView(false);
			
			m_CkbOrderDMemoView = (CheckBoxPreference)getPreferenceScreen().findPreference(getString(AppResources.string.key_order_dmemo_view));
			SetOrderDMemoView(false);

			m_CkbOrderCostView = (CheckBoxPreference)getPreferenceScreen().findPreference(getString(AppResources.string.key_order_cost_view));
			SetOrderCostView(false);	

			m_CkbSoundAutoFail = (CheckBoxPreference)getPreferenceScreen().findPreference(getString(AppResources.string.key_sound_autofail));
			SetSoundAutoFail(false);

			m_CkbAutoFailView = (CheckBoxPreference)getPreferenceScreen().findPreference(getString(AppResources.string.key_autofail_view));
			SetAutoFailView(false);	

			m_CkbSoundGPS = (CheckBoxPreference)getPreferenceScreen().findPreference(getString(AppResources.string.key_sound_gps));
			SetSoundGPS(false);
			
			m_CkbFloating = (CheckBoxPreference)getPreferenceScreen().findPreference(getString(AppResources.string.key_floating_view));
			// Binding this one also pushes the saved floating-button state to the service each
			// time the screen is created.
			SetFloatingView(false);


		}
	}  
	private static WindowInsets applyInsetsPadding(View view, WindowInsets insets) {
		// Set the padding to match the Status Bar and Navigation Bar
		view.setPadding(0, insets.getSystemWindowInsetTop(),
				0, insets.getSystemWindowInsetBottom());

		// Returns the same insets, so padding is this handler's only effect.
		return insets;
	}
	  
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		getWindow().getDecorView().setOnApplyWindowInsetsListener(new InsetsListener());
		mApp = AppManager.getInstance();
		mConfigMgr = ConfigManager.getInstance(this);
		mConfigItem = mConfigMgr.getItem();
		// The config must be loaded before initData, which reads mConfigItem.
		addPreferencesFromResource(AppResources.xml.preferences);
		initData();
		
    }
	@Override
	public void onPause() {
		// Saves the values gathered in mConfigItem while the screen was open.
		mConfigMgr.commit();
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onPause();
	}	
	
	@Override
	public void onResume() {
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		super.onResume();
	}
	@Override	
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Compares the changed key against each key resource in turn, stores the new value in
		// mConfigItem, and calls the matching Set* with bToast true. Keys that match nothing are
		// ignored.
		if(key.equals(getString(AppResources.string.key_reorder_view))) {
			// The first three check boxes default to false when the key is absent.
			mConfigItem.bReOrderView = sharedPreferences.getBoolean(key, false);		SetReOrderView(true);
		}
		else if(key.equals(getString(AppResources.string.key_card_view))) {
			mConfigItem.bCardOrderView = sharedPreferences.getBoolean(key, false);		SetCardOrderView(true);
		}
		else if(key.equals(getString(AppResources.string.key_outsider_order))) {
			mConfigItem.bOrderOutsider = sharedPreferences.getBoolean(key, false);		SetOutsiderOrder(true);
		}
		else if(key.equals(getString(AppResources.string.key_sound_auto))) {
			// List preferences store the chosen value as a string. A stored "2" sets nSoundAuto to
			// 2, which is passed to mApp.onSoundOrder and shown as entries[2].
			String index = sharedPreferences.getString(key, "0");						
			mConfigItem.nSoundAuto = Integer.valueOf(index);	mApp.onSoundOrder(mConfigItem.nSoundAuto);	SetSoundAutoOrder(true);
		}
		else if(key.equals(getString(AppResources.string.key_sound_sudong))) {
			String index = sharedPreferences.getString(key, "0");						
			mConfigItem.nSoundSudong = Integer.valueOf(index);	mApp.onSoundOrder(mConfigItem.nSoundSudong);	SetSoundSudongOrder(true);
		}
		else if(key.equals(getString(AppResources.string.key_order_text_size))) {
			String index = sharedPreferences.getString(key, "0");						
			mConfigItem.nTextSize= Integer.valueOf(index);	SetOrderTextSize(true);
		}
		else if(key.equals(getString(AppResources.string.key_theme))) {
			String index = sharedPreferences.getString(key, "0");						
			mConfigItem.nTheme = Integer.valueOf(index);	SetTheme(true);
		}
		else if(key.equals(getString(AppResources.string.key_order_distance_view))) {
			// From here on, the check boxes default to true when the key is absent.
			mConfigItem.bOrderDistance = sharedPreferences.getBoolean(key, true);	SetOrderDistanceView(true);
		}
		else if(key.equals(getString(AppResources.string.key_order_dmemo_view))) {
			mConfigItem.bOrderDMemo = sharedPreferences.getBoolean(key, true);	SetOrderDMemoView(true);
		}
		else if(key.equals(getString(AppResources.string.key_order_cost_view))) {
			mConfigItem.bOrderCost = sharedPreferences.getBoolean(key, true);	SetOrderCostView(true); 
		}
		else if(key.equals(getString(AppResources.string.key_sound_autofail))) {
			mConfigItem.bSoundAutoFail = sharedPreferences.getBoolean(key, true);	SetSoundAutoFail(true); 
		}
		else if(key.equals(getString(AppResources.string.key_autofail_view))) {
			mConfigItem.bViewAutoFail = sharedPreferences.getBoolean(key, true);	SetAutoFailView(true);
		}
		else if(key.equals(getString(AppResources.string.key_sound_gps))) {
			mConfigItem.bSoundGPS = sharedPreferences.getBoolean(key, true);	SetSoundGPS(true);
		}
		else if(key.equals(getString(AppResources.string.key_floating_view))) {
			mConfigItem.bFloating = sharedPreferences.getBoolean(key, true);	SetFloatingView(true);
		}
	}
}
