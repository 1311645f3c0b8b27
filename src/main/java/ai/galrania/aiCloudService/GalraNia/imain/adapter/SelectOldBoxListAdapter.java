/*
 * Lists the entries of upnpSearchUtil.NewBoxListData by model name and colours the entry equal to
 * upnpSearchUtil.lastConnectBox differently from the rest.
 */
package ai.galrania.aiCloudService.GalraNia.imain.adapter;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.upnpSearchUtil;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class SelectOldBoxListAdapter extends BaseAdapter {
    Context mContext;

    public SelectOldBoxListAdapter(Context context){
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return upnpSearchUtil.NewBoxListData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder mHolder ;
        if(convertView == null) {
            convertView = View.inflate(mContext, R.layout.layout_selected_old_box_item, null);
            mHolder = new viewHolder();
            mHolder.mName = (TextView) convertView.findViewById(R.id.box_name);
            convertView.setTag(mHolder);
        }else{
            mHolder = (viewHolder) convertView.getTag();
        }

        // Reads the model name through the entry's details chain; each link must be non-null.
        String temp = upnpSearchUtil.NewBoxListData.get(position).getDetails().getModelDetails().getModelName();

        mHolder.mName.setText(temp);
        // The entry equal to lastConnectBox is drawn in rgb(64,178,207) and the rest in grey
        // rgb(119,119,119); the colour is set either way because views are reused.
        if(upnpSearchUtil.NewBoxListData.get(position).equals(upnpSearchUtil.lastConnectBox)){
            mHolder.mName.setTextColor(Color.rgb(64,178,207));
        }else{
            mHolder.mName.setTextColor(Color.rgb(119,119,119));
        }

        return convertView;
    }

    private class viewHolder{
        TextView mName;
    }
}
