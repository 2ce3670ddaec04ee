/*
 * Broadcast receiver that brings back the app manager's activity class, clearing any activities
 * above it in the task, with the Ticket extra set to false. An activity must already be held.
 */
package ddriver.qtec.com.dsarang.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ddriver.qtec.com.dsarang.manager.AppManager;

public class AlarmStopReceiver extends BroadcastReceiver {
	private AppManager mApp;

	@Override
	public void onReceive(Context context, Intent intent) {
        mApp = AppManager.getInstance();

		Intent i = new Intent(context, mApp.getActivity().getClass());

		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("Ticket", false);
		context.startActivity(i);
	}
}
