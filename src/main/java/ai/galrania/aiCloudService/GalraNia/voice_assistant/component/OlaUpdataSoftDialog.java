/*
 * Two-button confirmation dialog whose title and message are set after creation and whose answer
 * goes to an optional listener. createDialog builds it without a title bar, centered, on a
 * drawable background. The buttons are wired whenever window focus changes. Each press calls the
 * listener, if one is set, and then cancels the dialog.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class OlaUpdataSoftDialog extends Dialog {

	private OlaUpdataSoftDialog dialog = this;
	private OlaUpdataSoftDialogListener listener = null;

	public OlaUpdataSoftDialog(Context context) {
		super(context);
	}

	public OlaUpdataSoftDialog(Context context, int theme) {

		super(context, theme);
	}

	public static OlaUpdataSoftDialog createDialog(Context context) {
		OlaUpdataSoftDialog dialog = new OlaUpdataSoftDialog(context);
		// The no-title feature has to be requested before setContentView, as Android requires for
		// window features.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_ola_updata_soft_dialog);

		dialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_box_content));
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return dialog;
	}

	/**
	 * Runs on every focus change and replaces the buttons' listeners each time. The buttons
	 * respond only after the window's focus has changed at least once.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {

		if (dialog == null) {
			return;
		}

		Button ok = (Button) findViewById(R.id.ok);
		Button cancel = (Button) findViewById(R.id.cancel);

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onOKButtonPress();
				}
				dialog.cancel();
			}

		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onCancelButtonPress();
				}
				dialog.cancel();
			}
		});
	}

	public void setTitle(String strTitle) {

		// Looks the view up on each call and does nothing when the layout has no such id.
		TextView tvMsg = (TextView) dialog.findViewById(R.id.id_tv_title);

		if (tvMsg != null) {
			tvMsg.setText(strTitle);
		}
	}

	public void setMessage(String strMessage) {

		TextView tvMsg = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);

		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}
	}

	public void setListener(OlaUpdataSoftDialogListener listener) {
		this.listener = listener;
	}

	public interface OlaUpdataSoftDialogListener {
		
		public void onOKButtonPress();

		public void onCancelButtonPress();
	};
}
