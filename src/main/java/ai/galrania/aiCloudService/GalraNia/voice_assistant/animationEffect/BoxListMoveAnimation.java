/*
 * Animates a BoxListView's layout height over 200 ms by rewriting its layout params on every
 * frame.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.animationEffect;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.BoxListView;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves the height of the box list from one value (px) to another.
 */
public class BoxListMoveAnimation extends Animation {

	private BoxListView mListView;
	private int mFromHeight;
	private int mToHeight;

	public BoxListMoveAnimation(BoxListView listView, int fromHeight, int toHeight) {
		mListView = listView;
		mFromHeight = fromHeight;
		mToHeight = toHeight;
		setDuration(200);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		ViewGroup.LayoutParams lp = mListView.getLayoutParams();
		// Linear blend from start to end: with from 100, to 300 and interpolatedTime 0.25 the
		// height is 100 + 200 * 0.25 = 150; setLayoutParams then requests a new layout.
		lp.height = (int) (mFromHeight + (mToHeight - mFromHeight) * interpolatedTime);
		mListView.setLayoutParams(lp);
	}
}
