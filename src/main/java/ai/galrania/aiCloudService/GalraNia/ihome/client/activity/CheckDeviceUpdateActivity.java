/*
 * Shows the connected box's version and lets the user ask the box to check for an update. A button
 * tap sends the request through MediaControl, and the box service answers through callBack.
 * callBack repackages each answer as a Message for mHandler, which updates the version text.
 * NetMonitor calls netInterrupt when the link drops, and that path also goes through mHandler, to
 * show a toast. The version string lives in the shared BoxListData instance, so a reply's version
 * is written back into that shared object.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.imain.activity.BaseActivity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.CustomOlaProgressDialog;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.BoxListData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.CommunicationAssist;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.NetObserverImpl;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.MediaControl;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.NetMonitor;

import android.content.Context;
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

import java.util.Timer;
import java.util.TimerTask;

public class CheckDeviceUpdateActivity extends BaseActivity implements View.OnClickListener,CommunicationAssist,NetObserverImpl{

    @InjectView(R.id.back)
    TextView mBack;
    @InjectView(R.id.version_number)
    TextView mVersionNum;
    @InjectView(R.id.btn_updata)
    Button mBtnUpdata;
    private Context mContext;
    private CustomOlaProgressDialog mDialog;
    private BoxListData mBoxData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("farina", "CheckDeviceUpdateActivity  onCreate");
        setContentView(R.layout.activity_ola_check_device_update);
        mContext = this;
        // The handler must exist before the two registrations below, because callBack and
        // netInterrupt post to mHandler as soon as a box reply or a network drop arrives.
        InitHandler();
        // Views are injected only here, after setContentView, so no injected field may be touched
        // above this line.
        ButterKnife.inject(this);
        mBoxData = BoxListData.getInstance(mContext);
        // Registration also happens again in onResume and is undone in onPause, while the
        // NetMonitor observer stays from here until onDestroy.
        VIAApplication.getInstance().registerToBoxServices(this);
        NetMonitor.getInstance().registerObserver(this);
        String temp = mBoxData.versionDeviceNumber;
        // Shows the stored version right away, before any reply, as the current-version label
        // followed directly by the version with no separator; for example, a stored "1.2" is
        // appended straight after the label text.
        mVersionNum.setText(mContext.getResources().getString(R.string.yinxiang_current_version) + temp);
        mBack.setOnClickListener(this);
        mBtnUpdata.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.alpha_visible, R.anim.translate_left_to_right);
                break;
            case R.id.btn_updata:
                onUpdataBtnFunc();
                break;
        }

    }

    private Handler mHandler;

    private void InitHandler() {
        // The no-argument Handler binds to the looper of the thread running onCreate, so every
        // message posted by callBack or netInterrupt is handled on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    // network to the box lost
                    case MessageConst.SECTION_ACTION_SEARCH_BOX_STATE_CHANGE:

                        BoxListData.showTopToast(mContext, mContext.getResources().getString(R.string.tip_connected_false));

                        break;
                    // update check reply from the box
                    case MessageConst.CLENT_ACTION_MUSIC_UPDATA_BOX_VERSION:

                        Log.v("farina","checkup get commond from box ");
                        // The reply's obj is cast to String and stored in the shared BoxListData,
                        // so the delayed restore below shows this new value.
                        mBoxData.versionDeviceNumber  = (String)msg.obj;
                        Log.v("farina","mBoxData.versionDeviceNumber = "+mBoxData.versionDeviceNumber+ "---isneed="+msg.arg1);
                        // An arg1 of 1 switches to the updating text, which stays until another
                        // message arrives; any other value shows the newest-version text and then,
                        // one second later, restores the current-version label with the version
                        // just received.
                        if(msg.arg1==1) {
                            mVersionNum.setText(mContext.getResources().getString(R.string.the_yinxiang_is_updatting_not_blackout));
                        }
                        else
                        {
                            mVersionNum.setText(mContext.getResources().getString(R.string.being_newest_version));
                            // A new Timer is made per reply, and its task runs on the Timer's own
                            // thread, so the text change is sent back with runOnUiThread.
                            Timer tm = new Timer();
                            tm.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mVersionNum.setText(mContext.getResources().getString(R.string.yinxiang_current_version) + mBoxData.versionDeviceNumber);
                                        }
                                    });
                                }
                            }, 1000);
                        }

                        break;
                }
            }
        };
    }

    private void onUpdataBtnFunc() {

        // This only sends the request; the answer arrives later through callBack, and until then
        // the text stays on the checking message.
        MediaControl.onUpdateBoxVersion();
        mVersionNum.setText(mContext.getResources().getString(R.string.checking_is_exist_newwer_version));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.v("farina", "onKeyUp");
        boolean ret = true;
        // The back key finishes with the bottom fade animations and returns true, which consumes
        // the key; any other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.bottom_alpha_visible, R.anim.bottom_alpha_invisible);
        } else {
            ret = super.onKeyUp(keyCode, event);
        }
        return ret;
    }


    @Override
    public void netInterrupt() {
        Log.i("farina", "-----socket client---->>NET BREAK");
        // The shared connection flag is cleared before the toast is posted.
        BoxListData.isConnected = false;
        Message msg = new Message();
        msg.what = MessageConst.SECTION_ACTION_SEARCH_BOX_STATE_CHANGE;
        mHandler.sendMessage(msg);
    }

    @Override
    public void callBack(int what, int arg1, int arg2, Bundle data, Object obj)  {
        // Message.obtain takes a pooled Message; data and obj are set only when given, and posting
        // instead of handling inline runs the work on mHandler's thread, whatever thread calls
        // this.
        Message msg = Message.obtain(null, what);
        msg.arg1 =arg1;
        msg.arg2 =arg2;
        if (data != null) {
            msg.setData(data);
        }
        if(obj!= null) {
            msg.obj = obj;
        }
        mHandler.sendMessage(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Box replies reach this screen only between onResume and onPause.
        VIAApplication.getInstance().registerToBoxServices(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        VIAApplication.getInstance().unregisterFromBoxServices(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetMonitor.getInstance().unregisterObserver(this);
    }
}
