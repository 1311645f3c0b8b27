/*
 * Draws its text span underlined in RGB 23, 181, 183 and forwards clicks to the
 * CustomTextClickListener given through setClickListener.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class CustomClickableSpan extends ClickableSpan {
	
	String string;
	private CustomTextClickListener listener = null; 
	Context context;
	
	public CustomClickableSpan(String str , Context c) {
		string = str;
		context = c;
	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
		// Called when the span is drawn; it replaces the default link color with this fixed color
		// and keeps the underline.
		ds.setColor(Color.rgb(23, 181, 183));
		ds.setUnderlineText(true);
	}

	@Override
	public void onClick(View widget) {
		// The listener is called without a null check, so setClickListener must be called before
		// the span can be clicked.
		listener.onTextPress();  
	}
	
	/**
     * 事件触发监听回调方法设置。
     *
     * @param listener
     *            监听器
     */
    public void setClickListener(CustomTextClickListener listener) {
        this.listener = listener;
    }
    /**
     * Custom event trigger monitoring call-back method interface.
     */
    public static interface CustomTextClickListener {
        /**
         * 单击（点击）。
         */
        void onTextPress();
        
    }
}
