/*
 * Binds each view field of a MainPageView to the child with the matching resource id found in
 * source, and clears those fields again. The MainPageView constructor's ButterKnife.inject(this,
 * curview) call dispatches to inject, so every field is set before that constructor returns. reset
 * nulls the same sixteen fields that inject assigns.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.stickListHeader.StickyListHeadersListView;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

public class MainPageView$$ViewInjector {
  /**
   * Looks up and casts the sixteen views in the order the fields are declared, reusing one local.
   * findRequiredView throws when an id is absent from source, and its message uses the quoted
   * field name. Each cast throws ClassCastException if the layout holds a different view type
   * under that id. So the layout and the field types must match, or construction fails here.
   */
  public static void inject(ButterKnife.Finder finder, final MainPageView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.custom_status_bar, "field 'mStatusBar'");
    target.mStatusBar = (CustomStatusBarView) view;
    view = finder.findRequiredView(source, R.id.swicther_view, "field 'mSwitcher'");
    target.mSwitcher = (ViewSwitcher) view;
    view = finder.findRequiredView(source, R.id.mainpage_list, "field 'mMainPageList'");
    target.mMainPageList = (StickyListHeadersListView) view;
    view = finder.findRequiredView(source, R.id.box_state, "field 'mBoxStateView'");
    target.mBoxStateView = (BoxStateCard) view;
    view = finder.findRequiredView(source, R.id.family_list, "field 'mFamilyList'");
    target.mFamilyList = (ListView) view;
    view = finder.findRequiredView(source, R.id.imgv_ola_say, "field 'mRecordStart'");
    target.mRecordStart = (ImageView) view;
    view = finder.findRequiredView(source, R.id.record_ola_say, "field 'mRecordFrame'");
    target.mRecordFrame = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.record_text, "field 'mRecoedText'");
    target.mRecoedText = (TextView) view;
    view = finder.findRequiredView(source, R.id.record_cancel, "field 'mRecordCancel'");
    target.mRecordCancel = (ImageView) view;
    view = finder.findRequiredView(source, R.id.edit_ola_say, "field 'mEditArea'");
    target.mEditArea = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.input, "field 'mInputEdit'");
    target.mInputEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.close, "field 'mColseBtn'");
    target.mColseBtn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mainpage_bottom, "field 'mMainPageBottom'");
    target.mMainPageBottom = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.family_bottom, "field 'mFamilyBottom'");
    target.mFamilyBottom = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.add_icon, "field 'mAddIcon'");
    target.mAddIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.add_view, "field 'mAddView'");
    target.mAddView = (AddDeviceView) view;
  }

  /**
   * Drops every reference that inject set. After this, any MainPageView method that touches these
   * fields would hit null.
   */
  public static void reset(MainPageView target) {
    target.mStatusBar = null;
    target.mSwitcher = null;
    target.mMainPageList = null;
    target.mBoxStateView = null;
    target.mFamilyList = null;
    target.mRecordStart = null;
    target.mRecordFrame = null;
    target.mRecoedText = null;
    target.mRecordCancel = null;
    target.mEditArea = null;
    target.mInputEdit = null;
    target.mColseBtn = null;
    target.mMainPageBottom = null;
    target.mFamilyBottom = null;
    target.mAddIcon = null;
    target.mAddView = null;
  }
}
