/*
 * Asks whether to go on with the email address or the phone number stored in UserInfoData; the
 * intent extra "is_login_in_mail" picks which. Yes opens LoginMailActivity for mail, or
 * SignedInPhoneActivity with an "is_signedin" extra for phone. No, cancel and back close the
 * screen. A receiver registered for GO_APP_HOME in onCreate and unregistered in onDestroy finishes
 * this screen when LoginMailActivity broadcasts after registration.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.activity.BaseActivity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.UserInfoData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.ContentUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class LoginMainViewActivity extends BaseActivity implements View.OnClickListener{
	private Context mContext;
	private UserInfoData mUserData;
	
	
	@InjectView(R.id.cancel)
	TextView mCancel;
	
	@InjectView(R.id.tip_text)
	TextView mTipText;
	@InjectView(R.id.btn_yes)
	Button mBtnYes;
	@InjectView(R.id.btn_no)
	Button mBtnNo;
	
	
	/**
	 * Set from the "is_login_in_mail" extra in onCreate and read when yes is pressed.
	 */
	private boolean isLoginMail = true;
	private boolean isAddPhone = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 Log.v("farina","LoginMainViewActivity  onCreate");
		setContentView(R.layout.activity_login_mainview);
		mContext = this;
		IntentFilter filter = new IntentFilter();
		filter.addAction(ContentUtil.GO_APP_HOME);
		registerReceiver(mybroadcastReceiver, filter); 
		InitHandler();
		ButterKnife.inject(this);
		mUserData = UserInfoData.getInstance(mContext);
		// The extra defaults to 1 when absent. 1 selects mail; 2 selects phone with isAddPhone
		// true; any other value, such as 0, selects phone with isAddPhone false.
		int style = getIntent().getIntExtra("is_login_in_mail", 1);
		String temp = "";
		if(style == 1){
			temp = mUserData.EmailName;
			isLoginMail = true;
		} else {
			temp =mUserData.PhoneNumber;
			isLoginMail = false;
		}
		if(style == 2){
			isAddPhone = true;
		}
		// Shows the chosen address or number followed by "?".
		mTipText.setText(temp+"?");
		InitView();
	}
	/**
	 * Closes this screen whenever a GO_APP_HOME broadcast arrives, so it does not stay under the
	 * screens that follow.
	 */
	private BroadcastReceiver mybroadcastReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate; without it the registered receiver would
		// outlive the activity.
		unregisterReceiver(mybroadcastReceiver);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.back:
				finish();
				overridePendingTransition(R.anim.alpha_visible, R.anim.translate_left_to_right);
				break;
			case R.id.cancel:
				finish();
				overridePendingTransition(R.anim.alpha_visible, R.anim.translate_left_to_right);
				finish();
				break;
			case R.id.btn_no:
				finish();
				overridePendingTransition(R.anim.alpha_visible, R.anim.translate_left_to_right);
				break;
			case R.id.btn_yes:
				if(isLoginMail){
					Intent intent=new Intent(mContext,LoginMailActivity.class);
					// The activity is started from this activity's context with the new-task flag
					// added.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				} else {
					Intent intent = new Intent(mContext,SignedInPhoneActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Passes 2 when the extra was 2, and 0 for any other phone case.
					if(isAddPhone){
						intent.putExtra("is_signedin", 2);
					} else {
						intent.putExtra("is_signedin", 0);
					}
					mContext.startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				}
				break;
		}
	}
	private Handler mhandler;
	private void InitHandler(){
		mhandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
			}
		};
	}
	private void InitView(){
		mCancel.setOnClickListener(this);
		mBtnYes.setOnClickListener(this);
		mBtnNo.setOnClickListener(this);
	}
	/**
	 * Releasing Back closes the screen with the bottom fade animation and consumes the event.
	 * Other keys go to the superclass.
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
