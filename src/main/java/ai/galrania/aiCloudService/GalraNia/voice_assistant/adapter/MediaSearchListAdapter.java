/*
 * Shows either media search results or plain input strings in one list, chosen by the flag passed
 * to setListData. In result mode, position 0 is a header row: a play/select bar for music, or a
 * station count with a select button otherwise. Taps on the header post CLIENT_ACTION messages to
 * the handler. Later positions show the title and artist of mListData at the same index. In input
 * mode each row shows one string. getCount must run before the header is drawn, because the header
 * prints the mCount it stores.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.ContentUtil;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 媒体搜索列表数据适配器
 * */

public class MediaSearchListAdapter extends BaseAdapter {
	
	private Context mContext;
	
	/**
	 * Set by getCount and reused by the station header's count text.
	 */
	private int mCount = 0;
	
 	private List<String> mListInput;
	
	private List<MediaEntity> mListData; 
	
	private boolean mTypeInput = false;
	
	private boolean mIsMusic;
	
	private Handler mHander;
	
	
	/**
	 * Shared by all header buttons. The view id picks which empty message is sent: select enters
	 * edit, and play enters play.
	 */
	private View.OnClickListener myClickListener = new View.OnClickListener() { 
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
				case R.id.select:
					mHander.sendEmptyMessage(MessageConst.CLIENT_ACTION_ENTER_MUSIC_SEARCH_EDIT);
					break;
				case R.id.play:
					mHander.sendEmptyMessage(MessageConst.CLIENT_ACTION_ENTER_MUSIC_SEARCH_PLAY);
					break;
			}
		}
	};

	public MediaSearchListAdapter(Context context, Handler hander,
			boolean isMusic) {
		mContext = context;
		mHander = hander;
		mIsMusic = isMusic;
	}
	
	/**
	 * Lists are held by reference. type true shows listInput and false shows list; call
	 * reflashData afterwards to redraw.
	 */
	public void setListData(List<String> listInput, List<MediaEntity> list, boolean type) {
		mTypeInput = type;
		mListData = list;
		mListInput = listInput;
	}
	

	@Override
	public int getCount() {
		if(!mTypeInput) {
			if(mListData == null) {
				mCount = 0;
			}else{ 
				mCount = mListData.size();
			}
		}else {
			if(mListInput == null) {
				mCount = 0;
			}else {
				mCount = mListInput.size();
			}
		}
		return mCount;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewSearchHolder holder;
		
		// Header rows carry no tag, so a recycled header is replaced by a fresh item row instead
		// of being cast.
		if(convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_music_search_item, null);
			
			holder = new ViewSearchHolder();
			
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewSearchHolder) convertView.getTag();
		}
		
		
		if(!mTypeInput) {
			
			// The header is inflated anew each time and returned before the height and text setup
			// below.
			if(position == 0) {

				if(mIsMusic) {
					convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_music_list_title, null);
					TextView mPlay = (TextView) convertView.findViewById(R.id.play);
					TextView mSelected = (TextView) convertView.findViewById(R.id.select);
					
					mPlay.setOnClickListener(myClickListener);
					
					mSelected.setOnClickListener(myClickListener);
				}else{
					convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_fm_search_result_head, null);
					TextView mSelected = (TextView) convertView.findViewById(R.id.select);
					TextView mItemCount = (TextView) convertView.findViewById(R.id.item_count);
					// Shows the count from the last getCount call, so a list of 12 entries gives
					// 全部电台(12).
					mItemCount.setText("全部电台("+mCount+")");
					mSelected.setOnClickListener(myClickListener);
				}
				return convertView;
			}

			// Result rows get a 60 dp height converted to pixels by ContentUtil.dip2px; input rows
			// below use about 53.3 dp.
			int height = ContentUtil.dip2px(mContext, 60.0F) ;
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
			
			convertView.setLayoutParams(lp);
			
			// The header takes position 0, so item rows read mListData at their own position,
			// starting from 1.
			final MediaEntity entity = mListData.get(position);
		
			holder.title.setText(entity.getTitle());
			holder.name.setText(entity.getArtist());
			// Reset to visible because a reused row may come from input mode, which hides this
			// field.
			holder.name.setVisibility(View.VISIBLE);
		}else {
			
			int height = ContentUtil.dip2px(mContext, 53.333332F) ;
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
			
			convertView.setLayoutParams(lp);
			
			String temp = mListInput.get(position);
			
			holder.title.setText(temp);
			holder.name.setVisibility(View.GONE);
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

	static class ViewSearchHolder {
		TextView title;
		TextView name;
	}
	
}
