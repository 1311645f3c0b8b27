/*
 * Lets the user confirm the stored phone number before changing it: the number is shown, a check
 * code can be requested from the server, and the typed code is sent back for verification. Both
 * requests run on new threads and report only through message codes sent to mhandler, whose
 * handleMessage updates views on the main thread. On a verified code it starts
 * ChangePhoneNumberNewActivity with the code under "vCod_string" and finishes. onCreate must
 * create the handler and inject views before InitView, which wires listeners onto those fields.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.activity.BaseActivity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.UserInfoData;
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneNumberActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	@InjectView(R.id.back)
	TextView mBack;
	@InjectView(R.id.next_step)
	Button mNextStep;
	@InjectView(R.id.et_number)
	EditText mEditNumber;
	@InjectView(R.id.et_check_number)
	EditText mCheckNumber;
	@InjectView(R.id.input_error)
	TextView mInputError;
	@InjectView(R.id.get_check_number)
	Button mSendAgin;
	/**
	 * Created on the main thread in InitHandler, so messages posted from worker threads are
	 * handled where touching views is allowed.
	 */
	private Handler mhandler;
	private Context mContext;
	private TimeCount time;
	private boolean mInputRight = true;
	/**
	 * Code last submitted; written on the main thread before verification starts, read by the
	 * worker, and forwarded on success.
	 */
	private String vCode = "";

	/**
	 * Enables next step only while the code field holds at least one character, so deleting the
	 * last digit disables it again.
	 */
	private TextWatcher myTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.length() > 0)
				mNextStep.setEnabled(true);
			else
				mNextStep.setEnabled(false);
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	private View.OnKeyListener MyOnKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if ((event.getAction() == KeyEvent.ACTION_DOWN)
					&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
				mInputError.setVisibility(View.INVISIBLE);
				setNextStepFunc();
			}
			// Returning false lets the key still reach the field's default handling.
			return false;
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("devtag", "ChangePhoneNumberActivity  onCreate");
		setContentView(R.layout.activity_change_phonenumber);
		mContext = ChangePhoneNumberActivity.this;
		InitHandler();
		// Must come before InitView, which dereferences the injected fields.
		ButterKnife.inject(this);
		InitView();
		// 10000 ms total with 1000 ms ticks keeps the resend button locked for about ten seconds
		// before onFinish re-enables it.
		time = new TimeCount(10000, 1000);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.alpha_visible,
					R.anim.translate_left_to_right);
			break;
		case R.id.delete_all:
			mCheckNumber.setText("");
			break;
		case R.id.next_step:
			setNextStepFunc();
			break;
		case R.id.get_check_number:
			sendCheckNumber();
			// The lockout starts at once, whether or not the request later succeeds.
			time.start();
			break;
		}
	}

	private void InitHandler() {
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE:
					OlaHttpUtil
							.showTopToast(
									mContext,
									mContext.getResources().getString(
											R.string.service_connect_false));
					break;
				// Nothing to show here, since the countdown already began on click.
				case MessageConst.USER_INFO_CHANGE_PHONE_OLD_CHECK_GET_CHECK_NUMBER_SUCCESS:
					break;
				case MessageConst.USER_INFO_CHANGE_PHONE_OLD_CHECK_GET_CHECK_NUMBER_FAILD:
					mInputError.setVisibility(View.VISIBLE);
					mInputError
							.setText(mContext
									.getResources()
									.getString(
											R.string.send_phone_check_number_faild));
					break;
				case MessageConst.USER_INFO_CHANGE_PHONE_OLD_CHECK_SUCCESS:
					Intent intent = new Intent(mContext,
							ChangePhoneNumberNewActivity.class);
					intent.putExtra("vCod_string", vCode);
					mContext.startActivity(intent);
					finish();
					overridePendingTransition(R.anim.push_right_out,
							R.anim.push_left_in);
					break;
				case MessageConst.USER_INFO_CHANGE_PHONE_OLD_CHECK_INPUT_CHECK_ERROR:
					mInputError.setVisibility(View.VISIBLE);
					mInputError
							.setText(mContext
									.getResources()
									.getString(
											R.string.change_phone_number_input_error_check_number));
					// Clearing the wrong code also disables next step through the text watcher.
					mCheckNumber.setText("");
					break;
				}
			}
		};
	}

	private void InitView() {
		mInputError.setVisibility(View.INVISIBLE);
		mBack.setOnClickListener(this);
		mSendAgin.setOnClickListener(this);
		mNextStep.setOnClickListener(this);
		// Only displays the number; both requests read it again from UserInfoData, not from this
		// field.
		mEditNumber.setText(UserInfoData.getInstance(mContext).PhoneNumber);
		mCheckNumber.setOnKeyListener(MyOnKeyListener);
		mCheckNumber.addTextChangedListener(myTextWatcher);
		// Done on the keyboard triggers verification; returning false lets the default editor
		// action run as well.
		mCheckNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					mInputError.setVisibility(View.INVISIBLE);
					setNextStepFunc();
				}
				return false;
			}
		});
	}

	/**
	 * Posts the stored number with isreg "1" and opt "change_mobile". A null or empty reply,
	 * unparsable JSON or a missing status reports a connection failure; status "0" reports
	 * success, and any other status the send-failed message.
	 */
	private void sendCheckNumber() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String receiveMsg;
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("mobile",
						UserInfoData.getInstance(mContext).PhoneNumber));
				params.add(new BasicNameValuePair("isreg", "1"));
				params.add(new BasicNameValuePair("opt", "change_mobile"));
				receiveMsg = OlaHttpUtil.sendPostCommand(mContext,
						"https://api.voice-service.example/usermanager/validatemobile", params);
				// Checked before parsing, since an empty body cannot be read as JSON.
				if (receiveMsg == null || receiveMsg.length() < 1) {
					Log.v("devtag",
							mContext.getResources().getString(
									R.string.service_result_is_null));
					mhandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
					return;
				}
				try {
					JSONObject r = new JSONObject(receiveMsg);
					String state = r.getString("status");
					if (state.equals("0")) {
						mhandler.sendEmptyMessage(MessageConst.USER_INFO_CHANGE_PHONE_OLD_CHECK_GET_CHECK_NUMBER_SUCCESS);
						Log.v("devtag", "get check number right");
					} else {
						mhandler.sendEmptyMessage(MessageConst.USER_INFO_CHANGE_PHONE_OLD_CHECK_GET_CHECK_NUMBER_FAILD);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mhandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
				}

			}

		}).start();
	}

	/**
	 * Drives the resend button's lockout on the main thread: disabled and gray while counting,
	 * enabled and green when done.
	 */
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			mSendAgin.setText(mContext.getResources().getString(
					R.string.resend_check_number));
			mSendAgin.setTextColor(mContext.getResources().getColor(
					R.color.check_number_btn_text_color_green));
			mSendAgin.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The first tick fires right at start, so the button is disabled immediately after the
			// click.
			mSendAgin.setEnabled(false);
			mSendAgin.setText(mContext.getResources().getString(
					R.string.resend_check_number));
			mSendAgin.setTextColor(mContext.getResources().getColor(
					R.color.check_number_btn_text_color_gray));
		}
	}

	/**
	 * Reads the code on the main thread before starting the worker, which verifies it together
	 * with the stored number. For example, status "4" shows the wrong-code error, while status "7"
	 * or a reply without status shows the generic connection failure.
	 */
	private void setNextStepFunc() {
		vCode = mCheckNumber.getText().toString();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String receiveMsg;
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("mobile",
						UserInfoData.getInstance(mContext).PhoneNumber));
				params.add(new BasicNameValuePair("vcode", vCode));
				receiveMsg = OlaHttpUtil.sendPostCommand(mContext,
						"https://api.voice-service.example/usermanager/mobilevcodever", params);
				if (receiveMsg == null || receiveMsg.length() < 1) {
					Log.v("devtag",
							mContext.getResources().getString(
									R.string.service_result_is_null));
					mhandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
					return;
				}
				try {
					JSONObject r = new JSONObject(receiveMsg);
					String state = r.getString("status");
					if (state.equals("0")) {
						mhandler.sendEmptyMessage(MessageConst.USER_INFO_CHANGE_PHONE_OLD_CHECK_SUCCESS);
					} else if (state.equals("4")) {
						mhandler.sendEmptyMessage(MessageConst.USER_INFO_CHANGE_PHONE_OLD_CHECK_INPUT_CHECK_ERROR);
					} else {
						mhandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mhandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
				}
			}

		}).start();
	}

	@Override
	protected void onDestroy() {
		// Stops the timer so its callbacks no longer change the button after the activity is
		// destroyed.
		time.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Log.v("devtag", "onKeyUp");
		// Back finishes with a fade-out animation and returns true, so the key is consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(R.anim.bottom_alpha_visible,
					R.anim.bottom_alpha_invisible);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
