/*
 * Wraps one CircleImageView from layout_music_pic_large in a RelativeLayout, so callers can set
 * its picture from a resource or a bitmap. The layout is inflated without a parent and added at
 * WRAP_CONTENT size, after which findViewById finds the image inside it.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.CircleImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

public class largePicView extends RelativeLayout{
	private CircleImageView mPictrue;
	private Context mContext;
	private Handler mHandler;

	/**
	 * Only a Context constructor exists, so this view is built in code, not inflated from XML.
	 */
	public largePicView(Context context) {
		super(context);
		mContext = context;
		InitView();
	}

	public void setHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	private void InitView() {
	    View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_music_pic_large, null);
	    addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    	// 初始化 对象
	    mPictrue = (CircleImageView) findViewById(R.id.pictrue);
	}

	public void setImageResource(int resId) {
		mPictrue.setImageResource(resId);
	}

	public void setImageBitmap(Bitmap bm) {
		mPictrue.setImageBitmap(bm);
	}
}
