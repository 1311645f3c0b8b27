/* Stand-in for the AMap SDK (com.amap.api), which no registry serves in the version the app calls: a plain map model, no tiles. */
package com.amap.api.maps.model;

/** A marker icon: here only the hue of the default pin. */
public class BitmapDescriptor {
    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    public float getHue() {
        return hue;
    }
}
