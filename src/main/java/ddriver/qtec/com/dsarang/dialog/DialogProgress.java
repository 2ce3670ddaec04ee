/*
 * Title-less dialog showing the custom progress layout. Back press cannot cancel it, so callers
 * must dismiss it themselves.
 */
package ddriver.qtec.com.dsarang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import ddriver.qtec.com.dsarang.AppResources;

public class DialogProgress extends Dialog {
	
	 public DialogProgress(Activity activity) {
		 super(activity);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(AppResources.layout.custom_progress);
	     setCancelable(false);
	  }
}
