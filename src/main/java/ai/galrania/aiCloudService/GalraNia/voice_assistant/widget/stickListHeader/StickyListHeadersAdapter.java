/*
 * Extends ListAdapter so each item position also yields a long header id and a header View, with
 * getView's parameter shape.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.stickListHeader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public abstract interface StickyListHeadersAdapter
  extends ListAdapter
{
  public abstract long getHeaderId(int paramInt);
  
  public abstract View getHeaderView(int paramInt, View paramView, ViewGroup paramViewGroup);
}
