/*
 * Moves one bubble image out from its place in a random direction, with a distance and a shrink
 * effect chosen from three volume bands, and picks a random bubble colour. The caller supplies the
 * image and a main-thread Handler. When the move ends, the image goes back to that Handler in a
 * CLIENT_ACTION_REMOVE_BUBBLE_VIEW message. getBubbleImageWidth uses the same bands, so a caller
 * can size the image to match the distance that startAnimation picks.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.animationEffect;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.DensityUtil;

import android.content.Context;
import android.os.Handler;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class BubbleAnimation {
	
	/**
	 * These three fields are overwritten on every startAnimation call.
	 */
	private int radius;
	
	private Animation translateAnimation;
	
	private Animation scaleAnimation;
	
	public BubbleAnimation(){
		
	}
	
	/**
	 * 气泡动画开启方法
	 * @param context 当前文境
	 * @param volume  当前音频频段音量值
     * @param imgeView 气泡图片
	 * @param handler 主线程 Handler
	 */
	public void startAnimation(final Context context,final int volume,final ImageView imgeView,final Handler handler){
		
		// The same random value goes to both cos and sin, so the end point lies on a circle whose
		// radius comes from the volume band.
		final double angle = Math.random() * 360;

		final ImageView bubbleImage = imgeView;
		// Bands: below 4 moves 50 dip without scaling, 4 to 7 moves 60 dip, 8 and up moves 70 dip;
		// e.g. volume 5 moves 60 dip and also shrinks.
		if(volume < 4){ // 收音中音和小音时
			radius = (int) DensityUtil.dip2px(context, 50);
			
			int imageWidth = (int) DensityUtil.dip2px(context, 6);
			
			// Nulled so that only the translation is added to the set below.
			scaleAnimation = null;
			
			float x = (float)(radius * Math.cos(angle));
			float y = (float)(radius * Math.sin(angle));
			
			translateAnimation = new TranslateAnimation(0, x, 0, y);
			
		} else if(volume < 8){
			radius = (int) DensityUtil.dip2px(context, 60);
			
			int imageWidth = (int) DensityUtil.dip2px(context, 15);
			
			// Shrinks from 1.7 to 0.65 times its size over 750 ms, the same length as the move.
			scaleAnimation = new ScaleAnimation(1.7f, 0.65f ,1.7f, 0.65f); 
			scaleAnimation.setDuration(750);
			
			float x = (float)(radius * Math.cos(angle));
			float y = (float)(radius * Math.sin(angle));
			
			translateAnimation = new TranslateAnimation(0, x, 0, y);
		} else {
			radius = (int) DensityUtil.dip2px(context, 70);
			
			int imageWidth = (int) DensityUtil.dip2px(context, 25);
			
			scaleAnimation = new ScaleAnimation(1.7f, 0.65f ,1.7f, 0.65f); 
			scaleAnimation.setDuration(750);
			
			float x = (float)(radius * Math.cos(angle));
			float y = (float)(radius * Math.sin(angle));
			
			translateAnimation = new TranslateAnimation(0, x, 0, y);
		}
		
		translateAnimation.setInterpolator(new AccelerateInterpolator());
		translateAnimation.setDuration(750);
		// 设置动画监听
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				if(bubbleImage != null){
					handler.sendMessage(handler.obtainMessage(MessageConst.CLIENT_ACTION_REMOVE_BUBBLE_VIEW, bubbleImage)); // 当前动画结束,清除并销毁 imageView
				}
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		// 动画集合
		AnimationSet animationSet = new AnimationSet(false);
		if(scaleAnimation != null){
			animationSet.addAnimation(scaleAnimation);
		}
		animationSet.addAnimation(translateAnimation);
		animationSet.setFillAfter(false);// 动画结束后还原原始位置
		bubbleImage.startAnimation(animationSet);
	}
	
	/**
	 * 气泡图片获取,提供6种气泡图片
	 * @return
	 */
	public static int getBubbleImage(){
		int resource_id = 0;
		// Math.random() is below 1, so the cast gives 1 to 6, e.g. 0.5 gives 4, which picks red.
		int imagePos = (int) (1 + Math.random() * (6)); // 1~6的随机值
		switch (imagePos) {
		case 1:
			resource_id = R.drawable.icn_circular_blue;
			break;
		case 2:
			resource_id = R.drawable.icn_circular_green;
			break;
		case 3:
			resource_id = R.drawable.icn_circular_orange;
			break;
		case 4:
			resource_id = R.drawable.icn_circular_red;
			break;
		case 5:
			resource_id = R.drawable.icn_circular_violet;
			break;
		case 6:
			resource_id = R.drawable.icn_circular_yellow;
			break;
			
		default:
			break;
		}
		return resource_id;
	}
	
	/**
	 * 气泡图片长度计算,与音量波形对应
	 * @param context 
	 * @param volume
	 * @return 当前音量波形长度值
	 */
	public static int getBubbleImageWidth(Context context ,final int volume){
		
		int imageWidth = 0;
		
		// Same band limits as startAnimation: e.g. volume 3 gives 6 dip, 7 gives 15 dip and 8
		// gives 25 dip.
		if(volume < 4){ // 收音中音和小音时
			imageWidth = (int) DensityUtil.dip2px(context, 6);
		} else if (volume < 8){
			imageWidth = (int) DensityUtil.dip2px(context, 15);
		} else {
			imageWidth = (int) DensityUtil.dip2px(context, 25);
		}
		return imageWidth;
	}
}
