/*
 * Drives a music list built from SlideView rows plus one header row, and hands favorite and push
 * taps to the mActionTriggerListener inherited from MyBaseAdapter. initListView installs the list
 * and works out whether every song is a favorite. getHeadView builds the header, whose buttons act
 * on the whole list and report position -1. Row taps toggle the song's own flag and report its
 * position along with the full list. isFavAll ties the two together: it lights the header icon,
 * forces every row's favorite icon on, and is flipped by the header toggle, which rewrites every
 * entity's flag and every cached row.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.SlideView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐列表
 * */
public class MediaMusicAdapter extends MyBaseAdapter {

	/**
	 * Each adapter keeps its own context, list, header state and row list.
	 */
	private Context mContext;

	private List<MediaEntity> eList = new ArrayList<MediaEntity>();

	private boolean isFavAll = false;

	/**
	 * Holds every SlideView this adapter creates, so collectAllMeida can also repaint rows that
	 * are not currently bound.
	 */
	private List<SlideView> viewList = new ArrayList<SlideView>();

	public MediaMusicAdapter(Context context) {
		mContext = context;
	}

	boolean isFav = false;
	boolean isPush = false;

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
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Recycled views are the SlideViews built here, so the cast holds for views this adapter
		// returned.
		SlideView slideView = (SlideView) convertView;

		ViewHolder holder;

		final MediaEntity entity = eList.get(position);

		if (slideView == null) {

			View view = LayoutInflater.from(mContext).inflate(
					R.layout.layout_media_music_item, null);

			holder = new ViewHolder();

			// The inflated layout is wrapped in a SlideView, and the child views are then found
			// through the wrapper.
			slideView = new SlideView(mContext);

			slideView.setContentView(view);

			holder.index = (TextView) slideView
					.findViewById(R.id.media_ola_music_index);

			holder.title = (TextView) slideView
					.findViewById(R.id.media_music_ola_title);

			holder.name = (TextView) slideView
					.findViewById(R.id.media_music_ola_name);

			holder.fav = (ImageButton) slideView
					.findViewById(R.id.media_music_fav);

			holder.push = (ImageButton) slideView
					.findViewById(R.id.media_music_ola_push);

			slideView.setTag(holder);
			// put the SlideView into the list
			viewList.add(slideView);

		} else {

			holder = (ViewHolder) slideView.getTag();
		}

		// The SlideView's holder element is hidden on every bind, for new and reused rows alike.
		slideView.findViewById(R.id.holder).setVisibility(View.GONE);

		String name = "";

		// Joins artist and album with a middle dot. Artist A and album B give "A·B"; album B alone
		// gives "·B"; both null give an empty string.
		if (entity.getArtist() != null) {
			name += entity.getArtist();
		}
		
		if (entity.getAlbum()  != null) {
			name += "·" + entity.getAlbum();
		}

		// Both markers are replaced with the unknown string. replaceAll treats them as regular
		// expressions, and here they match literally.
		if (name.length() > 0) {
			name = name.replaceAll("<unknown>", mContext.getResources()
					.getString(R.string.unknow));
			name = name.replaceAll("download", mContext.getResources()
					.getString(R.string.unknow));
		}

		holder.name.setText(name);

		if (entity.getTitle() != null) {
			holder.title.setText(entity.getTitle());
		} else {
			holder.title.setText("");
		}

		holder.index.setText(String.valueOf(position + 1));

		// isFavAll overrides the entity flag, so while it is true every row draws as a favorite.
		if (entity.isFavorite() || isFavAll) {
			holder.fav.setBackgroundResource(R.drawable.icn_favorite_stock_pre);
		} else {
			holder.fav.setBackgroundResource(R.drawable.icn_favorite_stock);
		}

		holder.fav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Toggle first, then report the new state: onCollect when it became favorite,
				// onDelete otherwise. The listener gets the row position and the adapter's whole
				// list.
				entity.setFavorite(!entity.isFavorite());

				if (entity.isFavorite()) {
					v.setBackgroundResource(R.drawable.icn_favorite_stock_pre);
					if (mActionTriggerListener != null)
						mActionTriggerListener.onCollect(position,
								eList);
				} else {
					v.setBackgroundResource(R.drawable.icn_favorite_stock);
					if (mActionTriggerListener != null)
						mActionTriggerListener.onDelete(position,
								eList);
				}
			}
		});

		holder.push.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mActionTriggerListener != null)
					mActionTriggerListener.onPush(position,
							eList);
			}
		});

		return slideView;
	}

	@Override
	public void initListView(ListView listview, List<MediaEntity> list) {

		// Kept by reference, not copied. isFavAll ends true only when every item is favorite;
		// the loop stops at the first item that is not. An empty list leaves it as it was.
		eList = list;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isFavorite()) {
				isFavAll = true;
			} else {
				isFavAll = false;
				break;
			}
		}

		// The header is added only on the first call. Later calls swap the data but keep that
		// first header, whose icon was set from isFavAll when it was built.
		if (listview.getHeaderViewsCount() <= 0) {
			Log.i("sskk", "head view count :" + listview.getHeaderViewsCount());
			listview.addHeaderView(getHeadView());
		}
	}

	public View getHeadView() {

		SlideView headView = new SlideView(mContext);

		View convertView = LayoutInflater.from(mContext).inflate(
				R.layout.layout_media_music_head, null);

		headView.setContentView(convertView);

		headView.findViewById(R.id.holder).setVisibility(View.GONE);

		ImageButton fav = (ImageButton) headView
				.findViewById(R.id.media_music_all_fav);

		if (isFavAll)
			fav.setBackgroundResource(R.drawable.icn_favorite_stock_pre);
		else
			fav.setBackgroundResource(R.drawable.icn_favorite_stock);

		fav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles first and then reports -1 with a null list instead of a row position and
				// list.
				isFavAll = !isFavAll;
				if (isFavAll) {
					v.setBackgroundResource(R.drawable.icn_favorite_stock_pre);
					mActionTriggerListener.onCollect(-1, null);
					collectAllMeida(true);
				} else {
					mActionTriggerListener.onDelete(-1, null);
					v.setBackgroundResource(R.drawable.icn_favorite_stock);
					collectAllMeida(false);
				}
			}
		});

		ImageButton push = (ImageButton) headView
				.findViewById(R.id.media_music_ola_all_push);

		push.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The push-all tap passes -1 together with the full list.
				mActionTriggerListener.onPush(-1, eList);
			}
		});

		return headView;
	}

	/**
	 * 全部收藏或者全部暂时取消
	 * */
	private void collectAllMeida(boolean isCollect) {

		int res;

		if (isCollect)
			res = R.drawable.icn_favorite_stock_pre;
		else
			res = R.drawable.icn_favorite_stock;

		// Every list item is updated, then every cached row is redrawn.
		for (int i = 0; i < eList.size(); i++) {
			eList.get(i).setFavorite(isCollect);
		}

		for (int i = 0; i < viewList.size(); i++) {

			SlideView v = viewList.get(i);

			ViewHolder mHolder = (ViewHolder) v.getTag();

			mHolder.fav.setBackgroundResource(res);
		}
	}

	static class ViewHolder {
		TextView index;
		TextView title;
		TextView name;
		ImageButton fav;
		ImageButton push;
	}
}
