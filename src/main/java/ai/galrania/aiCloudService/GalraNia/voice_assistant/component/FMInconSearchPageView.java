/*
 * Shows a text search page for radio stations and reports user actions to an outside Handler as
 * messages. The constructor inflates the layout and binds the widgets; setHandler must come before
 * InitView, because InitView builds the adapter with the handler and the listeners post to it.
 * Submitting text shows a searching note, appends the text to the shared FMInfoData.SearchInput
 * history and posts a delayed search message; setSearchListData later replaces FMInfoData.fmSearch
 * and shows it in the list. The back control hides the keyboard and posts a message asking to
 * leave the page.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter.MediaSearchListAdapter;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.FMInfoData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;

public class FMInconSearchPageView extends RelativeLayout{
	private Context mContext;
	private Handler mHandler;
	private MediaSearchListAdapter mAdapter;
	private String mSearchText = "";
	
	@InjectView(R.id.search_box) EditText mSearchBox;
	@InjectView(R.id.delete_all) ImageView mDeleteAll;
	@InjectView(R.id.back) TextView mBack;
	@InjectView(R.id.list) ListView mListView;	
	@InjectView(R.id.note_view) LinearLayout mNoteView;
	@InjectView(R.id.prog_reflash) ProgressBar mProgressBar;
    @InjectView(R.id.note_text) TextView mNoteText;
	
	public FMInconSearchPageView(Context context) {
        this(context, null);
    }

	public FMInconSearchPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FMInconSearchPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_searchpage_fm_icon_view, null);
        ButterKnife.inject(this, view);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
	
	public void setHandler(Handler handle){
		mHandler = handle;
	}
	
	/**
	 * Resets the page to its history state: note hidden, list shown, box cleared, and the adapter
	 * given the SearchInput history with a null result list.
	 */
	private void initSearchView(){
		mNoteView.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		
		mSearchBox.setText("");
		
		// The box was just cleared, so the length here is 0 and the clear icon ends up INVISIBLE.
		if(mSearchBox.getText().toString().length() > 0)
			mDeleteAll.setVisibility(View.VISIBLE);
		else
			mDeleteAll.setVisibility(View.INVISIBLE);
		
		mAdapter.setListData(FMInfoData.SearchInput, null, true); 
	}
	
	/**
	 * Needs InitView to have run first, since mAdapter is created there and is null before.
	 */
	public void resetSearch(){
		mSearchBox.setText("");
		mAdapter.setListData(FMInfoData.SearchInput, null,true);
	}
	
	/**
	 * Call once, after setHandler: the adapter keeps the handler value passed here, and the
	 * watcher below keeps the clear icon in step with the text.
	 */
	public void InitView(){				
		mBack.setOnClickListener(myClickListener);
		mAdapter = new MediaSearchListAdapter(mContext, mHandler, false);		
		mListView.setAdapter(mAdapter);			
		
        mDeleteAll.setOnClickListener(myClickListener);

        mSearchBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	if (s.length() > 0){
            		mDeleteAll.setVisibility(View.VISIBLE);
            	}
            	else{
            		mDeleteAll.setVisibility(View.INVISIBLE);
            	}
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        
        mSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false lets the framework's default handling of the action run as well,
                // for example closing the keyboard on Done.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE || 
                    (event!=null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {                	                	
                	enterKeyFunction();
                }
                return handled;
            }
        });
        
        initSearchView();      
		
	}
	
	/**
	 * Switches to the searching note and starts the spinner animation, then hands the query to the
	 * handler; results appear only when setSearchListData is called.
	 */
	private void enterKeyFunction(){
        mListView.setVisibility(View.GONE);
        mNoteView.setVisibility(View.VISIBLE);        
        mProgressBar.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.pull_circle_anim));
        mSearchText = mSearchBox.getText().toString();        
        mNoteText.setText("正在搜索 [" + mSearchText + " ] ");        
        // Every submission is appended, so repeated or empty queries are recorded as separate
        // entries.
        FMInfoData.SearchInput.add(mSearchText);
                

        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("search_name", mSearchText);
        msg.what = MessageConst.CLIENT_ACTION_SEARCH_FM_FROM_INPUT;
        msg.setData(data);
        // The handler receives the message 2000 ms later with the query under the key search_name;
        // with no handler set this call fails.
        mHandler.sendMessageDelayed(msg, 2000);		
	}
	
	public void setSearchListData(){
		int size = 10;
		if(size == 0){			
			mProgressBar.clearAnimation();
			mListView.setVisibility(View.GONE);
			mNoteView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.INVISIBLE);
			mNoteText.setText("抱歉，没有找到与 [" + mSearchText + " ]相关的结果"); 
			return;
		} 

		// Each search gets a new list, so repeated searches replace results instead of adding to
		// them, and a station type's list that getSheetItems left in fmSearch keeps its stations.
		FMInfoData.fmSearch = new ArrayList<MediaEntity>();
		for(int i=0;i< size;i++){
			MediaEntity entity = new MediaEntity();
			entity.setTitle("中国之声");
			entity.setArtist("FM100.1");
			FMInfoData.fmSearch.add(entity);
		}
		
		// Stops the spinner and swaps the note for the list, then hands the adapter the result
		// list instead of the history, with the flag false.
		mProgressBar.clearAnimation();
		mListView.setVisibility(View.VISIBLE);
		mNoteView.setVisibility(View.GONE);		
		mAdapter.setListData(null, FMInfoData.fmSearch, false);
	    mAdapter.reflashData();		
	}
	
	 private OnClickListener myClickListener = new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            switch (v.getId()) {
	                case R.id.back:
	                	//hide soft keyboard
                        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Only asks to hide the keyboard when the input method is active, using
                        // the search box's window token.
                        if(imm.isActive()){
                            imm.hideSoftInputFromWindow(mSearchBox.getWindowToken(), 0);
                        }
                        
	                	mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_MOVE_FM_SEARCH_ICON_VIEW);
	                    break;
	                // Clearing the text also fires the watcher, which hides this icon again.
	                case R.id.delete_all:
	                	mSearchBox.setText("");
	                	break;
	                default:
	                    break;
	            }
	        }

	    };

}
