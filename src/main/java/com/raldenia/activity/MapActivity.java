/*
 * Shows one location, passed in by the launching screen, on a Baidu map with the my-location layer
 * on, and animates the camera to it. onCreate must call initMap before moveMapToLocation, because
 * initMap is what assigns baiduMap. The activity forwards its onResume, onPause and onDestroy to
 * the MapView. onDestroy turns the location layer off again before destroying the view.
 */
package com.raldenia.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.raldenia.R;
import com.raldenia.util.ActivityHelper;

public class MapActivity extends AppCompatActivity {

    private MapView mapView;
    private BaiduMap baiduMap;
    private BDLocation location;
    private ImageView ivBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ActivityHelper.addActivity(this);
        mapView = findViewById(R.id.mv_bmapView);
        ivBack = findViewById(R.id.iv_back);
        // Read as a Parcelable under "location"; moveMapToLocation dereferences it without a null
        // check, so the caller must always supply it.
        location = getIntent().getParcelableExtra("location");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapActivity.this.finish();
            }
        });
        initMap();
        // baiduMap is null until initMap has run on the line above.
        moveMapToLocation(baiduMap, location, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before super.onPause, the reverse of the order used in onResume.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // 关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        super.onDestroy();
    }

    public void initMap() {
        // 获取地图控制器
        baiduMap = mapView.getMap();
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        // 设置地图类型
        // MAP_TYPE_NORMAL 普通图；MAP_TYPE_SATELLITE 卫星图；MAP_TYPE_NONE 空白地图，位置区域内无地图元素
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 关闭实时交通图
        baiduMap.setTrafficEnabled(false);
        // 隐藏缩放按钮
        mapView.showZoomControls(false);
    }

    /**
     * Pushes bdLocation into the location layer and, when isMoveTo is true, centres the camera on
     * it; isMoveTo is a boxed Boolean, so passing null throws on unboxing.
     */
    public void moveMapToLocation(BaiduMap baiduMap, BDLocation bdLocation, Boolean isMoveTo) {
        // The location's radius becomes the accuracy circle and its direction the marker heading.
        MyLocationData locData = new MyLocationData.Builder().accuracy(bdLocation.getRadius())
                .direction(bdLocation.getDirection())
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude())
                .build();
        baiduMap.setMyLocationData(locData);

        if (isMoveTo) {
            LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            // The zoom is fixed at 18 whatever the location's accuracy.
            builder.target(ll).zoom(18.0f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }
}
