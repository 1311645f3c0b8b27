/*
 * Shows the box version and the app version as two rows and handles taps on them. On construction
 * it derives the app label from the installed package's version name, asks MediaControl for the
 * box version, and shows the box version stored in BoxListData at that time; setBoxVersion later
 * stores and shows a new one. Both labels live in BoxListData fields, so other code that reads
 * that instance sees the same strings. Navigation goes through the Handler from setHandler, and
 * the device row is gated on BoxListData.isConnected.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.BoxListData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.MediaControl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class OlaSettingsCheckUpdate extends RelativeLayout{
    private Context mContext;
    private Handler mHandler;
    private BoxListData mBoxData;
    public OlaSettingsCheckUpdate(Context context) {
        this(context, null);
    }

    public OlaSettingsCheckUpdate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Injection has to come before initView, since initView and updataUserInfo read the bound
     * TextViews.
     */
    public OlaSettingsCheckUpdate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Log.v("devlog", "OlaSettingsCheckUpdate  ");
        mContext = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_ola_check_update, null);
        this.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout. LayoutParams.MATCH_PARENT));
        ButterKnife.inject(this, view);

        initView();
    }

    @InjectView(R.id.back)
    TextView goHome;
    @InjectView(R.id.item_device)
    RelativeLayout mItemDevice;
    @InjectView(R.id.box_device_name)
    TextView mDeviceText;
    @InjectView(R.id.item_soft)
    RelativeLayout mItemSoft;
    @InjectView(R.id.box_soft_name)
    TextView mSoftText;

    private void initView() {

        // updataUserInfo runs next and writes versionSoftNumber into this object, so the
        // assignment must come first.
        mBoxData = BoxListData.getInstance(mContext);
        updataUserInfo();
        goHome.setOnClickListener(MyOnClickListener);
        mItemDevice.setOnClickListener(MyOnClickListener);
        mItemSoft.setOnClickListener(MyOnClickListener);

    }

    /**
     * Required before the back row or a connected device row is tapped, because onClick uses
     * mHandler without a null check.
     */
    public void setHandler(Handler handler){
        mHandler = handler;
    }

    private View.OnClickListener MyOnClickListener =new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int i = v.getId();
            switch (i) {
                case R.id.back:
                    mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_ENTER_MAINPAGE);
                    break;
                case R.id.item_device:

                    // When the box is not connected, the tap only shows a top toast and returns,
                    // so no handler message is sent. Otherwise the handler is told to open the
                    // device update screen.
                    if(!mBoxData.isConnected) {
                        mBoxData.showTopToast(mContext, mContext.getResources().getString(R.string.tip_connected_false));
                        return;
                    }
                    mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_ENTER_CHECK_DEVICE_UPDATE);

                    break;
                case R.id.item_soft:


                    final String temp = "VX1.12";
                    final boolean hasNew = false;
                    if(hasNew) {
                        final CustomVoiceBoxConfirmDialog dialog =CustomVoiceBoxConfirmDialog.createDialog(mContext);
                        dialog.setTitle(temp + "版本可用于您的音箱");
                        dialog.setMessage("确认下载？");
                        dialog.setListener(new CustomVoiceBoxConfirmDialog.CustomConfirmDialogListener() {
                            @Override
                            public void onOKButtonPress() {
                                try
                                {
                                    Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
                                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                } catch (ActivityNotFoundException e)
                                {
                                    Toast.makeText(mContext, "没有发现应用市场 !", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onCancelButtonPress() {

                            }
                        });
                        dialog.show();
                    }else {
                        mBoxData.showToast("您当前的软件为最新版本");
                    }
                    break;
                default:
                    break;
            }



        }
    };

    /**
     * Builds the app label as "VX " plus the version name, so "2.3" gives "VX 2.3", and uses "VX
     * 1.01" when no name is found. The box label shown is the versionDeviceNumber read after the
     * GET_BOX_VERSION request; a version reported afterwards is shown through setBoxVersion.
     */
    public void updataUserInfo() {
        String softVN = getSoftVersion();
        if (softVN != null) {
            mBoxData.versionSoftNumber ="VX " + softVN;
        } else {
            mBoxData.versionSoftNumber ="VX 1.01";
        }
        MediaControl.onControl(MediaControl.Command.GET_BOX_VERSION);
        mDeviceText.setText(mBoxData.versionDeviceNumber);
        mSoftText.setText(mBoxData.versionSoftNumber);
    }

    /**
     * 获取当前app的版本名
     * @return null表示获取失败
     */
    private String getSoftVersion() {
        String versionName = null;
        try {
            // Any exception from the lookup, such as the package not being found, is caught and
            // printed, which leaves versionName null.
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return versionName;
    }

    /**
     * Uses the same format as the app label, so "3.0" becomes "VX 3.0" and null becomes "VX 1.01".
     * The value is stored in BoxListData before the TextView is set, so a later updataUserInfo
     * shows it again.
     */
    public void setBoxVersion(String ver) {
        if (ver != null) {
            mBoxData.versionDeviceNumber ="VX " + ver;
        } else {
            mBoxData.versionDeviceNumber ="VX 1.01";
        }
        mDeviceText.setText(mBoxData.versionDeviceNumber);
    }
}
