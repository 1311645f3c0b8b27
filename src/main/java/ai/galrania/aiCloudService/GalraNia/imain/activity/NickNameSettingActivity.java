/*
 * Screen for editing the user's nickname, limited to five characters. It pre-fills the field from
 * AppLoginData, starts VoiceSdkService and registers itself with the application for SDK
 * callbacks. Committing, by the button or the keyboard's Done action, saves the nickname, flags it
 * as to be sent to the server, sends message 11042 to the service and finishes with RESULT_OK.
 */
package ai.galrania.aiCloudService.GalraNia.imain.activity;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.DeviceDisplayUtil;
import ai.galrania.aiCloudService.GalraNia.imain.service.VoiceSdkService;
import ai.galrania.aiCloudService.GalraNia.sdk.data.AppLoginData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.CommunicationAssist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class NickNameSettingActivity extends BaseActivity implements CommunicationAssist, View.OnClickListener {

	private String TAG = "NickNameSettingActivity";

	private TextView mBack;
	private Button mCommit;
	private EditText mEdit;
	private Intent sdkIntent;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nick_name_setting);
		mContext = getBaseContext();

		DeviceDisplayUtil.setTranslucentStatus(this);
		
		mBack = (TextView) findViewById(R.id.back);
		mBack.setOnClickListener(this);

		mEdit = (EditText) findViewById(R.id.et_username);
		mEdit.setText(AppLoginData.getNickname(this));
		// The length filter blocks input beyond 5 characters, and it also applies to text set
		// later.
		mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
		mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				// Only the Done action commits and returns true to consume the event; other
				// actions return false so the default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					onCommitChange();
					flag = true;
				}
				return flag;
			}
		});
		
		mCommit = (Button) findViewById(R.id.commit_change);
		mCommit.setOnClickListener(this);
		
		sdkIntent = new Intent();
		sdkIntent.setClass(this, VoiceSdkService.class);
		startService(sdkIntent);
		// Registration happens once here; the activity unregisters in both onPause and onDestroy.
		VIAApplication.getInstance().registerToSDKServices(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		VIAApplication.getInstance().unregisterFromSDKServices(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		VIAApplication.getInstance().unregisterFromSDKServices(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			overridePendingTransition(R.anim.translate_left_to_center, R.anim.translate_left_to_right);
			break;
		case R.id.commit_change:
			onCommitChange();
		break;
		default:
			break;
		}
	}

	@Override
	public void callBack(int action, int id, int value, Bundle objectData,Object obj) {

	}

	private void onCommitChange() {
		// The text is saved unchecked, so an empty field stores an empty nickname.
		String temp = mEdit.getText().toString();
		AppLoginData.setNickname(this, temp);
		// The flag is set before the message goes to the service, so the service sees the new
		// state when it handles message 11042.
		AppLoginData.setIsNicknameSendToServer(this, true);
		
		VIAApplication.getInstance().sendMessageFromActivtyToService(11042, 0, 0, null,
				null);
		// RESULT_OK tells the activity that started this screen that the nickname was changed.
		setResult(RESULT_OK);
		finish();
		overridePendingTransition(R.anim.translate_left_to_center, R.anim.translate_left_to_right);

	}

}
