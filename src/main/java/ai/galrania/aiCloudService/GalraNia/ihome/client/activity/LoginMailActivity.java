/*
 * Lets a user set and confirm a password for the email address held in the shared UserInfoData
 * singleton, then registers that account with the server. onCreate inflates the layout, builds the
 * handler, injects the views, shows the address in the tip, and wires the listeners in InitView. A
 * submit from the next button, the Done action or the Enter key in the confirmation field goes
 * through setSignedBtnFunc. That method validates and hashes the password, shows a progress
 * dialog, and posts the request on a background thread. The thread reports back through mhandler,
 * which closes the dialog and then shows either an error toast or the mail-activation dialog.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.DeviceDisplayUtil;
import ai.galrania.aiCloudService.GalraNia.imain.activity.BaseActivity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.CustomOlaNoTitleDialog;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.CustomOlaProgressDialog;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.UserInfoData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.ContentUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.DensityUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.OlaHttpUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

public class LoginMailActivity extends BaseActivity implements View.OnClickListener{
	private Context mContext;
	
	
	@InjectView(R.id.cancel)
	TextView mCancel;
	@InjectView(R.id.next_step)
	Button mSignedBtn;
	@InjectView(R.id.tip_text)
	TextView mTipText;
	@InjectView(R.id.middle_view)
	RelativeLayout mMiddleView;
	@InjectView(R.id.edit_psw)
	EditText mEditPsw;
	@InjectView(R.id.delete_all)
	ImageView mDeletePsw;
	@InjectView(R.id.edit_second_psw)
	EditText mEditPswSecond;
	@InjectView(R.id.delete_all_psw_second)
	ImageView mDeletePswSecond;
	@InjectView(R.id.input_error)
	TextView mInputError;
	private UserInfoData mUserData;
	
	/**
	 * Message code the worker sends on success; the handler treats what == 1 as a correct
	 * registration.
	 */
	private int STOP_ANIM = 1;
	
	
	/**
	 * A new dialog is created on each submit and stopped by the handler for every message, so it
	 * must exist before the worker thread posts.
	 */
	private CustomOlaProgressDialog mSigningDialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 Log.v("farina","LoginMailActivity  onCreate");
		setContentView(R.layout.activity_login_mail);
		mContext = this;
		DeviceDisplayUtil.setTranslucentStatus(this);
		// The no-argument Handler binds to the thread running onCreate, the main thread, so
		// messages posted by the worker thread are handled on the UI thread.
		InitHandler();
		// Must come before any use of the injected fields, such as mTipText just below.
		ButterKnife.inject(this);
		mUserData = UserInfoData.getInstance(mContext);
		// The tip is built as prefix string + email + suffix string.
		String temp =mUserData.EmailName;
		
		mTipText.setText(mContext.getResources().getString(R.string.login_mail_create_user_please)
				+temp+mContext.getResources().getString(R.string.login_mail_create_user));
		InitView();
	}

	@Override
	public void onClick(View v) {
		// Cancel and back close the screen with a slide-right animation. The two clear icons empty
		// their field, which lets the text watchers update the icons and the next button.
		switch(v.getId()){
			case R.id.back:
				finish();
				overridePendingTransition(R.anim.alpha_visible, R.anim.translate_left_to_right);
				break;
			case R.id.delete_all:
				// Clearing fires myTextWatcher, which hides this icon again.
				mEditPsw.setText("");
				break;
			case R.id.next_step:
				setSignedBtnFunc();
				break;
			case R.id.cancel:
				finish();
				overridePendingTransition(R.anim.alpha_visible, R.anim.translate_left_to_right);
				break;
			case R.id.delete_all_psw_second:
				// Clearing fires myTextWatcherSecond, which hides the icon and disables the next
				// button.
				mEditPswSecond.setText("");
				break;
		}
	}
	private Handler mhandler;
	private void InitHandler(){
		mhandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// The dialog is closed for every message, including failures.
				mSigningDialog.stopDialog();
				// On a connection failure the handler only shows a toast and leaves IsPswRight
				// unchanged.
				if(msg.what == MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE){
					OlaHttpUtil.showTopToast(mContext, mContext.getResources().getString(R.string.service_connect_false));
					return;
				}
				// The worker posts 1 (STOP_ANIM) when the server status is "0" and posts 0 for any
				// other status. For example, status "3" sends 0, sets IsPswRight to false and
				// shows the regist_false toast.
				if(msg.what == 1){
					mUserData.IsPswRight = true;
				} else {
					mUserData.IsPswRight = false;
				}
				if(mUserData.IsPswRight){ //密码正确
					showBeActivityView();
				} else{     				//密码错误
					mUserData.showToast(mContext.getResources().getString(R.string.regist_false));
				}
			}
		};
	}
	private void InitView(){
		// Start state: clear icons and error text are hidden, and next stays disabled until the
		// confirmation field has text.
		mDeletePsw.setVisibility(View.INVISIBLE);
		mDeletePswSecond.setVisibility(View.INVISIBLE);
		mInputError.setVisibility(View.INVISIBLE);
		mSignedBtn.setEnabled(false);
		mCancel.setOnClickListener(this);
		mSignedBtn.setOnClickListener(this);
		mDeletePsw.setOnClickListener(this);
		mDeletePswSecond.setOnClickListener(this);
		// Moving focus down from the first field goes to the confirmation field.
		mEditPsw.setNextFocusDownId(mEditPswSecond.getId());
		mEditPsw.addTextChangedListener(myTextWatcher);
		mEditPswSecond.setOnKeyListener(MyOnKeyListenerSecond);
		mEditPswSecond.addTextChangedListener(myTextWatcherSecond);
		mEditPsw.setOnFocusChangeListener(MyEditorOnFocusChangeLiseter);
		mEditPswSecond.setOnFocusChangeListener(MyEditorOnFocusChangeLiseter);
		//确认密码输入框按完成键时提交注册
		mEditPswSecond.setOnEditorActionListener(new TextView.OnEditorActionListener() {					
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Hides any old error before validating, since setSignedBtnFunc may show it again.
				// Returning false leaves the action unconsumed, so the IME's default handling
				// still runs.
				if(actionId==EditorInfo.IME_ACTION_DONE){
					mInputError.setVisibility(View.INVISIBLE);
					setSignedBtnFunc();
				}
				return false;
			}
		});
	}
	
	/**
	 * Asks the user to activate the account by mail. Both buttons broadcast GO_APP_HOME, which
	 * LoginMainViewActivity answers by finishing, and then close this screen. Only the right
	 * button goes on to UserVirifiedActivity.
	 */
	private void showBeActivityView(){
		CustomOlaNoTitleDialog mActivate = CustomOlaNoTitleDialog.createDialog(mContext);
		mActivate.setMessage(mContext.getResources().getString(R.string.please_activity_mail));
		mActivate.setListener(new CustomOlaNoTitleDialog.CustomConfirmDialogListener() {
			@Override
			public void onRightButtonPress() {
				Intent intent = new Intent();
				intent.setAction(ContentUtil.GO_APP_HOME);
				sendBroadcast(intent);
				finish();
				// The new activity is started after finish(), using this finishing activity as its
				// context.
				Intent intentnew = new Intent (mContext, UserVirifiedActivity.class);
				mContext.startActivity(intentnew);
				overridePendingTransition(R.anim.push_left_in, R.anim.alpha_invisible);
				
			}
			@Override
			public void onLeftButtonPress() {
				Intent intent = new Intent();
				intent.setAction(ContentUtil.GO_APP_HOME);
				sendBroadcast(intent);
				finish();
				overridePendingTransition(R.anim.alpha_visible, R.anim.push_left_out);
			}
		});

		mActivate.show();
	}
	
	
	
	
	
	//密码先做MD5，再加固定后缀做一次MD5
	private String getLoginInPassword(String str) {
		// Only this double hash is sent to the server as "password". The plain text is stored
		// separately, in mUserData.UserPsw, after a successful registration.
		String temp1 = DensityUtil.get32MD5String(str);
		String temp2 = DensityUtil.get32MD5String(temp1 + "PASSWORD_SALT_PLACEHOLDER");
		return temp2;
	}
	
	
	
	
	//监听最上面EditText是否有内容，根据情况是否显示清除图标
    private TextWatcher myTextWatcher = new TextWatcher(){
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The clear icon shows exactly when the first field has text.
			if(s.length() > 0){
				mDeletePsw.setVisibility(View.VISIBLE);
			} else {
				mDeletePsw.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}       	
    };
    //监听确认密码是否有内容，根据情况是否启用下一步按钮
    private TextWatcher myTextWatcherSecond = new TextWatcher(){

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Only the confirmation field's text enables the button. An empty first field is
			// rejected later by the length check in setSignedBtnFunc.
			if(s.length() > 0){
				mSignedBtn.setEnabled(true);
				mDeletePswSecond.setVisibility(View.VISIBLE);
			} else {
				mSignedBtn.setEnabled(false);
				mDeletePswSecond.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}       	
    };
 
    
    
    /**
     * Enter on key-down in the confirmation field submits, like the Done action. Returning false
     * lets the key continue to default handling.
     */
    private View.OnKeyListener MyOnKeyListenerSecond = new View.OnKeyListener(){
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER){
				mInputError.setVisibility(View.INVISIBLE);
				setSignedBtnFunc();
			}
			return false;
		}        	
    };
    private View.OnFocusChangeListener MyEditorOnFocusChangeLiseter = new View.OnFocusChangeListener(){
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
		}        	
    };
    
    
    
    /**
     * Validates both fields, then registers in the background. Any failed check shows mInputError
     * and returns before any dialog or thread is created.
     */
    private void setSignedBtnFunc(){
		final String temp = mEditPsw.getText().toString();
		String tempSecond = mEditPswSecond.getText().toString();
		// Both entries need at least 4 characters. For example, "abc" and "abc" fail here with the
		// format message.
		if(temp == null || tempSecond == null || temp.length() < 4 || tempSecond.length() < 4){
			mInputError.setVisibility(View.VISIBLE);
			mInputError.setText(mContext.getResources().getString(R.string.please_input_format_mail));
			return;
		}
		// For example, "abcd" and "abce" pass the length check but fail here with the mismatch
		// message.
		if(!tempSecond.equals(temp)){
			mInputError.setVisibility(View.VISIBLE);
			mInputError.setText(mContext.getText(R.string.login_mail_psw_deferent));
			return;
		}
		// The hash is computed on the UI thread and held final so the runnable can capture it.
		final String password = getLoginInPassword(temp);
		mSigningDialog = CustomOlaProgressDialog.createDialog(mContext);
		mSigningDialog.setMessage(mContext.getResources().getString(R.string.registing));
		mSigningDialog.show();
		// The request runs off the main thread, and every outcome is reported to mhandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("user", mUserData.EmailName));
				params.add(new BasicNameValuePair("password", password));
				// The device id is always sent empty.
				params.add(new BasicNameValuePair("deviceid", ""));
				String receiveMsg = OlaHttpUtil.sendPostCommand(mContext,"https://api.service.example/usermanager/register",params);
		    	// A null or empty response body is treated as a connection failure.
		    	if(null == receiveMsg || receiveMsg.length() < 1){
		    		Log.v("farina",mContext.getResources().getString(R.string.service_result_is_null));
		    		mhandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
		    	} else {
		    		try {
						JSONObject obj = new JSONObject(receiveMsg);
						// getString throws JSONException when "status" is missing or the body is
						// not JSON. Both cases end in the catch block as a connection failure.
						String state = obj.getString("status");
						// Status "0" is success: the user is marked loaded, UserState is set to
						// false, and the plain password is kept in the singleton.
						if(state.equals("0")){
							mUserData.IsLOAD = true;
							mUserData.UserState = false;
							mUserData.UserPsw = temp;
							// The result is posted after 200 ms rather than at once.
							mhandler.sendEmptyMessageDelayed(STOP_ANIM, 200);
						} else {
							mhandler.sendEmptyMessageDelayed(0, 200);
						}
					} 
		    		catch (JSONException e) {
						e.printStackTrace();
						mhandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
					}
		    	}
			}
		}).start();
    	
    }
    
    
    
    
    
	/**
	 * Releasing Back closes the screen with the bottom fade animation and returns true, so default
	 * back handling is skipped. Other keys go to the superclass.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Log.v("farina","onKeyUp");
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.bottom_alpha_visible, R.anim.bottom_alpha_invisible);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

}
