/*
 * Stand-in for the Kakao SDK (v2-navi) destination model: only what the app uses.
 */
package com.kakao.sdk.navi.model;

public final class Location {
    public final String name;
    public final String x;
    public final String y;

    public Location(String name, String x, String y) {
        this.name = name;
        this.x = x;
        this.y = y;
    }
}
