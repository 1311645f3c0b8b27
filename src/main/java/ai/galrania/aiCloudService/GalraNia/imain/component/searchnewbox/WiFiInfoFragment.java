/*
 * Collects Wi-Fi credentials for the box. It shows the network the phone is connected to, takes a
 * password, and reports each user action to the host Handler as a Message with arg1 set to mId
 * and, where needed, a Bundle. Next is enabled only while the password has at least six
 * characters. A layout listener reads a large drop or rise of the view's bottom edge as the soft
 * keyboard opening or closing. While the keyboard is open, the eye icon becomes a clear icon and
 * the bottom buttons are hidden.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component.searchnewbox;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class WiFiInfoFragment extends Fragment implements View.OnClickListener, View.OnLayoutChangeListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private Context mContext;

    private TextView mWifiTips;
    private TextView mCurrentWifi;
    private RelativeLayout mWifiSettings;
    private EditText mWifiPSD;
    private ImageView mPSWVisible;
    private Button mDeployCansel;
    private Button mDeployNext;
    private LinearLayout mBottomView;

    /**
     * Sent as arg1 with the messages built in onClick, so the host can tell which step sent them.
     */
    private final int mId = 1;
    /**
     * Starts false, matching the masked password set up in onCreateView.
     */
    private boolean bPSWVisible = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContext = getActivity().getBaseContext();
        final View view = inflater.inflate(R.layout.activity_boot_deploy_box, container, false);
        mWifiTips = (TextView) view.findViewById(R.id.boot_wifi_tips);
        mCurrentWifi = (TextView) view.findViewById(R.id.boot_current_wifi_title);
        mWifiSettings = (RelativeLayout) view.findViewById(R.id.boot_setting_wifi_title);
        mWifiPSD = (EditText) view.findViewById(R.id.boot_setting_wifi_psd);
        mPSWVisible = (ImageView) view.findViewById(R.id.password_visible);
        mDeployCansel = (Button) view.findViewById(R.id.boot_cancle_wifi_deploy);
        mDeployNext = (Button) view.findViewById(R.id.boot_next_wifi_deploy);
        mBottomView = (LinearLayout) view.findViewById(R.id.bottom_view);

        mWifiPSD.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mPSWVisible.setImageResource(R.drawable.icn_view);

        // Runs after all views are bound, because it reads mWifiPSD, mWifiTips and mCurrentWifi.
        initBootBoxDeploySection();

        mWifiSettings.setOnClickListener(this);
        mPSWVisible.setOnClickListener(this);
        mDeployCansel.setOnClickListener(this);
        mDeployNext.setOnClickListener(this);
        mDeployNext.setEnabled(false);
        // Hooks onLayoutChange to this root view, whose bottom edge moves when the keyboard
        // resizes the window.
        view.addOnLayoutChangeListener(this);

        return view;
    }

    private void initBootBoxDeploySection() {
        mWifiPSD.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String psd = mWifiPSD.getText().toString();
                // toString never returns null, and length >= 6 alone decides the result. For
                // example, "abc12" (5) keeps Next disabled and "abc123" (6) enables it.
                if (psd != null && !psd.equals("") && psd.length() >= 6) {
                    mDeployNext.setEnabled(true);
                } else {
                    mDeployNext.setEnabled(false);
                }
            }
        });
        mDeployNext.setEnabled(false);
        // Fills the tip and the network label from the current connection when the view is
        // created.
        updateWifiParams(getWifiName());
    }


    /**
     * Whatever text is set here is what Next later sends as "name", so a caller can change the
     * submitted network by calling this.
     */
    public void updateWifiParams(String value) {
        String tips = getWifiTips(value);
        mWifiTips.setText(tips);
        mCurrentWifi.setText(value);
    }

    private String cSSID;
    private String bSSID;

    /**
     * Caches SSID and BSSID for the list request in onClick. If getConnectionInfo returns null,
     * the name falls back to the no_use_connect string and BSSID to null. The system may return
     * the SSID wrapped in double quotes, and it is shown and sent as returned.
     */
    private String getWifiName() {
        WifiManager mWifiManager = (WifiManager) getActivity().getBaseContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
        String name = mContext.getResources().getString(R.string.no_use_connect);
        cSSID = mWifiInfo != null ? mWifiInfo.getSSID() : name;
        bSSID = mWifiInfo != null ? mWifiInfo.getBSSID() : null;
        return cSSID;
    }

    /**
     * Joins please_input, the network name and password_tip_text with no separators, so any
     * spacing must come from the string resources.
     */
    private String getWifiTips(String value) {
        String str1 = mContext.getResources().getString(R.string.please_input);
        String str2 = mContext.getResources().getString(R.string.password_tip_text);
        StringBuffer mStringBuffer = new StringBuffer(str1);
        mStringBuffer.append(value)
                .append(str2);

        return mStringBuffer.toString();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }


    private Handler mHandler;

    public void setHandler(Handler handle) {
        mHandler = handle;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.boot_setting_wifi_title:
                //转到wifi列表界面，通过Message传递Bundle数据
                Bundle mBundle = new Bundle();
                // A null SSID or BSSID is sent as an empty string, so the receiver always finds
                // both keys.
                mBundle.putString("SSID", cSSID != null ? cSSID : "");
                mBundle.putString("BSSID", bSSID != null ? bSSID : "");

                Message mMessage = new Message();
                mMessage.arg1 = mId;
                mMessage.obj = mBundle;
                mMessage.what = MessageConst.SECTION_ACTION_RESET_WIFI_FROM_LIST;

                mHandler.sendMessage(mMessage);
                break;
            case R.id.password_visible:
                // beDelete is true while the keyboard is open. A click then clears the field, and
                // the text watcher disables Next again. Otherwise the click toggles masking.
                if (beDelete) {
                    //倘若为叉叉
                    mWifiPSD.setText("");
                } else {
                    setPSWVisible(!bPSWVisible);
                }
                break;
            case R.id.boot_cancle_wifi_deploy:
                mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_FINISH_SEARCH_NEW_BOX_ACTIVITY);
                break;
            case R.id.boot_next_wifi_deploy:
                Message msg = new Message();
                msg.arg1 = mId;

                Bundle mBdl = new Bundle();
                // Reads the label text, which updateWifiParams last set; WifiManager is not
                // queried again.
                mBdl.putString("name", mCurrentWifi.getText().toString());
                mBdl.putString("psw", mWifiPSD.getText().toString());
                msg.obj = mBdl;

                msg.what = MessageConst.SECTION_ACTION_SEARCH_NEW_BOX_NEXT;
                mHandler.sendMessage(msg);
                break;
            default:

                break;
        }

    }

    /**
     * Does nothing when the state already matches. HideReturnsTransformationMethod shows the
     * password as plain text.
     */
    private void setPSWVisible(boolean visible) {
        if (bPSWVisible != visible) {
            bPSWVisible = visible;
            if (bPSWVisible) {
                mWifiPSD.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mWifiPSD.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    private boolean beDelete = false;

    /**
     * Acts only on a change, so repeated layout events in the same direction do not reset the icon
     * or the bottom view.
     */
    private void setPSWImage(boolean b) {
        if (beDelete != b) {
            beDelete = b;
            if (beDelete) {
                //改变密码的眼睛为删除图标
                mPSWVisible.setImageResource(R.drawable.icn_delete);
                //隐藏下一步按钮
                mBottomView.setVisibility(View.GONE);
            } else {
                mPSWVisible.setImageResource(R.drawable.icn_view);
                mBottomView.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * Compares the bottom edge across layout passes. A drop of more than 30 px, for example from
     * 1800 to 1000, is taken as the keyboard opening, and a rise of more than 30 px as it closing.
     * Zero values, such as at the first layout, and smaller shifts are ignored.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //确定布局变化
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > 30)) {//空间变小的软件盘事件
            setPSWImage(true);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > 30)) {//空间变大
            setPSWImage(false);
        }
    }
}
