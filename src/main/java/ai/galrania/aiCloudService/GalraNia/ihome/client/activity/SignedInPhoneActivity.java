/*
 * Screen where the user types the verification code sent to the stored phone number, in one of
 * three modes chosen by the is_signedin extra: sign in, add a phone number, or register. onCreate
 * wires the views, asks the server to send a code on a worker thread and starts a 60-second resend
 * countdown. Submitting posts the code on another worker thread. Its outcome reaches a main-thread
 * Handler as a message value, which then reports success, broadcasts a go-home action and closes
 * the screen, or shows an error. The mode flags and the UserInfoData object from getInstance are
 * read and written by both the UI and worker threads.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.DeviceDisplayUtil;
import ai.galrania.aiCloudService.GalraNia.imain.activity.BaseActivity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.UserInfoData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.ContentUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.OlaHttpUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SignedInPhoneActivity extends BaseActivity implements View.OnClickListener
{
    @InjectView(R.id.cancel)
    TextView mCancel;

    @InjectView(R.id.next_step)
    Button mSignedBtn;

    @InjectView(R.id.middle_view)
    RelativeLayout mMiddleView;

    @InjectView(R.id.edit_number)
    EditText mEdit;

    @InjectView(R.id.delete_all)
    ImageView mDelete;

    @InjectView(R.id.tip_text)
    TextView mTipText;

    @InjectView(R.id.tip_text_ex)
    TextView mTipTextEx;

    @InjectView(R.id.send_agin)
    Button mSendAgin;

    private Context mContext;
    private UserInfoData mUserData;

    private boolean mInputRight = true;

    /**
     * Created in InitHandler during onCreate, so handleMessage runs on the UI thread. Worker
     * threads use it to hand results back to the views.
     */
    private Handler mhandler;
    /**
     * True selects the sign-in endpoint and the profile copy on success; false selects
     * registration. It stays true in add-phone mode (extra 2).
     */
    private boolean bIsSignedIn = true;

    /**
     * Set only when the is_signedin extra is 2. It switches both the code request and the submit
     * to number-binding parameters.
     */
    private boolean isAddPhone = false;
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.v("devtag", "SignedInPhoneActivity  onCreate");
        setContentView(R.layout.activity_signedin_phone);
        mContext = this;

        DeviceDisplayUtil.setTranslucentStatus(SignedInPhoneActivity.this);
        // Must run before sendCheckNumber, whose worker thread posts to mhandler.
        InitHandler();
        // Views have to be injected before any field such as mTipText is read below.
        ButterKnife.inject(this);
        mUserData = UserInfoData.getInstance(mContext);

        mTipText.setText(mContext.getResources().getString(R.string.check_number_is_already_send_to) + mUserData.PhoneNumber);
        // A missing extra defaults to 1, sign-in mode; 2 selects add-phone and any other value
        // selects registration.
        int signedStyle = this.getIntent().getIntExtra("is_signedin",1);

        if (signedStyle == 1){
            bIsSignedIn = true;
            mSignedBtn.setText(R.string.singned);}
        else if(signedStyle == 2){
            // Add-phone leaves bIsSignedIn at its initial true and keeps the button's layout text.
            isAddPhone = true;
        }
        else{
            bIsSignedIn = false;
            mSignedBtn.setText(R.string.login);
        }
        // The code request runs on its own thread, so its reply may arrive before or after
        // InitView; only the handler touches views with the result.
        sendCheckNumber();
        InitView();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()){
            case R.id.back:
                this.finish();
                SignedInPhoneActivity.this.overridePendingTransition(R.anim.alpha_visible, R.anim.translate_left_to_right);
                break;
            case R.id.delete_all:
                // Clearing fires the text watcher, which disables the submit button and hides this
                // delete icon.
                mEdit.setText("");
                break;
            case R.id.next_step:
                setSignedBtnFunc();
                break;
            case R.id.cancel:
                this.finish();
                SignedInPhoneActivity.this.overridePendingTransition(R.anim.alpha_visible, R.anim.translate_left_to_right);
                break;
            case R.id.send_agin:
                // Each timer tick disables this button, so it becomes clickable once the countdown
                // has ended. A click asks for a new code and restarts the 60-second countdown.
                mTipTextEx.setVisibility(View.GONE);
                sendCheckNumber();
                time.start();
                break;
            default:
                break;
        }
    }

    private void InitHandler(){
        mhandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // 16500: server unreachable or reply unusable; 1: code accepted; anything else: code rejected
                if(msg.what == MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE){
                    OlaHttpUtil.showTopToast(mContext, mContext.getResources().getString(R.string.service_connect_false));
                }
                else {
                    // Only message 1 counts as accepted; the worker's 0 and 4 both end up here as
                    // a rejected code.
                    if (msg.what == 1)
                        mUserData.IsPswRight = true;
                    else
                        mUserData.IsPswRight = false;

                    if (mUserData.IsPswRight) {
                        // Add-phone mode also shows the login text here, since bIsSignedIn stays
                        // true in that mode.
                        if (bIsSignedIn)
                            mUserData.showToast(mContext.getResources().getString(R.string.login_success));
                        else {
                            mUserData.showToast(mContext.getResources().getString(R.string.regist_success));
                        }
                        // Clearing also resets the button and delete icon through the text watcher
                        // before the screen closes.
                        mEdit.setText("");
                        Intent intent = new Intent();
                        intent.setAction(ContentUtil.GO_APP_HOME);
                        sendBroadcast(intent);
                        SignedInPhoneActivity.this.finish();
                        SignedInPhoneActivity.this.overridePendingTransition(R.anim.alpha_visible, R.anim.push_left_out);
                    } else
                    {   mEdit.setText("");
                        // The field is cleared before the tip is shown. Clearing fires the text
                        // watcher, which hides this tip, so the reverse order would hide it again
                        // at once.
                        mTipTextEx.setVisibility(View.VISIBLE);
                        mTipTextEx.setText(mContext.getResources().getString(R.string.chenck_number_is_error));
                    }
                }
            }
        };
    }
    private void InitView() {
        // 60000 ms in total with a tick every 1000 ms. For example, the first tick, at about 59999
        // ms left, shows 59s.
        time = new TimeCount(60000, 1000);
        // Enabled here, but the ticks of the timer started at the end of this method keep it
        // disabled until the countdown ends.
        mSendAgin.setEnabled(true);
        mSendAgin.setOnClickListener(this);
        mTipTextEx.setVisibility(View.GONE);
        // Stays disabled until the text watcher sees at least one character.
        mSignedBtn.setEnabled(false);
        mCancel.setOnClickListener(this);
        mSignedBtn.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mEdit.setOnKeyListener(MyOnKeyListener);
        mEdit.addTextChangedListener(myTextWatcher);
        mEdit.setOnFocusChangeListener(MyEditorOnFocusChangeLiseter);
        mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    setSignedBtnFunc();
                }
                // Returning false leaves TextView's own handling of the DONE action in place, such
                // as hiding the keyboard.
                return false;
            }
        });
        time.start();
    }
    private TextWatcher myTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The submit button is enabled and recoloured, and the delete icon shown, only while
            // the field holds at least one character.
            if (s.length() > 0)
            {
                mSignedBtn.setEnabled(true);
                mSignedBtn.setTextColor(mContext.getResources().getColor(R.color.user_login_btn_text_color_click));
                mDelete.setVisibility(View.VISIBLE);
            }
            else
            {
                mSignedBtn.setEnabled(false);
                mSignedBtn.setTextColor(mContext.getResources().getColor(R.color.user_login_btn_text_color_unclick));
                mDelete.setVisibility(View.INVISIBLE);
            }

            // Any edit, clearing included, hides the wrong-code tip.
            mTipTextEx.setVisibility(View.GONE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private View.OnKeyListener MyOnKeyListener = new View.OnKeyListener(){
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down half of Enter submits. Returning false lets the key go on to the
            // EditText.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                setSignedBtnFunc();
                return false;
            }
            return false;
        }
    };
    private View.OnFocusChangeListener MyEditorOnFocusChangeLiseter = new View.OnFocusChangeListener()
    {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
                // Moves the middle block up by setting its top margin to 71.9 dp while the field
                // has focus and 81.9 dp otherwise, converted to pixels by dip2px. The params
                // object is changed in place.
                if (hasFocus)
                {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mMiddleView.getLayoutParams();
                    lp.topMargin = ContentUtil.dip2px(mContext,71.9F);
                }
                else
                {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mMiddleView.getLayoutParams();
                    lp.topMargin = ContentUtil.dip2px(mContext,81.9F);
                }
            }
    };
    private void setSignedBtnFunc()
    {
        // The code is read on the UI thread before the worker starts, because views are meant to
        // be accessed only from the UI thread.
        final String temp = mEdit.getText().toString();

        // The POST blocks, so it runs off the UI thread; its result reaches the views only through
        // mhandler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<>();

                String receiveMsg;
                // Add-phone sends the account name, stored password, target number and code to the
                // change-number endpoint. The other modes send only the number and code.
                if (isAddPhone)
                {
                    params.add(new BasicNameValuePair("user", mUserData.AccountName));
                    params.add(new BasicNameValuePair("password", mUserData.UserPsw));
                    params.add(new BasicNameValuePair("dst_mobile", mUserData.PhoneNumber));
                    params.add(new BasicNameValuePair("vcode", temp));
                    params.add(new BasicNameValuePair("deviceid", ""));
                    receiveMsg = OlaHttpUtil.sendPostCommand(mContext, "https://api.olavoice.com/usermanager/changemobile", params);
                }
                else
                {
                    params.add(new BasicNameValuePair("mobile", mUserData.PhoneNumber));
                params.add(new BasicNameValuePair("vcode", temp));

                params.add(new BasicNameValuePair("deviceid", ""));
                    // The endpoint follows the mode: validate for sign-in, register otherwise.
                    if (bIsSignedIn) {
                        receiveMsg = OlaHttpUtil.sendPostCommand(mContext, "https://api.olavoice.com/usermanager/validateuser", params);
                    }
                    else {
                        receiveMsg = OlaHttpUtil.sendPostCommand(mContext, "https://api.olavoice.com/usermanager/register", params);
                    }
                }

                // A null or empty reply is handled the same way as an unreachable server.
                if(receiveMsg == null || receiveMsg.length()<1){
                    Log.v("devtag","服务器返回结果为空");
                    mhandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
                }else{
                    try {
                        JSONObject jobj = new JSONObject(receiveMsg);
                        String state = jobj.getString("status");
                        // Status "0" means the code was accepted. The code is stored in UserVcode
                        // and IsLOAD is set.
                        if(state.equals("0"))
                        {
                            mUserData.IsLOAD = true;
                            mUserData.UserVcode = temp;
                            // Runs in sign-in mode and also in add-phone mode. "data" is read as a
                            // string and then parsed. A missing key throws JSONException and ends
                            // in the connection-failure message, after IsLOAD and UserVcode have
                            // already been set.
                            if(bIsSignedIn) {

                                JSONObject data = new JSONObject(jobj.getString("data"));
                                mUserData.NiceName = data.getString("nickname");
                                mUserData.PhoneNumber = data.getString("mobile");
                                mUserData.AccountName = data.getString("userid");
                                mUserData.EmailName = data.getString("email");
                                mUserData.imgurl = data.getString("imgurl");
                                mUserData.UserState = true;
                            }
                            mhandler.sendEmptyMessage(1);
                        }else if(state.equals("4")){
                            // Status 4 gets its own message value, but the handler treats it like
                            // 0, as a rejected code.
                            mhandler.sendEmptyMessage(4);
                        }else{
                            mhandler.sendEmptyMessage(0);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An unparsable reply or missing status is reported as a connection
                        // failure, not a wrong code.
                        mhandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
                    }
                }
            }
        }).start();
    }

    /**
     * Asks the server to send a code to mUserData.PhoneNumber. isreg is always "1". opt is
     * binding_mobile, plus the account name, in add-phone mode, and login otherwise, registration
     * included. Success only logs; a non-"0" status, an empty reply or bad JSON all show the
     * connection-failure toast.
     */
    private void sendCheckNumber(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("mobile", mUserData.PhoneNumber));
                params.add(new BasicNameValuePair("isreg", "1"));
                if (isAddPhone)
                {
                    params.add(new BasicNameValuePair("user", mUserData.AccountName));
                    params.add(new BasicNameValuePair("opt", "binding_mobile"));

                }
                else {
                    params.add(new BasicNameValuePair("opt", "login"));
                }
                String receiveMsg = OlaHttpUtil.sendPostCommand(mContext, "https://api.olavoice.com/usermanager/validatemobile", params);
                if (receiveMsg == null || receiveMsg.length() < 1) {
                    Log.v("devtag", "服务器返回结果为空");
                    mhandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
                } else {
                    try {
                        JSONObject jobj = new JSONObject(receiveMsg);
                        String state = jobj.getString("status");
                        if (state.equals("0")) {
                            Log.v("devtag", "get check number right");
                        } else {
                            mhandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        mhandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
                    }
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks, so onTick does not update mSendAgin after the screen is
        // destroyed.
        time.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.v("devtag","onKeyUp");
        // Back closes with the bottom fade animations instead of the slide used by the cancel
        // button. Returning true marks the key as handled.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            finish();
            overridePendingTransition(R.anim.bottom_alpha_visible, R.anim.bottom_alpha_invisible);
            return true;
        }else{
            return super.onKeyUp(keyCode, event);
        }
    }
    /**
     * Drives the resend button: disabled with a seconds label while running, and re-enabled with
     * the plain label when it finishes.
     */
    private class TimeCount extends CountDownTimer
    {
        public TimeCount(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }


        @Override
        public void onFinish()
        {// 计时完毕时触发
            mSendAgin.setText(mContext.getResources().getString(R.string.resend_check_number));
            mSendAgin.setEnabled(true);
        }
        @Override
        public void onTick(long millisUntilFinished)
        {// 计时过程显示
            mSendAgin.setEnabled(false);
            // Integer division truncates the remaining time; for example, 42750 ms left shows 42s.
            mSendAgin.setText(mContext.getResources().getString(R.string.resend_check_number) + "（" + millisUntilFinished / 1000 + "s)");
        }
    }
}
