// Stand-in for the Baidu map SDK (not served by any registry): called members only.
package com.baidu.mapapi.map;

import java.util.Collection;

public class HeatMap {
    BaiduMap map;
    final Collection<WeightedLatLng> data;
    final Gradient gradient;
    final double opacity;
    final int radius;

    HeatMap(Builder b) {
        data = b.data;
        gradient = b.gradient;
        opacity = b.opacity;
        radius = b.radius;
    }

    public void removeHeatMap() {
        if (map != null) {
            map.removeHeatMap(this);
            map = null;
        }
    }

    public static class Builder {
        private Collection<WeightedLatLng> data;
        private Gradient gradient;
        private double opacity = 0.6;
        private int radius = 12;

        public Builder weightedData(Collection<WeightedLatLng> data) {
            this.data = data;
            return this;
        }

        public Builder gradient(Gradient gradient) {
            this.gradient = gradient;
            return this;
        }

        public Builder opacity(double opacity) {
            this.opacity = opacity;
            return this;
        }

        public Builder radius(int radius) {
            this.radius = radius;
            return this;
        }

        /**
         * Builds even when no data was given; the SDK's build throws IllegalStateException in that
         * case.
         */
        public HeatMap build() {
            return new HeatMap(this);
        }
    }
}
