/*
 * Shows a status bar that switches between a home page and a family page and opens a menu. The
 * constructor inflates the layout and binds its views. initView then sets the icons and click
 * listeners, and setHandler supplies the handler that every click is sent to. mState, set through
 * setViewState, decides both which icons look selected and which page switch a click asks for. The
 * large panel is always hidden and the small one shown.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class CustomStatusBarView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    @InjectView(R.id.state_frame)
    RelativeLayout mStateFrame;

    @InjectView(R.id.large)
    LinearLayout mLarge;
    @InjectView(R.id.large_family)
    ImageView mLargeFamily;
    @InjectView(R.id.large_tip)
    TextView mLargeTip;

    @InjectView(R.id.small)
    RelativeLayout mSmall;
    @InjectView(R.id.small_home)
    ImageView mSmallHome;
    @InjectView(R.id.small_family)
    ImageView mSmallFamily;
    @InjectView(R.id.enter_menu)
    ImageView mMenu;

    private boolean mDrop = false;
    private Handler mHandler;
    /**
     * 0 means the home page is current; any other value is treated as the family page.
     */
    private int mState = 0;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CustomStatusBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_custom_status_bar_view, null);
        this.addView(view);
        ButterKnife.inject(this, view);
    }

    public CustomStatusBarView(Context context) {
        this(context, null);
    }

    public CustomStatusBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Call this after construction, and call setHandler before the user can click, because the
     * listeners send to mHandler.
     */
    public void initView() {
        setLargeViewVisible(false);
        setSmallIcon();
        mLargeFamily.setImageResource(R.drawable.icn_family);
        mLargeTip.setText(R.string.click_enter_family);
        mMenu.setOnClickListener(this);
        mLargeFamily.setOnClickListener(this);
        mSmallFamily.setOnClickListener(this);
        mSmallHome.setOnClickListener(this);
    }

    public void setViewState(int state) {
        mState = state;
        // 0 shows the family icon and a tip for entering the family page. Any other value shows
        // the smart home icon and a tip for returning home.
        if (state == 0) {
            mLargeFamily.setImageResource(R.drawable.icn_family);
            mLargeTip.setText(R.string.click_enter_family);
        } else {
            mLargeFamily.setImageResource(R.drawable.smarthome);
            mLargeTip.setText(R.string.click_enter_home);
        }
        setSmallIcon();
    }

    public void setHandler(Handler h) {
        mHandler = h;
    }

    @Override
    public void onClick(View item) {
        // Each click sends an empty message to mHandler. The large icon toggles: state 0 asks for
        // the family view, otherwise for the main page. The small icons only ask to switch away
        // from the current page, matching setSmallIcon, which also makes the current page's icon
        // unclickable.
        switch (item.getId()) {
            case R.id.large_family:
                if (mState == 0) {
                    mHandler.sendEmptyMessage(MessageConst.CLENT_ACTION_ENTER_FAMILY_VIEW);
                } else {
                    mHandler.sendEmptyMessage(MessageConst.CLENT_ACTION_ENTER_MAINPAGE_VIEW);
                }
                break;
            case R.id.small_family:
                if (mState != 1) {
                    mHandler.sendEmptyMessage(MessageConst.CLENT_ACTION_ENTER_FAMILY_VIEW);
                }
                break;
            case R.id.small_home:
                if (mState != 0) {
                    mHandler.sendEmptyMessage(MessageConst.CLENT_ACTION_ENTER_MAINPAGE_VIEW);
                }
                break;
            case R.id.enter_menu:
                mHandler.sendEmptyMessage(MessageConst.CLENT_ACTION_ENTER_MENU_VIEW);
                break;
        }
    }

    /**
     * The argument is ignored: every call hides the large panel and shows the small one.
     */
    private void setLargeViewVisible(boolean state) {
        mLarge.setVisibility(View.GONE);
        mSmall.setVisibility(View.VISIBLE);
    }

    @SuppressLint("NewApi")
    public void setStateBarDrop(boolean bDrop, View listView) {
    }

    /**
     * The icon for the current page is shown selected and made unclickable; the other is shown
     * unselected and clickable.
     */
    public void setSmallIcon() {
        if (mState == 0) {
            mSmallHome.setImageResource(R.drawable.smart_home_select);
            mSmallFamily.setImageResource(R.drawable.smart_family_unselect);
            mSmallHome.setClickable(false);
            mSmallFamily.setClickable(true);
        } else {
            mSmallHome.setImageResource(R.drawable.smart_home_unselect);
            mSmallFamily.setImageResource(R.drawable.smart_family_select);
            mSmallHome.setClickable(true);
            mSmallFamily.setClickable(false);
        }
    }

    /**
     * mDrop is never changed after its declaration, so this returns false.
     */
    public boolean getDropState() {
        return mDrop;
    }

    public View getBackgroundDrawable() {
        return mStateFrame;
    }
}
