/*
 * Builds a centred, untitled dialog showing one message with a left and a right button.
 * createDialog inflates the layout and binds the message and both buttons. onWindowFocusChanged
 * then attaches click handlers that tell the listener which button was pressed and cancel the
 * dialog.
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

/**
 * Message dialog with two buttons and no title. The message and buttons are set by createDialog
 * on this dialog.
 */
public class CustomOlaNoTitleDialog extends Dialog {
    /**
     * Self reference, used by setMessage to look up the message view in this dialog.
     */
    private CustomOlaNoTitleDialog dialog = this;
    private TextView mMessage;
    private Button mLeft, mRight;

    private CustomConfirmDialogListener listener = null;

    public CustomOlaNoTitleDialog(Context context) {
        super(context);
    }

    public CustomOlaNoTitleDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomOlaNoTitleDialog createDialog(Context context) {
        CustomOlaNoTitleDialog dialog = new CustomOlaNoTitleDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_voicebox_confirm_notitle_dialog);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_box_content));

        dialog.mMessage = (TextView) dialog.findViewById(R.id.loadingmsg);
        dialog.mRight = (Button) dialog.findViewById(R.id.right_btn);
        dialog.mLeft = (Button) dialog.findViewById(R.id.left_btn);
        return dialog;
    }

    public void setMessage(String strMessage) {
        // If the message view is missing, it is looked up again in this dialog.
        if ( mMessage == null ) {
            mMessage = (TextView) dialog.findViewById(R.id.loadingmsg);
        }

        mMessage.setText(strMessage);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (dialog == null) {
            return;
        }

        // Handlers are replaced on each focus change rather than stacked, because a view holds
        // only one click listener. Each button notifies the listener first, if one is set, and
        // then cancels the dialog, so the callback runs before the cancel.
        mRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if ( listener != null ) {
                    listener.onRightButtonPress();
                }
                cancel();
            }
        });

        mLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if ( listener != null ) {
                    listener.onLeftButtonPress();
                }
                cancel();
            }
        });
    }

    public void setListener(CustomConfirmDialogListener listener) {
        this.listener = listener;
    }

    public interface CustomConfirmDialogListener {
        public void onRightButtonPress();
        public void onLeftButtonPress();
    }
}
