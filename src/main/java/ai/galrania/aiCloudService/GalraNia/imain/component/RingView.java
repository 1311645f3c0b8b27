/*
 * Draws a light grey, anti-aliased circle outline centred in the view, sized from its width and
 * height on every draw.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring drawn between the page dots of a paged card, over the background its caller sets.
 */
public class RingView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RingView(Context context) {
        this(context, null);
    }

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.LTGRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is an eighth of the width and at least 1 px; a 40 px wide view gets 5.
        float stroke = Math.max(1f, getWidth() / 8f);
        mPaint.setStrokeWidth(stroke);
        // The whole stroke is taken off the half-size so the outer edge stays inside; for 40x40,
        // radius 15 with the edge at 17.5.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
    }
}
