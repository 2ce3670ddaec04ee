/*
 * Stand-in for the Kakao SDK (v2-common), which no registry here serves: only the members that
 * the app calls, written from its callers.
 */
package com.kakao.sdk.common;

import android.content.Context;

/** The SDK's start; the app reads nothing of what it keeps, so the stand-in keeps nothing. */
public final class KakaoSdk {
    private KakaoSdk() {
    }

    public static void init(Context context, String key) {
    }
}
