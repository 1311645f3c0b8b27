package ai.galrania.aiCloudService.GalraNia.voice_assistant.widget;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * Check-mark animation: a circle is drawn, then a tick inside it. It starts when the view is shown.
 * Each frame posts 16401 to the handler (the owner calls invalidate()), and the last one posts
 * 16402. clearMyAnim stops it and rewinds it for the next showing. Styleable DrawHookType gives
 * the pen's width and colour.
 */
public class DrawHookView extends View {
	private static final int FRAMES = 40;
	private static final int FRAME_MS = 16;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private Handler mHandler;
	private int mFrame = 0;
	private boolean mRunning = false;

	private final Runnable mStep = new Runnable() {
		@Override
		public void run() {
			mFrame++;
			if (mFrame < FRAMES) {
				postDelayed(this, FRAME_MS);
			} else {
				mRunning = false;
			}
			if (mHandler != null) {
				mHandler.sendEmptyMessage(mFrame < FRAMES ? MessageConst.CLIENT_ACTION_SINGN_ANIM_INVALIDATE : MessageConst.CLIENT_ACTION_SINGN_ANIM_CLEAR);
			}
		}
	};

	public DrawHookView(Context context) {
		this(context, null);
	}

	public DrawHookView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawHookType);
		float density = context.getResources().getDisplayMetrics().density;
		mPaint.setStrokeWidth(a.getDimension(R.styleable.DrawHookType_pen_width, 3 * density));
		mPaint.setColor(a.getColor(R.styleable.DrawHookType_pen_color, Color.rgb(0x2e, 0xa0, 0x4a)));
		a.recycle();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	public void clearMyAnim() {
		removeCallbacks(mStep);
		mRunning = false;
		mFrame = 0;
		invalidate();
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility == VISIBLE && getVisibility() == VISIBLE && !mRunning && mFrame == 0) {
			mRunning = true;
			postDelayed(mStep, FRAME_MS);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = getWidth(), h = getHeight(), pad = mPaint.getStrokeWidth();
		float half = FRAMES / 2f;
		mOval.set(pad, pad, w - pad, h - pad);
		canvas.drawArc(mOval, -90, 360 * Math.min(1f, mFrame / half), false, mPaint);
		if (mFrame <= half) {
			return;
		}
		// The tick: two strokes, drawn in turn over the second half.
		float p = (mFrame - half) / half;
		float x1 = w * 0.28f, y1 = h * 0.52f, x2 = w * 0.45f, y2 = h * 0.68f, x3 = w * 0.74f, y3 = h * 0.36f;
		float first = Math.min(1f, p * 2);
		canvas.drawLine(x1, y1, x1 + (x2 - x1) * first, y1 + (y2 - y1) * first, mPaint);
		if (p > 0.5f) {
			float second = (p - 0.5f) * 2;
			canvas.drawLine(x2, y2, x2 + (x3 - x2) * second, y2 + (y3 - y2) * second, mPaint);
		}
	}
}
