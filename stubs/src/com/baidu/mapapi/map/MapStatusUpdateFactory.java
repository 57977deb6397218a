// Stand-in for the Baidu map SDK com.baidu.mapapi (map.MapStatusUpdateFactory); not the real SDK.
package com.baidu.mapapi.map;

/**
 * Makes camera changes.
 */
public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus mapStatus) {
        return new MapStatusUpdate(mapStatus);
    }
}
