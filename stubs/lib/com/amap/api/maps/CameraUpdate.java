/* Stand-in for the AMap SDK (com.amap.api), which no registry serves in the version the app calls: a plain map model, no tiles. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
