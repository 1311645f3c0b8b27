/*
 * Builds a row of tappable filter entries from a SelectionViewData, one inflated item per string
 * in mFilters, and marks the entry at mFilterIndex. initView must run first: it stores the handler
 * and data and creates the two parallel lists that addFilter fills in index order, so item i's
 * text and marker sit at position i in each list. A tap writes the new index back into the shared
 * SelectionViewData, posts messages to the handler and restyles every entry. clearFilterListData
 * drops the data and lists but does not remove the inflated child views.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.widget;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FilterListView extends LinearLayout{

	
	private Handler mHandler;

	private SelectionViewData mViewData;
	
	private Context mContext;
	
	private List<TextView> filter_tvs;
	private List<ImageView> filter_ivs;
	
	public FilterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initView(Context context, Handler handler, SelectionViewData viewData) {
		mContext = context;
		mHandler = handler;
		mViewData = viewData;
		filter_tvs = new ArrayList<TextView>();
		filter_ivs = new ArrayList<ImageView>();
		// mViewData and its mFilters must be non-null here; a zero-length array adds no entries.
		for(int i=0;i<mViewData.mFilters.length;i++){
			addFilter(i);
		}
	}

	@SuppressLint("InflateParams") 	private void addFilter(int index){
		 View filter_item_structure = LayoutInflater.from(getContext()).inflate(R.layout.layout_selection_base_filter_item, null);
	 	 RelativeLayout filter_item_layout=(RelativeLayout) filter_item_structure.findViewById(R.id.filter_item_layout);
		 ImageView iv_filter_item=(ImageView) filter_item_layout.findViewById(R.id.iv_filter_item);
		 TextView tv_filter_item=(TextView) filter_item_layout.findViewById(R.id.tv_filter_item);
		 tv_filter_item.setText(mViewData.mFilters[index]);
		 // The tag carries the index, which the click listener reads back as an Integer to know
		 // which entry was tapped.
		 filter_item_layout.setTag(index);
	     filter_tvs.add(tv_filter_item);
	     filter_ivs.add(iv_filter_item);
		 // Only the starting selection is styled here; other entries keep the layout's default
		 // marker visibility and text color.
		 if(index==mViewData.mFilterIndex)
		 {
		 	iv_filter_item.setVisibility(View.VISIBLE);
		 	tv_filter_item.setTextColor(mContext.getResources().getColor(R.color.selection_base_filter_item_text_select_color));
		 }
		 filter_item_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Message 6027 goes out at once, ahead of the selected text, which is delayed
					// by 500 ms.
					mHandler.sendEmptyMessage(6027);
					mViewData.mFilterIndex=(Integer) v.getTag();
					String sendText;
					// The highlight string is a template whose every "%s" is replaced by the
					// chosen filter, so "play %s" with filter "jazz" sends "play jazz"; without a
					// template the bare filter text is sent.
					if(mViewData.mDefaultFilterHilightString!=null){
						sendText = mViewData.mDefaultFilterHilightString.replace("%s", mViewData.mFilters[mViewData.mFilterIndex]);
					}else{
						sendText = mViewData.mFilters[mViewData.mFilterIndex];
					}
					Message msg = mHandler.obtainMessage(1003, sendText);
					mHandler.sendMessageDelayed(msg, 500);
					updatefilterViews(mViewData.mFilterIndex);
					mHandler.sendEmptyMessageDelayed(MessageConst.CLIENT_ACTION_HIDE_FILTER_LIST, 500);
				}
			});
		 addView(filter_item_structure, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * Restyles every entry so that only the one at mySelectPosition shows its marker and select
	 * color; an index outside the array leaves all entries unselected.
	 */
	private void updatefilterViews(int mySelectPosition) {
		for(int i=0;i<mViewData.mFilters.length;i++){
			if(mySelectPosition==i){
				filter_tvs.get(i).setTextColor(getResources().getColor(R.color.selection_base_filter_item_text_select_color));
				filter_ivs.get(i).setVisibility(View.VISIBLE);
			}else{
				filter_tvs.get(i).setTextColor(getResources().getColor(R.color.selection_base_filter_item_text_color));
				filter_ivs.get(i).setVisibility(View.INVISIBLE);
			}
		}
		
	}
	
	/**
	 * True before initView has run or after clearFilterListData.
	 */
	public boolean isEmpty(){
		if(mViewData==null || mViewData.mFilters==null){
			return true;
		}
		return false;
	}
	
	public void clearFilterListData(){
		mViewData = null;
		if(filter_tvs!=null){
			filter_tvs.clear();
		}
		filter_tvs =null;
		if(filter_ivs!=null){
			filter_ivs.clear();
		}
		filter_ivs = null;
	}

}
