/*
 * Binds orders to rows that show a state icon and label plus two memo lines, with colors chosen
 * from the ActivityOrder theme and the shared data's Ticket result. Tapping a row first stores the
 * order as DataManager's Done entry and marks Detail as the user's own. It then sends a detail
 * command with the order id through the activity's sender, so Done is already set when the command
 * goes out.
 */
package ddriver.qtec.com.dsarang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ddriver.qtec.com.dsarang.ActivityOrder;
import ddriver.qtec.com.dsarang.AppResources;
import ddriver.qtec.com.dsarang.common.Protocol;
import ddriver.qtec.com.dsarang.manager.DataManager;

/**
 * 완료주문 대기/진행 리스트의 컨트롤을 관리
 */
public class AdapterDoneList extends ArrayAdapter<DataManager.ObjOrder>
{
    // 컨트롤 리소스 아이디를 별도로 저장관리하여 관리한다(인플레이션에서 발생한 2차적 코드가 발생함을 방지함)  
    public static class ViewItem
    {
        TextView tv_state;
        TextView tv_text1;
        TextView tv_text2;
        ImageView img_state;
        LinearLayout lay_done;

        private ViewItem() {}
    }

    /**
     * Cast from the constructor's context because getView reads its mConfig theme, resources and
     * mSend, so the adapter must be created from ActivityOrder.
     */
    private ActivityOrder mContext = null;
    /**
     * Passed in rather than fetched. The click handler writes Done and Detail on this same object,
     * and the border choice reads its Ticket.
     */
    private DataManager mData = null;
    private final LayoutInflater mLayoutInflater;

    public AdapterDoneList(Context context, DataManager data)
    {
        super(context, 0);
        this.mContext = (ActivityOrder)context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mData = data;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewItem viewItem;
        
        if(convertView == null)
        {
            convertView = mLayoutInflater.inflate(AppResources.layout.item_done, parent, false);
            viewItem = new ViewItem();
            viewItem.tv_state = (TextView) convertView.findViewById(AppResources.id.tv_item_done_state);
            viewItem.tv_text1 = (TextView) convertView.findViewById(AppResources.id.tv_item_done_smemo);
            viewItem.tv_text2 = (TextView) convertView.findViewById(AppResources.id.tv_item_done_dmemo);

            viewItem.lay_done = (LinearLayout)convertView.findViewById(AppResources.id.lay_item_done);
            viewItem.img_state = (ImageView)convertView.findViewById(AppResources.id.img_done_state);

            convertView.setTag(viewItem);
        }
        else
        {
            viewItem = (ViewItem)convertView.getTag();
        }
        
        final DataManager.ObjOrder done = this.getItem(position);

        // Stays 0 unless the state is unknown. Passing 0 to setBackgroundResource clears the row
        // layout's background.
        int Background_Color = 0;
        int Border_Color1 = 0;
        int Border_Color0 = 0;

        // A positive Ticket.nResult gives both colors the same Border0 value, so the rows stop
        // alternating. Zero or a negative result keeps distinct odd and even colors, as in the
        // other lists.
        if(this.mData.Ticket.nResult > 0)
        {
            if(this.mContext.mConfig.nTheme == 0)
            {
                Border_Color1 = AppResources.color.Order_List_Border0_Theme_00;
                Border_Color0 = AppResources.color.Order_List_Border0_Theme_00;
            }
            else
            {
                Border_Color1 = AppResources.color.Order_List_Border0_Theme_01;
                Border_Color0 = AppResources.color.Order_List_Border0_Theme_01;
            }
        }
        else
        {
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
        }

        // Theme 0 uses its own color for the state label, and any other theme uses white.
        int text1ColorResId = (this.mContext.mConfig.nTheme == 0)
                ? AppResources.color.Order_Done_List_Txt_00 : AppResources.color.white;

        viewItem.tv_state.setTextColor(this.mContext.getResources().getColor(text1ColorResId));

        int textColorResId = (this.mContext.mConfig.nTheme == 0)
                ? AppResources.color.Order_Memo_Text_Theme_00 : AppResources.color.Order_Memo_Text_Theme_01;
        viewItem.tv_text1.setTextColor(this.mContext.getResources().getColor(textColorResId));

        int memoColorResId = (this.mContext.mConfig.nTheme == 0)
                ? AppResources.color.Order_Dmemo_Text_Theme : AppResources.color.Order_Dmemo_Text_Theme2;
        viewItem.tv_text2.setTextColor(this.mContext.getResources().getColor(memoColorResId));
        
        // Odd positions take Border_Color1 and even positions take Border_Color0. With a positive
        // Ticket.nResult the two are the same color.
        if(position % 2 > 0)
        {
            convertView.setBackgroundResource(Border_Color1);
        }
        else
        {
            convertView.setBackgroundResource(Border_Color0);
        }
        
        // Empty by default, so an unknown state shows no label.
        String State = "";
        
        // State codes 3 to 7 each set an icon and a label. Any other code clears the icon and the
        // label, and shows the help drawable behind the row.
        switch(done.State)
        {
        case 3:
        {
            viewItem.img_state.setBackgroundResource(AppResources.drawable.ic_state_00);
            State = "\uBC30\uCC28";
            break;
        }
        case 4:
        {
            viewItem.img_state.setBackgroundResource(AppResources.drawable.ic_state_01);
            State = "\uC9C4\uD589";
            break;
        }
        case 5:
        {
            viewItem.img_state.setBackgroundResource(AppResources.drawable.ic_state_02);
            State = "\uB300\uAE30";
            break;
        }
        case 6:
        {
            viewItem.img_state.setBackgroundResource(AppResources.drawable.ic_state_04);
            State = "\uC644\uB8CC";
            break;
        }
        case 7:
        {
            viewItem.img_state.setBackgroundResource(AppResources.drawable.ic_state_03);
            State = "\uCDE8\uC18C";
            break;
        }
        default:
        {
            // 알 수 없는 상태는 항목 배경에 도움말 아이콘을 표시
            viewItem.img_state.setBackgroundResource(0);
            Background_Color = android.R.drawable.ic_menu_help;
            break;
        }
        }

        // Applied on every bind, so a recycled row that once showed the help drawable is cleared
        // when its new order has a known state.
        viewItem.lay_done.setBackgroundResource(Background_Color);
        
        viewItem.tv_state.setText(State);
        
        String tmp_sMemo = this.mContext.getString(AppResources.string.label_done_list_smemo, done.SMemo);
        String tmp_dMemo = this.mContext.getString(AppResources.string.label_done_list_dmemo, done.DMemo);
        
        viewItem.tv_text1.setText(done.SMemo);
        viewItem.tv_text2.setText(done.DMemo);
        
        // A new listener is attached on each bind so that it captures this position's order.
        // Reusing the old listener would act on whichever order the recycled row showed before.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Done must be set before the send, because the order id in the command is read
                // back from mData.Done.
                mData.Done = done;
                mData.Detail.bMy = true;

                mContext.mSend.sendCmd(Protocol.CMD_O_DETAIL, mData.Done.OrderID, 0);
            }
        });

        return convertView;
    }//end of getView()

}//end of AdapterDoneList
