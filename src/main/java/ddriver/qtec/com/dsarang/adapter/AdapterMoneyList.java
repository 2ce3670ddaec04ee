/*
 * Binds each money-history record to a recycled list row that shows a check mark, an amount line
 * and a name and date line. The adapter relies on the hosting ActivityMoneyList for its theme
 * setting, resources and formatted strings, so the constructor must receive that activity. getView
 * reuses the ViewItem cached in a row's tag. It then resets every color, background and image on
 * each bind, because a recycled row still carries the previous record's state.
 */
package ddriver.qtec.com.dsarang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ddriver.qtec.com.dsarang.ActivityMoneyList;
import ddriver.qtec.com.dsarang.R;
import ddriver.qtec.com.dsarang.manager.DataManager;

public class AdapterMoneyList extends ArrayAdapter<DataManager.ObjMoney> {
    private final ActivityMoneyList mContext;
    private final LayoutInflater mLayoutInflater;

    /**
     * The Context is cast to ActivityMoneyList, so any other context throws ClassCastException
     * here. ArrayAdapter's own layout resource is bypassed because getView inflates item_money
     * itself.
     */
    public AdapterMoneyList(Context c) {
        super(c, 0);
        mContext = (ActivityMoneyList) c;
        mLayoutInflater = LayoutInflater.from(c);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewItem viewItem = null;
        // Child views are looked up only for a freshly inflated row; the ViewItem stored in the
        // tag spares later binds the findViewById calls.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_money, parent, false);
            viewItem = new ViewItem();
            viewItem.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
            viewItem.tv_text1 = (TextView) convertView.findViewById(R.id.tv_item_money);
            viewItem.tv_text2 = (TextView) convertView.findViewById(R.id.tv_item_accname);
            convertView.setTag(viewItem);
        } else {
            viewItem = (ViewItem) convertView.getTag();
        }

        // 테마 선택
        int border1 = (mContext.mConfig.nTheme == 0) ? R.color.Order_List_Border1_Theme_00 : R.color.Order_List_Border1_Theme_01;
        // An nTheme of 0 selects the _00 colors and any other value selects the _01 colors; the
        // text colors below follow the same rule.
        int border0 = (mContext.mConfig.nTheme == 0) ? R.color.Order_List_Border0_Theme_00 : R.color.Order_List_Border0_Theme_01;

        viewItem.tv_text1.setTextColor(mContext.getResources().getColor((mContext.mConfig.nTheme == 0) ? R.color.Order_Memo_Text_Theme_00 : R.color.Order_Memo_Text_Theme_01));
        viewItem.tv_text2.setTextColor(mContext.getResources().getColor((mContext.mConfig.nTheme == 0) ? R.color.Order_Memo_Text_Theme_00 : R.color.Order_Memo_Text_Theme_01));

        // Odd positions take border1 and even positions take border0, so rows 0, 1 and 2 get
        // border0, border1 and border0, which gives alternating stripes.
        if (position % 2 > 0) {// 홀수
            convertView.setBackgroundResource(border1);
        } else {// 짝수
            convertView.setBackgroundResource(border0);
        }
        // list item의 내용을 설정
        DataManager.ObjMoney obj = getItem(position);
        // An unchecked item clears the check a recycled row may still show.
        if (obj.bChecked) {
            viewItem.iv_check.setImageResource(R.drawable.ic_check_o);
        } else {
            viewItem.iv_check.setImageDrawable(null);
        }
        // 현금으로 충전내역 Memo항목에 추가
        String text1 = mContext.getString(R.string.label_money_item_text1, obj.Money) + "(" + obj.Memo + ")";
        String text2 = mContext.getString(R.string.label_money_item_text2, obj.Name, obj.Date);
        viewItem.tv_text1.setText(text1);
        viewItem.tv_text2.setText(text2);
        return convertView;
    }

    public static class ViewItem {
        private TextView tv_text1;
        private TextView tv_text2;
        private ImageView iv_check;

        private ViewItem() {}
    }

}
