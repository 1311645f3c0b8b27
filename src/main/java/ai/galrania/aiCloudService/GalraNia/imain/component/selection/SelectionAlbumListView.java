/*
 * Splits a list of albums into pages of three and builds one LinearLayout page for each. Each page
 * wraps an inflated viewpager_item whose ListView is backed by its own MyAdapter. A row click
 * sends the album's 1-based position in the whole list to the caller's Handler as arg1. The
 * adapters of the latest getView call are kept in a static list, so getAdapter looks up a page's
 * adapter by page index. Every row bind, on any page, overwrites the static row arguments that
 * getParamView and getParamViewGroup return.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component.selection;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.bean.SelectionAlbum;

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

/**
 * Builds one page view for each group of three albums, for use as ViewPager pages. The context and
 * adapters are static, so each getView call replaces those left by the previous call.
 */
public class SelectionAlbumListView extends LinearLayout{
    private static final String TAG = "SelectionAlbumListView";

    private static MyAdapter myAdapter;
    /**
     * Rebuilt on each getView call, in page order, so index i holds the adapter of page i from the
     * latest call only.
     */
    private static ArrayList<MyAdapter> mMyAdapterList;
    private static int mParamInt = 0;
    /**
     * Hold the convertView and parent of the last row bound by any adapter. They stay null until a
     * row has been drawn.
     */
    private static View mParamView = null;
    private static ViewGroup mParamViewGroup = null;

    @SuppressLint("NewApi")
    private SelectionAlbumListView(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private SelectionAlbumListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private SelectionAlbumListView(Context context) {
        this(context, null);
    }

    /**
     * Returns one page per chunk from split, with the same order and count. The handler must be
     * non-null before any row is clicked, because the click listener calls obtainMessage on it.
     */
    public static List<SelectionAlbumListView> getView(final Context context, List<SelectionAlbum> albumListData, final Handler handler) {
        mMyAdapterList = new ArrayList<>();
        List<SelectionAlbumListView> list = new ArrayList<SelectionAlbumListView>();
        // An empty input still gives one page, because split wraps a list of size 0 as a single
        // chunk.
        final List<List<SelectionAlbum>> date = split(albumListData, 3);
        System.out.println("datasize"+date.size());
        for (int i = 0; i < date.size(); i++) {

            SelectionAlbumListView view = new SelectionAlbumListView(context);
            View contentView = View.inflate(context, R.layout.viewpager_item, null);
            ListView listview = (ListView) contentView.findViewById(R.id.list_view_music_list);

            final int finalI = i;
            List<SelectionAlbum> pageData = date.get(i);
            if (pageData != null) {
                myAdapter = new MyAdapter(date.get(i));
                mMyAdapterList.add(myAdapter);
                listview.setAdapter(myAdapter);
                view.addView(contentView);
                list.add(view);
            }
            //listview的点击事件
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The rows before this page are finalI*3, and 1 makes the index 1-based. For
                    // example, the third row (position 2) on the second page (finalI 1) gives
                    // 1*3+2+1 = 6.
                    int clickedIndex = finalI * 3 + position + 1;
                    LogUtil.d(TAG, "我点击了第===========" + clickedIndex + "==选择专辑");
                    // Because obtainMessage binds the message to this handler, sendToTarget
                    // delivers it back to the same handler, carrying only arg1.
                    Message msg = handler.obtainMessage();
                    msg.arg1 = clickedIndex;
                    msg.sendToTarget();
                }
            });
        }
        return list;
    }

    /**
     * position is a page index into the latest getView result. getView must have run first, and
     * the index must be below that call's page count.
     */
    public static SelectionAlbumListView.MyAdapter getAdapter(int position) {
        return mMyAdapterList.get(position);
    }

    public static View getParamView() {
        return mParamView;
    }

    public static ViewGroup getParamViewGroup() {
        return mParamViewGroup;
    }

    /**
     * Cuts resList into consecutive chunks of count items, with any remainder in a shorter final
     * chunk. A null list or a count below 1 gives null.
     */
    public static <T> List<List<T>> split(List<T> resList, int count) {

        if (resList == null || count < 1)
            return null;
        List<List<T>> ret = new ArrayList<List<T>>();

        int size = resList.size();
        // Here the input list itself, not a copy, becomes the only chunk, so its adapter reads the
        // caller's list directly.
        if (size <= count) { // 数据量不足count指定的大小
            ret.add(resList);
        } else {
            // For example, 7 items with count 3 give pre = 2 full chunks ([0..2], [3..5]) and last
            // = 1, which makes a final chunk [6].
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

    static class MyAdapter extends BaseAdapter {

        List<SelectionAlbum> pageData;

        public MyAdapter(List pageData) {
            if (pageData != null) {
                this.pageData = pageData;
            }
        }

        @Override
        public int getCount() {
            return pageData.size();
        }

        @Override
        public Object getItem(int position) {
            return pageData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 1.adpter里面数据加载优化（convertView）
         * 2.convertView 现在的行也就是一行
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Written on every bind, so after a scroll they describe whichever row was bound last,
            // on any page.
            mParamInt = position;
            mParamView = convertView;
            mParamViewGroup = parent;

            View itemView = null;
            // A recycled row already holds the inflated layout, so only its three text fields are
            // rebound below.
            if (convertView != null) {
                //如果convertView不为null就不需要去创建布局文件
                itemView = convertView;
            }else{
                // Inflated with the ListView's own context, which makes the row independent of the
                // context passed to getView.
                itemView = View.inflate(parent.getContext(), R.layout.layout_selection_album_list_item, null);
            }

            SelectionAlbum mSelectionAlbum = pageData.get(position);

            TextView index = (TextView) itemView.findViewById(R.id.tv_album_list_index);
            TextView singer = (TextView) itemView.findViewById(R.id.tv_album_list_singer);
            TextView special_edition_name = (TextView) itemView.findViewById(R.id.tv_album_list_special_edition_name);

            singer.setText(mSelectionAlbum.getSinger());
            special_edition_name.setText(mSelectionAlbum.getSpecial_edition_name());
            index.setText(mSelectionAlbum.getIndex());

            return itemView;
        }
    }
}
