/*
 * Provides a music search page: a text box with a clear icon, a result list, and a note panel with
 * a spinner that is shown while a search runs. The constructor inflates and binds the layout, but
 * InitView must then run after setHandler, because it creates the adapter with the current handler
 * and wires up the box. Pressing Next or Enter records the query in MusicData.SearchInput and
 * posts a delayed search message to the handler. setSearchListData later fills
 * MusicData.lstMusicSearch and shows the results. Before a search, and after resetSearch, the
 * adapter is given MusicData.SearchInput instead of results.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter.MediaSearchListAdapter;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.MusicData;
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

public class MusicSearchPageView extends RelativeLayout {
	@InjectView(R.id.search_box) EditText mSearchBox;
	@InjectView(R.id.delete_all)ImageView mDeleteAll;
	@InjectView(R.id.list) ListView mListView;

	//提示视图
	@InjectView(R.id.note_view) LinearLayout mNoteView;
	@InjectView(R.id.prog_reflash) ProgressBar mProgressBar;
	@InjectView(R.id.note_text) TextView mNoteText;

	private String mSearchText = "";
	private Handler mHandler;
	private MediaSearchListAdapter mAdapter;
	private MusicData mListData;

    private Context mContext;

	public MusicSearchPageView(Context context) {
		this(context, null);
	}

	public MusicSearchPageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MusicSearchPageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		mListData = MusicData.getInstance(mContext);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_searchpage_main, null);
		// Views are bound here in the constructor, so they exist before InitView runs; the adapter
		// does not.
		ButterKnife.inject(this, view);
        this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void  setHandler(Handler handle) {
		mHandler = handle;
	}

	/**
	 * Requires InitView first, because mAdapter is created there.
	 */
	public void resetSearch() {
		mAdapter.setListData(MusicData.SearchInput, null, true);
		mSearchBox.setText("");
	}

	private void initSearchView() {
		mNoteView.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		mSearchBox.setText("");
		if (mSearchBox.getText().toString().length() > 0) {
			mDeleteAll.setVisibility(View.VISIBLE);
		}else {
			mDeleteAll.setVisibility(View.INVISIBLE);
		}
		mAdapter.setListData(MusicData.SearchInput, null, true);
	}

	public void InitView() {
		// The handler is handed to the adapter at this point, so setHandler must be called earlier
		// for the adapter to have one.
		mAdapter = new MediaSearchListAdapter(mContext, mHandler, true);
		mListView.setAdapter(mAdapter);

		mDeleteAll.setOnClickListener(myClickListener);

		mSearchBox.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear icon is visible only while the box holds text.
				if (s.length() > 0 ) {
					mDeleteAll.setVisibility(View.VISIBLE);
				} else {
					mDeleteAll.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	        @Override
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	            // Because && binds tighter than ||, this means: the Next action, or a non-null
	            // event carrying Enter. The event can be null for soft-keyboard actions, which is
	            // why it is checked before its key code is read.
	            if (actionId == EditorInfo.IME_ACTION_NEXT
	                    || event != null
	                    && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

		            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		            imm.hideSoftInputFromWindow(mSearchBox.getWindowToken(), 0);

		            enterKeyFunction();
	            }
	            // Returning false leaves the action unconsumed, so the editor's default handling
	            // still runs.
	            return false;
	        }
	    });

		initSearchView();
	}


	private void enterKeyFunction() {
		// Hides the list and shows the spinner panel with the query until setSearchListData brings
		// results.
		mListView.setVisibility(View.GONE);
		mNoteView.setVisibility(View.VISIBLE);
		mProgressBar.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.pull_circle_anim));
		mSearchText = mSearchBox.getText().toString();
		mNoteText.setText("正在搜索 [" + mSearchText + " ] ");

		// 添加开始搜索输入
		MusicData.SearchInput.add(mSearchText);

		// 开始计时
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("search_name", mSearchText);
		msg.what = MessageConst.CLIENT_ACTION_SEARCH_MUSIC;
		msg.setData(data);
		// The search is posted 2000 ms later rather than run here, and the handler receives the
		// query under the key search_name.
		mHandler.sendMessageDelayed(msg, 2000);
	}

	public void setSearchListData() {
		int count = 10;
		if (count == 0) {
			//无相关数据
			mProgressBar.clearAnimation();
			mListView.setVisibility(View.GONE);
			mNoteView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.INVISIBLE);
			mNoteText.setText("抱歉，没有找到与 [" + mSearchText + " ]相关的结果");
		} else {
			// Results replace the contents of the shared search list rather than being added to
			// it.
			MusicData.lstMusicSearch.clear();

			for (int i = 0; i < count; i++) {
				MediaEntity entity = new MediaEntity();
				entity.setTitle("小手拉大手");
				entity.setArtist("梁静茹");
				MusicData.lstMusicSearch.add(entity);
			}
			mProgressBar.clearAnimation();
			mListView.setVisibility(View.VISIBLE);
			mNoteView.setVisibility(View.GONE);
			// Passes null for the first list and false for the flag, the reverse of the call in
			// initSearchView.
			mAdapter.setListData(null, MusicData.lstMusicSearch, false);
			mAdapter.reflashData();
		}
	}

	private OnClickListener myClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the clear icon uses this listener; clearing the text also hides the icon
			// through the text watcher.
			switch (v.getId()) {
			case R.id.delete_all:
				mSearchBox.setText("");
				break;
			}
		}
	};
}
