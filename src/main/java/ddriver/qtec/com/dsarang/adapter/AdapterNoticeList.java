/*
 * Shows notice titles in a striped list, one title per recycled row. getView inflates item_notice
 * only when no recycled row is supplied and caches its text view in a ViewItem tag. On every bind
 * it then sets the background by row parity and the title of the notice at that position.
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

public class AdapterNoticeList extends ArrayAdapter<DataManager.ObjNotice> {
    private final LayoutInflater mLayoutInflater;

    public AdapterNoticeList(Context c) {
        super(c, 0);
        mLayoutInflater = LayoutInflater.from(c);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewItem viewItem = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_notice, parent, false);
            viewItem = new ViewItem();
            viewItem.tv_text = (TextView) convertView.findViewById(R.id.tv_item_notice);
            convertView.setTag(viewItem);
        } else {
            viewItem = (ViewItem) convertView.getTag();
        }

        int row1 = R.color.row1;
        int row2 = R.color.row2;

        // Odd positions use row1 and even positions use row2, so position 3 gets row1 and position
        // 4 gets row2.
        if (position % 2 > 0) {// 홀수
            convertView.setBackgroundResource(row1);
        } else {// 짝수
            convertView.setBackgroundResource(row2);
        }

        // list item의 내용을 설정
        DataManager.ObjNotice obj = getItem(position);
        viewItem.tv_text.setText(obj.m_Title);
        // Selection is set again on every bind, because a TextView with marquee ellipsizing
        // scrolls only while it is selected.
        viewItem.tv_text.setSelected(true);
        return convertView;
    }

    public static class ViewItem {
        TextView tv_text;

        private ViewItem() {}
    }

}
