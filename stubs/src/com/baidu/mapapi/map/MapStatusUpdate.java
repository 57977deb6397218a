// Stand-in for the Baidu map SDK com.baidu.mapapi (map.MapStatusUpdate); not the real SDK.
package com.baidu.mapapi.map;

/**
 * A change of the map's camera.
 */
public class MapStatusUpdate {

    final MapStatus mapStatus;

    MapStatusUpdate(MapStatus mapStatus) {
        this.mapStatus = mapStatus;
    }
}
