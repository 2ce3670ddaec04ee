/*
 * Update notice shown as a dialog over a dim of 0.8, with three buttons whose actions come
 * entirely from the caller. The constructor stores the listeners and onCreate attaches them once
 * the layout is inflated. Back is ignored, so the dialog can only be closed through whatever the
 * listeners do.
 */
package ddriver.qtec.com.dsarang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import ddriver.qtec.com.dsarang.AppResources;
import ddriver.qtec.com.dsarang.manager.AppManager;

public class DialogUpdateNotice extends Dialog {
	AppManager mApp = AppManager.getInstance();
	private View.OnClickListener mLeftClickListener;
	private View.OnClickListener mMiddleClickListener;
	private View.OnClickListener mRightClickListener;

	public DialogUpdateNotice(Context context, View.OnClickListener leftListener, View.OnClickListener middleListener, View.OnClickListener rightListener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mLeftClickListener = leftListener;
		mMiddleClickListener = middleListener;
		mRightClickListener = rightListener;
	}
	
	/**
	 * Overridden empty so the back key neither cancels nor dismisses this dialog.
	 */
	@Override
	public void onBackPressed() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// FLAG_DIM_BEHIND with dimAmount 0.8 darkens the screen behind the dialog to 80 percent.
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.8f;
		getWindow().setAttributes(lpWindow);

		setContentView(AppResources.layout.dialog_update_notice);
		// The constructor's left, middle and right listeners map to the play, url and close
		// buttons in that order. Swapping arguments at a call site swaps the button actions.
		findViewById(AppResources.id.btn_dlg_play).setOnClickListener(mLeftClickListener);
		findViewById(AppResources.id.btn_dlg_url).setOnClickListener(mMiddleClickListener);
		findViewById(AppResources.id.btn_dlg_close).setOnClickListener(mRightClickListener);

	}
}
