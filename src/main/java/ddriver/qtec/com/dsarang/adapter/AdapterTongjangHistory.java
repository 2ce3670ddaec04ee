/*
 * Binds each ObjTongjangHistory item to a row of item_tongjang_history, showing its Price, Memo
 * and SumCoin. Rows are recycled through a ViewItem holder kept in the view's tag, so findViewById
 * runs only when a row is first inflated. Items are read from the adapter's own list by position.
 */
package ddriver.qtec.com.dsarang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ddriver.qtec.com.dsarang.ActivityTongjangHistory;
import ddriver.qtec.com.dsarang.R;
import ddriver.qtec.com.dsarang.manager.DataManager;

public class AdapterTongjangHistory extends ArrayAdapter<DataManager.ObjTongjangHistory>
{
	private ActivityTongjangHistory mContext = null;

	public static class ViewItem
	{
		private TextView tv_tongjang_cost;
		private TextView tv_tongjang_memo;
		private TextView tv_tongjang_sumcoin;

		private ViewItem() {}
	}

	private final LayoutInflater mLayoutInflater;
	public AdapterTongjangHistory(Context context)
	{
		super(context, 0);

		mLayoutInflater = LayoutInflater.from(context);
		// The cast throws ClassCastException unless the adapter is created from an
		// ActivityTongjangHistory.
		mContext = (ActivityTongjangHistory) context;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final ViewItem holder;
		if(convertView == null)
		{
			convertView = mLayoutInflater.inflate(R.layout.item_tongjang_history, parent, false);
			holder = new ViewItem();

			holder.tv_tongjang_cost = (TextView)convertView.findViewById(R.id.tv_item_tongjang_cost);
			holder.tv_tongjang_memo = (TextView)convertView.findViewById(R.id.tv_item_tongjang_memo);
			holder.tv_tongjang_sumcoin = (TextView)convertView.findViewById(R.id.tv_item_tongjang_sumcoin);


			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewItem)convertView.getTag();
		}

		final DataManager.ObjTongjangHistory item;
		item = getItem(position);

		// Price and SumCoin are joined to the 원 suffix as they are, with no Util.formatMoney
		// grouping, unlike the monthly report.
		holder.tv_tongjang_cost.setText(item.Price+"원");
		// Memo is set directly, so a null Memo leaves the text view empty.
		holder.tv_tongjang_memo.setText(item.Memo);
		holder.tv_tongjang_sumcoin.setText(item.SumCoin+"원");

		return convertView;
	}

}
