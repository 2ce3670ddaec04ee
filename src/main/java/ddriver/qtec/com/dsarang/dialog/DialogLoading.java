/*
 * Builds a dialog with no title and no cancel, showing the custom_loading layout.
 */
package ddriver.qtec.com.dsarang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import ddriver.qtec.com.dsarang.AppResources;

/**
 * The modal loading indicator of BaseActivity.onShowLoadingProgress, in DialogProgress's manner.
 */
public class DialogLoading extends Dialog {

	public DialogLoading(Activity activity) {
		super(activity);
		// Must come before setContentView, since Android throws if a window feature is requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(AppResources.layout.custom_loading);
		setCancelable(false);
	}
}
