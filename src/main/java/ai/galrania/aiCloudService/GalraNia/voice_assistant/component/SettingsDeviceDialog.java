/*
 * Dialog with a title and an edit box whose OK button hands the typed text to a listener.
 * createDialog builds it without a title bar and caches its views. The buttons are wired on window
 * focus changes, and each press notifies the listener, if any, then cancels the dialog.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

public class SettingsDeviceDialog extends Dialog {

	private SettingsDeviceDialog dialog;
	private EditText mInput;
	private TextView mBtnOk;
	private TextView mBtnCancel;
	private TextView mTitle;
	private SettingsDeviceDialogListener listener = null;

	public SettingsDeviceDialog(Context context) {
		super(context);
	}

	public SettingsDeviceDialog(Context context, int theme) {

		super(context, theme);
	}

	public static SettingsDeviceDialog createDialog(Context context) {
		SettingsDeviceDialog dialog = new SettingsDeviceDialog(context);
		// The self-reference is set only here. A dialog built through a constructor keeps dialog
		// null, so onWindowFocusChanged never wires its buttons.
		dialog.dialog = dialog;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_settings_device_dialog);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		dialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_box_content));

		dialog.mTitle = (TextView) dialog.findViewById(R.id.title);
		dialog.mInput = (EditText) dialog.findViewById(R.id.edit_view);
		dialog.mBtnOk = (TextView) dialog.findViewById(R.id.btn_ok);
		dialog.mBtnCancel = (TextView) dialog.findViewById(R.id.btn_cancel);
		return dialog;
	}

	/**
	 * Needs createDialog to have run, since mInput is assigned only there.
	 */
	public void setEditBoxText(String str) {

		mInput.setText(str);
	}

	public void setTitle(String title) {

		// Falls back to the loadingmsg view when the title id was not found in the layout.
		if (mTitle == null) {
			mTitle = (TextView) dialog.findViewById(R.id.loadingmsg);

		}
		mTitle.setText(title);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (dialog == null) {
			return;
		}

		mBtnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					// The text is read only when a listener is set, and it is passed as typed,
					// possibly empty.
					String temp = mInput.getText().toString();
					listener.onOkButtonPress(temp);
				}
				SettingsDeviceDialog.this.cancel();
			}

		});

		mBtnCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (listener != null) {
					listener.onCancelButtonPress();
				}
				SettingsDeviceDialog.this.cancel();
			}
		});
	}

	public void setListener(SettingsDeviceDialogListener listener) {

		this.listener = listener;
	}

	public interface SettingsDeviceDialogListener {

		public void onOkButtonPress(String input);

		public void onCancelButtonPress();
	};
}
