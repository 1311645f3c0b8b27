/*
 * Splits a song list into pages of four and builds one MusicListView per page, each wrapping the
 * inflated viewpager_item layout whose ListView is fed by its own MyAdapter, so a tap on any row
 * reaches the caller's Handler as that song's index in the full list. All state is static and
 * shared: each non-null getView call replaces the adapter list, the page list and the context, so
 * getAdapter reads the pages of the latest call and MyAdapter inflates rows with that context.
 * MyAdapter.getView also stores its last arguments, which getParamView and getParamViewGroup
 * return.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MusicListView extends LinearLayout {
	private static final String TAG = "MusicListView";
	private static int mParamInt = 0;
	/**
	 * Last convertView and parent passed to MyAdapter.getView, returned by getParamView and
	 * getParamViewGroup; both are null until a row has been drawn.
	 */
	private static View mParamView = null;
	private static ViewGroup mParamViewGroup = null;
	private static ListView listview;
	private static MyAdapter myAdapter;
	private static List list;
	private static MusicListView view;
	private static Context mContext;
	private static Handler mHandler;
	/**
	 * Adapters in page order for the latest getView call; getAdapter indexes into it.
	 */
	private static ArrayList<MyAdapter> mMyAdapterList;

	@SuppressLint("NewApi")
	private MusicListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// 多构造函数调用，形式：重载
	private MusicListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The constructors are private, so instances come only from getView.
	 */
	private MusicListView(Context context) {
		this(context, null);
	}


	// 导出所有歌曲
	public static List<MusicListView> getView(final Context context , final List<MediaEntity> musicdata, final Handler handler){
		// A null song list returns null and leaves the previous static state in place; an empty
		// list still yields one page with an empty adapter, because split puts any list of four or
		// fewer into a single chunk.
		if(musicdata!=null){
			mMyAdapterList = new ArrayList<>();
			mContext = context;
			list = new ArrayList();
			// Pages of at most four songs, e.g. ten songs give pages of 4, 4 and 2.
			List<List<MediaEntity>> date = split(musicdata, 4);
			System.out.println("datasize" + date.size());
			// 将所有歌曲按每4个一组，创建listview
			for (int i = 0; i < date.size(); i++) {
				view = new MusicListView(mContext);
				View contentView = View.inflate(context, R.layout.viewpager_item, null);
				listview = (ListView) contentView.findViewById(R.id.list_view_music_list);
				List<MediaEntity> pageData = date.get(i);
				if (pageData != null) {
					myAdapter = new MyAdapter(date.get(i));
					mMyAdapterList.add(myAdapter);
					listview.setAdapter(myAdapter);
					view.addView(contentView);
					list.add(view);
				}
				// Copied to a final local so the anonymous listener remembers which page it
				// belongs to.
				final int finalI = i;
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Converts the row within the page to the index in musicdata: page 2, row
						// 1 gives 1 + 2 * 4 = 9. The message goes to the handler passed to this
						// call, not to the one stored by setHandler.
						int index = position + (finalI * 4);
						Message msg = handler.obtainMessage();
						msg.arg1 = index;
						msg.sendToTarget();
					}
				});
			}
		}else{
			return null;
		}
		return list;

	}


	// 根据索引获取获取适配器
	public static MyAdapter getAdapter(int position) {
		// position is a page index; it must be below the page count of the latest getView call, or
		// get throws IndexOutOfBoundsException.
		return mMyAdapterList.get(position);
	}

	public static View getParamView() {
		return mParamView;
	}

	public static ViewGroup getParamViewGroup() {
		return mParamViewGroup;
	}

	/**
	 * 拆分集合
	 *
	 * @param resList 传入集合
	 * @param count   需要拆分的个数
	 * @param <T>
	 * @return
	 */
	public static <T> List<List<T>> split(List<T> resList, int count) {

		// A null list or a count below one gives null rather than an empty result.
		if (resList == null || count < 1)
			return null;

		List<List<T>> ret = new ArrayList<List<T>>();

		int size = resList.size();
		// When the list fits in one chunk, the same list object is placed in ret rather than a
		// copy.
		if (size <= count) { // 数据量不足count指定的大小
			ret.add(resList);
		} else {
			// pre full chunks of count items, then one chunk of the leftovers: for size 10 and
			// count 4, pre is 2 and last is 2, giving indexes 0-3, 4-7 and 8-9.
			int pre = size / count;
			int last = size % count;
			// 前面pre个集合，每个大小都是count个元素
			for (int i = 0; i < pre; i++) {
				List<T> itemList = new ArrayList<T>();
				for (int j = 0; j < count; j++) {
					itemList.add(resList.get(i * count + j));
				}
				ret.add(itemList);
			}
			// last的进行处理
			if (last > 0) {
				List<T> itemList = new ArrayList<T>();
				for (int i = 0; i < last; i++) {
					itemList.add(resList.get(pre * count + i));
				}
				ret.add(itemList);
			}
		}
		return ret;
	}

	/**
	 * Supplies the rows of one page; positions run from 0 within the page, while the number shown
	 * comes from the entity's own index.
	 */
	static class MyAdapter extends BaseAdapter {
		List<MediaEntity> pageData;
		private TextView tv_item_mic_name;
		private TextView tv_item_mic_singer;
		private TextView tv_item_mic_singer_special;
		private TextView tv_mic_index_item;

		/**
		 * A null list is not stored, leaving pageData null.
		 */
		public MyAdapter(List pageData){
			if (pageData != null) {
				this.pageData = pageData;
			}
		}
		@Override
		public int getCount() {
			return pageData.size();
		}

		@Override
		public Object getItem(int i) {
			return pageData.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Records the call's arguments in the outer static fields before drawing.
			mParamInt = position;
			mParamView = convertView;
			mParamViewGroup = parent;
			View view;
			// Reuses a recycled row when the ListView offers one, otherwise inflates
			// layout_music_list_item with the context saved by getView.
			if (convertView != null) {
				view = convertView;
			} else {
				view = View.inflate(mContext, R.layout.layout_music_list_item, null);
			}
			tv_item_mic_name = (TextView) view.findViewById(R.id.tv_mic_name_item);
			tv_item_mic_singer = (TextView) view.findViewById(R.id.tv_mic_singer_item);
			tv_item_mic_singer_special = (TextView) view.findViewById(R.id.tv_mic_singer_special_item_item);
			tv_mic_index_item = (TextView)view.findViewById(R.id.tv_mic_index_item);
			MediaEntity mediaEntity = pageData.get(position);
			// Shows the zero-based entity index as one-based, e.g. index 4 becomes "5.".
			tv_mic_index_item.setText((mediaEntity.getIndex() + 1) + ".");
			String title = mediaEntity.getTitle();
			String newTitle;
			// Drops everything from the first "(" onward, so "Song (Live)" shows as "Song " with
			// its trailing space kept; the album below is cut the same way.
			if (title.indexOf("(") == -1){
				newTitle = title;
			}else{
				newTitle = title.substring(0 , title.indexOf("("));
			}

			tv_item_mic_name.setText(newTitle);
			tv_item_mic_singer.setText(mediaEntity.getArtist());
			String album = mediaEntity.getAlbum();
			String newAlbum;
			if (album.indexOf("(") == -1){
				newAlbum = album;
			}else{
				newAlbum = album.substring(0 , album.indexOf("("));
			}
			tv_item_mic_singer_special.setText(newAlbum);
			View initStatusView = view.findViewById(R.id.iv_mic_playback_status);
			// The playback indicator is shown only for the entity marked as playing; both branches
			// set visibility so a recycled row does not keep an old state.
			if (mediaEntity.isPlay()) {
				initStatusView.setVisibility(View.VISIBLE);
			} else {
				initStatusView.setVisibility(View.GONE);
			}
			return view;
		}
	}

	public static void setHandler(Handler handler) {
		mHandler = handler;
	}

}
