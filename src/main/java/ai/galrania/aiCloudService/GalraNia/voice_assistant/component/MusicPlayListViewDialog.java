/*
 * Shows the current play queue as a full-width dialog anchored to the bottom of the screen, with
 * clear-all and cancel buttons. One instance at a time is held in static fields together with its
 * list, adapter and buttons. createDialog reuses that instance while it is showing, onStart
 * re-reads the views from whichever instance starts, and onDetachedFromWindow clears the fields
 * when that instance leaves the window. Rows are read straight from MusicData.lstMusicPlay, and
 * taps and delete presses go to BoxMediaControl. Button listeners are attached in
 * onWindowFocusChanged, and clear-all calls the DialogListener given through setListener.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.MusicData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.BoxMediaControl;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class MusicPlayListViewDialog extends Dialog {
	/**
	 * Static so that createDialog and the instance callbacks share one dialog; the view fields
	 * below follow it.
	 */
	private static MusicPlayListViewDialog dialog = null;
	private static myplayListAdapter mAdapter;
	private static TextView mClearAll, mCancel;
	private static ListView mListView;
	private DialogListener mListener;

	public MusicPlayListViewDialog(Context context) {
		super(context);
	}

	public MusicPlayListViewDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Returns the cached dialog while it is showing and only refreshes its list; one that is no
	 * longer showing (its page may be gone) is replaced by a new one for the passed context.
	 */
	public static MusicPlayListViewDialog createDialog(Context context) {
		if (dialog != null && dialog.isShowing()) {
            mAdapter.notifyDataSetChanged();

            return dialog;
        }

		dialog = new MusicPlayListViewDialog(context);
		// The title feature must be requested before setContentView, or the window rejects the
		// request.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_music_play_list_view);
		dialog.setCanceledOnTouchOutside(false);

		Window win = dialog.getWindow();
        // set dialog
        win.getDecorView().setPadding(0, 0, 0, 0);

        // Bottom gravity with MATCH_PARENT width, plus the zeroed decor padding above, stretches
        // the dialog across the bottom edge of the screen.
        final WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width   = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height  = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

		mClearAll = (TextView)dialog.findViewById(R.id.clear_all);
		mListView = (ListView)dialog.findViewById(R.id.view_list);
		mCancel = (TextView)dialog.findViewById(R.id.cancel);
		// Created through the dialog instance because the adapter is an inner class.
		mAdapter = dialog.new  myplayListAdapter(dialog.getContext());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The adapter reports five extra blank rows, so positions at or past the queue
				// size are ignored; with 3 songs, taps on rows 3 to 7 do nothing.
				int mCount = MusicData.lstMusicPlay.size();
				if (position < mCount) {
					BoxMediaControl.onPlayItem(position, BoxMediaControl.PLAY_CURPLAY_LIST);
				}
			}
		});

		return dialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The listeners are set again on every focus change. Each button closes the dialog and
		// drops the static reference, so the next createDialog call builds a new dialog.
		if (dialog == null) return;

		mClearAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.clearBtnOnClicked();
				dialog.cancel();
				dialog = null;
			}
		});

		mCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				dialog = null;
			}
		});
	}

	public void setListener(DialogListener listener) {
		// Only the first listener is kept; later calls are ignored.
		if (this.mListener == null) {
			this.mListener = listener;
		}
	}

	public interface DialogListener{
		void clearBtnOnClicked();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Makes the starting instance the shared one and reloads the static views from its own
		// layout, so they match the window that is on screen.
		dialog = this;
		mClearAll = (TextView) findViewById(R.id.clear_all);
		mCancel = (TextView) findViewById(R.id.cancel);
		mListView = (ListView) findViewById(R.id.view_list);
		mAdapter = (myplayListAdapter) mListView.getAdapter();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Only the instance that owns the static fields clears them, so an older dialog detaching
		// late does not wipe a newer dialog's views.
		if (dialog == this) {
			dialog = null;
			mAdapter = null;
			mClearAll = null;
			mCancel = null;
			mListView = null;
		}
	}

	/**
	 * Does nothing once detach has cleared the shared adapter.
	 */
	public void updateDialogList() {
		if (mAdapter != null) {
			mAdapter.updateDialogList();
		}
	}

	/**
	 * Rows are drawn straight from the shared play list; getItem and getItemId carry no data, so
	 * callers work with positions only.
	 */
	private class myplayListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;
		private int mCount = 0;

		public myplayListAdapter(Context context) {
			this.mContext = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// mCount is refreshed here and read by getView. Adding 5 appends blank filler rows, so
			// 2 songs give 7 rows.
			mCount = MusicData.lstMusicPlay.size();
			return (mCount + 5);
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
			ViewHolder holder;

			// A recycled row keeps its ViewHolder in the view tag, so the child lookups happen
			// only once per inflated view.
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.layout_music_play_list_item, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.delete = (ImageView) convertView.findViewById(R.id.delete);

				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();

			}
			// Filler rows and null entries hide their children with INVISIBLE, which keeps the row
			// height so the list stays padded.
			if (position >= mCount) {
				holder.title.setVisibility(View.INVISIBLE);
				holder.name.setVisibility(View.INVISIBLE);
				holder.delete.setVisibility(View.INVISIBLE);
			}else {
				holder.title.setVisibility(View.VISIBLE);
				holder.name.setVisibility(View.VISIBLE);
				holder.delete.setVisibility(View.VISIBLE);

				MediaEntity entity = MusicData.lstMusicPlay.get(position);
				if (entity == null) {
					holder.title.setVisibility(View.INVISIBLE);
					holder.name.setVisibility(View.INVISIBLE);
					holder.delete.setVisibility(View.INVISIBLE);
				}else {
					// Highlights a row only when both the title and the artist match the current
					// track.
					if (MusicData.curName != null && MusicData.curSonger != null && MusicData.curName.equals(entity.getTitle()) && MusicData.curSonger.equals(entity.getArtist())) {
						holder.title.setTextColor(Color.rgb(23, 181, 183));
						holder.name.setTextColor(Color.rgb(23, 181, 183));
					} else {
						holder.title.setTextColor(Color.rgb(29, 29, 43));
						holder.name.setTextColor(Color.rgb(168, 168, 170));
					}
					holder.title.setText(entity.getTitle());
					holder.name.setText(entity.getArtist());
					// A new listener on each bind captures this row's position; a recycled view
					// would otherwise keep the listener of an older row.
					holder.delete.setOnClickListener(new OnMyClickListener(position));
				}
			}
			return convertView;
		}


		private class OnMyClickListener implements View.OnClickListener{
			private	int	mPosition = 0;

			public OnMyClickListener(int positon) {
				this.mPosition = positon;
			}

			@Override
			public void onClick(View v) {
				// Nothing here redraws the list after the delete call; updateDialogList does that.
				BoxMediaControl.onDelete(mPosition, BoxMediaControl.DELETE_PLAY);
			}
		}

		class ViewHolder {
			public TextView title, name;
			public ImageView delete;
		}

		public void updateDialogList() {
			notifyDataSetChanged();
		}
	}
}
