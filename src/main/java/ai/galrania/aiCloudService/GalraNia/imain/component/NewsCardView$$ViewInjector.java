/*
 * Binds each @InjectView field of NewsCardView to the view with the matching id in source, and
 * reset nulls them again. findRequiredView is given the field name for its error when an id is
 * absent, and each result is cast to the field's type, so a view of another type under that id
 * fails with ClassCastException. The three RelativeLayout containers and two TextImageView fields
 * set here are the ones NewsCardView switches between when it expands or folds.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class NewsCardView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewsCardView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_title, "field 'newsTitle'");
    target.newsTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.news_source, "field 'newsSource'");
    target.newsSource = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_news_more, "field 'llNewsMore'");
    target.llNewsMore = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_news_image, "field 'ivNewsImage'");
    target.ivNewsImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tiv_news_text, "field 'tivNewsText'");
    target.tivNewsText = (TextImageView) view;
    view = finder.findRequiredView(source, R.id.ll_pic_news_more, "field 'llPicNewsMore'");
    target.llPicNewsMore = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_pic_news, "field 'llPicNews'");
    target.llPicNews = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_news_image_more, "field 'ivNewsImageMore'");
    target.ivNewsImageMore = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tiv_news_text_more, "field 'tivNewsTextMore'");
    target.tivNewsTextMore = (TextImageView) view;
  }

  /**
   * Clears every bound field so the card no longer refers to the views it was injected from.
   */
  public static void reset(NewsCardView target) {
    target.newsTitle = null;
    target.newsSource = null;
    target.llNewsMore = null;
    target.ivNewsImage = null;
    target.tivNewsText = null;
    target.llPicNewsMore = null;
    target.llPicNews = null;
    target.ivNewsImageMore = null;
    target.tivNewsTextMore = null;
  }
}
