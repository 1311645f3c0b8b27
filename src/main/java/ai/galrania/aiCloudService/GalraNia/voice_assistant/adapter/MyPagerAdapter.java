/*
 * Hands a fixed list of prebuilt views to a ViewPager: each position adds its stored view to the
 * container, and destroying a page only removes it, so the same view objects are reused.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages that are plain views, one per position.
 */
public class MyPagerAdapter extends PagerAdapter {
	private final List<View> mViews;

	public MyPagerAdapter(Context context, List<View> views) {
		mViews = views;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		// addView throws IllegalStateException for a child that already has a parent, so a view
		// still attached elsewhere is detached first.
		if (view.getParent() != null)
			((ViewGroup) view.getParent()).removeView(view);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
