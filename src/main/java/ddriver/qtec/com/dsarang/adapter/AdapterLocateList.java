/*
 * Binds areas to two-line rows. A name with exactly two space-separated parts is split across the
 * two lines; any other name takes the first line whole and the second line is emptied. Rows
 * alternate between two background colors by position and reuse a holder kept as the view's tag.
 */
package ddriver.qtec.com.dsarang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ddriver.qtec.com.dsarang.AppResources;
import ddriver.qtec.com.dsarang.manager.AppManager;
import ddriver.qtec.com.dsarang.manager.DataManager;

/**
 * 관할지역 리스트의 컨트롤을 관리
 */
public class AdapterLocateList extends ArrayAdapter<DataManager.ObjArea>
{
    private final LayoutInflater mLayoutInflater;
    private final AppManager mApp = AppManager.getInstance();

    public AdapterLocateList(Context context)
    {
        super(context, 0);
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * 컨트롤 리소스 아이디를 별도로 저장관리하여 관리한다(인플레이션에서 발생한 2차적 코드가 발생함을 방지함)
     */
    public static class ViewItem
    {
        private TextView tv_text1;
        private TextView tv_text2;

        private ViewItem() {}
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewItem viewItem;

        if(convertView == null)
        {
            // 아이템 아이디를 바인드함
            convertView = this.mLayoutInflater.inflate(AppResources.layout.item_locate, parent, false);

            viewItem = new ViewItem();
            viewItem.tv_text1 = (TextView)convertView.findViewById(AppResources.id.tv_item_locate);
            viewItem.tv_text2 = (TextView)convertView.findViewById(AppResources.id.tv_item_locate2);

            // 모아놓은 객체를 tag로 저장
            convertView.setTag(viewItem);
        }
        else
        {
            viewItem = (ViewItem)convertView.getTag();
        }

        int Bg_Color1 = AppResources.color.row1;
        int Bg_Color2 = AppResources.color.row2;

        // Odd positions get row1 and even positions get row2, so position 0 gives row2.
        if(position % 2 > 0)
        {
            convertView.setBackgroundResource(Bg_Color1);
        }
        else
        {
            convertView.setBackgroundResource(Bg_Color2);
        }

        DataManager.ObjArea area = this.getItem(position);

        // 아이템에 텍스트 설정
        String arry_AreaName[] = area.m_Name.split(" ");

        // For example, "X Y" puts X on the first line and Y on the second, while "X Y Z" stays
        // whole on the first line. The second line is cleared in that case so a recycled row loses
        // its old text.
        if(arry_AreaName.length == 2)
        {
            viewItem.tv_text1.setText(arry_AreaName[0]);
            viewItem.tv_text2.setText(arry_AreaName[1]);
        }
        else
        {
            viewItem.tv_text1.setText(area.m_Name);
            viewItem.tv_text2.setText("");
        }

        // Both lines are marked selected on each bind, which Android requires for a TextView
        // marquee to scroll if the layout enables one.
        viewItem.tv_text1.setSelected(true);
        viewItem.tv_text2.setSelected(true);

        // 완성된 뷰 리턴
        return convertView;
    }//end of getView()
}//end of AdapterLocateList
