/*
 * Builds a centred, untitled dialog with a title, a message, and OK and Cancel buttons.
 * createDialog only inflates the layout and stores no views, so the setters and
 * onWindowFocusChanged look their views up each time they run. Each button calls the matching
 * listener method, if one is set, and then cancels the dialog.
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

public class CustomVoiceBoxConfirmDialog extends Dialog {
    public CustomVoiceBoxConfirmDialog(Context context) {
        super(context);
    }

    public CustomVoiceBoxConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomVoiceBoxConfirmDialog createDialog(Context context) {
        CustomVoiceBoxConfirmDialog dialog = new CustomVoiceBoxConfirmDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_voicebox_confirm_dialog);
        dialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_box_content));
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        return dialog;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        // The buttons are found on this instance, and their clicks cancel this instance.
        Button ok = (Button) findViewById(R.id.ok);
        Button cancel = (Button) findViewById(R.id.cancel);

        // Handlers are reset on every focus change; a view holds only one click listener, so each
        // new one replaces the previous one.
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if ( listener != null ) {
                    listener.onOKButtonPress();
                }
                CustomVoiceBoxConfirmDialog.this.cancel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if ( listener != null ) {
                    listener.onCancelButtonPress();
                }
                CustomVoiceBoxConfirmDialog.this.cancel();
            }
        });
    }

    /**
     * The title and message setters look in this dialog and silently do nothing if the layout
     * lacks the id.
     */
    public void setTitle(String strTitle) {
        TextView tvMsg = (TextView) findViewById(R.id.id_tv_title);
        if (tvMsg != null) {
            tvMsg.setText(strTitle);
        }
    }

    /**
     * Call this after createDialog, whose setContentView supplies the id_tv_loadingmsg view that
     * this method looks up.
     */
    public void setMessage(String strMessage) {
        TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }
    }

    /**
     * This stays null until setListener is called. Both button handlers check it, so pressing a
     * button without a listener just closes the dialog.
     */
    private CustomConfirmDialogListener listener = null;

    public void setListener(CustomConfirmDialogListener listener) {
        this.listener = listener;
    }

    public interface CustomConfirmDialogListener {
        public void onOKButtonPress();
        public void onCancelButtonPress();
    }
}
