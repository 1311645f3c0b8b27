/*
 * Runs the app's entry screen, a pager of welcome pages whose content depends on a persisted
 * first-launch flag. On the first launch four intro pages come before a final page with login and
 * enter buttons, and a dot indicator tracks the page. On every later launch only the final page is
 * shown, without buttons, and MainActivity opens on its own after a delay. Both paths start
 * MainActivity with a boolean "beMain" extra and finish this activity, and pending handler
 * messages are cleared on destroy.
 */
package ai.galrania.aiCloudService.GalraNia.imain.activity;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.SharedPreferencesUtils;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter.MyPagerAdapter;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.MyViewPager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity implements View.OnClickListener {

    private Context mContext;
    private Handler mHandler;

    private MyViewPager mWel_viewSwitcher;
    private List<View> mListWelcomeView;
    private Button btn_login, btn_enter;
    private ImageView mWel_viewPoint;
    /**
     * True only on the first launch, read from shared preferences in initWelcomeView; decides both
     * how many pages are built and whether MainActivity opens automatically.
     */
    private boolean mWelcomeState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        this.mContext = getBaseContext();

        // The handler must exist before initWelcomeView, because on a later launch that method
        // posts a delayed message to it.
        InitHandler();
        mWel_viewSwitcher = (MyViewPager) findViewById(R.id.view_switch);
        mWel_viewPoint = (ImageView) findViewById(R.id.view_point);
        initWelcomeView();
    }

    private void InitHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    // Enter the main activity, then finish this one shortly after
                    case MessageConst.CLENT_ACTION_ENTER_NEW_MAIN_PAGE:
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("beMain", true);
                        startActivity(intent);
                        // The finish is posted through the same handler 300 ms after MainActivity
                        // is started, rather than called directly here.
                        mHandler.sendEmptyMessageDelayed(MessageConst.CLENT_ACTION_FINISH_WELCOME_VIEW, 300);
                        break;

                    case MessageConst.CLENT_ACTION_FINISH_WELCOME_VIEW:
                        finish();
                        break;

                }
            }
        };
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initWelcomeView() {

        mListWelcomeView = new ArrayList<>();
        mWel_viewSwitcher.setScanScroll(true);

        // Defaults to true when the key has never been saved. It is written back as false at once,
        // before the user pages through the intro, so every later launch takes the short path even
        // if the intro was left early.
        mWelcomeState = SharedPreferencesUtils.getBoolean(mContext, "mWelcomeState", true);
        if (mWelcomeState) {
            SharedPreferencesUtils.saveBoolean(mContext, "mWelcomeState", false);
            View v_welcome1 = View.inflate(mContext, R.layout.layout_main_welcome1, null);
            View v_welcome2 = View.inflate(mContext, R.layout.layout_main_welcome2, null);
            View v_welcome3 = View.inflate(mContext, R.layout.layout_main_welcome3, null);
            View v_welcome4 = View.inflate(mContext, R.layout.layout_main_welcome4, null);
            mListWelcomeView.add(v_welcome1);
            mListWelcomeView.add(v_welcome2);
            mListWelcomeView.add(v_welcome3);
            mListWelcomeView.add(v_welcome4);

            mWel_viewPoint.setVisibility(View.VISIBLE);
            mWel_viewPoint.setImageResource(R.drawable.welcome_point1);
        }
        // The final page is always appended. The list holds five pages on the first launch and one
        // otherwise, so page index 4 exists only on a first launch.
        final View v_welcome5 = View.inflate(mContext, R.layout.layout_main_welcome5, null);
        // View.setBackground needs API 16, which is what the TargetApi annotation on this method
        // covers.
        v_welcome5.setBackground(mContext.getResources().getDrawable(R.drawable.welcome5));
        mListWelcomeView.add(v_welcome5);

        btn_login = (Button) v_welcome5.findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        btn_enter = (Button) v_welcome5.findViewById(R.id.btn_enter);
        btn_enter.setOnClickListener(this);

        mWel_viewSwitcher.setAdapter(new MyPagerAdapter(mContext, mListWelcomeView));
        mWel_viewSwitcher.setCurrentItem(0);
        // Runs on both paths. On a later launch the indicator is hidden further down, so this
        // image only matters on the first launch.
        mWel_viewPoint.setImageResource(R.drawable.welcome_point1);


        mWel_viewSwitcher.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Positions 0 to 3 are the intro pages and pick the matching dot image. Position 4
                // is the button page, where the indicator is hidden. onPageSelected is not called
                // for the page set by setCurrentItem(0), which is why the first dot is set by hand
                // above.
                switch (position) {
                    case 0:
                        mWel_viewPoint.setVisibility(View.VISIBLE);
                        mWel_viewPoint.setImageResource(R.drawable.welcome_point1);
                        break;

                    case 1:
                        mWel_viewPoint.setVisibility(View.VISIBLE);
                        mWel_viewPoint.setImageResource(R.drawable.welcome_point2);
                        break;

                    case 2:
                        mWel_viewPoint.setVisibility(View.VISIBLE);
                        mWel_viewPoint.setImageResource(R.drawable.welcome_point3);
                        break;

                    case 3:
                        mWel_viewPoint.setVisibility(View.VISIBLE);
                        mWel_viewPoint.setImageResource(R.drawable.welcome_point4);
                        break;

                    case 4:
                        mWel_viewPoint.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // On later launches the single page switches to the alternate background and hides both
        // buttons, so no click can start MainActivity a second time. The entry is posted 500 ms
        // out, and the finish follows 300 ms after that, so the screen closes about 800 ms after
        // it is built.
        if (!mWelcomeState) {
            mWel_viewPoint.setVisibility(View.GONE);
            v_welcome5.setBackground(mContext.getResources().getDrawable(R.drawable.welcome51));
            btn_login.setVisibility(View.GONE);
            btn_enter.setVisibility(View.GONE);
            mHandler.sendEmptyMessageDelayed(MessageConst.CLENT_ACTION_ENTER_NEW_MAIN_PAGE, 500);

        }

    }

    @Override
    public void onClick(View v) {
        // Only btn_login and btn_enter register this listener. Login sends beMain false and enter
        // sends true, the same value the automatic path uses.
        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        switch (v.getId()) {
            case R.id.btn_login:
                intent.putExtra("beMain", false);
                break;

            case R.id.btn_enter:
                intent.putExtra("beMain", true);
                break;
        }

        startActivity(intent);
        // Finishes at once, unlike the automatic path, which waits 300 ms.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending enter or finish message, so MainActivity is not started after this
        // activity has been destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
