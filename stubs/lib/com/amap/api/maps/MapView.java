/* Stand-in for the AMap SDK (com.amap.api), which no registry serves in the version the app calls: a plain map model, no tiles. */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;

/** Draws a plain ground and each marker as a dot, placed around the camera target by its zoom. */
public class MapView extends View {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xE8, 0xF0, 0xE0));
        CameraPosition cam = map.getCameraPosition();
        // 256 px per degree at zoom 0, doubling with each zoom step (Web Mercator scale, flat here).
        double pxPerDeg = 256 / 360.0 * Math.pow(2, cam.zoom);
        paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        for (Marker m : map.getMapScreenMarkers()) {
            float x = (float) (getWidth() / 2 + (m.getPosition().longitude - cam.target.longitude) * pxPerDeg);
            float y = (float) (getHeight() / 2 - (m.getPosition().latitude - cam.target.latitude) * pxPerDeg);
            canvas.drawCircle(x, y, 12, paint);
        }
    }
}
