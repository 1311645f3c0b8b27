/*
 * Appearance comes from XML attributes at construction and from setters afterwards. Each setter
 * stores a field and calls invalidate, so onDraw uses the new value on the next frame. onDraw
 * paints the track first, so the coloured arc lies on top of it.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring: the unfinished track, with the finished arc at progress/max over it (styleable
 * CustomCircleProgress). Progress stops at max; the CallBack hears onStart when progress first
 * leaves 0 and onFinished once when it reaches max.
 */
public class CustomCircleProgress extends View {

	public interface CallBack {
		void onStart();

		void onFinished();
	}

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private float mFinishedStrokeWidth;
	private float mUnfinishedStrokeWidth;
	private int mFinishedStrokeColor;
	private int mUnfinishedStrokeColor;
	private int mProgress;
	private int mMax;
	private CallBack mCallBack;

	public CustomCircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fallback stroke widths are 4 dp, converted to pixels with the screen density, e.g. 4 *
		// 2.0 = 8 px on a density-2 screen.
		float dp = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomCircleProgress);
		mFinishedStrokeWidth = a.getDimension(R.styleable.CustomCircleProgress_finishedStrokeWidth, 4 * dp);
		mUnfinishedStrokeWidth = a.getDimension(R.styleable.CustomCircleProgress_unfinishedStrokeWidth, 4 * dp);
		mFinishedStrokeColor = a.getColor(R.styleable.CustomCircleProgress_finishedStrokeColor, Color.rgb(0x2e, 0x9b, 0xe6));
		mUnfinishedStrokeColor = a.getColor(R.styleable.CustomCircleProgress_unfinishedStrokeColor, Color.LTGRAY);
		mProgress = a.getInt(R.styleable.CustomCircleProgress_progress, 0);
		mMax = a.getInt(R.styleable.CustomCircleProgress_max, 100);
		// TypedArray is a pooled resource and must be recycled once every attribute is read.
		a.recycle();
		mPaint.setStyle(Paint.Style.STROKE);
	}

	public void setFinishStrokeColor(int color) {
		mFinishedStrokeColor = color;
		invalidate();
	}

	public void setUnFinishStrokeColor(int color) {
		mUnfinishedStrokeColor = color;
		invalidate();
	}

	public void setFinishStrokeWidth(float width) {
		mFinishedStrokeWidth = width;
		invalidate();
	}

	public void setunFinishStrokeWidth(float width) {
		mUnfinishedStrokeWidth = width;
		invalidate();
	}

	public void setCallBack(CallBack callBack) {
		mCallBack = callBack;
	}

	public void setMax(int max) {
		mMax = max;
		invalidate();
	}

	public int getProgress() {
		return mProgress;
	}

	public void setProgress(int progress) {
		int old = mProgress;
		// Only the upper bound is clamped: setProgress(150) with max 100 stores 100.
		mProgress = Math.min(progress, mMax);
		invalidate();
		if (mCallBack == null) {
			return;
		}
		// The callbacks compare the old and new values, so repeated calls at 0 or at max fire
		// nothing. Going from 0 to 100 with max 100 fires onStart and then onFinished in the same
		// call.
		if (old == 0 && mProgress > 0) {
			mCallBack.onStart();
		}
		if (old < mMax && mProgress == mMax) {
			mCallBack.onFinished();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Strokes are centred on the path, so the oval is inset by half the widest stroke to keep
		// both rings inside the bounds; an 8 px stroke insets 4 px per side.
		float inset = Math.max(mFinishedStrokeWidth, mUnfinishedStrokeWidth) / 2;
		mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		mPaint.setColor(mUnfinishedStrokeColor);
		mPaint.setStrokeWidth(mUnfinishedStrokeWidth);
		canvas.drawArc(mOval, 0, 360, false, mPaint);
		mPaint.setColor(mFinishedStrokeColor);
		mPaint.setStrokeWidth(mFinishedStrokeWidth);
		// Start angle -90 is 12 o'clock and the sweep grows clockwise: progress 25 of max 100
		// sweeps 90 degrees.
		canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mPaint);
	}
}
