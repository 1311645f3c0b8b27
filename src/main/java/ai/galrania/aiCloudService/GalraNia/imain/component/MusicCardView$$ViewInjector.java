/*
 * Connects a MusicCardView's fields to the views in its inflated layout, and routes clicks on its
 * three buttons to the card's onClick. inject fetches each view by resource id through the
 * ButterKnife Finder on the given source. It casts the view to the field's type and stores it in
 * that field. The description string names the field, and the method where one applies, so a
 * lookup failure can report which binding was missing. reset sets the same eighteen fields back to
 * null. inject must therefore run only after the card's layout is in place, which
 * MusicCardView.InitView ensures by calling ButterKnife.inject(this) right after setContentView.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MusicCardView$$ViewInjector {
  /**
   * Each required lookup is followed by a cast to the type declared on the target field. If a
   * layout uses a different widget class for one of these ids, the cast fails here, during
   * inflation, and not later.
   */
  public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.imain.component.MusicCardView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_mic_pic, "field 'ivMicPic'");
    target.ivMicPic = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_mic_name, "field 'tvMicName'");
    target.tvMicName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_mic_singer, "field 'tvMicSinger'");
    target.tvMicSinger = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_mic_singer_special, "field 'tvMicSingerSpecial'");
    target.tvMicSingerSpecial = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_mic_list_index, "field 'llMicListIndex'");
    target.llMicListIndex = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.viewpager_music_list, "field 'viewpagerMusicList'");
    target.viewpagerMusicList = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.ll_music_all_point, "field 'llAllPoint'");
    target.llAllPoint = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.point, "field 'point'");
    // The point indicator is stored as a plain View with no cast, because the card only calls View
    // methods on it, such as setTranslationX and postDelayed.
    target.point = view;
    view = finder.findRequiredView(source, R.id.img_bt_start, "field 'bt_playOrPause' and method 'onClick'");
    target.bt_playOrPause = (ImageButton) view;
    // All three buttons get a listener that forwards to the single target.onClick. That method
    // tells the buttons apart by view id, so a new button needs both a listener here and a case
    // there.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_bt_previous, "field 'imgBtPrevious' and method 'onClick'");
    target.imgBtPrevious = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_bt_next, "field 'imgBtNext' and method 'onClick'");
    target.imgBtNext = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rect1, "field 'rect1'");
    // The three ViaRippleView fields are bound but are not read anywhere in the card's own
    // methods.
    target.rect1 = (ViaRippleView) view;
    view = finder.findRequiredView(source, R.id.rect2, "field 'rect2'");
    target.rect2 = (ViaRippleView) view;
    view = finder.findRequiredView(source, R.id.rect3, "field 'rect3'");
    target.rect3 = (ViaRippleView) view;
    view = finder.findRequiredView(source, R.id.ll_music_all_point2, "field 'llAllPointQiang'");
    target.llAllPointQiang = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_music_card_control, "field 'llMusicCardControl'");
    target.llMusicCardControl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.top1, "field 'top1'");
    target.top1 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_mic_lab, "field 'tvMicLab'");
    target.tvMicLab = (TextView) view;
  }

  /**
   * Clears exactly the fields that inject assigns. Listeners already set on the buttons stay
   * attached to those views.
   */
  public static void reset(ai.galrania.aiCloudService.GalraNia.imain.component.MusicCardView target) {
    target.ivMicPic = null;
    target.tvMicName = null;
    target.tvMicSinger = null;
    target.tvMicSingerSpecial = null;
    target.llMicListIndex = null;
    target.viewpagerMusicList = null;
    target.llAllPoint = null;
    target.point = null;
    target.bt_playOrPause = null;
    target.imgBtPrevious = null;
    target.imgBtNext = null;
    target.rect1 = null;
    target.rect2 = null;
    target.rect3 = null;
    target.llAllPointQiang = null;
    target.llMusicCardControl = null;
    target.top1 = null;
    target.tvMicLab = null;
  }
}
