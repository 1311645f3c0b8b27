/*
 * Wraps the small music picture layout: a circular image plus a song title and a singer name, set
 * and read through plain delegating methods. The layout is inflated without a parent and added as
 * the only child, so findViewById on this view reaches its three widgets.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.CircleImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class smallPicView extends LinearLayout{
	private CircleImageView mPictrue; 	//图片
	private TextView mTitle;			//歌曲名字
	private TextView mName;				//歌手名字
	private Context mContext;


	public smallPicView(Context context) {
		this(context, null);
	}

	public smallPicView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public smallPicView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// All three constructors end here, so the child views exist as soon as the view is built.
		InitView();
	}

	private void InitView() {
	    View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_music_pic_small, null);
	    addView(view);

	    // 初始化 对象
	    mPictrue = (CircleImageView) findViewById(R.id.bottom_pic_music);
	    mTitle = (TextView) findViewById(R.id.bottom_has_item_title);
	    mName = (TextView) findViewById(R.id.bottom_has_item_name);
	}

	public void setTitleText(String title) {
		mTitle.setText(title);
	}

	public String getTitleText() {
		return mTitle.getText().toString();
	}

	public void setNameText(String title) {
		mName.setText(title);
	}

	public String getNameText() {
		return mName.getText().toString();
	}

	public void setImageResource(int resId) {
		mPictrue.setImageResource(resId);
	}

	public void setImageBitmap(Bitmap bm) {
		mPictrue.setImageBitmap(bm);
	}

	/**
	 * Returns the image view's current Drawable, which reflects whichever of setImageResource or
	 * setImageBitmap ran last.
	 */
	public Drawable getImageResource() {
		return mPictrue.getDrawable();
	}

	/**
	 * Hands out the inner view itself, so callers can change it beyond these setters.
	 */
	public CircleImageView getImageView() {
		return mPictrue;
	}
}
