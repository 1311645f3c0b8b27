/*
 * Feeds a radio search list from the shared lists in FMInfoData, in one of two modes fixed at
 * construction. Mode 0 lists the category names in FMInfoData.fmType; any other mode lists the
 * MediaEntity results in FMInfoData.fmSearch. getCount and getView both branch on mMode, so the
 * row count and the row layout come from the same list. The adapter keeps no data of its own:
 * callers change the FMInfoData lists and then call reflashData so the list reads them again.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.FMInfoData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 电台搜索列表数据适配器
 * */

public class FMSearchListAdapter extends BaseAdapter {
	
	private Context mContext;
	
	/**
	 * Recomputed on every getCount call; a null list counts as zero rows.
	 */
	private int mCount = 0;
	
	/**
	 * Static, so every instance shares it. Each adapter reads its own mode from mMode, so
	 * constructing another adapter does not switch the mode of existing ones.
	 */
	public static int mType = 0;
	
	/**
	 * Per-instance copy of the constructor's Type: 0 selects category rows, and any other value
	 * selects search-result rows.
	 */
	private int mMode = 0;
	
	private Handler mHandler;
	
	public FMSearchListAdapter(Context context, int Type) {
		mContext = context;
		mType = Type;
		mMode = Type;
	}
	
	public void setHandler(Handler handler) {
		mHandler = handler;
	}
	
	@Override
	public int getCount() {
		// Reads the shared list size on each call, so five entries in fmType give five rows in
		// mode 0 without the adapter keeping a copy.
		if(mMode == 0) {
			if(FMInfoData.fmType == null) {
				mCount = 0;
			}else{
				mCount = FMInfoData.fmType.size();
			}
		}else{
			if(FMInfoData.fmSearch == null) {
				mCount = 0;
			}else{
				mCount = FMInfoData.fmSearch.size();
			}
		}
		return mCount;
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed, so callers look rows up in FMInfoData by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view;
		
		if(mMode == 0) {
			view = getViewTypeItem(position, convertView, parent);
		}else{
			view = getViewSearchItem(position, convertView, parent);
		}
		
		return view;
	}
	
	private View getViewTypeItem(int position, View convertView, ViewGroup parent) {
		
		TypeItemHolder holder;
		
		// A row is inflated only when no view is recycled. The holder in the view tag then saves
		// repeated findViewById calls on reuse.
		if(convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_fm_search_type_item, null);
			
			holder = new TypeItemHolder();
			
			// Type Name
			holder.name = (TextView) convertView.findViewById(R.id.name);
			// Next Icon
			holder.next = (ImageView) convertView.findViewById(R.id.next);
			// Line
			holder.line = (ImageView) convertView.findViewById(R.id.line);
			
			convertView.setTag(holder);
		}else{
			holder = (TypeItemHolder) convertView.getTag();
		}
		
		// When fmType is null the row is blanked rather than read.
		if(FMInfoData.fmType == null) {
			holder.name.setText("");
		}else{
			holder.name.setText(FMInfoData.fmType.get(position));
		}
		
		return convertView;
	}
	
	private View getViewSearchItem(int position, View convertView, ViewGroup parent) {
		
		SearchItemHolder holder;
		
		if(convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_fm_search_result_item, null);
			
			holder = new SearchItemHolder();
			
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.fre  = (TextView) convertView.findViewById(R.id.fre);
			holder.line = (ImageView) convertView.findViewById(R.id.line);
			
			convertView.setTag(holder);
		}else{
			holder = (SearchItemHolder) convertView.getTag();
		}
		
		// The entity is read by position from the shared search list, so that list must still hold
		// at least position+1 entries when the row is drawn.
		final MediaEntity entity = FMInfoData.fmSearch.get(position);
		
		if(entity.getTitle() != null) {
			holder.name.setText(entity.getTitle());
		}else{
			holder.name.setText("");
		}
		
		// The second text field shows the artist. A null artist blanks it, so a reused row does
		// not keep an old value.
		if(entity.getArtist() != null) {
			holder.fre.setText(entity.getArtist());
		}else{
			holder.fre.setText("");
		}
		
		return convertView;
	}
	
	/**
	 * 刷新数据
	 * */
	public void reflashData() {
		
		// notify data changed
		notifyDataSetChanged();
	}

	static class TypeItemHolder {
		TextView name;
		ImageView next;
		ImageView line;
	}
	
	static class SearchItemHolder {
		TextView name;
		TextView fre;
		ImageView line;
	}
}
