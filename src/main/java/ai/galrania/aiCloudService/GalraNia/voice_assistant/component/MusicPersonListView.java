/*
 * Shows a signed-in user's personal music or radio list, or one of two empty states: a sign-in
 * prompt for guests, or a no-items panel with search and add shortcuts. InitView inflates the
 * layout, binds the views and wires the clicks, so it must run once before setPersonListData,
 * changeListState or refalshBoxList. User actions are not handled here; they are posted as message
 * codes to the Handler from setHandler, which should be set before any click can happen. On each
 * refresh, the sign-in flag in UserInfoData decides which of the three panels is visible.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter.MyMusicListAdapter;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.MusicData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.MusicListState;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.UserInfoData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.CustomClickableSpan;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

public class MusicPersonListView extends RelativeLayout {

	@InjectView(R.id.music_person_list) ListViewCompat mListView;
	@InjectView(R.id.item_no_sined) TextView mNoSigned;
	@InjectView(R.id.person_no_item) RelativeLayout mPersonNoItem;
	@InjectView(R.id.person_no_item_text) TextView mNoItemText;
	@InjectView(R.id.person_no_item_search) TextView mSearchIcon;
	@InjectView(R.id.person_no_item_add_from_box) TextView mAddFromBox;

	/**
	 * Chooses the empty-list text; it is set only from InitView's argument.
	 */
	private boolean mIsMusicApp = true;
	private MyMusicListAdapter mAdapter;
	private Handler mHandler;
	private Context mContext;

	public MusicPersonListView(Context context) {
		this(context, null);
	}

	public MusicPersonListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MusicPersonListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	public void InitView(boolean isMusic) {
		if (isMusic) {
			mIsMusicApp = true;
		}else {
			mIsMusicApp = false;
		}
		View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_music_person_list, null);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Binding has to follow the inflate, and the injected fields stay null until this call.
		ButterKnife.inject(this, view);

		if (mIsMusicApp) {
			mNoItemText.setText("没有个人列表歌单");
		}else{
			mNoItemText.setText("没有个人电台列表");
		}

		// The sign-in word becomes a clickable span inside the guest prompt, and pressing it posts
		// the enter-sign-in message to the handler.
		String src1 = "登录";
		SpannableString  text1 = new SpannableString(src1);
		CustomClickableSpan des1 = new CustomClickableSpan(src1, mContext);
        des1.setClickListener(new CustomClickableSpan.CustomTextClickListener() {

			@Override
			public void onTextPress() {
				mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_ENTER_SINGNEDIN_VIEW);
			}
        });

        text1.setSpan(des1, 0, src1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mNoSigned.setText("请先 ");
        mNoSigned.append(text1);
        mNoSigned.append(" 来同步您的个人列表");
		// Without LinkMovementMethod the TextView would not pass taps to the clickable span.
		mNoSigned.setMovementMethod(LinkMovementMethod.getInstance());

		// Passing null means the first panel shown is either the guest prompt or the no-items
		// panel, never the list.
		setPersonListData(null);
		mSearchIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_MUSIC_SEARCHTAB);
			}
		});

		mAddFromBox.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = MessageConst.SECTION_ACTION_MUSIC_SUBMUSIC_STAT_EDIT;
				msg.arg1 = 0;
				mHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * Builds a new adapter from the passed list when the user is signed in and the list has items;
	 * a null or empty list shows the no-items panel instead.
	 */
	public void setPersonListData(List<MediaEntity> lstMusic) {
		if (UserInfoData.getInstance(mContext).IsLOAD) {
			mNoSigned.setVisibility(View.GONE);

			if (lstMusic != null && lstMusic.size() > 0) {
				mPersonNoItem.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);

				// A fresh adapter replaces any earlier one, so a state set earlier through
				// changeListState belonged to the old adapter.
				mAdapter = new MyMusicListAdapter(mContext, mHandler, 1);
				mAdapter.initListView(mListView, lstMusic);
				mListView.setAdapter(mAdapter);
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Click positions count header rows, so subtracting them gives the data
						// index; with one header, a tap on row 3 becomes item 2.
						position -= mListView.getHeaderViewsCount();
						if (position < 0)
							return; // a header row
						// The adapter's list state decides what a tap does: play the item in play
						// state, delete it in delete state, and otherwise only redraw.
						int state = mAdapter.getCurListState();
						if (state == MusicListState.STATE_PLAY) {
							mAdapter.setItemPlay(position);
						} else if(state == MusicListState.STATE_DELETE){
							mAdapter.setItemDelete(position);
						}

						mAdapter.notifyDataSetChanged();
					}
				});

			}else {
				mPersonNoItem.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			}
		} else {
			mNoSigned.setVisibility(View.VISIBLE);
			mPersonNoItem.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
		}
	}

	/**
	 * Requires an earlier setPersonListData call that built an adapter, because mAdapter is null
	 * until then.
	 */
	public void changeListState(int state) {
		mAdapter.setCurListState(state);
	}

	/**
	 * Reads the shared MusicData.lstMusicPerson rather than a passed list. The non-empty branch
	 * redraws the existing adapter and shows the list.
	 */
	public void refalshBoxList() {
		if (UserInfoData.getInstance(mContext).IsLOAD) {
			mNoSigned.setVisibility(View.GONE);
			// The adapter must come from an earlier non-empty setPersonListData call; without one,
			// the no-items panel shows even when the shared list has items.
			if (mAdapter != null && MusicData.lstMusicPerson != null && MusicData.lstMusicPerson.size() > 0) {
				mPersonNoItem.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				mAdapter.notifyDataSetChanged();
			}else {
				mPersonNoItem.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			}
		} else {
			mNoSigned.setVisibility(View.VISIBLE);
			mPersonNoItem.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
		}
	}
}
