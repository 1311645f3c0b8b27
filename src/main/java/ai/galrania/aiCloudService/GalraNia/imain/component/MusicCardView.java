/*
 * A card view that shows a music playlist: the header shows the current track's title, album and
 * artist, a ViewPager pages through lists of tracks with indicator dots, and it has start/pause,
 * drawer and next buttons. setHolderData takes the track list from a RecyclerViewEntity, builds
 * the pages and dots, and restores whichever track is flagged as playing or paused. play, pause,
 * skipTo, next and stop send a matching action to MusicService through startService. They then
 * write the same state into the MediaEntity play/pause flags and call updateStatus to redraw the
 * pages. The track list and current index are static fields, so they are shared by all instances.
 * Any handler from setHandler must arrive before setHolderData so that the pages and the
 * sticky-header refresh messages can use it.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.DensityUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerListData;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerViewEntity;
import ai.galrania.aiCloudService.GalraNia.imain.service.MusicService;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.List;

public class MusicCardView extends NewBaseView implements ViewPager.OnPageChangeListener {

    private static final String TAG = "MusicCardView";

    @InjectView(R.id.iv_mic_pic)
    ImageView ivMicPic;
    @InjectView(R.id.tv_mic_name)
    TextView tvMicName;
    @InjectView(R.id.tv_mic_singer)
    TextView tvMicSinger;
    @InjectView(R.id.tv_mic_singer_special)
    TextView tvMicSingerSpecial;
    @InjectView(R.id.ll_mic_list_index)
    LinearLayout llMicListIndex;
    @InjectView(R.id.viewpager_music_list)
    ViewPager viewpagerMusicList;
    @InjectView(R.id.ll_music_all_point)
    LinearLayout llAllPoint;

    @InjectView(R.id.point)
    View point;

    /**
     * True means the next tap on the start button calls play, and false means it calls pause.
     */
    private boolean isPause = true;

    /**
     * Static and assigned only in setHolderData; every playback method indexes into it, so those
     * methods require setHolderData to have run with data first.
     */
    public static List<MediaEntity> mMusicPlayList;

    private ViewPagerAdapter mMusicListAdapter;

    @InjectView(R.id.img_bt_start)
    ImageButton bt_playOrPause;
    @InjectView(R.id.img_bt_previous)
    ImageButton imgBtPrevious;
    @InjectView(R.id.img_bt_next)
    ImageButton imgBtNext;
    @InjectView(R.id.rect1)
    ViaRippleView rect1;
    @InjectView(R.id.rect2)
    ViaRippleView rect2;
    @InjectView(R.id.rect3)
    ViaRippleView rect3;
    @InjectView(R.id.ll_music_all_point2)
    LinearLayout llAllPointQiang;
    @InjectView(R.id.ll_music_card_control)
    RelativeLayout llMusicCardControl;
    @InjectView(R.id.top1)
    RelativeLayout top1;
    @InjectView(R.id.tv_mic_lab)
    TextView tvMicLab;

    /**
     * Pages built by MusicListView.getView. The pager shows only the first getCount of them, but
     * one indicator dot is drawn for every entry.
     */
    private List<MusicListView> viewList;
    private Context context;
    /**
     * Remembers the last loop choice so the start button can resend it with the "loop" extra.
     */
    private boolean isLoop = false;
    /**
     * Pixel distance between the left edges of the first two indicator dots, used to slide point
     * as the pager scrolls.
     */
    private int mWidth;
    /**
     * Drawer state: true shows llMicListIndex with the expand icon, and false hides it with the
     * fold icon.
     */
    private boolean isShow;
    /**
     * Given to the pages; a page posts a message whose arg1 is the tapped track's index in
     * mMusicPlayList.
     */
    private Handler handler;


    public MusicCardView(Context context) {
        this(context, null);
    }


    public MusicCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        InitView(context);
    }


    /**
     * Inflation and setContentView must come before ButterKnife.inject, because inject looks the
     * views up inside the content that was just set.
     */
    private void InitView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_music_card, null);

        setContentView(view);

        ButterKnife.inject(this);
        isPause = true;
        // Setting isTop before skipTo makes the updateStatus call at the end of skipTo send one
        // sticky-header refresh to mHandler.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int position = msg.arg1;
                LogUtil.d(TAG, "我点击了listview条目===========" + position);

                if (mHandler != null) {
                    isTop = true;
                }
                skipTo(position);
            }
        };
    }


    /**
     * Holds the page most recently handed to the pager by instantiateItem.
     */
    private MusicListView musicListView;
    private Handler mHandler;
    /**
     * Set by user actions only when mHandler exists. updateStatus or onPageScrolled consume it by
     * sending one CLENT_ACTION_UPDATA_STICKHEAD_VIEW_AGAIN message and then clearing it.
     */
    private boolean isTop;


    @Override
    public void setHolderData(RecyclerViewEntity entity_view) {

        // With no entity, the card shows its label, top bar and open drawer but builds no pages,
        // so mMusicPlayList keeps whatever it held before.
        if (entity_view == null) {
            llMusicCardControl.setBackgroundResource(R.drawable.bg_card_drawe1);
            tvMicLab.setVisibility(VISIBLE);
            top1.setVisibility(VISIBLE);
            llMicListIndex.setVisibility(VISIBLE);
            imgBtPrevious.setImageResource(R.drawable.music_btn_expend);
            isShow = true;
        } else {
            mMusicPlayList = (List<MediaEntity>) entity_view.itemData;
            viewList = MusicListView.getView(getContext(), mMusicPlayList, handler);
            MusicListView.setHandler(mHandler);
            mMusicListAdapter = new ViewPagerAdapter();
            viewpagerMusicList.setAdapter(mMusicListAdapter);
            viewpagerMusicList.setOnPageChangeListener(this);
            for (int i = 0; i < mMusicPlayList.size(); i++) {
                // Runs once, for the first item. The header is collapsed if that item is pinned to
                // the top or the first entry in RecyclerListData.mListData has type 2. Otherwise
                // the header is shown, and the drawer's open state follows the first item's
                // isOpen.
                if (i == 0) {
                    int type = RecyclerListData.mListData.get(0).type;
                    if (mMusicPlayList.get(i).isTop() || type == 2) {
                        llMusicCardControl.setBackgroundResource(R.drawable.bg_card_drawe1);
                        tvMicLab.setVisibility(GONE);
                        top1.setVisibility(GONE);
                        llMicListIndex.setVisibility(GONE);
                        imgBtPrevious.setImageResource(R.drawable.music_btn_folder);
                        isShow = false;
                    } else {
                        llMusicCardControl.setBackgroundResource(R.drawable.bg_card_drawe1);
                        tvMicLab.setVisibility(VISIBLE);
                        top1.setVisibility(VISIBLE);
                        llMicListIndex.setVisibility(VISIBLE);
                        imgBtPrevious.setImageResource(R.drawable.music_btn_expend);
                        isShow = true;
                        LogUtil.d("pppp====isOpen", mMusicPlayList.get(0).isOpen() + "");
                        if (mMusicPlayList.get(0).isOpen()) {
                            llMicListIndex.setVisibility(VISIBLE);
                            imgBtPrevious.setImageResource(R.drawable.music_btn_expend);
                            isShow = true;
                        } else {
                            llMicListIndex.setVisibility(GONE);
                            imgBtPrevious.setImageResource(R.drawable.music_btn_folder);
                            isShow = false;
                        }
                    }
                }
                MediaEntity mediaEntity = mMusicPlayList.get(i);
                LogUtil.d(TAG, mediaEntity.toString());
                // Header text comes from the playing or paused item, so if several items are
                // flagged, the last one in the list wins. Title and album are cut at the first
                // "(", so "Song (Live)" becomes "Song " with the trailing space kept.
                if (mediaEntity.isPlay()) {
                    String title = mediaEntity.getTitle();
                    if (title.indexOf("(") == -1) {
                        tvMicName.setText(title);
                    } else {
                        tvMicName.setText(title.substring(0, title.indexOf("(")));
                    }
                    String album = mediaEntity.getAlbum();
                    if (album.indexOf("(") == -1) {
                        tvMicSingerSpecial.setText(album);
                    } else {
                        tvMicSingerSpecial.setText(album.substring(0, album.indexOf("(")));
                    }
                    tvMicSinger.setText(mediaEntity.getArtist());
                } else if (mediaEntity.isPause()) {
                    String title = mediaEntity.getTitle();
                    if (title.indexOf("(") == -1) {
                        tvMicName.setText(title);
                    } else {
                        tvMicName.setText(title.substring(0, title.indexOf("(")));
                    }
                    String album = mediaEntity.getAlbum();
                    if (album.indexOf("(") == -1) {
                        tvMicSingerSpecial.setText(album);
                    } else {
                        tvMicSingerSpecial.setText(album.substring(0, album.indexOf("(")));
                    }
                    tvMicSinger.setText(mediaEntity.getArtist());
                }
            }
            // Posted with a 20 ms delay so the dots added below have been laid out. Each dot is
            // 5dp wide plus a 12dp left margin, so mWidth becomes the pixel value of 17dp. With
            // fewer than two dots, mWidth is left unchanged.
            point.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(llAllPoint.getChildAt(1) != null){
                        mWidth =  llAllPoint.getChildAt(1).getLeft() - llAllPoint.getChildAt(0).getLeft();
                    }
                }
            }, 20);

            // Adds one 5dp dot per page to llAllPoint. It adds one white 12x21dp RingView per gap
            // between pages to llAllPointQiang, so three pages give three dots and two rings. Both
            // rows are cleared first so repeated calls do not pile up views.
            if (viewList != null) {
                llAllPoint.removeAllViews();
                llAllPointQiang.removeAllViews();
                for (int i = 0; i < viewList.size(); i++) {
                    View v = new View(getContext());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 5), DensityUtil.dip2px(getContext(), 5));
                    if (i != 0) {
                        lp.leftMargin = DensityUtil.dip2px(getContext(), 12);
                    }
                    v.setLayoutParams(lp);
                    v.setBackgroundResource(R.drawable.btn_flip_pre);
                    if (llAllPoint != null) {
                        llAllPoint.addView(v);
                    }
                    RingView v1 = new RingView(getContext());
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 12), DensityUtil.dip2px(getContext(), 21));
                    if (i != 0) {
                        lp2.leftMargin = DensityUtil.dip2px(getContext(), 5);
                    }
                    v1.setLayoutParams(lp2);
                    v1.setBackgroundColor(Color.WHITE);
                    if (llAllPointQiang != null && i != viewList.size() - 1) {
                        llAllPointQiang.addView(v1);
                    }
                }
            }


            // Restores playback to match the flags. A playing item calls skipTo(i), which sends
            // "playTo" to the service. A paused item becomes localPosition and calls pause(). If
            // no item is flagged, nothing is sent.
            for (int i = 0; i < mMusicPlayList.size(); i++) {
                MediaEntity mediaEntity = mMusicPlayList.get(i);
                if (mediaEntity.isPlay()) {
                    skipTo(i);
                } else if (mediaEntity.isPause()) {
                    localPosition = i;
                    pause();
                }
            }
        }
    }

    /**
     * Keeps the handler for passing to the pages and for the sticky-header refresh messages that
     * isTop triggers.
     */
    @Override
    public void setHandler(Handler handler) {
        super.setHandler(handler);
        mHandler = handler;
    }

    /**
     * Refreshes every page's list adapter, which MusicListView.getAdapter looks up by page index,
     * as well as the pager adapter. It then redraws the views and, if a user action set isTop,
     * sends one sticky-header refresh.
     */
    public void updateStatus() {
        if (viewList != null) {

            for (int i = 0; i < viewList.size(); i++) {
                LogUtil.d(TAG, "====" + viewList.size());
                MusicListView.MyAdapter myAdapter = MusicListView.getAdapter(i);
                myAdapter.notifyDataSetChanged();

                mMusicListAdapter.notifyDataSetChanged();
                viewList.get(i).invalidate();
                viewpagerMusicList.invalidate();
                point.invalidate();
                LogUtil.d(TAG, "刷新界面");
            }
            if (mHandler != null && isTop) {
                mHandler.sendEmptyMessage(MessageConst.CLENT_ACTION_UPDATA_STICKHEAD_VIEW_AGAIN);
                isTop = false;
            }
        }
    }

    /**
     * Uses the same "(" trimming as setHolderData. The parameter hides the static localPosition,
     * so the text shown is for the index passed in.
     */
    public void setTopText(int localPosition) {
        MediaEntity mediaEntity = mMusicPlayList.get(localPosition);


        String title = mediaEntity.getTitle();
        if (title.indexOf("(") == -1) {
            tvMicName.setText(title);
        } else {
            tvMicName.setText(title.substring(0, title.indexOf("(")));
        }

        String album = mediaEntity.getAlbum();
        if (album.indexOf("(") == -1) {
            tvMicSingerSpecial.setText(album);
        } else {
            tvMicSingerSpecial.setText(album.substring(0, album.indexOf("(")));
        }

        tvMicSinger.setText(mediaEntity.getArtist());

        LogUtil.d(TAG, "updatePicture");
    }

    /**
     * i is the leftmost visible page and v is the fraction scrolled toward the next page. With
     * mWidth 50px, i=1 and v=0.5, the point moves 75px. The posted recomputation lands 20 ms
     * later, so this frame uses the previous mWidth.
     */
    @TargetApi(11)
    @Override
    public void onPageScrolled(int i, float v, int i1) {

        point.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(llAllPoint.getChildAt(1) != null){
                    mWidth =  llAllPoint.getChildAt(1).getLeft() - llAllPoint.getChildAt(0).getLeft();
                }
            }
        }, 20);

        int newPosition=(int)(mWidth * (i + v));
        point.setTranslationX(newPosition);
        if (mHandler != null && mHandler != null && isTop) {
            mHandler.sendEmptyMessage(MessageConst.CLENT_ACTION_UPDATA_STICKHEAD_VIEW_AGAIN);
            LogUtil.d(TAG, "newPosition::===" + newPosition);
            isTop = false;
        }

    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Pages are reused from viewList and not created here. This means each MusicListView keeps its
     * own state across swipes.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        public ViewPagerAdapter() {
        }

        /**
         * Four tracks per page, up to three pages: 0 to 4 tracks give 1 page, 5 to 8 give 2, and 9
         * or more give 3, so 10 tracks show 3 pages. viewList needs at least that many entries.
         */
        @Override
        public int getCount() {
            if (mMusicPlayList.size() > 8) {
                return 3;
            } else {
                return mMusicPlayList.size() > 4 ? 2 : 1;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A reused page may still be attached to a parent. Android rejects addView for a child
            // that already has a parent, so the page is detached first.
            musicListView = viewList.get(position);
            ViewParent vp = musicListView.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(musicListView);
            }
            container.addView(musicListView);
            return musicListView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }


    /**
     * Index of the current track in mMusicPlayList. Because it is static, every card instance
     * reads and moves the same position.
     */
    public static int localPosition = 0;
    public static int pointPosition = 0;

    private int downX;
    private int downY;
    private int preX = 0;
    private boolean isMove = false;

    /**
     * Horizontal travel over 2px on a move clears isMove, which stops the parent from intercepting
     * so the pager keeps the swipe. Smaller travel sets isMove and lets the parent intercept. A
     * down event starts with the parent blocked, and other actions reuse the last value.
     */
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
                if (Math.abs(currentX - downX) > 2) {
                    isMove = false;
                } else {
                    isMove = true;
                    break;
                }
        }

        getParent().requestDisallowInterceptTouchEvent(!isMove);
        return super.dispatchTouchEvent(ev);
    }


    /**
     * When x has moved more than 2px since the last recorded event, this returns false so the
     * children, including the pager, keep the gesture. preX is updated only on down and on small
     * moves.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent even) {
        if (even.getAction() == MotionEvent.ACTION_DOWN) {
            preX = (int) even.getX();
        } else {
            if (Math.abs((int) even.getX() - preX) > 2) {
                return false;
            } else {
                preX = (int) even.getX();
            }
        }
        return super.onInterceptTouchEvent(even);
    }


    private void changeDrawer(boolean isOpen) {

        // Setting isTop here makes the updateStatus call below send a sticky-header refresh,
        // because the drawer's size change shifts the layout.
        if (mHandler != null) {
            isTop = true;
        }
        // Visibility follows the isShow field, which previous() has just flipped; the isOpen
        // argument is not read.
        if (isShow) {
            llMicListIndex.setVisibility(VISIBLE);
            imgBtPrevious.setImageResource(R.drawable.music_btn_expend);
            LogUtil.d(TAG, "抽屉打开了");
        } else {
            llMicListIndex.setVisibility(GONE);
            imgBtPrevious.setImageResource(R.drawable.music_btn_folder);
            LogUtil.d(TAG, "抽屉关闭了");
        }
        updateStatus();


    }

    /**
     * 播放调用方法
     */
    public void play(boolean isLoop) {
        // Clears every item's play flag before the current one is flagged again below. This keeps
        // at most one item marked as playing.
        updatePicture();

        this.isLoop = isLoop;

        Intent intent = new Intent(context, MusicService.class);
        intent.setAction("play");
        intent.putExtra("loop", isLoop);
        context.startService(intent);

        isPause = false;
        mMusicPlayList.get(localPosition).setIsPlay(true);
        mMusicPlayList.get(localPosition).setPause(false);

        bt_playOrPause.setBackgroundResource(R.drawable.btn_stop);
        updateStatus();

    }

    /**
     * Flags only position_int as playing, starts the service with "playTo" and that index, and
     * sets localPosition before updating the header. Pause flags on other items are not cleared.
     */
    public void skipTo(int position_int) {

        updatePicture(position_int);

        bt_playOrPause.setBackgroundResource(R.drawable.btn_stop);

        Intent intent = new Intent(context, MusicService.class);
        intent.setAction("playTo");
        intent.putExtra("position", position_int);
        context.startService(intent);

        isPause = false;
        localPosition = position_int;
        mMusicPlayList.get(localPosition).setIsPlay(true);
        mMusicPlayList.get(localPosition).setPause(false);
        setTopText(localPosition);
        updateStatus();

    }

    /**
     * Clears isPlay on every item except the given index, and leaves every pause flag unchanged.
     */
    private void updatePicture(int position_int) {
        for (int i = 0; i < mMusicPlayList.size(); i++) {
            if (i != position_int) {
                mMusicPlayList.get(i).setIsPlay(false);
                LogUtil.d(TAG, "updatePicture");
            }
        }
    }

    /**
     * 暂停调用方法
     */
    public void pause() {

        // Does nothing before setHolderData has built the list and at least one page, so no
        // "pause" is sent to the service.
        if (mMusicPlayList == null || viewList == null || viewList.size() <= 0) {
            return;
        }

        Intent intent = new Intent(context, MusicService.class);
        intent.setAction("pause");
        context.startService(intent);
        isPause = true;
        mMusicPlayList.get(localPosition).setIsPlay(false);
        mMusicPlayList.get(localPosition).setPause(true);
        bt_playOrPause.setBackgroundResource(R.drawable.btn_start);

        updatePicture();
        updateStatus();


    }

    /**
     * Sends "stop" and clears every play flag. isPause is not changed, so the start button's next
     * tap follows its earlier state.
     */
    public void stop() {
        Intent intent = new Intent(context, MusicService.class);
        intent.setAction("stop");
        context.startService(intent);

        updatePicture();
        bt_playOrPause.setBackgroundResource(R.drawable.btn_start);
        updateStatus();
    }

    @OnClick({R.id.img_bt_start, R.id.img_bt_previous, R.id.img_bt_next})
    public void onClick(View view) {
        // Any button tap marks isTop, so that the updateStatus call reached through play, pause or
        // changeDrawer sends a sticky-header refresh.
        if (mHandler != null) {
            isTop = true;
        }
        switch (view.getId()) {

            case R.id.img_bt_start:
                LogUtil.d(TAG, "暂停/开始");
                if (isPause) {
                    play(isLoop);
                } else {
                    pause();
                }
                break;
            // The button with id img_bt_previous toggles the track drawer through previous(); it
            // does not change track.
            case R.id.img_bt_previous:
                previous();
                break;
            case R.id.img_bt_next:
                next();
                break;
            default:
                break;
        }
    }

    /**
     * Flips isShow and applies it with changeDrawer. No track or service action is involved.
     */
    public void previous() {
        if (isShow) {
            isShow = false;
        } else {
            isShow = true;

        }
        changeDrawer(isShow);
    }

    /**
     * Clears isPlay on every item; pause flags are kept.
     */
    private void updatePicture() {
        for (int i = 0; i < mMusicPlayList.size(); i++) {
            mMusicPlayList.get(i).setIsPlay(false);
        }
    }

    public void next() {
        // Advances only when a later track exists. With 5 tracks and localPosition 4, no intent is
        // sent, and the else branch leaves the flags as they were.
        if (localPosition < mMusicPlayList.size() - 1) {
            updatePicture();
            mMusicPlayList.get(localPosition).setIsPlay(false);
            mMusicPlayList.get(localPosition).setPause(false);


            // The index is moved before the "next" intent, which carries no position, and before
            // setTopText, so the header shows the new track.
            localPosition++;
            Intent intent = new Intent(context, MusicService.class);
            intent.setAction("next");
            context.startService(intent);
            bt_playOrPause.setBackgroundResource(R.drawable.btn_stop);

            setTopText(localPosition);
            mMusicPlayList.get(localPosition).setIsPlay(true);
            mMusicPlayList.get(localPosition).setPause(false);

            updateStatus();
        } else {
            if (mMusicPlayList.get(localPosition).isPlay()) {
                mMusicPlayList.get(localPosition).setIsPlay(true);
            } else if (mMusicPlayList.get(localPosition).isPause()) {
                mMusicPlayList.get(localPosition).setPause(true);
            }
        }
    }

}
