/*
 * Fills the rows of the monthly report list from the adapter's own item list. Each row is inflated
 * once from item_report_month, and its four text views are cached in a ViewItem holder stored as
 * the view's tag. Recycled rows reuse that holder instead of calling findViewById again.
 */
package ddriver.qtec.com.dsarang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ddriver.qtec.com.dsarang.ActivityRiderReport;
import ddriver.qtec.com.dsarang.R;
import ddriver.qtec.com.dsarang.manager.DataManager;
import ddriver.qtec.com.dsarang.util.Util;

public class AdapterReportMonth extends ArrayAdapter<DataManager.ObjMonthReport.Item>
{
	private ActivityRiderReport mContext = null;

	public static class ViewItem
	{
		private TextView tv_month;
		private TextView tv_cnt;
		private TextView tv_cost;
		private TextView tv_receipts;

		private ViewItem() {}
	}

	private final LayoutInflater mLayoutInflater;
	public AdapterReportMonth(Context context)
	{
		// Resource id 0 is passed because getView inflates its own layout, so ArrayAdapter's
		// default row view is never used.
		super(context, 0);

		mLayoutInflater = LayoutInflater.from(context);
		// The cast throws ClassCastException unless the context is an ActivityRiderReport, so this
		// adapter can only be built from that screen.
		mContext = (ActivityRiderReport) context;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final ViewItem holder;
		if(convertView == null)
		{
			convertView = mLayoutInflater.inflate(R.layout.item_report_month, parent, false);

			holder = new ViewItem();

			holder.tv_month = (TextView)convertView.findViewById(R.id.tv_month);
			holder.tv_cnt = (TextView)convertView.findViewById(R.id.tv_cnt);
			holder.tv_cost = (TextView)convertView.findViewById(R.id.tv_cost);
			// The layout id is spelled tv_receiptes, which differs from the field name, so a
			// rename must change both sides.
			holder.tv_receipts = (TextView)convertView.findViewById(R.id.tv_receiptes);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewItem)convertView.getTag();
		}
		DataManager.ObjMonthReport.Item item;
		item = getItem(position);
		holder.tv_month.setText(item.MONTH);
		// CNT is shown as a plain number, while COST and RECEIPTS go through Util.formatMoney.
		holder.tv_cnt.setText(String.valueOf(item.CNT));
		holder.tv_cost.setText(Util.formatMoney(item.COST));
		holder.tv_receipts.setText(Util.formatMoney(item.RECEIPTS));

		return convertView;
	}

}
