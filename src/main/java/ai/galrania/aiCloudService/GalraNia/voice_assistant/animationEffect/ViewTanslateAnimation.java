/*
 * Animates a view inside a LinearLayout by changing its real left margin from a start value to an
 * end value, linearly over 500 ms, and requesting a layout on every frame instead of applying a
 * drawing transform.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.animationEffect;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * The designations Animation class for processing animation
 */
public class ViewTanslateAnimation extends Animation {
	private View view;
	private float delta;
	private int startMargin;
	private int endMargin;
	private LinearLayout.LayoutParams mParam;

	public ViewTanslateAnimation(View v, int start, int end) {

		view = v;
		startMargin = start;
		endMargin = end;
		
		// For example, start 0 and end 200 give a delta of 200, so at interpolatedTime 0.25 the
		// margin is 0 + 200 × 0.25 = 50.
		delta = (float)end - start;
		// The cast requires the view's parent to be a LinearLayout. The view jumps to the start
		// margin as soon as this animation is constructed, before it is run.
		mParam = (LinearLayout.LayoutParams) view.getLayoutParams();
		mParam.leftMargin = startMargin;
		view.requestLayout();

	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight)
	{

		super.initialize(width, height, parentWidth, parentHeight);
		setDuration(500L);
		setInterpolator(new LinearInterpolator());
	}
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t)
	{

		if(interpolatedTime < 1.0f)
		{

			int val = (int)(startMargin + delta * interpolatedTime);
			mParam.leftMargin = val;
			view.requestLayout();
		}
		else
		{
			// The last frame sets the exact end margin, because the int truncation used on earlier
			// frames could leave the view short of it.
			mParam.leftMargin = endMargin;
			view.requestLayout();
		}
	}
}
