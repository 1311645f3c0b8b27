/*
 * Shows a swipeable hotel card: hotels from a RecyclerViewEntity are split into pages of two list
 * rows in a ViewPager, with a row of dots and a moving indicator showing the current page.
 * setHandler must be called before any row or sort option is clicked, because both paths send
 * speech text through mHandler. A row tap reaches this class as a Message on the private handler,
 * which turns the 1-based row number into a phrase. A sort choice in the drop-down menu produces a
 * fixed phrase. Both phrases go to mHandler and to the application's service channel.
 * dispatchTouchEvent decides whether the parent may take over a gesture or must leave it to the
 * pager.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.DensityUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.bean.Hotel;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

public class HotelCardView extends NewBaseView implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private static final String TAG = "HotelCardView";
    private Context mContext;

    /**
     * Local handler passed to every HotelListView page; its arg1 carries the clicked row number,
     * which handleMessage turns into the spoken phrase.
     */
    private Handler handler;
    /**
     * Handler supplied by the owner through setHandler; it receives the speak-text messages built
     * from row taps and sort choices.
     */
    private Handler mHandler;
    private List<Hotel> mHotelList;
    private List<HotelListView> viewList;
    private ViewPagerAdapter mHotelListAdapter;
    private HotelListView mHotelListView;
    /**
     * Pixel distance between the left edges of the first two page dots; onPageScrolled multiplies
     * it by the scroll position to place the indicator.
     */
    private int mWidth;

    //用来实现监听手势
    //滑动距离及坐标
    private int downX, downY;
    private boolean isClick = false, isShow;
    // 解决水平滚动还能进入
    private boolean isMove = false;
    @InjectView(R.id.tv_selection_lab)
    TextView tvSelectionLab;
    @InjectView(R.id.rl_selection_top)
    RelativeLayout rlSelectionTop;
    @InjectView(R.id.view)
    View view;
    @InjectView(R.id.viewpager_selection_list)
    ViewPager viewpagerSelectionList;
    @InjectView(R.id.ll_all_point)
    LinearLayout llAllPoint;
    @InjectView(R.id.point)
    View point;
    @InjectView(R.id.ll_news_all_point2)
    LinearLayout llAllPointQiang;

    @InjectView(R.id.icon_menu)
    ImageView mMenu;
    @InjectView(R.id.sort_type)
    TextView mSortType;
    @InjectView(R.id.menu_view)
    LinearLayout mMenuView;
    @InjectView(R.id.default_order)
    TextView mDefaultOrder;
    @InjectView(R.id.star_order)
    TextView mStarOder;
    @InjectView(R.id.price_order)
    TextView mPriceOrder;
    @InjectView(R.id.distance_order)
    TextView mDistanceOrder;

    public HotelCardView(Context context) {
        this(context, null);
    }

    public HotelCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors end here. The menu is hidden and the label set only after
     * initView, because those fields are null until injection.
     */
    public HotelCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView(context);
        mMenuView.setVisibility(View.GONE);
        mSortType.setText(mContext.getString(R.string.default_order));
    }

    /**
     * setContentView has to come before ButterKnife.inject so the ids resolve inside the inflated
     * layout. The listeners are attached last because they need the injected fields.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_hotel_card, null);

        setContentView(view);
        ButterKnife.inject(this);

        // Built on the thread running initView and handed to each page's ListView, so row taps
        // arrive here as messages rather than direct calls.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                String str_send;
                String str_di = HotelCardView.this.mContext.getResources().getString(R.string.string_di);
                String str_tiao = HotelCardView.this.mContext.getResources().getString(R.string.string_tiao);

                int position = msg.arg1;
                LogUtil.d(TAG, "我点击了listview条目===========" +position);
                // arg1 is already 1-based. For example, the second row on the second page gives 4,
                // which is placed between the two resource strings.
                str_send = str_di + position + str_tiao;
                // The same text goes to the owner's handler as speak text and to the service with
                // message code 11003. mHandler must be set by then or this throws.
                HotelCardView.this.mHandler.sendMessage(mHandler.obtainMessage(MessageConst.CLIENT_ACTION_SET_SPEAK_TEXT, str_send));

                VIAApplication.getInstance().sendMessageFromActivtyToService(11003, 0, 0, null, str_send);

            }
        };

        mMenu.setOnClickListener(this);
        mDefaultOrder.setOnClickListener(this);
        mStarOder.setOnClickListener(this);
        mPriceOrder.setOnClickListener(this);
        mDistanceOrder.setOnClickListener(this);
    }

    /**
     * Keeps the owner's handler locally as well, so the click paths can use it directly.
     */
    @Override
    public void setHandler(Handler handler) {
        super.setHandler(handler);
        mHandler = handler;
    }

    /**
     * Rebuilds the pages, adapter, dots and separators on each call. itemData has to be a List of
     * Hotel, or the unchecked cast fails when its items are read.
     */
    @Override
    public void setHolderData(final RecyclerViewEntity entity) {
        //顶部lable
        tvSelectionLab.setText(mContext.getResources().getString(R.string.hotel));
        //获取中间数据源
        mHotelList = (List<Hotel>) entity.itemData;
        // Each returned page holds up to two hotels and reports row taps to the local handler.
        viewList = HotelListView.getView(getContext(), this.mHotelList, handler);
        mHotelListAdapter = new ViewPagerAdapter();

        viewpagerSelectionList.setAdapter(mHotelListAdapter);
        viewpagerSelectionList.setOnPageChangeListener(this);
        // Dot positions are only known after layout, so the spacing is read about 20 ms later.
        // With fewer than two dots mWidth stays 0 and the indicator does not move.
        point.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (llAllPoint.getChildAt(1) != null) {
                    mWidth = llAllPoint.getChildAt(1).getLeft() - llAllPoint.getChildAt(0).getLeft();
                }
            }
        }, 20);
        if (viewList != null) {
            // Both rows are cleared first, so calling this again for a new entity does not pile up
            // dots from the earlier data.
            llAllPoint.removeAllViews();
            llAllPointQiang.removeAllViews();
            for (int i = 0; i < viewList.size(); i++) {
                View view = new View(getContext());
                // Each dot is 5 dp square, and every dot after the first gets a 12 dp left margin,
                // so the dots are 17 dp apart. For example, at a density of 2 that gives mWidth 34
                // px.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 5), DensityUtil.dip2px(getContext(), 5));
                if (i != 0) {
                    params.leftMargin = DensityUtil.dip2px(getContext(), 12);
                }
                view.setLayoutParams(params);
                view.setBackgroundResource(R.drawable.btn_flip_pre);

                if (llAllPoint != null) {
                    llAllPoint.addView(view);
                }

                // Separators are 12 by 21 dp rings with a 5 dp gap. One is added per page except
                // the last, so three pages get two rings.
                RingView ringView = new RingView(getContext());
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 12), DensityUtil.dip2px(getContext(), 21));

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

    // Implement OnPageChangeListener start------------------------------------------
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Places the indicator in proportion to how far the pager has scrolled. For example, with
        // mWidth 34, page 1 half-scrolled (offset 0.5) gives 34 × 1.5 = 51 px.
        int newPosition = (int) (mWidth * (position + positionOffset));
        point.setTranslationX(newPosition);
    }

    @Override
    public void onPageSelected(int position) {


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    // Implement OnPageChangeListener end------------------------------------------

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The result here is whether the parent is told to keep out of this gesture, which is
        // recomputed on every event before normal dispatch.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // A new gesture starts with isMove false, so the parent is kept from intercepting
                // right from touch-down.
                isMove = false;
                break;

            case MotionEvent.ACTION_MOVE:
                int currentX = (int) ev.getX();
                int moveY = (int) ev.getY();

                // Only horizontal travel is checked. More than 4 px clears isMove, while a smaller
                // horizontal shift sets it, whatever the vertical travel.
                if (Math.abs(currentX - downX) > 4) {
                    isMove = false;
                } else {
                    isMove = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                break;

        }
        // When isMove is false the parent may not intercept and the pager keeps the swipe. When it
        // is true the parent may take the gesture, for example to scroll vertically. getParent
        // must not be null.
        getParent().requestDisallowInterceptTouchEvent(isMove ? false : true);
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Serves the prebuilt HotelListView pages from viewList instead of creating views, so the page
     * count must match viewList's size.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Rounds up the hotel count divided by two, to match the two-per-page split. For
            // example, 5 hotels give 3 pages and 4 give 2.
            int temp = mHotelList.size();
            if (temp % 2 == 0) {
                return temp / 2;
            } else {
                return temp / 2 + 1;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            mHotelListView = viewList.get(position);

            // A page view may still be attached from an earlier instantiation. Android refuses to
            // add a view that already has a parent, so it is detached first.
            ViewParent vp = mHotelListView.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(mHotelListView);
            }
            container.addView(mHotelListView);
            return mHotelListView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the page. The view stays in viewList and is reused when its position
            // comes back.
            container.removeView((View) object);
        }
    }

    @Override
    public void onClick(View view) {
        String str_send;
        // icon_menu only opens the menu. Each order option closes it, shows its own label, colors
        // itself blue and the others black, and then announces a fixed phrase.
        switch (view.getId()) {
            case R.id.icon_menu:
                mMenuView.setVisibility(View.VISIBLE);
                break;

            case R.id.default_order:
                // The phrase sent is a fixed literal, while the on-screen label comes from a
                // string resource.
                str_send = "默认排序";
                mMenuView.setVisibility(View.GONE);
                mSortType.setText(mContext.getString(R.string.default_order));
                mDefaultOrder.setTextColor(mContext.getResources().getColor(R.color.card_menu_blue));
                mStarOder.setTextColor(mContext.getResources().getColor(R.color.card_menu_black));
                mPriceOrder.setTextColor(mContext.getResources().getColor(R.color.card_menu_black));
                mDistanceOrder.setTextColor(mContext.getResources().getColor(R.color.card_menu_black));

                // Same route as a row tap: speak text to the owner's handler and code 11003 to the
                // service. setHandler has to have been called first.
                mHandler.sendMessage(mHandler.obtainMessage(MessageConst.CLIENT_ACTION_SET_SPEAK_TEXT, str_send));
                VIAApplication.getInstance().sendMessageFromActivtyToService(11003, 0, 0, null, str_send);
                break;

            case R.id.star_order:
                str_send = "按星级排序";
                mMenuView.setVisibility(View.GONE);
                mSortType.setText(mContext.getString(R.string.star_order));
                mDefaultOrder.setTextColor(mContext.getResources().getColor(R.color.card_menu_black));
                mStarOder.setTextColor(mContext.getResources().getColor(R.color.card_menu_blue));
                mPriceOrder.setTextColor(mContext.getResources().getColor(R.color.card_menu_black));
                mDistanceOrder.setTextColor(mContext.getResources().getColor(R.color.card_menu_black));

                mHandler.sendMessage(mHandler.obtainMessage(MessageConst.CLIENT_ACTION_SET_SPEAK_TEXT, str_send));
                VIAApplication.getInstance().sendMessageFromActivtyToService(11003, 0, 0, null, str_send);
                break;

            case R.id.price_order:
                str_send = "按价格排序";
                mMenuView.setVisibility(View.GONE);
                mSortType.setText(mContext.getString(R.string.price_star));
                mDefaultOrder.setTextColor(mContext.getResources().getColor(R.color.card_menu_black));
                mStarOder.setTextColor(mContext.getResources().getColor(R.color.card_menu_black));
                mPriceOrder.setTextColor(mContext.getResources().getColor(R.color.card_menu_blue));
                mDistanceOrder.setTextColor(mContext.getResources().getColor(R.color.card_menu_black));

                mHandler.sendMessage(mHandler.obtainMessage(MessageConst.CLIENT_ACTION_SET_SPEAK_TEXT, str_send));
                VIAApplication.getInstance().sendMessageFromActivtyToService(11003, 0, 0, null, str_send);
                break;

            case R.id.distance_order:
                str_send = "按距离排序";
                mMenuView.setVisibility(View.GONE);
                mSortType.setText(mContext.getString(R.string.distance_order));
                mDefaultOrder.setTextColor(mContext.getResources().getColor(R.color.card_menu_black));
                mStarOder.setTextColor(mContext.getResources().getColor(R.color.card_menu_black));
                mPriceOrder.setTextColor(mContext.getResources().getColor(R.color.card_menu_black));
                mDistanceOrder.setTextColor(mContext.getResources().getColor(R.color.card_menu_blue));

                mHandler.sendMessage(mHandler.obtainMessage(MessageConst.CLIENT_ACTION_SET_SPEAK_TEXT, str_send));
                VIAApplication.getInstance().sendMessageFromActivtyToService(11003, 0, 0, null, str_send);
                break;
        }
    }
}
