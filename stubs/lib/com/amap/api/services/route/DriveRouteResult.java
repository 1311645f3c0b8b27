/* Stand-in for the AMap search SDK (com.amap.api.services): answers are computed from what is asked, with no place data behind them. */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteResult {
    private final LatLonPoint start;
    private final LatLonPoint target;
    private final List<DrivePath> paths = new ArrayList<DrivePath>();

    DriveRouteResult(RouteSearch.FromAndTo fromAndTo) {
        start = fromAndTo.getFrom();
        target = fromAndTo.getTo();
        paths.add(new DrivePath(start, target));
    }

    public LatLonPoint getStartPos() {
        return start;
    }

    public LatLonPoint getTargetPos() {
        return target;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }
}
