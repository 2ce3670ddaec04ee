/*
 * Lists fare entries as striped rows, each showing a start place, a destination and a cost.
 * getView inflates item_price only when no recycled row is given and caches the three text views
 * in a ViewItem tag. It then sets the background by row parity and fills the texts from the
 * ObjPrice at that position, passing the cost through Util.formatMoney and adding the won sign.
 */
package ddriver.qtec.com.dsarang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ddriver.qtec.com.dsarang.R;
import ddriver.qtec.com.dsarang.manager.DataManager;
import ddriver.qtec.com.dsarang.util.Util;

public class AdapterPriceList extends ArrayAdapter<DataManager.ObjPrice> {
    private final LayoutInflater mLayoutInflater;

    public AdapterPriceList(Context c) {
        super(c, 0);
        mLayoutInflater = LayoutInflater.from(c);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewItem viewItem = null;

        // Child lookups happen once per inflated row; recycled rows reuse the ViewItem from their
        // tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_price, parent, false);
            viewItem = new ViewItem();

            viewItem.tv_text1 = (TextView) convertView.findViewById(R.id.tv_item_smemo);
            viewItem.tv_text2 = (TextView) convertView.findViewById(R.id.tv_item_dmemo);
            viewItem.tv_text3 = (TextView) convertView.findViewById(R.id.tv_item_price);

            convertView.setTag(viewItem);

        } else {
            viewItem = (ViewItem) convertView.getTag();
        }

        int border1 = R.color.row1;
        int border0 = R.color.row2;

        // Odd positions get row1 and even positions get row2, so position 0 is row2 and position 1
        // is row1.
        if (position % 2 > 0) { // 홀수
            convertView.setBackgroundResource(border1);
        } else { // 짝수
            convertView.setBackgroundResource(border0);
        }

        DataManager.ObjPrice obj = getItem(position);

        // list item의 내용을 설정

        viewItem.tv_text1.setText("출발:" + obj.Start);
        // Each label is a fixed prefix plus the field value, so a Dest of "X" shows as "도착:X".
        viewItem.tv_text2.setText("도착:" + obj.Dest);
        viewItem.tv_text3.setText(Util.formatMoney(obj.Cost) + "원");


        return convertView;
    }

    public static class ViewItem {
        private TextView tv_text1;
        private TextView tv_text2;
        private TextView tv_text3;

        private ViewItem() {}
    }
}
