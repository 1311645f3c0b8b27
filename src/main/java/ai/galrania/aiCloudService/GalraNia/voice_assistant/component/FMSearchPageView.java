/*
 * Shows the list of radio station types under a header row and passes user choices to an outside
 * Handler as messages. setHandler must come before InitView, which builds the adapter with the
 * handler and wires the clicks: the search bar posts CLIENT_ACTION_FM_SEARCH_ICON_VIEW, and a row
 * tap posts the select-type message with its position. getFMSearchTypeDataFromFile loads station
 * details into FMInfoData if needed and posts a show-list message; setFMSearchTypeList rebuilds
 * the sheet names and refreshes the list.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.ihome.client.db.FMDBhelper;
import ai.galrania.aiCloudService.GalraNia.ihome.client.db.FMInfo;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter.FMSearchListAdapter;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.FMInfoData;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class FMSearchPageView extends RelativeLayout{
	private Context mContext;
	private FMSearchListAdapter mAdapter;
	private Handler mHandler;
	
	@InjectView(R.id.search_box) RelativeLayout mSearchBox;
	@InjectView(R.id.list) ListView mListView;	
	
	public FMSearchPageView(Context context) {
        this(context, null);
    }

	public FMSearchPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FMSearchPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_searchpage_fm_main, null);
        ButterKnife.inject(this, view);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }	
	
	public void setHandler(Handler handle){
		mHandler = handle;
	}
	
	public void InitView(){		
		mAdapter = new FMSearchListAdapter(mContext, 0);
		mAdapter.setHandler(mHandler);

		View head = LayoutInflater.from(getContext()).inflate(R.layout.layout_fm_search_type_head, null);
		// Added before setAdapter and not selectable; it still takes position 0, so rows reported
		// to onItemClick start at 1.
		mListView.addHeaderView(head, null, false);

		mListView.setAdapter(mAdapter);	
		mSearchBox.setOnClickListener(myClickListener);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Message msg = new Message();
				msg.what = MessageConst.CLIENT_ACTION_SEARCH_FM_SELECT_TYPE;
				// arg1 is not adjusted for the header: the first type row is sent as 1.
				msg.arg1 = position;
				mHandler.sendMessage(msg);				
			}
		});
	}
	
	 private OnClickListener myClickListener = new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            switch (v.getId()) {
	                case R.id.search_box:
	                	mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_FM_SEARCH_ICON_VIEW);
	                    break;
	                default:
	                    break;
	            }

	        }

	    };
	
	public void getFMSearchTypeDataFromFile(){
		// Loads from the database only when the shared details list is null or empty; otherwise
		// the cached list is reused.
		if(FMInfoData.FMInfoDetails == null || FMInfoData.FMInfoDetails.size()<1){
			// Called so the database helper is set up before the details are read; the returned
			// instance is not kept.
			FMDBhelper.getInstance(mContext);//init database
			FMInfo.getFMDetailsList();
		}
		mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_FM_SHOW_TYPE_LIST);
	}
	
	public void setFMSearchTypeList(){
		FMInfoData.getAllSheetName();
		mAdapter.reflashData();
	}
	
}
