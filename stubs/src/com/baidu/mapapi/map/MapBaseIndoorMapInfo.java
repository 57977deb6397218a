// Stand-in for the Baidu map SDK com.baidu.mapapi (map.MapBaseIndoorMapInfo); not the real SDK.
package com.baidu.mapapi.map;

import java.util.ArrayList;

/**
 * A building's indoor map: its id and floor names. The stand-in map shows no indoor maps.
 */
public class MapBaseIndoorMapInfo {

    private String id;
    private ArrayList<String> floors;

    public String getID() {
        return id;
    }

    public ArrayList<String> getFloors() {
        return floors;
    }
}
