/*
 * Binds address search results to the shared map row layout for ActivityAddrSearch. Each row shows
 * only the formatted address, vertically centered with the keyword line hidden. Tapping a row
 * passes the result's latitude, longitude, address, an empty keyword and its three depth values to
 * the activity.
 */
package ddriver.qtec.com.dsarang.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ddriver.qtec.com.dsarang.ActivityAddrSearch;
import ddriver.qtec.com.dsarang.AppResources;
import ddriver.qtec.com.dsarang.manager.AppManager;
import ddriver.qtec.com.dsarang.manager.DataManager;

/**
 * 다음맵 주소 검색 결과가 담긴 리스트 관리
 */
public class AdapterMapAddr extends MyArrayAdapter<DataManager.ObjGetDaumMapAddress.Item>
{
	/**
	 * Cast from the constructor's Activity, so the adapter must be built from ActivityAddrSearch.
	 */
	ActivityAddrSearch m_Context = null;
	AppManager m_app_mgr = null;
	
	public AdapterMapAddr(Activity context, AppManager app_mgr)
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
	 * Uses the position itself as the id.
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
			
		final DataManager.ObjGetDaumMapAddress.Item _item = this.getItem(i);
		
		// lng is held as x and lat as y. onClickListChoice receives y first, so latitude is passed
		// before longitude.
		final double _x_pos = _item.lng;
		final double _y_pos = _item.lat;
		final String _address = _item.formatted_address;
		
		holder.m_lay_item.setOnClickListener(new View.OnClickListener()
		{		
			@Override
			public void onClick(View v)
			{
				m_Context.onClickListChoice(_y_pos, _x_pos, _address,"",_item.depth1,_item.depth2,_item.depth3);
			}
		});
		
		holder.m_tv_addr.setText(_address);
		// Gravity and visibility are set on each bind, so every row, new or recycled, keeps the
		// single-line look.
		holder.m_tv_addr.setGravity(Gravity.CENTER_VERTICAL);
		
		holder.m_tv_key.setVisibility(View.GONE);
		
		return view;
	}
}
