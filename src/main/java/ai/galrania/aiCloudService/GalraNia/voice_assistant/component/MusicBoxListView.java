/*
 * Shows the speaker's music or radio list, or an empty notice with a search control when there is
 * nothing to show. Unlike the other pages, the constructor inflates nothing: InitView inflates the
 * layout, binds the widgets and picks the empty notice text, so the bound fields are null until it
 * runs, and setHandler should come before a tap on the search control. setBoxListData builds a
 * fresh adapter for each non-empty list, and changeListState and refalshBoxList work on that
 * adapter.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter.MyMusicListAdapter;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.MusicData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.MusicListState;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

public class MusicBoxListView extends RelativeLayout {
	private Context mContext;
	private MyMusicListAdapter mAdapter;
	public boolean isLoadFinish = false;	
	private Handler mHandler;
	private boolean mIsMusicApp = true;
	
	@InjectView(R.id.music_box_list) ListViewCompat mListView;
	@InjectView(R.id.box_no_item) RelativeLayout mBoxNoItem;  //when has no music item.
	@InjectView(R.id.box_no_item_text) TextView mNoItemText;
	@InjectView(R.id.box_no_item_search) TextView mSearchIcon;
	
	public MusicBoxListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }	

	public MusicBoxListView(Context context) {
        this(context, null);
    }

    public MusicBoxListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public void setHandler(Handler handler){
    	mHandler = handler;
	}
    
    /**
     * musicTab chooses between the playlist wording and the radio list wording of the empty
     * notice.
     */
    public void InitView(boolean musicTab){
    	if(musicTab){
    		mIsMusicApp = true;
    	}else{
    		mIsMusicApp = false;
    	}
        
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_music_box_list, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ButterKnife.inject(this, view);
        if(mIsMusicApp){
            mNoItemText.setText("没有音箱列表歌单");
        }else{
            mNoItemText.setText("没有音箱电台列表");
        }
        
        mSearchIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_MUSIC_SEARCHTAB);				
			}
		});
    }
    
    public void setBoxListData(List<MediaEntity> lstMusic){
    	if (lstMusic != null && lstMusic.size()>0) { //has music list          
            mBoxNoItem.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            // A new adapter is made on each call with a non-empty list, replacing the previous one
            // and its list state.
            mAdapter = new MyMusicListAdapter(mContext, mHandler, 0);
            mAdapter.initListView(mListView, lstMusic);       
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// With one header, a tap on the first data row arrives as 1 and becomes 0.
					position -= mListView.getHeaderViewsCount();
					if (position < 0)
						return; // a header row
					// The tap plays or marks for deletion depending on the adapter's current list
					// state; any other state only redraws.
					int listState = mAdapter.getCurListState();
					
					if(listState == MusicListState.STATE_PLAY){
						mAdapter.setItemPlay(position);
					}else if(listState == MusicListState.STATE_DELETE){
						mAdapter.setItemDelete(position);
					}
					mAdapter.notifyDataSetChanged();
				}
			});
            
        }else { //no music list, show the empty view
            // A null or empty list keeps the previous adapter, if any, attached to the hidden
            // list.
            mBoxNoItem.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }
    
    public void changeListState(int newState){
    	// Throws if no non-empty list has been set yet, since mAdapter is still null.
    	mAdapter.setCurListState(newState);
    }
      
    public void refalshBoxList(){
    	// Checks the shared MusicData.lstMusicBox, not the list last given to setBoxListData, and
    	// shows the empty notice when there is no adapter yet.
    	if(mAdapter != null && null != MusicData.lstMusicBox && MusicData.lstMusicBox.size() > 0) {
    		mBoxNoItem.setVisibility(View.GONE);
    		mListView.setVisibility(View.VISIBLE);
    		mAdapter.notifyDataSetChanged();
    	}else{
    		mBoxNoItem.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);    		
    	}
    }

}
