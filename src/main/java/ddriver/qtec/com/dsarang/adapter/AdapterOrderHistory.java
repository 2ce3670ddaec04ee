/*
 * Renders past orders as list rows with state, departure, arrival and cost fields. The constructor
 * takes a context that must be an ActivityOrderHistory, since it is cast without a check. getView
 * inflates item_order_history only when no recycled row is supplied and caches the four text views
 * in a ViewItem tag. It then overwrites all four texts for the record at that position and sets no
 * background, so rows keep the layout's own styling.
 */
package ddriver.qtec.com.dsarang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ddriver.qtec.com.dsarang.ActivityOrderHistory;
import ddriver.qtec.com.dsarang.R;
import ddriver.qtec.com.dsarang.manager.DataManager;

public class AdapterOrderHistory extends ArrayAdapter<DataManager.ObjOrderHistory> {

    private ActivityOrderHistory mContext = null;
    private final LayoutInflater mLayoutInflater;

    public AdapterOrderHistory(Context context) {
        super(context, 0);
        mLayoutInflater = LayoutInflater.from(context);
        mContext = (ActivityOrderHistory) context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewItem viewItem = null;
        // Child views are looked up only for a newly inflated row; recycled rows reuse the
        // ViewItem from their tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_order_history, parent, false);
            viewItem = new ViewItem();
            viewItem.tv_order_state = (TextView) convertView.findViewById(R.id.tv_item_order_state);
            viewItem.tv_order_dep = (TextView) convertView.findViewById(R.id.tv_item_order_dep);
            viewItem.tv_order_arr = (TextView) convertView.findViewById(R.id.tv_item_order_arr);
            viewItem.tv_order_cost = (TextView) convertView.findViewById(R.id.tv_item_order_cost);
            convertView.setTag(viewItem);
        } else {
            viewItem = (ViewItem) convertView.getTag();
        }

        DataManager.ObjOrderHistory obj = getItem(position);
        viewItem.tv_order_state.setText(obj.State);
        viewItem.tv_order_dep.setText(obj.Dep);
        viewItem.tv_order_arr.setText(obj.Arr);
        // The Cost value is appended to "원" unformatted, so 15000 shows as "15000원".
        viewItem.tv_order_cost.setText(obj.Cost + "원");


        return convertView;
    }

    public static class ViewItem {
        private TextView tv_order_state;
        private TextView tv_order_dep;
        private TextView tv_order_arr;
        private TextView tv_order_cost;

        private ViewItem() {}
    }
}
