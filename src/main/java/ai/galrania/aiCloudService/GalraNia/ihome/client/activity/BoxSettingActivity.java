/*
 * Hosts the box settings screen, an OlaBoxSettings view, and routes both its clicks and
 * box-service replies through one Handler. The view posts action codes to the handler. The handler
 * opens the name-editing screen in call-name or device-name mode, opens the Wi-Fi settings screen,
 * or closes this screen. Box-service replies arrive through callBack and are posted to the same
 * handler; a box-name reply stores the call name and device name in BoxListData and refreshes the
 * view. The activity stays registered with the box services from onCreate to onDestroy.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.imain.activity.BaseActivity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.OlaBoxSettings;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.BoxListData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.CommunicationAssist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

public class BoxSettingActivity extends BaseActivity implements CommunicationAssist {

    private Handler mhandler;
    private Context mContext;
    private OlaBoxSettings mOlaBoxSettingsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.v("ola_dev", "BoxSettingActivity  onCreate");

        // The handler is built before the view so that setHandler receives a non-null handler.
        InitHandler();
        // The box's answer to the settings query (16221) comes through the box service.
        VIAApplication.getInstance().registerToBoxServices(this);
        mOlaBoxSettingsView = new OlaBoxSettings(this);
        mOlaBoxSettingsView.setHandler(mhandler);
        mOlaBoxSettingsView.setClickable(true);
        setContentView(mOlaBoxSettingsView);
        mContext = this;
    }

    private void InitHandler() {
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // the box's call name and device name
                    case MessageConst.CLENT_ACTION_MUSIC_GET_BOX_NAME:
                        // The reply carries a String array whose index 0 is the call name and
                        // index 1 the device name; both go into static BoxListData fields before
                        // the view rereads them.
                        String[] names = (String[]) msg.obj;
                        BoxListData.UserCallName = names[0];
                        BoxListData.boxDeviceName = names[1];
                        mOlaBoxSettingsView.updataUserInfo();
                        break;

                    // change call name clicked
                    case MessageConst.CLIENT_ACTION_ENTER_USER_CALL_NAME_VIEW:
                        Intent intent2 = new Intent(mContext, ChangeNiceNameActivity.class);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // ChangeNiceNameActivity gets start_mode to tell which name to edit: this
                        // value selects the call name, box_settings_device_name the device name.
                        intent2.putExtra("start_mode", "box_settings_call_name");
                        startActivity(intent2);
                        overridePendingTransition(R.anim.translate_right_to_left, R.anim.alpha_invisible);
                        break;

                    // change device name clicked
                    case MessageConst.CLIENT_ACTION_ENTER_DEVICE_NAME_VIEW:
                        Intent intent = new Intent(mContext,
                                ChangeNiceNameActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("start_mode", "box_settings_device_name");
                        startActivity(intent);
                        overridePendingTransition(R.anim.translate_right_to_left,
                                R.anim.alpha_invisible);

                        break;
                    // change wifi clicked
                    case MessageConst.CLIENT_ACTION_ENTER_WIFI_SETTINGS_VIEW:
                        Intent intent3 = new Intent(mContext,
                                WifiSettingsActivity.class);
                        intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent3);
                        overridePendingTransition(R.anim.translate_right_to_left,
                                R.anim.alpha_invisible);

                        break;
                    // back clicked
                    case MessageConst.CLIENT_ACTION_ENTER_MAINPAGE:
                        finish();
                        overridePendingTransition(R.anim.alpha_visible, R.anim.translate_up_to_down);
                        break;
                }
            }
        };
    }

    @Override
    public void callBack(int what, int arg1, int arg2, Bundle data, Object obj) {
        // Passes each box-service reply to the handler, so it is handled on the thread that
        // created the handler in onCreate; only what, arg1, arg2 and obj are passed on and the
        // Bundle is dropped.
        mhandler.sendMessage(mhandler.obtainMessage(what, arg1, arg2, obj));
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so the service stops calling
        // back once the screen is destroyed.
        VIAApplication.getInstance().unregisterFromBoxServices(this);
        super.onDestroy();
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {


        Log.v("ola_dev", "onKeyUp");

        boolean ret;
        // The back key is consumed here: the screen closes with its own slide-down animation and
        // true is returned, so super.onKeyUp never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

            overridePendingTransition(R.anim.bottom_alpha_visible, R.anim.translate_up_to_down);

            ret = true;
        } else {
            ret = super.onKeyUp(keyCode, event);
        }
        return ret;
    }
}
