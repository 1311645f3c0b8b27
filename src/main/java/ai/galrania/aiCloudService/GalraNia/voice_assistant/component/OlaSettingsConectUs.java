/*
 * A contact page with a back control and three rows for a website, a phone number and a mail
 * address. It inflates its layout, binds the views and fills the three labels from literals in
 * updataUserInfo. On a tap it hands each value to a system intent that views a web page, places a
 * call or composes mail. Only the back row uses the Handler from setHandler. The literals in
 * updataUserInfo and in onClick are separate copies, so a changed contact value has to be edited
 * in both places.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.BoxListData;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class OlaSettingsConectUs extends RelativeLayout{
    private Context mContext;
    private Handler mHandler;
    private BoxListData mBoxData;
    public OlaSettingsConectUs(Context context) {
        this(context, null);
    }

    public OlaSettingsConectUs(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Injection has to come before initView, which sets listeners on the bound rows.
     */
    public OlaSettingsConectUs(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Log.v("devlog", "OlaBoxSettings  ");
        mContext = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_ola_connect_us_view, null);
        this.addView(view, new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout. LayoutParams.MATCH_PARENT));
        ButterKnife.inject(this, view);

        initView();
    }

    @InjectView(R.id.back)
    TextView goHome;
    @InjectView(R.id.webset_view)
    RelativeLayout mWebSetView;
    @InjectView(R.id.webset_text)
    TextView mWebSetText;
    @InjectView(R.id.phone_view)
    RelativeLayout mPhoneView;
    @InjectView(R.id.phone_text)
    TextView mPhoneText;
    @InjectView(R.id.mail_view)
    RelativeLayout mMailView;
    @InjectView(R.id.mail_text)
    TextView mMailText;
    private void initView() {
        mBoxData = BoxListData.getInstance(mContext);
        updataUserInfo();
        goHome.setOnClickListener(MyOnClickListener);
        mWebSetView.setOnClickListener(MyOnClickListener);
        mPhoneView.setOnClickListener(MyOnClickListener);
        mMailView.setOnClickListener(MyOnClickListener);
    }

    /**
     * Needed before the back row is tapped; that case is the only one using mHandler, and it has
     * no null check.
     */
    public void setHandler(Handler handler){
        mHandler = handler;
    }

    /**
     * Dispatches on view id; any other id reaches default and does nothing.
     */
    private View.OnClickListener MyOnClickListener =new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int i = v.getId();
            switch (i) {
                case R.id.back:
                    mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_ENTER_MAINPAGE);
                    break;
                case R.id.webset_view:
                    // The scheme is prepended so that Uri.parse yields an http URI, which
                    // ACTION_VIEW can resolve to a browser.
                    String url = "http://"+"www.baidu.com";
                    Intent intent=new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url=Uri.parse(url);
                    intent.setData(content_url);
                    mContext.startActivity(intent);
                    break;
                case R.id.phone_view:
                    // 直接拨打电话(不显示拨号界面)
                    Uri uri=Uri.parse("tel:"+"123456789");
                    // ACTION_CALL needs the CALL_PHONE permission at run time; the number is the
                    // same literal that updataUserInfo displays.
                    Intent intentPhone=new Intent("android.intent.action.CALL",uri);
                    mContext.startActivity(intentPhone);
                    break;
                case R.id.mail_view:
                    // ACTION_SENDTO with a mailto URI matches only apps that handle that scheme,
                    // not every share target.
                    Intent intentMail = new Intent(Intent.ACTION_SENDTO);
                    // Any installed mail app may handle this intent. If none is installed,
                    // the tap is ignored.
                    intentMail.setData(Uri.parse("mailto:" + "contact@example.com"));
                    try {
                        mContext.startActivity(intentMail);
                    } catch (ActivityNotFoundException e) {
                        Log.w("devlog", "No mail app found", e);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Sets display text only; the click handlers build their intents from their own copies of
     * these values.
     */
    public void updataUserInfo() {
        mWebSetText.setText("www.baidu.com");
        mPhoneText.setText("123456789");
        mMailText.setText("contact@example.com");
    }
}
