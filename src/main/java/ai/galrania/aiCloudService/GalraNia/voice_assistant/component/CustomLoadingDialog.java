/*
 * Centred loading dialog that can be dismissed by a touch outside it. On each focus change it
 * starts a spin animation on its progress bar, and dismiss stops that animation before closing.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CustomLoadingDialog extends Dialog {

	public CustomLoadingDialog(Context context) {
		super(context);
	}

	public CustomLoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Refers to this dialog itself, so setMessage and the focus handler act on this.
	 */
	private CustomLoadingDialog dialog = this;
	private ProgressBar loadingImg;

	static public CustomLoadingDialog createDialog(Context context) {
		CustomLoadingDialog dialog = new CustomLoadingDialog(context, R.style.CustomProgressDialog);
		dialog.setContentView(R.layout.custom_loading_dialog);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		dialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_box_content));
		// Unlike the binding dialog, a tap outside this one dismisses it, and that goes through
		// the overridden dismiss.
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	public void onWindowFocusChanged(boolean hasFocus) {

		if (dialog == null) {
			return;
		}
		// The bar is stored in a field so that dismiss can clear its animation later. Each focus
		// change reloads the animation and starts it again.
		loadingImg = (ProgressBar) dialog.findViewById(R.id.img_loading);
		Animation anim = AnimationUtils.loadAnimation(dialog.getContext(), R.anim.circle_juhua_anim);
		loadingImg.startAnimation(anim);
	}

	public CustomLoadingDialog setTitile(String strTitle) {
		return dialog;
	}

	/**
	 * Does nothing when the layout has no message view, and returns the dialog for chaining.
	 */
	public CustomLoadingDialog setMessage(String strMessage) {
		TextView tvMsg = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}
		return dialog;
	}
	
	@Override
	public void dismiss() {
		// loadingImg is null if the dialog is dismissed before its window ever received a focus
		// change, so the animation is cleared only when one was started.
		if (loadingImg != null) {
			loadingImg.clearAnimation();
		}
		super.dismiss();
	}
	
}
