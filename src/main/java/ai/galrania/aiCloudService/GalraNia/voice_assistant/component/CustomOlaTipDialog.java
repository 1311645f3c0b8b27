/*
 * Builds a centred, untitled message dialog from a layout through the static factory, which also
 * wires the OK button. setMessage may only be called on a dialog made by createDialog, because
 * only the factory looks up mMessage.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Message dialog with one OK button and no title. OK calls the listener, then closes the dialog.
 */
public class CustomOlaTipDialog extends Dialog {
    private TextView mMessage;
    private CustomOlaTipDialogListener listener = null;

    public CustomOlaTipDialog(Context context) {
        super(context);
    }

    public static CustomOlaTipDialog createDialog(Context context) {
        final CustomOlaTipDialog dialog = new CustomOlaTipDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_ola_tip_dialog);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // The drawable replaces the window's default background, so the dialog's frame comes from
        // this resource.
        dialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_box_content));
        dialog.mMessage = (TextView) dialog.findViewById(R.id.loadingmsg);
        dialog.findViewById(R.id.text_ok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener is optional; with none set, OK just closes the dialog. cancel()
                // also fires any OnCancelListener set on the dialog.
                if (dialog.listener != null) {
                    dialog.listener.onOkButtonPress();
                }
                dialog.cancel();
            }
        });
        return dialog;
    }

    public void setMessage(String strMessage) {
        mMessage.setText(strMessage);
    }

    public void setListener(CustomOlaTipDialogListener listener) {
        this.listener = listener;
    }

    public interface CustomOlaTipDialogListener {
        public void onOkButtonPress();
    }
}
