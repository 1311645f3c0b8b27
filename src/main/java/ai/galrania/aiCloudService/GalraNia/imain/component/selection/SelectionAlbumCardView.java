/*
 * Shows an album card as swipeable pages with a dot indicator and a list index that shows or hides
 * with the card's expand state. initView inflates and binds the layout, registers the expand
 * listener and creates an inner handler. setHolderData takes the album list from the entity, gets
 * the page views from SelectionAlbumListView, installs an adapter that reports one page per three
 * albums, and rebuilds the dots. onPageScrolled slides the point along them. The inner handler
 * turns each message's arg1 into a phrase sent through the handler from setHandler, so setHandler
 * must come before any message.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component.selection;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.DensityUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.bean.SelectionAlbum;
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

/**
 * 美图精选专辑图卡
 *
 */
public class SelectionAlbumCardView extends NewBaseView implements ViewPager.OnPageChangeListener {

    private static final String TAG = "SelectionAlbumCardView";

    @InjectView(R.id.viewpager_selection_list)
    ViewPager viewpagerSelectionList;  //专辑数据分页滑动展示

    @InjectView(R.id.ll_all_point)
    LinearLayout llAllPoint;  //总共有多少个点

    @InjectView(R.id.point)
    View point;  //一个点的背景圆

    /**
     * Index row whose visibility follows the card's expand state through changeDrawer.
     */
    @InjectView(R.id.ll_selection_list_index)
    LinearLayout llSelectionListIndex;

    /**
     * Albums from the last bound entity; getCount divides their number into pages of three.
     */
    private List<SelectionAlbum> mAlbumList;

    @InjectView(R.id.ll_baike_all_point2)
    LinearLayout llAllPointQiang;  //总共有多少个点，这一视图是给点穿上一件衣裳，好看的衣裳

    /**
     * Page views built in setHolderData; the adapter returns them by position, and the dot loop
     * makes one dot per entry.
     */
    private List<SelectionAlbumListView> viewList;

    /**
     * The page view last handed out by instantiateItem, read only there.
     */
    private SelectionAlbumListView selectionAlbumListView;

    private ViewPagerAdapter mAlbumListAdapter;

    private Context mContext;

    /**
     * Pixel distance between the first two dots' left edges, measured after layout; it stays 0
     * with fewer than two dots, so the point stays put.
     */
    private int mWidth;

    /**
     * Inner handler given to the page views; its messages become spoken text.
     */
    private Handler handler;

    /**
     * Outer handler from setHandler, which receives the spoken-text message.
     */
    private Handler mHandler;

    /**
     * Touch-down position, used by dispatchTouchEvent to tell horizontal from vertical movement.
     */
    private int downX;
    private int downY;

    /**
     * True while the gesture is not mainly horizontal, which lets the parent intercept it.
     */
    private boolean isMove = false;

    public SelectionAlbumCardView(Context context) {
        this(context, null);
    }

    public SelectionAlbumCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectionAlbumCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_selection_album_card, null);
        setContentView(view);
        // Fills the @InjectView fields; this must follow setContentView so the ids resolve inside
        // this view.
        ButterKnife.inject(this);
        mContext = context;
        setExpendedProterty(false, false);
        // Each expand change reported by the base class shows or hides the list index.
        setOnExpendListener(new OnExpendListener() {
            @Override
            public void onExpend(boolean bExpend) {
                changeDrawer(bExpend);
            }
        });
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // arg1 carries a position; for example, 3 yields string_di + "3" + string_tiao.
                int position = msg.arg1;
                LogUtil.d(TAG, "我点击了listview条目===========" + position);
                String temp1 =  mContext.getResources().getString(R.string.string_di);
                String temp2 =  mContext.getResources().getString(R.string.string_tiao);
                String result = temp1 + position + temp2;
                // mHandler is assigned only in setHandler, so this needs setHandler to have run.
                mHandler.sendMessage(mHandler.obtainMessage(MessageConst.CLIENT_ACTION_SET_SPEAK_TEXT, result));
                // The same phrase also goes to the application's service call, with code 11003,
                // zero numeric arguments and no object.
                VIAApplication.getInstance().sendMessageFromActivtyToService(11003, 0, 0, null, result);
            }
        };
    }

    @Override
    public void setHandler(Handler handler) {
        // Keeps the base-class handling and stores a copy for the inner handler.
        super.setHandler(handler);
        mHandler = handler;
    }

    @Override
    public void setHolderData(RecyclerViewEntity entity) {
        // Unchecked cast: itemData must be a List of SelectionAlbum.
        mAlbumList = (List<SelectionAlbum>) entity.itemData;
        viewList = SelectionAlbumListView.getView(getContext(), mAlbumList, handler);
        mAlbumListAdapter = new ViewPagerAdapter();
        viewpagerSelectionList.setAdapter(mAlbumListAdapter);
        viewpagerSelectionList.setOnPageChangeListener(this);
        // Posted before the dots are added, but it runs after this method and 20 ms of layout, so
        // it measures the finished dots.
        point.postDelayed(new Runnable() {//para2延迟时间
            public void run() {
                //表示确保该方法走到此处，view一定加载完成(其他方式如getViewTreeObserve()也是可以的,要显示判断左右两点不同的)
                if (llAllPoint.getChildAt(1) != null) {
                    // A 5dp dot plus a 12dp margin puts adjacent left edges about 17dp apart, and
                    // that is the point's travel per page.
                    mWidth = llAllPoint.getChildAt(1).getLeft() - llAllPoint.getChildAt(0).getLeft();
                }
            }
        }, 20);

        if (viewList != null) {
            // Clearing both rows keeps a second bind from adding duplicate dots.
            llAllPoint.removeAllViews();
            llAllPointQiang.removeAllViews();
            for (int i = 0; i < viewList.size(); i++) {
                //添加点
                View view = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 5), DensityUtil.dip2px(getContext(), 5));
                if(i != 0) {
                    params.leftMargin = DensityUtil.dip2px(getContext(), 12);
                }
                view.setLayoutParams(params);
                view.setBackgroundResource(R.drawable.btn_flip_pre);
                if (llAllPoint != null)
                    llAllPoint.addView(view);


                //添加点施色
                RingView ringView = new RingView(getContext());
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 12), DensityUtil.dip2px(getContext(), 21));
                if(i != 0)
                    params1.leftMargin = DensityUtil.dip2px(getContext(), 5);
                ringView.setLayoutParams(params1);
                ringView.setBackgroundColor(Color.WHITE);
                // The ring for the last index is skipped: n page views give n dots and n-1 rings.
                if (llAllPointQiang != null && i != viewList.size() - 1)
                    llAllPointQiang.addView(ringView);
            }
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Example: with mWidth 34, position 0 and positionOffset 0.25, the point moves 8 px (8.5
        // truncated).
        int newPosition = (int)(mWidth * (position + positionOffset));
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
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                isMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int currentX = (int) ev.getX();
                int currentY = (int) ev.getY();
                // Horizontal travel greater than vertical sets isMove to false; for example, dx 10
                // and dy 3 keep the swipe in the pager, while equal travel, including none, lets
                // the parent intercept.
                if (Math.abs(currentX-downX) > Math.abs(currentY-downY)){
                    isMove = false;
                }else{
                    isMove = true;
                }
                break;
        }
        // When isMove is false, the parent is told not to intercept, so mostly horizontal drags
        // reach the pager.
        getParent().requestDisallowInterceptTouchEvent(!isMove);
        return super.dispatchTouchEvent(ev);
    }

    public class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Rounds up to pages of three: 8 albums give 3 pages, 9 give 3, and 0 give 0.
            int temp = mAlbumList.size();
            int count;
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
            // viewList must have at least getCount entries, or get throws.
            selectionAlbumListView = viewList.get(position);
            ViewParent vp = selectionAlbumListView.getParent();
            // A page view still attached to an earlier parent is removed first, since a view can
            // have only one parent.
            if (vp != null){
                ViewGroup parent = (ViewGroup)vp;
                parent.removeView(selectionAlbumListView);
            }
            container.addView(selectionAlbumListView);
            return selectionAlbumListView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; viewList keeps it for reuse.
            container.removeView((View) object);
        }
    }

    /**
     * 显示或隐藏列表索引
     */
    private void changeDrawer(boolean isShow) {
        // GONE, rather than INVISIBLE, so the hidden index takes no layout space.
        if (isShow) {
            llSelectionListIndex.setVisibility(VISIBLE);
        } else {
            llSelectionListIndex.setVisibility(GONE);
        }
    }
}
