/* Stand-in for the AMap SDK (com.amap.api), which no registry serves in the version the app calls: a plain map model, no tiles. */
package com.amap.api.maps.model;

/** A marker icon: markers are drawn as plain dots, so it holds nothing. */
public class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
