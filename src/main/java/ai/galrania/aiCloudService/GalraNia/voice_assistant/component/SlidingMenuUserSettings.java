package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * The device home page's side menu: a horizontal scroller over one row that holds the menu
 * (child 0) and the page (child 1). The menu is as wide as the screen less rightPadding
 * (styleable BinarySlidingMenu); closed, the row is scrolled past it.
 */
public class SlidingMenuUserSettings extends HorizontalScrollView {

	public boolean isMenuOpen = false;
	private int mRightPadding;
	private int mMenuWidth;

	public SlidingMenuUserSettings(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BinarySlidingMenu);
		mRightPadding = a.getDimensionPixelSize(R.styleable.BinarySlidingMenu_rightPadding, (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics()));
		a.recycle();
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		ViewGroup row = (ViewGroup) getChildAt(0);
		mMenuWidth = width - mRightPadding;
		row.getChildAt(0).getLayoutParams().width = mMenuWidth;
		row.getChildAt(1).getLayoutParams().width = width;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		scrollTo(isMenuOpen ? 0 : mMenuWidth, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			isMenuOpen = getScrollX() < mMenuWidth / 2;
			smoothScrollTo(isMenuOpen ? 0 : mMenuWidth, 0);
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/** Opens the menu when it is closed, and closes it when it is open. */
	public void toggle() {
		isMenuOpen = !isMenuOpen;
		smoothScrollTo(isMenuOpen ? 0 : mMenuWidth, 0);
	}
}
