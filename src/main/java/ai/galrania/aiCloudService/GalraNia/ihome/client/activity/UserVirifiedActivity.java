/*
 * Shows a verification tip with the account email and lets the user close the screen or ask for
 * the verification mail again. The resend runs an HTTP POST on a worker thread, reads the "status"
 * field of the JSON reply and posts a message to a Handler made on the main thread. That Handler
 * shows a dialog on success or a top toast on failure. The back key broadcasts GO_APP_HOME before
 * finishing, while the done view only finishes.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.activity.BaseActivity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.CustomOlaTipDialog;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.UserInfoData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.ContentUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.DensityUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.OlaHttpUtil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UserVirifiedActivity extends BaseActivity implements
		View.OnClickListener {

	private Context mContext;
	private Handler mhandler;
	@InjectView(R.id.done)
	TextView mTextDone;

	@InjectView(R.id.tip_text)
	TextView mTipText;

	@InjectView(R.id.sendagain)
	Button mSendAgainBtn;

	/**
	 * Supplies EmailName for the tip and the resend, and UserPsw for the password hash.
	 */
	private UserInfoData mUserData;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("app_debug", "UserVirifiedActivity  onCreate");
		setContentView(R.layout.activity_user_virified);
		mContext = this;

		// The Handler is built here on the main thread, so handleMessage runs on that thread even
		// though messages come from the worker.
		InitHandler();

		// Binding needs the layout set above and must happen before InitView touches the views.
		ButterKnife.inject(this);
		mUserData = UserInfoData.getInstance(mContext);

		InitView();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.done:
			finish();
			this.overridePendingTransition(R.anim.alpha_visible,
					R.anim.translate_left_to_right);
			break;
		case R.id.sendagain:
			setSendAgainBtnFunc();
			break;
		default:
			break;
		}

	}

	private void InitHandler() {
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Status "0" leads here after a 200 ms delay. The isFinishing check keeps a dialog
				// from opening on a screen that is closing.
				if (msg.what == 1 && !UserVirifiedActivity.this.isFinishing()) {

					CustomOlaTipDialog dialog = CustomOlaTipDialog
							.createDialog(mContext);
					dialog.setMessage(mContext.getText(R.string.has_send_to_mail)
							.toString());
					dialog.setListener(new CustomOlaTipDialog.CustomOlaTipDialogListener() {
						@Override
						public void onOkButtonPress() {
						}
					});
					dialog.show();

				} else if (msg.what == MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE) {
					// Reached when the reply is null, empty or lacks a readable status.
					OlaHttpUtil.showTopToast(mContext, mContext.getResources()
							.getString(R.string.service_connect_false));
				}

			}

		};

	}

	private void InitView() {
		mTextDone.setOnClickListener(this);
		mSendAgainBtn.setOnClickListener(this);

		// The tip is the fixed string resource followed by the stored email name.
		mTipText.setText(mContext.getResources().getString(
				R.string.email_has_send)
				+ mUserData.EmailName);

	}

	private void setSendAgainBtnFunc() {

		// The request runs on its own thread because Android forbids network calls on the main
		// thread, and all UI work goes back through mhandler.
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("user", mUserData.EmailName));
				params.add(new BasicNameValuePair("password",
						getLoginInPassword(mUserData.UserPsw)));
				// deviceid is sent as an empty value.
				params.add(new BasicNameValuePair("deviceid", ""));

				String receiveMsg = OlaHttpUtil.sendPostCommand(mContext,
						"https://api.voice-service.example/usermanager/register", params);

				// A null or empty reply counts as a connection failure.
				if (receiveMsg != null && receiveMsg.length() >= 1) {
					try {
						JSONObject jsonObject = new JSONObject(receiveMsg);
						// getString throws JSONException when "status" is missing, which lands in
						// the catch and reports a failure. Any status other than "0" posts message
						// 0.
						if (jsonObject.getString("status").equals("0")) {
							mhandler.sendEmptyMessageDelayed(1, 200);

						} else {
							mhandler.sendEmptyMessageDelayed(0, 200);

						}
					} catch (JSONException e) {
						e.printStackTrace();
						mhandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);

					}

				} else {
					Log.v("app_debug", "服务器返回结果为空");
					mhandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);

				}
			}
		});
		t.start();
	}

	private void setVirifiedBtnFunc() {
		UserInfoData.isActivityMail = true;

		String temp = mUserData.EmailName;
		int pos1 = temp.indexOf("@");
		int pos2 = temp.indexOf(".", pos1);
		int i = pos2 - pos1 - 1;
		String domainName = (String) temp.subSequence(pos1 + 1, pos2);
		String url = "http://mail." + domainName + ".com";
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		mContext.startActivity(intent);

	}

	private void setSignOutBtnFunc() {
		mUserData.clearUserData();

		Intent intent = new Intent();
		intent.setAction(ContentUtil.GO_APP_HOME);
		sendBroadcast(intent);

		finish();
		this.overridePendingTransition(R.anim.alpha_visible,
				R.anim.push_left_out);

	}

	/**
	 * Hashes twice: the first MD5 text is joined with a fixed suffix and hashed again, and only
	 * the second hash is returned.
	 */
	private String getLoginInPassword(String str) {
		String firstHash = DensityUtil.get32MD5String(str);
		String secondHash = DensityUtil.get32MD5String(firstHash
				+ "PASSWORD_SALT_PLACEHOLDER");
		String resault = secondHash;

		return resault;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Log.v("app_debug", "onKeyUp");

		boolean result = false;
		switch (keyCode) {
		// Back is consumed here: the home broadcast goes out first, then the screen finishes with
		// the push-left-out animation, and other keys go to super.
		case KeyEvent.KEYCODE_BACK: {

			Intent intent = new Intent();
			intent.setAction(ContentUtil.GO_APP_HOME);
			sendBroadcast(intent);

			finish();
			this.overridePendingTransition(R.anim.alpha_visible,
					R.anim.push_left_out);
			result = true;
			break;
		}
		default: {
			result = super.onKeyUp(keyCode, event);
		}
		}
		return result;

	}

}
