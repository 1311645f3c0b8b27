/*
 * Renders the song list of a music screen. initListView stores the entities and stacks a search
 * header and a select bar above the songs. getView then draws each song as a title plus an
 * artist·album line, marking the row that matches MusicData's current song. Tapping the select bar
 * posts an edit-mode message to the handler, and setItemPlay and setItemDelete hand positions and
 * the list to BoxMediaControl.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.SlideView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.MusicData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.MusicListState;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.BoxMediaControl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Song list shown under two header rows, with each row wrapped in a SlideView. The entity list is
 * static, so every instance shares the list from the latest initListView call.
 */
public class MyMusicListAdapter extends NewBaseAdapter {

	private Context mContext;
	private static List<MediaEntity> eList = new ArrayList<>();
	/**
	 * Gets one entry per SlideView built in getView; recycled views are not added again.
	 */
	private List<SlideView> viewList = new ArrayList<>();
	/**
	 * setCurListState stores it and redraws the list; getCurListState reads it back.
	 */
	private int mListState = MusicListState.STATE_PLAY; // 当前播放列表的状态
	private int mPlayIndex = 0; // 用来记录当前播放index
	private Handler mHander;
	private int mSelectedIndex = 0;
	private List<Integer> mItemSelected = new ArrayList<>();
	/**
	 * Sent as arg1 of the edit message so the handler can tell which list asked.
	 */
	private int isMusic = 0;

	public MyMusicListAdapter(Context mContext, Handler h, int isMusic) {
		this.mContext = mContext;
		this.mHander = h;
		this.isMusic = isMusic;
	}

	@Override
	public int getCount() {
		return eList.size();
	}

	@Override
	public Object getItem(int position) {
		return eList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled view is cast back to SlideView, so only views built by this method may come
		// back here.
		SlideView slideView = (SlideView) convertView;
		ViewHolder viewHolder = null;
		MediaEntity item = eList.get(position);
		if (slideView == null) {

			View itemView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_music_song_item, null);

			viewHolder = new ViewHolder();
			slideView = new SlideView(mContext);
			slideView.setContentView(itemView);
			viewHolder.itemText = (RelativeLayout) itemView
					.findViewById(R.id.item_text);
			viewHolder.name = (TextView) itemView.findViewById(R.id.song_name);
			viewHolder.songer = (TextView) itemView.findViewById(R.id.songer);
			viewHolder.isPlaying = (ImageView) itemView
					.findViewById(R.id.is_playing);
			viewHolder.delete = (TextView) itemView
					.findViewById(R.id.icon_delete);

			// The holder sits on the SlideView, not on the inner item layout, because convertView
			// is the SlideView.
			slideView.setTag(viewHolder);
			viewList.add(slideView);
		} else {
			viewHolder = (ViewHolder) slideView.getTag();
		}

		// A null title clears the text so a recycled row doesn't show the previous song.
		if (item.getTitle() != null) {
			viewHolder.name.setText(item.getTitle());
		} else {
			viewHolder.name.setText("");
		}
		// Example: artist A with album B gives A·B; a null artist with album B gives ·B; both null
		// leave an empty line.
		String s = "";
		if (item.getArtist() != null) {
			s += item.getArtist();
		}
		if (item.getAlbum() != null) {
			s += "·" + item.getAlbum();
		}

		// replaceAll treats both patterns as regexes, but neither holds special characters. Each
		// literal occurrence, including one inside a longer word, becomes the unknow string.
		if (s.length() > 0) {
			s = s.replaceAll("<unknown>",
					mContext.getResources().getString(R.string.unknow));
			s = s.replaceAll("download",
					mContext.getResources().getString(R.string.unknow));
		}
		viewHolder.songer.setText(s);
		// Reset on each bind so a recycled row never keeps another song's marker; the delete label
		// stays hidden here.
		viewHolder.isPlaying.setVisibility(View.GONE);
		viewHolder.delete.setVisibility(View.GONE);

		// Both MusicData fields must be non-null and must equal the title and artist, so a song
		// with a null artist is never marked.
		if ((MusicData.curName != null && MusicData.curSonger != null)
				&& (MusicData.curName.equals(item.getTitle()) && MusicData.curSonger
						.equals(item.getArtist()))) {

			viewHolder.isPlaying.setVisibility(View.VISIBLE);
		}

		return slideView;
	}

	@Override
	public void initListView(ListView listView, List<MediaEntity> entities) {
		// Stores the caller's list itself, so removals in setItemDelete also show in the caller's
		// list.
		eList = entities;

		// Each call adds two more headers. ListView click positions count these rows, while
		// getView positions start at the first song.
		listView.addHeaderView(getHead1View());
		listView.addHeaderView(getHead2View());
		return;
	}

	private View getHead1View() {
		View headView = LayoutInflater.from(mContext).inflate(
				R.layout.layout_music_submusic_head1, null);

		EditText searchBox = (EditText) headView
				.findViewById(R.id.submusic_head_edit);

		ImageView deleteSearch = (ImageView) headView
				.findViewById(R.id.submusic_head_edit_deleteall);
		return headView;
	}

	private View getHead2View() {
		View headView = LayoutInflater.from(mContext).inflate(
				R.layout.layout_music_submusic_head2, null);

		RelativeLayout randomLayout = (RelativeLayout) headView
				.findViewById(R.id.submusic_head_random_play);

		TextView selecteIcon = (TextView) headView
				.findViewById(R.id.submusic_head_select);
		selecteIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ask the handler to switch to edit mode
				Message msg = new Message();
				msg.what = MessageConst.SECTION_ACTION_MUSIC_SUBMUSIC_STAT_EDIT;
				msg.arg1 = isMusic;
				mHander.sendMessage(msg);
			}
		});
		return headView;
	}

	public void setCurListState(int state) {
		mListState = state;
		notifyDataSetChanged();
	}

	public int getCurListState() {
		return mListState;
	}

	static class ViewHolder {
		RelativeLayout itemText;
		TextView name;
		TextView songer;
		ImageView isPlaying;
		TextView delete;
	}

	public void setItemPlay(int position) {

		// BoxMediaControl gets the whole list along with the index into it.
		BoxMediaControl.onPush(position, eList);
		mPlayIndex = position;
	}

	public void setItemDelete(int position) {
		// The entry is removed before BoxMediaControl.onDelete is called. onDelete receives the
		// index as it was before removal.
		eList.remove(position);
		BoxMediaControl.onDelete(position, BoxMediaControl.DELETE_BOX_COLLECT);
	}
}
