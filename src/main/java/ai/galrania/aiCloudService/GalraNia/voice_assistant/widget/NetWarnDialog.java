/*
 * Activity shown as a full-width dialog that offers to retry the connection or to open the device
 * list. onCreate must set the content view before ButterKnife.inject, because the injector finds
 * the four views in it, and only then can initControl attach listeners to them. A retry hands
 * mHandler to ClientSocket and shows a waiting text; the handler finishes the activity on either
 * of two success messages and ignores all others.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.widget;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.ihome.client.activity.MyDeviceActivity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.ClientSocket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class NetWarnDialog extends Activity {
  @InjectView(R.id.ok_warn) Button ok;
  @InjectView(R.id.no_warn) Button no;
  @InjectView(R.id.warn_content) TextView content;
  @InjectView(R.id.warn_title) TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.net_warn_layout);
		// The window spans the screen width but is only as tall as its content.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		  ButterKnife.inject(this);
		 initControl();
	}
	
	private void initControl() {
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reconnect reports back through mHandler; success (16013) closes this
				// screen.
				ClientSocket.newInstance(NetWarnDialog.this).repeatConnect(mHandler);
				// The waiting text stays as it is if no success message arrives, since the handler
				// changes nothing on other messages.
				title.setText("提示");
				content.setText("正在链接中...");
			}
		});
		
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This activity is not finished here, so going back from the device list returns
				// to the dialog.
				startActivity(new Intent(NetWarnDialog.this,MyDeviceActivity.class));
			}
		});
	}

	 // Closes the dialog once the reconnect reports success (ClientSocket reports it as 16013)
	 Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MessageConst.MSG_DATA_FROM_SERVER_CONNECT_SUCCEED:
				case MessageConst.SECTION_ACTION_PHONE_CONNECT_TO_BOX_SUCCESS:
					finish();
					break;
				default:
					break;
				}
			}
		};
          

}
