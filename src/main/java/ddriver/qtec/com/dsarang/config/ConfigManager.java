/*
 * Loads rider settings from a private SharedPreferences file into one shared Item, and mirrors six
 * of them (the four order and support radii, auto call and call view) into DataManager's Locate
 * object. The first getInstance call builds the single instance. It reads every stored value with
 * a default and pushes the mirrored ones into Locate. Callers change the Item from getItem or the
 * Locate fields, then call commit. commit first pulls the six mirrored values back from Locate, so
 * Locate wins, and then writes every field to storage.
 */
package ddriver.qtec.com.dsarang.config;

import android.content.Context;
import android.content.SharedPreferences;

import ddriver.qtec.com.dsarang.AppResources;
import ddriver.qtec.com.dsarang.manager.DataManager;

public class ConfigManager {
	Context mContext;
	DataManager mData;
	
	private static ConfigManager instance;
	
	private final String PREFS_NAME = "DDriverPrefs";
	
	SharedPreferences mPref;
	Item mItem;
	/**
	 * A position in this table is the slot number passed to getKey. It has 24 entries, so slots 0
	 * through 23 resolve to string resources and slots 24 and 25 do not.
	 */
	int[] Item_Key = new int[]{
		AppResources.string.key_order_sudong_radius,
		AppResources.string.key_order_audo_radius,
		AppResources.string.key_support_sudong_radius,
		AppResources.string.key_support_audo_radius,
		AppResources.string.key_sound_auto,
		AppResources.string.key_sound_sudong,
		AppResources.string.key_order_text_size,
		AppResources.string.key_order_sort,
		
		AppResources.string.key_map_radius,
		AppResources.string.key_auto,
		AppResources.string.key_call,
		AppResources.string.key_reorder_view,
		AppResources.string.key_order_distance_view,
		AppResources.string.key_order_dmemo_view,
		AppResources.string.key_outsider_order,
		AppResources.string.key_sound_autofail,
		AppResources.string.key_autofail_view,
		AppResources.string.key_sound_gps,
		AppResources.string.key_agree,
		AppResources.string.key_order_cost_view,
		AppResources.string.key_theme,
		AppResources.string.key_card_view,
		AppResources.string.key_agree_phone,		
		AppResources.string.key_floating_view,		
		
		
	};

	/**
	 * init fills these fields and commit saves them, each at the same slot number in both methods.
	 * A new setting therefore needs a matching read and write at one slot.
	 */
	public class Item {
		public int nOrderSudongRadius;
		public int nOrderAutoRadius;
		public int nSupportSudongRadius;
		public int nSupportAutoRadius;
		public int nSoundAuto;
		public int nSoundSudong;
		public int nOrderSort;
		public int nTextSize;
		
		public int nMapRadius;
		public int nRiderRadius;

		public boolean bAutoCall;
		public boolean bViewCall;
		public boolean bReOrderView;
		public boolean bOrderDistance;
		public boolean bOrderDMemo;
		public boolean bOrderOutsider;
		public boolean bSoundAutoFail;
		public boolean bViewAutoFail;
		public boolean bSoundGPS;
		public boolean bAgree;
		public boolean bAgreePhone;
		
		public boolean bOrderCost;
		public int nTheme;
		public boolean bCardOrderView;	
		public boolean bAgreeFee;
		public boolean bFloating;
	}
	
	/**
	 * Only the first call's context is kept, and later contexts are ignored. init runs only here,
	 * so an object built with the public constructor never gets mData set, and commit depends on
	 * mData through getData.
	 */
	public static ConfigManager getInstance(Context context) {
		if ( instance == null ) {
			instance = new ConfigManager(context);
			instance.init();
		}
		
		return instance;
	}
	
	public ConfigManager(Context context) {
		this.mContext = context;
		mPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		mItem = new Item();
	}

	private void init() {
		mData = DataManager.getInstance();
		
		// If a read throws, such as a ClassCastException when a stored value has another type, the
		// fields not yet read keep their Java defaults (0 or false). setData is then skipped, so
		// Locate keeps its earlier values.
		try {
		
			mItem.nOrderSudongRadius = mPref.getInt(getKey(0), 200);
			mItem.nOrderAutoRadius = mPref.getInt(getKey(1), 200);
			mItem.nSupportSudongRadius = mPref.getInt(getKey(2), 200);
			mItem.nSupportAutoRadius = mPref.getInt(getKey(3), 200);
			mItem.nSoundAuto = mPref.getInt(getKey(4), 5);
			mItem.nSoundSudong = mPref.getInt(getKey(5), 2);
			mItem.nTextSize = mPref.getInt(getKey(6), 26);
			mItem.nOrderSort = mPref.getInt(getKey(7), 1);			
			// 소팅기능 막음
			mItem.nOrderSort = 1;
	
					
			mItem.nMapRadius = mPref.getInt(getKey(8), 300);			
			mItem.bAutoCall = mPref.getBoolean(getKey(9), false);			
			// 오토콜 막음
			mItem.bAutoCall = false;
			
			mItem.bViewCall = mPref.getBoolean(getKey(10), true);			
			mItem.bReOrderView = mPref.getBoolean(getKey(11), true);			
			mItem.bOrderDistance = mPref.getBoolean(getKey(12), true);			
			mItem.bOrderDMemo = mPref.getBoolean(getKey(13), true);			
			mItem.bOrderOutsider = mPref.getBoolean(getKey(14), true);			
			mItem.bSoundAutoFail = mPref.getBoolean(getKey(15), true);				
			mItem.bViewAutoFail = mPref.getBoolean(getKey(16), true);				
			mItem.bSoundGPS = mPref.getBoolean(getKey(17), true);						
			mItem.bAgree = mPref.getBoolean(getKey(18), false);						
			
			mItem.bOrderCost = mPref.getBoolean(getKey(19), true);
	
			mItem.nRiderRadius =  mPref.getInt(getKey(20), 100);
			mItem.nTheme =  mPref.getInt(getKey(21), 0);
			mItem.bCardOrderView = mPref.getBoolean(getKey(22), true);
			
			mItem.bAgreeFee = mPref.getBoolean(getKey(23), false);
			mItem.bAgreePhone = mPref.getBoolean(getKey(24), false);
			mItem.bFloating = mPref.getBoolean(getKey(25), true);
			// This runs after every read, so Locate receives the stored radii and call view along
			// with bAutoCall already forced to false.
			setData();
		} catch ( Exception e ) {
		}		
	}
	
	// indexes past the resource key table fall back to the index itself as the key
	private String getKey(int nKey) {
		if ( nKey >= Item_Key.length )
			return ""+nKey;
		
		// getString turns the resource id into the preference key text actually stored in the
		// file; for example, slot 24 falls back to the key "24".
		return mContext.getString(Item_Key[nKey]);
	}
	
	/**
	 * Copies the six mirrored values from Locate into Item. Only commit calls it, so a direct
	 * change to one of those Item fields is overwritten by the Locate value before saving.
	 */
	private void getData() {
		 mItem.nOrderSudongRadius = mData.Locate.nOrderSuDongRadius;
		 mItem.nOrderAutoRadius = mData.Locate.nOrderAutoRadius;
		 mItem.nSupportSudongRadius = mData.Locate.nSupportSuDongRadius;
		 mItem.nSupportAutoRadius = mData.Locate.nSupportAutoRadius;
		 mItem.bAutoCall = mData.Locate.bAutoCall;
		 mItem.bViewCall = mData.Locate.bViewCall;
	}

	/**
	 * Pushes the six mirrored Item values into Locate, the reverse of getData. Only init calls it,
	 * once per instance.
	 */
	private void setData() {
		mData.Locate.nOrderSuDongRadius = mItem.nOrderSudongRadius;
		mData.Locate.nOrderAutoRadius = mItem.nOrderAutoRadius;
		mData.Locate.nSupportSuDongRadius = mItem.nSupportSudongRadius;
		mData.Locate.nSupportAutoRadius = mItem.nSupportAutoRadius;
		mData.Locate.bAutoCall = mItem.bAutoCall;
		mData.Locate.bViewCall = mItem.bViewCall;
	}	
	
	public void commit() {
		this.getData();
		SharedPreferences.Editor editor = mPref.edit();
		
		editor.putInt(getKey(0), mItem.nOrderSudongRadius);
		editor.putInt(getKey(1), mItem.nOrderAutoRadius);
		editor.putInt(getKey(2), mItem.nSupportSudongRadius);
		editor.putInt(getKey(3), mItem.nSupportAutoRadius);
		editor.putInt(getKey(4), mItem.nSoundAuto);
		editor.putInt(getKey(5), mItem.nSoundSudong);
		editor.putInt(getKey(6), mItem.nTextSize);
		editor.putInt(getKey(7), mItem.nOrderSort);
		
		editor.putInt(getKey(8), mItem.nMapRadius);
		editor.putBoolean(getKey(9), mItem.bAutoCall);			
		editor.putBoolean(getKey(10), mItem.bViewCall);			
		editor.putBoolean(getKey(11), mItem.bReOrderView);			
		editor.putBoolean(getKey(12), mItem.bOrderDistance);			
		editor.putBoolean(getKey(13), mItem.bOrderDMemo);			
		editor.putBoolean(getKey(14), mItem.bOrderOutsider);			
		editor.putBoolean(getKey(15), mItem.bSoundAutoFail);				
		editor.putBoolean(getKey(16), mItem.bViewAutoFail);				
		editor.putBoolean(getKey(17), mItem.bSoundGPS);						
		editor.putBoolean(getKey(18), mItem.bAgree);					
		editor.putBoolean(getKey(19), mItem.bOrderCost);					
		
		editor.putInt(getKey(20), mItem.nRiderRadius);		
		editor.putInt(getKey(21), mItem.nTheme);		
		editor.putBoolean(getKey(22), mItem.bCardOrderView);		
		editor.putBoolean(getKey(23), mItem.bAgreeFee);		
		editor.putBoolean(getKey(24), mItem.bAgreePhone);		
		editor.putBoolean(getKey(25), mItem.bFloating);		
		
		// commit writes to storage synchronously on the calling thread, unlike apply, and returns
		// only after the write.
		editor.commit();

	}
	
	/**
	 * Returns the shared Item itself, so a change by one caller is visible to all at once but is
	 * saved only when commit runs.
	 */
	public Item getItem() {
		return mItem;
	}
}
