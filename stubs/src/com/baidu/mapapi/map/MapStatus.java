// Stand-in for the Baidu map SDK com.baidu.mapapi (map.MapStatus); not the real SDK.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * The map's camera: the centre and the zoom level.
 */
public class MapStatus {

    public final LatLng target;
    public final float zoom;

    private MapStatus(Builder builder) {
        target = builder.target;
        zoom = builder.zoom;
    }

    public static class Builder {

        private LatLng target;
        private float zoom;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(this);
        }
    }
}
