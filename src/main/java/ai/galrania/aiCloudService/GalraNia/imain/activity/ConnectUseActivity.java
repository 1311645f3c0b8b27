/*
 * Contact screen with a back button and two clickable text lines. One line opens a web page in the
 * browser and the other opens an email app, and a toast is shown when that email app cannot be
 * started. The views are bound through ButterKnife in onCreate, and initView then wraps each
 * line's text in a CustomClickableSpan whose listener sends the intent.
 */
package ai.galrania.aiCloudService.GalraNia.imain.activity;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.DeviceDisplayUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.CustomClickableSpan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class ConnectUseActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.back)
    TextView mBack;
    @InjectView(R.id.guanwang)
    LinearLayout mGuanwang;
    @InjectView(R.id.guanwang_text)
    TextView mGuanWangText;
    @InjectView(R.id.kefu)
    LinearLayout mKefu;
    @InjectView(R.id.kefu_text)
    TextView mKefuText;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, because injection finds the fields'
        // views in the content view.
        setContentView(R.layout.activity_connect_use);
        ButterKnife.inject(this);
        // The base Context is not an Activity, so every activity started through it needs
        // FLAG_ACTIVITY_NEW_TASK.
        mContext = getBaseContext();
        DeviceDisplayUtil.setTranslucentStatus(this);
        initView();
    }

    private void initView() {

        mBack.setOnClickListener(this);

        String src = getString(R.string.ola_guanwang);
        SpannableString text = new SpannableString(src);
        CustomClickableSpan des = new CustomClickableSpan(src, mContext);
        des.setClickListener(new CustomClickableSpan.CustomTextClickListener() {
            @Override
            public void onTextPress() {
                String url = "http://www.company.example/";
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);

                ConnectUseActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            }
        });
        // The span covers the whole string, from 0 to its length, so a tap anywhere on the text
        // triggers the listener.
        text.setSpan(des, 0, src.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mGuanWangText.setText(text);
        // Without LinkMovementMethod the TextView passes no taps to a ClickableSpan, and the
        // listener would never run.
        mGuanWangText.setMovementMethod(LinkMovementMethod.getInstance());

        String src1 = mContext.getString(R.string.ola_kefu);
        SpannableString text1 = new SpannableString(src1);
        CustomClickableSpan des1 = new CustomClickableSpan(src1, mContext);
        des1.setClickListener(new CustomClickableSpan.CustomTextClickListener() {
            @Override
            public void onTextPress() {

                try {
                    // The intent names one email app's activity explicitly; if that app is
                    // missing, startActivity throws and the catch shows a toast instead.
                    Intent intent1 = new Intent("android.email.SENDTO_INTENT");
                    intent1.setClassName("com.android.email", "com.android.email.activity.Welcome");
                    // The email address for the intent data comes from the same ola_kefu string
                    // that is shown as the link text.
                    intent1.setData(Uri.parse(mContext.getString(R.string.ola_kefu)));
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent1);
                    ConnectUseActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
                } catch (Exception e) {

                    Toast.makeText(mContext, mContext.getString(R.string.email_not_support), 300).show();
                }
            }
        });
        text1.setSpan(des1, 0, src1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mKefuText.setText(text1);
        mKefuText.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                this.finish();

                // The transition is set right after finish() so that closing this screen uses the
                // slide animation.
                this.overridePendingTransition(R.anim.translate_left_to_center, R.anim.translate_left_to_right);


                break;
            default:
                break;
        }

    }
}
