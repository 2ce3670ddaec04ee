/*
 * Binds keyword search results to the shared map row layout for ActivityAddrSearch, with the place
 * name on the main line and the formatted address on the secondary line. Tapping a row passes the
 * latitude, longitude, address, place name and three depth values to the activity.
 */
package ddriver.qtec.com.dsarang.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ddriver.qtec.com.dsarang.ActivityAddrSearch;
import ddriver.qtec.com.dsarang.AppResources;
import ddriver.qtec.com.dsarang.manager.AppManager;
import ddriver.qtec.com.dsarang.manager.DataManager;

/**
 * 다음맵 키워드 검색 결과가 담긴 리스트 관리
 */
public class AdapterMapKeyWord extends MyArrayAdapter<DataManager.ObjGetDaumMapKeyWord.Item>
{
	ActivityAddrSearch m_Context = null;
	AppManager m_app_mgr = null;
	
	public AdapterMapKeyWord(Activity context, AppManager app_mgr)
	{
		super(context);
		
		this.m_Context = (ActivityAddrSearch)context;
		m_app_mgr = app_mgr;
	}
	
	
	public static class ViewItem
	{
		LinearLayout m_lay_item;
		TextView m_tv_addr;
		TextView m_tv_key;

		private ViewItem() {}
	}
	
	
	
	/**
	 * Returns the position as the id.
	 */
	@Override
	public long getItemId(int i)
	{
		return i;
	}
	
	@Override
	public View getView(int i, View view, ViewGroup parent)
	{
		ViewItem holder;
		
		if(view == null)
		{
			view = getFlater().inflate(AppResources.layout.item_map, parent, false);
			
			holder = new ViewItem();
			
			holder.m_lay_item = (LinearLayout)view.findViewById(AppResources.id.lay_map_item);
			holder.m_tv_addr = (TextView)view.findViewById(AppResources.id.tv_map_item_addr);
			holder.m_tv_key = (TextView)view.findViewById(AppResources.id.tv_map_item_key);
			
			view.setTag(holder);
		}
		else
		{
			holder = (ViewItem)view.getTag();
		}
			
		final DataManager.ObjGetDaumMapKeyWord.Item item = this.getItem(i);
		
		final double _x_pos = item.lng;
		final double _y_pos = item.lat;
		final String _address = item.formatted_address;
		final String _keyword = item.place_name;
		
		holder.m_lay_item.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Latitude goes before longitude, as in the address list. The place name fills the
				// keyword slot that the address list leaves empty.
				m_Context.onClickListChoice(_y_pos, _x_pos, _address,_keyword,item.Depth1,item.Depth2,item.Depth3);
			}
		});
		
		// The address view holds the place name and the key view holds the address, the reverse of
		// their names. The key line's visibility is never set here, so it keeps the layout's
		// setting.
		holder.m_tv_addr.setText(_keyword);
		holder.m_tv_key.setText(_address);
		
		return view;
	}
}
