/*
 * Builds a centred text-entry dialog whose right (OK) button is enabled only while the edit field
 * holds text. createDialog inflates the layout, binds the views, hides the tip and disables OK;
 * onWindowFocusChanged then wires the click handler and, once, a text watcher that toggles OK. The
 * watcher, showTipText and createDialog all set OK's clickable state and colour, so whichever ran
 * last decides whether OK can be pressed. Callers read the entered value with getEditString and
 * react through the listener.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Text-entry dialog with a title, an edit field, a clear icon, a tip line and left/right buttons.
 * Its views are filled by createDialog.
 */
public class CustomOlaEditDialog extends Dialog {
    private ImageView mDelete;
    private TextView mTipText;
    private TextView mTitile;
    private EditText mEdit;
    private TextView mBtnLeft, mBtnRight;

    private CustomOlaEditDialogListener listener = null;
    /**
     * Set on the first focus change so the TextWatcher is added only once; focus changes can
     * repeat while the dialog is open, and each extra watcher would run the same toggle again.
     */
    private boolean mWatcherAdded = false;

    public CustomOlaEditDialog(Context context) {
        super(context);
    }

    public CustomOlaEditDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Only this factory assigns the view fields; a dialog made with a constructor alone leaves
     * them null for every other method that uses them.
     */
    public static CustomOlaEditDialog createDialog(Context context) {
        CustomOlaEditDialog dialog = new CustomOlaEditDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_voicebox_edit_dialog);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_box_content));

        dialog.mTitile = (TextView) dialog.findViewById(R.id.title);
        dialog.mEdit = (EditText) dialog.findViewById(R.id.edit_view);
        dialog.mDelete = (ImageView) dialog.findViewById(R.id.delete);
        dialog.mTipText = (TextView) dialog.findViewById(R.id.tip_text);
        dialog.mBtnLeft = (TextView) dialog.findViewById(R.id.btn_left);
        dialog.mBtnRight = (TextView) dialog.findViewById(R.id.btn_right);

        // The OK button stays disabled (greyed out) until some text is entered
        dialog.mTipText.setVisibility(View.INVISIBLE);
        dialog.mBtnRight.setClickable(false);
        dialog.mBtnRight.setTextColor( Color.rgb(184, 183, 187) );

        return dialog;
    }

    public void setTitle(String strMessage) {
        mTitile.setText(strMessage);
    }

    public void setEditText(String text){
        mEdit.setText(text);
    }

    public String getEditString(){
        return mEdit.getText().toString();
    }

    /**
     * Button and text listeners are attached once the window's focus changes.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        mBtnLeft.setOnClickListener(myClickListener);
        // setOnClickListener makes a view clickable, so the right button's current state is saved
        // here and restored afterwards, keeping OK disabled while the field is still empty.
        boolean rightClickable = mBtnRight.isClickable();
        mBtnRight.setOnClickListener(myClickListener);
        mBtnRight.setClickable(rightClickable);
        mDelete.setOnClickListener(myClickListener);

        if (mWatcherAdded) {
            return;
        }
        mWatcherAdded = true;
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, typing "a" gives length 1 and enables OK in the dark colour;
                // deleting it back to length 0 disables OK and greys it again.
                if(s.length() > 0){
                    mBtnRight.setClickable(true);
                    mBtnRight.setTextColor( Color.rgb(29, 29, 38) );
                }
                else{
                    mBtnRight.setClickable(false);
                    mBtnRight.setTextColor( Color.rgb(184, 183, 187) );
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setListener(CustomOlaEditDialogListener listener) {
        this.listener = listener;
    }

    public interface CustomOlaEditDialogListener {
        public void onOkButtonPress();
    }

    /**
     * Delete clears the field, which through the watcher also disables OK. Left cancels without
     * telling the listener. Right only notifies the listener and leaves the dialog open, so
     * closing it is up to the caller.
     */
    private View.OnClickListener myClickListener = new View.OnClickListener(){
        public void onClick(View v){
            switch(v.getId()) {
                case R.id.delete:
                    mEdit.setText("");
                    break;
                case R.id.btn_left:
                    cancel();
                    break;
                case R.id.btn_right:
                    if ( listener != null ) {
                        listener.onOkButtonPress();
                    }
                    break;
            }
        }
    };

    /**
     * Showing a tip also disables OK. Hiding the tip does not re-enable OK; that happens only on
     * the next text change that leaves the field non-empty.
     */
    public void showTipText(String tipText, boolean isshow){
        if( !isshow ) {
            mTipText.setVisibility(View.INVISIBLE);
        } else {
            mTipText.setText(tipText);
            mTipText.setVisibility(View.VISIBLE);
            mBtnRight.setClickable(false);
            mBtnRight.setTextColor( Color.rgb(184, 183, 187) );
        }
    }
}
