/*
 * Shows the user centre view and turns its Handler messages into screen changes. These open the
 * profile and login screens with their mode extras, swap in the sign-in view, show errors on that
 * view, or finish with RESULT_OK. A GO_APP_HOME broadcast, registered from onCreate until
 * onDestroy, takes the same path as the view's go-home message. Once the sign-in view is swapped
 * in it gets the same handler, so its messages land here too.
 */
package ai.galrania.aiCloudService.GalraNia.imain.activity;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.ihome.client.activity.ChangeEmailActivity;
import ai.galrania.aiCloudService.GalraNia.ihome.client.activity.ChangeEmailPswActivity;
import ai.galrania.aiCloudService.GalraNia.ihome.client.activity.ChangeNiceNameActivity;
import ai.galrania.aiCloudService.GalraNia.ihome.client.activity.ChangePhoneNumberActivity;
import ai.galrania.aiCloudService.GalraNia.ihome.client.activity.LoginMainViewActivity;
import ai.galrania.aiCloudService.GalraNia.ihome.client.activity.SignedInMailActivity;
import ai.galrania.aiCloudService.GalraNia.ihome.client.activity.SignedInPhoneActivity;
import ai.galrania.aiCloudService.GalraNia.ihome.client.activity.UserVirifiedActivity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.UserCenterView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.UserSignedInView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.ContentUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.OlaHttpUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * The user centre that MainActivity opens for result: hosts UserCenterView and routes its
 * messages as VoiceBoxDeviceMainPage does (change screens, add phone, sign out, back).
 */
public class UserInfoActivity extends BaseActivity {
	private UserCenterView mUserCenterView;
	private UserSignedInView mUserSignInView;
	/**
	 * Created before either view, because both views are handed this handler to send their
	 * messages.
	 */
	private Handler mHandler;

	private BroadcastReceiver gohomeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The message is posted instead of finishing here, so a broadcast leaves the screen
			// exactly as the view's own go-home message does.
			mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_ENTER_MAINPAGE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initHandler();
		mUserCenterView = new UserCenterView(this);
		mUserCenterView.setHandler(mHandler);
		setContentView(mUserCenterView);
		// Paired with the unregister in onDestroy; a receiver still registered after destroy leaks
		// the activity.
		registerReceiver(gohomeReceiver, new IntentFilter(ContentUtil.GO_APP_HOME));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A change screen may have changed the profile.
		mUserCenterView.updataViewData();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(gohomeReceiver);
		super.onDestroy();
	}

	/**
	 * Opens a screen with the slide-in pair of animations. A null key sends no extra, and value is
	 * then ignored.
	 */
	private void open(Class<?> screen, String key, int value) {
		Intent intent = new Intent(this, screen);
		if (key != null) {
			intent.putExtra(key, value);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	private void initHandler() {
		// Created in onCreate on the main thread, so it binds to the main looper and every case
		// runs on the UI thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MessageConst.CLIENT_ACTION_ENTER_MAINPAGE:
					setResult(RESULT_OK);
					finish();
					overridePendingTransition(R.anim.alpha_visible, R.anim.push_left_out);
					break;
				case MessageConst.CLIENT_ACTION_ENTER_USER_SINGNEDIN:
					// An arg1 of 0 shows the sign-in view, 2 shows it in add-phone mode, and any
					// other value opens the verified screen instead.
					if (msg.arg1 == 0 || msg.arg1 == 2) {
						mUserSignInView = new UserSignedInView(UserInfoActivity.this);
						if (msg.arg1 == 2) {
							mUserSignInView.setAddPhone();
						}
						mUserSignInView.setHandler(mHandler);
						// Replaces the user centre as the content, although onResume still calls
						// updataViewData on mUserCenterView.
						setContentView(mUserSignInView);
					} else {
						open(UserVirifiedActivity.class, null, 0);
					}
					break;
				case MessageConst.CLIENT_ACTION_ENTER_CHANGE_NICENAME:
					Intent intent = new Intent(UserInfoActivity.this, ChangeNiceNameActivity.class);
					intent.putExtra("start_mode", "change_user_nice_name");
					startActivity(intent);
					overridePendingTransition(R.anim.translate_right_to_left, R.anim.alpha_invisible);
					break;
				case MessageConst.CLIENT_ACTION_ENTER_CHANGE_PHONENUMBER:
					open(ChangePhoneNumberActivity.class, null, 0);
					break;
				case MessageConst.CLIENT_ACTION_ENTER_CHANGE_EMAILNAME:
					open(ChangeEmailActivity.class, null, 0);
					break;
				case MessageConst.CLIENT_ACTION_ENTER_CHANGE_EMAILPSW:
					open(ChangeEmailPswActivity.class, null, 0);
					break;
				case MessageConst.CLIENT_ACTION_ENTER_MAIL_SIGNEDIN:
					open(SignedInMailActivity.class, "is_signed_in_mail", msg.arg1);
					break;
				case MessageConst.CLIENT_ACTION_ENTER_MAIL_LOGIN:
					open(LoginMainViewActivity.class, "is_login_in_mail", 1);
					break;
				case MessageConst.CLIENT_ACTION_ENTER_PHONE_SIGNEDIN:
					// An arg1 of 1 sends 2; any other value sends 1.
					open(SignedInPhoneActivity.class, "is_signedin", msg.arg1 == 1 ? 2 : 1);
					break;
				case MessageConst.CLIENT_ACTION_ENTER_PHONE_LOGIN:
					// An arg1 of 1 sends 2 and any other value sends 0, into the same key that the
					// mail login above sets to 1.
					open(LoginMainViewActivity.class, "is_login_in_mail", msg.arg1 == 1 ? 2 : 0);
					break;
				case MessageConst.CLIENT_ACTION_USER_LOGIN_INPUT_ERROR:
					// mUserSignInView is set only by the signed-in case above, so these two
					// messages must come after that view has been shown.
					mUserSignInView.setTipInputError();
					break;
				case MessageConst.CLIENT_ACTION_PHONE_NUMBER_NOT_RIGHT:
					mUserSignInView.setPhoneNumberNotRight();
					break;
				case MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE:
					OlaHttpUtil.showTopToast(UserInfoActivity.this,
							getResources().getString(R.string.service_connect_false));
					break;
				default:
					break;
				}
			}
		};
	}
}
