/*
 * Shows a flight card with a header and a ViewPager of flight pages. The header's origin,
 * destination and departure date come from the first Plane, each page is a PlaneListView holding
 * two flights, and a row of page dots has a sliding marker. setHolderData builds all of this from
 * the data entity. A tap on a flight row comes back through the private handler, and a choice in
 * the sort menu is handled in onClick. Both turn the event into a text that goes to the handler
 * given in setHandler and to VIAApplication's service channel. dispatchTouchEvent decides for each
 * move whether the parent may take the touch, and onPageScrolled moves the marker by the measured
 * dot spacing.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.DensityUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.bean.Plane;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerViewEntity;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * =====================================
 * description：飞机航班列表
 *
 * =====================================
 */
public class PlaneCardView extends NewBaseView implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private static final String TAG = "PlaneCardView";

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so index 0 is Sunday (DAY_OF_WEEK 1) and index 6
     * is Saturday.
     */
    public static String[] WEEK = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static final int WEEKDAYS = 7;

    /**
     * 顶部 导航标题标题
     */
    @InjectView(R.id.tv_selection_lab)
    TextView tvSelectionLab;

    /**
     * 顶部 导航布局
     */
    @InjectView(R.id.rl_selection_top)
    RelativeLayout rlSelectionTop;

    @InjectView(R.id.city_from)
    TextView mCityFrom;

    @InjectView(R.id.city_to)
    TextView mCityTo;

    @InjectView(R.id.date)
    TextView mDate;

    @InjectView(R.id.view)
    View view;

    /**
     * 中间内容部分
     */
    @InjectView(R.id.viewpager_selection_list)
    ViewPager viewpagerSelectionList;

    @InjectView(R.id.ll_all_point)
    LinearLayout llAllPoint;

    @InjectView(R.id.point)
    View point;

    @InjectView(R.id.ll_news_all_point2)
    LinearLayout llAllPointQiang;

    @InjectView(R.id.menu_view)
    LinearLayout mMenuView;

    @InjectView(R.id.plane_order_price)
    TextView mPriceOrder;

    @InjectView(R.id.plane_order_use_time)
    TextView mUserTimeOder;

    @InjectView(R.id.plane_order_start_time)
    TextView mStartTimeOrder;

    @InjectView(R.id.sort_type)
    TextView mSortType;

    private Context mContext;
    /**
     * Private handler given to every PlaneListView page; it receives a tapped row's 1-based flight
     * number in arg1.
     */
    private Handler handler;
    private boolean isShow;
    private List<PlaneListView> viewList;
    private ViewPagerAdapter mPlaneListAdapter;

    private boolean isClick = false;
    /**
     * Pixels between the left edges of the first two dots, measured in the delayed runnable in
     * setHolderData; while it is 0 the marker does not move.
     */
    private int mWidth;//点移动距离
    /**
     * Outer handler passed in through setHandler. It must be set before any row tap or sort
     * choice, since both send to it without a null check.
     */
    private Handler mHandler;

    public PlaneCardView(Context context) {
        this(context, null);
    }

    public PlaneCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run first because it inflates the layout and injects the fields used on the
     * next lines. The sort menu starts hidden, and the sort label and the three sort options all
     * share onClick.
     */
    public PlaneCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;
        initView(context);

        mMenuView.setVisibility(View.GONE);
        mSortType.setOnClickListener(this);
        mPriceOrder.setOnClickListener(this);
        mUserTimeOder.setOnClickListener(this);
        mStartTimeOrder.setOnClickListener(this);
    }

    /**
     * 初始化控件 使用ButterKnife注解,免去findViewById
     *
     * @param context 上下文
     */
    private void initView(Context context) {

        //加载完整的 布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_plane_card, null);

        //设置 View
        setContentView(view);

        // 依赖注入绑定注解
        ButterKnife.inject(this);

        //设置 handler
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // arg1 holds the 1-based flight number set by PlaneListView; for example, the
                // second row on the second page arrives as 4.
                int position = msg.arg1;
                String str_di = mContext.getResources().getString(R.string.string_di);
                String str_tiao = mContext.getResources().getString(R.string.string_tiao);
                LogUtil.d(TAG, "我点击了listview条目===========" + position);
                // The number is placed between the string_di and string_tiao resources. The same
                // text goes to mHandler as CLIENT_ACTION_SET_SPEAK_TEXT and to the service with
                // code 11003.
                String result = str_di + position + str_tiao;
                mHandler.sendMessage(mHandler.obtainMessage(MessageConst.CLIENT_ACTION_SET_SPEAK_TEXT, result));
                VIAApplication.getInstance().sendMessageFromActivtyToService(
                        11003, 0, 0,
                        null, result);

            }
        };
    }

    @Override
    public void setHandler(Handler handler) {
        // Keeps its own copy in mHandler as well as passing it to the base class, because the row
        // and sort callbacks in this class read mHandler.
        super.setHandler(handler);
        mHandler = handler;
    }


    /**
     * Reads the weekday in the device's default time zone. For example, a DAY_OF_WEEK of 2 gives
     * WEEK[1]; the null branch is reached only for values outside 1 to 7.
     */
    private static String DateToWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int index = c.get(Calendar.DAY_OF_WEEK);
        if (index < 1 || index > WEEKDAYS) {
            // index out of range exception
            return null;
        } else {
            return WEEK[index - 1];
        }
    }


    /**
     * 设置数据
     */
    @Override
    public void setHolderData(RecyclerViewEntity data) {

        // The title is set even for an empty list; everything inside the if needs at least one
        // flight.
        String str_ticket = mContext.getResources().getString(R.string.ticket);
        tvSelectionLab.setText(str_ticket);
        //获取到外部传递进来的数据
        mPlaneList = (List<Plane>) data.itemData;
        if (mPlaneList.size() >= 1) {
            //取集合中的第一条数据
            Plane temp = mPlaneList.get(0);
            String str_from = temp.getCity_from();
            String str_to = temp.getCity_to();
            // departure_time must be a decimal string of epoch milliseconds; new Long throws
            // NumberFormatException for anything else. It is shown as month and day, two spaces,
            // and the weekday in parentheses.
            final Date date = new Date(new Long(temp.getDeparture_time()).longValue());
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
            final String str_date = format.format(date) + "  (" + DateToWeek(date) + ")";
            mCityFrom.setText(str_from);
            mCityTo.setText(str_to);
            mDate.setText(str_date);

            // getView splits the list into pages of two, so n flights give n/2 pages rounded up (5
            // flights give 3 pages). ViewPagerAdapter.getCount computes the same number from
            // mPlaneList.
            viewList = PlaneListView.getView(getContext(), mPlaneList, handler);
            mPlaneListAdapter = new ViewPagerAdapter();
            viewpagerSelectionList.setAdapter(mPlaneListAdapter);
            viewpagerSelectionList.setOnPageChangeListener(this);

            //取出每两个点之间的间距
            point.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (llAllPoint.getChildAt(1) != null) {
                        mWidth = llAllPoint.getChildAt(1).getLeft() - llAllPoint.getChildAt(0).getLeft();
                    }

                }
            }, 20);

            if (viewList != null) {
                // Clearing both rows first stops dots and rings from an earlier setHolderData call
                // from piling up.
                llAllPoint.removeAllViews();
                llAllPointQiang.removeAllViews();
                for (int i = 0; i < viewList.size(); i++) {

                    // --------------点
                    View view = new View(getContext());
                    //使用LinearLayout的布局参数，因为父容器是LinearLayout
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            DensityUtil.dip2px(getContext(), 5), DensityUtil.dip2px(getContext(), 5));

                    if (i != 0) {
                        params.leftMargin = DensityUtil.dip2px(getContext(), 12);
                    }

                    view.setLayoutParams(params);
                    view.setBackgroundResource(R.drawable.btn_flip_pre);

                    if (llAllPoint != null) {
                        llAllPoint.addView(view);
                    }

                    //---------------圈
                    RingView ringView = new RingView(getContext());
                    //使用LinearLayout的布局参数，因为父容器是LinearLayout
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                            DensityUtil.dip2px(getContext(), 12), DensityUtil.dip2px(getContext(), 21));

                    if (i != 0) {
                        params1.leftMargin = DensityUtil.dip2px(getContext(), 5);
                    }

                    ringView.setLayoutParams(params1);
                    ringView.setBackgroundColor(Color.WHITE);

                    if (llAllPointQiang != null) {
                        if (i != viewList.size() - 1) {
                            llAllPointQiang.addView(ringView);
                        }
                    }
                }
            }
        }


    }

    /**
     * 根据页面滑动偏移平移指示点
     */

    @TargetApi(11)
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // arg0 is the left page's position and arg1 the scroll fraction. For example, with mWidth
        // 40px, page 1 scrolled half way gives 40 * 1.5 = 60px of translation.
        int marginLeft = (int) (mWidth * (arg0 + arg1));
        point.setTranslationX(marginLeft);
    }

    @Override
    public void onPageSelected(int arg0) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    private int downX;
    private int downY;
    private boolean isMove;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tracks each gesture from its ACTION_DOWN; actions other than down and move leave isMove
        // as it was.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:   //手指按下的事件,初始化数据
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                isMove = false;

                break;
            case MotionEvent.ACTION_MOVE:    //手指移动的事件
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();

                //水平移动超过4像素时允许父控件拦截事件
                if (Math.abs(moveX - downX) > 4) {
                    isMove = false;
                } else {
                    isMove = true;
                }
                break;
        }
        // Runs for every action, so each ACTION_DOWN, with isMove false, starts the gesture with
        // parent interception disallowed.
        getParent().requestDisallowInterceptTouchEvent(!isMove);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            // Only opens the menu; each of the three sort options closes it again.
            case R.id.sort_type:

                mMenuView.setVisibility(View.VISIBLE);
                break;
            // Each sort option colors itself blue and the other two black, shows its label in
            // mSortType, and sends its spoken text to mHandler and to the service with code 11003.
            // This branch changes only labels and colors and sends the text.
            case R.id.plane_order_price:
                // 按价格排序
                final String str_price = "按价格排序";
                mMenuView.setVisibility(View.GONE);
                mPriceOrder.setTextColor(mContext.getResources().getColor(R.color.card_menu_blue));
                mStartTimeOrder.setTextColor(mContext.getResources().getColor(R.color.card_menu_black));
                mUserTimeOder.setTextColor(mContext.getResources().getColor(R.color.card_menu_black));
                mSortType.setText(mContext.getString(R.string.plane_order_price));



                mHandler.sendMessage(mHandler.obtainMessage(MessageConst.CLIENT_ACTION_SET_SPEAK_TEXT, str_price));
                VIAApplication.getInstance().sendMessageFromActivtyToService(
                        11003, 0, 0,
                        null, str_price);


                break;
            // Same steps as the price option, with the use-time option highlighted.
            case R.id.plane_order_use_time:
                // 按用时排序
                final String str_useTime = "按用时排序";

                mMenuView.setVisibility(View.GONE);
                mPriceOrder.setTextColor(mContext.getResources().getColor(R.color.card_menu_black));
                mStartTimeOrder.setTextColor(mContext.getResources().getColor(R.color.card_menu_black));
                mUserTimeOder.setTextColor(mContext.getResources().getColor(R.color.card_menu_blue));
                mSortType.setText(mContext.getString(R.string.plane_order_use_time));

                mHandler.sendMessage(mHandler.obtainMessage(MessageConst.CLIENT_ACTION_SET_SPEAK_TEXT, str_useTime));
                VIAApplication.getInstance().sendMessageFromActivtyToService(
                        11003, 0, 0,
                        null, str_useTime);

                break;
            // Same steps as the price option, with the start-time option highlighted.
            case R.id.plane_order_start_time:
                // 按出发时间排序
                final String str_starttime = "按出发时间排序";
                mMenuView.setVisibility(View.GONE);
                mPriceOrder.setTextColor(mContext.getResources().getColor(R.color.card_menu_black));
                mStartTimeOrder.setTextColor(mContext.getResources().getColor(R.color.card_menu_blue));
                mUserTimeOder.setTextColor(mContext.getResources().getColor(R.color.card_menu_black));
                mSortType.setText(mContext.getString(R.string.plane_order_start_time));

                mHandler.sendMessage(mHandler.obtainMessage(MessageConst.CLIENT_ACTION_SET_SPEAK_TEXT, str_starttime));
                VIAApplication.getInstance().sendMessageFromActivtyToService(
                        11003, 0, 0,
                        null, str_starttime);

                break;
        }

    }

    /**
     * Pages are the PlaneListView objects built in setHolderData. Each page view is also its own
     * key object, which isViewFromObject compares by identity.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            int temp = mPlaneList.size();
            int count;
            // Rounds half the flight count up: 4 flights give 2 pages and 5 give 3, matching the
            // groups of two made by PlaneListView.split.
            if (temp % 2 == 0) {
                count = temp / 2;
            } else {
                count = temp / 2 + 1;
            }
            return count;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {

            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            mPlaneListView = viewList.get(position);

            // A view can have only one parent, so the page is detached from any earlier container
            // first; otherwise addView would throw IllegalStateException.
            ViewParent vp = mPlaneListView.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(mPlaneListView);
            }
            container.addView(mPlaneListView);
            return mPlaneListView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * Last page returned by instantiateItem.
     */
    private PlaneListView mPlaneListView;
    /**
     * Flight list from the latest setHolderData call; the adapter's page count reads it.
     */
    private List<Plane> mPlaneList;

}
