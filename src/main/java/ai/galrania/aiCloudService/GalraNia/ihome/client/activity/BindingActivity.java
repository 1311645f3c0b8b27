/*
 * Drives device binding: it shows the phone's current Wi-Fi name, lets the user pick another
 * network in BindingListActivity, and on create or skip packs the network details with the user's
 * id, local IP and a port into JSON. A background thread hands that JSON to SonarCast, and the
 * finished audio file is replayed by nInnerHandler until binding succeeds or retries run out. Box
 * service replies arrive through callBack into the same handler, which finishes the activity once
 * a binded_result message names the bound device.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.ihome.airtalk.sonarcast.SonarCast;
import ai.galrania.aiCloudService.GalraNia.imain.activity.BaseActivity;
import ai.galrania.aiCloudService.GalraNia.sdk.data.UserData;
import ai.galrania.aiCloudService.GalraNia.sdk.utils.JsonUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.CustomBindingDialog;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.CustomTipDialog;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.DeviceInfo;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.CommunicationAssist;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.media.BeepPlayer;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.IPUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import org.json.JSONException;
import org.json.JSONObject;

public class BindingActivity extends BaseActivity implements CommunicationAssist {
	private static final int PLAY_CURRENT_WAV_FILE = 10;
	private static final int CREATE_WAV_FILE_FAILED = 11;
	@InjectView(R.id.common_statu_bar)
	RelativeLayout mBack;
	
	@InjectView(R.id.tv_statu_bar_voice_box_title)
	TextView mVoiceBoxtitle;
	@InjectView(R.id.et_wifiname)
	TextView name;
	@InjectView(R.id.select_other_wifi)
	TextView select_other_wifi;
	@InjectView(R.id.et_password)
	EditText password;
	@InjectView(R.id.btn_create)
	Button create;
	@InjectView(R.id.skip_step1)
	TextView skip_step1;
	
	private String currentSSID;
	private String currentBSSID;
	private CustomBindingDialog dialog;
	private CustomTipDialog tipdialog;
	/**
	 * Static, so the count is shared across instances; each start and each dialog close resets it
	 * to 0.
	 */
	private static int retry = 0;
	/**
	 * Set in onDestroy so messages posted later, such as a failure from the worker thread, are
	 * ignored.
	 */
	private boolean mDestroyed = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding);
		ButterKnife.inject(this);
		initControl();
		dialog = CustomBindingDialog.createDialog(this);
		dialog.setListener(new CustomBindingDialog.CustomBindingDialogListener() {
			@Override
			public void onClosePress() {
				// Closing the dialog stops playback and cancels pending replays, ending the retry
				// cycle.
				BeepPlayer.stop();
				nInnerHandler.removeMessages(PLAY_CURRENT_WAV_FILE);
				retry = 0;
			}
		});
		
		tipdialog = CustomTipDialog.createDialog(this);
		tipdialog.setMessage("连接超时，请重新连接。");
	}
	
	/**
	 * WifiManager reports the SSID wrapped in double quotes, which are stripped before display;
	 * with no connection info a placeholder text is shown and the other-network picker does
	 * nothing.
	 */
	private void initControl() {
		mVoiceBoxtitle.setText("设备绑定");
		
		WifiManager wifiMgr = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
		final WifiInfo info = wifiMgr.getConnectionInfo();
		currentSSID = info != null ? info.getSSID() : "无连接";
		currentBSSID = info != null ? info.getBSSID() : null;
		currentSSID = currentSSID.replace("\"", "");
		name.setText(currentSSID);
		
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		select_other_wifi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (info != null) {
					Intent intent = new Intent(BindingActivity.this, BindingListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("SSID", currentSSID);
					bundle.putString("BSSID", currentBSSID);
					intent.putExtras(bundle);
					startActivityForResult(intent, 0);
				}
			}
		});
		
		create.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String wifi = name.getText().toString();
				// Create requires a non-empty network name and sends the password; skip sends only
				// the name.
				if (!wifi.equals("")) {
					dialog.show();
					retry = 0;
					exeCreateFile(true);
				}
			}
		});
		
		skip_step1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.show();
				retry = 0;
				exeCreateFile(false);
			}
		});
	}
	
	/**
	 * Only posts a message rather than touching the UI, and the first play starts one second
	 * later.
	 */
	private SonarCast.SonarCastListener listener = new SonarCast.SonarCastListener() {
		
		@Override
		public void onComplete(String fileName) {
			nInnerHandler.sendEmptyMessageDelayed(PLAY_CURRENT_WAV_FILE, 1000);
		}
	};
	
	/**
	 * With needWifi the JSON carries WIFI, PWD, ID, IP and PORT; without it PWD is left out. Any
	 * non-zero code means a step failed before the download started and is reported through
	 * CREATE_WAV_FILE_FAILED.
	 */
	private void exeCreateFile(final boolean needWifi) {
		Runnable getCodeThread = new Runnable() {
			@Override
			public void run() {
				JSONObject obj = new JSONObject();
				try {
					if (needWifi) {
						obj.put("WIFI", name.getText().toString());
						obj.put("PWD", password.getText().toString());
					} else {
						obj.put("WIFI", name.getText().toString());
					}
					obj.put("ID", UserData.getUserName(BindingActivity.this));
					obj.put("IP", IPUtil.getLocalIP(BindingActivity.this));
					obj.put("PORT", 8013);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				SonarCast.getInstance(BindingActivity.this).setListener(listener);
				int code = SonarCast.getInstance(BindingActivity.this).getSonarCastFile(obj.toString());
				if (code != 0) {
					nInnerHandler.sendEmptyMessage(CREATE_WAV_FILE_FAILED);
				}
			}
		};
		new Thread(getCodeThread).start();
	}
	
	@SuppressLint("HandlerLeak")
	Handler nInnerHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			if (mDestroyed) {
				return;
			}
			switch (msg.what) {
				// Only a data.type of binded_result, compared without case, completes binding; the
				// AIDeviceID is stored as a known device and as the user's last device before the
				// screen closes.
				case 10007: // server response
					JSONObject jsonLoginResult = (JSONObject) msg.obj;
					Log.i("sskk", "SERVICE_ACTION_SERVER_RESPONSE" + jsonLoginResult.toString());
					JSONObject jdata = JsonUtil.optJsonObj(jsonLoginResult, "data");
					String type = JsonUtil.optString(jdata, "type", null);
					if ("binded_result".equalsIgnoreCase(type)) {
						String AiDeviceName = JsonUtil.optString(jdata, "AIDeviceID", null);
						DeviceInfo.getInstance().addDevice(AiDeviceName);
						UserData.setUserLastIADevice(BindingActivity.this, AiDeviceName);
						dialog.dismiss();
						finish();
					}
					break;
				// Starting from retry 0, plays happen about 1, 11, 21, 31, 41 and 51 seconds after
				// completion; the sixth play finds retry at 5 and shows the timeout message
				// instead of scheduling another.
				case PLAY_CURRENT_WAV_FILE:
					Log.i("sskk", "PLAY_CURRENT_WAV_FILE");
					BeepPlayer.play(BindingActivity.this, SonarCast.filePath, false);
					if (retry < 5) {
						nInnerHandler.sendEmptyMessageDelayed(PLAY_CURRENT_WAV_FILE, 10000);
						retry++;
					} else {
						dialog.dismiss();
						tipdialog.setMessage("连接超时，请重新连接。");
						tipdialog.show();
					}
					break;
				case CREATE_WAV_FILE_FAILED:
					dialog.dismiss();
					tipdialog.setMessage("服务器发生意外错误。请稍后再试。");
					tipdialog.show();
					break;
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			Bundle bundle = data.getExtras();
			String sendString = bundle.getString("SSID");
			if (sendString != null) {
				name.setText(sendString);
				currentSSID = sendString;
			}
			sendString = bundle.getString("BSSID");
			if (sendString != null) {
				currentBSSID = sendString;
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mDestroyed = true;
		// Stops playback and cancels pending replays so no sound continues after the screen is
		// gone.
		BeepPlayer.stop();
		nInnerHandler.removeMessages(PLAY_CURRENT_WAV_FILE);
	}
	
	@Override
	public void callBack(int msgId, int param1, int param2, Bundle data, Object obj) {
		Message msg = Message.obtain(null, msgId);
		msg.arg1 = param1;
		msg.arg2 = param2;
		if (data != null) {
			msg.setData(data);
		}
		if (obj != null) {
			msg.obj = obj;
		}
		nInnerHandler.sendMessage(msg);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		VIAApplication.getInstance().registerToBoxServices(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		VIAApplication.getInstance().unregisterFromBoxServices(this);
	}
}
