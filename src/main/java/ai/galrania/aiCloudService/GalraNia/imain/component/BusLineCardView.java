/*
 * Shows a list of bus lines as a swipeable card: each line becomes one ViewPager page, with a row
 * of dots under the pager and an indicator that tracks the scroll. setHandler must be called
 * before use, because a tap on a line inside a page reaches the private handler. That handler
 * turns the 1-based line number into a spoken phrase and sends it both to the host's handler and
 * to the service. setHolderData rebuilds the pages, adapter and dots on each call, and
 * onPageScrolled moves the indicator by the dot spacing measured after layout. dispatchTouchEvent
 * decides whether the parent may take over the gesture.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.DensityUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.bean.BusLine;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerViewEntity;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

public class BusLineCardView extends NewBaseView implements ViewPager.OnPageChangeListener {
    private static final String TAG = "PoiCardView";
    private BusLineListView mBusLineListView;
    private List<BusLine> mBusLineList;
    private List<BusLineListView> viewList;
    private ViewPagerAdapter mBusLineListAdapter;
    private boolean isClick = false;
    /**
     * Pixel distance between the left edges of the first two dots, measured after layout; it stays
     * 0 until a card has at least two dots.
     */
    private int mWidth;
    private Handler mHandler;
    /**
     * mHandler is the host's handler from setHandler; handler is the internal one passed to every
     * page to receive item clicks.
     */
    private Handler handler;

    @InjectView(R.id.view)
    View view;
    @InjectView(R.id.ll_all_point)
    LinearLayout llAllPoint;
    @InjectView(R.id.point)
    View point;
    @InjectView(R.id.rl_selection_top)
    RelativeLayout rlSelectionTop;
    @InjectView(R.id.tv_selection_lab)
    TextView tvSelectionLab;
    @InjectView(R.id.ll_news_all_point2)
    LinearLayout llAllPointQiang;
    @InjectView(R.id.viewpager_selection_list)
    ViewPager viewpagerSelectionList;

    private Context mContext;

    public BusLineCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView(context);
    }

    public BusLineCardView(Context context) {
        this(context, null);
    }

    public BusLineCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bus_line_card, null);
        this.setContentView(view);
        ButterKnife.inject(this);
        // Runs for each item click sent by BusLineListView, where msg.arg1 is the 1-based line
        // number. The phrase is diString, then the number, then tiaoString, so arg1 3 joins
        // diString, "3" and tiaoString. mHandler must already be set when this runs.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String diString = mContext.getResources().getString(R.string.string_di);
                String tiaoString = mContext.getResources().getString(R.string.string_tiao);
                int position = msg.arg1;
                LogUtil.d(TAG, "我点击了listview条目===========" + position);
                String result = diString + position + tiaoString;
                /**
                 * 这里给主界面和服务发消息指令，
                 */
                mHandler.sendMessage(mHandler.obtainMessage(MessageConst.CLIENT_ACTION_SET_SPEAK_TEXT, result));
                // The same phrase also goes to the service under code 11003, with both int
                // arguments 0.
                VIAApplication.getInstance().sendMessageFromActivtyToService(11003,
                        0,
                        0,
                        null,
                        result);
            }
        };
    }

    @Override
    public void setHandler(Handler handler) {
        // The host handler is kept both in the base class and locally, so the click handler above
        // can forward to it.
        super.setHandler(handler);
        mHandler = handler;
    }

    @Override
    public void setHolderData(RecyclerViewEntity entity) {
        tvSelectionLab.setText(mContext.getResources().getString(R.string.bus_line));
        // The cast is unchecked, so itemData must hold a List of BusLine. Each entry becomes one
        // page, because BusLineListView splits the list one line per page.
        mBusLineList = (List<BusLine>) entity.itemData;
        viewList = BusLineListView.getView(getContext(), mBusLineList, handler);
        mBusLineListAdapter = new ViewPagerAdapter();
        viewpagerSelectionList.setAdapter(mBusLineListAdapter);
        viewpagerSelectionList.setOnPageChangeListener(this);
        /**
         * 延时等待布局完成后再计算圆点间距
         */
        point.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != llAllPoint.getChildAt(1)) {
                    mWidth = llAllPoint.getChildAt(1).getLeft() - llAllPoint.getChildAt(0).getLeft();
                }
            }
        }, 20);
        if (viewList != null) {
            /**
             * 先移除所有的View对象，避免重复添加导致页面错乱的问题
             */
            llAllPoint.removeAllViews();
            llAllPointQiang.removeAllViews();
            // For n pages this adds n dots, each 5 dp square with a 12 dp gap before every dot but
            // the first. It also adds n-1 RingViews of 12 by 21 dp, because the last page gets no
            // ring.
            for (int i = 0; i < viewList.size(); i++) {
                View view = new View(this.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(this.getContext(), 5), DensityUtil.dip2px(this.getContext(), 5));
                if (i != 0)
                    params.leftMargin = DensityUtil.dip2px(this.getContext(), 12);
                view.setLayoutParams(params);
                view.setBackgroundResource(R.drawable.btn_flip_pre);
                if (llAllPoint != null) {
                    llAllPoint.addView(view);
                }
                RingView ringView = new RingView(this.getContext());
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DensityUtil.dip2px(this.getContext(), 12), DensityUtil.dip2px(this.getContext(), 21));
                if (i != 0)
                    params1.leftMargin = DensityUtil.dip2px(this.getContext(), 5);
                ringView.setLayoutParams(params1);
                ringView.setBackgroundColor(Color.WHITE);
                if (llAllPointQiang != null && i != viewList.size() - 1) {
                    llAllPointQiang.addView(ringView);
                }
            }
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 滚动时调用
        int newPosition = (int) (mWidth * (position + positionOffset));
        point.setTranslationX(newPosition);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private int downX;
    private int downY;
    private boolean isShow;

    private boolean isMove = false;

    /**
     * ACTION_DOWN resets isMove to false, so the parent is told not to intercept. On ACTION_MOVE,
     * a horizontal move of more than 4 px keeps interception blocked so the pager gets the swipe.
     * A move of 4 px or less sets isMove and lets the parent intercept: down at x 100 and move to
     * 103 gives a difference of 3. Other actions reuse the last value.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 获取按下的坐标点
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                isMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int currentX = (int) ev.getX();
                int currentY = (int) ev.getY();

                // 重要：通过两点X的坐标差判断
                if (Math.abs(currentX - downX) > 4) {
                    isMove = false;
                } else {
                    isMove = true;
                }
                break;
        }
        getParent().requestDisallowInterceptTouchEvent(isMove ? false : true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Serves the prebuilt pages from viewList instead of creating new views.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // With a page size of 1 the remainder is always 0, so the count equals the number of
            // bus lines. mBusLineList must already be set by setHolderData.
            int count = 1;
            int temp = mBusLineList.size();
            if (temp % count == 0) {
                return temp / count;
            } else {
                return temp / count + 1;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            mBusLineListView = viewList.get(position);
            // A page may still be attached to a container from an earlier adapter. It is detached
            // first because a view can have only one parent, and addView would otherwise throw.
            ViewParent vp = mBusLineListView.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(mBusLineListView);
            }
            container.addView(mBusLineListView);
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity.
            return mBusLineListView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
