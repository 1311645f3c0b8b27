/*
 * Compound view that inflates a layout holding an image and a CustomCircleProgress ring. The ring
 * is kept in front of the image, and its setters forward styling and progress values to the ring,
 * with range guards on progress and max.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * An image with a circular progress ring drawn on top of it.
 */

public class CustomCircleView extends RelativeLayout {
	private ImageView mImage;
	private CustomCircleProgress mProgress;


	public CustomCircleView(Context context) {
		// Both shorter constructors chain into the three-argument one, so the layout is inflated
		// exactly once, whichever constructor the framework calls.
		this(context, null);
	}

	public CustomCircleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomCircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater mInflater = (LayoutInflater)context.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.custome_circle_view, this, true);
		mImage = (ImageView)findViewById(R.id.custom_image);
		mProgress = (CustomCircleProgress)findViewById(R.id.custom_progress);
		// Raising the ring to the front makes it draw over the image inside this RelativeLayout.
		mProgress.bringToFront();
	}
	
	public void setImageView(int res) {
		if (mImage != null) {
			mImage.setImageResource(res);

		}
	}
	
	public void setFinishStrokeColor(int rgb) {
		// The stroke colour and width values pass through to the ring unchecked.
		mProgress.setFinishStrokeColor(rgb);
	}
	
	public void setUnFinishStrokeColor(int rgb) {
		mProgress.setUnFinishStrokeColor(rgb);
	}
	
	public void setFinishStrokeWidth(float width) {
		mProgress.setFinishStrokeWidth(width);
	}
	
	public void setunFinishStrokeWidth(float width) {
		mProgress.setunFinishStrokeWidth(width);
	}
	
	public void setProgress(int progress) {
		// A negative value is ignored; for example, -1 leaves the previous progress in place.
		if(progress >= 0){
			mProgress.setProgress(progress);
		}
	}
	
	public void setMaxProgress(int max) {
		// Only a positive maximum is forwarded, so 0 or a negative value keeps the ring's current
		// maximum.
		if(max > 0){
			mProgress.setMax(max);
		}
	}
	
	public int getProgress(){
		return mProgress.getProgress();

	}
	
	public void setCallBack(CustomCircleProgress.CallBack back){
		mProgress.setCallBack(back);
	}
}
