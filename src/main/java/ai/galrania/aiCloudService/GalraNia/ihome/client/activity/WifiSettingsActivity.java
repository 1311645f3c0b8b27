/*
 * Shows the Wi-Fi name stored in BoxListData and a note explaining how to move the speaker to
 * another network. The note holds two tappable phrases: one opens the system Settings screen and
 * the other starts NewAssistActivity. The back view and the back key both finish the screen, each
 * with its own animation pair.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.activity.BaseActivity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.BoxListData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.CustomClickableSpan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class WifiSettingsActivity extends BaseActivity implements
		View.OnClickListener {

	private Context mContext;
	private Handler mhandler;

	@InjectView(R.id.back)
	TextView mBack;

	@InjectView(R.id.wifi_name)
	TextView mWifiName;

	@InjectView(R.id.wifi_setting_text)
	TextView mWifiNote;

	private BoxListData mBoxData;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("app_debug", "WifiSettingsActivity  onCreate");
		setContentView(R.layout.activity_ola_wifi_settings);
		mContext = this;

		InitHandler();

		// Views are bound after setContentView and before mWifiName and mBack are used below.
		ButterKnife.inject(this);

		mBoxData = BoxListData.getInstance(mContext);

		mWifiName.setText(mBoxData.wifiName);

		mBack.setOnClickListener(this);
		
		initWifiSettingNote();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			finish();
			this.overridePendingTransition(R.anim.alpha_visible,
					R.anim.translate_left_to_right);
			break;
		default:
			break;
		}

	}

	private void InitHandler() {
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

			}

		};

	}
	
	/**
	 * Each phrase becomes a SpannableString whose CustomClickableSpan covers it from 0 to its
	 * length. Appending it to the TextView keeps the span on that phrase inside the note.
	 */
	private void initWifiSettingNote(){
		String src1 = "切换";		 
		SpannableString text1 = new SpannableString(src1);
		CustomClickableSpan des1 = new CustomClickableSpan(src1, mContext);
		des1.setClickListener(new CustomClickableSpan.CustomTextClickListener() {			
			@Override
			public void onTextPress() {				
				Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
				mContext.startActivity(intent);
			}
		});
		text1.setSpan(des1, 0, src1.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
		
		String src2 = "添加音箱";
		SpannableString text2 = new SpannableString(src2);
		CustomClickableSpan des2 = new CustomClickableSpan(src2, mContext);
		des2.setClickListener(new CustomClickableSpan.CustomTextClickListener() {			
			@Override
			public void onTextPress() {
				// NewAssistActivity is started without finishing this screen, so returning from it
				// lands back here.
				Intent intent = new Intent(mContext, NewAssistActivity.class);
				intent.putExtra("is Start normal", false);
				mContext.startActivity(intent);
				WifiSettingsActivity.this.overridePendingTransition(
						R.anim.translate_down_to_up, R.anim.alpha_invisible);
			}
		});
		text2.setSpan(des2, 0, src2.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
		
		// setText replaces any earlier note, and the appends below build the rest in order around
		// the two spans.
		mWifiNote.setText("如果您想为音箱切换网络：\n");
		mWifiNote.append("\n1.请先将手机 ");
		mWifiNote.append(text1);
		mWifiNote.append(" 为新的Wifi网络");
		mWifiNote.append("\n2.对音箱进行语音命令： ‘切换网络’");
		mWifiNote.append("\n3.返回音箱APP,在主页通过  ‘");
		mWifiNote.append(text2);
		mWifiNote.append("’  来使音箱加入新网络");		
		// Without LinkMovementMethod the TextView does not pass taps to the clickable spans.
		mWifiNote.setMovementMethod(LinkMovementMethod.getInstance());

	}



	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Log.v("app_debug", "onKeyUp");

		boolean result = false;
		switch (keyCode) {
		// Back is consumed and finishes with the bottom animation pair, unlike the back view,
		// which uses the left-to-right pair.
		case KeyEvent.KEYCODE_BACK: {

			finish();
			this.overridePendingTransition(R.anim.bottom_alpha_visible,
					R.anim.bottom_alpha_invisible);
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
