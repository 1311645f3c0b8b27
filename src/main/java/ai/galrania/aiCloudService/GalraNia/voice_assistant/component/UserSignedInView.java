/*
 * Takes a phone number, mail address or account name, checks it locally, asks a server whether it
 * is registered, and reports each outcome to the host through a Handler. The next button, the
 * Enter key and the keyboard Done action all call myOkBtnFunc. It picks a check by isAddPhone and
 * mUserData.SingnedStyle, then passes the text to phoneFunction or checkUserFunction. Those post
 * it on a new thread, store the input in the UserInfoData and send a message whose what and arg1
 * tell the host what follows. setHandler must be called before any submit.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.UserInfoData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.OlaHttpUtil;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSignedInView extends RelativeLayout {
    private Context mContext;
    @InjectView(R.id.back) TextView mBack;
    @InjectView(R.id.middle_view) RelativeLayout mMiddleView;
    @InjectView(R.id.edit_number) EditText mInput;          // 输入框
    @InjectView(R.id.delete_all) ImageView mDelete;         // 输入框删除按钮
    @InjectView(R.id.input_error) TextView mInputError;     // 错误的提示
    @InjectView(R.id.next_step) Button mNextStep;           // 下一步按钮

    private Handler mHandler;
    private UserInfoData mUserData;
    /**
     * When true, a submit accepts only an 11-digit number starting with 1, and every phone reply
     * is sent with arg1 = 1; only setAddPhone sets it.
     */
    private boolean isAddPhone = false;


    public UserSignedInView(Context context) {
        this(context, null);
    }

    public UserSignedInView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserSignedInView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Log.v("farina", "UserSignedInView  ");
        this.mContext = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_page_user_sinedin, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Injection must come before initView, which dereferences every injected widget.
        ButterKnife.inject(this, view);
        // The worker threads below write PhoneNumber, EmailName and AccountName into this object
        // before they send their message.
        mUserData = UserInfoData.getInstance(mContext);
        initView();
    }

    private void initView() {
        if(isAddPhone) {
            mInput.setHint(mContext.getResources().getString(R.string.phone_nuimber));
        }
        // Start in the empty-input state: error hint hidden, clear button hidden, next disabled;
        // myTextWatcher changes the last two once text appears.
        mInputError.setVisibility(View.INVISIBLE);

        mDelete.setVisibility(View.INVISIBLE);          // 删除按钮
        mDelete.setOnClickListener(MyOnClickListener);

        mBack.setOnClickListener(MyOnClickListener);    // 返回按钮
        mNextStep.setOnClickListener(MyOnClickListener);    // 下一步按钮
        mNextStep.setEnabled(false);                        // 设置按钮所不可点
        mInput.addTextChangedListener(myTextWatcher);       // 设置输入框 监听 输入发生变化
        mInput.setOnKeyListener(MyOnKeyListener);
        mInput.setOnFocusChangeListener(MyEditorOnFocusChangeLiseter);
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.v("farina", "onEditorAction actionId = " + actionId + "  //ACTION_DONE=" + EditorInfo.IME_ACTION_DONE);

                // Done submits the same way as the next button and the Enter key; returning false
                // leaves the default editor action in place.
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    mInputError.setVisibility(View.INVISIBLE);
                    myOkBtnFunc();
                }
                return false;
            }
        });
    }

    /**
     * Every outcome in this view is reported through this handler, so it must be set before back,
     * next, Enter or Done can be used.
     */
    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    private OnClickListener MyOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    //在返回按钮时关闭软键盘
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The soft keyboard is hidden only while the input method is active, and the
                    // main-page message follows 300 ms later rather than at once.
                    if(imm.isActive()) {
                        imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
                    }

                    mHandler.sendEmptyMessageDelayed(MessageConst.CLIENT_ACTION_ENTER_MAINPAGE, 300);
                    break;

                case R.id.delete_all:
                    // Clearing the text fires myTextWatcher with length 0, which disables next and
                    // hides this clear button again.
                    mInput.setText("");
                    break;

                case R.id.next_step:
                    myOkBtnFunc();
                    break;
            }
        }
    };

    private TextWatcher myTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty text enables next: typing "a" enables it and shows the clear button,
            // and deleting back to "" disables it and hides the button.
            if(s.length() > 0) {
                mNextStep.setEnabled(true);
                mNextStep.setTextColor(mContext.getResources().getColor(R.color.user_login_btn_text_color_click));
                mDelete.setVisibility(View.VISIBLE);
            } else {
                mNextStep.setEnabled(false);
                mNextStep.setTextColor(mContext.getResources().getColor(R.color.user_login_btn_text_color_unclick));
                mDelete.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private OnKeyListener MyOnKeyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            Log.v("farina", "OnKeyListener keyCode = " + keyCode);
            if(event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    // 66 is KeyEvent.KEYCODE_ENTER; only the key-down event submits, so the key-up
                    // of the same press does not submit again. Returning false lets the EditText
                    // still handle the key.
                    case 66:
                        mInputError.setVisibility(View.INVISIBLE);
                        myOkBtnFunc();
                        break;

                    default:
                        break;
                }

            }
            return false;
        }
    };

    /**
     * Validates the current text and routes it: in add-phone mode only to phoneFunction, otherwise
     * to the mail, phone or account check chosen by SingnedStyle. A local failure either shows
     * mInputError directly or sends CLIENT_ACTION_PHONE_NUMBER_NOT_RIGHT for the host to handle.
     */
    private void myOkBtnFunc() {
        String temp = mInput.getText().toString();
        //当前输入框为填入手机号

        if(isAddPhone) {
            // A wrong length is turned away before the regex; the regex would also reject it, with
            // the same message.
            if(temp.length() != 11) {
                mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_PHONE_NUMBER_NOT_RIGHT);
                return;
            }
            // matches() needs the whole string to fit: "12345678901" passes, "22345678901" fails
            // on the first digit and "1234567890a" fails on the last.
            Pattern pattern = Pattern.compile("1\\d{10}");      //正则表达式，匹配规则为：第一个数字为1，接下来十个字符为任意数字
            Matcher isNum = pattern.matcher(temp);              //使用正则创建的匹配器
            if(isNum.matches()) {
                mUserData.SingnedStyle = 0;
                Log.v("farina", "input is phone name");
                phoneFunction(temp);

            } else {
                Log.v("farina", "input is phone name,phone number not right");
                mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_PHONE_NUMBER_NOT_RIGHT);
            }

        } else {        //登录或者是手机短信登录
            // find() looks for a single character in the CJK range anywhere in the text, so "abc中"
            // is rejected and "abc" goes on.
            Pattern p = Pattern.compile("[\u4E00-\u9FA5]");	//校验是否有中文字符
            Matcher m = p.matcher(temp);
            if (m.find()) {
                mInputError.setText(mContext.getResources().getString(R.string.input_can_not_be_empety));
                mInputError.setVisibility(View.VISIBLE);
            } else {

                // The branch below depends on SingnedStyle as it stands after this call: 2 is
                // checked as mail, 0 as phone, and any other value as an account name.
                mUserData.getInputType(temp);
                mInputError.setVisibility(View.INVISIBLE);
                if (mUserData.SingnedStyle == 2) {
                    Log.v("farina", "input is mail name");
                    // A mail input must also pass isEmailRight before any network request is made.
                    if(UserInfoData.isEmailRight(temp)) {
                        checkUserFunction(temp);
                    } else {
                        mInputError.setText(mContext.getText(R.string.singned_input_error_mail));
                        mInputError.setVisibility(View.VISIBLE);
                    }

                } else if(mUserData.SingnedStyle == 0) {
                    Log.v("farina", "input is phone name");
                    phoneFunction(temp);

                } else {
                    Log.v("farina", "input is ola name");
                    checkUserFunction(temp);
                }
            }
        }


    }

    /**
     * 检查当前输入的用户名是否已注册
     */
    private void checkUserFunction(final String temp) {
        // The POST runs off the calling UI thread; results go back only as Handler messages, while
        // mUserData is written from this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("user", temp));
                String receiveMsg = OlaHttpUtil.sendPostCommand(mContext, "https://api.voice-service.example/usermanager/checkuser", params);

                // A null or empty reply counts as a connection failure, and nothing in mUserData
                // changes.
                if((receiveMsg == null) || (receiveMsg.length() < 1)) {
                    Log.v("farina", "服务器返回结果为空");
                    mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
                }else {
                    try {
                        JSONObject jsonObjectCheck = new JSONObject(receiveMsg);
                        String state = jsonObjectCheck.getString("status");
                        // Status "0" leads to the *_LOGIN messages and any other string to the
                        // *_SIGNEDIN ones. For a mail input, "0" stores EmailName and sends
                        // ENTER_MAIL_LOGIN with arg1 1; "1" stores it and sends
                        // ENTER_MAIL_SIGNEDIN with arg1 1.
                        if(state.equals("0")) {
                            if(mUserData.SingnedStyle == 2) {
                                mUserData.EmailName = temp;
                                Message message = new Message();
                                message.what = MessageConst.CLIENT_ACTION_ENTER_MAIL_LOGIN;
                                message.arg1 = 1;
                                mHandler.sendMessage(message);

                            } else if(mUserData.SingnedStyle == 0) {
                                mUserData.PhoneNumber = temp;
                                mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_ENTER_PHONE_LOGIN);
                            } else {
                                // An account name with status "0" stores nothing and reports
                                // CLIENT_ACTION_USER_LOGIN_INPUT_ERROR.
                                mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_USER_LOGIN_INPUT_ERROR);
                            }

                        } else {
                            if(mUserData.SingnedStyle == 2) {
                                mUserData.EmailName = temp;
                                Message message = new Message();
                                message.what = MessageConst.CLIENT_ACTION_ENTER_MAIL_SIGNEDIN;
                                message.arg1 = 1;
                                mHandler.sendMessage(message);
                            } else if(mUserData.SingnedStyle == 0) {
                                mUserData.PhoneNumber = temp;
                                mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_ENTER_PHONE_SIGNEDIN);

                            } else {
                                // An account name reuses the mail SIGNEDIN message with arg1 0, so
                                // arg1 tells the host whether EmailName (1) or AccountName (0) was
                                // filled.
                                mUserData.AccountName = temp;
                                Message message = new Message();
                                message.what = MessageConst.CLIENT_ACTION_ENTER_MAIL_SIGNEDIN;
                                message.arg1 = 0;
                                mHandler.sendMessage(message);
                            }



                        }

                    } catch (JSONException e) {
                        // On a parse error or a missing "status" key, a server failure (16500) is sent.
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
                    }
                }
            }
        }).start();
    }

    /**
     *  检查手机号是否已注册
     */
    private void phoneFunction(final String temp) {
        // Same threading and empty-reply handling as checkUserFunction, but the text is posted as
        // "mobile" and only two status values move on.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> pamascheck = new ArrayList<NameValuePair>();
                pamascheck.add(new BasicNameValuePair("mobile", temp));
                String receiveStringCheck = OlaHttpUtil.sendPostCommand(mContext, "https://api.voice-service.example/usermanager/checkmobile", pamascheck);

                if((receiveStringCheck == null) || (receiveStringCheck.length() < 1)) {
                    Log.v("farina", "服务器返回结果为空");
                    mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
                } else {

                    try {
                        JSONObject jsonObjectCheck;
                        jsonObjectCheck = new JSONObject(receiveStringCheck);
                        String state = jsonObjectCheck.getString("status");

                        // Status "0" sends ENTER_PHONE_LOGIN and "7" sends ENTER_PHONE_SIGNEDIN,
                        // both after storing PhoneNumber, with arg1 1 in add-phone mode and 0
                        // otherwise. Any other status, such as "3", stores nothing and reports the
                        // number as not right.
                        if(state.equals("0")) {
                            mUserData.PhoneNumber = temp;
                            Message message = new Message();
                            message.what = MessageConst.CLIENT_ACTION_ENTER_PHONE_LOGIN;
                            if(isAddPhone) {
                                message.arg1 = 1;
                            }else {
                                message.arg1 = 0;
                            }
                            mHandler.sendMessage(message);

                        } else if(state.equals("7")) {
                            mUserData.PhoneNumber = temp;
                            Message message = new Message();
                            message.what = MessageConst.CLIENT_ACTION_ENTER_PHONE_SIGNEDIN;
                            if(isAddPhone) {
                                message.arg1 = 1;
                            }else {
                                message.arg1 = 0;
                            }
                            mHandler.sendMessage(message);

                        } else {
                            mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_PHONE_NUMBER_NOT_RIGHT);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
                    }
                }
            }
        }).start();
    }

    /**
     * 手机号输入错误提示
     */
    public void setPhoneNumberNotRight() {
        // Reuses the hint view from the local checks; it touches views, so it has to run on the UI
        // thread.
        mInputError.setText(mContext.getText(R.string.singned_input_error_phone));
        mInputError.setVisibility(View.VISIBLE);
    }

    /**
     * 邮箱输入错误提示
     */
    public void setTipInputError() {
        // The prompt stays until Enter, Done, or a non-phone submit that passes the
        // Chinese-character check hides the hint again.
        mInputError.setText(mContext.getResources().getString(R.string.please_input_mail_phone_to_regist));
        mInputError.setVisibility(View.VISIBLE);
    }

    private OnFocusChangeListener MyEditorOnFocusChangeLiseter = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    };

    /**
     * Only flips the mode flag, which later submits read.
     */
    public void setAddPhone() {
        this.isAddPhone = true;
    }
}
