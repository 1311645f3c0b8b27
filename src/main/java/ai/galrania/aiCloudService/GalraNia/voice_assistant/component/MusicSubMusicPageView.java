/*
 * A two-tab music page: a box list and a personal list, each with a clickable title, shown as
 * pages of one pager. Callers must call setHandler, then InitView; the handler is captured by the
 * tab listeners and both child lists at that point. After InitView, setTabChange moves the pager
 * and recolours the titles, and the data, state and refresh calls are routed to the box list on
 * page 0 and to the personal list on any other page.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter.MyPagerAdapter;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.OnTabItemClickListener;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.MyViewPager;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

public class MusicSubMusicPageView extends RelativeLayout {

    @InjectView(R.id.music_subHead)
    TextView mBoxTitle;//音乐盒 tab标题
    @InjectView(R.id.person_sunHead)
    TextView mPersonTitle;//个人音乐 tab标题
    @InjectView(R.id.musicSubViewPager)
    MyViewPager mViewPager;//音乐分页

    private List<View> mListView;//分页列表
    private MusicBoxListView mTabBoxList;//音乐盒列表
    private MusicPersonListView mTabPersonList;//个人音乐列表

    /**
     * Set to true only at the end of InitView, so callers can tell whether the child lists and
     * pager exist yet.
     */
    public boolean isLoodFinish = false;//是否加载完成
    private boolean mIsMusicApp = true;//是否音乐APP
    /**
     * Read only inside InitView; a handler set afterwards does not reach the listeners or child
     * lists created there.
     */
    private Handler mHandler;//父Handler
    private Context mContext;//上下文

    public MusicSubMusicPageView(Context context) {
        this(context, null);
    }

    public MusicSubMusicPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicSubMusicPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * 初始化界面
     */
    public void InitView(boolean bMusicApp) {
        mIsMusicApp = bMusicApp;

        // The layout is inflated with no parent, so the fields below are bound against this
        // detached view and it is then added to fill this layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_musicpage_main, null);
        //注解生成
        ButterKnife.inject(this, view);

        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        //设置点击事件
        mBoxTitle.setOnClickListener(new OnTabItemClickListener(0, 0, mHandler));
        mPersonTitle.setOnClickListener(new OnTabItemClickListener(0, 1, mHandler));

        //设置分页
        mListView = new ArrayList<>();

        //分页内容
        mTabBoxList = new MusicBoxListView(mContext);
        mTabPersonList = new MusicPersonListView(mContext);

        //设置父Handler
        mTabBoxList.setHandler(mHandler);
        // Each child list gets the handler before its own InitView, the same order this view
        // expects from its callers.
        mTabBoxList.InitView(mIsMusicApp);
        mTabPersonList.setHandler(mHandler);
        mTabPersonList.InitView(mIsMusicApp);

        // Insertion order sets the page numbers: box list is page 0 and personal list is page 1,
        // matching the tab indices used here and in setTabChange.
        mListView.add(mTabBoxList);
        mListView.add(mTabPersonList);

        mViewPager.setAdapter(new MyPagerAdapter(mContext, mListView));

        // The initial colours are the same as setTabChange(0) applies: the box title is
        // highlighted and the personal title is plain.
        mViewPager.setCurrentItem(0);
        //设置显示第一页
        mBoxTitle.setTextColor(mContext.getResources().getColor(R.color.text_green_white));
        mPersonTitle.setTextColor(mContext.getResources().getColor(R.color.text_black));

        isLoodFinish = true;
    }

    /**
     * 设置父Handler
     *
     * @param handler 父Handler
     */
    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * 切换TAB
     *
     * @param nPage 页号
     */
    public void setTabChange(int nPage) {
        // Only 0 highlights the box tab; any other value, such as 1 or -1, highlights the personal
        // tab. That value is still passed to the pager as it is.
        if (nPage == 0) {
            mBoxTitle.setTextColor(mContext.getResources().getColor(R.color.text_green_white));
            mPersonTitle.setTextColor(mContext.getResources().getColor(R.color.text_black));
        } else {
            mBoxTitle.setTextColor(mContext.getResources().getColor(R.color.text_black));
            mPersonTitle.setTextColor(mContext.getResources().getColor(R.color.text_green_white));
        }
        mViewPager.setCurrentItem(nPage);
    }

    /**
     * 设置音乐盒数据
     *
     * @param lstMusic 音乐盒数据
     */
    public void setBoxListData(List<MediaEntity> lstMusic) {
        // Uses the child list made by InitView; called before InitView, mTabBoxList is still null.
        mTabBoxList.setBoxListData(lstMusic);
    }

    /**
     * 设置个人音乐数据
     *
     * @param lstMusic 个人音乐数据
     */
    public void setPersonListData(List<MediaEntity> lstMusic) {
        mTabPersonList.setPersonListData(lstMusic);
    }

    /**
     * 修改音乐列表状态
     *
     * @param nState 列表状态对应索引
     */
    public void changeListState(int nState) {
        // The state goes only to the list on the page currently shown; the hidden list keeps its
        // old state.
        if (mViewPager.getCurrentItem() == 0) {
            mTabBoxList.changeListState(nState);
        } else {
            mTabPersonList.changeListState(nState);
        }
    }

    /**
     * 刷新当前页的列表
     */
    public void refalshBoxList() {
        if (mViewPager.getCurrentItem() == 0) {
            mTabBoxList.refalshBoxList();
        } else {
            mTabPersonList.refalshBoxList();
        }
    }

    /**
     * 获得当前页号
     *
     * @return 页号
     */
    public int getCurPage() {
        // Comes from the pager, not the title colours, so it tracks swipes as well as setTabChange
        // calls.
        return mViewPager.getCurrentItem();
    }
}
