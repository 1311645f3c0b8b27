/*
 * A ripple overlay for a layout, driven by a timestamp. onInterceptTouchEvent records the circle
 * centre and start time on each ACTION_DOWN, then asks for a redraw. dispatchDraw first draws the
 * children, then the circle. The circle's radius grows with the elapsed share of the duration, and
 * a new frame is requested until that share reaches 1. At that point the start time goes back to
 * -1 and nothing more is drawn.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A layout that draws a circle growing from the touch point (or its centre, rv_centered) over its
 * children, in rv_color at rv_alpha, for rv_rippleDuration ms. The touch still goes to the children.
 */
public class ViaRippleView extends RelativeLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mDuration;
    private final boolean mCentered;
    private float mX, mY;
    /**
     * -1 means no ripple is running; any other value is the uptime in ms of the last ACTION_DOWN.
     */
    private long mStart = -1;

    public ViaRippleView(Context context) {
        this(context, null);
    }

    public ViaRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleView);
        mPaint.setColor(a.getColor(R.styleable.RippleView_rv_color, Color.WHITE));
        mPaint.setAlpha(a.getInteger(R.styleable.RippleView_rv_alpha, 90));
        mDuration = a.getInteger(R.styleable.RippleView_rv_rippleDuration, 400);
        mCentered = a.getBoolean(R.styleable.RippleView_rv_centered, false);
        a.recycle();
        setWillNotDraw(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Centre and start are taken on each ACTION_DOWN only, so a new press restarts a
            // ripple that is still running.
            mX = mCentered ? getWidth() / 2f : ev.getX();
            mY = mCentered ? getHeight() / 2f : ev.getY();
            mStart = SystemClock.uptimeMillis();
            invalidate();
        }
        // Returning false never claims the gesture, so it keeps going to the children.
        return false;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mStart < 0) {
            return;
        }
        // Elapsed share of the duration; 200 ms into a 400 ms ripple gives 0.5.
        float done = (SystemClock.uptimeMillis() - mStart) / (float) mDuration;
        if (done >= 1) {
            // Resetting to -1 ends the frame requests below.
            mStart = -1;
            return;
        }
        // The radius grows up to the longer side; a 300x100 layout at 0.25 gives 75.
        canvas.drawCircle(mX, mY, Math.max(getWidth(), getHeight()) * done, mPaint);
        postInvalidateOnAnimation();
    }
}
