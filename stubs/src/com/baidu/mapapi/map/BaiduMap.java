// Stand-in for the Baidu map SDK com.baidu.mapapi (map.BaiduMap); not the real SDK.
package com.baidu.mapapi.map;

/**
 * The map of a MapView: keeps the user's location and the camera it is given, and has its view
 * redrawn. It shows no indoor maps, so the indoor listener is only kept.
 */
public class BaiduMap {

    private final MapView mapView;
    private boolean myLocationEnabled;
    private boolean indoorEnable;
    private MyLocationData myLocationData;
    private MapStatus mapStatus;
    private OnBaseIndoorMapListener onBaseIndoorMapListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        mapView.invalidate();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setIndoorEnable(boolean enabled) {
        indoorEnable = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        mapView.invalidate();
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update.mapStatus;
        mapView.invalidate();
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void switchBaseIndoorMapFloor(String floor, String buildingId) {
    }

    public void setOnBaseIndoorMapListener(OnBaseIndoorMapListener listener) {
        onBaseIndoorMapListener = listener;
    }

    public interface OnBaseIndoorMapListener {
        void onBaseIndoorMapMode(boolean on, MapBaseIndoorMapInfo info);
    }
}
