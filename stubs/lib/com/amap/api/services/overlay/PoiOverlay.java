/* Stand-in for the AMap search SDK (com.amap.api.services): answers are computed from what is asked, with no place data behind them. */
package com.amap.api.services.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/** One marker per point; zoomToSpan centres the camera on them and zooms to fit their span. */
public class PoiOverlay {
    private final AMap map;
    private final List<LatLonPoint> points = new ArrayList<LatLonPoint>();
    private final List<Marker> markers = new ArrayList<Marker>();

    public PoiOverlay(AMap map, List<PoiItem> pois) {
        this.map = map;
        for (PoiItem poi : pois) {
            points.add(poi.getLatLonPoint());
        }
    }

    PoiOverlay(AMap map, LatLonPoint start, LatLonPoint end) {
        this.map = map;
        points.add(start);
        points.add(end);
    }

    public void addToMap() {
        for (LatLonPoint p : points) {
            markers.add(map.addMarker(new MarkerOptions().position(new LatLng(p.getLatitude(), p.getLongitude()))));
        }
    }

    public void removeFromMap() {
        for (Marker m : markers) {
            m.remove();
        }
        markers.clear();
    }

    public void zoomToSpan() {
        if (points.isEmpty()) {
            return;
        }
        double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
        for (LatLonPoint p : points) {
            minLat = Math.min(minLat, p.getLatitude());
            maxLat = Math.max(maxLat, p.getLatitude());
            minLon = Math.min(minLon, p.getLongitude());
            maxLon = Math.max(maxLon, p.getLongitude());
        }
        double span = Math.max(Math.max(maxLat - minLat, maxLon - minLon), 0.001);
        // Zoom depends only on the larger span, not on the view's size: points 0.5 degrees apart
        // give log2(720) ≈ 9.49, and a single point hits the 0.001 floor and is capped at 18. The
        // real SDK fits the bounds to the map view.
        float zoom = (float) Math.min(18, Math.log(360 / span) / Math.log(2));
        map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                new LatLng((minLat + maxLat) / 2, (minLon + maxLon) / 2), zoom, 0f, 0f)), 0, null);
    }
}
