// Stand-in for the Baidu location SDK com.baidu.location (LocationClient); not the real SDK.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Once started, reports on the main thread where the phone is to the registered listeners: at once,
 * then every scan span of the option (if 1000 ms or more) until stopped. The place comes from the
 * system properties "oa.location.latitude", "oa.location.longitude" and "oa.location.address",
 * read at each report; without them a fixed place in Shanghai is reported.
 */
public class LocationClient {

    private static final String DEFAULT_LATITUDE = "31.2304";
    private static final String DEFAULT_LONGITUDE = "121.4737";
    private static final String DEFAULT_ADDRESS = "上海市黄浦区人民大道";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = new BDLocation(
                    Double.parseDouble(System.getProperty("oa.location.latitude", DEFAULT_LATITUDE)),
                    Double.parseDouble(System.getProperty("oa.location.longitude", DEFAULT_LONGITUDE)),
                    System.getProperty("oa.location.address", DEFAULT_ADDRESS));
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (option.getScanSpan() >= 1000) {
                handler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    /**
     * No indoor locating in this stand-in.
     */
    public void startIndoorMode() {
    }
}
