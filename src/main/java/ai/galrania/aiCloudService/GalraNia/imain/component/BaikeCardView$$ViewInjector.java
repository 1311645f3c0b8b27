/*
 * Binds the ten view fields of a BaikeCardView to the views carrying the matching layout ids, and
 * clears them again. `inject` looks each one up in `source` and casts it to the field's type.
 * `reset` sets them all back to null.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class BaikeCardView$$ViewInjector {
  /**
   * Each lookup goes through `findRequiredView`, which fails with the quoted field description
   * when the id is absent from `source`. Each cast must match the layout's widget type, or a
   * ClassCastException follows. For example, `ll_baike_only_text` must be a TextView despite its
   * name.
   */
  public static void inject(ButterKnife.Finder finder, final BaikeCardView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_show, "field 'cardShow'");
    target.cardShow = (TextView) view;
    view = finder.findRequiredView(source, R.id.baike_name, "field 'baikeName'");
    target.baikeName = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_baike_image, "field 'ivBaikeImage'");
    target.ivBaikeImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_baike_only_text, "field 'llBaikeOnlyText'");
    target.llBaikeOnlyText = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_baike_more, "field 'llBaikeMore'");
    target.llBaikeMore = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tiv_baike_text, "field 'tivBaikeText'");
    target.tivBaikeText = (TextImageView) view;
    view = finder.findRequiredView(source, R.id.ll_pic_baike, "field 'llPicBaike'");
    target.llPicBaike = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_baike_image_more, "field 'ivBaikeImageMore'");
    target.ivBaikeImageMore = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tiv_baike_text_more, "field 'tivBaikeTextMore'");
    target.tivBaikeTextMore = (TextImageView) view;
    view = finder.findRequiredView(source, R.id.ll_pic_baike_more, "field 'llPicBaikeMore'");
    target.llPicBaikeMore = (RelativeLayout) view;
  }

  /**
   * Nulls every field that `inject` set, so a detached card no longer refers to its views.
   */
  public static void reset(BaikeCardView target) {
    target.cardShow = null;
    target.baikeName = null;
    target.ivBaikeImage = null;
    target.llBaikeOnlyText = null;
    target.llBaikeMore = null;
    target.tivBaikeText = null;
    target.llPicBaike = null;
    target.ivBaikeImageMore = null;
    target.tivBaikeTextMore = null;
    target.llPicBaikeMore = null;
  }
}
