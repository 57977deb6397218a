// Stand-in for the Baidu map SDK com.baidu.mapapi (map.MapBaseIndoorMapInfo); not the real SDK.
package com.baidu.mapapi.map;

import java.util.ArrayList;

/**
 * A building's indoor map: its id and floor names. The stand-in map shows no indoor maps.
 */
public class MapBaseIndoorMapInfo {

    private final String id;
    private final ArrayList<String> floors;

    public MapBaseIndoorMapInfo(String id, ArrayList<String> floors) {
        this.id = id;
        this.floors = floors;
    }

    public String getID() {
        return id;
    }

    public ArrayList<String> getFloors() {
        return floors;
    }
}
