/*
 * Stand-in for the Kakao SDK (v2-navi), which no registry here serves: only the members that
 * the app calls, written from its callers.
 */
package com.kakao.sdk.navi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.kakao.sdk.navi.model.Location;
import com.kakao.sdk.navi.model.NaviOption;

/** Tells whether Kakao Navi is installed and builds the intent that starts its route guidance. */
public final class NaviClient {
    public static final String NAVI_PACKAGE = "com.locnall.KimGiSa";
    private static final NaviClient INSTANCE = new NaviClient();

    public static NaviClient getInstance() {
        return INSTANCE;
    }

    public boolean isKakaoNaviInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(NAVI_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A VIEW intent for Kakao Navi carrying the destination's name, x (longitude), y (latitude) and coordinate type. */
    public Intent navigateIntent(Location destination, NaviOption option) {
        Uri uri = new Uri.Builder().scheme("kakaonavi").authority("navigate")
                .appendQueryParameter("name", destination.name)
                .appendQueryParameter("x", destination.x)
                .appendQueryParameter("y", destination.y)
                .appendQueryParameter("coord_type", option.coordType.name().toLowerCase())
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(NAVI_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
