/*
 * Builds one LocationService from the application context in onCreate and exposes it through a
 * public field for screens to share.
 */
package com.dalvevel.oa.utils;

import android.app.Application;

/**
 * 应用入口: 持有全局的定位服务
 */
public class LocationApplication extends Application {

    public LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        // 定位服务在应用启动时创建, 各页面共用
        locationService = new LocationService(getApplicationContext());
    }
}
