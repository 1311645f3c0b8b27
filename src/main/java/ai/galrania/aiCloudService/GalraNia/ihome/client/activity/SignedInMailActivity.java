/*
 * Shows a password screen for a user whose name is already known and signs them in. onCreate picks
 * the name from UserInfoData by the is_signed_in_mail extra, binds the views and wires the
 * listeners. The login button, the Enter key and the keyboard Done action all lead to
 * setSignedBtnFunc, which hashes the password and posts it from a worker thread. The worker
 * records its outcome in beSuccess and mUserData and sets replied last. On the main thread, the
 * handler's clear message waits for replied, then either broadcasts the go-home action and
 * finishes or shows an input error.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.DeviceDisplayUtil;
import ai.galrania.aiCloudService.GalraNia.imain.activity.BaseActivity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.UserInfoData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.ContentUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.DensityUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.OlaHttpUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.DrawHookView;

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

public class SignedInMailActivity extends BaseActivity implements View.OnClickListener {
	
	
	@InjectView(R.id.cancel)
	TextView mCancel;						//取消按钮
	@InjectView(R.id.next_step)
	Button mSignedBtn;						//登录按钮
	@InjectView(R.id.middle_view)
	RelativeLayout mMiddleView;				//中间View
	@InjectView(R.id.edit_number)
	EditText mEdit;							//编辑框
	@InjectView(R.id.delete_all)
	ImageView mDelete;						//清空密码
	@InjectView(R.id.forget_psw)
	TextView mForget;						//忘记密码
	@InjectView(R.id.input_error)
	TextView mInputError;					//密码错误
	@InjectView(R.id.tip_text)
	TextView mTipText;						//提示文字
	@InjectView(R.id.hook_anim)
	DrawHookView mHookAnim;					//打勾
	
	private String mName = "";	
	private Context mContext;
	private UserInfoData mUserData;
	/**
	 * 1 means sign in with the stored email name; any other extra value uses the account name.
	 */
	private int signedStyle = 1;
	private boolean beSuccess =  false;
	/**
	 * Written by the worker thread once its request is done and read on the main thread by the
	 * clear handler; volatile so that write is seen there.
	 */
	private volatile boolean replied = false;
	/**
	 * True from the start of a login attempt until the clear message has handled its result;
	 * repeated submissions are ignored meanwhile.
	 */
	private boolean mLoggingIn = false;
	/**
	 * Button label saved before it is blanked for the hook animation, and put back after a failed
	 * login.
	 */
	private CharSequence mSignedBtnText;
	
	private Handler mhandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		Log.v("farina","SignedInMailActivity  onCreate");
		setContentView(R.layout.activity_signedin_mail);
		
		mContext = this;
		DeviceDisplayUtil.setTranslucentStatus(this);
		// The handler must exist before InitView hands it to mHookAnim, and inject must follow
		// setContentView so the ids resolve.
		InitHandler();
		ButterKnife.inject(this);
		mUserData = UserInfoData.getInstance(mContext);
		
		signedStyle = getIntent().getIntExtra("is_signed_in_mail", 1);
		if(signedStyle == 1)	//邮箱登入
		{
			mName = mUserData.EmailName;
		}
		else
		{
			mName = mUserData.AccountName;
		}
		
		// Built as prefix string, name, suffix string; a null name is appended as the text "null".
		mTipText.setText(mContext.getResources().getString(R.string.login_by_a_user_string1)+mName+mContext.getResources().getString(R.string.user_signedon));
		
		InitView();
	}

	/*********   点击事件监听   *********/
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.back:							//返回键
			this.finish();
			this.overridePendingTransition(R.anim.alpha_visible, R.anim.translate_left_to_right);
			break;
		case R.id.delete_all:					//清除密码
			mEdit.setText("");
			break;
		case R.id.next_step:					//登录
			setSignedBtnFunc();
			break;
		case R.id.cancel:						//取消
			this.finish();
			this.overridePendingTransition(R.anim.alpha_visible, R.anim.translate_left_to_right);
			break;
		case R.id.forget_psw:					//忘记密码
			Intent intent1 = new Intent(mContext,ResetPswActivity.class);
			mContext.startActivity(intent1);
			this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;
		}
		
	}
	
	/*********   变量赋初值   *********/
	private void InitHandler()
	{
		// Created on the main thread, so its messages run there and may update views, which the
		// worker thread does not touch.
		mhandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				if(msg.what==MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE)
				{
					OlaHttpUtil.showTopToast(mContext,mContext.getResources().getString(R.string.service_connect_false));
				}
				else if(msg.what == MessageConst.CLIENT_ACTION_SINGN_ANIM_INVALIDATE)
				{
					mHookAnim.invalidate();
				}
				else if(msg.what == MessageConst.CLIENT_ACTION_SINGN_ANIM_CLEAR)
				{
					// While the worker has not replied, re-post this message every 100 ms and
					// return, so the result is read only after replied is true and the hook stays
					// visible meanwhile.
					if(!replied){ mhandler.sendEmptyMessageDelayed(MessageConst.CLIENT_ACTION_SINGN_ANIM_CLEAR, 100); return; }
					mHookAnim.setVisibility(View.GONE);
					mLoggingIn = false;
					mHookAnim.clearMyAnim();
					// A non-"0" status, an empty reply or a JSON error all leave beSuccess false
					// and end in the error branch below.
					if(beSuccess){ mUserData.IsPswRight = true;}
					else{mUserData.IsPswRight = false;}

					if(mUserData.IsPswRight)
					{
						mUserData.showToast(mContext.getResources().getString(R.string.login_success));
						mEdit.setText("");
						
						Intent intent1 = new Intent();
						intent1.setAction(ContentUtil.GO_APP_HOME);
						// Broadcasts GO_APP_HOME before this screen closes.
						sendBroadcast(intent1);
						
						SignedInMailActivity.this.finish();
						SignedInMailActivity.this.overridePendingTransition(R.anim.alpha_visible, R.anim.push_left_out);
					}
					else
					{
						mInputError.setVisibility(View.VISIBLE);
						mEdit.setText("");
						mInputError.setText(mContext.getText(R.string.input_psw_error));
						mSignedBtn.setText(mSignedBtnText);
					}
					
				}								
			}
		
		};
	}
	
	/*********   界面初始化   *********/
	private void InitView()
	{
		// Gives mHookAnim this handler; apart from the 100 ms re-post, this class itself never
		// sends the invalidate or clear messages.
		mHookAnim.setHandler(mhandler);
		
		mInputError.setVisibility(View.INVISIBLE);
		// Stays disabled until the text watcher sees at least one character.
		mSignedBtn.setEnabled(false);
		mCancel.setOnClickListener(this);
		mSignedBtn.setOnClickListener(this);
		mDelete.setOnClickListener(this);
		mForget.setOnClickListener(this);
		mEdit.setOnKeyListener(MyOnKeyListener);
		mEdit.addTextChangedListener(myTextWatcher);
		mEdit.setOnFocusChangeListener(MyEditorOnFocusChangeLiseter);
		
		mEdit.setOnEditorActionListener(
				new TextView.OnEditorActionListener() {
		        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		            // 软键盘按下完成时登录
		        	if(actionId == EditorInfo.IME_ACTION_DONE)
		        	{
		        		mInputError.setVisibility(View.INVISIBLE);
		        		setSignedBtnFunc();
		        	}
		        	// Returning false lets the editor also run its default Done handling.
		        	return false;
		        }
		    });
	}

	/*********   下一步按钮事件  *********/
	
	private void setSignedBtnFunc()
	{
		// Ignores a second trigger while an attempt is in flight; the clear handler resets the
		// flag.
		if(mLoggingIn) return;
		mLoggingIn = true;
		final String temp = mEdit.getText().toString();
		final String password = getSingnedInPassword(temp);
		
		// Reset before the worker starts so the previous attempt's result cannot be read as this
		// one's.
		beSuccess=false;
		replied=false;
		
		mSignedBtnText = mSignedBtn.getText();
		mSignedBtn.setText("");
		mHookAnim.setVisibility(View.VISIBLE);
		
		new Thread(new Runnable(){
			public void run() {

				final List<NameValuePair> params = new ArrayList<NameValuePair>();
				
	            final String name = mName;
	            params.add(new BasicNameValuePair("user", name));
	            params.add(new BasicNameValuePair("password", password));
	            params.add(new BasicNameValuePair("vcode", "123456"));
	            params.add(new BasicNameValuePair("deviceid",""));
	            
	            String receiveMsg = OlaHttpUtil.sendPostCommand(mContext, "https://api.voice-service.example/usermanager/validateuser", params);
	            // A null or empty reply shows the connection-failure toast; replied is still set
	            // below with beSuccess false, so the clear handler then also shows the password
	            // error.
	            if(receiveMsg == null || receiveMsg.length()<1)
	            {
	            	Log.v("farina","服务器返回结果为空");
					mhandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);	//服务器出bug
					
	            }
	            else
	            {
	            	try 
	            	{
						JSONObject jobj = new JSONObject(receiveMsg);
						String receiveCode = jobj.getString("status");
						
		            	// Only status "0" counts as success; any other status gets no message of
		            	// its own and ends as a wrong password.
		            	if(receiveCode.equals("0"))
		            	{
		            		mUserData.IsLOAD = true;
		            		// Keeps the typed text, not the hash.
		            		mUserData.UserPsw=temp;
		            		String data = jobj.getString("data");
	        				JSONObject data1 = new JSONObject(data);
	        				mUserData.NiceName = data1.getString("nickname");
	        				mUserData.PhoneNumber = data1.getString("mobile");
	        				mUserData.AccountName= data1.getString("userid");
	        				mUserData.EmailName = data1.getString("email");
	        				mUserData.imgurl = data1.getString("imgurl");
	        				// A verified value of "0" clears UserState; any other value sets it.
	        				if(data1.getString("verified").equals("0"))
	        				{
	        					mUserData.UserState=false;
	        				}
	        				else
	        				{
	        					mUserData.UserState = true;
	        				}
	        				// Set only after every profile field is read; a missing key throws
	        				// first, so some fields may already be written while beSuccess stays
	        				// false.
	        				beSuccess=true;
		            	}
		            	
					} catch (JSONException e)
					{
						e.printStackTrace();
						mhandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);	//服务器出bug
					}
					
					
	            }
	            // Reached after each branch above, including a caught JSONException, which ends
	            // the clear handler's polling.
	            replied = true;
			}
			
		}).start();
	}
	
	//获取MD5加密后的密码
	private String getSingnedInPassword(String psw)
	{
		// Three MD5 rounds: the text, then that hex plus a fixed suffix, then that result plus
		// "123456"; each get32MD5String output feeds the next.
		String temp = DensityUtil.get32MD5String(psw);
		temp = DensityUtil.get32MD5String(temp+"PASSWORD_SALT_PLACEHOLDER");
		temp = DensityUtil.get32MD5String(temp+"123456");
		return temp;
	}
	
	/********** 监听回车键 ************/
	private View.OnKeyListener MyOnKeyListener = new View.OnKeyListener()
	{
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) 
		{
			// Only the key-down of Enter submits, so a press does not log in twice; returning
			// false leaves the event to other handlers.
			if (event.getAction() == KeyEvent.ACTION_DOWN&& keyCode == KeyEvent.KEYCODE_ENTER) 
	        {
	        	mInputError.setVisibility(View.INVISIBLE);
				setSignedBtnFunc();
	        }
			return false;
		}
	};

	
	/********** 输入框焦点改变时调整中间View位置 ************/	
	private View.OnFocusChangeListener MyEditorOnFocusChangeLiseter = new View.OnFocusChangeListener()
	{
		public void onFocusChange(View v, boolean hasFocus) 
	    {
	        // Focus moves the middle view up to a 39.4 dp top margin and losing it returns the
	        // margin to 82.7 dp, each converted to pixels for the device; the existing params
	        // object is changed in place.
	        if(hasFocus)
	        {
	        	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mMiddleView.getLayoutParams();
				lp.topMargin = ContentUtil.dip2px(mContext, 39.4f);
	        }
	        else
	        {
	        	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mMiddleView.getLayoutParams();
				lp.topMargin = ContentUtil.dip2px(mContext, 82.7f);
	        }
	    }
	};
	
	/********** 监听输入框里面文字改变 ************/
	
	private TextWatcher myTextWatcher = new TextWatcher()
	{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) 
		{
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) 
		{

			// Any text enables the button, sets its active colour and shows the clear icon;
			// clearing the text, as the delete and error paths do, reverses all three.
			if(s.length()>0)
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
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	}; 
	
	/******* 按键监听 *******/
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		Log.v("farina","onKeyUp");
		boolean result = false;
		// Back finishes with the bottom fade animations and reports the key as handled; other keys
		// go to the base class.
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_BACK:	
			this.finish();
			this.overridePendingTransition(R.anim.bottom_alpha_visible, R.anim.bottom_alpha_invisible);
			result = true;
			break;
		default:
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}
	
}
