/*
 * Shows a list of points of interest as a swipeable card. setHolderData builds the pages through
 * PoiListView.getView, hands them to the ViewPager via the inner adapter, and draws one dot per
 * page plus white ring spacers between the dots. While swiping, onPageScrolled slides the
 * highlight view point by the measured step between neighbouring dots. A menu offers star or
 * distance sorting; the choice updates the labels and sends the phrase to the Handler and to the
 * application's service channel. setHandler must be called before setHolderData and before any
 * menu click, since both use mHandler.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.DensityUtil;
import ai.galrania.aiCloudService.GalraNia.imain.bean.Poi;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerViewEntity;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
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

public class PoiCardView extends NewBaseView implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private static final String TAG = "PoiCardView";
    private List<Poi> mPoiList;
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
    @InjectView(R.id.star_order)
    TextView mStarOder;
    @InjectView(R.id.distance_order)
    TextView mDistanceOrder;
    /**
     * One page per pager position; the adapter indexes this list directly, so it needs at least
     * getCount entries.
     */
    private List<PoiListView> viewList;
    private ViewPagerAdapter mPoiListAdapter;
    /**
     * The page most recently handed out by instantiateItem.
     */
    private PoiListView poiListView;
    private boolean isClick = false;
    private boolean isShow;
    /**
     * Pixel distance between the left edges of the first two dots; it stays 0 with fewer than two
     * dots, so point never moves.
     */
    private int mWidth;
    private Context mContext;
    private Handler mHandler;

    /**
     * Position of the last ACTION_DOWN, compared against each move.
     */
    private int downX;
    private int downY;
    /**
     * True only while the horizontal drag from the down point is at most 4 px.
     */
    private boolean isMove = false;

    public PoiCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView(context);
        // Runs after initView has bound mMenuView, so the sort menu starts hidden.
        mMenuView.setVisibility(GONE);
    }

    public PoiCardView(Context context) {
        this(context, null);
    }

    public PoiCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_poi_card, null);
        setContentView(view);
        ButterKnife.inject(this);
        // The card handles all three clicks itself and tells them apart by id in onClick.
        mMenu.setOnClickListener(this);
        mStarOder.setOnClickListener(this);
        mDistanceOrder.setOnClickListener(this);
    }

    @Override
    public void setHandler(Handler handler) {
        super.setHandler(handler);
        // Kept separately for PoiListView pages and for the sort commands in onClick.
        mHandler = handler;
    }

    @Override
    public void setHolderData(RecyclerViewEntity entity) {
        tvSelectionLab.setText(mContext.getResources().getString(R.string.poi));
        // Unchecked cast; itemData must be a List of Poi, and a null list makes getCount throw.
        mPoiList = (List<Poi>) entity.itemData;
        viewList = PoiListView.getView(getContext(), mPoiList,mHandler); // 显示poilist view
        mPoiListAdapter = new ViewPagerAdapter();
        viewpagerSelectionList.setAdapter(mPoiListAdapter);
        viewpagerSelectionList.setOnPageChangeListener(this);
        // Delayed so that the dots added below have been laid out before their positions are read.
        point.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (llAllPoint.getChildAt(1) != null) {
                    // Equals the first dot's width plus the second dot's left margin, e.g. 5 dp +
                    // 12 dp = 17 dp in pixels.
                    mWidth = llAllPoint.getChildAt(1).getLeft() - llAllPoint.getChildAt(0).getLeft();
                }
            }
        }, 20);

        if (viewList != null) {
            // Clears the dots and rings of any earlier data so that rebinding does not pile them
            // up.
            llAllPoint.removeAllViews();
            llAllPointQiang.removeAllViews();
            for (int i = 0; i < viewList.size(); i++) {
                View view = new View(getContext());
                // Each dot is a 5 dp square, with a 12 dp gap before every dot after the first.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 5), DensityUtil.dip2px(getContext(), 5));
                if (i != 0) {
                    params.leftMargin = DensityUtil.dip2px(getContext(), 12);
                }
                view.setLayoutParams(params);
                view.setBackgroundResource(R.drawable.btn_flip_pre);
                if (llAllPoint != null) {
                    llAllPoint.addView(view);
                }

                RingView ringView = new RingView(getContext()); //这是用以标记选择项的白色圈
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 12), DensityUtil.dip2px(getContext(), 21));
                if (i != 0) {
                    params1.leftMargin = DensityUtil.dip2px(getContext(), 5);
                }
                ringView.setLayoutParams(params1);
                ringView.setBackgroundColor(Color.WHITE);
                // The last ring is skipped, so 3 pages give 3 dots and 2 rings.
                if (llAllPointQiang != null && i != viewList.size() - 1) {
                    llAllPointQiang.addView(ringView);
                }
            }
        }
    }

    public class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Page count is the ceiling of size / 3: 7 POIs give 2 + 1 = 3 pages, 6 give 2, and an
            // empty list gives 0.
            int temp = mPoiList.size();   //POI列表长度
            int count = 0;

            // 每页显示3个
            if (temp % 3 == 0) {
                count = temp / 3;
            } else {
                count = temp / 3 + 1;
            }

            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            poiListView = viewList.get(position);
            // A page may still be attached to an earlier container, and addView throws for a child
            // that already has a parent, so it is detached first.
            ViewParent vp = poiListView.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(poiListView);
            }
            container.addView(poiListView);
            return poiListView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //positionOffset 从0 1 0 左右滑动
        int newPosition = (int) (mWidth * (position + positionOffset));
        // setTranslationX needs API 11, hence the TargetApi annotation.
        point.setTranslationX(newPosition);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                isMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int currentX = (int) ev.getX();
                int currentY = (int) ev.getY();

                // A move of more than 4 px along x counts as a horizontal swipe and clears isMove.
                if (Math.abs(currentX - downX) > 4) {
                    isMove = false;
                } else {
                    isMove = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        //设置是否拦截事件
        getParent().requestDisallowInterceptTouchEvent(isMove == false);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_menu:
                // Opens the sort menu; either sort option hides it again.
                mMenuView.setVisibility(VISIBLE);
                break;
            case R.id.star_order:
                String str_send = "按星级排序";
                mMenuView.setVisibility(GONE);
                mSortType.setText(mContext.getString(R.string.star_order));
                mStarOder.setTextColor(mContext.getResources().getColor(R.color.card_menu_blue));
                mDistanceOrder.setTextColor(mContext.getResources().getColor(R.color.card_menu_black));
                // The phrase goes both to the Handler as CLIENT_ACTION_SET_SPEAK_TEXT and to the
                // service through the application, and a null mHandler throws here.
                mHandler.sendMessage(mHandler.obtainMessage(MessageConst.CLIENT_ACTION_SET_SPEAK_TEXT, str_send));
                VIAApplication.getInstance().sendMessageFromActivtyToService(11003, 0, 0, null, str_send);


                break;
            case R.id.distance_order:
                // Same steps as the star branch, with the label and the blue and black colours
                // swapped.
                str_send = "按距离排序";
                mMenuView.setVisibility(GONE);
                mSortType.setText(mContext.getString(R.string.distance_order));
                mStarOder.setTextColor(mContext.getResources().getColor(R.color.card_menu_black));
                mDistanceOrder.setTextColor(mContext.getResources().getColor(R.color.card_menu_blue));
                mHandler.sendMessage(mHandler.obtainMessage(MessageConst.CLIENT_ACTION_SET_SPEAK_TEXT, str_send));
                VIAApplication.getInstance().sendMessageFromActivtyToService(11003, 0, 0, null, str_send);
                break;
            default:
                break;

        }
    }
}
