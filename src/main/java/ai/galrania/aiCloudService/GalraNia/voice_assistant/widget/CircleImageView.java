/*
 * Paints the drawable through a BitmapShader onto a circle, then strokes a ring on the same circle
 * when the border width is above 0. The constructor reads the border's width (default 0) and
 * colour (default white) once; each onDraw builds the bitmap, shader and matrix again from the
 * current drawable and size.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.widget;

import ai.galrania.aiCloudService.GalraNia.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.DensityUtil;

/**
 * ImageView that shows its picture cut to a circle, with a border (styleable CircleImageView).
 */
public class CircleImageView extends ImageView {
	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mBorderWidth;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_widths, 0);
		mBorderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_colors, Color.WHITE));
		a.recycle();
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(mBorderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int w = getWidth(), h = getHeight();
		// Before layout, or without a drawable, ImageView draws as usual.
		if (drawable == null || w == 0 || h == 0) {
			super.onDraw(canvas);
			return;
		}
		Bitmap bitmap = DensityUtil.drawableToBitmap(drawable);
		float radius = Math.min(w, h) / 2f;
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Matrix matrix = new Matrix();
		// Centre-crop: the larger scale makes the bitmap cover the view, e.g. a 100×50 bitmap in a
		// 200×200 view scales by max(2, 4) = 4 to 400×200, and a shift of -100 centres it.
		float scale = Math.max(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
		matrix.setScale(scale, scale);
		matrix.postTranslate((w - bitmap.getWidth() * scale) / 2f, (h - bitmap.getHeight() * scale) / 2f);
		shader.setLocalMatrix(matrix);
		mBitmapPaint.setShader(shader);
		// Both circles shrink by half the border width, so the stroke, centred on the line, stays
		// inside the view.
		canvas.drawCircle(w / 2f, h / 2f, radius - mBorderWidth / 2f, mBitmapPaint);
		if (mBorderWidth > 0)
			canvas.drawCircle(w / 2f, h / 2f, radius - mBorderWidth / 2f, mBorderPaint);
	}
}
