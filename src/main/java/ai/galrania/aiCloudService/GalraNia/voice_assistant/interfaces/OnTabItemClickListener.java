package ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Tab title click: tells the page's handler to show page {@code page} (message 16100, arg1 page,
 * arg2 level; level 1 is the main pager, 0 the inner tabs).
 */
public class OnTabItemClickListener implements View.OnClickListener {
	private final int mLevel;
	private final int mPage;
	private final Handler mHandler;

	public OnTabItemClickListener(int level, int page, Handler handler) {
		mLevel = level;
		mPage = page;
		mHandler = handler;
	}

	@Override
	public void onClick(View v) {
		Message msg = Message.obtain(null, MessageConst.SECTION_ACTION_MUSIC_CHANGE_CURTAB);
		msg.arg1 = mPage;
		msg.arg2 = mLevel;
		mHandler.sendMessage(msg);
	}
}
