/*
 * Shows a two-page main screen inside a LinearLayout: a ViewSwitcher holds a sticky-header message
 * list (page 0) backed by the static RecyclerListData.mListData, and a family/device list (page 1)
 * backed by RecyclerListData.mListDataDevice. Callers must call setHandler before initView,
 * because initView hands the Handler to the status bar, the adapters and the add view. Clicks, the
 * Enter key, status-bar swipes and list scrolling become Handler messages or numbered service
 * messages sent through VIAApplication. The bottom bar moves between a record button, an animated
 * text strip and a text-input area. setStartRecordState and setEndRecordState each drive a chain
 * of two scale animations whose end callbacks start the next step.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerItemType;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.DensityUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.upnpSearchUtil;
import ai.galrania.aiCloudService.GalraNia.imain.adapter.FamilyListAdapter;
import ai.galrania.aiCloudService.GalraNia.imain.adapter.MainPageListAdapter;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerListData;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerViewEntity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.BoxListData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.stickListHeader.StickyListHeadersListView;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

// A compound control for my main page view, contain main page listView, family listView, statebar, input view.
@SuppressLint("NewApi")
public class MainPageView extends LinearLayout implements View.OnClickListener,View.OnTouchListener{
	private String TAG = "MainPageView";
	
	/**
	 * These fields stay null until the constructor's ButterKnife.inject call fills them. They are
	 * package-private so the generated injector in this package can assign them.
	 */
	@InjectView(R.id.custom_status_bar)
	CustomStatusBarView mStatusBar;
	@InjectView(R.id.swicther_view)
	ViewSwitcher mSwitcher;
	@InjectView(R.id.mainpage_list)
	StickyListHeadersListView mMainPageList;
	@InjectView(R.id.box_state)
	BoxStateCard mBoxStateView;
	@InjectView(R.id.family_list)
	ListView mFamilyList;
	
	/**
	 * The bottom bar has three states built from these views: the record button alone, the record
	 * frame (text strip plus cancel), or the edit area with the text field and close button.
	 */
	@InjectView(R.id.imgv_ola_say)
	ImageView mRecordStart;
	@InjectView(R.id.record_ola_say)
	RelativeLayout mRecordFrame;
	@InjectView(R.id.record_text)
	TextView mRecoedText;
	@InjectView(R.id.record_cancel)
	ImageView mRecordCancel;
	@InjectView(R.id.edit_ola_say)
	RelativeLayout mEditArea;
	@InjectView(R.id.input)
	EditText mInputEdit;
	@InjectView(R.id.close)
	ImageView mColseBtn;
	
	@InjectView(R.id.mainpage_bottom)
	RelativeLayout mMainPageBottom;
	@InjectView(R.id.family_bottom)
	RelativeLayout mFamilyBottom;
	@InjectView(R.id.add_icon)
	ImageView mAddIcon;
	@InjectView(R.id.add_view)
	AddDeviceView mAddView;
	
	private FamilyListAdapter mFamilyAdapter;
	private MainPageListAdapter mAdapter;
	/**
	 * Both handler fields are assigned only in setHandler, to the same Handler, and are null
	 * before that call.
	 */
	private Handler mHandler;
	private Handler handler;
	private Context mContext;
	/**
	 * Root of the inflated layout; it is the view the injector searches.
	 */
	private View curview;
	
	/**
	 * AddAnim_AddIcon_Rotate is 300 / 3 = 100, using integer division.
	 */
	private int AddAnimTotalTime = 300;
	private int AddAnim_AddIcon_Rotate = AddAnimTotalTime / 3;
	 
	public MainPageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public MainPageView(Context context,AttributeSet attrs,int defStyle) {
	    super(context, attrs, defStyle);
		mContext = context;
		curview = LayoutInflater.from(mContext).inflate(R.layout.layout_new_main_page_view,null);
		addView(curview);
        ButterKnife.inject(this, curview);
    }
	
	public MainPageView(Context context){
		this(context,null);
	}
	/**
	 * Parts already set up by initView keep the Handler they were given then. A later call updates
	 * only this view's two fields and whatever it passes on afterwards, such as
	 * mAdapter.setHandler in the sticky-header callback.
	 */
	public void setHandler(Handler mhandle){
		this.mHandler = mhandle;
		this.handler = mhandle;
	}
	
	/**
	 * The status bar gets the Handler before its own initView. Both pages are then built. The view
	 * ends on page 0 with the main bottom bar shown, which overrides initFamilyView making the
	 * family bottom bar visible.
	 */
	public void initView(){
		mStatusBar.setHandler(mHandler);
		mStatusBar.initView();
		mSwitcher.setInAnimation(mContext, R.anim.push_left_in);    
		mSwitcher.setOutAnimation(mContext, R.anim.push_right_out);  
		initMainPageView();
		initFamilyView();
		mSwitcher.getChildCount();
		mSwitcher.setDisplayedChild(0);
		mMainPageBottom.setVisibility(View.VISIBLE);
		mFamilyBottom.setVisibility(View.GONE);
	}
	
	/**
	 * 0 selects the message page; any other value selects the family page. The animations are set
	 * after setDisplayedChild, so they apply to the next switch. For example, moving to page 1
	 * installs translate_left_to_center and push_left_out, and those play when the view later
	 * returns to page 0. The status bar state and the bottom bars follow the page.
	 */
	public void setCurPageView(int page){
		if(page == 0){
			mSwitcher.setDisplayedChild(0);
			mSwitcher.setInAnimation(mContext, R.anim.push_left_in);    
			mSwitcher.setOutAnimation(mContext, R.anim.push_right_out);  
			mStatusBar.setViewState(0);
			mMainPageBottom.setVisibility(View.VISIBLE);
			mFamilyBottom.setVisibility(View.GONE);
		}else{
			mSwitcher.setDisplayedChild(1);
			mSwitcher.setInAnimation(mContext, R.anim.translate_left_to_center); 
			mSwitcher.setOutAnimation(mContext, R.anim.push_left_out);
			mStatusBar.setViewState(1);
			mMainPageBottom.setVisibility(View.GONE);
			mFamilyBottom.setVisibility(View.VISIBLE);
		}
	}
	
	private void initMainPageView(){
		mAdapter = new MainPageListAdapter(mContext,mHandler);
		mMainPageList.setDrawingListUnderStickyHeader(true);
		mMainPageList.setAreHeadersSticky(true);
		mMainPageList.setDivider(null);
		mMainPageList.setVerticalScrollBarEnabled(false); 
		mMainPageList.setFastScrollEnabled(false);
		mMainPageList.setAdapter(mAdapter);
		mMainPageList.setOnScrollListener(mScrollListener);
		// When the header with id 1 becomes sticky, each music entry is moved to the front of the
		// shared list and becomes the adapter's head music. For example, with music at index 3, it
		// is removed and re-added at 0, the old entries 0..2 shift to 1..3, and the loop continues
		// at 4, so that entry is not met again. Each move also shrinks the status bar and asks the
		// handler for CLENT_ACTION_UPDATA_STICKHEAD_VIEW.
		mMainPageList.setOnStickyHeaderChangedListener(new StickyListHeadersListView.OnStickyHeaderChangedListener() {
			@Override
			public void onStickyHeaderChanged(StickyListHeadersListView l,
					View header, int itemPosition, long headerId) {
				Log.v(TAG, "onStickyHeaderChanged  headerId = "+headerId);
				if(headerId == 1){
					int count = RecyclerListData.mListData.size();
					for (int i = 0; i < count; i++) {
						if(RecyclerListData.mListData.get(i).type == RecyclerItemType.TYPE_MESSAGE_MUSIC){
							RecyclerViewEntity tempEntity = RecyclerListData.mListData.get(i);
							RecyclerListData.mListData.remove(i);
							RecyclerListData.mListData.add(0, tempEntity);
							mAdapter.setHeadMusicData(tempEntity, 0);
							@SuppressWarnings("unchecked")
							List<MediaEntity> temptList = (List<MediaEntity>) tempEntity.itemData;
							temptList.get(0).setTop(true);
							changeBackground();
						 	mAdapter.setHandler(handler);
							mHandler.sendEmptyMessage(MessageConst.CLENT_ACTION_UPDATA_STICKHEAD_VIEW);
						}
					}
				}
				Log.v(TAG, "onStickyHeaderChanged  itemPosition = "+itemPosition);	
			}
		});
		// A click asks the handler to start recording; a long click switches the bar to text input
		// and consumes the event so no click follows.
		mRecordStart.setImageResource(R.drawable.btn_speaker_main);
		setRecordBtnVisible();
		mRecordStart.setOnClickListener(this);
		mRecordStart.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				setInputEditVisible();
				return true;
			}
		});
		mRecordCancel.setOnClickListener(this);
		mColseBtn.setOnClickListener(this);
		
		mInputEdit.setOnKeyListener(new OnKeyListener() {
		    @Override
		    public boolean onKey(View v, int keyCode, KeyEvent event) {
		            // Only the key-down half of Enter is handled, so one press sends once. The
		            // text goes both to the handler and to the service as code 11003. An empty
		            // field is sent as an empty string, unlike the recording path, which skips
		            // empty text. The keyboard is then toggled away and the bar returns to the
		            // record button.
		            if ((keyCode == KeyEvent.KEYCODE_ENTER)&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
				            String temp = mInputEdit.getText().toString();
				            mHandler.sendMessage(mHandler.obtainMessage(MessageConst.CLIENT_ACTION_SET_SPEAK_TEXT,temp));
				            VIAApplication.getInstance().sendMessageFromActivtyToService(11003,0,0,null,temp);
				                ((InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				                setRecordBtnVisible();
				                return true;
				    }
				    return false;
				}
		 });
	}
	
	/**
	 * Status bar at 53dp with no margins and the navibar_bottom drawable; changeBackgroundBack
	 * undoes this.
	 */
	private void changeBackground(){
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 53));
		mStatusBar.setLayoutParams(params);
		mStatusBar.getBackgroundDrawable().setBackgroundResource(R.drawable.navibar_bottom);
	}
	
	/**
	 * Restores the 63dp status bar with -2dp top, left and right margins, so it extends 2dp past
	 * those edges, and the navibar drawable.
	 */
	public void changeBackgroundBack(){
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 63));
		params.topMargin = DensityUtil.dip2px(getContext(),-2);
		params.leftMargin = DensityUtil.dip2px(getContext(),-2);
		params.rightMargin=DensityUtil.dip2px(getContext(),-2);
		mStatusBar.setLayoutParams(params);
		mStatusBar.getBackgroundDrawable().setBackgroundResource(R.drawable.navibar);
	}
	
	/**
	 * Hides the add view and passes the Handler to it and to the box-state card before the family
	 * adapter is attached.
	 */
	private void initFamilyView(){
		mAddView.setVisibility(View.GONE);
		mAddView.setmHandler(mHandler);
		mFamilyBottom.setVisibility(View.VISIBLE);
		mBoxStateView.setHandler(mHandler);
		mFamilyAdapter = new FamilyListAdapter(mContext,mHandler);
		mFamilyList.setAdapter(mFamilyAdapter);
		mAddIcon.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View item){
		
		// close hides the keyboard only while the input method is active and returns to the record
		// button. add_icon and imgv_ola_say only post Handler messages. record_cancel hides the
		// cancel icon and sends service code 11019 from a new background thread rather than the UI
		// thread.
		switch (item.getId()) {
		case R.id.close:
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService( Context.INPUT_METHOD_SERVICE );
            if (imm.isActive()) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            setRecordBtnVisible();
			break;
		case R.id.add_icon:
			mHandler.sendEmptyMessage(MessageConst.CLENT_ACTION_CONNECT_NEW_BOX_SEARCH_CONNECT_ACTIVITY);
			break;
		case R.id.imgv_ola_say:
			mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_SET_RECORD_START_STATE);
			break;
		case R.id.record_cancel:
			mRecordCancel.setVisibility(View.GONE);
			new Thread(new Runnable() {
				@Override
				public void run() {
					VIAApplication.getInstance().sendMessageFromActivtyToService(11019,0,0,null,null);
				}
			}).start();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Y positions, in pixels, of the finger-down and finger-up events on the status bar.
	 */
	private int pos_s,pos_e;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean onTouch = true;
        switch (v.getId()) {
		case R.id.custom_status_bar:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pos_s = (int)event.getY();
				return onTouch;
			case MotionEvent.ACTION_UP:
				pos_e = (int)event.getY();
				if(((pos_s - pos_e) > 10) && mStatusBar.getDropState()){
					mHandler.sendEmptyMessage(MessageConst.CLENT_ACTION_MAINPAGE_FINGER_UP);
					return onTouch;
				}
				if(((pos_e - pos_s) > 10) && !mStatusBar.getDropState()){
					mHandler.sendEmptyMessage(MessageConst.CLENT_ACTION_MAINPAGE_FINGER_DOWN);
					return onTouch;
				}
				break;
			default:
				break;
			}
			onTouch = super.onTouchEvent(event);
			break;

		default:
			onTouch = super.onTouchEvent(event);
			break;
		}
		return onTouch;
	}

	/**
	 * last position in list
	 */
	private int lastVisibleItemPosition;
	/**
	 * Index of the first visible row; onScroll writes it and onScrollStateChanged reads it.
	 */
	private int firstVisibleItemPosition;
	
	/**
	 * Couples the list to the status bar. Any scroll-state change while row 0 is first asks the
	 * bar to drop if it is raised. Each onScroll callback with another row first sends FINGER_UP
	 * for as long as getDropState() stays true.
	 */
	private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			Log.v(TAG, "onScrollStateChanged  firstVisibleItemPosition="+firstVisibleItemPosition);
			if(firstVisibleItemPosition == 0){
				if(!mStatusBar.getDropState()){
					Log.v(TAG, "list is scroll to first");
					mHandler.sendEmptyMessage(MessageConst.CLENT_ACTION_MAINPAGE_FINGER_DOWN);
				}
			}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
			firstVisibleItemPosition = firstVisibleItem;
			if(firstVisibleItemPosition != 0){
				if(mStatusBar.getDropState()){
					Log.v(TAG, "list is scroll to last");
					mHandler.sendEmptyMessage(MessageConst.CLENT_ACTION_MAINPAGE_FINGER_UP);
				}
			}
		}
	};

	/**
	 * Clears the old header first, then reloads the adapter, so the header rebuilt at position 0
	 * reflects the new data.
	 */
	public void setStickHeadView(){
		mMainPageList.clearHeader();
		mAdapter.updataListData();
		mMainPageList.updateHeader(0);
	}
	/**
	 * 添加音乐，查询类等数据到主页List中
	 * 
	 * @param data 传递的数据
	 * @param tag List中添加数据的类型
	 */
	public void addListData(Object data,int tag){
		// Wraps the payload with its type tag; the list is created here on first use.
		RecyclerViewEntity tempEntity = new RecyclerViewEntity();
		tempEntity.type = tag;
		tempEntity.itemData = data;
		if (RecyclerListData.mListData == null) {
			RecyclerListData.mListData = new ArrayList<>();
		}
		// count is read once. Every branch that removes an entry then breaks or reassigns count,
		// so the old size is never reused in a loop.
		int count = RecyclerListData.mListData.size();
		
		// Stopping music removes the first music card and resets the adapter's head music. The
		// stop entry itself is still appended at the end below.
		if (tempEntity.type == RecyclerItemType.TYPE_STOP_MUSIC){
			for (int j = 0; j < count; j++) {
				if (RecyclerListData.mListData.get(j).type == RecyclerItemType.TYPE_MESSAGE_MUSIC) {
			  		RecyclerListData.mListData.remove(j);
			  		break;
			  		}
			  	}
				mAdapter.ReSetHeadMusic();
				mAdapter.updataListData();
			}
		//如果是音乐，原来已经有一个了，新的代替旧的
		if(tempEntity.type == RecyclerItemType.TYPE_MESSAGE_MUSIC){
			for(int i=0;i<count;i++){
				if(RecyclerListData.mListData.get(i).type != 2)
				{
					continue;
				}else{
					if(mAdapter.getHeaderPoition() == 0){
						RecyclerListData.mListData.set(i, tempEntity);
						mAdapter.setHeadMusicData(tempEntity, i);
						mAdapter.updataListData();
						return;
					}else{
						RecyclerListData.mListData.remove(i);
						break;
					}
				}
			}
			count = RecyclerListData.mListData.size();
			mAdapter.setHeadMusicData(tempEntity, count);

		}else if (tempEntity.type == RecyclerItemType.TYPE_STOP_MUSIC) {
			mAdapter.setHeadMusicData(null,-1);
		}
		  // A second guide card is dropped silently.
		  if (tempEntity.type == RecyclerItemType.TYPE_SHOW_GUIDE) {
			  for (int i = 0; i < count; i++) {
				  if (RecyclerListData.mListData.get(i).type == RecyclerItemType.TYPE_SHOW_GUIDE) {
					  return;
				  }
			  }
		  }
		  // A sub-guide replaces an existing one at its index; otherwise it is inserted near the
		  // top further down.
		  if (tempEntity.type == RecyclerItemType.TYPE_SHOW_SUB_GUIDE) {
			  for (int i = 0; i < count; i++) {
				  if (RecyclerListData.mListData.get(i).type == RecyclerItemType.TYPE_SHOW_SUB_GUIDE) {
					  RecyclerListData.mListData.set(i, tempEntity);
					  mAdapter.updataListData();
					  return;
				  }
			  }
		  }
		  // For hotel, plan, POI, weather, news and selection-news cards, the first earlier card
		  // of the same type is removed and the new one is appended at the bottom.
		  if (tempEntity.type == RecyclerItemType.TYPE_MESSAGE_HOTEL) {
			  for (int i = 0; i < count; i++) {
				  if (RecyclerListData.mListData.get(i).type == RecyclerItemType.TYPE_MESSAGE_HOTEL) {
					  RecyclerListData.mListData.remove(i);
					  break;
				  }
			  }
		  }
		  if (tempEntity.type == RecyclerItemType.TYPE_MESSAGE_PLAN) {
			  for (int i = 0; i < count; i++) {
				  if (RecyclerListData.mListData.get(i).type == RecyclerItemType.TYPE_MESSAGE_PLAN) {
					  RecyclerListData.mListData.remove(i);
					  break;
				  }
			  }
		  }
		  if (tempEntity.type == RecyclerItemType.TYPE_MESSAGE_POI) {
			  for (int i = 0; i < count; i++) {
				  if (RecyclerListData.mListData.get(i).type == RecyclerItemType.TYPE_MESSAGE_POI) {
					  RecyclerListData.mListData.remove(i);
					  break;
				  }
			  }
		  }
		  if (tempEntity.type == RecyclerItemType.TYPE_MESSAGE_WEATHER) {
			  for (int i = 0; i < count; i++) {
				  if (RecyclerListData.mListData.get(i).type == RecyclerItemType.TYPE_MESSAGE_WEATHER) {
					  RecyclerListData.mListData.remove(i);
					  break;
				  }
			  }
		  }
		  if (tempEntity.type == RecyclerItemType.TYPE_MESSAGE_NEWS) {
			  for (int i = 0; i < count; i++) {
				  if (RecyclerListData.mListData.get(i).type == RecyclerItemType.TYPE_MESSAGE_NEWS) {
					  RecyclerListData.mListData.remove(i);
					  break;
				  }
			  }
		  }
		  if (tempEntity.type == RecyclerItemType.TYPE_MESSAGE_SELECTION_NEWS) {
			  for (int i = 0; i < count; i++) {
				  if (RecyclerListData.mListData.get(i).type == RecyclerItemType.TYPE_MESSAGE_SELECTION_NEWS) {
					  RecyclerListData.mListData.remove(i);
					  break;
				  }
			  }
		  }
		  if (tempEntity.type == RecyclerItemType.TYPE_SHOW_SUB_GUIDE) {
				  // Goes to index 1, or to index 0 when the list is still empty.
				  RecyclerListData.mListData.add(Math.min(1, RecyclerListData.mListData.size()), tempEntity);
		  }else{
			  // Any other type is appended without a duplicate check.
			  RecyclerListData.mListData.add(tempEntity);
		  }
		  // The list cannot be empty here, so with 5 entries the selection moves to index 4.
		  mAdapter.updataListData();
		  int lastestListLen = RecyclerListData.mListData.size();
		  mMainPageList.setSelection(lastestListLen - 1);
	  }
	
	/**
	 * Idle state: record button shown, text strip and edit area hidden, and typed text cleared.
	 */
	private void setRecordBtnVisible(){
		mRecordStart.setVisibility(View.VISIBLE);
		mRecordFrame.setVisibility(View.GONE);
		mInputEdit.setText("");
        mEditArea.setVisibility(View.GONE);
	}
	
	/**
	 * Text-input state: the edit area shows an empty field, and both recording views are hidden.
	 */
	private void setInputEditVisible() {
		mInputEdit.setText("");
		mEditArea.setVisibility(View.VISIBLE);
		mRecordStart.setVisibility(View.GONE);
		mRecordFrame.setVisibility(View.GONE);
	}
	
	public void setRecordingText(String text){
		mRecoedText.setText(text);
	}
	
	/**
	 * Text to submit once the closing animation ends; cleared at start and set by
	 * setEndRecordState.
	 */
	private String str_recordText = "";
	
	@SuppressLint("NewApi")
	public void setStartRecordState(){
		Log.v(TAG, "setStartRecordState 底部录音开始动画");	
		str_recordText = "";
		startAnimRecordBtn(false);
	}
	
	@SuppressLint("NewApi")
	public void setEndRecordState(String text){
		Log.v(TAG, "setEndRecordState 底部录音结束动画");
		str_recordText = text;
		mRecoedText.setText("");
		startAnimTextView(false);
	}
	
	 
	/**
	 * With cmd false, sscale=179 and escale=100, so the button scales from 1.0 to 100/179 ≈ 0.56
	 * about its centre. With cmd true, it starts at 100/179 ≈ 0.56 and grows to 1.0 after the
	 * frame is hidden and the button is shown again. Both take 100 ms. No fill-after is set, so
	 * the view snaps back to full size when the animation ends.
	 */
	private void startAnimRecordBtn(final boolean cmd){
		float btn_sscale = 100.0f;
		float btn_escale = 179.0f;
		float btn_dt = 100.0f;
		float btn_st = 1.0f;

		if (cmd) {
			btn_sscale = 100.0f;
			btn_escale = 179.0f;
			btn_st = btn_sscale / btn_escale;
		}else{
			btn_sscale = 179.0f;
			btn_escale = 100.0f;
		}
		
		Log.v(TAG, " startAnimRecordBtn 按钮动画" );
		
		if(cmd){
			mRecordFrame.setVisibility(View.GONE);
			mRecordStart.setVisibility(View.VISIBLE);
		}
		
		mRecordStart.clearAnimation();
		
		ScaleAnimation scaleAnimationBtn;
	
		if (cmd) {
				scaleAnimationBtn = new ScaleAnimation(btn_st, 1.0f, btn_st,
						1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
		} else {

		scaleAnimationBtn = new ScaleAnimation(1.0f,(btn_escale / btn_sscale), 1.0f,
				(btn_escale / btn_sscale), Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		}

		scaleAnimationBtn.setDuration((long) btn_dt);
		mRecordStart.setAnimation(scaleAnimationBtn);

		scaleAnimationBtn.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if(cmd){
					// handle speech parse
					if (str_recordText != null && str_recordText.length() > 0) {
						mHandler.sendMessage(mHandler.obtainMessage(MessageConst.CLIENT_ACTION_SET_SPEAK_TEXT,str_recordText));
					    VIAApplication.getInstance().sendMessageFromActivtyToService(11003, 0, 0, null, str_recordText);
					}
				}else{
					mRecordStart.setVisibility(View.INVISIBLE);
					startAnimTextView(true); 
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
		});

		scaleAnimationBtn.startNow();
    }

    /**
     * With cmd true, the strip's width scales from 100/927 ≈ 0.11 to 1.0 while its height stays at
     * 1. With cmd false, it scales from 1.0 down to ≈ 0.11. Both run for 400 ms about the centre.
     */
    private void startAnimTextView(final boolean cmd){
    	float text_sw = 100.0f;
    	float text_ew = 927.0f;
        float text_dt = 400.0f;
    	float text_st = 1.0f;
    	float text_et = 1.0f;
    	float text_sc = 1.0f;
    	
    	if (cmd) {
		    text_sw = 100.0f;
    	    text_ew = 927.0f;
    	}else{
    		text_sw = 927.0f;
    	    text_ew = 100.0f;
    	}
    	
    	Log.v(TAG, "startAnimTextView  文字条动画" );
		
		// Closing clears the text and hides cancel at once. Opening shows the frame but keeps
		// cancel hidden until the strip is fully open.
		if(!cmd){
			mRecoedText.setText("");
			mRecordCancel.setVisibility(View.GONE);
		}else{
			mRecordFrame.setVisibility(View.VISIBLE);
			mRecordCancel.setVisibility(View.GONE);
		}
    	
    	mRecoedText.clearAnimation();
    	ScaleAnimation scaleAnimationText;
    	
    	if (cmd) {
			scaleAnimationText = new ScaleAnimation((text_sw / text_ew), text_sc, text_st, text_et, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);			
		}else{
			scaleAnimationText = new ScaleAnimation(text_sc,(text_ew / text_sw), text_st, text_et, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);			
		}

    	scaleAnimationText.setDuration((long) text_dt);
    	mRecoedText.setAnimation(scaleAnimationText);
    	
       	scaleAnimationText.setAnimationListener(new Animation.AnimationListener(){
		
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				Log.v("farina", "scaleAnimationTextFinish onAnimationEnd " );	
				if(cmd){
					mRecoedText.setText(mContext.getResources().getString(R.string.listenning));
					mRecoedText.setGravity(Gravity.CENTER);
					mRecordCancel.setVisibility(View.VISIBLE);
					VIAApplication.getInstance().sendMessageFromActivtyToService(11004, 0, 0, null, null);
				}else{
					startAnimRecordBtn(true);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
		
			}
		});
       	
		scaleAnimationText.startNow();
	}
	
	public void setStateBarDrop(boolean bDrop){
		mStatusBar.setStateBarDrop(bDrop, mMainPageList);
	}
	
	/**
	 * The device list is rebuilt to hold a single YINXIANG entry, whose itemData is the current
	 * upnpSearchUtil.NewBoxListData reference, after BoxListData reloads.
	 */
	public void updataDeviceList(){
		if(RecyclerListData.mListDataDevice == null){
			RecyclerListData.mListDataDevice = new ArrayList<>();
		}
		RecyclerListData.mListDataDevice.clear();
		BoxListData.getInstance(mContext).getData(mContext);
		RecyclerViewEntity mTempData = new RecyclerViewEntity();
		mTempData.type = RecyclerItemType.TYPE_MESSAGE_YINXIANG;
		mTempData.itemData = upnpSearchUtil.NewBoxListData;
		RecyclerListData.mListDataDevice.add(mTempData);
		mFamilyAdapter.updataListData();
	}
	
	/**
	 * Only redraws from existing adapter data; no list is reloaded.
	 */
	public void updataBoxCardData(){
		mFamilyAdapter.notifyDataSetChanged();
	}
	public void notifyListDataChange(){
		mAdapter.notifyDataSetChanged();
	}
	/**
	 * 0 is the message page, 1 the family page.
	 */
	public int getCurPageIndex(){
		return mSwitcher.getDisplayedChild();
	}

	/**
	 * Returns the family page from the add-device view to its bottom bar and lets the add view
	 * reset itself.
	 */
	public void closeAddView(){
		mFamilyBottom.setVisibility(View.VISIBLE);
		mAddView.setVisibility(View.GONE);
		mAddView.resumeView();
	}
	
	/**
	 * Redraws the visible rows, including the sticky header, without changing data.
	 */
	public void updateHeaderView(){
		mMainPageList.invalidateViews();
	}

	public void updataFamilyStateBar() {
		mBoxStateView.resetData();
	}

	public void SearchCurBoxOver() {
		mBoxStateView.SearchCurBoxOver();
	}

}
