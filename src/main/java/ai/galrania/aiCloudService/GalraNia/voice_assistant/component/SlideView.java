/*
 * Keeps the row's horizontal scroll between 0 (closed) and the holder's width (open). Drags move
 * it directly; on release a Scroller animates to the nearer end, advanced by computeScroll on each
 * redraw.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * List row that slides left to show its delete area ({@code R.id.holder}) on the right. The row's
 * own view goes in with setContentView; ListViewCompat hands it the touches over it.
 */
public class SlideView extends LinearLayout {
	public static final int SLIDE_STATUS_OFF = 0;
	public static final int SLIDE_STATUS_START_SCROLL = 1;
	public static final int SLIDE_STATUS_ON = 2;

	private final FrameLayout mViewContent;
	private final View mHolder;
	private final Scroller mScroller;
	private final int mTouchSlop;
	private OnSlideListener mOnSlideListener;
	private int mStatus = SLIDE_STATUS_OFF;
	/**
	 * The down point decides whether the gesture counts as a move past touch slop; the last point
	 * gives the per-event delta used for scrolling.
	 */
	private int mDownX;
	private int mDownY;
	private int mLastX;
	private int mLastY;
	private boolean mMoved;

	public interface OnSlideListener {
		/** status: 0 closed, 1 sliding, 2 open */
		void onSlide(View view, int status);

		void onItemClick(View view, int status);
	}

	public SlideView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		View.inflate(context, R.layout.layout_slide_view, this);
		mViewContent = (FrameLayout) findViewById(R.id.view_content);
		mHolder = findViewById(R.id.holder);
	}

	public void setContentView(View view) {
		mViewContent.addView(view);
	}

	public void setOnSlideListener(OnSlideListener listener) {
		mOnSlideListener = listener;
	}

	/** Closes the row. */
	public void shrink() {
		mStatus = SLIDE_STATUS_OFF;
		if (getScrollX() != 0) {
			smoothScrollTo(0);
		}
	}

	/** A touch over this row, in the list's coordinates. */
	public void onRequireTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A new touch stops any running settle animation, so the row stays where the
				// finger caught it.
				if (!mScroller.isFinished()) {
					mScroller.abortAnimation();
				}
				mDownX = x;
				mDownY = y;
				mMoved = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop) {
					mMoved = true;
				}
				// Only mostly horizontal moves scroll the row. Dragging left makes x - mLastX
				// negative and raises scrollX, clamped to [0, holder width]: with a 120 px holder,
				// scroll 100 and a 30 px move left, the result is 120.
				if (Math.abs(x - mLastX) > Math.abs(y - mLastY)) {
					int scroll = Math.max(0, Math.min(mHolder.getWidth(), getScrollX() - (x - mLastX)));
					scrollTo(scroll, 0);
					if (mStatus != SLIDE_STATUS_START_SCROLL) {
						mStatus = SLIDE_STATUS_START_SCROLL;
						notifySlide();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (!mMoved) {
					if (mOnSlideListener != null) {
						mOnSlideListener.onItemClick(this, mStatus);
					}
				} else {
					// Release settles to the nearer end: with a 120 px holder, scrollX 61 opens
					// fully and 60 closes.
					int to = getScrollX() > mHolder.getWidth() / 2 ? mHolder.getWidth() : 0;
					mStatus = to == 0 ? SLIDE_STATUS_OFF : SLIDE_STATUS_ON;
					smoothScrollTo(to);
					notifySlide();
				}
				break;
			default:
				break;
		}
		// The last point is stored for every action, so the first MOVE measures from the DOWN
		// point.
		mLastX = x;
		mLastY = y;
	}

	private void notifySlide() {
		if (mOnSlideListener != null) {
			mOnSlideListener.onSlide(this, mStatus);
		}
	}

	private void smoothScrollTo(int destX) {
		int scrollX = getScrollX();
		// Duration is 3 ms per pixel, so closing from 120 px takes 360 ms.
		mScroller.startScroll(scrollX, 0, destX - scrollX, 0, Math.abs(destX - scrollX) * 3);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// While the scroller runs, the current offset is applied and another frame is requested,
		// which keeps the animation going until it finishes.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}
}
