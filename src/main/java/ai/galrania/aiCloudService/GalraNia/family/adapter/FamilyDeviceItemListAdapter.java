/*
 * Backs the list of device entries for one category, taken from the shared FamilyData.itemName
 * sub-list chosen by the view index. getView binds each row's name and gives its buttons a click
 * handler that remembers the row's position. Edit opens a rename dialog, while delete and next
 * remove the entry. Each change is made to the in-memory list first, then the list redraws, then
 * the database row is changed by the entry's id.
 */
package ai.galrania.aiCloudService.GalraNia.family.adapter;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.family.data.FamilyData;
import ai.galrania.aiCloudService.GalraNia.family.data.FamilyDataEntity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.CustomOlaEditDialog;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FamilyDeviceItemListAdapter extends BaseAdapter {
	private Context mContext;
	private int mItemCount;	
	/**
	 * Index into FamilyData.itemName that picks which category's sub-list this adapter shows.
	 */
	private int mViewIndex;
	

	public FamilyDeviceItemListAdapter(Context context, int viewindex) {
		Log.v("farina","OlaAlarmListViewAdapter");
		mContext = context;
		mViewIndex = viewindex;
	}

	@Override
	public int getCount() {
	    // A view index past the end of itemName gives an empty list instead of an out-of-range
	    // read.
	    if (FamilyData.itemName.size() > mViewIndex) {
	        mItemCount = FamilyData.itemName.get( mViewIndex).size();
	    } else {
	        mItemCount = 0;
	    }
	    return mItemCount;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}
	static class ViewHolder {
		RelativeLayout item;
		TextView name;
		ImageView icon_add;
		ImageView edit;
		ImageView icon_next;
		TextView delete;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
	    // Rows are recycled: child views are looked up and cached in a ViewHolder tag only when a
	    // row is first inflated, and later binds reuse them.
	    if (convertView == null) {			
	        convertView = LayoutInflater.from(mContext).inflate(R.layout.family_davice_item_listview_item, null);					
	        holder = new ViewHolder();
	
	        holder.item = (RelativeLayout) convertView.findViewById(R.id.item);	        
	        holder.name = (TextView) convertView.findViewById(R.id.name);	        
	        holder.edit =  (ImageView) convertView.findViewById(R.id.edit); 	        
	        holder.icon_add =  (ImageView) convertView.findViewById(R.id.icon_add);  
	        holder.icon_next =  (ImageView) convertView.findViewById(R.id.icon_next);
	        holder.delete =  (TextView) convertView.findViewById(R.id.delete); 
	        convertView.setTag(holder);
	    } else {
	        holder = (ViewHolder) convertView.getTag();
	    }

	    final FamilyDataEntity item = FamilyData.itemName.get(mViewIndex).get(position);	          
	    holder.name.setText(item.getName());
	    // A new listener per bind captures the current position, so a recycled row never acts on
	    // the entry it showed before.
	    holder.edit.setOnClickListener(new MyOnClick(position));
	    holder.icon_add.setOnClickListener(new MyOnClick(position));
	    holder.icon_next.setOnClickListener(new MyOnClick(position));
	    holder.delete.setOnClickListener(new MyOnClick(position));
	    return convertView;
	}
	private class MyOnClick implements View.OnClickListener{
		 private int item_posion;  

		    public MyOnClick(int position) {  
		    	item_posion = position;  
		    }	  
		    @Override  
		    public void onClick(View v) {  
		        switch (v.getId()) {
		        case R.id.edit:
		        	onEdit(item_posion);
		        	break;	
		        case R.id.delete:
		        // The delete text and the next icon both fall through to the same removal.
		        case R.id.icon_next:
		        	onDelete(item_posion);
		        	break;
		        }
		    }	
	}
	public void updateListAdapter(){
		notifyDataSetChanged();
	}
	private void onEdit(int item_posion) {					
		// Create the Dialog here		
		final CustomOlaEditDialog dialog = CustomOlaEditDialog.createDialog(mContext);    
		final FamilyDataEntity item = FamilyData.itemName.get(mViewIndex).get(item_posion);
		dialog.setEditText(item.getName());
	    dialog.setListener(new CustomOlaEditDialog.CustomOlaEditDialogListener() {
			@Override
			public void onOkButtonPress() {
		         String temp = dialog.getEditString();
		        	// The duplicate check searches the whole table by name across every category,
		        	// so a name used anywhere is refused with a tip and the dialog stays open.
		        	boolean bb = FamilyData.getItemFromDB(temp);						
		        	if(bb == true)
		        		dialog.showTipText("此名称已存在", true);
		        	else{		        		
						item.setName(temp);						
						updataListData();
						FamilyData.UpdataDBFile(item.getId(), temp);	
						dialog.cancel();	
		        	}				
			}    	
	    }); 	
	  
	    dialog.show();   
		
	}
	private void onDelete(int item_posion) {
		// The entity is read before removal because remove shifts later entries down one index.
		final FamilyDataEntity item = FamilyData.itemName.get(mViewIndex).get(item_posion);
		FamilyData.itemName.get(mViewIndex).remove(item_posion);		
		updataListData();	
		int rowid = item.getId();
		FamilyData.DeleteDBItem(rowid);
		// Rebuilds the grid summary so the category count drops, e.g. from 3 to 2.
		FamilyData.getDeviceViewData();
		
	}
	public void updataListData() {				
		notifyDataSetChanged();
	}
	
	
	
}
