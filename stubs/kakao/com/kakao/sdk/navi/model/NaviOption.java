/*
 * Stand-in for the Kakao SDK (v2-navi) route option: only what the app uses.
 */
package com.kakao.sdk.navi.model;

public final class NaviOption {
    public final CoordType coordType;

    public NaviOption(CoordType coordType) {
        this.coordType = coordType;
    }
}
