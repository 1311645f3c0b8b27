/*
 * Builds a centred dialog that cannot be cancelled, showing a message and a close image. The click
 * handler for the close image is attached when the window's focus changes; it notifies the
 * optional listener and then cancels the dialog.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomBindingDialog extends Dialog{

	public CustomBindingDialog(Context context) {
		super(context);
	}

	public CustomBindingDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Refers to this dialog itself, so the instance methods act on this.
	 */
	private CustomBindingDialog dialog = this;
	/**
	 * Stays null until setListener is called. A press on close still cancels the dialog when no
	 * listener is set.
	 */
	private CustomBindingDialogListener listener = null;
	
	/**
	 * Dialogs should come from here, not from the constructors, because this sets the layout that
	 * the focus handler and setMessage look up. Because it cannot be cancelled, the back key does
	 * not close it, which leaves the close image as the way out.
	 */
	static public CustomBindingDialog createDialog(Context context) {
		CustomBindingDialog dialog = new CustomBindingDialog(context, R.style.CustomProgressDialog);
		dialog.setContentView(R.layout.custom_binding_dialog);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		dialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_box_content));
		dialog.setCancelable(false);
		return dialog;
	}

	/**
	 * Runs on every focus change, both gaining and losing focus, and registers the click handler
	 * again each time. A repeat registration just replaces the earlier one on the same view.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {

		if (dialog == null) {
			return;
		}
		else
		{

			 ImageView close = (ImageView) findViewById(R.id.close);
			 close.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(listener != null)
						{
							listener.onClosePress();
						}
						dialog.cancel();
						
					}
				});
		}
	}

	public CustomBindingDialog setTitile(String strTitle) {
		return dialog;
	}

	/**
	 * Does nothing when the layout has no message view. It returns the dialog so calls can be
	 * chained.
	 */
	public CustomBindingDialog setMessage(String strMessage) {
		TextView tvMsg = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}
		return dialog;
	}
	
	public void setListener(CustomBindingDialogListener listener)
	{
		this.listener = listener;
	}
	
	public interface CustomBindingDialogListener
	{
		void onClosePress();
	}

}
