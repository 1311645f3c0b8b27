/*
 * Shows a news card: a title label and a ViewPager whose pages each list up to three news items,
 * plus a row of indicator dots and a sliding marker. setHolderData asks SelectionNewsListView for
 * one page view per group of three, hands them to the inner adapter and rebuilds the dots.
 * onPageScrolled then moves the marker by the measured dot spacing. A list click reaches the
 * private handler as a 1-based news number, which becomes spoken text for the handler from
 * setHandler and for the application, while dispatchTouchEvent decides per gesture whether the
 * parent may intercept.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component.selection;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.DensityUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.bean.SelectionNews;
import ai.galrania.aiCloudService.GalraNia.imain.component.NewBaseView;
import ai.galrania.aiCloudService.GalraNia.imain.component.RingView;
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

public class SelectionNewsCardView extends NewBaseView implements ViewPager.OnPageChangeListener {

    private static final String TAG="SelectionNewsCardView";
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
    // 相邻两个点之间的距离
    private int mWidth;

    private List<SelectionNews> mNewsList;

    private ViewPagerAdapter mNewsListAdapter;

    private SelectionNewsListView personBaikeListView;

    private List<SelectionNewsListView> viewList;

    private Context mContext;
    @InjectView(R.id.ll_news_all_point2)
    LinearLayout llAllPointQiang;

    /**
     * Holds the handler supplied through setHandler. The click handler forwards the speak text to
     * it, so setHandler must run before any list item is clicked.
     */
    private Handler mHandler;

    public SelectionNewsCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView(context);
    }

    public SelectionNewsCardView(Context context) {
        this(context, null);
    }

    public SelectionNewsCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_selection_news_card, null);
        setContentView(view);
        // Injection has to follow setContentView, because the bound ids are looked up inside the
        // inflated content.
        ButterKnife.inject(this);
        // Built with no Looper argument, so it runs on the thread that constructs the view. It
        // takes the news number from arg1 and formats it as 第N条. It then sends that text both to
        // mHandler as a CLIENT_ACTION_SET_SPEAK_TEXT message and to the application.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int position = msg.arg1;
                LogUtil.d(TAG,"我点击了listview条目==========="+position);
                String result = "第"+ position +"条";
                mHandler.sendMessage(mHandler.obtainMessage(MessageConst.CLIENT_ACTION_SET_SPEAK_TEXT,result));
                VIAApplication.getInstance().sendMessageFromActivtyToService(11003, 0, 0, null, result);
            }
        };
    }

    private Handler handler;

    @Override
    public void setHandler(Handler handler) {
        super.setHandler(handler);
        mHandler = handler;
    }

    /**
     * 数据
     * @param recyclerViewEntity
     */
    @Override
    public void setHolderData(RecyclerViewEntity recyclerViewEntity) {
        //标题
        String temp = mContext.getResources().getString(R.string.news);
        tvSelectionLab.setText(temp);
        //数据
        mNewsList = (List<SelectionNews>) recyclerViewEntity.itemData;
        // Splits the list into pages of three and returns one page view per group. Clicks on those
        // pages post to the private handler, not to mHandler.
        viewList = SelectionNewsListView.getView(getContext(), mNewsList, handler);
        mNewsListAdapter = new ViewPagerAdapter();
        viewpagerSelectionList.setAdapter(mNewsListAdapter);
        viewpagerSelectionList.setOnPageChangeListener(this);

        //点
        point.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (llAllPoint.getChildAt(1) != null) {
                    // point 可以获得他屏幕 的左边距
                    mWidth = llAllPoint.getChildAt(1).getLeft() - llAllPoint.getChildAt(0).getLeft();
                }
            }
        }, 20);

        if (viewList != null) {

            /**
             * ---------- 动态的生成 一些点 start -------------
             * */
            llAllPoint.removeAllViews();
            llAllPointQiang.removeAllViews();
            // Adds one 5 dp dot per page, each after the first spaced 12 dp from the previous one.
            // The ring row gets a 12 by 21 dp RingView for every page but the last, so three pages
            // give three dots and two rings.
            for (int i = 0; i < viewList.size(); i++) {
                View view = new View(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        DensityUtil.dip2px(getContext(), 5), DensityUtil.dip2px(getContext(), 5));
                if (i != 0)
                    layoutParams.leftMargin = DensityUtil.dip2px(getContext(), 12);
                view.setLayoutParams(layoutParams);
                // 设置背景
                view.setBackgroundResource(R.drawable.btn_flip_pre);
                if (llAllPoint != null) {
                    llAllPoint.addView(view);
                }

                RingView ringView = new RingView(getContext());
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                        DensityUtil.dip2px(getContext(), 12), DensityUtil.dip2px(getContext(), 21));
                if (i != 0)
                    layoutParams1.leftMargin = DensityUtil.dip2px(getContext(), 5);
                ringView.setLayoutParams(layoutParams1);
                ringView.setBackgroundColor(Color.WHITE);
                if (llAllPointQiang != null && i != viewList.size() - 1) {
                    llAllPointQiang.addView(ringView);
                }

            }

        }

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The marker follows the pager continuously. Halfway from page 1 to page 2 with mWidth at
        // 34 px gives 34 × 1.5 = 51 px.
        int newPosition = (int) (mWidth * (position + positionOffset));
        point.setTranslationX(newPosition);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /***
     * ==========处理滑动冲突功能 start======
     */
    private boolean isClick = false;
    private boolean isMove = false;
    private int downX;
    private int downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ACTION_DOWN records the start point and resets isMove. Each ACTION_MOVE sets isMove to
        // false when the finger has moved more than 4 px horizontally from that start, and to true
        // otherwise. Other actions leave isMove as it was.
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:

                downX = (int) ev.getX();

                downY = (int) ev.getY();

                isMove = false;

                break;

            case MotionEvent.ACTION_MOVE:

                int moveX = (int) ev.getX();

                int moveY = (int) ev.getY();


                if (Math.abs(moveX - downX) > 4) {

                    isMove = false;

                } else {

                    isMove = true;

                }

                break;

        }

        // When isMove is false (a horizontal drag over 4 px, or right after a down event), the
        // parent is told not to intercept, so the swipe stays with the ViewPager. When it is true,
        // the parent may take the gesture.
        getParent().requestDisallowInterceptTouchEvent(isMove ? false : true);

        return super.dispatchTouchEvent(ev);

    }

    /***
     * ========处理滑动冲突功能 end ========
     */


    public class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Pages hold three items, so the count is the item count divided by three and rounded
            // up. For example, 7 items give 2 + 1 = 3 pages, the same number of page views split
            // builds for any non-empty list.
            int temp = mNewsList.size();
            if (temp % 3 == 0 ) {
                temp = temp / 3;
            } else {
                temp = temp / 3 + 1;
            }
            return temp;

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Pages are not created here but taken from the prebuilt viewList. The same view
            // object is returned each time a position is instantiated, and it is also what
            // isViewFromObject compares against.
            personBaikeListView = viewList.get(position);

            ViewParent vp = personBaikeListView.getParent();

            if (vp != null) {// 此处判断是否被加进去,如果有则把子view 先移除
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(personBaikeListView);
            }
            container.addView(personBaikeListView);

            return personBaikeListView;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

}
