/*
 * Lets the user choose between two locales, mainland and taiwan, highlights the current one and
 * restarts the main screen after a change. The saved "language" preference decides which item is
 * highlighted. A tap calls switchLanguage, broadcasts CLOSE_MAIN_ACTIVITY and, 500 ms later
 * through the Handler, starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen.
 */
package ai.galrania.aiCloudService.GalraNia.imain.activity;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.DeviceDisplayUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.PreferenceUtil;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

public class LocaleSettingActivity extends BaseActivity implements View.OnClickListener{
	
	private final String  BC_CLOSE_MAINACTIVITY = "CLOSE_MAIN_ACTIVITY";
    private TextView mBack;

	/** 中国大陆*/
	private TextView mlocaleMainLand;
	
	/** 台湾*/
	private TextView mLocaleMainTaiwan;
	
	/**
	 * Created in initView on the thread that runs onCreate, so delayed messages are handled on the
	 * main thread.
	 */
	private Handler mHandler;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locale_setting);
		DeviceDisplayUtil.setTranslucentStatus(this);
        initView();
    }

	private void initView() {

		mBack = (TextView) findViewById(R.id.back);
		mBack.setOnClickListener(this);
		// The handler must exist before any click, because both locale clicks post to it.
		initHandler();
		
		mlocaleMainLand = (TextView) findViewById(R.id.locale_mainland);
		mlocaleMainLand.setOnClickListener(this);
		mLocaleMainTaiwan = (TextView) findViewById(R.id.locale_taiwan);
		mLocaleMainTaiwan.setOnClickListener(this);
		
		String local = PreferenceUtil.getString("language", "mainland");
		// Any stored value other than "mainland" selects index 1, the taiwan item; a missing
		// preference defaults to mainland.
		int index = local.equals("mainland") ? 0 : 1;
		setItemSelState(index);	  
	}
	
	private void initHandler(){
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				
				switch (msg.what) {
					
				// 重新打开主界面
				case MessageConst.CLENT_LOCALE_CHAGE_CLOSE_MAIN_ACTIVITY:
					Intent intentNew = new Intent();
					intentNew.setClass(LocaleSettingActivity.this, MainActivity.class);
					// CLEAR_TOP removes the activities above an existing MainActivity in the task,
					// so the user lands on the main screen.
					intentNew.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentNew);
					LocaleSettingActivity.this.finish();
					overridePendingTransition(R.anim.translate_left_to_center, R.anim.translate_left_to_right);
					break;
					
				default:
					break;
				}
			}
		};
		
	}
	
	@Override
	public void onClick(View v) {
		
		Intent intent;
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			overridePendingTransition(R.anim.translate_left_to_center, R.anim.translate_left_to_right);
			break;
			
		case R.id.locale_mainland:
			switchLanguage("mainland");
			 intent = new Intent();
			intent.setAction(BC_CLOSE_MAINACTIVITY);
			sendBroadcast(intent);
			// The restart runs 500 ms later rather than inside the click, after the close
			// broadcast has been sent.
			mHandler.sendEmptyMessageDelayed(MessageConst.CLENT_LOCALE_CHAGE_CLOSE_MAIN_ACTIVITY, 500);
			break;
			
		case R.id.locale_taiwan:
			switchLanguage("taiwan");
			 intent = new Intent();
			intent.setAction(BC_CLOSE_MAINACTIVITY);
			sendBroadcast(intent);
			mHandler.sendEmptyMessageDelayed(MessageConst.CLENT_LOCALE_CHAGE_CLOSE_MAIN_ACTIVITY, 500);
			
			break;

		default:
			break;
		}
	}
	
	private void setSeviceLocation(boolean isChina) {
	}
	
	@SuppressWarnings("deprecation")
	private void setItemSelState(int index) {
		if (index == 0) {
			mlocaleMainLand.setTextColor(Color.rgb(50, 173, 204));
			mLocaleMainTaiwan.setTextColor(Color.rgb(29, 29, 38));
		} else {
			mLocaleMainTaiwan.setTextColor(Color.rgb(50, 173, 204));
			mlocaleMainLand.setTextColor(Color.rgb(29, 29, 38));
		}
	}
}
