/*
 * Wraps one LocationClient and fans its results out. The constructor registers a single internal
 * listener that forwards each BDLocation to every listener added with registerListener. Options
 * passed to setLocationOption go to the client and are remembered. getOption returns those options
 * or, failing that, the cached defaults. start and stop pass straight through to the client.
 */
package com.dalvevel.oa.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位服务: 包装一个 LocationClient, 把定位结果分发给注册的监听
 */
public class LocationService {

    private LocationClient client;
    private LocationClientOption mOption;
    /**
     * Holds the last option passed to setLocationOption, or the default option once getOption has
     * filled it.
     */
    private LocationClientOption DIYoption;
    // 同一个监听重复注册只记一次
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();

    public LocationService(Context context) {
        client = new LocationClient(context);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Iterates over a copy, so a listener can unregister itself inside its callback
                // without a ConcurrentModificationException.
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        // Returns false for null or for a listener that is already registered, and adds nothing in
        // either case.
        if (listener == null || listeners.contains(listener)) {
            return false;
        }
        return listeners.add(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        DIYoption = option;
        client.setLocOption(option);
        return true;
    }

    /**
     * 自定义的定位参数, 未设置过时用默认参数
     */
    public LocationClientOption getOption() {
        if (DIYoption == null) {
            // Filling in the default here does not apply it to the client; callers pass the result
            // to setLocationOption for that, for example setLocationOption(getOption()).
            DIYoption = getDefaultLocationClientOption();
        }
        return DIYoption;
    }

    /**
     * 默认定位参数: 打开GPS, 百度经纬度坐标, 3秒定位一次
     */
    public LocationClientOption getDefaultLocationClientOption() {
        // Built once and then cached, so every call returns the same instance and a caller's
        // changes to it persist for later calls.
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setOpenGps(true);
            mOption.setCoorType("bd09ll");
            mOption.setIsNeedAddress(true);
            mOption.setIsNeedLocationDescribe(true);
            // 3000 ms, so with the client started a new location is requested every 3 seconds.
            mOption.setScanSpan(3000);
        }
        return mOption;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
