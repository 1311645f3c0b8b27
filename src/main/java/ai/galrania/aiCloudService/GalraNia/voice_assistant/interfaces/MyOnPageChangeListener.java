/*
 * Moves a cursor image between tab slots whenever the pager selects a page; the scroll callbacks
 * do nothing, so the cursor never follows a drag.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * Slides the tab cursor under the selected page: one page is 2 * offset + bmpWidth wide.
 */
public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
	private final ImageView mCursor;
	private final int mOne;
	private int mCurrIndex = 0;

	public MyOnPageChangeListener(ImageView cursor, int offset, int bmpWidth) {
		mCursor = cursor;
		mOne = offset * 2 + bmpWidth;
	}

	@Override
	public void onPageSelected(int page) {
		// With offset 20 and bmpWidth 40 a slot is 80 px, so going from page 0 to page 2 animates
		// from 0 to 160; fillAfter keeps the cursor there afterwards.
		Animation animation = new TranslateAnimation(mOne * mCurrIndex, mOne * page, 0, 0);
		mCurrIndex = page;
		animation.setFillAfter(true);
		animation.setDuration(300);
		mCursor.startAnimation(animation);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
