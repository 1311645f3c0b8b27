/*
 * Connects an AlbumCardView to its inflated layout by finding each child view by resource id,
 * casting it to the field's type and storing it on the card. It also gives all six play buttons
 * click listeners that pass the clicked view to the card's single onClick method. inject has to
 * run after the card's content view is in place, because every lookup goes through
 * findRequiredView, which fails when the id is not found. reset later drops the same references.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Static helper with no state of its own: everything it writes goes into the AlbumCardView passed
 * in.
 */
public class AlbumCardView$$ViewInjector {
    /**
     * Runs straight through in a fixed order: the six play buttons first, then the second-row
     * container, the name and artist texts, the album containers, the cover images and finally the
     * six plain views. An id missing from the layout stops the method at that lookup, so fields
     * later in the order stay unassigned.
     */
    public static void inject(ButterKnife.Finder finder, final AlbumCardView target, Object source) {
        View view;
        // The description string names the field and the method for this id, and findRequiredView
        // puts it in the failure message when the view is missing.
        view = finder.findRequiredView(source, R.id.iv_music_special_play_no1, "field 'ivMusicSpecialPlayNo1' and method 'onClick'");
        target.ivMusicSpecialPlayNo1 = (ImageView) view;
        // The card gets one listener per button, and each one calls the same target.onClick, so
        // onClick tells the six buttons apart by view id.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // target is final so the anonymous listener can capture it, which means
                        // the listener keeps a reference to the card for as long as the button
                        // holds the listener.
                        target.onClick(view);
                    }
                });
        // Same pattern for the second play button: store it, then route its clicks to
        // target.onClick.
        view = finder.findRequiredView(source, R.id.iv_music_special_play_no2, "field 'ivMusicSpecialPlayNo2' and method 'onClick'");
        target.ivMusicSpecialPlayNo2 = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        target.onClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_music_special_play_no3, "field 'ivMusicSpecialPlayNo3' and method 'onClick'");
        target.ivMusicSpecialPlayNo3 = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        target.onClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_music_special_play_no4, "field 'ivMusicSpecialPlayNo4' and method 'onClick'");
        target.ivMusicSpecialPlayNo4 = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        target.onClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_music_special_play_no5, "field 'ivMusicSpecialPlayNo5' and method 'onClick'");
        target.ivMusicSpecialPlayNo5 = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        target.onClick(view);
                    }
                });
        // Sixth and last play button. After this point no other view in the card gets a listener
        // here.
        view = finder.findRequiredView(source, R.id.iv_music_special_play_no6, "field 'ivMusicSpecialPlayNo6' and method 'onClick'");
        target.ivMusicSpecialPlayNo6 = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        target.onClick(view);
                    }
                });

        // Cast directly without the shared variable. This container gets no click handling, and
        // the card shows or hides it when it is expanded or collapsed.
        target.albumSecondList = (LinearLayout) finder.findRequiredView(source, R.id.album_second_list, "field 'albumSecondList'");
        // The name and artist texts come in pairs per slot, one to six, so a slot's album name and
        // artist are looked up next to each other.
        view = finder.findRequiredView(source, R.id.tv_music_special_name_no1, "field 'tvMusicSpecialNameNo1'");
        target.tvMusicSpecialNameNo1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_music_special_singer_no1, "field 'tvMusicSpecialSingerNo1'");
        target.tvMusicSpecialSingerNo1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_music_special_name_no2, "field 'tvMusicSpecialNameNo2'");
        target.tvMusicSpecialNameNo2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_music_special_singer_no2, "field 'tvMusicSpecialSingerNo2'");
        target.tvMusicSpecialSingerNo2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_music_special_name_no3, "field 'tvMusicSpecialNameNo3'");
        target.tvMusicSpecialNameNo3 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_music_special_singer_no3, "field 'tvMusicSpecialSingerNo3'");
        target.tvMusicSpecialSingerNo3 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_music_special_name_no4, "field 'tvMusicSpecialNameNo4'");
        target.tvMusicSpecialNameNo4 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_music_special_singer_no4, "field 'tvMusicSpecialSingerNo4'");
        target.tvMusicSpecialSingerNo4 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_music_special_name_no5, "field 'tvMusicSpecialNameNo5'");
        target.tvMusicSpecialNameNo5 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_music_special_singer_no5, "field 'tvMusicSpecialSingerNo5'");
        target.tvMusicSpecialSingerNo5 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_music_special_name_no6, "field 'tvMusicSpecialNameNo6'");
        target.tvMusicSpecialNameNo6 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_music_special_singer_no6, "field 'tvMusicSpecialSingerNo6'");
        target.tvMusicSpecialSingerNo6 = (TextView) view;
        // The per-slot containers are cast to RelativeLayout, so the layout must declare them with
        // that type or the cast throws ClassCastException.
        view = finder.findRequiredView(source, R.id.album_01, "field 'album01'");
        target.album01 = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.album_02, "field 'album02'");
        target.album02 = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.album_03, "field 'album03'");
        target.album03 = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.album_04, "field 'album04'");
        target.album04 = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.album_05, "field 'album05'");
        target.album05 = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.album_06, "field 'album06'");
        target.album06 = (RelativeLayout) view;
        // Cover images for the six slots, which setHolderData later fills asynchronously.
        view = finder.findRequiredView(source, R.id.iv_album_01, "field 'ivAlbum01'");
        target.ivAlbum01 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_album_02, "field 'ivAlbum02'");
        target.ivAlbum02 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_album_03, "field 'ivAlbum03'");
        target.ivAlbum03 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_album_04, "field 'ivAlbum04'");
        target.ivAlbum04 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_album_05, "field 'ivAlbum05'");
        target.ivAlbum05 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_album_06, "field 'ivAlbum06'");
        target.ivAlbum06 = (ImageView) view;

        // These are stored as plain View with no cast, so the layout may use any widget type for
        // them.
        view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
        target.view1 = view;
        view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
        target.view2 = view;
        view = finder.findRequiredView(source, R.id.view3, "field 'view3'");
        target.view3 = view;
        view = finder.findRequiredView(source, R.id.view4, "field 'view4'");
        target.view4 = view;
        view = finder.findRequiredView(source, R.id.view5, "field 'view5'");
        target.view5 = view;
        view = finder.findRequiredView(source, R.id.view6, "field 'view6'");
        target.view6 = view;
    }

    /**
     * Sets every reference that inject assigned back to null so the card no longer holds its child
     * views. The click listeners that inject attached stay on the buttons themselves, and no field
     * is read here, so calling this on a card that was never injected only writes nulls.
     */
    public static void reset(AlbumCardView target) {
        // The six play-button references come first, in the same order inject assigned them.
        target.ivMusicSpecialPlayNo1 = null;
        target.ivMusicSpecialPlayNo2 = null;
        target.ivMusicSpecialPlayNo3 = null;
        target.ivMusicSpecialPlayNo4 = null;
        target.ivMusicSpecialPlayNo5 = null;
        target.ivMusicSpecialPlayNo6 = null;
        // The second-row container is cleared together with the other bound views. Any later
        // expand or collapse of the card would dereference this null field.
        target.albumSecondList = null;
        target.tvMusicSpecialNameNo1 = null;
        target.tvMusicSpecialSingerNo1 = null;
        target.tvMusicSpecialNameNo2 = null;
        target.tvMusicSpecialSingerNo2 = null;
        target.tvMusicSpecialNameNo3 = null;
        target.tvMusicSpecialSingerNo3 = null;
        target.tvMusicSpecialNameNo4 = null;
        target.tvMusicSpecialSingerNo4 = null;
        target.tvMusicSpecialNameNo5 = null;
        target.tvMusicSpecialSingerNo5 = null;
        target.tvMusicSpecialNameNo6 = null;
        target.tvMusicSpecialSingerNo6 = null;
        // Album containers and cover images for slots one to six.
        target.album01 = null;
        target.album02 = null;
        target.album03 = null;
        target.album04 = null;
        target.album05 = null;
        target.album06 = null;
        target.ivAlbum01 = null;
        target.ivAlbum02 = null;
        target.ivAlbum03 = null;
        target.ivAlbum04 = null;
        target.ivAlbum05 = null;
        target.ivAlbum06 = null;

        // The six plain views are cleared last, mirroring the end of inject.
        target.view1 = null;
        target.view2 = null;
        target.view3 = null;
        target.view4 = null;
        target.view5 = null;
        target.view6 = null;
    }
}
