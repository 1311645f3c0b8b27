/*
 * Extends a ListView so a row can be dragged sideways. Once dragged past half its width, or flung
 * fast enough horizontally, the row slides out, collapses to zero height and is reported to a
 * listener by position. Each touch goes through onTouchEvent to a handler: down records the start
 * point and the row under it, move decides whether the gesture is a horizontal swipe and then
 * moves and fades that row, and up either dismisses the row or springs it back. These steps share
 * the start point, row view, position, width, velocity tracker and swipe flag, so each gesture
 * must begin with a down event.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class SwipeDismissListView extends ListView {

    private float mDownX;
    private float mDownY;
    private View mDownView;
    private int mDownPosition;
    /**
     * Exists only between a down on a row and the following up or cancel; move and up treat null
     * as no gesture to handle.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Distance in pixels a finger may travel before motion counts as a drag; used both to start a
     * swipe and to reject vertical motion.
     */
    private int mSlop;
    /**
     * Eight times the system minimum fling speed, so only a clearly fast flick dismisses a row
     * that was not dragged past half its width.
     */
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;
    /**
     * Duration in milliseconds shared by the fade, slide, spring-back and collapse animations.
     */
    private int mAnimationTime = 150;
    private int mItemWidth;
    private SwipeDimissListener mDimissListener;
    /**
     * Set once a move passes the horizontal test and kept until the next down or cancel, so later
     * vertical wobble still drags the row.
     */
    private boolean isSwipe;

    public SwipeDismissListView(Context context) {
        this(context, null);
    }

    public SwipeDismissListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeDismissListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mSlop = vc.getScaledTouchSlop();
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() * 8;
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    public void setSwipeDismissListener(SwipeDimissListener dimissListener) {
        mDimissListener = dimissListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                handleTouchUp(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel mid-drag springs the row back and releases the tracker, so the next
                // move or up finds no gesture in progress.
                if (mVelocityTracker != null) {
                    if (mDownView != null) {
                        ViewPropertyAnimator.animate(mDownView).translationX(0).alpha(1)
                                .setDuration(mAnimationTime).setListener(null);
                    }
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                isSwipe = false;
                break;
        }
        return super.onTouchEvent(event);
    }

    private void handleTouchDown(MotionEvent event) {
        isSwipe = false;
        mDownX = event.getX();
        mDownY = event.getY();
        mDownPosition = pointToPosition((int) mDownX, (int) mDownY);
        // When the touch lands outside any row, no tracker is obtained and move and up pass
        // straight to the list.
        if (mDownPosition != INVALID_POSITION) {
            // pointToPosition gives an adapter position while getChildAt counts only attached
            // rows, so the first visible position is subtracted; e.g. position 12 with row 10 at
            // the top is child 2.
            mDownView = getChildAt(mDownPosition - getFirstVisiblePosition());
            if (null != mDownView) mItemWidth = mDownView.getWidth();
            mVelocityTracker = VelocityTracker.obtain();
            mVelocityTracker.addMovement(event);
        }
    }

    @SuppressLint("NewApi")
    private boolean handleTouchMove(MotionEvent event) {
        boolean ret = true;
        if (mVelocityTracker != null && mDownView != null) {
            mVelocityTracker.addMovement(event);
            float dx = event.getX() - mDownX;
            float dy = event.getY() - mDownY;
            // A swipe needs sideways travel beyond the slop while vertical travel stays within it;
            // with a slop of 16, dx 20 and dy 5 qualifies, but dx 20 and dy 20 does not.
            if (Math.abs(dx) > mSlop && Math.abs(dy) < mSlop) {
                isSwipe = true;
                // A horizontal swipe started: cancel the list's own touch handling
                MotionEvent cancelEvent = MotionEvent.obtain(event);
                // Sending a cancel makes ListView drop its pressed and scroll state. It goes
                // straight to super, so the swipe state kept here is not cleared.
                cancelEvent.setAction(
                        MotionEvent.ACTION_CANCEL |
                                (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                super.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }

            if (isSwipe) {
                ViewHelper.setTranslationX(mDownView, dx);
                // Alpha falls twice as fast as the row moves: with a 400 pixel row, dx 100 gives
                // 0.5 and any drag of 200 or more gives 0.
                ViewHelper.setAlpha(mDownView, Math.max(0f, Math.min(1f,
                        1f - 2f * Math.abs(dx) / mItemWidth)));
            } else {
                // Until a swipe is detected the list keeps scrolling and clicking as usual.
                ret = super.onTouchEvent(event);
            }
        } else {
            ret = super.onTouchEvent(event);
        }
        return ret;
    }

    private void handleTouchUp(MotionEvent event) {
        if (null != mVelocityTracker && null != mDownView) {
            mVelocityTracker.addMovement(event);
            float dx = event.getX() - mDownX;
            // Units of 1000 make the velocities pixels per second, the same unit as the fling
            // limits.
            mVelocityTracker.computeCurrentVelocity(1000);
            float vx = Math.abs(mVelocityTracker.getXVelocity());
            float vy = Math.abs(mVelocityTracker.getYVelocity());
            boolean doDismiss = false;
            boolean doTrans = false;
            // Integer half width: a 400 pixel row dismisses once the finger has moved more than
            // 200 pixels either way, whatever the speed.
            if (Math.abs(dx) > mItemWidth / 2) {
                doDismiss = true;
                doTrans = dx > 0;
            } else if (vx >= mMinFlingVelocity && vx <= mMaxFlingVelocity && vx > vy) {
                doDismiss = true;
                doTrans = mVelocityTracker.getXVelocity() > 0;
            }
            if (doDismiss) {
                // Copied to finals because the fields are overwritten by the next down before this
                // animation ends.
                final View downView = mDownView;
                final int downPosition = mDownPosition;
                // doTrans true slides the row a full width to the right, false to the left, while
                // it fades out.
                ViewPropertyAnimator.animate(mDownView).alpha(0)
                        .translationX(doTrans ? mItemWidth : -mItemWidth)
                        .setDuration(mAnimationTime)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                dismissItemView(downView, downPosition);
                            }
                        });
            } else {
                ViewPropertyAnimator.animate(mDownView).translationX(0).alpha(1)
                        .setDuration(mAnimationTime).setListener(null);
            }
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }
    }

    /**
     * Collapses the row's height from its current pixels to 0 over the animation time, then
     * reports the position and restores the view's alpha, offset and original layout height, since
     * ListView reuses row views for other positions.
     */
    private void dismissItemView(final View view, final int position) {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        // Saved as the layout value, which may be a constant such as WRAP_CONTENT rather than
        // pixels, so the restore puts back exactly what the layout had.
        final int heigh = params.height;
        final int mPosition = position;
        ValueAnimator animator =
                ValueAnimator.ofFloat(view.getHeight(), 0).setDuration(mAnimationTime);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Log.i("swipe", "ss call back");
                // The listener is optional; without one the row is only collapsed and restored.
                if (mDimissListener != null) {
                    mDimissListener.onSwipeDismiss(mPosition);
                    Log.i("swipe", "delete call back");
                }
                ViewHelper.setAlpha(view, 1);
                ViewHelper.setTranslationX(view, 0);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = heigh;
                view.setLayoutParams(params);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                // Each frame writes the animated height back, e.g. a 120 pixel row halfway through
                // is 60, and setLayoutParams triggers a new layout so rows below move up.
                params.height = (int) fraction;
                view.setLayoutParams(params);
            }
        });
    }


    /**
     * Receives the adapter position of a dismissed row after its collapse has finished.
     */
    public interface SwipeDimissListener {
        void onSwipeDismiss(int position);
    }

}
