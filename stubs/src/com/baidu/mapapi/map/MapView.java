// Stand-in for the Baidu map SDK com.baidu.mapapi (map.MapView); not the real SDK.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain view in place of the map: it writes the centre of the camera and the user's location
 * as text.
 */
public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float line = paint.getTextSize() * 1.5f;
        float y = getPaddingTop() + line;
        MapStatus status = map.getMapStatus();
        if (status != null && status.target != null) {
            canvas.drawText("centre: " + status.target.latitude + ", " + status.target.longitude
                    + "  zoom " + status.zoom, getPaddingLeft(), y, paint);
            y += line;
        }
        MyLocationData data = map.getLocationData();
        if (map.isMyLocationEnabled() && data != null) {
            canvas.drawText("me: " + data.latitude + ", " + data.longitude + " (±" + data.accuracy + " m)",
                    getPaddingLeft(), y, paint);
        }
    }
}
