// Stand-in for the Baidu map SDK com.baidu.mapapi (map.MyLocationConfiguration); not the real SDK.
package com.baidu.mapapi.map;

/**
 * How the my-location layer is shown (used only for the type of its mode).
 */
public class MyLocationConfiguration {

    public enum LocationMode {
    }
}
