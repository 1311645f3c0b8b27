/*
 * Lists the given names and marks one row as chosen. setSelectItem moves the mark and redraws, and
 * each bind sets the colour and tick by checking whether its position equals the stored one.
 */
package ai.galrania.aiCloudService.GalraNia.imain.adapter;

import ai.galrania.aiCloudService.GalraNia.R;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Voice type names, one row each; the selected row is marked and its name highlighted.
 */
public class VoiceTypeListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * A list position; a value outside the list, such as -1, marks no row.
     */
    private int mSelectItem;
    private List<String> mList;

    public VoiceTypeListAdapter(Context context, int selectItem, List<String> list) {
        mContext = context;
        mSelectItem = selectItem;
        mList = list;
    }

    public void setSelectItem(int selectItem) {
        mSelectItem = selectItem;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With a null root, the item layout's own layout_ attributes are dropped and the list
            // gives the row default params.
            convertView = View.inflate(mContext, R.layout.layout_voice_type_item, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        ImageView selected = (ImageView) convertView.findViewById(R.id.item_is_selecte);
        name.setText(mList.get(position));
        // A recycled row keeps its old state, so both branches set it.
        if (position == mSelectItem) {
            // The chosen row gets a blue-green name with its tick shown; every other row gets a
            // near-black name.
            name.setTextColor(Color.rgb(50, 173, 204));
            selected.setVisibility(View.VISIBLE);
        } else {
            name.setTextColor(Color.rgb(29, 29, 38));
            // INVISIBLE keeps the tick's space, so the names line up in every row.
            selected.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
