/*
 * Stand-in for the Kakao SDK (v2-common), which no registry here serves: only the members that
 * the app calls, written from its callers.
 */
package com.kakao.sdk.common;

import android.content.Context;

/** Keeps the application context and the native app key given at start. */
public final class KakaoSdk {
    public static Context applicationContext;
    public static String appKey;

    private KakaoSdk() {
    }

    public static void init(Context context, String key) {
        applicationContext = context.getApplicationContext();
        appKey = key;
    }
}
