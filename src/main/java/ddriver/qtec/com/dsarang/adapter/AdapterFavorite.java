/*
 * Binds saved favorite or recent locations to map rows for ActivityAddrSearch, optionally with a
 * delete button. Tapping a row hands the activity the entry's id, coordinates, address, keyword,
 * count plus one and its three depth fields. Tapping delete removes the entry by id through
 * AppManager's database helper and then calls the activity's onDoWhileCursorToArray.
 */
package ddriver.qtec.com.dsarang.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ddriver.qtec.com.dsarang.ActivityAddrSearch;
import ddriver.qtec.com.dsarang.AppResources;
import ddriver.qtec.com.dsarang.manager.AppManager;
import ddriver.qtec.com.dsarang.manager.DataManager;

/**
 * 즐겨찾기/최근이용  리스트의 이벤트 관리
 */
public class AdapterFavorite extends MyArrayAdapter<DataManager.ObjFavoritesLocation>
{
	/**
	 * Fixed at construction: true shows the delete button on every row and false hides it.
	 */
	boolean m_is_del = false;
	ActivityAddrSearch m_Context = null;
	AppManager m_app_mgr = null;
	
	public AdapterFavorite(Activity context, AppManager app_mgr, boolean is_del)
	{
		super(context);
		this.m_Context = (ActivityAddrSearch)context;
		m_app_mgr = app_mgr;
		m_is_del = is_del;
	}
	
	public static class ViewItem
	{	
		LinearLayout m_lay_item;
		TextView m_tv_addr;
		TextView m_tv_key;
		Button m_btn_del;

		private ViewItem() {}
	}
	
	/**
	 * Returns the position itself, so an id follows the row's place in the list, not the entry.
	 */
	@Override
	public long getItemId(int i)
	{
		return i;
	}
	
	@Override
	public View getView(final int i, View view, ViewGroup parent)
	{
		ViewItem holder = null;
		
		if(view == null)
		{
			view = getFlater().inflate(AppResources.layout.item_map, parent, false);
			
			holder = new ViewItem();
			
			holder.m_lay_item = (LinearLayout)view.findViewById(AppResources.id.lay_map_item);
			holder.m_tv_addr = (TextView)view.findViewById(AppResources.id.tv_map_item_addr);
			holder.m_tv_key = (TextView)view.findViewById(AppResources.id.tv_map_item_key);
			holder.m_btn_del = (Button)view.findViewById(AppResources.id.btn_fav_del);
			
			view.setTag(holder);
		}
		else
		{
			holder = (ViewItem)view.getTag();
		}	
			
		final DataManager.ObjFavoritesLocation _item = this.getItem(i);
		
		final int _id = _item.m_id;
		// A missing latitude or longitude becomes 0.0. A present but non-numeric string makes
		// parseDouble throw NumberFormatException.
		final double _y_pos = ((_item.m_favorites_lat != null)? Double.parseDouble(_item.m_favorites_lat):0.0);
		final double _x_pos = ((_item.m_favorites_lon != null)? Double.parseDouble(_item.m_favorites_lon):0.0);
		// Calling toString on the address and keyword requires both to be non-null, unlike the
		// coordinates, which have a null fallback.
		final String _address = _item.m_favorites_address.toString();
		final String _key = _item.m_favorites_keyword.toString();
		final int _count = _item.m_favorites_count;
		
		if(m_is_del) {
			holder.m_btn_del.setVisibility(View.VISIBLE);
		} else {
			holder.m_btn_del.setVisibility(View.GONE);
		}
		
		holder.m_lay_item.setOnClickListener(new View.OnClickListener()
		{		
			@Override
			public void onClick(View v)
			{
				// The count is passed one higher than stored, so an entry used 4 times is reported
				// as 5.
				m_Context.onClickFavAddr(_id,_y_pos, _x_pos, _address, _key,_count+1, _item.m_favorites_depth1, _item.m_favorites_depth2, _item.m_favorites_depth3);
			}
		});
		
		holder.m_btn_del.setOnClickListener(new View.OnClickListener()
		{	
			@Override
			public void onClick(View v)
			{
				// Deletes the entry by its id before calling back into the activity, so the
				// activity's follow-up already sees the deletion.
				m_app_mgr.m_db_open_helper.deleteColumn(_id);
				m_Context.onDoWhileCursorToArray();
			}
		});
		
		holder.m_tv_addr.setText(_address);
		
		// An empty keyword hides the keyword line and centers the address vertically. A non-empty
		// keyword shows that line and moves the address to the bottom. Both branches set
		// visibility and gravity because recycled rows keep their previous state.
		if(_item.m_favorites_keyword.equals(""))
		{
			holder.m_tv_key.setVisibility(View.GONE);
			
			holder.m_tv_addr.setGravity(Gravity.CENTER_VERTICAL);
		}
		else
		{
			holder.m_tv_key.setVisibility(View.VISIBLE);
			
			holder.m_tv_addr.setGravity(Gravity.BOTTOM);
		}
		
		holder.m_tv_key.setText(_item.m_favorites_keyword);
		
		return view;
	}
}
