/* Stand-in for the AMap search SDK (com.amap.api.services): answers are computed from what is asked, with no place data behind them. */
package com.amap.api.services.core;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Great-circle distance in metres. */
    public static float distance(LatLonPoint a, LatLonPoint b) {
        double p1 = Math.toRadians(a.latitude), p2 = Math.toRadians(b.latitude);
        double dp = p2 - p1, dl = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return (float) (2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    /** Reads a "lat,lon" pair written in a text, or null when it holds none. */
    public static LatLonPoint parse(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("(-?\\d{1,2}(?:\\.\\d+)?)\\s*[,，]\\s*(-?\\d{1,3}(?:\\.\\d+)?)").matcher(text == null ? "" : text);
        return m.find() ? new LatLonPoint(Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2))) : null;
    }
}
