/*
 * Shows a paged list of person entries as a card. setHolderData splits the entity's list into
 * pages of three through SelectionPersonBaikeListView, feeds them to a ViewPager through the inner
 * adapter, and builds one indicator dot per page plus ring separators. As pages scroll, the single
 * moving point is shifted by the measured spacing between dots. Item clicks reach the local
 * handler as a 1-based overall number, which is forwarded to the handler given by setHandler as
 * speech text and to the application's service. Touch dispatch keeps horizontal drags inside the
 * card and lets vertical ones go to the parent.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component.selection;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.DensityUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.bean.SelectionPersonBaike;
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
 * 选择器 百科列表控件
 */

public class SelectionPersonBaikeCardView extends NewBaseView implements ViewPager.OnPageChangeListener {
    private static final String TAG = "SelectionPersonBaikeCardView";
    @InjectView(R.id.viewpager_selection_list)
    ViewPager viewpagerSelectionList;

    @InjectView(R.id.ll_all_point)
    LinearLayout llAllPoint;
    @InjectView(R.id.point)
    View point;
    @InjectView(R.id.ll_selection_list_index)
    LinearLayout llSelectionListIndex;
    //接受百科列表的信息
    private List<SelectionPersonBaike> mPersonBaikeList;
    //初始化Viewpage的适配器
    private ViewPagerAdapter mPersonBaikeListAdapter;
    //初始化小白点之间的距离
    private int mWidth;
    /**
     * Page views returned by SelectionPersonBaikeListView.getView, indexed by pager position.
     */
    private List<SelectionPersonBaikeListView> viewList;
    private SelectionPersonBaikeListView personBaikeListView;
    //定义Handler,获得ListView中的item点击事件所发来的信息
    private Handler handler;
    private Handler mHandler;
    /**
     * Touch-down coordinates, compared against later move positions to decide the drag direction.
     */
    private int downX;
    private int downY;
    /**
     * True once the current drag is at least as vertical as it is horizontal; it decides whether
     * the parent may intercept.
     */
    private boolean isMove = false;

    @InjectView(R.id.ll_baike_all_point2)
    LinearLayout llAllPointQiang;

    public SelectionPersonBaikeCardView(Context context) {
        this(context, null);
    }

    public SelectionPersonBaikeCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectionPersonBaikeCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_selection_person_baike_card, null);
        setContentView(view);
        // Must follow setContentView, because the injected ids are looked up among this view's
        // children.
        ButterKnife.inject(this);
        setExpendedProterty(false, false);
        //对控件的事件进行监听
        setOnExpendListener(new OnExpendListener() {
            @Override
            public void onExpend(boolean bExpend) {
                changeDrawer(bExpend);
            }
        });

        //用于接收listView匹配的子View里面控件点击事件，根据position打印当前的提示信息
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // arg1 carries the 1-based overall item number computed by the list page. For
                // example, the second row on the third page arrives as 8.
                int position = msg.arg1;
                LogUtil.d(TAG, "我点击了listview条目===========" + position);
                String content = "第" + position + "条";
                // Relies on setHandler having already set mHandler. The same text is then sent
                // below to the service with code 11003 and zero arguments.
                mHandler.sendMessage(mHandler.obtainMessage(MessageConst.CLIENT_ACTION_SET_SPEAK_TEXT, content));
                //把被点击的条目序号发送给服务
                VIAApplication.getInstance().sendMessageFromActivtyToService(11003, 0, 0, null, content);

            }
        };
    }

    @Override
    public void setHandler(Handler handler) {
        super.setHandler(handler);
        mHandler = handler;
    }

    @Override
    public void setHolderData(RecyclerViewEntity entity) {
        //处理具体百科的信息
        mPersonBaikeList = (List<SelectionPersonBaike>) entity.itemData;
        //把百科列表分成若干页
        viewList = SelectionPersonBaikeListView.getView(getContext(), mPersonBaikeList, handler);
        //初始化百科列表的适配器
        mPersonBaikeListAdapter = new ViewPagerAdapter();
        //展示百科列表
        viewpagerSelectionList.setAdapter(mPersonBaikeListAdapter);
        //监听百科列表切换的时间，以控制小白点移动的距离
        viewpagerSelectionList.setOnPageChangeListener(this);

        // 从列表布局里面拿到所以小红点
        //由于布局获取控件的位置时机问题，会导致小红点的间距一开始获取为0，后来又正常的问题
        point.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 获取两个点间的距离
                if (llAllPoint .getChildAt(1) != null){
                    mWidth = llAllPoint.getChildAt(1).getLeft()
                            - llAllPoint.getChildAt(0).getLeft();
                }
            }
        }, 20);

        //初始化小白点,小白点个数与页面个数一样
        if (viewList != null){
            // Clearing both rows first lets setHolderData run again on a rebind without piling up
            // old dots and rings.
            llAllPoint.removeAllViews();
            llAllPointQiang.removeAllViews();
            for (int i = 0; i < viewList.size(); i++) {

                View view = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(),5),DensityUtil.dip2px(getContext(),5));
                // Only dots after the first get the 12dp gap, so the first dot sits at the row's
                // start.
                if (i != 0)
                    params.leftMargin = DensityUtil.dip2px(getContext(), 12);//设置点点点的左边距
                view.setLayoutParams(params);
                view.setBackgroundResource(R.drawable.btn_flip_pre);
                if (llAllPoint != null)
                    llAllPoint.addView(view);

                RingView ringView = new RingView(getContext());
                LinearLayout.LayoutParams ringViewParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(),12),DensityUtil.dip2px(getContext(),21));
                if (i != 0){
                    ringViewParams.leftMargin = DensityUtil.dip2px(getContext(), 5);//设置点点点的左边距
                }
                ringView.setLayoutParams(ringViewParams);
                ringView.setBackgroundColor(Color.WHITE);
                if (llAllPointQiang!= null){
                    // Skips the last index, so n pages yield n-1 rings; for example, 3 pages give
                    // 2 rings and a single page gives none.
                    if (i != viewList.size()-1){
                        llAllPointQiang.addView(ringView);
                    }
                }
            }
        }
    }

    /**
     * @param position             当前滑动页面的位置
     * @param positionOffset       移动的偏移量比例
     * @param positionOffsetPixels 屏幕移动的像素偏移量
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //两点之间滑动距离
        int leftMargin = (int) (mWidth * (position + positionOffset));
        // Position plus offset gives a continuous page coordinate. Halfway from page 1 to page 2
        // with a 50px spacing, the point moves 1.5 × 50 = 75px from the first dot.
        point.setTranslationX(leftMargin);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Runs before child views receive the event, so the parent's permission to intercept is
     * renewed on every event of the gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                isMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指移动时，对比按下时横纵坐标，从而决定要不要拦截事件
                // 横向滑动时不让父控件拦截，纵向滑动时允许父控件拦截
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();

                int absX = Math.abs(moveX - downX);
                int absY = Math.abs(moveY - downY);
                // Ties count as vertical. With dx 10 and dy 10, or with no movement at all, isMove
                // becomes true and the parent may intercept.
                if (absX > absY) {
                    isMove = false;
                } else {
                    isMove = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        // Sent on down and up as well. After a down, isMove is false, so the parent is told not to
        // intercept until a move proves the drag vertical.
        getParent().requestDisallowInterceptTouchEvent(!isMove);
        return super.dispatchTouchEvent(ev);
    }

    //控制索引栏是否显示，true是显示，false是隐藏
    private void changeDrawer(boolean isShow){
        if (isShow){
            //这里把索引栏显示出来
            llSelectionListIndex.setVisibility(VISIBLE);
        }else {
            llSelectionListIndex.setVisibility(GONE);
        }
    }


    /*定义内部类实现适配器*/
    public class ViewPagerAdapter extends PagerAdapter{
        // 每页3条，要显示多少个页面对象
        @Override
        public int getCount() {
            int temp;
            // Divides by three, rounding up: 7 entries give 2 + 1 = 3 pages, and 6 give 2.
            // mPersonBaikeList must already be set by setHolderData when the pager asks.
            if (mPersonBaikeList.size() % 3 == 0){
                temp = mPersonBaikeList.size() / 3;
            }else {
                temp = mPersonBaikeList.size() / 3 +1;
            }
            return temp;
        }

        // 判断当前的view对象是否与遍历过的object标记对象有关
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page views themselves serve as keys, which matches instantiateItem returning the
            // view.
            return view == object;
        }

        // 将参数view加至ViewPager中
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            personBaikeListView = viewList.get(position);
            // A page view may still be attached to an earlier container. Detaching it first avoids
            // the IllegalStateException that addView throws for a child that already has a parent.
            ViewParent vp = personBaikeListView.getParent();
            if(vp != null){
                ViewGroup parent =(ViewGroup)vp;
                parent.removeView(personBaikeListView);
            }
            container.addView(personBaikeListView);
            return personBaikeListView;
        }

        // 销毁
        @Override
        public void destroyItem(ViewGroup container, int position,Object object) {
            // Only detaches the page; it stays in viewList so it can be added again later.
            container.removeView((View) object);

        }
    }

}
