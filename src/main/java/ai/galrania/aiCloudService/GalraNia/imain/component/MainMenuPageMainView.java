package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.ihome.client.activity.VoiceBoxDeviceMainPage;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.DensityUtil;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The side menu's main list: voice settings, add a box, check for updates, contact us on the chat
 * page; box settings, check for updates, contact us, feedback on the device home. A tap sends the
 * row's message to the handler given by setHandler.
 */
public class MainMenuPageMainView extends LinearLayout {

    protected Handler mHandler;

    public MainMenuPageMainView(Context context) {
        this(context, null);
    }

    public MainMenuPageMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        initRows();
    }

    protected void initRows() {
        if (getContext() instanceof VoiceBoxDeviceMainPage) {
            // the device home's handler opens these panels and takes neither 16227 nor 16568
            addRow(R.string.box_settings, R.drawable.icn_menu_setting, MessageConst.CLIENT_ACTION_ENTER_BOX_SETTINGS);
            addRow(R.string.check_update, R.drawable.icn_update, MessageConst.CLIENT_ACTION_ENTER_CHECK_UPDATE);
            addRow(R.string.connect_us_service, R.drawable.icn_menu_about, MessageConst.CLIENT_ACTION_ENTER_CONNECT_US_VIEW);
            addRow(R.string.idear_fees_back, R.drawable.icn_menu_nickname, MessageConst.CLIENT_ACTION_ENTER_IDEAR_FEED_BACK);
            return;
        }
        addRow(R.string.voice_setting, R.drawable.icn_menu_setting, MessageConst.CLIENT_ACTION_ENTER_VOICE_SETTING);
        addRow(R.string.add_box, R.drawable.icn_menu_device, MessageConst.CLENT_ACTION_START_ACTIVITY_SEARCH_YINXIANG);
        addRow(R.string.check_update, R.drawable.icn_update, MessageConst.CLIENT_ACTION_ENTER_CHECK_UPDATE);
        addRow(R.string.connect_us_service, R.drawable.icn_menu_about, MessageConst.CLIENT_ACTION_ENTER_CONNECT_US_VIEW);
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /** Adds a row that sends what when tapped. */
    protected TextView addRow(int text, int icon, final int what) {
        TextView row = new TextView(getContext());
        int pad = DensityUtil.dip2px(getContext(), 14);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setCompoundDrawablePadding(pad);
        row.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        row.setTextSize(16);
        row.setText(text);
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRowClick(what);
            }
        });
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    protected void onRowClick(int what) {
        mHandler.sendEmptyMessage(what);
    }
}
