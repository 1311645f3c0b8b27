/*
 * Binds the done text, tip text and send-again button of UserVirifiedActivity by view id from the
 * given source and casts each to its field type; reset clears the three fields again.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

public class UserVirifiedActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ai.galrania.aiCloudService.GalraNia.ihome.client.activity.UserVirifiedActivity target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.done, "field 'mTextDone'");
    target.mTextDone = (TextView) view;
    view = finder.findRequiredView(source, R.id.tip_text, "field 'mTipText'");
    target.mTipText = (TextView) view;
    view = finder.findRequiredView(source, R.id.sendagain, "field 'mSendAgainBtn'");
    target.mSendAgainBtn = (Button) view;
  }

  public static void reset(ai.galrania.aiCloudService.GalraNia.ihome.client.activity.UserVirifiedActivity target) {
    target.mTextDone = null;
    target.mTipText = null;
    target.mSendAgainBtn = null;
  }
}
