// Stand-in for the Baidu map SDK com.baidu.mapapi (map.BitmapDescriptor); not the real SDK.
package com.baidu.mapapi.map;

/**
 * A marker picture (used as a type only).
 */
public class BitmapDescriptor {
}
