/*
 * Binds the ten view fields of MyMediaPlayerView to views looked up by id in a source object, and
 * clears them again. inject fetches each id with the finder's findRequiredView, passing a
 * description that names the target field, then casts the result to that field's declared type.
 * reset sets the same ten fields back to null. MyMediaPlayerView's constructor calls
 * ButterKnife.inject before it touches any of these fields.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;

import butterknife.ButterKnife;

public class MyMediaPlayerView$$ViewInjector {
    /**
     * Each lookup goes through findRequiredView, and the string names the field for its error
     * report when the id is absent. Each cast throws ClassCastException if the layout puts a view
     * of another type at that id.
     */
    public static void inject(ButterKnife.Finder finder, final MyMediaPlayerView target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bottom_no_item, "field 'mBottomNoItem'");
        target.mBottomNoItem = (android.widget.RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.bottom_move_img, "field 'mBottomMoveImage'");
        target.mBottomMoveImage = (ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.CircleImageView) view;
        view = finder.findRequiredView(source, R.id.musicMainViewBottom, "field 'mBottomView'");
        target.mBottomView = (android.widget.RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.bottom_item, "field 'mSmallPicView'");
        target.mSmallPicView = (ai.galrania.aiCloudService.GalraNia.voice_assistant.component.smallPicView) view;
        view = finder.findRequiredView(source, R.id.bottom_vieweara, "field 'mSmallViewEara'");
        target.mSmallViewEara = (android.widget.LinearLayout) view;
        view = finder.findRequiredView(source, R.id.bottom_viewflipper, "field 'mSmallFlipperView'");
        target.mSmallFlipperView = (android.widget.LinearLayout) view;
        view = finder.findRequiredView(source, R.id.current, "field 'mCurPicSmall'");
        target.mCurPicSmall = (ai.galrania.aiCloudService.GalraNia.voice_assistant.component.smallPicView) view;
        view = finder.findRequiredView(source, R.id.next, "field 'mNextPicSmall'");
        target.mNextPicSmall = (ai.galrania.aiCloudService.GalraNia.voice_assistant.component.smallPicView) view;
        view = finder.findRequiredView(source, R.id.bottom_list_bar, "field 'mBottomListBar'");
        target.mBottomListBar = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.bottom_play_bar, "field 'mBottomPlayBar'");
        target.mBottomPlayBar = (android.widget.ImageView) view;
    }

    /**
     * Nulls exactly the fields that inject assigns, so the target stops referring to the bound
     * views. The finder and source are not involved here.
     */
    public static void reset(MyMediaPlayerView target) {
        target.mBottomNoItem = null;
        target.mBottomMoveImage = null;
        target.mBottomView = null;
        target.mSmallPicView = null;
        target.mSmallViewEara = null;
        target.mSmallFlipperView = null;
        target.mCurPicSmall = null;
        target.mNextPicSmall = null;
        target.mBottomListBar = null;
        target.mBottomPlayBar = null;
    }
}
