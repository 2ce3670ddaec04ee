/*
 * Keeps the app's shared in-memory state in one lazily created DataManager, reached through
 * getInstance(). Most of its content is public fields: single holder objects for login, order
 * detail, counts, location and map results, plus Vector lists. Because every reader gets the same
 * instance, a change made through one reference is seen everywhere. Several nested holders fill
 * themselves from org.json arrays through setData, which clears the old list first, so each call
 * replaces the contents rather than adding to them. ObjDestItem keeps DEST_TIME_COUNT parallel
 * slots in which an id of 0 marks an empty slot.
 */
package ddriver.qtec.com.dsarang.manager;

import android.util.Log;
import android.view.View;

import ddriver.qtec.com.dsarang.http.JsonManager;
import ddriver.qtec.com.dsarang.util.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataManager
{
	/**
	 * ObjDestItem's arrays are written as four-element literals, and its loops run to
	 * DEST_TIME_COUNT. Raising this value without growing those literals would make reset() throw
	 * ArrayIndexOutOfBoundsException as soon as an ObjDestItem is constructed.
	 */
	public static final int DEST_TIME_COUNT = 4;
	
	static private DataManager mThis = null;
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call, so
	 * all the fields below live exactly as long as it does.
	 */
	public static DataManager getInstance()
	{
		if( mThis == null )
		{
			mThis = new DataManager();
		}
		
		return mThis;
	}
	
	/**
	 * Every holder and list is created together with the instance and never reassigned in this
	 * class, so a reference obtained once stays current.
	 */
	public ObjLogin Login = new ObjLogin();
	public ObjNotice Notice = new ObjNotice();
	public ObjBoard Board = new ObjBoard();
	public ObjOrder Done = new ObjOrder();
	public ObjDetail Detail = new ObjDetail();
	public ObjOrderCount Count = new ObjOrderCount();
	public ObjLocate Locate = new ObjLocate();
	public ObjMemo Memo = new ObjMemo();
	public ObjSaveNotice SaveNotice = new ObjSaveNotice();
	public ObjCabaSite CabaSite = new ObjCabaSite();
	public ObjMapSearchSite MapSearchSite = new ObjMapSearchSite();
	public ObjKB_URL_DESIGN KB_URL_ITEM_DESIGN = new ObjKB_URL_DESIGN();
	public ObjKB_URL KB_URL_ITEM = new ObjKB_URL();
	/**
	 * ListOrder and ListDone are separate vectors of the same ObjOrder type, and Done is a single
	 * ObjOrder that stands apart from both.
	 */
	public Vector<ObjOrder> ListOrder = new Vector<ObjOrder>();
	public Vector<ObjOrder> ListDone = new Vector<ObjOrder>();
	public Vector<ObjNotice> ListNotice = new Vector<ObjNotice>();
	public Vector<ObjBoard> ListBoard = new Vector<ObjBoard>();
	public Vector<ObjGu> ListGu = new Vector<ObjGu>();
	public Vector<ObjArea> ListArea = new Vector<ObjArea>();
	public Vector<ObjGu> ListDestGu = new Vector<ObjGu>();
	public Vector<ObjArea> ListDestArea = new Vector<ObjArea>();
	public Vector<ObjCancel> ListCancelType = new Vector<ObjCancel>();
	public Vector<ObjPayment> ListPaymentType = new Vector<ObjPayment>();
	public Vector<ObjAppPackage> ListAppPackage = new Vector<ObjAppPackage>();
	public Vector<ObjMoney> ListMoney = new Vector<ObjMoney>();
	public Vector<ObjTongjang> ListTongjang = new Vector<ObjTongjang>();
	public Vector<ObjOrderHistory> ListOrderHistory = new Vector<ObjOrderHistory>();
	public Vector<ObjTongjangHistory> ListTongjangHistory = new Vector<ObjTongjangHistory>();
	/**
	 * Despite the List prefix, this is one ObjRiderHistroy object, not a Vector.
	 */
	public ObjRiderHistroy ListRiderHistory = new ObjRiderHistroy();
	public Vector<ObjPrice> ListPrice = new Vector<ObjPrice>();
	public Vector<String> ListInfo = new Vector<String>();
	public Vector<String> ListCabaDetail = new Vector<String>();
	public Vector<Integer> ListReport = new Vector<Integer>();
	public ObjTicket Ticket = new ObjTicket();
	public Map<Integer, Integer> DelOrder = new HashMap<Integer, Integer>();
	public ObjDestItem DestItem = new ObjDestItem();
	public Vector<ObjShuttle> ListShuttle = new Vector<ObjShuttle>();
	public Vector<ObjBaechaAlert> ListBaechaView = new Vector<ObjBaechaAlert>();
	public ObjGetDaumMapCamera m_obj_map_address = new ObjGetDaumMapCamera();
	public ObjGetDaumMapAddress m_obj_address_list = new ObjGetDaumMapAddress();
	/**
	 * The saved-location and keyword holders are two separate ObjGetDaumMapKeyWord instances, so
	 * filling one leaves the other's lists untouched.
	 */
	public ObjGetDaumMapKeyWord m_obj_saveloc_list = new ObjGetDaumMapKeyWord();
	public ObjGetDaumMapKeyWord m_obj_keyword_list = new ObjGetDaumMapKeyWord();
	public ObjRider m_obj_rider_list = new ObjRider();
	public ObjGetKBImg m_obj_get_kb_img = new ObjGetKBImg();
	public ObjGetKBPopup m_obj_get_kb_popup = new ObjGetKBPopup();
	public ObjMonthReport m_obj_month_report = new ObjMonthReport();
	public ObjCheckRiderSelf m_obj_check_rider = new ObjCheckRiderSelf();
	
	/**
	 * A non-static inner class, so it is created through a DataManager instance, as the
	 * m_obj_rider_list field does.
	 */
	public class ObjRider
	{
		public class Item
		{
			public int XPos = 0;
			public int YPos = 0;
			public int RiderNum = 0;
			public String RPda = "";
			public String RHp  = "";
			public String RiderName = "";
		}

		private Vector<Item> mList = new Vector<Item>();
		
		public void clearList()
		{
			mList.clear();
		}
		
		public Vector<Item> getList()
		{
			return mList;
		}
		
		/**
		 * Clears the list first, then adds one new Item per array element, in array order. An
		 * empty array leaves the list empty. If an element is not an object, getJSONObject throws,
		 * and the list keeps only the items added before that element.
		 */
		public void setData(JSONArray _arr_list) throws JSONException
		{
			mList.clear();

			for(int i = 0; i < _arr_list.length(); i++)
			{
				JSONObject item = _arr_list.getJSONObject(i);
				
				Item rider_item = new Item();
				// JsonManager.copy fills the fresh Item from the JSON object; the Item starts with
				// zeros and empty strings, so it keeps those defaults for any field the copy does
				// not set.
				JsonManager.copy(item, rider_item);
				
				mList.add(rider_item);
			}
		}

	}
	
	/**
	 * Four state/date pairs, one for each side: front, back, left and right.
	 */
	public static class ObjGetKBImg
	{
		public int front_state = 0;
		public int back_state = 0;
		public int left_state = 0;
		public int right_state = 0;

		public String front_dt = "";
		public String back_dt = "";
		public String left_dt = "";
		public String right_dt = "";
		
	}
	
	public static class ObjGetKBPopup
	{
		public int nPopup = 0;
	}
	
	public class ObjMonthReport
	{
		public class Item
		{
			public String YEAR = "";
			public String MONTH = "";
			public int CNT = 0;
			public int COST = 0;
			public int RECEIPTS = 0;
		}

		private Vector<Item> mList = new Vector<Item>();

		public void clearList()
		{
			mList.clear();
		}

		public Vector<Item> getList()
		{
			return mList;
		}

		/**
		 * Follows the same clear-then-append pattern as ObjRider.setData, so a failing element
		 * leaves a partial list of the months before it.
		 */
		public void setData(JSONArray _arr_list) throws JSONException
		{
			mList.clear();

			for(int i = 0; i < _arr_list.length(); i++)
			{
				JSONObject item = _arr_list.getJSONObject(i);

				Item report_item = new Item();
				JsonManager.copy(item, report_item);

				mList.add(report_item);
			}
		}

	}
	
	public static class ObjCheckRiderSelf
	{
		public String RName = "";
		public String RPda = "";
		public String Jumin = "";
		public String RRicence = "";
		public int BohumKind = 0;
		public int RetCd = 0;
		public String RetMsg = "";
	}
	
	/**
	 * Holds one reverse-geocoded address. Its fields are package-private, so code in other
	 * packages reads them through the getters and changes only the two names through the setters.
	 */
	public class ObjGetDaumMapCamera
	{
		String short_name = "";
		String ReplaceName = "";
		String FullName = "";
		String depth1 = "";
		String depth2 = "";
		String depth3 = "";
		
		public String GetDepth1()
		{
			return depth1;
		}
		
		public String GetDepth2()
		{
			return depth2;
		}
		
		public String GetDepth3()
		{
			return depth3;
		}
		
		public String GetReplacename()
		{
			return ReplaceName;
		}
		
		public String GetFullname()
		{
			return FullName;
		}
		
		public void setFullName(String _name)
		{
			FullName = _name;
		}
		
		public void setReplaceName(String _name)
		{
			ReplaceName = _name;
		}

		public void setData(JSONArray _results) throws JSONException
		{
			// Only the first result is read, so an empty array makes getJSONObject(0) throw
			// JSONException before any field changes. The "address" entry is read as text and
			// parsed again as an object.
			JSONObject obj = new JSONObject(_results.getJSONObject(0).getString("address"));
			
			String addr = obj.getString("address_name");
			depth1 = obj.getString("region_1depth_name");
			depth2 = obj.getString("region_2depth_name");
			depth3 = obj.getString("region_3depth_name");

			// This is a single pass over the string, so a run of three spaces becomes two rather
			// than one.
			addr = addr.replace("  ", " ");			
			this.setFullName(addr);
			
			// Short name: full address without the first two region levels and spaces
			addr = addr.replace(this.depth1, "");
			// Example: with depth1 "Aa", depth2 "Bb" and full "Aa Bb Cc 1-2", the two replaces
			// leave "  Cc 1-2" and the space removal gives "Cc1-2". replace removes every
			// occurrence, so depth text that repeats later in the address is removed there too.
			addr = addr.replace(this.depth2, "");
			addr = addr.replace(" ", "");

			this.setReplaceName(addr);
		}
	}
	
	public class ObjGetDaumMapAddress
	{
		public class Item
		{
			public String formatted_address = "";
			public Double lat = 0.0;
			public Double lng = 0.0;
			
			public String depth1 = "";
			public String depth2 = "";
			public String depth3 = "";
		}
		
		private Vector<Item> mList = new Vector<Item>();
		
		public void clearList()
		{
			mList.clear();
		}
		
		public Vector<Item> getList()
		{
			return mList;
		}
		
		/**
		 * Clears the list, then parses each result's "address" entry again as an object. A missing
		 * key throws out of the method, leaving the items added for earlier results in the list.
		 */
		public void setData(JSONArray _results) throws JSONException
		{
			mList.clear();
			
			for( int i = 0; i < _results.length(); ++i )
			{
				Item item = new Item();
				
				JSONObject obj = new JSONObject(_results.getJSONObject(i).getString("address"));
				
				item.formatted_address = obj.getString("address_name");
				
				item.depth1 = obj.getString("region_1depth_name");
				item.depth2 = obj.getString("region_2depth_name");
				item.depth3 = obj.getString("region_3depth_name");
				
				// The JSON "x" value goes to lng and "y" to lat.
				item.lng = obj.getDouble("x");
				item.lat = obj.getDouble("y");
				
				mList.add(item);
			}			
		}
	}
	
	/**
	 * Keeps two independent lists: mList is filled by setData and mDaeguList by setDaeguData.
	 * clearList empties only mList, and both lists are public as well as returned by the getters.
	 */
	public class ObjGetDaumMapKeyWord
	{
		public class Item
		{
			public String formatted_address = "";
			public String place_name = "";
			public Double lat = 0.0;
			public Double lng = 0.0;
			public int nLat = 0;
			public int nLng = 0;
			
			public String Depth1 = "";
			public String Depth2 = "";
			public String Depth3 = "";
		}
		
		public Vector<Item> mList = new Vector<Item>();
		public Vector<Item> mDaeguList = new Vector<Item>();
		
		public void clearList()
		{
			mList.clear();
		}
		
		public Vector<Item> getList()
		{
			return mList;
		}
		
		public Vector<Item> getDaeguList()
		{
			return mDaeguList;
		}
		
		public void setData(JSONArray _results) throws JSONException
		{
			mList.clear();		
			
			for( int i = 0; i < _results.length(); ++i )
			{
				Item item = new Item();
				
				// Unlike ObjGetDaumMapAddress, these fields are read straight from each result
				// object, with no nested "address" entry.
				JSONObject obj = _results.getJSONObject(i);
			
				item.formatted_address = obj.getString("address_name");
				item.place_name = obj.getString("place_name");
				
				// Example: "Aa Bb Cc 12-3" splits into four parts, giving Depth1 "Aa", Depth2 "Bb"
				// and Depth3 "Cc 12-3". With "Aa Bb Cc 12 x", the fifth part is dropped and Depth3
				// becomes "Cc 12".
				String[] temp =  item.formatted_address.split(" "); 
				
				// Addresses with fewer parts stop here; the remaining depths stay as they are
				try{
					item.Depth1 = temp[0];
					item.Depth2 = temp[1];
					item.Depth3 = temp[2];;
					
					if( temp[3] != null)
						item.Depth3 += (" "+temp[3]);
				}catch (Exception e) {
					
				}
											
				// Coordinates are read after the depth parsing, so a result with too few address
				// parts is still added with its x/y values. A missing "x" or "y" key throws out of
				// setData.
				item.lng = obj.getDouble("x");
				item.lat = obj.getDouble("y");
				
				mList.add(item);
				
			}
		}
		
		/**
		 * Clears mDaeguList, then copies each object and converts its integer nLat/nLng into
		 * lat/lng through Util. Any exception is caught and logged, so nothing reaches the caller;
		 * the loop stops, and the items added before the failure remain.
		 */
		public void setDaeguData(JSONArray _results)
		{
			mDaeguList.clear();
			try 
			{
				for(int i = 0; i < _results.length(); i++)
				{
					JSONObject item = _results.getJSONObject(i);
					Log.d("SetDaeguData.item", "" + item.toString());
					Item tempitem = new Item();
					JsonManager.copy(item, tempitem);
					Log.d("item.nLat", "" + tempitem.nLat);
					tempitem.lat = Util.getLatitude(tempitem.nLat);
					tempitem.lng = Util.getLongitude(tempitem.nLng);
					
					Log.d("SetDaeguData.item", "" + tempitem.formatted_address);
					mDaeguList.add(tempitem);
					// This get(i) reads the item just added, because the list was cleared before
					// the loop and each pass adds exactly one item.
					Log.d("mDaeguList.get(i)", "" + mDaeguList.get(i).formatted_address);
					Log.d("SetDaeguData.length", "" + mDaeguList.size());
				}
			} 
			catch (Exception e) 
			{
				Log.d("Exception = ", "" + e.toString());
			}
		}
	}
	
	/**
	 * Each index i is one slot. mArLocateID and mArName hold the working choice; copyData
	 * snapshots them into mArSelectId and mArSelectName, which the *Select methods read. An id of
	 * 0 means the slot is empty.
	 */
	public static class ObjDestItem
	{
		public int[] mArDongID = {0, 0, 0, 0};
		public int[] mArLocateID = {0, 0, 0, 0};
		public int[] mArSelectId = {0, 0, 0, 0};
		
		public String[] mArName = {"", "", "", ""};
		public String[] mArSelectName = {"", "", "", ""};
		
		public boolean m_bUse = false;
		
		public ObjDestItem()
		{
			reset();
		}
		
		/**
		 * Copies only ids and names. mArDongID and m_bUse are left unchanged.
		 */
		public void copyData()
		{
			for( int i=0; i<DEST_TIME_COUNT; ++i )
			{
				mArSelectId[i] = mArLocateID[i];
				mArSelectName[i] = mArName[i];
			}
		}
		
		/**
		 * Returns the index of the first empty slot, or -1 when all four are used. Example: ids
		 * {5,0,7,0} give 1.
		 */
		public int getAddIdIndex()
		{
			for( int i=0; i<DEST_TIME_COUNT; ++i )
			{
				if( mArLocateID[i] == 0 )
					return i;
			}
			
			return -1;
		}
		
		/**
		 * Restores every slot to id 0 and name "" and sets m_bUse to false. The constructor calls
		 * it, so a new object starts in this same state.
		 */
		public void reset()
		{
			for( int i=0; i<DEST_TIME_COUNT; ++i )
			{
				mArDongID[i] = 0;
				mArLocateID[i] = 0;
				mArSelectId[i] = 0;
				
				mArName[i] = "";
				mArSelectName[i] = "";
			}
			
			m_bUse = false;
		}
		
		/**
		 * Joins the names of slots whose id is positive, in slot order, with commas and inside
		 * brackets. Example: ids {3,0,9,0} with names {"A","","B",""} give "[A,B]". No positive id
		 * gives "[]". Negative ids are skipped just like 0.
		 */
		public String getString()
		{
			String strResult = "";
			boolean bFrist = true;
			
			for( int i=0; i<DEST_TIME_COUNT; ++i )
			{
				if( mArLocateID[i] > 0 )
				{
					if( bFrist )
					{
						bFrist = false;
						strResult = mArName[i];
						
					}else
					{
						strResult += ","+mArName[i];
					}
				}
			}
			
			strResult = "[" + strResult + "]";
			return strResult;
		}
		
		/**
		 * Works like getString but over the snapshot arrays made by copyData. Until copyData runs
		 * after a reset, it returns "[]".
		 */
		public String getStringSelect()
		{
			String strResult = "";
			boolean bFrist = true;
			
			for( int i=0; i<DEST_TIME_COUNT; ++i )
			{
				if( mArSelectId[i] > 0 )
				{
					if( bFrist )
					{
						bFrist = false;
						strResult = mArSelectName[i];
						
					}else
					{
						strResult += ","+mArSelectName[i];
					}
				}
			}
			
			strResult = "[" + strResult + "]";
			return strResult;
		}
		
		/**
		 * Returns true at the first positive working id. bUse is never changed, so the method
		 * otherwise returns false.
		 */
		public boolean isIdUseing()
		{
			boolean bUse = false;
			
			for( int i=0; i<DEST_TIME_COUNT; ++i )
			{
				if( mArLocateID[i] > 0 )
					return true;
			}
			
			return bUse;
		}
		
		/**
		 * Checks all four slots, empty ones included, so passing 0 returns true whenever any slot
		 * is empty.
		 */
		public boolean isIdCheck( int tempId )
		{
			for( int i=0; i<DEST_TIME_COUNT; ++i )
			{
				if( mArLocateID[i] == tempId )
				{
					return true;
				}
			}
			
			return false;
		}
		
		/**
		 * Works like isIdCheck on the snapshot ids, so 0 matches any empty snapshot slot.
		 */
		public boolean isIdCheckSelect( int tempId )
		{
			for( int i=0; i<DEST_TIME_COUNT; ++i )
			{
				if( mArSelectId[i] == tempId )
				{
					return true;
				}
			}
			
			return false;
		}
	}

	public static class ObjTicket
	{
		public int nResult = 0;
		public int nTicketCount = 0;
		public int nUseCount = 0;
		public String nMsg = "";
	}
	
	public static class ObjLogin
	{
		public int ReOrderTime = 0;
		public int nServerTime = 0;
		public int nDelayLogTime = 0;
		public int nRState = 0;
		/**
		 * This is the only login field that does not start at zero, false or "": it defaults to 5.
		 */
		public int nOrderListMaxCnt = 5;
		public int nOnlyGpsAutoCall = 0;
		public boolean bOrderUse = false;
		public boolean bLogin = false;
		public boolean bAttend = false;
		public boolean bPrepareWork = false;
		public String AccName = "";
		public String Title = "";
		public String Body = "";
		public int nGapTime = 0;
		public int nBohumKind = 0;
		public int nPolicyPopup = 0;
		public int nProgramFee = 0;
		public boolean bRiderStateChange = false;
	}
	
	public static class ObjNotice
	{
		public int m_ID = 0;
		public int m_Type = 0;
		public String m_Title = "";
		public String m_Date = "";
		public String m_Body = "";
	}
	
	public static class ObjBoard
	{
		public int m_ID = 0;
		public int m_Type = 0;
		public int m_Mode = 0;
		public String m_Title = "";
		public String m_Name = "";
		public String m_Body = "";
	}
	
	public static class ObjOrder
	{
		public int OrderID = 0;
		public String SMemo = "";
		public String DMemo = "";
		public String CMemo = "";
		public int State = 0;
		public boolean bCaba = false;
		public int X = 0;
		public int Y = 0;
		public int Locate = 0;
		public int OrderInfo = 0;
		public int DestID = 0;
		public int CType = 0;
		public int Cost = 0;
		public int CostCoAdd = 0;
		public int CostCuAdd = 0;
		public int Receipts = 0;
		public float Distance = 0.0f;
		public boolean bOutsider = false;
		public boolean bFreeCall = false;
		public int Cupontype = 0;
		public int CoID = 0;
		public int TakSong = 0;
		public int PercentFee = 0;
	}
	
	public static class ObjDetail
	{
		public int OrderID = 0;
		public int State = 0;
		public int CType = 0;
		public int Cost = 0;
		public int Receipts = 0;
		public int PosX = 0;
		public int PosY = 0;
		public int Locate = 0;
		public int OrderInfo = 0;
		public int AppCustomer = 0;
		public int AppDistance = 0;
		public int DoneTimeCheck = 0;
		public int BaechaType = 0;
		public int DestID = 0;
		public int Distance = 0;
		public int CuponType = 0;
		public int Credit = 0;
		public int CostCoAdd = 0;
		public int CostCuAdd = 0;
		public int CoID = 0;
		public int Taksong = 0;
		public int nPopup = 0;
		public int nUseMile = 0;
		public int PercentFee = 0;
		
		public String SMemo = "";
		public String DMemo = "";
		public String CoName = "";
		public String CallWhen = "";
		public String CallTime = "";
		public String GroupName = "";
		public String CallNum = "";
		public String CuName = "";
		public String SPre = "";
		public String SRemark = "";
		public String Remark = "";
		public String AccTime = "";
		public String CardPhrase = "";
		public String Type = "";
		
		public boolean  bMy = false;
		public boolean  bCaba = false;
		public boolean  bCostUpdate = false;
		
		public int nBaechaType = 0;
		public int DPosX = 0;
		public int DPosY = 0;
	}
	
	public static class ObjOrderCount
	{
		public int nAccept = 0;
		public int nRequest = 0;
		public int nMisu = 0;
		public int nTemp = 0;
	}
	
	public static class ObjLocate
	{
		public boolean bAutoCall = false;
		public boolean bViewCall = false;
		public boolean bSearch = false;
		public int nID = 0;
		
		public int nX = 0;
		public int nY = 0;
		public int nOrderSuDongRadius = 0;
		public int nOrderAutoRadius = 0;
		public int nSupportSuDongRadius = 0;
		public int nSupportAutoRadius = 0;
		public int nGID = 0;
		
		public String Search = "";
		public String Name = "";
	}
	
	public static class ObjMemo
	{
		public String Title = "";
		public String Date = "";
		public String Body = "";
		public boolean bInsert = false;
	}
	
	public static class ObjSaveNotice
	{
		public int m_ViewType = 0;
		public int m_SortType = 0;
	}
	
	/**
	 * ObjCabaSite and ObjMapSearchSite have the same shape, but each declares its own nested Item,
	 * so their lists can't be assigned to each other.
	 */
	public static class ObjCabaSite
	{
		public boolean bInsert = false;
		public Vector<Item> list = new Vector<Item>();
		
		public static class Item
		{
			public String Name = "";
			public String Url = "";
		}
	}
	
	public static class ObjMapSearchSite
	{
		public boolean bInsert = false;
		public Vector<Item> list = new Vector<Item>();
		
		public static class Item
		{
			public String Name = "";
			public String Url = "";
		}
	}
	
	/**
	 * ObjKB_URL_DESIGN and ObjKB_URL have identical fields but are distinct types; they back the
	 * KB_URL_ITEM_DESIGN and KB_URL_ITEM fields.
	 */
	public static class ObjKB_URL_DESIGN
	{
		public String Token = "";
		public String URL = "";
		public String driver_id = "";
		public String proxy_code = "";
	}
	
	public static class ObjKB_URL
	{
		public String Token = "";
		public String URL = "";
		public String driver_id = "";
		public String proxy_code = "";
	}
	
	public static class ObjGu
	{
		public int m_ID = 0;
		public String m_Name = "";
		
		public int m_OrderCnt = 0;
	}
	
	public static class ObjArea
	{
		public int m_ID = 0;
		public int m_X = 0;
		public int m_Y = 0;
		public String m_Name = "";
	}
	
	public static class ObjCancel
	{
		public int Id = 0;
		public String Name = "";
	}
	
	public static class ObjPayment
	{
		public int Id = 0;
		public String Name = "";
	}
	
	public static class ObjAppPackage
	{
		public int Id = 0;
		public String Package = "";
		public int ActTypeCD = 0;
	}
	
	public static class ObjMoney
	{
		public int ItemID = 0;
		public int Money = 0;
		
		public boolean bChecked = false;
		
		public String Name = "";
		public String Date = "";
		public String Memo = ""; 
	}
	
	public static class ObjTongjang
	{
		public int m_Param1 = 0;
		public int m_Param2 = 0;
		public int m_Param3 = 0;
		public int m_Param4 = 0;
		public String m_Date = "";
		public String m_Memo = "";
	}
	
	public static class ObjTongjangHistory
	{
		public int Price = 0;
		public int SumCoin = 0;
		public String Memo = "";
	}
	
	public static class ObjOrderHistory
	{
		public int Cost = 0;
		public String Dep = "";
		public String Arr = "";
		public String State = "";
	}
	
	public static class ObjRiderHistory
	{
		public int RiderCash = 0;
		public int OrderCnt = 0;
		public int CostSum = 0;
		public int InPutAmount = 0;
		public int Profit = 0;
		public int Fee = 0;
		public int Server = 0;
	}
	
	/**
	 * This is the type behind the ListRiderHistory field. Besides ObjRiderHistory's counters, it
	 * adds the rider's name and number and two fee values, and names the cash field Cash instead
	 * of RiderCash.
	 */
	public static class ObjRiderHistroy
	{
		public int Cash = 0;
		public int OrderCnt = 0;
		public int CostSum = 0;
		public int InPutAmount = 0;
		public int Profit = 0;
		public int Fee = 0;
		public int Server = 0;
		public String RiderName = "";
		public int RiderNum = 0;
		
		public int EBohumFee = 0;	
		public int IABohumFee = 0;	
	}
	
	public static class ObjPrice
	{
		public int Cost = 0;
		public String Start = "";
		public String Dest = "";
	}
	
	public static class GeoPoint
	{
		public GeoPoint(int latitude, int longitude) { throw new RuntimeException("stub"); }
	    public int getLatitudeE6() { throw new RuntimeException("stub"); }
	    public int getLongitudeE6() { throw new RuntimeException("stub"); }
	    @Override
	    public String toString() { throw new RuntimeException("stub"); }
	    @Override
	    public boolean equals(Object o) { throw new RuntimeException("stub"); }
	    @Override
	    public int hashCode() { throw new RuntimeException("stub"); }
	}
	
	public static class ObjShuttle
	{
		public String Name = "";
		public String Memo = "";
		public double Lon = 0.0;
		public double Lat = 0.0;
		
		public GeoPoint getGeoPoint()
		{
			// Returns null when either coordinate is exactly 0.0. Otherwise it scales degrees by
			// one million and truncates to int, latitude first. Example: Lat 35.5 becomes
			// 35500000.
			if( ( Lon != 0.0 ) && ( Lat != 0.0 ) )
				return new GeoPoint((int)(Lat*1000000), (int)(Lon*1000000));
			
			return null;
		}
	}
	
	/**
	 * Holds a reference to an Android View; it stays null until a View is assigned.
	 */
	public static class ObjBaechaAlert
	{
		public View m_View = null;
	}
	
	/**
	 * Coordinates are kept as strings, not doubles. The list field holds further
	 * ObjFavoritesLocation objects of this same type and starts empty.
	 */
	public static class ObjFavoritesLocation
	{
		public int m_id	= 0;
		public String m_favorites_address = "";
		public String m_favorites_keyword = ""; 
		
		public String m_favorites_lat = "";
		public String m_favorites_lon = "";
		public int m_favorites_count = 0;
		
		public String m_favorites_depth1 = "";
		public String m_favorites_depth2 = "";
		public String m_favorites_depth3 = "";
		
		public Vector<ObjFavoritesLocation> list = new Vector<ObjFavoritesLocation>();
		
		public ObjFavoritesLocation()
		{
		}
		
		/**
		 * Sets the id, address, coordinates and count. The keyword and depth fields keep their ""
		 * defaults, and list stays empty.
		 */
		public ObjFavoritesLocation(int _id, int dbVersion, String _favorites_address, String _favorites_lat, String _favorites_lon, int _favorites_count)
		{
			m_id	=  _id;
			m_favorites_address		=   _favorites_address;
			m_favorites_lat 		=	_favorites_lat;
			m_favorites_lon			=	_favorites_lon;
			m_favorites_count		=	_favorites_count;
		}
	}
}
