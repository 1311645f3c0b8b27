/*
 * Draws an arc gauge: a thick, round-capped white stroke starts at a fixed 150 degrees and sweeps
 * clockwise to the angle in value. A linear gradient from faint to opaque white runs along the
 * chord between the two ends of the arc, and a bitmap marker is drawn every 10 degrees on a
 * smaller inner circle. init converts every size from dp through DensityUtil and loads the marker
 * bitmap once. setProgress stores the new angle and invalidates, so onDraw rebuilds the gradient
 * and markers from it.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.widget;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.DensityUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class gradientCircle extends View{
    Paint paint;
    LinearGradient shader;

    float gradientwidth;
    RectF area;
    Bitmap mBmp;
    float PointOrgX;
    float PointOrgY;
    float radioPoint;
    Rect srcRect, dstRect;
    Context mContext;

    /**
     * value is an end angle in degrees on the canvas scale (0 at three o'clock, growing
     * clockwise); the default 220 gives a 70-degree arc from startValue.
     */
    int value = 220;
    int startValue = 150;



    public gradientCircle(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public gradientCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public gradientCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public void setProgress(int value) {
        this.value = value;
        invalidate();
    }


    public void init() {
        paint = new Paint();
        float penWidth = DensityUtil.dip2px(mContext, 47.6f);
        paint.setStrokeWidth(penWidth);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        gradientwidth = DensityUtil.dip2px(mContext, 213f);
        radioPoint = DensityUtil.dip2px(mContext, 60.6f);
        PointOrgX = DensityUtil.dip2px(mContext, 116.3f);
        PointOrgY = DensityUtil.dip2px(mContext, 116.3f);
        // The top and left edges are inset by half the pen width so the thick stroke is not
        // clipped there.
        area = new RectF(penWidth / 2, penWidth / 2, gradientwidth, gradientwidth);
        mBmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.point_volume);
        srcRect = new Rect(0, 0, mBmp.getWidth(), mBmp.getHeight());

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Start and end of the gradient lie on a circle of radius gradientwidth/2 around PointOrg,
        // at 150 degrees and at value, so the fade follows the chord from the arc's start to its
        // current end.
        double gradientSx = gradientwidth / 2 * Math.cos(Math.toRadians(150)) + PointOrgX;
        double gradientSy = gradientwidth / 2 * Math.sin(Math.toRadians(150)) + PointOrgY;
        double gradientex = gradientwidth / 2 * Math.cos(Math.toRadians(value)) + PointOrgX;
        double gradientey = gradientwidth / 2 * Math.sin(Math.toRadians(value)) + PointOrgY;

        // A new shader is made on every draw because its end point moves with value; CLAMP keeps
        // the end colors beyond the two points.
        shader = new LinearGradient((int) gradientSx, (int) gradientSy, (int) gradientex, (int) gradientey, Color.argb(40, 255, 255, 255), Color.argb(255, 255, 255, 255), Shader.TileMode.CLAMP);
        paint.setShader(shader);
        int value_gredient;
        // The sweep wraps through 0 degrees: value 220 gives 70, while value 100 is below the
        // start and gives 360 - 50 = 310.
        if (value >= startValue) {
            value_gredient = value - startValue;
        } else {
            value_gredient = 360 - (startValue - value);
        }
        canvas.drawArc(area, startValue, value_gredient, false, paint);

        // One point marker every 10 degrees, counting back from the current value
        for (int i = 0; i < value_gredient / 10; i++) {
            // value / 10 * 10 rounds value down to a multiple of 10, so value 225 places markers
            // at 220, 210, down to 160.
            double dgree_point = Math.toRadians(value / 10 * 10 - i * 10);
            float left = (float) (PointOrgX + radioPoint * Math.cos(dgree_point));
            float top = (float) (PointOrgY + radioPoint * Math.sin(dgree_point));

            // The computed point is the marker's top-left corner, so the bitmap hangs to the right
            // of and below it rather than centered on it.
            dstRect = new Rect((int) left, (int) top, (int) left + mBmp.getWidth(), (int) top + mBmp.getHeight());
            canvas.drawBitmap(mBmp, srcRect, dstRect, null);
        }
    }
}
