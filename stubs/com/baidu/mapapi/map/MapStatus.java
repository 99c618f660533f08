package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu Map's MapStatus: the map's zoom level and centre.
 */
public final class MapStatus {

    public final float zoom;
    public final LatLng target;

    MapStatus(float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }

    public static final class Builder {
        private float mZoom = 12;
        private LatLng mTarget;

        public Builder zoom(float zoom) {
            mZoom = zoom;
            return this;
        }

        public Builder target(LatLng target) {
            mTarget = target;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(mZoom, mTarget);
        }
    }
}
