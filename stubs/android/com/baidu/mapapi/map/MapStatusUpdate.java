// Plain stand-in for the Baidu map SDK's MapStatusUpdate; not the SDK's code.
package com.baidu.mapapi.map;

/**
 * A change of map status, applied by BaiduMap.animateMapStatus.
 */
public class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
