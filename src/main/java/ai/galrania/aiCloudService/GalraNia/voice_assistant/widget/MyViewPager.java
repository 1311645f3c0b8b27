/*
 * When the flag is off, both touch hooks return false without calling ViewPager, so no drag starts
 * and touches go on to the children and the parent.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off (setScanScroll(false)); pages still change by code.
 */
public class MyViewPager extends ViewPager {
	/**
	 * Starts true, so the pager swipes like a plain ViewPager until it is switched off.
	 */
	private boolean isCanScroll = true;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScanScroll(boolean isCanScroll) {
		this.isCanScroll = isCanScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return isCanScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return isCanScroll && super.onTouchEvent(ev);
	}
}
