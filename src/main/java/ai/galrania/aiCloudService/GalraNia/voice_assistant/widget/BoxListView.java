/*
 * Extends ListView with a folded and an expanded display state and a hidden pull-down header that
 * triggers a refresh callback. initView must run first: it fixes the height at 145dp through the
 * RelativeLayout parameters and calls initPullUpdata, which adds the header at position 0 and
 * registers the view as its own scroll listener. onScroll recomputes isRefreshable and
 * bDeleteScrollTop. onTouchEvent reads them to either feed events into the pull state machine in
 * dispatchListener or consume moves itself. Header changes go through changeHeaderViewByState, and
 * height changes between the folded and expanded states are requested by messages to the Handler
 * given in setHandler.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.widget;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter.BoxListAdapter;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.BoxListData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.BoxListStateUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.DensityUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

@SuppressLint("NewApi")
public class BoxListView extends ListView implements AbsListView.OnScrollListener {

    private View headerView;

    private TextView lvHeaderTipsTv;
    private ProgressBar lvHeaderProgressBar;
    private ImageView  lvHeaderArrowIv;
    private Context    mContext;

    // 顶部刷新的标志位
    private static final int RELEASE_To_REFRESH = 0;
    // 准备刷新
    private static final int PULL_To_REFRESH = 1;
    /**
     * REFRESHING is entered on a release past the threshold or from LoadBoxData, and after
     * initialization only onRefreshComplete leaves it; while it lasts, moves and releases do not
     * change the state.
     */
    private static final int REFRESHING = 2;
    private static final int DONE = 3;
    private static final int LOADING = 4;

    // 刷新头的高度
    private int headerContentHeight;

    /**
     * Y of the first down or move of a gesture. isRecored keeps it fixed until ACTION_UP clears
     * the flag, so every drag distance is measured from this point.
     */
    private int startY;
    private boolean isRecored;

    private int state;
    private boolean isBack;
    private LayoutInflater inflater;

    /**
     * The drag distance is divided by RATIO before it is compared with headerContentHeight: with a
     * 180 px header, a drag of 540 px or more reaches RELEASE_To_REFRESH.
     */
    private static final int RATIO = 3;
    private OnRefreshListener refreshListener;
    private boolean             isRefreshable;
    private BoxListAdapter adapter;

    /**
     * Static, so it is shared by all instances; it is the expanded list height used as one end of
     * the height animation.
     */
    private static int          mScreenHeight ;

    public BoxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One-shot flag: while it is true, the next switch to STATE_EXPAND_NORMAL sends the expand
     * animation message and clears the flag; otherwise expanding only scrolls to the top.
     */
    public boolean canExpend = false;


    /**
     * Receives CLIENT_ACTION_BOX_LIST_ANIM messages whose arg1 is the start height and arg2 the
     * end height in pixels. setBoxListState sends to it without a null check, so setHandler must
     * be called first.
     */
    private Handler mHandler;
    private RelativeLayout.LayoutParams mParams;

    public void setHandler (Handler h){
        this.mHandler = h;
    }
    private BoxListData mlistData;
    // 初始化数据
    public void initView(Context context , BoxListData listData) {
        mContext = context;
        mlistData = listData;
        mParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
        mParams.height = (int) DensityUtil.dip2px(mContext, 145);
        setLayoutParams(mParams);
        initPullUpdata();
    }

    // 初始化数据
    public void setScreenWidthAndHeight(int width ,int height){
        mScreenHeight = height;
    }

    /**
     * Records the state, forwards it to the adapter (so setAdapter must come first) and picks a
     * scroll position. Folding animates from the screen height down to 145dp and disables pulling.
     * It then selects position 1 for selected index 0, or the index plus 2 otherwise; for example,
     * index 3 selects position 5. Expanding scrolls to position 0, where the header sits, and any
     * other state selects position 2.
     */
    public void setBoxListState (int nState){
        currentState = nState;
        adapter.setBoxListState(nState);
        if (currentState == BoxListStateUtil.STATE_FOLD_NORMAL) {
            int scrollStart = mScreenHeight;
            int scrollEnd = (int) DensityUtil.dip2px(mContext, 145);
            Message msg = new Message();
            msg.arg1 = scrollStart;
            msg.arg2 = scrollEnd;
            // 列表高度动画消息
            msg.what = MessageConst.CLIENT_ACTION_BOX_LIST_ANIM;
            mHandler.sendMessage(msg);
            isRefreshable = false;
            Log.v("boxlist","mlistData.mSelectedIndex="+mlistData.mSelectedIndex);
            if (mlistData.mSelectedIndex == 0) {
                setSelection(1);
            }else {
                int index = mlistData.mSelectedIndex + 2;
                Log.v("boxlist_log","setSelection  index = "+index );
                setSelection(mlistData.mSelectedIndex + 2);
            }

        } else if (currentState == BoxListStateUtil.STATE_EXPAND_NORMAL) {
            if (canExpend) {
                canExpend = false;
                int scrollStart = (int) DensityUtil.dip2px(mContext, 145);
                int scrollEnd = mScreenHeight;
                Message msg = new Message();
                msg.arg1 = scrollStart;
                msg.arg2 = scrollEnd;
                msg.what = MessageConst.CLIENT_ACTION_BOX_LIST_ANIM;
                mHandler.sendMessage(msg);
            }
            setSelection(0);
        } else {
            setSelection(2);
        }

        // postInvalidate schedules a redraw and may be called from any thread.
        postInvalidate();
    }

    public int getBoxListState () {
        return currentState;
    }

    private int currentState = BoxListStateUtil.STATE_FOLD_NORMAL;
    /**
     * Set by onScroll only when position 1 is the first visible row in STATE_EXPAND_DELETED; touch
     * handling then consumes moves that go above startY.
     */
    private boolean bDeleteScrollTop = false;

    private void initPullUpdata() {
        inflater = LayoutInflater.from(mContext);
        headerView = inflater.inflate(R.layout.layout_voice_box_head, null);

        lvHeaderTipsTv = (TextView) headerView
                .findViewById(R.id.pulldown_header_text);
        lvHeaderArrowIv = (ImageView) headerView
                .findViewById(R.id.pulldown_header_arrow);
        lvHeaderProgressBar = (ProgressBar) headerView
                .findViewById(R.id.pulldown_header_loading);

        headerContentHeight = (int) DensityUtil.dip2px(mContext, 60);

        // The 60dp height doubles as the hiding offset: a negative top padding of that size pushes
        // the header out of view, and changeHeaderViewByState restores zero padding to show it.
        headerView.setPadding(0, -1 * headerContentHeight, 0, 0);
        headerView.setVisibility(View.INVISIBLE);
        headerView.invalidate();

        // Added as non-selectable with no data, the header takes list position 0, ahead of the
        // adapter rows.
        addHeaderView(headerView, null, false);
        setOnScrollListener(this);

        state = DONE;
        isRefreshable = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Pulling is allowed only while the header is the first visible row in the expanded state.
        // This overwrites the value set by setonRefreshListener on every scroll callback.
        if (firstVisibleItem == 0 && currentState == BoxListStateUtil.STATE_EXPAND_NORMAL) {
            isRefreshable = true;
        } else {
            isRefreshable = false;
        }
        if (firstVisibleItem == 1 && currentState == BoxListStateUtil.STATE_EXPAND_DELETED) {
            bDeleteScrollTop = true;
        } else {
            bDeleteScrollTop = false;
        }

    }

    private int dispatchDownY;
    private int dispatchMoveY;
    private int dispatchUpY;
    /**
     * When pulling is allowed, events go through dispatchListener and still reach ListView unless
     * it returns true. Otherwise the folded state consumes every move and any release more than 10
     * px from startY, so only near-stationary taps reach ListView as clicks. Returning true skips
     * super.onTouchEvent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean flag = true;
        if (isRefreshable) {
            if (dispatchListener(ev)) {
                return flag;
            }
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!isRecored) {
                        isRecored = true;
                        startY = (int) ev.getY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isRecored = false;
                    if (currentState == BoxListStateUtil.STATE_FOLD_NORMAL) {
                        if (Math.abs(ev.getY() - startY) >10f) {
                            return flag;
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (currentState == BoxListStateUtil.STATE_FOLD_NORMAL) {
                        return flag;
                    }
                    // In the deleted state at the top, moves above the starting Y are consumed so
                    // that ListView does not scroll with them.
                    if (bDeleteScrollTop && (int) ev.getY() < startY) {
                        return flag;
                    }
                    break;
            }
        }
        flag = super.onTouchEvent(ev);
        return flag;
    }

    // 返回 true 表示事件已被消费，不再交给 ListView 处理
    private boolean dispatchListener(MotionEvent ev) {
        int tempY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!isRecored) {
                    isRecored = true;
                    startY = (int) ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // On release, a partial pull (PULL_To_REFRESH) snaps the header back to hidden,
                // while a pull past the threshold starts the refresh and calls the listener.
                // During REFRESHING or LOADING the release changes nothing.
                if (state != REFRESHING && state != LOADING) {
                    if (state == PULL_To_REFRESH) {
                        state = DONE;
                        changeHeaderViewByState();
                    }
                    if (state == RELEASE_To_REFRESH) {
                        state = REFRESHING;
                        changeHeaderViewByState();
                        onLvRefresh();
                    }
                }
                isRecored = false;
                isBack = false;
                break;
            case MotionEvent.ACTION_MOVE:
                tempY = (int) ev.getY();
                if (bDeleteScrollTop && tempY < startY) {
                    return true;
                }
                if (!isRecored) {
                    isRecored = true;
                    startY = tempY;
                }
                // The state checks below run in sequence within one move, so a change made by one
                // block is checked again by the next. For example, RELEASE_To_REFRESH dropping
                // below the threshold while still over 50 px becomes PULL_To_REFRESH and is then
                // tested as a pull. With a 180 px header, a drag over 50 px leaves DONE, 540 px or
                // more reaches RELEASE_To_REFRESH, and moving back to or above startY returns to
                // DONE.
                if (state != REFRESHING && isRecored && state != LOADING) {
                    if (state == RELEASE_To_REFRESH) {
                        // setSelection(0) keeps the header pinned at the top while it is being
                        // dragged.
                        setSelection(0);
                        if (((tempY - startY) / RATIO < headerContentHeight)
                                && (tempY - startY) >  50) {
                            state = PULL_To_REFRESH;
                            changeHeaderViewByState();
                        } else if (tempY - startY <= 0) {
                            state = DONE;
                            changeHeaderViewByState();
                        }
                    }
                    if (state == PULL_To_REFRESH) {
                        setSelection(0);
                        if ((tempY - startY) / RATIO >= headerContentHeight) {
                            state = RELEASE_To_REFRESH;
                            isBack = true;
                            changeHeaderViewByState();
                        } else if (tempY - startY <= 0) {
                            state = DONE;
                            changeHeaderViewByState();
                        }
                    }
                    if (state == DONE) {
                        if (tempY - startY > 50) {
                            state = PULL_To_REFRESH;
                            changeHeaderViewByState();
                        }
                    }
                    // Both pulling states reveal the header by removing the negative top padding.
                    if (state == PULL_To_REFRESH) {
                        headerView.setPadding(0, 0, 0, 0);
                        headerView.setVisibility(View.VISIBLE);
                    }
                    if (state == RELEASE_To_REFRESH) {
                        headerView.setPadding(0, 0, 0, 0);
                        headerView.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
        // Returning false lets the same event also reach ListView.
        return false;
    }

    /**
     * The two pulling states show the arrow and hint, REFRESHING reveals the header and starts the
     * spinner animation, and DONE hides the header again and stops the animation.
     */
    private void changeHeaderViewByState() {
        switch (state) {
        case RELEASE_To_REFRESH:
            lvHeaderArrowIv.setVisibility(View.VISIBLE);
            lvHeaderProgressBar.setVisibility(View.GONE);
            lvHeaderTipsTv.setVisibility(View.VISIBLE);

            lvHeaderTipsTv.setText(mContext.getText(R.string.pull_search));
            break;
        case PULL_To_REFRESH:
            lvHeaderProgressBar.setVisibility(View.GONE);
            lvHeaderTipsTv.setVisibility(View.VISIBLE);
            lvHeaderArrowIv.setVisibility(View.VISIBLE);

            // isBack is cleared here after a move back from RELEASE_To_REFRESH; both branches set
            // the same hint text.
            if (isBack) {
                isBack = false;
                lvHeaderTipsTv.setText(mContext.getText(R.string.pull_search));

            } else {
                lvHeaderTipsTv.setText(mContext.getText(R.string.pull_search));

            }
            break;

        case REFRESHING:
            headerView.setPadding(0, 0, 0, 0);
            headerView.setVisibility(View.VISIBLE);
            lvHeaderProgressBar.setVisibility(View.VISIBLE);

            lvHeaderProgressBar.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.pull_circle_anim));
            lvHeaderArrowIv.setVisibility(View.GONE);
            lvHeaderTipsTv.setText(R.string.pull_searching);
            break;
        case DONE:
            headerView.setPadding(0, -1 * headerContentHeight, 0, 0);
            headerView.setVisibility(View.INVISIBLE);
            lvHeaderProgressBar.setVisibility(View.GONE);
            lvHeaderProgressBar.clearAnimation();
            lvHeaderTipsTv.setText(mContext.getText(R.string.pull_search));
            break;
        }
    }

    /**
     * Measures a child with a width spec taken from its layout width, and an exact height when the
     * layout height is positive or an unspecified height otherwise. Without layout parameters it
     * assumes match-parent width and wrap-content height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int lpHeight = params.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Called by the owner once the refresh work finishes; it returns the header to its hidden DONE
     * look.
     */
    public void onRefreshComplete() {
        state = DONE;
        changeHeaderViewByState();
    }

    private void onLvRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Enables pulling at once, but the next onScroll recomputes isRefreshable from the scroll
     * position and display state.
     */
    public void setonRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        isRefreshable = true;
    }

    public interface OnRefreshListener {
        public void onRefresh();
    }

    /**
     * Stores the adapter so that setBoxListState and setItemPro can forward calls to it.
     */
    public void setAdapter(BoxListAdapter adapter) {
        super.setAdapter(adapter);
        if (!(adapter instanceof BoxListAdapter)) {
            throw new ClassCastException(adapter.toString() + " must implement AnimatedExpandableListAdapter");
        }
        this.adapter = adapter;
    }
    /**
     * Starts a refresh without a drag: pulling is disabled, the spinner header is shown and the
     * listener is called. onRefreshComplete must follow to hide the header.
     */
    public void LoadBoxData() {
        isRefreshable = false;
        state = REFRESHING;
        changeHeaderViewByState();
        onLvRefresh();
    }
    /**
     * Uses the same mapping as folding: selected index 0 selects position 1, and any other index i
     * selects i + 2.
     */
    public void setListSelectIndex() {
        if (mlistData.mSelectedIndex == 0) {
            setSelection(1);
        }else {
            setSelection(mlistData.mSelectedIndex + 2);
        }
    }

    public void setItemPro (float cVal ,boolean isUp) {
        adapter.setItemPro(cVal,isUp);
    }
}
