/*
 * Stand-in for the Kakao SDK (v2-navi) coordinate types.
 */
package com.kakao.sdk.navi.model;

/**
 * Only WGS84 here; the SDK's CoordType also has KATEC.
 */
public enum CoordType {
    WGS84
}
