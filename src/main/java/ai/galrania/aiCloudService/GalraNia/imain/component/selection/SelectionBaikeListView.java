/*
 * Splits a list of encyclopedia entries into pages of three and builds one LinearLayout page for
 * each. Each page holds an inflated viewpager_item ListView backed by its own MyAdapter. A row
 * click sends the entry's 1-based overall position to the caller's Handler as arg1. The context,
 * the last page and list view built, the result list and the adapters all live in static fields
 * that each getView call replaces. MyAdapter inflates its rows from that static context, so rows
 * on every page use the context of the most recent call. Row binds also record their arguments for
 * getParamView and getParamViewGroup.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component.selection;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.bean.SelectionBaike;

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

public class SelectionBaikeListView extends LinearLayout{
    private static final String TAG = "SelectionBaikeListView";

    private static SelectionBaikeListView view;
    private static ListView listview;
    /**
     * Set by getView and read by MyAdapter.getView when inflating rows, so it must be set before
     * any row is drawn.
     */
    private static Context mContext;
    private static MyAdapter myAdapter;
    /**
     * Index i holds page i's adapter, replaced wholesale on each getView call.
     */
    private static ArrayList<MyAdapter> mMyAdapterList;
    private static int mParamInt = 0;
    /**
     * Arguments of the last row bound by any adapter, null until the first bind.
     */
    private static View mParamView = null;
    private static ViewGroup mParamViewGroup = null;

    @SuppressLint("NewApi")
    private SelectionBaikeListView(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private SelectionBaikeListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private SelectionBaikeListView(Context context) {
        this(context, null);
    }

    /**
     * Raw list that getView both fills and returns, so the caller holds the same object that the
     * next call replaces.
     */
    private static List list;

    /**
     * The page count equals the chunk count from split, and an empty input still yields one empty
     * page. The handler must be non-null by the time a row is clicked.
     */
    public static List<SelectionBaikeListView> getView(final Context context, List<SelectionBaike> personBaikesListData, final Handler handler) {
        mMyAdapterList = new ArrayList<>();
        mContext = context;
        list =  new ArrayList<SelectionBaikeListView>();
        final List<List<SelectionBaike>> date = split(personBaikesListData, 3);
        System.out.println("datasize"+date.size());
        for (int i = 0; i < date.size(); i++) {

            // The static view and listview end up pointing at the last page built.
            view = new SelectionBaikeListView(mContext);
            View contentView = View.inflate(context, R.layout.viewpager_item, null);
            listview = (ListView) contentView.findViewById(R.id.list_view_music_list);

            final int finalI = i;
            List<SelectionBaike> pageData = date.get(i);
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
                    // Counts the entries on earlier pages plus the row, made 1-based. For example,
                    // the first row on the third page gives 2*3+0+1 = 7.
                    int clickedIndex = finalI * 3 + position + 1;
                    LogUtil.d(TAG, "我点击了第===========" + clickedIndex + "==百科");
                    Message msg = handler.obtainMessage();
                    msg.arg1 = clickedIndex;
                    msg.sendToTarget();
                }
            });
        }
        return list;
    }

    /**
     * Page index into the latest getView result, valid only after getView has run.
     */
    public static SelectionBaikeListView.MyAdapter getAdapter(int position) {
        return mMyAdapterList.get(position);
    }

    public static View getParamView() {
        return mParamView;
    }

    public static ViewGroup getParamViewGroup() {
        return mParamViewGroup;
    }

    /**
     * Gives consecutive chunks of count items, with a shorter final chunk for any remainder. A
     * null list or a count below 1 returns null.
     */
    public static <T> List<List<T>> split(List<T> resList, int count) {


        if (resList == null || count < 1)
            return null;
        List<List<T>> ret = new ArrayList<List<T>>();

        int size = resList.size();
        if (size <= count) { // 数据量不足count指定的大小
            // With at most count items, the caller's own list is the only chunk, not a copy.
            ret.add(resList);
        } else {
            // For example, 4 entries with count 3 give pre = 1 and last = 1, so the chunks are [0,
            // 1, 2] and [3].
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

        List<SelectionBaike> pageData;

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

            // Overwritten on every bind across all pages, so they reflect only the last row drawn.
            mParamInt = position;
            mParamView = convertView;
            mParamViewGroup = parent;

            View itemView = null;
            if (convertView != null) {
                //如果convertView不为null就不需要去创建布局文件
                itemView = convertView;
            }else{
                // Uses the static context from the latest getView call, not the parent's context.
                itemView = View.inflate(mContext, R.layout.layout_selection_baike_list_item, null);
            }

            SelectionBaike selectionBaike = pageData.get(position);

            TextView index = (TextView) itemView.findViewById(R.id.tv_baike_list_index);
            TextView name = (TextView) itemView.findViewById(R.id.tv_baike_list_name);
            TextView desc = (TextView) itemView.findViewById(R.id.tv_baike_list_desc);

            name.setText(selectionBaike.getName());
            desc.setText(selectionBaike.getDesc());
            index.setText(selectionBaike.getIndex());

            return itemView;
        }
    }
}
