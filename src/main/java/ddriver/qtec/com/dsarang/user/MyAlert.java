/*
 * Builds and shows dialogs with a single confirm button through AlertDialog.Builder. The overloads
 * differ only in whether title and message come from resource ids or text, whether an icon is set,
 * and whether the dialog can be cancelled.
 */
package ddriver.qtec.com.dsarang.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MyAlert {
	/**
	 * Label of the one positive button that every overload adds; the given listener runs when it
	 * is pressed.
	 */
	private static final String POSITIVE_BUTTON_TEXT = "확인";
	private MyAlert() {

	}

	public static void showAlert(Context context, int titleResId, int messageResId, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context).setTitle(titleResId).setMessage(messageResId).setPositiveButton(POSITIVE_BUTTON_TEXT, listener).create().show();
	}

	public static void showAlert(Context context, int titleResId, int messageResId, DialogInterface.OnClickListener listener, boolean bCancel) {
		new AlertDialog.Builder(context)
				.setTitle(titleResId)
				.setMessage(messageResId)
				.setPositiveButton(POSITIVE_BUTTON_TEXT, listener)
				.setCancelable(bCancel)
				.create().show();
	}

	/**
	 * Unlike the resource-id overloads, this one makes the dialog non-cancelable, so only the
	 * button closes it.
	 */
	public static void showAlert(Context context, CharSequence title, CharSequence message, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(POSITIVE_BUTTON_TEXT, listener).setCancelable(false).create().show();
	}

	public static void showAlert(Context context, int titleResId, int messageResId, int iconResId, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context).setTitle(titleResId).setMessage(messageResId).setIcon(iconResId) .setPositiveButton(POSITIVE_BUTTON_TEXT, listener).create().show();
	}
}
