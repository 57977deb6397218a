// Stand-in for the Baidu map SDK com.baidu.mapapi (search.core.PoiInfo); not the real SDK.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * A place found by a search.
 */
public class PoiInfo {

    public String name;
    public String address;
    public boolean isPano;
    public LatLng location;
}
