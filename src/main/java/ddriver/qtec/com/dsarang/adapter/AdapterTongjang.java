/*
 * Binds each summary row and wires its tap. Each tap first folds the row's date into the shared
 * mApp.m_Date string, then asks mApp to switch to ActivityOrderHistory when the report type is 2,
 * or to ActivityTongjangHistory otherwise. Recycled views keep a ViewItem holder in their tag, and
 * every bind rewrites colors, texts and the click listener, so nothing from a row's previous item
 * survives except column visibility.
 */
package ddriver.qtec.com.dsarang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ddriver.qtec.com.dsarang.ActivityOrderHistory;
import ddriver.qtec.com.dsarang.ActivityRiderReport;
import ddriver.qtec.com.dsarang.BaseActivity;
import ddriver.qtec.com.dsarang.ActivityTongjangHistory;
import ddriver.qtec.com.dsarang.R;
import ddriver.qtec.com.dsarang.manager.DataManager;
import ddriver.qtec.com.dsarang.util.Util;

/**
 * Rows for the rider report summary and the ledger; mConfig.nTheme, and in the report its Type,
 * drive how each row looks.
 */
public class AdapterTongjang extends ArrayAdapter<DataManager.ObjTongjang>
{
	private BaseActivity mContext = null;

	public static class ViewItem
	{
		private TextView tv_text1;
		private TextView tv_text2;
		private TextView tv_text3;
		private TextView tv_text4;
		private TextView tv_text5;
		private LinearLayout lay_item_tongjang;
		private ImageView m_img_arrow;

		private ViewItem() {}
	}

	private final LayoutInflater mLayoutInflater;
	public AdapterTongjang(Context context)
	{
		super(context, 0);

		mLayoutInflater = LayoutInflater.from(context);
		// Casting to BaseActivity supplies mConfig and mApp, which getView and the click handler
		// read; any other context throws ClassCastException.
		mContext = (BaseActivity) context;
	}

	/** The report's list type; the ledger of ActivityTongjangList is type 0. */
	private int type()
	{
		return mContext instanceof ActivityRiderReport ? ((ActivityRiderReport) mContext).Type : 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final ViewItem holder;
		if(convertView == null)
		{
			convertView = mLayoutInflater.inflate(R.layout.item_tongjang, parent, false);
			holder = new ViewItem();

			holder.tv_text1 = (TextView)convertView.findViewById(R.id.tv_item_date);
			holder.tv_text2 = (TextView)convertView.findViewById(R.id.tv_item_column1);
			holder.tv_text3 = (TextView)convertView.findViewById(R.id.tv_item_column2);
			holder.tv_text4 = (TextView)convertView.findViewById(R.id.tv_item_column3);
			holder.tv_text5 = (TextView)convertView.findViewById(R.id.tv_item_column4);
			holder.lay_item_tongjang = (LinearLayout)convertView.findViewById(R.id.lay_item_tongjang);
			holder.m_img_arrow = (ImageView)convertView.findViewById(R.id.img_arrow);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewItem)convertView.getTag();
		}

		// color1 goes on odd positions and color2 on even ones, so position 3 gets color1 and
		// position 4 gets color2.
		int color1 = (mContext.mConfig.nTheme == 0?R.color.Order_List_Border1_Theme_00:R.color.Order_List_Border1_Theme_01);
		int color2 = (mContext.mConfig.nTheme == 0?R.color.Order_List_Border0_Theme_00:R.color.Order_List_Border0_Theme_01);
		// Text colors are reset on every bind because the type 2 branch may turn tv_text2 red;
		// without this reset the red would stay on a recycled row showing another item.
		holder.tv_text1.setTextColor(mContext.getResources().getColor(mContext.mConfig.nTheme == 0?R.color.black:R.color.white));
		holder.tv_text2.setTextColor(mContext.getResources().getColor(mContext.mConfig.nTheme == 0?R.color.black:R.color.white));
		holder.tv_text3.setTextColor(mContext.getResources().getColor(mContext.mConfig.nTheme == 0?R.color.black:R.color.white));
		holder.tv_text4.setTextColor(mContext.getResources().getColor(mContext.mConfig.nTheme == 0?R.color.black:R.color.white));
		holder.tv_text5.setTextColor(mContext.getResources().getColor(mContext.mConfig.nTheme == 0?R.color.black:R.color.white));

		// alternate row backgrounds
		if((position % 2)>0)
			convertView.setBackgroundResource(color1);
		else
			convertView.setBackgroundResource(color2);

		final DataManager.ObjTongjang item;
		item = getItem(position);

		String text1 = null;
		String text2 = null;
		String text3 = null;

		// Type 2 lists completed orders, any other type lists deposits/withdrawals
		if(type() == 2)
		{
			text1 = item.m_Date;
			// Here m_Param1 is the completed count and goes through Util.formatMoney, while the
			// amount is m_Memo shown as given.
			text2 = "완료 : " + Util.formatMoney(item.m_Param1) + " 건";
			text3 = "금액 : " + item.m_Memo +" 원";
			if(item.m_Param1 < 0)
				holder.tv_text2.setTextColor(Color.RED);

			holder.m_img_arrow.setVisibility(View.VISIBLE);
		}
		else
		{
			text1 = item.m_Date;
			// In this branch m_Param2 is the count and m_Param1 the amount, the reverse of the
			// type 2 branch, and both are shown unformatted.
			text2 = "입출건수 : " + item.m_Param2 +" 건";
			text3 = "입출금액 : " + item.m_Param1 +" 원";
			holder.m_img_arrow.setVisibility(View.VISIBLE);
		}
		// A new listener is set on each bind so it captures this position's item; reusing an older
		// one would open the date of whatever row the view showed before.
		holder.lay_item_tongjang.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// append the row's date to the stored date prefix, without dots
				if(!mContext.mApp.b_Date)
				{
					// The row date is concatenated onto whatever m_Date already holds, and then
					// all dots are removed. For example, "7" plus "12.3" becomes "7123".
					mContext.mApp.m_Date += item.m_Date;
					mContext.mApp.m_Date = mContext.mApp.m_Date.replace(".", "");
				}
				else
				{
					// With b_Date set, a row date above 1200 once its dots are removed keeps the
					// prefix as it is. Otherwise the prefix is parsed and incremented before
					// appending, so prefix "24" with row "05.01" (501) becomes "25" and then
					// "250501". Integer.parseInt throws NumberFormatException on either string if
					// it is not a plain integer.
					if(Integer.parseInt(item.m_Date.replace(".", "")) > 1200)
					{
					}
					else
					{
						int value = Integer.parseInt(mContext.mApp.m_Date)+1;
						mContext.mApp.m_Date = "" + value;
					}

					mContext.mApp.m_Date += item.m_Date;
					mContext.mApp.m_Date = mContext.mApp.m_Date.replace(".", "");
				}


				// type() is read again at tap time, so the target screen follows the report's Type
				// at that moment rather than at bind time.
				mContext.mApp.onActivityChange(type() == 2 ? ActivityOrderHistory.class : ActivityTongjangHistory.class);
			}
		});

		holder.tv_text1.setText(text1);
		holder.tv_text2.setText(text2);
		holder.tv_text3.setText(text3);
		// Columns 4 and 5 are cleared on every bind, so only three columns carry text in either
		// type.
		holder.tv_text4.setText(null);
		holder.tv_text5.setText(null);

		if(type() != 2)
		{
			// Only non-type-2 rows hide these columns; the type 2 branch leaves their visibility
			// as it finds it.
			holder.tv_text4.setVisibility(View.GONE);
			holder.tv_text5.setVisibility(View.GONE);
		}

		return convertView;
	}

}
