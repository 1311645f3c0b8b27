/*
 * A settings panel for the box that inflates its own layout and binds its views. It shows the
 * device name, the user call name and the voice-sound flag taken from a BoxListData instance, and
 * turns row taps into handler messages. Construction asks MediaControl for the box name, then
 * fills the texts from whatever BoxListData holds at that moment; updataUserInfo refreshes them
 * later. Navigation goes through the Handler given by setHandler, while the voice-sound toggle
 * writes straight into BoxListData.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.BoxListData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.MediaControl;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class OlaBoxSettings extends RelativeLayout{
    private Context mContext;
    private Handler mHandler;
    private BoxListData mBoxData;
    public OlaBoxSettings(Context context) {
        this(context, null);
    }

    public OlaBoxSettings(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so every instance inflates and binds the same way.
     * Injection has to come before initView, which reads the bound fields that stay null until
     * then.
     */
    public OlaBoxSettings(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Log.v("devlog", "OlaBoxSettings  ");
        mContext = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_ola_box_settings_view, null);
        this.addView(view, new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout. LayoutParams.MATCH_PARENT));
        ButterKnife.inject(this, view);

        // initView reads boxDeviceName right after this, so a name stored into BoxListData later
        // appears only once updataUserInfo runs again.
        MediaControl.onControl(MediaControl.Command.GET_BOX_NAME);
        initView();
    }

    @InjectView(R.id.back)
    TextView goHome;
    @InjectView(R.id.box_voice_sound_view)
    RelativeLayout mBoxVoiceSoundView;
    @InjectView(R.id.check_voice_sound)
    CheckBox mCheckVoiceSound;
    @InjectView(R.id.box_device_name_view)
    RelativeLayout mDeviceNameView;
    @InjectView(R.id.box_device_name)
    TextView mDeviceName;
    @InjectView(R.id.wifi_settings_view)
    RelativeLayout mWifiSettingsView;
    @InjectView(R.id.user_call_name_view)
    RelativeLayout mUserCallNameView;
    @InjectView(R.id.user_call_name)
    TextView mUserCallName;

    private void initView() {
        // With GONE the voice-sound row takes no space and gets no taps until something makes it
        // visible again.
        mBoxVoiceSoundView.setVisibility(View.GONE);
        // This must be set before updataUserInfo, which dereferences mBoxData.
        mBoxData = BoxListData.getInstance(mContext);

        updataUserInfo();

        goHome.setOnClickListener(MyOnClickListener);
        mBoxVoiceSoundView.setOnClickListener(MyOnClickListener);
        mDeviceNameView.setOnClickListener(MyOnClickListener);
        mWifiSettingsView.setOnClickListener(MyOnClickListener);
        mUserCallNameView.setOnClickListener(MyOnClickListener);
    }

    /**
     * Must be called before the back, device-name, Wi-Fi or call-name row is tapped, because
     * onClick sends to mHandler without a null check.
     */
    public void setHandler(Handler handler){
        mHandler = handler;
    }

    /**
     * One listener serves all rows and dispatches on view id; any other id falls to default and
     * does nothing.
     */
    private View.OnClickListener MyOnClickListener =new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int i = v.getId();
            switch (i) {
                case R.id.back:
                    mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_ENTER_MAINPAGE);
                    break;
                case R.id.box_voice_sound_view:
                    // Flips the checkbox and mirrors the new state into IsVoiceSound, so the two
                    // stay equal. For example, a checked box becomes unchecked and IsVoiceSound
                    // becomes false.
                    if(mCheckVoiceSound.isChecked()) {
                        mCheckVoiceSound.setChecked(false);
                        mBoxData.IsVoiceSound = false;
                    }else {
                        mCheckVoiceSound.setChecked(true);
                        mBoxData.IsVoiceSound = true;
                    }
                    break;
                case R.id.box_device_name_view:
                    mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_ENTER_DEVICE_NAME_VIEW);
                    break;
                case R.id.wifi_settings_view:
                    mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_ENTER_WIFI_SETTINGS_VIEW);
                    break;
                case R.id.user_call_name_view:
                     mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_ENTER_USER_CALL_NAME_VIEW);
                    break;
                default:
                    break;
            }



        }
    };

    /**
     * Copies the three stored values into the views; the owner calls it again after BoxListData
     * changes, such as once a new device name is stored.
     */
    public void updataUserInfo() {
        mDeviceName.setText(mBoxData.boxDeviceName);
        mUserCallName.setText(mBoxData.UserCallName);
        mCheckVoiceSound.setChecked(mBoxData.IsVoiceSound);
    }
}
