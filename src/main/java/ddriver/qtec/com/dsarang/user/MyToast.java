/*
 * Toast subclass that inflates a custom layout on the first setMessage call and writes text into
 * its message view. The static show helpers build a new instance for each call. show(int) cancels
 * the toast after a chosen delay by way of a Handler message.
 */
package ddriver.qtec.com.dsarang.user;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ddriver.qtec.com.dsarang.AppResources;

public class MyToast extends Toast {

	/**
	 * Any message posted to this handler cancels this toast; show(int) posts one after its delay.
	 */
	Handler	mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			cancel();
			
			super.handleMessage(msg);
		}
	};

	Context		mContext;
	TextView	mText;
	
	public  void setMessage(int resId){
		setMessage(mContext.getString(resId));
	}
	
	public  void show(int nMilSecond){
		
		show();
		
		// The toast ends when the delay runs out, whatever duration was set; for example,
		// show(1000) cancels it about one second after it is shown.
		mHandler.sendEmptyMessageDelayed(0, nMilSecond);
	}
	
	public void setMessage(CharSequence message){

		// The layout is inflated once per instance, so later calls reuse the same TextView and
		// only swap its text.
		if(mText == null){
			
			LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View 		mView = mInflater.inflate(AppResources.layout.layout_toast, null);
			mText = (TextView) mView.findViewById(AppResources.id.message);
			setView(mView);
		}
		
		mText.setText(message);
	}
	
	public static void show(Context context, CharSequence s, int duration){
		
		MyToast toast = new MyToast(context);
		toast.setMessage(s);
		toast.setDuration(duration);
		toast.show();;
	}

	public static void show(Context context, int resId, int duration){
	
		show(context, context.getResources().getText(resId), duration);
	}

	public static void show(Context context, CharSequence s){
		
		MyToast toast = new MyToast(context);
		toast.setMessage(s);
		toast.setDuration(MyToast.LENGTH_SHORT);
		
		toast.show();
	}
	
	public static void show(Context context, int resId)
	{		
		show(context, context.getResources().getText(resId));
	}
	
	public MyToast(Context context) {
		super(context);
		mContext = context;
	}
}
