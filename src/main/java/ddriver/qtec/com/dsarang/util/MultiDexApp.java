/*
 * Application class that installs MultiDex, keeps a static reference to itself, and counts started
 * activities to tell when the whole app leaves or returns to the foreground. On those changes it
 * shows or hides the floating button of the background service. That service is looked up from
 * AppManager when first needed and then cached. getInstance returns null until onCreate has run.
 */
package ddriver.qtec.com.dsarang.util;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import ddriver.qtec.com.dsarang.manager.AppManager;
import ddriver.qtec.com.dsarang.service.BackgroundService;

public class MultiDexApp extends MultiDexApplication {
	private static MultiDexApp instance;
	/**
	 * Number of activities currently between onActivityStarted and onActivityStopped; 0 means no
	 * activity is visible.
	 */
	private int activityReferences = 0;
	/**
	 * Recorded at each stop, so a stop and restart caused by rotation or another configuration
	 * change is not treated as leaving the app.
	 */
	private boolean isActivityChangingConfigurations = false;
	private BackgroundService mService = null;
	private AppManager mApp = null;

	public static MultiDexApp getInstance() {
		return instance;
	}

	/**
	 * 최상단 activity가 종료(onStop()) 되었을때
	 * 백그라운드 서비스의 filoating 버튼을 보이게 한다
	 */
	private void onAppBackgrounded() {
		if (mService == null) {
			// The service is cached after the first non-null answer; while the answer is null, the
			// lookup repeats on every transition.
			mService = mApp.getService();
		}
		if (mService != null) {
			mService.setFloatingButtonVisibility(true);
		}
	}

	/**
	 * 최상단 activity가 시작(onStart()) 되었을때
	 * 백그라운드 서비스의 filoating 버튼을 안보이게 한다
	 */
	private void onAppForegrounded() {
		if (mService == null) {
			mService = mApp.getService();
		}
		if (mService != null) {
			mService.setFloatingButtonVisibility(false);
		}
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		mApp = AppManager.getInstance();
		/**
		 * Activity의 주기를 모니터링하기 위한 로직
		 */
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

			@Override
			public void onActivityDestroyed(Activity activity) { }

			@Override
			public void onActivityPaused(Activity activity) { }

			@Override
			public void onActivityResumed(Activity activity) { }

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

			@Override
			public void onActivityStarted(Activity activity) {
				if (++activityReferences == 1 && !isActivityChangingConfigurations) {
					onAppForegrounded();
				}
			}

			@Override
			public void onActivityStopped(Activity activity) {
				activityReferences--;
				isActivityChangingConfigurations = activity.isChangingConfigurations();
				if (activityReferences == 0 && !isActivityChangingConfigurations) {
					onAppBackgrounded();
				}
			}
		});
	}
}
