/*
 * Backs a grid of device categories with the list built by FamilyData.getDeviceViewData(). The
 * constructor and each refresh replace the whole list, and getView binds the entity at a position
 * into a reused or newly inflated cell.
 */
package ai.galrania.aiCloudService.GalraNia.family.adapter;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.family.data.FamilyData;
import ai.galrania.aiCloudService.GalraNia.family.data.FamilyDeviceGridViewEntity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * One grid cell per device category: its icon and "name(count)" label from
 * FamilyData.getDeviceViewData(), which also fills FamilyData.deviceGridData.
 */
public class FamilyDeviceGridViewAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Replaced as a whole and not edited here; every position the grid asks for indexes straight
	 * into it.
	 */
	private List<FamilyDeviceGridViewEntity> mData;

	public FamilyDeviceGridViewAdapter(Context context) {
		mContext = context;
		mData = FamilyData.getDeviceViewData();
	}

	/**
	 * Rebuilds the labels from FamilyData.itemName and redraws the grid.
	 */
	public void updataListData() {
		mData = FamilyData.getDeviceViewData();
		// The grid reads getCount again and rebinds the visible cells only after this call.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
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
		if (convertView == null) {
			// The parent supplies the layout params, and false leaves adding the cell to the grid
			// itself.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.family_device_grid_item, parent, false);
		}
		// The icon and label are set on every bind, because a recycled cell still shows the
		// previous position.
		FamilyDeviceGridViewEntity item = mData.get(position);
		((ImageView) convertView.findViewById(R.id.icon)).setImageResource(item.getImageId());
		((TextView) convertView.findViewById(R.id.name)).setText(item.GetNameString());
		return convertView;
	}
}
