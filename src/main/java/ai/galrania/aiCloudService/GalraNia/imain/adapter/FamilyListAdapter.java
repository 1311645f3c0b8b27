/*
 * Adapts the shared static list RecyclerListData.mListDataDevice to a ListView of BoxCardView
 * cards. It reads that list directly and keeps no copy, so callers change the list and then call
 * updataListData. The handler passed in is given to each card when its view is inflated.
 */
package ai.galrania.aiCloudService.GalraNia.imain.adapter;

import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerItemType;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.component.BoxCardView;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerListData;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerViewEntity;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class FamilyListAdapter extends BaseAdapter {

    private Context mContext;
    private Handler mHandler;

    public FamilyListAdapter(Context context,Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are never asked for a position in a
        // null list.
        return RecyclerListData.mListDataDevice == null ? 0 : RecyclerListData.mListDataDevice.size();
    }

    @Override
    public Object getItem(int i) {
        // No null or range check is made here, because it is only valid for positions below
        // getCount.
        return RecyclerListData.mListDataDevice.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder mHolder = null;

        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_family_list_item, null);
            mHolder.mBoxView = (BoxCardView) convertView.findViewById(R.id.box_view);
            // The handler is wired once per inflated card. Recycled views keep it through the
            // ViewHolder stored in the tag.
            mHolder.mBoxView.setHandler(mHandler);
            convertView.setTag(mHolder);

        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        RecyclerViewEntity mEntity = RecyclerListData.mListDataDevice.get(i);
        // Only entries of type TYPE_MESSAGE_YINXIANG push data into the card.
        switch (mEntity.type) {
            // Smart family box entry
            case RecyclerItemType.TYPE_MESSAGE_YINXIANG:
                mHolder.mBoxView.setHolderData(mEntity);
                break;

        }

        return convertView;
    }

    /**
     * Refreshes from the shared list. Call it after changing RecyclerListData.mListDataDevice,
     * since the adapter holds no data of its own.
     */
    public void updataListData() {
        notifyDataSetChanged();
    }

    private class ViewHolder {
        BoxCardView mBoxView;
    }
}
