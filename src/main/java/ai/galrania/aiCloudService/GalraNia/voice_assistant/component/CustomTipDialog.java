/*
 * Builds a centred message dialog from a layout. It uses the CustomProgressDialog theme instead of
 * requesting the no-title window feature as the other dialogs here do. Text is set afterwards with
 * setMessage.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class CustomTipDialog extends Dialog {
    private CustomTipDialog dialog = this;

    public CustomTipDialog(Context context) {
        super(context);
    }

    public CustomTipDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomTipDialog createDialog(Context context) {
        // The theme is passed to the constructor, so it is in force before the content view is
        // set.
        CustomTipDialog dialog = new CustomTipDialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.custom_tip_dialog);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_box_content));
        return dialog;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (dialog == null) {
            return;
        }

    }

    public CustomTipDialog setTitile(String strTitle) {
        return dialog;
    }

    /**
     * Looks up the message view in this dialog and does nothing if the layout has no such view. It
     * returns this dialog so calls can be chained.
     */
    public CustomTipDialog setMessage(String strMessage) {
        TextView tvMsg = (TextView) dialog.findViewById(R.id.message);
        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }
        return dialog;
    }

    private CustomTipDialogListener listener = null;

    public void setListener(CustomTipDialogListener listener) {
        this.listener = listener;
    }

    public interface CustomTipDialogListener {
        public void onOKButtonPress();
    }
}
