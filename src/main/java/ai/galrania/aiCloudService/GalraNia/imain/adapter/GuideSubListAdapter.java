/*
 * Binds a list of strings to plain TextView chips built in code, with no layout file. A null list
 * counts as empty, and setData swaps the list and redraws.
 */
package ai.galrania.aiCloudService.GalraNia.imain.adapter;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.DensityUtil;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The sample questions of one guide tile, each shown as a chip.
 */
public class GuideSubListAdapter extends BaseAdapter {

    private final Context mContext;
    private List<String> mData;

    public GuideSubListAdapter(Context context, List<String> data) {
        mContext = context;
        mData = data;
    }

    public void setData(List<String> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it is a TextView; otherwise a new chip is made.
        TextView chip = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        // All styling is reapplied on each bind, so a reused chip looks the same as a new one. The
        // 8 is in dp and is turned into pixels here.
        int pad = DensityUtil.dip2px(mContext, 8);
        chip.setPadding(pad, pad, pad, pad);
        chip.setBackgroundResource(R.drawable.guide_sub_bg);
        chip.setTextColor(mContext.getResources().getColor(R.color.guide_view_small_text_color));
        // getDimension already returns pixels, so the PX unit keeps the size from being scaled a
        // second time.
        chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.guide_view_small_text_size));
        chip.setText(mData.get(position));
        return chip;
    }
}
