// Stand-in for the Baidu location SDK com.baidu.location (Poi); not the real SDK.
package com.baidu.location;

/**
 * A named place near a location. This stand-in reports no places.
 */
public class Poi {

    private String name;

    public String getName() {
        return name;
    }
}
