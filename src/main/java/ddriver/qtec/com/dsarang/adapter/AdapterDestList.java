/*
 * Binds destination areas to rows with a check box. The theme in the hosting ActivityDestList's
 * config picks the alternating row colors and the text color, and DataManager's DestItem supplies
 * each row's checked state by area id. The constructor casts its context to ActivityDestList, so
 * the adapter can only be built from that activity. The DataManager singleton is fetched once in
 * the constructor and read on every bind.
 */
package ddriver.qtec.com.dsarang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import ddriver.qtec.com.dsarang.ActivityDestList;
import ddriver.qtec.com.dsarang.AppResources;
import ddriver.qtec.com.dsarang.manager.AppManager;
import ddriver.qtec.com.dsarang.manager.DataManager;

/**
 * 목적지 설정관리에 따른 리스트의 컨트롤을 관리
 */
public class AdapterDestList extends ArrayAdapter<DataManager.ObjArea>
{
    /**
     * Held as ActivityDestList rather than Context so getView can read mConfig.nTheme and the
     * activity's resources.
     */
    private ActivityDestList mContext = null;
    private final DataManager mData;
    private final AppManager mApp;
    private final LayoutInflater mLayoutInflater;

    public AdapterDestList(Context context)
    {
        super(context, 0);
        this.mContext = (ActivityDestList)context;
        this.mApp = AppManager.getInstance();
        this.mData = DataManager.getInstance();
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public static class ViewItem
    {
        private CheckBox cb_select;
        private TextView tv_text1;

        private ViewItem() {}
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewItem viewItem;

        if(convertView == null)
        {
            convertView = this.mLayoutInflater.inflate(AppResources.layout.item_dest, parent, false);
            viewItem = new ViewItem();
            viewItem.cb_select = (CheckBox)convertView.findViewById(AppResources.id.cb_item_dest);
            viewItem.tv_text1 = (TextView)convertView.findViewById(AppResources.id.tv_item_dest);
            
            convertView.setTag(viewItem);
        }
        else
        {
            viewItem = (ViewItem)convertView.getTag();
        }
        
        int Border_Color1 = 0;
        int Border_Color0 = 0;

        // Theme 0 selects the Theme_00 border pair, and any other value selects the Theme_01 pair.
        if(this.mContext.mConfig.nTheme == 0)
        {
            Border_Color1 = AppResources.color.Order_List_Border1_Theme_00;
            Border_Color0 = AppResources.color.Order_List_Border0_Theme_00;
        }
        else
        {
            Border_Color1 = AppResources.color.Order_List_Border1_Theme_01;
            Border_Color0 = AppResources.color.Order_List_Border0_Theme_01;
        }

        int textColorResId = (this.mContext.mConfig.nTheme == 0)
            ? AppResources.color.Order_Memo_Text_Theme_00
            :AppResources.color.Order_Memo_Text_Theme_01;
        viewItem.tv_text1.setTextColor(this.mContext.getResources().getColor(textColorResId));
        
        // Odd positions use Border_Color1 and even positions use Border_Color0. The background is
        // set on every call because recycled rows keep their last one.
        if(position % 2 > 0)
        {
            convertView.setBackgroundResource(Border_Color1);
        }
        else
        {
            convertView.setBackgroundResource(Border_Color0);
        }
        
        DataManager.ObjArea area = this.getItem(position);

        // A name that splits into exactly two space-separated parts shows only its first part, so
        // "A B" shows "A". A name with one part, or with three or more, is shown whole.
        String arry_AreaName[] = area.m_Name.split(" ");
        
        if(arry_AreaName.length == 2)
            viewItem.tv_text1.setText(arry_AreaName[0]);
        else
            viewItem.tv_text1.setText(area.m_Name);
        
        // The check state is read from the shared DestItem on every bind instead of being kept in
        // the row, so a recycled row never shows the previous area's check.
        boolean is_Check = this.mData.DestItem.isIdCheck(area.m_ID);
        
        viewItem.cb_select.setChecked(is_Check);

        return convertView;
    }//end of getView()
}//end of AdapterDestList
