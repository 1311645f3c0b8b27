/*
 * A bottom bar that shows the current track held in MusicData's static fields: name, singer, cover
 * bitmap, play flag and the isPlayNext direction. On a track change it slides a two-item strip so
 * the old track leaves and the new one enters. It grows to full screen or shrinks back by
 * animating its own height together with a circular cover image. The constructor inflates the
 * layout, binds the views and runs initControl, which wires the listeners and fills in the current
 * track. A horizontal swipe sends LAST or NEXT to BoxMediaControl, and a tap posts a message to
 * the handler, so setHandler must be called before a tap or before an expand animation ends.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.upnpSearchUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.animationEffect.ViewTanslateAnimation;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.BoxListData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.MusicData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.BoxMediaControl;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.DensityUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.ScreenUtils;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.CircleImageView;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class MyMediaPlayerView extends RelativeLayout {
    public static final int MEDIA_VIEW_LIST_MUSIC = 101;

    public static final int MEDIA_VIEW_LIST_FM = 102;

    private Context mContext;

    /**
     * Set to true only at the end of the constructor, once the layout is inflated, bound and
     * added.
     */
    public boolean isLoodFinish = false;

    /**
     * touchPreX/touchPreY hold the raw screen position at ACTION_DOWN, and touchX/touchY hold it
     * at ACTION_UP. Only the X difference decides the gesture.
     */
    private int touchX, touchY, touchPreX, touchPreY;
    /**
     * Null until setHandler is called, and both the tap branch and the end of an expand animation
     * send through it.
     */
    private Handler mHandler;

    public MyMediaPlayerView(Context context) {
        this(context, null);
    }

    public MyMediaPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated with no parent, so its root's layout_ attributes are not applied, and
     * addView gives it default params. Binding must come before initControl, because initControl
     * dereferences the bound fields.
     */
    public MyMediaPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Log.v("jdoe", "MyMediaPlayerView  MyMediaPlayerView");
        mContext = context;
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.music_bottom_small, null);
        ButterKnife.inject(this, view);
        initControl();
        addView(view);
        isLoodFinish = true;
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * The argument picks the direction. When true, the height grows from 56dp to the screen height
     * while the cover moves from the bar's corner to a centred spot. When false, the same values
     * run in reverse. Everything is interpolated linearly over 500 ms from one animated value.
     */
    public void createBottomAnimation(boolean isExpend) {
        int widthScreen = ScreenUtils.getScreenWidth(mContext);
        int heightScreen = ScreenUtils.getScreenHeight(mContext);

        if (MusicData.curPic != null) {
            mBottomMoveImage.setImageBitmap(MusicData.curPic);
        } else {
            mBottomMoveImage.setImageResource(R.drawable.pic_nomusiccover);
        }

        // The bar's own contents are hidden while the moving cover stands in for them, and the
        // collapse branch restores them when it finishes.
        mBottomMoveImage.setVisibility(View.VISIBLE);
        mBottomView.setVisibility(INVISIBLE);

        final int startHeight;
        final int endHeight;
        final int imgStartMarinTop;
        final int imgEndMarginTop;
        final int imgStartMarinLeft;
        final int imgEndMarginLeft;
        final float imgStartScall;
        final float imgEndScall;

        if (isExpend) {
            startHeight = (int) DensityUtil.dip2px(mContext, 56);
            endHeight = heightScreen;
            imgStartMarinTop = (int) (heightScreen - DensityUtil.dip2px(mContext, 121.333336f));
            imgEndMarginTop = (int) DensityUtil.dip2px(mContext, 337);
            imgStartMarinLeft = (int) (DensityUtil.dip2px(mContext, -63.333332f));
            imgEndMarginLeft = (int) ((widthScreen - DensityUtil.dip2px(mContext, 191)) / 2f);
            // The scale constants are the same in both branches, and only the listener swaps the
            // direction. The ratio 87/573 ≈ 0.152 is the shrunken cover size.
            imgStartScall = 573f;
            imgEndScall = 87f;
        } else {
            startHeight = heightScreen;
            endHeight = (int) DensityUtil.dip2px(mContext, 56);
            imgStartMarinTop = (int) DensityUtil.dip2px(mContext, 337);
            imgEndMarginTop = (int) (heightScreen - DensityUtil.dip2px(mContext, 121.333336f));
            imgStartMarinLeft = (int) ((widthScreen - DensityUtil.dip2px(mContext, 191)) / 2f);
            imgEndMarginLeft = (int) (DensityUtil.dip2px(mContext, -63.333332f));
            imgStartScall = 573f;
            imgEndScall = 87f;
        }

        // The animated value (0..1) drives the layout changes in the update listener
        final ObjectAnimator anim = ObjectAnimator.ofFloat(mBottomMoveImage, "zhy", 0.0f, 1f).setDuration(500);
        anim.start();
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();

                Log.v("jdoe", "cVal=" + cVal);
                // getLayoutParams is cast to RelativeLayout.LayoutParams, so this view's parent
                // must be a RelativeLayout, or the cast throws.
                LayoutParams lp = (LayoutParams) getLayoutParams();
                // For example, expanding at density 2 on a 1920 px screen gives startHeight 112.
                // At cVal 0.5 the height is 112 + (1920 − 112) × 0.5 = 1016.
                lp.height = (int) (startHeight + (endHeight - startHeight) * cVal);

                MyMediaPlayerView.this.setLayoutParams(lp);

                // Vscale ≈ 0.152. Expanding scales from 0.152 up to 1, and collapsing scales from
                // 1 down to 0.152.
                float Vscale = imgEndScall / imgStartScall;

                if (isExpend) {
                    mBottomMoveImage.setScaleX(Vscale + (1f - Vscale) * cVal);
                    mBottomMoveImage.setScaleY(Vscale + (1f - Vscale) * cVal);
                } else {
                    mBottomMoveImage.setScaleX(1f + (Vscale - 1f) * cVal);
                    mBottomMoveImage.setScaleY(1f + (Vscale - 1f) * cVal);
                }


                // The cover sits inside the inflated layout, so its parent must also be a
                // RelativeLayout for this cast to hold.
                LayoutParams lpImge = (LayoutParams) mBottomMoveImage.getLayoutParams();
                lpImge.topMargin = (int) (imgStartMarinTop + (imgEndMarginTop - imgStartMarinTop) * cVal);
                lpImge.leftMargin = (int) (imgStartMarinLeft + (imgEndMarginLeft - imgStartMarinLeft) * cVal);
                mBottomMoveImage.setLayoutParams(lpImge);

                // This runs on the final frame, where the animated value reaches exactly 1. An
                // expand hands off to the handler, and a collapse swaps the moving cover back for
                // the bar contents.
                if (cVal == 1) {
                    if (isExpend) {
                        mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_ENTER_MEDIA_PLAYING_VIEW);
                    } else {
                        mBottomMoveImage.setVisibility(INVISIBLE);
                        mBottomView.setVisibility(VISIBLE);

                    }
                }
            }
        });
    }

    /**
     * Copies what the single item currently shows into the left slot and the new track into the
     * right slot. The strip then slides left by one item width, so the new track enters from the
     * right. The method does nothing when curName is null or empty.
     */
    private void playSmallBottomNextSongAnimView() {
        if (MusicData.curName != null && !MusicData.curName.equals("")) {
            int start = 0;
            // For example, with an item 300 px wide, the strip moves from 0 to −300.
            int end = -mSmallPicView.getWidth();
            // The shown image is converted to a bitmap so the left slot keeps the old cover while
            // mSmallPicView is being replaced.
            mCurPicSmall.setImageBitmap(DensityUtil.drawableToBitmap(mSmallPicView.getImageResource()));
            mCurPicSmall.setTitleText(mSmallPicView.getTitleText());
            mCurPicSmall.setNameText(mSmallPicView.getNameText());
            mNextPicSmall.setTitleText(MusicData.curName);
            mNextPicSmall.setNameText(MusicData.curSonger);

            if (MusicData.curPic != null) {
                mNextPicSmall.setImageBitmap(MusicData.curPic);
            } else {
                mNextPicSmall.setImageResource(R.drawable.pic_nomusiccover);
            }
            mSmallPicView.setVisibility(INVISIBLE);
            mSmallViewEara.setVisibility(VISIBLE);
            // clearAnimation drops any slide still running, so a quick second skip starts from the
            // freshly filled slots.
            mSmallFlipperView.clearAnimation();
            final ViewTanslateAnimation animnext = new ViewTanslateAnimation(mSmallFlipperView, start, end);
            mSmallFlipperView.setAnimation(animnext);
            animnext.start();
            animnext.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mSmallPicView.setTitleText(MusicData.curName);
                    mSmallPicView.setNameText(MusicData.curSonger);
                    if (MusicData.curPic != null) {
                        mSmallPicView.setImageBitmap(MusicData.curPic);
                    } else {
                        mSmallPicView.setImageResource(R.drawable.pic_nomusiccover);
                    }
                    mSmallPicView.setVisibility(VISIBLE);
                    mSmallViewEara.setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }
    }

    /**
     * The mirror image of the next-song slide. The old track goes to the right slot and the new
     * one to the left, and the strip moves from −width to 0, so the new track enters from the
     * left.
     */
    private void playSmallBottomLastSongAnimView() {
        if (MusicData.curName != null && !MusicData.curName.equals("")) {
            int start = -(mSmallPicView.getWidth());
            int end = 0;
            mNextPicSmall.setImageBitmap(DensityUtil.drawableToBitmap(mSmallPicView.getImageResource()));
            mNextPicSmall.setTitleText(mSmallPicView.getTitleText());
            mNextPicSmall.setNameText(mSmallPicView.getNameText());
            mCurPicSmall.setTitleText(MusicData.curName);
            mCurPicSmall.setNameText(MusicData.curSonger);

            if (MusicData.curPic != null) {
                mCurPicSmall.setImageBitmap(MusicData.curPic);
            } else {
                mCurPicSmall.setImageResource(R.drawable.pic_nomusiccover);
            }
            mSmallPicView.setVisibility(INVISIBLE);
            mSmallViewEara.setVisibility(VISIBLE);
            mSmallFlipperView.clearAnimation();
            final ViewTanslateAnimation animLast = new ViewTanslateAnimation(mSmallFlipperView, start, end);
            mSmallFlipperView.startAnimation(animLast);
            animLast.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mSmallPicView.setTitleText(MusicData.curName);
                    mSmallPicView.setNameText(MusicData.curSonger);
                    if (MusicData.curPic != null) {
                        mSmallPicView.setImageBitmap(MusicData.curPic);
                    } else {
                        mSmallPicView.setImageResource(R.drawable.pic_nomusiccover);
                    }
                    mSmallPicView.setVisibility(VISIBLE);
                    mSmallViewEara.setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }


    @InjectView(R.id.bottom_no_item)
    RelativeLayout mBottomNoItem;

    @InjectView(R.id.bottom_move_img)
    CircleImageView mBottomMoveImage;

    @InjectView(R.id.musicMainViewBottom)
    RelativeLayout mBottomView;

    @InjectView(R.id.bottom_item)
    smallPicView mSmallPicView;

    @InjectView(R.id.bottom_vieweara)
    LinearLayout mSmallViewEara;

    @InjectView(R.id.bottom_viewflipper)
    LinearLayout mSmallFlipperView;

    @InjectView(R.id.current)
    smallPicView mCurPicSmall;

    @InjectView(R.id.next)
    smallPicView mNextPicSmall;

    @InjectView(R.id.bottom_list_bar)
    ImageView mBottomListBar;

    @InjectView(R.id.bottom_play_bar)
    ImageView mBottomPlayBar;

    /**
     * Sets the resting state: the moving cover is hidden, the bar and single item are visible, and
     * the sliding strip is hidden.
     */
    private void initControl() {
        mBottomView.setOnTouchListener(playOnTouchListener);
        mBottomListBar.setOnClickListener(playOnclickLister);
        mBottomPlayBar.setOnClickListener(playOnclickLister);
        mBottomMoveImage.setVisibility(INVISIBLE);
        mBottomView.setVisibility(VISIBLE);
        mSmallPicView.setVisibility(VISIBLE);
        mSmallViewEara.setVisibility(INVISIBLE);

        updataCurMusicInfo();
    }

    /**
     * Shows the play icon when nothing is playing and the pause icon otherwise. isPlayNext 0 runs
     * the previous-track slide, 1 runs the next-track slide, and any other value refreshes the
     * item without animation.
     */
    public void updataCurMusicInfo() {
        if (!MusicData.isPlay) {
            mBottomPlayBar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icn_play_bar_img));
        } else {
            mBottomPlayBar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icn_pause_bar_img));
        }


        if (MusicData.isPlayNext == 0) {
            mBottomNoItem.setVisibility(GONE);
            mSmallPicView.setVisibility(VISIBLE);
            playSmallBottomLastSongAnimView();
        } else if (MusicData.isPlayNext == 1) {
            mBottomNoItem.setVisibility(GONE);
            mSmallPicView.setVisibility(VISIBLE);
            playSmallBottomNextSongAnimView();
        } else {
            updataCurSmallView();
        }
    }

    /**
     * When there is no current music or its title is null, the item is hidden, the placeholder
     * view is shown and the icon is forced to play. Otherwise the item is filled from MusicData,
     * falling back to the default cover.
     */
    private void updataCurSmallView() {
        if (MusicData.curMusic == null || MusicData.curMusic.getTitle() == null) {
            mSmallPicView.setVisibility(GONE);
            mBottomPlayBar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icn_play_bar_img));
            mBottomNoItem.setVisibility(VISIBLE);
        } else {
            mBottomNoItem.setVisibility(GONE);
            mSmallPicView.setVisibility(VISIBLE);
            mSmallPicView.setTitleText(MusicData.curName);
            mSmallPicView.setNameText(MusicData.curSonger);
            if (MusicData.curPic != null) {
                mSmallPicView.setImageBitmap(MusicData.curPic);
            } else {
                mSmallPicView.setImageResource(R.drawable.pic_nomusiccover);
            }
        }
    }

    /**
     * The play bar sends PAUSE or PLAY depending on isPlay. The list bar sends its query on a new
     * thread, so the click returns without waiting for the send.
     */
    View.OnClickListener playOnclickLister = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bottom_play_bar:
                    if (MusicData.isPlay) {
                        BoxMediaControl.onControl(BoxMediaControl.Command.PAUSE);
                    } else {
                        BoxMediaControl.onControl(BoxMediaControl.Command.PLAY);
                    }
                    break;
                case R.id.bottom_list_bar:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            BoxMediaControl.sendObjToBoxNoValue("query_current_music_list", "command");
                        }
                    }).start();
                    break;
            }
        }
    };

    /**
     * Gestures are handled only while a titled track exists. Otherwise the listener returns false
     * and may show a toast about the box connection.
     */
    View.OnTouchListener playOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (MusicData.curMusic != null && MusicData.curMusic.getTitle() != null) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchPreX = (int) event.getRawX();
                        touchPreY = (int) event.getRawY();

                        break;
                    case MotionEvent.ACTION_UP:
                        touchX = (int) event.getRawX();
                        touchY = (int) event.getRawY();

                        // Horizontal swipe switches tracks, a tap opens the big view
                        int movedrc = touchX - touchPreX;

                        // For example, a press at x=100 released at x=150 gives 50, which is more
                        // than 20, so LAST is sent. A movement of 20 px or less either way counts
                        // as a tap.
                        if (movedrc > 20) {
                            BoxMediaControl.onControl(BoxMediaControl.Command.LAST);
                        } else if (movedrc < -20) {
                            BoxMediaControl.onControl(BoxMediaControl.Command.NEXT);
                        } else {
                            mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_MUSIC_BOTTOM_ANIM);
                        }
                        break;
                }
                // Returning true from ACTION_DOWN is what lets this view receive the ACTION_UP
                // that follows.
                return true;
            } else {
                // An empty box list is checked first. If boxes exist and one was last connected,
                // no toast is shown.
                if (upnpSearchUtil.NewBoxListData.size() == 0) {
                    BoxListData.showTopToast(mContext, mContext.getResources().getString(R.string.tip_no_box));
                } else if (upnpSearchUtil.lastConnectBox == null) {
                    BoxListData.showTopToast(mContext, mContext.getResources().getString(R.string.tip_connected_false));
                }
                return false;
            }
        }
    };

    public enum Command {
        PLAY, PAUSE, LAST, NEXT, LOOP, RESUME
    }

    /**
     * Starts the collapse. The height written here is replaced on each frame by the value the
     * animation interpolates.
     */
    public void showBottomFolderAnim() {
        LayoutParams lp = (LayoutParams) getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        createBottomAnimation(false);
    }
}
