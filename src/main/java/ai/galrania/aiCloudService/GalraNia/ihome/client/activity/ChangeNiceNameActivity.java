/*
 * Screen for editing one name, chosen by the start_mode intent extra: the user's nickname, the box
 * device name or the box call name. onCreate picks the mode, builds the Handler, binds the views
 * and registers for box callbacks, and then InitView fills the field and wires the listeners. The
 * save button, the Enter key and the IME Done action all call onOkBtnFunction. It validates the
 * text, then either posts a nickname change from a worker thread or sends the new box name through
 * MediaControl. Nickname results and box callbacks reach the UI as Handler messages, where what 1
 * closes the screen with RESULT_OK.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.imain.activity.BaseActivity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.BoxListData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.UserInfoData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.CommunicationAssist;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.DensityUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.MediaControl;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.OlaHttpUtil;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeNiceNameActivity extends BaseActivity implements
		View.OnClickListener, CommunicationAssist {
	private Context mContext;
	private UserInfoData mUserData;
	@InjectView(R.id.back)
	TextView mBack;
	@InjectView(R.id.save)
	TextView mSave;
	@InjectView(R.id.et_username)
	EditText mEdit;
	private Handler mHandler;
	
	/**
	 * The mode fixes the initial text, the input length limit and the character rule checked on
	 * save.
	 */
	private enum StartMode {
		change_user_nice_name,
		box_settings_device_name,
		box_settings_call_name,
	}
	/**
	 * Kept when start_mode is absent or matches none of the three strings.
	 */
	private StartMode mStartMode = StartMode.change_user_nice_name;

	/**
	 * Holds the pending close timer of a box rename; the timer task resets it to null once it has
	 * fired.
	 */
	private Timer mTimer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("farina", "ChangeNiceNameActivity  onCreate");
		setContentView(R.layout.activity_change_nicename);
		mContext = this;

		String temp = getIntent().getStringExtra("start_mode");
        if (temp != null) {
        	// Matching is exact and case-sensitive, so "Box_Settings_Device_Name" leaves the
        	// default nickname mode.
        	if (temp.equals("change_user_nice_name")) {
        		mStartMode = StartMode.change_user_nice_name;
        	} else if (temp.equals("box_settings_device_name")) {
        		mStartMode = StartMode.box_settings_device_name;
        	} else if (temp.equals("box_settings_call_name")) {
        		mStartMode = StartMode.box_settings_call_name;
        	} 
        }
		mUserData = UserInfoData.getInstance(mContext);
		// The handler must exist before registerToBoxServices, because callBack posts to mHandler;
		// inject must run before InitView, which uses the bound views.
		InitHandler();
		ButterKnife.inject(this);
		InitView();
		VIAApplication.getInstance().registerToBoxServices(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:	
			onOkBtnFunction();
			break;
		case R.id.back:	
			setResult(RESULT_OK);
			ChangeNiceNameActivity.this.finish();
			overridePendingTransition(R.anim.alpha_visible,R.anim.translate_left_to_right);
			break;
		case R.id.delete_all:
			mEdit.setText("");
			break;
		default:
			break;
		}
	}
	private void InitHandler() {
		// A Handler built with no arguments uses the looper of the thread running onCreate, so
		// messages sent from the changeName worker thread are handled on that thread.
		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				if (msg.what == MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE) {
					OlaHttpUtil.showTopToast(mContext, mContext
							.getResources().getString(R.string.service_connect_false));
				} else if (msg.what == 1) {
					setResult(RESULT_OK);
					ChangeNiceNameActivity.this.finish();
					overridePendingTransition(R.anim.translate_left_to_center, R.anim.push_left_out);
				}
			};
		};
	}
	private void InitView() {
		if (mStartMode == StartMode.change_user_nice_name) {
			if (mUserData.NiceName != null && mUserData.NiceName.length() > 0) {
				mEdit.setText(mUserData.NiceName);
			} else {
				mEdit.setHint(mContext.getResources().getString(
						R.string.change_nike_name_input_format));
			}
		} else if (mStartMode == StartMode.box_settings_device_name) {
			mBack.setText(mContext.getText(R.string.box_settings));
			// Typed device names are capped at 10 characters, and call names below are capped at
			// 5.
			mEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					10) });
			if (BoxListData.getInstance(mContext).boxDeviceName != null
					&& BoxListData.getInstance(mContext).boxDeviceName.length() > 0) {
				mEdit.setText(BoxListData.getInstance(mContext).boxDeviceName);
			} else {
				mEdit.setHint(mContext.getResources().getString(
						R.string.change_nike_name_input_format));
			}

		} else if (mStartMode == StartMode.box_settings_call_name) {
			mBack.setText(mContext.getText(R.string.box_settings));
			mEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
			if (BoxListData.getInstance(mContext).UserCallName != null
					&& BoxListData.getInstance(mContext).UserCallName.length() > 0) {
				mEdit.setText(BoxListData.getInstance(mContext).UserCallName);
			} else {
				mEdit.setHint(mContext.getResources().getString(
						R.string.change_device_name_input_format));

			}
		}

		mSave.setClickable(false);
		mBack.setOnClickListener(this);
		mSave.setOnClickListener(this);
		mEdit.setOnKeyListener(MyOnKeyListener);
		mEdit.addTextChangedListener(myTextWatcher);
		// Returning false after calling onOkBtnFunction leaves the IME's default handling of the
		// action in place.
		mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					onOkBtnFunction();
				}
				return false;
			}
		});
	}
	/**
	 * The request runs off the UI thread, and its outcome reaches the screen only through
	 * mHandler.
	 */
	private void changeName(final String temp) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Credentials depend on the login style: 0 sends phone and vcode, 2 sends the
				// email name with a derived password, and any other value sends the phone number
				// as user with the derived password; the last two send a fixed vcode.
				if(UserInfoData.SingnedStyle==0){//手机号登录或注册
					String mobile = mUserData.PhoneNumber;
					params.add(new BasicNameValuePair("mobile", mobile));
					String vcode = mUserData.UserVcode;
					params.add(new BasicNameValuePair("vcode", vcode));
				}else if(UserInfoData.SingnedStyle==2){//用户名登录或注册
					String user = mUserData.EmailName;
					params.add(new BasicNameValuePair("user", user));
					String password = getChangeNamePassword(mUserData.UserPsw);
					params.add(new BasicNameValuePair("password", password));
					params.add(new BasicNameValuePair("vcode", "123456"));
				}else{
					String user = mUserData.PhoneNumber;
					params.add(new BasicNameValuePair("user", user));
					String password = getChangeNamePassword(mUserData.UserPsw);
					params.add(new BasicNameValuePair("password", password));
					params.add(new BasicNameValuePair("vcode", "123456"));
				}
				params.add(new BasicNameValuePair("newnickname", temp));
				String receiveMsg = OlaHttpUtil.sendPostCommand(mContext,
						"https://api.voice-service.example/usermanager/changenickname", params);
				// A null or empty reply is reported as a connection failure, the same message used
				// below for JSON that cannot be parsed.
				if (receiveMsg == null || receiveMsg.length() < 1) {
					Log.v("farina", "服务器返回结果为空");
					mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);// 服务器连接不正常，请稍后操作
				} else {
					JSONObject jobj;
					try {
						jobj = new JSONObject(receiveMsg);
						// Status "0" means success; data holds a nested JSON string that is parsed
						// again for nickname, which is stored in the shared UserInfoData before
						// the close message is sent.
						if (jobj.getString("status").equals("0")) {
							String string = jobj.getString("data");
							JSONObject dataJson = new JSONObject(string);
							mUserData.NiceName = dataJson.getString("nickname");
							mHandler.sendEmptyMessage(1);
						} else {
							mHandler.sendEmptyMessage(0);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);// 服务器连接不正常，请稍后操作
					}
				}
			}
		}).start();
	}
	public void onOkBtnFunction() {
		// Empty input fails every pattern, because + needs at least one character, so the field is
		// cleared and nothing is sent.
		final String temp = mEdit.getText().toString();
		if (mStartMode == StartMode.change_user_nice_name) {
			if (temp != null) {
				// Allows only CJK ideographs U+4E00 to U+9FA5, ASCII letters and digits: "Tom2"
				// passes, while "Tom 2" fails on the space and the field is cleared.
				String pattern = "^[\u4e00-\u9fa5a-zA-Z0-9]+$";
				if (!temp.matches(pattern)) {
					mEdit.setText("");
					return;
				}
			}
			changeName(temp);
		} else if (mStartMode == StartMode.box_settings_device_name) {
			if (temp != null) {
				String pattern = "^[\u4e00-\u9fa5a-zA-Z0-9]+$";
				if (!temp.matches(pattern)) {
					mEdit.setText("");
					return;
				}
			}
			// While the box is disconnected nothing is sent; the user sees a toast and the screen
			// stays open.
			if (!BoxListData.isConnected) {
				BoxListData.showTopToast(mContext, mContext.getResources()
						.getString(R.string.tip_connected_false));
			} else {
				// The name is sent to the box and cached locally without waiting for a reply, and
				// the screen closes 200 ms later.
				MediaControl.onSetBoxName("music_box_name", temp);
				BoxListData.getInstance(mContext).boxDeviceName = temp;
				final Timer timer = new Timer();
				mTimer = timer;
				// The task runs on the timer's own thread and cancels its timer after its single
				// run.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						ChangeNiceNameActivity.this.finish();
						ChangeNiceNameActivity.this.overridePendingTransition(R.anim.alpha_visible,R.anim.translate_left_to_right);
						timer.cancel();
						mTimer = null;
					}
				}, 200);
			}
		} else if (mStartMode == StartMode.box_settings_call_name) {
			if (temp != null) {
				// Call names accept CJK ideographs only, so "Ab" is cleared; with the length
				// filter, a call name holds at most five ideographs.
				String pattern = "^[\u4e00-\u9fa5]+$";
				if (!temp.matches(pattern)) {
					mEdit.setText("");
					return;
				}
			}
			if (!BoxListData.isConnected) {
				BoxListData.showTopToast(mContext, mContext.getResources()
						.getString(R.string.tip_connected_false));
			} else {
				MediaControl.onSetBoxName("nick_name", temp);
				BoxListData.getInstance(mContext).UserCallName = mEdit
						.getText().toString();
				final Timer timer = new Timer();
				mTimer = timer;
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						ChangeNiceNameActivity.this.finish();
						ChangeNiceNameActivity.this.overridePendingTransition(R.anim.alpha_visible,R.anim.translate_left_to_right);
						timer.cancel();
						mTimer = null;
					}
				}, 200);
			}
		}
	}

	/**
	 * Derives the password field by applying get32MD5String three times: first to the password,
	 * then to that result plus a fixed salt constant, then to that result plus "123456". The same
	 * password always gives the same value.
	 */
	private String getChangeNamePassword(String userPsw) {
		String temp1 = DensityUtil.get32MD5String(userPsw);
		String temp2 = DensityUtil.get32MD5String(temp1 + "PASSWORD_SALT_PLACEHOLDER");
		temp2 = DensityUtil.get32MD5String(temp2 + "123456");
		return temp2;
	}

	private TextWatcher myTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Sets the save button clickable by text length, and restores the mode's hint when the
			// field becomes empty.
			if (s.length() > 0) {
				mSave.setClickable(true);
			} else {
				if (mStartMode == StartMode.change_user_nice_name) {
					mEdit.setHint(ChangeNiceNameActivity.this.mContext.getResources().getString(R.string.change_nike_name_input_format));
				} else if (mStartMode == StartMode.box_settings_device_name) {
					mEdit.setHint(ChangeNiceNameActivity.this.mContext.getResources().getString(R.string.change_nike_name_input_format));
				} else if (mStartMode == StartMode.box_settings_call_name) {
					mEdit.setHint(ChangeNiceNameActivity.this.mContext.getResources().getString(R.string.change_device_name_input_format));
				}
				mSave.setClickable(false);
			}
		}
		@Override
		public void afterTextChanged(Editable s) {
		}

	};
	private View.OnKeyListener MyOnKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only ACTION_DOWN is acted on, so one Enter press saves once rather than on both down
			// and up; returning false lets the event continue.
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& keyCode == KeyEvent.KEYCODE_ENTER) {
				onOkBtnFunction();
			}
			return false;
		}
	};

	@Override
	public void callBack(int what, int arg1, int arg2, Bundle data, Object obj) {
		// Copies the box service callback into a Message so mHandler handles it on its thread;
		// data and obj are set only when they are non-null.
		Message msg = Message.obtain(null, what);
		msg.arg1 = arg1;
		msg.arg2 = arg2;

		if (data != null) {
			msg.setData(data);
		}
		if (obj != null) {
			msg.obj = obj;
		}
		mHandler.sendMessage(msg);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with unregistering in onPause, so the screen gets no box callbacks while it is
		// paused.
		VIAApplication.getInstance().registerToBoxServices(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		VIAApplication.getInstance().unregisterFromBoxServices(this);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Log.v("farina", "onKeyUp");
		// Back is handled on key-up and consumed by returning true; it closes with the same
		// animation as a successful nickname save but sets no result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
	        overridePendingTransition(R.anim.translate_left_to_center, R.anim.push_left_out);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
