/*
 * Shows up to six albums from a list of MediaEntity items, each slot with a cover image, album
 * name, artist and a play/pause button, and controls playback by sending intents to MusicService.
 * setHolderData binds a list to the slots. Clicking a slot's button either starts that slot
 * through skipTo or pauses playback. Six isPause flags track which button shows pause, and at most
 * one of them is false at any time, because starting a slot sets all the others back to true.
 * skipTo also publishes the card's list in the static mPlayedList before it starts the service,
 * and expanding or collapsing the card shows or hides the second row of albums.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.ImageLoaderUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerViewEntity;
import ai.galrania.aiCloudService.GalraNia.imain.service.MusicService;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.List;

public class AlbumCardView extends NewBaseView {

    private static final String TAG = "AlbumCardView";
    /**
     * These view fields are filled by AlbumCardView$$ViewInjector during InitView. Until then they
     * are null, so no method that touches views may run before construction has finished.
     */
    @InjectView(R.id.iv_music_special_play_no1)
    ImageView ivMusicSpecialPlayNo1;
    @InjectView(R.id.iv_music_special_play_no2)
    ImageView ivMusicSpecialPlayNo2;
    @InjectView(R.id.iv_music_special_play_no3)
    ImageView ivMusicSpecialPlayNo3;
    @InjectView(R.id.iv_music_special_play_no4)
    ImageView ivMusicSpecialPlayNo4;
    @InjectView(R.id.iv_music_special_play_no5)
    ImageView ivMusicSpecialPlayNo5;
    @InjectView(R.id.iv_music_special_play_no6)
    ImageView ivMusicSpecialPlayNo6;
    /**
     * Container for the second row of albums, toggled by changeDrawer.
     */
    @InjectView(R.id.album_second_list)
    LinearLayout albumSecondList;
    @InjectView(R.id.tv_music_special_name_no1)
    TextView tvMusicSpecialNameNo1;
    @InjectView(R.id.tv_music_special_singer_no1)
    TextView tvMusicSpecialSingerNo1;
    @InjectView(R.id.tv_music_special_name_no2)
    TextView tvMusicSpecialNameNo2;
    @InjectView(R.id.tv_music_special_singer_no2)
    TextView tvMusicSpecialSingerNo2;
    @InjectView(R.id.tv_music_special_name_no3)
    TextView tvMusicSpecialNameNo3;
    @InjectView(R.id.tv_music_special_singer_no3)
    TextView tvMusicSpecialSingerNo3;
    @InjectView(R.id.tv_music_special_name_no4)
    TextView tvMusicSpecialNameNo4;
    @InjectView(R.id.tv_music_special_singer_no4)
    TextView tvMusicSpecialSingerNo4;
    @InjectView(R.id.tv_music_special_name_no5)
    TextView tvMusicSpecialNameNo5;
    @InjectView(R.id.tv_music_special_singer_no5)
    TextView tvMusicSpecialSingerNo5;
    @InjectView(R.id.tv_music_special_name_no6)
    TextView tvMusicSpecialNameNo6;
    @InjectView(R.id.tv_music_special_singer_no6)
    TextView tvMusicSpecialSingerNo6;

    /**
     * Per-slot containers. setHolderData makes them INVISIBLE by default and makes each one
     * VISIBLE only when the list has an entry for that slot.
     */
    @InjectView(R.id.album_01)
    RelativeLayout album01;
    @InjectView(R.id.album_02)
    RelativeLayout album02;
    @InjectView(R.id.album_03)
    RelativeLayout album03;
    @InjectView(R.id.album_04)
    RelativeLayout album04;
    @InjectView(R.id.album_05)
    RelativeLayout album05;
    @InjectView(R.id.album_06)
    RelativeLayout album06;
    @InjectView(R.id.iv_album_01)
    ImageView ivAlbum01;
    @InjectView(R.id.iv_album_02)
    ImageView ivAlbum02;
    @InjectView(R.id.iv_album_03)
    ImageView ivAlbum03;
    @InjectView(R.id.iv_album_04)
    ImageView ivAlbum04;
    @InjectView(R.id.iv_album_05)
    ImageView ivAlbum05;
    @InjectView(R.id.iv_album_06)
    ImageView ivAlbum06;
    /**
     * One plain view per slot, whose alpha setHolderData sets to 0.5 each time that slot is
     * filled.
     */
    @InjectView(R.id.view1)
    View view1;
    @InjectView(R.id.view2)
    View view2;
    @InjectView(R.id.view3)
    View view3;
    @InjectView(R.id.view4)
    View view4;
    @InjectView(R.id.view5)
    View view5;
    @InjectView(R.id.view6)
    View view6;

    /**
     * One flag per slot, indexed 0 to 5. True means the slot's button shows the play icon and the
     * next click starts that slot; false means the next click sends pause. A new list from
     * setHolderData sets all six back to true.
     */
    private boolean isPause0 = true;
    private boolean isPause1 = true;
    private boolean isPause2 = true;
    private boolean isPause3 = true;
    private boolean isPause4 = true;
    private boolean isPause5 = true;
    /**
     * The list currently bound to the slots, taken by reference from the entity's itemData.
     * setHolderData compares it by identity to tell a new list from a rebind of the same one.
     */
    private List<MediaEntity> mMusicPlayList;
    /** The list of the card whose slot was played last, handed on to MusicService. */
    public static List<MediaEntity> mPlayedList;
    /**
     * Holds the loop flag from the last play call.
     */
    private boolean isLoop = false;
    /**
     * Context that builds every MusicService intent and starts the service.
     */
    private Context context;

    /**
     * The other two constructors end up here. InitView runs after the super constructor, so the
     * layout is inflated and the views are bound before any caller can use the card.
     */
    public AlbumCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        InitView(context);
    }

    public AlbumCardView(Context context) {
        // Passes null attributes and, through the two-argument constructor, a default style of 0.
        this(context, null);
    }

    public AlbumCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Steps must stay in this order: the layout has to be set as content before
     * ButterKnife.inject, because inject finds the views inside this card's hierarchy and fails on
     * any id it cannot find.
     */
    private void InitView(Context context) {
        // Inflated with a null parent, so the root view's layout parameters from the XML are not
        // applied at this point.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_music_special, null);
        setContentView(view);
        ButterKnife.inject(this);
        setExpendedProterty(true, true);
        // Collapsing and expanding reach changeDrawer through this listener.
        setOnExpendListener(new OnExpendListener() {
            @Override
            public void onExpend(boolean bExpend) {
                changeDrawer(bExpend);
            }
        });
    }

    /**
     * Expects entity.itemData to be a non-null List of MediaEntity. size() is called on it, and
     * each element is read as a MediaEntity, so a mismatched element throws ClassCastException.
     * The same list passed again keeps the play/pause state; a different list resets it.
     */
    @Override
    public void setHolderData(RecyclerViewEntity entity) {
        // Compared by reference, not by contents: an equal but separate list still counts as new
        // and resets every slot to play.
        if (entity.itemData != mMusicPlayList) {
            // All flags go back to play and updateStatus resets the icons, so no button keeps
            // showing pause for a track from the previous list.
            isPause0 = isPause1 = isPause2 = isPause3 = isPause4 = isPause5 = true;
            updateStatus();
        }
        mMusicPlayList = (List<MediaEntity>) entity.itemData;
        // Only indexes 0 to 5 have a slot; later entries are read but not shown. Slots past the
        // list size are hidden, as a reused card may still show another answer's albums there.
        for (View slot : new View[]{album01, album02, album03, album04, album05, album06}) {
            slot.setVisibility(View.INVISIBLE);
        }
        // Example: a list of three fills slots one to three and makes them visible, while slots
        // four to six stay INVISIBLE from the loop above. Entries at index 6 and beyond match none
        // of the branches below.
        for (int i = 0; i < mMusicPlayList.size(); i++) {
            MediaEntity mediaEntity = mMusicPlayList.get(i);
            if (i==0){
                // Starts the cover load without waiting for it, so the image may appear after the
                // texts have been set.
                ImageLoaderUtil.loadImageAsync(ivAlbum01, mediaEntity.getPhoto(), null, null, 1);
                tvMusicSpecialNameNo1.setText(mediaEntity.getAlbum());
                tvMusicSpecialSingerNo1.setText(mediaEntity.getArtist());
                album01.setVisibility(View.VISIBLE);
                view1.setAlpha((float) 0.5);
            }

            if (i==1){
                ImageLoaderUtil.loadImageAsync(ivAlbum02, mediaEntity.getPhoto(), null, null, 1);
                tvMusicSpecialNameNo2.setText(mediaEntity.getAlbum());
                tvMusicSpecialSingerNo2.setText(mediaEntity.getArtist());
                album02.setVisibility(View.VISIBLE);
                view2.setAlpha((float) 0.5);
            }

            if (i==2){
                ImageLoaderUtil.loadImageAsync(ivAlbum03, mediaEntity.getPhoto(), null, null, 1);
                tvMusicSpecialNameNo3.setText(mediaEntity.getAlbum());
                tvMusicSpecialSingerNo3.setText(mediaEntity.getArtist());
                album03.setVisibility(View.VISIBLE);
                view3.setAlpha((float) 0.5);
            }

            if (i==3){
                ImageLoaderUtil.loadImageAsync(ivAlbum04, mediaEntity.getPhoto(), null, null, 1);
                tvMusicSpecialNameNo4.setText(mediaEntity.getAlbum());
                tvMusicSpecialSingerNo4.setText(mediaEntity.getArtist());
                album04.setVisibility(View.VISIBLE);
                view4.setAlpha((float) 0.5);
            }

            if (i==4){
                ImageLoaderUtil.loadImageAsync(ivAlbum05, mediaEntity.getPhoto(), null, null, 1);
                tvMusicSpecialNameNo5.setText(mediaEntity.getAlbum());
                tvMusicSpecialSingerNo5.setText(mediaEntity.getArtist());
                album05.setVisibility(View.VISIBLE);
                view5.setAlpha((float) 0.5);
            }

            if (i==5){
                ImageLoaderUtil.loadImageAsync(ivAlbum06, mediaEntity.getPhoto(), null, null, 1);
                tvMusicSpecialNameNo6.setText(mediaEntity.getAlbum());
                tvMusicSpecialSingerNo6.setText(mediaEntity.getArtist());
                album06.setVisibility(View.VISIBLE);
                view6.setAlpha((float) 0.5);
            }
        }

    }

    /**
     * Resets only the icons to play and leaves the isPause flags alone. Callers either set the
     * flags to match (setHolderData, onClick) or rely on the per-button updates that follow.
     */
    public void updateStatus() {
        ivMusicSpecialPlayNo1.setBackgroundResource(R.drawable.btn_play);
        ivMusicSpecialPlayNo2.setBackgroundResource(R.drawable.btn_play);
        ivMusicSpecialPlayNo3.setBackgroundResource(R.drawable.btn_play);
        ivMusicSpecialPlayNo4.setBackgroundResource(R.drawable.btn_play);
        ivMusicSpecialPlayNo5.setBackgroundResource(R.drawable.btn_play);
        ivMusicSpecialPlayNo6.setBackgroundResource(R.drawable.btn_play);
    }

    /**
     * Inverted mapping: onExpend(false) shows the second row, and onExpend(true) hides it with
     * GONE, so it takes no layout space.
     */
    private void changeDrawer(boolean isShow) {
        if (!isShow) {
            albumSecondList.setVisibility(View.VISIBLE);
        } else {
            albumSecondList.setVisibility(View.GONE);
        }

    }

    /**
     * Sends the "play" action with the loop extra and stores that flag locally. It does not touch
     * the slot flags or the icons.
     */
    public void play(boolean loop) {
        isLoop = loop;
        Intent intent = new Intent(context, MusicService.class);
        intent.setAction("play");
        intent.putExtra("loop", loop);
        context.startService(intent);
    }

    /**
     * Index of the slot last started through skipTo. It starts at 0 and is read only by skipTo to
     * clear the previous entry's play mark.
     */
    private int localPosition = 0;

    /**
     * Resets all icons, clears the play mark on the previous entry, then asks MusicService to play
     * the given index from this card's list and marks that entry as playing. position must be a
     * valid index of mMusicPlayList: the last line calls get on it after the intent has already
     * been sent.
     */
    public void skipTo(int position) {
        updateStatus();
        // The previous entry is cleared only while the service reports it is playing and the old
        // index still fits the current list. Example: localPosition 4 after a new list of size 3
        // skips the clear instead of reading past the end.
        if (MusicService.isPlaying() && localPosition < mMusicPlayList.size()) {
            mMusicPlayList.get(localPosition).setIsPlay(false);
        }
        Intent intent = new Intent(context, MusicService.class);
        intent.setAction("playTo");
        intent.putExtra("position", position);
        intent.putExtra("album", true);
        // The static list is replaced before the intent goes out, so the "album" request refers to
        // this card's list even if another card set it earlier.
        mPlayedList = mMusicPlayList;
        context.startService(intent);
        localPosition = position;
        mMusicPlayList.get(localPosition).setIsPlay(true);
    }

    /**
     * Does nothing while no list has been bound, so a pause click before setHolderData sends no
     * intent.
     */
    public void pause() {
        if (mMusicPlayList != null) {
            Intent intent = new Intent(context, MusicService.class);
            intent.setAction("pause");
            context.startService(intent);
        }
    }

    /**
     * Always sends "stop", even when no list is bound, and leaves flags and icons as they are.
     */
    public void stop() {
        Intent intent = new Intent(context, MusicService.class);
        intent.setAction("stop");
        context.startService(intent);
    }

    /**
     * Every case follows one pattern. If the slot's flag is true, skipTo starts that slot, its
     * flag becomes false, the five others become true and its button shows pause. Otherwise pause
     * is sent and the slot shows play again. Example: with slot one playing, clicking slot two
     * calls skipTo(1), whose updateStatus turns slot one's icon back to play, and sets isPause0 to
     * true, so slot one's next click starts it again rather than pausing.
     */
    @OnClick({R.id.iv_music_special_play_no1, R.id.iv_music_special_play_no2, R.id.iv_music_special_play_no3, R.id.iv_music_special_play_no4, R.id.iv_music_special_play_no5, R.id.iv_music_special_play_no6})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_music_special_play_no1:
                LogUtil.d(TAG, "iv_music_special_play_no1");
                if (isPause0) {
                    skipTo(0);
                    isPause0 = false;
                    isPause1 = true;
                    isPause2 = true;
                    isPause3 = true;
                    isPause4 = true;
                    isPause5 = true;
                    ivMusicSpecialPlayNo1.setBackgroundResource(R.drawable.btn_pause);
                } else {
                    // Pausing only flips this slot's flag and icon. The others are already true
                    // from the start that set this one to false.
                    pause();
                    isPause0 = true;
                    ivMusicSpecialPlayNo1.setBackgroundResource(R.drawable.btn_play);
                }
                break;

            case R.id.iv_music_special_play_no2:
                LogUtil.d(TAG, "iv_music_special_play_no2");
                if (isPause1) {
                    skipTo(1);
                    isPause0 = true;
                    isPause1 = false;
                    isPause2 = true;
                    isPause3 = true;
                    isPause4 = true;
                    isPause5 = true;
                    ivMusicSpecialPlayNo2.setBackgroundResource(R.drawable.btn_pause);
                } else {
                    pause();
                    isPause1 = true;
                    ivMusicSpecialPlayNo2.setBackgroundResource(R.drawable.btn_play);
                }
                break;

            case R.id.iv_music_special_play_no3:
                if (isPause2) {
                    skipTo(2);
                    isPause0 = true;
                    isPause1 = true;
                    isPause2 = false;
                    isPause3 = true;
                    isPause4 = true;
                    isPause5 = true;
                    ivMusicSpecialPlayNo3.setBackgroundResource(R.drawable.btn_pause);
                } else {
                    pause();
                    isPause2 = true;
                    ivMusicSpecialPlayNo3.setBackgroundResource(R.drawable.btn_play);
                }
                break;

            case R.id.iv_music_special_play_no4:
                if (isPause3) {
                    skipTo(3);
                    isPause0 = true;
                    isPause1 = true;
                    isPause2 = true;
                    isPause3 = false;
                    isPause4 = true;
                    isPause5 = true;
                    ivMusicSpecialPlayNo4.setBackgroundResource(R.drawable.btn_pause);
                } else {
                    pause();
                    isPause3 = true;
                    ivMusicSpecialPlayNo4.setBackgroundResource(R.drawable.btn_play);
                }
                break;

            case R.id.iv_music_special_play_no5:
                if (isPause4) {
                    skipTo(4);
                    isPause0 = true;
                    isPause1 = true;
                    isPause2 = true;
                    isPause3 = true;
                    isPause4 = false;
                    isPause5 = true;
                    ivMusicSpecialPlayNo5.setBackgroundResource(R.drawable.btn_pause);
                } else {
                    pause();
                    isPause4 = true;
                    ivMusicSpecialPlayNo5.setBackgroundResource(R.drawable.btn_play);
                }
                break;

            case R.id.iv_music_special_play_no6:
                if (isPause5) {
                    skipTo(5);
                    isPause0 = true;
                    isPause1 = true;
                    isPause2 = true;
                    isPause3 = true;
                    isPause4 = true;
                    isPause5 = false;
                    ivMusicSpecialPlayNo6.setBackgroundResource(R.drawable.btn_pause);
                } else {
                    pause();
                    isPause5 = true;
                    ivMusicSpecialPlayNo6.setBackgroundResource(R.drawable.btn_play);
                }
                break;
        }
    }
}
