/*
 * Staggers the entrance of list items. startAnimationDelay hides a view and posts it to the
 * Handler as a CLIENT_ACTION_START_LIST_ANIMATION_DELAY message, after a delay that grows with its
 * position. startAnimation plays the right-to-left slide and shows the view again.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.animationEffect;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

public class ListTranslateAnimation {
	
	/**
	 * 动画延迟开启
	 * @param hander
	 * @param view
	 * @param position
	 */
	public static void startAnimationDelay(final Handler hander,final View view,final int position){
		view.setVisibility(View.GONE);
		Message msg = new Message();
		msg.what = MessageConst.CLIENT_ACTION_START_LIST_ANIMATION_DELAY;
		msg.obj = view;
		// 100 ms per position plus 50, e.g. position 0 waits 50 ms and position 3 waits 350 ms.
		int timeDurtion = position * 100 + 50;
		hander.sendMessageDelayed(msg, timeDurtion);
	}
	
	public static void startAnimation(Context context,View view){
		
		TranslateAnimation rAnimation = null;
        rAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.translate_right_to_left);
        view.startAnimation(rAnimation);
        // Visibility comes back once the slide starts, since the delayed path left the view GONE.
        view.setVisibility(View.VISIBLE);
	}
	
}
