/*
 * Generic ArrayAdapter base that keeps its constructor context and a LayoutInflater built from it,
 * exposing both so subclasses can inflate their own rows.
 */
package ddriver.qtec.com.dsarang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

public class MyArrayAdapter<T> extends ArrayAdapter<T>
{

	private final Context mContext;
	private final LayoutInflater mLayoutInflater;

	public MyArrayAdapter(Context context)
	{
		super(context, 0);

		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public Context getContext()
	{
		// Returns the stored constructor context instead of the superclass's copy.
		return mContext;
	}
	public LayoutInflater getFlater()
	{
		return mLayoutInflater;
	}

}
