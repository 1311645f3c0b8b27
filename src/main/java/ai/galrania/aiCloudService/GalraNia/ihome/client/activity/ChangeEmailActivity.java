/*
 * Lets the user request a change or binding of their e-mail. The typed address is posted to the
 * user-manager service on a background thread, and the reply becomes a Handler message. The
 * handler, created on the main thread in onCreate, shows a tip dialog for success, an unknown
 * address or failure, and a top toast for connection errors. After success it waits two seconds,
 * closes the dialog and finishes. A text watcher enables the check button and clear icon only
 * while the input is non-empty, and the hint text depends on whether UserInfoData already holds an
 * e-mail.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.activity.BaseActivity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.CustomTipDialog;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.UserInfoData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.OlaHttpUtil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeEmailActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    @InjectView(value = R.id.back)
    TextView mBack;
    @InjectView(value = R.id.check)
    Button mCheckBtn;
    @InjectView(value = R.id.hint_msg)
    TextView mHintMsg;
    @InjectView(value = R.id.et_number)
    EditText mEdit;
    @InjectView(value = R.id.delete_all)
    ImageView mDelete;
    private UserInfoData mUserData;
    private boolean mInputRight = true;
    /**
     * The dialog shown last; the back-to-screen step cancels the one opened on success.
     */
    private CustomTipDialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("ola_dev", "ChangeEmailActivity  onCreate");
        setContentView(R.layout.activity_change_email);
        mContext = this;
        mUserData = UserInfoData.getInstance(mContext);
        // The handler must exist before any check can be sent, and inject must run before InitView
        // because InitView uses the injected views.
        InitHandler();
        ButterKnife.inject(this);
        InitView();
    }

    @Override
    public void onClick(View view) {
        Uri content_url;
        Intent intent;
        switch (view.getId()) {
            case R.id.back:

                finish();
                overridePendingTransition(R.anim.translate_left_to_center, R.anim.push_left_out);
                break;
            case R.id.delete_all:
                mEdit.setText("");
                break;

            case R.id.check:
                // The input is sent as typed, and the server's status code decides the outcome.
                String temp = mEdit.getText().toString();
                sendCheckEmail(temp);


                break;
            case R.id.next:
                UserInfoData.isChangeMailName = true;
                temp = mUserData.EmailName;
                int pos1 = temp.indexOf("@");
                int pos2 = temp.indexOf(".", pos1);
                int gap = pos2 - pos1 - 1;
                String domain = (String) temp.subSequence(pos1 + 1, pos2);
                String url = "http://mail." + domain + ".com";

                intent = new Intent();
                // A VIEW intent with the built URI lets the system pick an app that can open it.
                intent.setAction("android.intent.action.VIEW");

                content_url = Uri.parse(url);
                intent.setData(content_url);
                mContext.startActivity(intent);

                break;

            default:
                break;
        }
    }

    private TextWatcher myTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


            // Any non-empty text, even a single space, enables checking and shows the clear icon;
            // clearing the field with the icon lands here with length 0 and hides both again.
            if (s.length() > 0) {
                mCheckBtn.setEnabled(true);
                mDelete.setVisibility(View.VISIBLE);
            } else {
                mCheckBtn.setEnabled(false);
                mDelete.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private View.OnKeyListener MyOnKeyListener = new View.OnKeyListener() {

        // Returns false for every key, enter included, so the EditText still handles all keys
        // itself.
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // If the event is a key-down event on the "enter" button
            if ((event.getAction() == KeyEvent.ACTION_DOWN)
                    && (keyCode == KeyEvent.KEYCODE_ENTER)) {

            }
            return false;
        }
    };

    private void InitHandler() {
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // network error
                    case MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE:
                        OlaHttpUtil.showTopToast(mContext, mContext.getResources().getString(R.string.service_connect_false));
                        break;
                    // mail sent successfully
                    case MessageConst.USER_INFO_CHANGE_MAIL_SEND_SUCCESS:
                        tipDialog = CustomTipDialog.createDialog(ChangeEmailActivity.this);
                        tipDialog.setMessage(mContext.getResources().getString(R.string.user_info_change_mail_success_toast_text));
                        tipDialog.show();
                        // The back-to-screen message 2000 ms later keeps the success dialog
                        // visible for two seconds before the screen closes.
                        mhandler.sendEmptyMessageDelayed(MessageConst.USER_INFO_CHANGE_MAIL_BACK_TO_SCREEN, 2000);
                        break;
                    // close the dialog and leave after success
                    case MessageConst.USER_INFO_CHANGE_MAIL_BACK_TO_SCREEN:
                        // Cancels the dialog made in the success case so it is not left showing
                        // when the activity finishes.
                        tipDialog.cancel();
                        finish();
                        overridePendingTransition(R.anim.translate_left_to_center, R.anim.translate_left_to_right);
                        break;
                    // sending the mail failed
                    case MessageConst.USER_INFO_CHANGE_MAIL_SEND_FALSE:
                        tipDialog = CustomTipDialog.createDialog(ChangeEmailActivity.this);
                        tipDialog.setMessage(mContext.getResources().getString(R.string.user_info_change_mail_false_toast_text));
                        tipDialog.show();
                        break;
                    // the new mail does not exist
                    case MessageConst.USER_INFO_CHANGE_MAIL_USER_INEXIST:
                        tipDialog = CustomTipDialog.createDialog(ChangeEmailActivity.this);
                        tipDialog.setMessage(mContext.getResources().getString(R.string.user_info_change_mail_the_new_mail_inexist));
                        tipDialog.show();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void InitView() {
        String hipText;
        // A stored e-mail that is null or empty counts as none, so the binding tip is shown
        // instead of the change tip with the current address.
        if (mUserData.EmailName != null && mUserData.EmailName.length() > 0) {
            hipText = mContext.getResources().getString(R.string.user_info_change_mail_tip_text) + "\n"
                    + mContext.getResources().getString(R.string.user_info_change_mail_tip_text2) + mUserData.EmailName;
        } else {
            hipText = mContext.getResources().getString(R.string.user_info_bunding_mail_tip_text);
        }
        mHintMsg.setText(hipText);
        mBack.setOnClickListener(this);
        mCheckBtn.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mEdit.setOnKeyListener(MyOnKeyListener);
        mEdit.addTextChangedListener(myTextWatcher);
        mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves editor actions such as done to the default handling.
                return false;
            }
        });

    }

    private Handler mhandler;

    public boolean onKeyUp(int keyCode, KeyEvent event) {


        Log.v("ola_dev", "onKeyUp");

        boolean ret;
        // Consumes the back key and closes with the bottom fade animations instead of the default
        // transition; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

            overridePendingTransition(R.anim.bottom_alpha_visible, R.anim.bottom_alpha_invisible);

            ret = true;
        } else {
            ret = super.onKeyUp(keyCode, event);
        }
        return ret;
    }

    private void sendCheckEmail(String temp) {
        // The HTTP call runs on a new thread, and results reach the UI only through mhandler
        // messages, which run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // The typed text is sent as the single form field named user.
                params.add(new BasicNameValuePair("user", temp));
                String receiveMsg = OlaHttpUtil.sendPostCommand(mContext, "https://api.olavoice.com/usermanager/originalmail", params);
                // A null or empty reply is treated the same as a connection failure.
                if (receiveMsg != null && receiveMsg.length() >= 1) {

                    try {
                        JSONObject jsonObject = new JSONObject(receiveMsg);
                        String state = jsonObject.getString("status");
                        // Status "0" means the mail was sent, "4" that the address is unknown, and
                        // any other status a send failure; a reply without a status field throws
                        // JSONException and counts as a connection failure.
                        if (state.equals("0")) {
                            mhandler.sendEmptyMessage(MessageConst.USER_INFO_CHANGE_MAIL_SEND_SUCCESS);
                        } else if (state.equals("4")) {
                            mhandler.sendEmptyMessage(MessageConst.USER_INFO_CHANGE_MAIL_USER_INEXIST);
                        } else {
                            mhandler.sendEmptyMessage(MessageConst.USER_INFO_CHANGE_MAIL_SEND_FALSE);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        mhandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
                    }

                } else {
                    Log.v("ola_dev", mContext.getResources().getString(R.string.service_result_is_null));
                    mhandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
                }
            }
        }).start();


    }

}
