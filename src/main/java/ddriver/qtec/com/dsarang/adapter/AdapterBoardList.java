/*
 * Binds board entries to list rows, each showing the entry's title on a background that alternates
 * between two colors by position. Inflated rows are reused through a holder kept as the view's
 * tag, so the child lookup runs only once for each row view.
 */
package ddriver.qtec.com.dsarang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ddriver.qtec.com.dsarang.AppResources;
import ddriver.qtec.com.dsarang.manager.DataManager;

/**
 * Board 리스트뷰의 컨트롤을 관리
 */
public class AdapterBoardList extends ArrayAdapter<DataManager.ObjBoard>
{
    /**
     * Created once from the constructor's context and used by getView only when a new row must be
     * inflated.
     */
    private final LayoutInflater mLayoutInflater;

    public AdapterBoardList(Context context)
    {
        super(context, 0);
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    // 컨트롤 리소스 아이디를 별도로 저장관리하여 관리한다(인플레이션에서 발생한 2차적 코드가 발생함을 방지함)
    public static class ViewItem
    {
        TextView tv_text;

        private ViewItem() {}
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewItem viewItem;
        
        // A null convertView means the list has no recycled row to offer, so one is inflated and
        // its holder stored as the tag. Otherwise the holder saved at that earlier inflation is
        // read back.
        if(convertView == null)
        {
            convertView = this.mLayoutInflater.inflate(AppResources.layout.item_board, parent, false);
            viewItem = new ViewItem();
            viewItem.tv_text = (TextView)convertView.findViewById(AppResources.id.tv_item_board);
            
            convertView.setTag(viewItem);
        }
        else
        {
            viewItem = (ViewItem)convertView.getTag();
        }
        
        DataManager.ObjBoard board = this.getItem(position);

        int Bg_Color1 = AppResources.color.row1;
        int Bg_Color2 = AppResources.color.row2;
        
        // Odd positions get row1 and even positions get row2, so position 3 gives 3 % 2 = 1 and
        // row1. The background is set on every call because a recycled view still carries the
        // color of its old position.
        if(position % 2 > 0)
            convertView.setBackgroundResource(Bg_Color1);
        else
            convertView.setBackgroundResource(Bg_Color2);

        viewItem.tv_text.setText(board.m_Title);

        return convertView;
    }//end of getView()
}//end of AdapterBoardList
