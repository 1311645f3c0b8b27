/*
 * Runs the second step of changing the account phone number: the user types a new number, asks for
 * a check code, types that code and submits. Each server request runs on its own thread and
 * reports back only through mhandler, whose handleMessage updates the views on the UI thread. The
 * request methods therefore never touch widgets directly. The sequence is checkPhoneNumber, whose
 * accepted reply makes the handler call sendCheckNumber and start the resend timer, then
 * setNextStepFunc, whose success finishes the screen. The steps share mCheckedNumber, oldvCode
 * from the launching intent, and the current number held in UserInfoData.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.activity.BaseActivity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.UserInfoData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.OlaHttpUtil;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneNumberNewActivity extends BaseActivity implements android.view.View.OnClickListener {
	@InjectView(R.id.back) 	TextView mBack;
	@InjectView(R.id.hint_msg)	TextView mHintMsg;
	@InjectView(R.id.et_number)	EditText mEditNumber;
	@InjectView(R.id.et_check_number)	EditText mEditCheck;
	@InjectView(R.id.next_step)	Button mNextStep;
	@InjectView(R.id.input_error)  	TextView mInputError;
	@InjectView(R.id.get_check_number)	Button mGetCheckNumber;
	/**
	 * Built in InitHandler on the UI thread, so messages posted from the worker threads are
	 * handled there.
	 */
	private Handler mhandler;
	private Context mContext;
	private UserInfoData mUserData;
	private boolean mInputRight = true;

	/**
	 * Countdown that keeps the get-code button disabled after a code is requested; it is started
	 * only from the number-accepted case in the handler and cancelled in onDestroy.
	 */
	private TimeCount time;
	
	/**
	 * Code received through the vCod_string intent extra and sent again as vcode when asking for a
	 * code for the new number.
	 */
	private String oldvCode;
	
	/**
	 * Number the server accepted in the checkmobile step; the handler sets it on the UI thread
	 * just before it calls sendCheckNumber, which reads it.
	 */
	private String mCheckedNumber;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("farina", "ChangePhoneNumberNewActivity  onCreate");
		setContentView(R.layout.activity_change_phonenumber_new);
		mContext = this;
		mUserData = UserInfoData.getInstance(mContext);
		
		// Expects the launching intent to carry a vCod_string extra, since toString is called on
		// it directly.
		oldvCode = getIntent().getCharSequenceExtra("vCod_string").toString();
		
		InitHandler();
		// Injection must come before InitView, which dereferences every injected view to set text,
		// state and listeners.
		ButterKnife.inject(this);	
		InitView();
		// 10000 ms in total with 1000 ms ticks gives about ten onTick calls before onFinish
		// enables the button again.
		time = new TimeCount(10000, 1000);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.alpha_visible, R.anim.translate_left_to_right);
			break;

		// The next-step button, the done action and the enter key on the code field all lead to
		// setNextStepFunc.
		case R.id.next_step:
			setNextStepFunc();
			break;
		case R.id.delete_all:
			mEditNumber.setText("");
			break;
		case R.id.get_check_number:
			checkPhoneNumber();
			break;
		}
	}
	
	private void InitHandler()
	{
		mhandler = new Handler(){
			// msg.obj carries the phone number as a String only in the success and number-accepted
			// cases; every other case is sent as an empty message.
			public void handleMessage(Message msg) {
				switch(msg.what){
				// server unreachable or bad response
				case MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE:
					OlaHttpUtil.showTopToast(mContext, mContext.getResources().getString(R.string.service_connect_false));
					break;

				// phone number changed
				case MessageConst.USER_INFO_CHANGE_PHONE_SUCCESS:
					// Stores the number that was sent, not the field's current text.
					UserInfoData.getInstance(mContext).PhoneNumber = (String) msg.obj;
					UserInfoData.getInstance(mContext).showToast(mContext.getString(R.string.phone_number_change_success));
					finish();
					overridePendingTransition(R.anim.alpha_visible, R.anim.translate_left_to_right);
					break;

				// wrong check number
				case MessageConst.USER_INFO_CHANGE_PHONE_FAILD:
					// Clearing the code field also disables next step through
					// myTextWatcherCheckNumber.
					mInputError.setVisibility(View.VISIBLE);
					mInputError.setText(mContext.getResources().getString(R.string.change_phone_number_input_error_check_number));
					mEditCheck.setText("");
					break;

				// new number accepted, request a check number
				case MessageConst.USER_INFO_CHANGE_PHONE_NEW_NUMBER_CAN_TO_REGIST:
					// The send request uses the number that was checked, not the field's current
					// text.
					mCheckedNumber = (String) msg.obj;
					// The code request and the countdown start together, so the get-code button
					// stays grey and disabled for the ten seconds.
					sendCheckNumber();
					time.start();
					mInputError.setVisibility(View.INVISIBLE);
					break;

				// number already registered
				case MessageConst.USER_INFO_CHANGE_PHONE_NEW_NUMBER_ALREADY_REGIST:
					mInputError.setVisibility(View.VISIBLE);
					mInputError.setText(mContext.getResources().getString(R.string.change_phone_number_phone_already_registed));
					// Clearing the number field fires myTextWatcher, which greys out and disables
					// get-code until a new number is typed.
					mEditNumber.setText("");
					break;
					
				// invalid number
				case MessageConst.USER_INFO_CHANGE_PHONE_NEW_NUMBER_OTHER_ERROR:
					mInputError.setVisibility(View.VISIBLE);
					mInputError.setText(mContext.getResources().getString(R.string.change_phone_number_input_error_number));
					mEditNumber.setText("");
					break;
					
				// sending the check number failed
				case MessageConst.CLIENT_ACTION_SEND_PHONE_CHECK_NUMBER_OUTTIMER:
					mInputError.setVisibility(View.VISIBLE);
					mInputError.setText(mContext.getResources().getString(R.string.send_phone_check_number_faild));
					break;
				}
			}
		};
	}

	private void InitView()
	{
		// Two resource strings joined by a newline, with the currently stored phone number
		// appended after the second one.
		String sHintTemp = mContext.getResources().getString(R.string.user_info_change_phone_tip_text) + "\n" 
				+ mContext.getResources().getString(R.string.user_info_change_phone_tip_text2)
				+ mUserData.PhoneNumber;
		mHintMsg.setText(sHintTemp);
		
		mInputError.setVisibility(View.INVISIBLE);;
		
		// Get-code starts disabled because the number field starts empty; myTextWatcher enables it
		// once any text appears.
		mGetCheckNumber.setEnabled(false);
		mGetCheckNumber.setClickable(false);
		mGetCheckNumber.setTextColor(mContext.getResources().getColor(R.color.check_number_btn_text_color_gray));
		// Next step stays disabled until the code field has text.
		mNextStep.setEnabled(false);
		
		mBack.setOnClickListener(this);
		mGetCheckNumber.setOnClickListener(this);
		mNextStep.setOnClickListener(this);
		
		// The enter key and the IME done action both call checkPhoneNumber for this field.
		mEditNumber.setOnKeyListener(MyOnKeyListener);
		mEditNumber.addTextChangedListener(myTextWatcher);
		
		mEditCheck.setOnKeyListener(MyOnKeyListenerCheckNumber);
		mEditCheck.addTextChangedListener(myTextWatcherCheckNumber);
		
		mEditNumber.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_DONE){
					checkPhoneNumber();
				}
				// Returning false lets the default editor-action handling continue after the
				// request starts.
				return false;
			}
		});
		
		mEditCheck.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_DONE){
					setNextStepFunc();
				}
				return false;
			}
		});
	}

	private TextWatcher myTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Any non-empty text enables the button. Length and format are not checked here; the
			// server's checkmobile reply decides whether the number is accepted.
			if(s.length() > 0){
				mGetCheckNumber.setEnabled(true);
				mGetCheckNumber.setTextColor(mContext.getResources().getColor(R.color.check_number_btn_text_color_green));
				mGetCheckNumber.setClickable(true);
			}else{
				mGetCheckNumber.setEnabled(false);
				mGetCheckNumber.setClickable(false);
				mGetCheckNumber.setTextColor(mContext.getResources().getColor(R.color.check_number_btn_text_color_gray));
			}
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	private OnKeyListener MyOnKeyListener = new OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Acting only on ACTION_DOWN means one enter press sends one request, rather than one
			// for the down event and one for the up event.
			if(event.getAction()== KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER){
				checkPhoneNumber();
			}
			return false;
		}
	};
	
	/**
	 * Returns true only for a non-null string of exactly 11 characters whose first character is
	 * '1'. The other characters are not checked, so "1abcdefghij" passes while "21234567890"
	 * fails.
	 */
	private boolean CheckIsNumber(String text){
		boolean isNumber = false;
		if(text != null){
			if(text.length() == 11){
				if(text.charAt(0) == '1'){
					isNumber = true;
				}else{
					Log.v("farina ", "the number is not 1 first ");
				}
			}
		}
		return isNumber;
	}

	/**
	 * Asks the server to send a code to the new number, passing the stored current number, the
	 * checked new number, the code from the intent, isreg 1 and opt change_mobile. Status "0" is
	 * only logged. Any other status posts the send-failed message. A null or empty reply, or a
	 * reply without a status field, which getString turns into a JSONException, posts the
	 * connection-failure message.
	 */
	private void sendCheckNumber(){
		// Read on the UI thread before the worker starts; this is the number the server checked.
		final String temp = mCheckedNumber;
		new Thread(new Runnable(){
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("mobile", mUserData.PhoneNumber));
				params.add(new BasicNameValuePair("dst_mobile", temp));
				params.add(new BasicNameValuePair("vcode", oldvCode));
				params.add(new BasicNameValuePair("isreg", "1"));
				params.add(new BasicNameValuePair("opt", "change_mobile"));
				String receiveMsg = OlaHttpUtil.sendPostCommand(mContext, "https://api.voiceservice.example/usermanager/validatemobile", params);
				if(receiveMsg != null && receiveMsg.length() >= 1){
					try {
						JSONObject jObject;
						jObject = new JSONObject(receiveMsg);
						String state = jObject.getString("status");
						if(state.equals("0")){
							Log.v("farina", "get check number right");
							
						}else{
							mhandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_SEND_PHONE_CHECK_NUMBER_OUTTIMER);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						mhandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
					}
				}else{
					Log.v("farina", "服务器返回结果为空");
					mhandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
				}
			}
			
		}).start();
	}
	
	/**
	 * Reads both fields on the UI thread before the worker starts, then posts the stored current
	 * number, the new number from the field and the typed code. The number sent is the field's
	 * text at this moment, which can differ from mCheckedNumber if it was edited after the code
	 * was requested.
	 */
	private void setNextStepFunc(){
		final String tempPhone = mEditNumber.getText().toString();
		final String temp = mEditCheck.getText().toString();
		
		new Thread(new Runnable(){
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("mobile", mUserData.PhoneNumber));
				params.add(new BasicNameValuePair("dst_mobile", tempPhone));
				params.add(new BasicNameValuePair("vcode", temp));
				String receiveMsg = OlaHttpUtil.sendPostCommand(mContext, "https://api.voiceservice.example/usermanager/changemobile", params);
				if(receiveMsg != null && receiveMsg.length() >= 1){
					try {
						JSONObject jObject;
						jObject = new JSONObject(receiveMsg);
						String state = jObject.getString("status");
						if(state.equals("0")){
							// Set on the worker thread here, and set again on the UI thread when
							// the success message is handled.
							mUserData.PhoneNumber = tempPhone;
							mhandler.obtainMessage(MessageConst.USER_INFO_CHANGE_PHONE_SUCCESS, tempPhone).sendToTarget();
						}else{
							mhandler.sendEmptyMessage(MessageConst.USER_INFO_CHANGE_PHONE_FAILD);
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						mhandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
					}
				}else{
					Log.v("farina", "服务器返回结果为空");
					mhandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
				}
			}
			
		}).start();
	}

	/**
	 * Asks the server whether the typed number can be used. Status "0" posts the accepted message
	 * with the number, which leads to sendCheckNumber. Status "7" maps to the already-registered
	 * message, and any other status maps to the invalid-number message.
	 */
	private void checkPhoneNumber(){
		final String temp = mEditNumber.getText().toString();
		
		new Thread(new Runnable(){
			public void run() {
				List<NameValuePair> pamascheck = new ArrayList<NameValuePair>();
				pamascheck.add(new BasicNameValuePair("mobile", temp));
				
				String receiveStringCheck = OlaHttpUtil.sendPostCommand(mContext, "https://api.voiceservice.example/usermanager/checkmobile", pamascheck);
				// A null or empty reply posts 16500.
				if(receiveStringCheck != null){
					if(receiveStringCheck != null && receiveStringCheck.length() >= 1){
						try {
							JSONObject jObject;
							jObject = new JSONObject(receiveStringCheck);
							String state = jObject.getString("status");
							if(state.equals("0")){
								mhandler.obtainMessage(MessageConst.USER_INFO_CHANGE_PHONE_NEW_NUMBER_CAN_TO_REGIST, temp).sendToTarget();
							}else if(state.equals("7")){
								mhandler.sendEmptyMessage(MessageConst.USER_INFO_CHANGE_PHONE_NEW_NUMBER_ALREADY_REGIST);
							}else{
								mhandler.sendEmptyMessage(MessageConst.USER_INFO_CHANGE_PHONE_NEW_NUMBER_OTHER_ERROR);
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
							mhandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
						}
					}else{
						Log.v("farina", "服务器返回结果为空");
						mhandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
					}
				}else{
					mhandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
				}
			}
			
		}).start();
	}

	private TextWatcher myTextWatcherCheckNumber = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Any non-empty code enables next step. Emptying the field disables it again,
			// including when the handler clears it after a rejected code.
			if(s.length() > 0){
				mNextStep.setEnabled(true);
			}else{
				mNextStep.setEnabled(false);
			}
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	private OnKeyListener MyOnKeyListenerCheckNumber = new OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// As with the number field, only the down event of enter triggers the request.
			if(event.getAction()== KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER){
				setNextStepFunc();
			}
			return false;
		}
	};
	
	/**
	 * onTick disables the button and sets the resend label and grey colour on every tick, so a
	 * text change that enables it during the countdown is undone within a second. onFinish turns
	 * the button green and enables it again.
	 */
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			mGetCheckNumber.setEnabled(false);
			mGetCheckNumber.setText(mContext.getResources().getString(R.string.resend_check_number));
			mGetCheckNumber.setTextColor(mContext.getResources().getColor(R.color.check_number_btn_text_color_gray));
		}
		@Override
		public void onFinish() {
			mGetCheckNumber.setText(mContext.getResources().getString(R.string.resend_check_number));
			mGetCheckNumber.setTextColor(mContext.getResources().getColor(R.color.check_number_btn_text_color_green));
			mGetCheckNumber.setEnabled(true);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks from touching the views after the activity is destroyed.
		time.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Log.v("farina", "onKeyUp");
		// The back key finishes with a different exit animation from the back view in onClick, and
		// returning true consumes the key.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			overridePendingTransition(R.anim.bottom_alpha_visible, R.anim.bottom_alpha_invisible);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

}
