/*
 * Lets the user tick rows of one song or radio-station list and then delete them or copy them into
 * another list. onCreate reads the "start type" extra to pick which of six shared static lists to
 * show and whether the delete button appears. InitView then wires the adapter, the button and row
 * listeners, and the row-action listener. The adapter keeps one integer flag per row, where 1
 * marks a selected row; row clicks and select-all change those flags and turn the bottom buttons
 * on or off. Adding goes from onClick to a target dialog, then onClickIconAddFunction, then
 * addSelectedTo, which skips entries with the same title and artist.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.activity.BaseActivity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter.MyMusicListEditAdapter;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.CustomOlaSelectDialog;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.FMInfoData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.MusicData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.OnActionTriggerListener;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.BoxMediaControl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The suppression covers the one-argument getDrawable and getColor calls used to recolour the
 * bottom buttons.
 */
@SuppressWarnings("deprecation")
public class MusicListEditActivity extends BaseActivity implements
View.OnClickListener {

	// member view -------------------------------------------------------------
	@InjectView(R.id.music_list_edit_head_cancel)
	TextView mCancel;

	@InjectView(R.id.music_list_edit_head_all)
	TextView mSelectAll;

	@InjectView(R.id.music_list_edit_list)
	ListView mListView;

	/**
	 * Acts as the delete button; it is hidden for both search start types.
	 */
	@InjectView(R.id.music_list_edit_bottom_delete)
	RelativeLayout mDelect;

	@InjectView(R.id.music_list_edit_bottom_delete_image)
	ImageView mDelectImage;

	@InjectView(R.id.music_list_edit_bottom_delete_text)
	TextView mDelectText;

	@InjectView(R.id.music_list_edit_bottom_add)
	RelativeLayout mAdd;

	@InjectView(R.id.music_list_edit_bottom_add_image)
	ImageView mAddImage;

	@InjectView(R.id.music_list_edit_bottom_add_text)
	TextView mAddText;

	// member class ------------------------------------------------------------
	private MyMusicListEditAdapter mAdapter;

	// member value ------------------------------------------------------------
	private Context mContext;

	/**
	 * Passed to the adapter's constructor; the messages it receives are not acted on in this
	 * class.
	 */
	private Handler mhandler;

	private OnActionTriggerListener mActionTriggerListener;

	/**
	 * The shared MusicData instance, used here only to show toasts.
	 */
	private MusicData mListData;

	/**
	 * One of six values taken from the intent; it chooses the list on screen, the targets offered
	 * when adding, and whether a row delete reaches the box.
	 */
	private String mStartType = "box_list";

	private int mTypeIndex = 0;

	/**
	 * Set to false for "search_list" and "fm_search_list"; InitView then hides the delete button.
	 */
	private boolean isDeleteShow = true;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.v("farina", "MusicListEditActivity  onCreate");

		setContentView(R.layout.layout_music_list_edit);

		mContext = this;
		// A missing extra or an unknown value falls back to "box_list". For example,
		// "fm_search_list" sets mStartType to that value and isDeleteShow to false.
		Intent intent_get = this.getIntent();
		if (intent_get.getStringExtra("start type") == null
				|| intent_get.getStringExtra("start type").equals("box_list")) {
			mStartType = "box_list";

		} else if (intent_get.getStringExtra("start type").equals("person_list")) {
			mStartType = "person_list";

		} else if (intent_get.getStringExtra("start type").equals("search_list")) {
			mStartType = "search_list";
			isDeleteShow = false;

		} else if (intent_get.getStringExtra("start type").equals("fm_box_list")) {
			mStartType = "fm_box_list";

		} else if (intent_get.getStringExtra("start type").equals("fm_person_list")) {
			mStartType = "fm_person_list";

		} else if (intent_get.getStringExtra("start type").equals("fm_search_list")) {
			mStartType = "fm_search_list";
			isDeleteShow = false;

		} else {
			mStartType = "box_list";
		}

		mListData = MusicData.getInstance(mContext);

		// The handler must exist before InitView hands it to the adapter, and the views must be
		// injected before InitView uses them, so these three calls stay in this order.
		InitHandler();
		ButterKnife.inject(this);
		InitView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.music_list_edit_head_cancel:
			// -1 is the value of Activity.RESULT_OK, so the caller receives OK even when the user
			// cancels.
			setResult(-1);
			this.finish();
			this.overridePendingTransition(R.anim.alpha_visible,
					R.anim.translate_up_to_down);
			break;

		case R.id.music_list_edit_head_all:
			// Both buttons are enabled even for an empty list; the delete and add dialogs still
			// appear only when at least one flag is 1.
			mAdapter.setItemAllSelected();
			mDelect.setClickable(true);
			mAdd.setClickable(true);
			mDelectImage.setImageDrawable(getResources().getDrawable(
					R.drawable.icn_trash_blue));
			mDelectText.setTextColor(getResources().getColor(
					R.color.text_green_white));
			mAddImage.setImageDrawable(getResources().getDrawable(
					R.drawable.icn_add_blue));
			mAddText.setTextColor(getResources().getColor(
					R.color.text_green_white));
			break;

		case R.id.music_list_edit_bottom_delete: {
			// Counts the flags equal to 1. With flags [1,0,1] the count is 2 and the dialog item
			// reads "删除(2)".
			List<Integer> lstSelect_1 = mAdapter.getSlectedItem();
			int deleteCount = Collections.frequency(lstSelect_1, 1);
			if (deleteCount >= 1) {
				List<String> dialogItem = new ArrayList<String>();
				dialogItem.add("删除(" + deleteCount + ")");
				CustomOlaSelectDialog mCustomOlaSelectDialog = CustomOlaSelectDialog
						.createDialog(mContext, dialogItem, false,
								Color.rgb(244, 83, 75));
				mCustomOlaSelectDialog
						.setListener(new CustomOlaSelectDialog.CustomOlaSelectDialogListener() {

							@Override
							public void onItemClick(int positon) {
								mListData.showTextToast("正在删除"
										+ deleteCount + "首歌曲");
								// From the last row up, so the indexes still to go stay valid.
								for (int i = lstSelect_1.size() - 1; i >= 0; i--) {
									// Removing the flag at i together with row i, going downwards,
									// keeps every smaller index matched to its row. With [1,0,1],
									// index 2 goes first, then index 0.
									if (lstSelect_1.get(i) == 1) {
										lstSelect_1.remove(i);
										mAdapter.setItemDelete(i);
									}
								}
								mAdapter.notifyDataSetChanged();
							}

							@Override
							public void onCancelItemClick() {
							}
						});
				mCustomOlaSelectDialog.show();
			}

			break;
		}

		case R.id.music_list_edit_bottom_add: {
			List<Integer> lstSelect = mAdapter.getSlectedItem();
			// Counts selected rows the same way as the delete path; with no rows selected no
			// dialog opens.
			int addSongNumber = 0;
			for (int inum = 0; inum < lstSelect.size(); inum++) {
				if (lstSelect.get(inum) == 1) {
					addSongNumber++;
				}
			}
			if (addSongNumber >= 1) {
				List<String> dialogItem = new ArrayList<String>();
				dialogItem.add("添加" + addSongNumber + "首歌曲至");
				// Box lists offer only the personal list, and personal lists only the box. Search
				// lists offer three choices, and onClickIconAddFunction reads positions 0, 1 and 2
				// as box, personal and both, in the order they are added here.
				if (mStartType.equals("box_list") || mStartType.equals("fm_box_list")) {
					dialogItem.add("个人列表");

				} else if (mStartType.equals("person_list") || mStartType.equals("fm_person_list")) {
					dialogItem.add("音箱列表");

				} else {
					dialogItem.add("音箱列表");
					dialogItem.add("个人列表");
					dialogItem.add("音箱列表&个人列表");
				}
				CustomOlaSelectDialog mCustomOlaSelectDialog = CustomOlaSelectDialog
						.createDialog(mContext, dialogItem, true,
								Color.rgb(51, 173, 206));
				mCustomOlaSelectDialog
						.setListener(new CustomOlaSelectDialog.CustomOlaSelectDialogListener() {

							@Override
							public void onItemClick(int positon) {
								// For non-search start types the chosen position is ignored,
								// because each of them has only one target.
								onClickIconAddFunction(positon);
							}

							@Override
							public void onCancelItemClick() {
							}
						});
				mCustomOlaSelectDialog.show();
			}
			break;
		}
		}
	}

	private void InitHandler() {
		mhandler = new Handler() {
			public void handleMessage(Message msg) {

			}
		};
	}

	private void InitView() {
		// Search results are not stored lists, so the delete button is hidden for them.
		if (isDeleteShow == false) {
			mDelect.setVisibility(View.GONE);
		} else {
			mDelect.setVisibility(View.VISIBLE);
		}
		mCancel.setOnClickListener(this);
		mSelectAll.setOnClickListener(this);
		mDelect.setOnClickListener(this);
		mAdd.setOnClickListener(this);

		// Both buttons start unclickable; the row-click listener enables them once a row is
		// selected.
		mDelect.setClickable(false);
		mAdd.setClickable(false);

		mAdapter = new MyMusicListEditAdapter(mContext, mhandler);
		// Row actions go to the box; only the box's collected songs live there.
		mActionTriggerListener = new OnActionTriggerListener() {
			public void onPush(int pos, List<MediaEntity> entitys) {
				BoxMediaControl.onPush(pos, entitys);
			}

			public void onCollect(int pos, List<MediaEntity> entitys) {
				BoxMediaControl.onCollect(pos, entitys);
			}

			// Only "box_list" forwards a row delete to the box; every other start type ignores it.
			public void onDelete(int pos, List<MediaEntity> entitys) {
				if (mStartType.equals("box_list")) {
					BoxMediaControl.onDelete(pos, BoxMediaControl.DELETE_BOX_COLLECT);
				}
			}
		};
		mAdapter.setActionTriggerListener(mActionTriggerListener);

		// The adapter shows one of the shared static lists, and the add path appends straight to
		// the other static lists, so those changes are visible to any screen that reads them.
		if (mStartType.equals("box_list")) {
			mAdapter.initListView(mListView, MusicData.lstMusicBox);

		} else if (mStartType.equals("person_list")) {
			mAdapter.initListView(mListView, MusicData.lstMusicPerson);

		} else if (mStartType.equals("search_list")) {
			mAdapter.initListView(mListView, MusicData.lstMusicSearch);

		} else if (mStartType.equals("fm_box_list")) {
			mAdapter.initListView(mListView, FMInfoData.lstfmBox);

		} else if (mStartType.equals("fm_person_list")) {
			mAdapter.initListView(mListView, FMInfoData.lstfmPerson);

		} else if (mStartType.equals("fm_search_list")) {
			mAdapter.initListView(mListView, FMInfoData.fmSearch);

		}

		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// After the adapter updates the clicked row, this scans for any flag of 1 and
				// stops at the first one. The buttons are enabled and shown in blue if one is
				// found; otherwise they are disabled and greyed.
				boolean isClickAble = false;
				mAdapter.setItemSelected(position);

				List<Integer> lstSelect = mAdapter.getSlectedItem();
				for (int inum = 0; inum < lstSelect.size(); inum++) {
					if (lstSelect.get(inum) == 1) {
						isClickAble = true;
						break;
					}
				}
				if (isClickAble == true) {
					mDelect.setClickable(true);
					mAdd.setClickable(true);
					mDelectImage.setImageDrawable(getResources().getDrawable(
							R.drawable.icn_trash_blue));
					mDelectText.setTextColor(getResources().getColor(
							R.color.text_green_white));
					mAddImage.setImageDrawable(getResources().getDrawable(
							R.drawable.icn_add_blue));
					mAddText.setTextColor(getResources().getColor(
							R.color.text_green_white));
				} else {
					mDelect.setClickable(false);
					mAdd.setClickable(false);
					mDelectImage.setImageDrawable(getResources().getDrawable(
							R.drawable.icn_trash_grey));
					mDelectText.setTextColor(getResources().getColor(
							R.color.color_a8a8aa));
					mAddImage.setImageDrawable(getResources().getDrawable(
							R.drawable.icn_add_grey));
					mAddText.setTextColor(getResources().getColor(
							R.color.color_a8a8aa));
				}
			}
		});
	}

	/**
	 * Maps the start type, and for search types the dialog position, to one or two target lists.
	 * It shows an "added" toast when addSelectedTo added at least one row, and an "already exists"
	 * toast otherwise; FM types use the station wording.
	 */
	private void onClickIconAddFunction(final int positon) {
		boolean isExist = false;
		String Type = mStartType;
		if (Type.equals("box_list")) {
			isExist = addSelectedTo(MusicData.lstMusicPerson);
			if (isExist == false) {
				mListData.showToast("已加入个人列表", R.drawable.icn_complete);
			} else {
				mListData.showToast("歌曲已存在于\n个人列表", R.drawable.icn_wrong);
			}
			
		} else if (Type.equals("person_list")) {
			isExist = addSelectedTo(MusicData.lstMusicBox);
			if (isExist == false) {
				mListData.showToast("已加入音箱列表", R.drawable.icn_complete);
				
			} else {
				mListData.showToast("歌曲已存在于\n音箱列表", R.drawable.icn_wrong);
			}
			
		} else if (Type.equals("search_list")) {
			// A position outside 0 to 2 adds nothing and shows no toast.
			if (positon == 0) {
				isExist = addSelectedTo(MusicData.lstMusicBox);
				if (isExist == false) {
					mListData.showToast("已加入音箱列表", R.drawable.icn_complete);
					
				} else {
					mListData.showToast("歌曲已存在于\n音箱列表", R.drawable.icn_wrong);
				}
				
			} else if (positon == 1) {
				isExist = addSelectedTo(MusicData.lstMusicPerson);
				if (isExist == false) {
					mListData.showToast("已加入个人列表", R.drawable.icn_complete);
					
				} else {
					mListData.showToast("歌曲已存在于\n个人列表", R.drawable.icn_wrong);
				}
				
			} else if (positon == 2) {
				// Passing both lists means "already exists" appears only when no selected row was
				// missing from either of them.
				isExist = addSelectedTo(MusicData.lstMusicBox, MusicData.lstMusicPerson);
				if (isExist == false) {
					mListData.showToast("已加入\n音箱列表&个人列表", R.drawable.icn_complete);
					
				} else {
					mListData.showToast("歌曲已存在于\n音箱列表&个人列表", R.drawable.icn_wrong);
				}
				
			}
		} else if (Type.equals("fm_box_list")) {
			isExist = addSelectedTo(FMInfoData.lstfmPerson);
			if (isExist == false) {
				mListData.showToast("已加入个人列表", R.drawable.icn_complete);
				
			} else {
				mListData.showToast("电台已存在于\n个人列表", R.drawable.icn_wrong);
			}
		} else if (Type.equals("fm_person_list")) {
			isExist = addSelectedTo(FMInfoData.lstfmBox);
			if (isExist == false) {
				mListData.showToast("已加入音箱列表", R.drawable.icn_complete);
				
			} else {
				mListData.showToast("电台已存在于\n音箱列表", R.drawable.icn_wrong);
				
			}
		} else if (Type.equals("fm_search_list")) {
			if (positon == 0) {
				isExist = addSelectedTo(FMInfoData.lstfmBox);
				if (isExist == false) {
					mListData.showToast("已加入音箱列表", R.drawable.icn_complete);
					
				} else {
					mListData.showToast("电台已存在于\n音箱列表", R.drawable.icn_wrong);
					
				}
			} else if (positon == 1) {
				isExist = addSelectedTo(FMInfoData.lstfmPerson);
				if (isExist == false) {
					mListData.showToast("已加入个人列表", R.drawable.icn_complete);
					
				} else {
					mListData.showToast("电台已存在于\n个人列表", R.drawable.icn_wrong);
					
				}
			} else if (positon == 2) {
				isExist = addSelectedTo(FMInfoData.lstfmBox, FMInfoData.lstfmPerson);
				if (isExist == false) {
					mListData.showToast("已加入\n音箱列表&个人列表", R.drawable.icn_complete);
					
				} else {
					mListData.showToast("电台已存在于\n音箱列表&个人列表",
							R.drawable.icn_wrong);
				}
				
			}
		}
	}

	/**
	 * Adds the selected rows that a target list lacks (same title and artist) to it. True when
	 * every selected row was already in every target.
	 */
	@SafeVarargs
	private final boolean addSelectedTo(List<MediaEntity>... targets) {
		// Starts as true and becomes false on the first add. For example, with rows A and B
		// selected and A already in the target, B is added and the method returns false, so the
		// "added" toast shows even though A was skipped.
		boolean isExist = true;
		List<Integer> lstSelect = mAdapter.getSlectedItem();
		for (List<MediaEntity> target : targets) {
			// Walks every adapter row and indexes lstSelect with the same i, so the flag list must
			// have at least getCount() entries.
			for (int i = 0; i < mAdapter.getCount(); i++) {
				MediaEntity item = (MediaEntity) mAdapter.getItem(i);
				boolean found = false;
				for (MediaEntity e : target) {
					// Objects.equals lets null titles or artists match each other. A match needs
					// both fields to be equal, and the scan continues over the whole target after
					// a match, so each row costs one full pass over the target.
					found |= Objects.equals(e.getTitle(), item.getTitle()) && Objects.equals(e.getArtist(), item.getArtist());
				}
				// Unselected rows are never added, whether or not they are found in the target.
				if (lstSelect.get(i) == 1 && !found) {
					target.add(item);
					isExist = false;
				}
			}
		}
		return isExist;
	}

    /**
     * The back key finishes with a different animation from the cancel button and sets no result.
     * It returns true to consume the key; all other keys go to the superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.v("farina", "onKeyUp");
        boolean response = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                this.overridePendingTransition(R.anim.bottom_alpha_visible,
                        R.anim.bottom_alpha_invisible);
                response = true;                
                break;            
            default:
                response =  super.onKeyUp(keyCode, event);
        }
        return response;
    }

}
