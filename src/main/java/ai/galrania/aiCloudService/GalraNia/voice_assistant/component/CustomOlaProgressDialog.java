/*
 * Builds a centred, untitled spinner dialog with a message, which a touch outside it cannot
 * dismiss. createDialog starts the rotation animation on the progress bar before the dialog is
 * shown. stopDialog clears that animation and cancels the dialog.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Centred spinner with a message. The message and progress bar belong to this dialog.
 */
public class CustomOlaProgressDialog extends Dialog {

    private TextView mMessage;
    private ProgressBar mAnimBar;

    public CustomOlaProgressDialog(Context context) {
        super(context);
    }

    public CustomOlaProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomOlaProgressDialog createDialog(Context context){
        CustomOlaProgressDialog dialog = new CustomOlaProgressDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_voicebox_progress_dialog);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_box_content));
        // A touch outside does not close the dialog, so closing is left to stopDialog or another
        // cancel or dismiss call.
        dialog.setCanceledOnTouchOutside(false);

        dialog.mMessage = (TextView) dialog.findViewById(R.id.text);
        dialog.mAnimBar = (ProgressBar) dialog.findViewById(R.id.progressBar);

        Animation anim = AnimationUtils.loadAnimation(dialog.getContext(), R.anim.pull_circle_anim);
        dialog.mAnimBar.startAnimation(anim);

        return dialog;
    }

    public void setMessage(String strMessage){
        mMessage.setText(strMessage);
    }

    /**
     * The animation is cleared before the cancel so the bar stops running once the dialog goes
     * away.
     */
    public void stopDialog(){
        mAnimBar.clearAnimation();
        cancel();
    }
}
