// Plain stand-in for the Baidu map SDK's BaiduMap (no map is rendered); not the SDK's code.
package com.baidu.mapapi.map;

/**
 * The map controller of a MapView. This stand-in renders nothing; it keeps the state set on it.
 */
public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private boolean myLocationEnabled = false;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled = false;
    private MyLocationData locationData;
    private MapStatus mapStatus;

    BaiduMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    /**
     * Applies the update at once; nothing is animated.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }
}
