/* Stand-in for the AMap search SDK (com.amap.api.services): answers are computed from what is asked, with no place data behind them. */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

/** A straight line from start to end: no road network stands behind it. */
public class Path {
    private final float distance;

    Path(LatLonPoint from, LatLonPoint to) {
        distance = LatLonPoint.distance(from, to);
    }

    public float getDistance() {
        return distance;
    }
}
