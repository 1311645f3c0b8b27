/* Stand-in for the AMap search SDK (com.amap.api.services): answers are computed from what is asked, with no place data behind them. */
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/** Without a gazetteer, only an address that carries its own "lat,lon" is found. */
public class GeocodeSearch {
    public GeocodeSearch(Context context) {
    }

    public List<GeocodeAddress> getFromLocationName(GeocodeQuery query) throws AMapException {
        if (query == null || query.getLocationName() == null) {
            throw new AMapException("invalid parameter");
        }
        List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
        LatLonPoint point = LatLonPoint.parse(query.getLocationName());
        if (point != null) {
            found.add(new GeocodeAddress(point));
        }
        return found;
    }
}
