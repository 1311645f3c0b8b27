/*
 * Builds the pages for the bus line card. getView splits the lines into groups of one and wraps
 * each group in a ListView inside a new BusLineListView. It wires item clicks to the caller's
 * handler, with a 1-based line number in arg1. All state is static, so each getView call replaces
 * the context, adapters and page list of the previous call, and getAdapter indexes into the latest
 * call's adapters. MyAdapter shows each line's index text and records the arguments of its latest
 * getView call for the static getters.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.bean.BusLine;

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

public class BusLineListView extends LinearLayout {
    /**
     * Shared by every instance and overwritten on each getView call.
     */
    private static Context mContext;
    private static List list;
    private static ListView listview;
    private static MyAdapter myAdapter;
    private static BusLineListView view;
    private static ArrayList<MyAdapter> mMyAdapterList;
    private static final String TAG = "PoiListView";
    /**
     * Arguments of the latest MyAdapter.getView call, exposed through getParamView and
     * getParamViewGroup.
     */
    private static int mParamInt = 0;
    private static View mParamView = null;
    private static ViewGroup mParamViewGroup = null;

    @SuppressLint("NewApi")
    private BusLineListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private BusLineListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private BusLineListView(Context context) {
        this(context, null);
    }

    public static List<BusLineListView> getView(
            Context context, List<BusLine> poiListData, final Handler handler) {
        mMyAdapterList = new ArrayList<MyAdapter>();
        mContext = context;
        list = new ArrayList<BusLineListView>();
        // With a group size of 1, each line is its own page. An empty list still gives one page
        // holding an empty list, because split adds the input as it is when its size is at most
        // the group size.
        List<List<BusLine>> pages = split(poiListData, 1);
        System.out.println("datasize" + pages.size());
        for (int i = 0; i < pages.size(); i++) {
            view = new BusLineListView(mContext);
            View contentView = View.inflate(context, R.layout.viewpager_item, null);
            listview = (ListView) contentView.findViewById(R.id.list_view_music_list);
            List<BusLine> pageData = pages.get(i);
            if (pageData != null) {
                myAdapter = new MyAdapter(pages.get(i));
                mMyAdapterList.add(myAdapter);
                listview.setAdapter(myAdapter);
                view.addView(contentView);
                list.add(view);
            }
            final int finalI = i;
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Converts page and row to a 1-based line number, so page 2, row 0 gives 3.
                    // The handler's message carries it in arg1.
                    int temp = finalI * 1 + position + 1;
                    LogUtil.d(TAG, "我点击了第===========" + temp + "==周边");
                    Message msg = handler.obtainMessage();
                    msg.arg1 = temp;
                    msg.sendToTarget();
                }
            });
        }
        return list;
    }

    /**
     * The position is a page index from the latest getView call.
     */
    public static MyAdapter getAdapter(int position) {
        return mMyAdapterList.get(position);
    }

    public static View getParamView() {
        return mParamView;
    }

    public static ViewGroup getParamViewGroup() {
        return mParamViewGroup;
    }

    static class MyAdapter extends BaseAdapter {

        List<BusLine> pageData;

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
         * Reuses convertView when one is given and otherwise inflates a new item row. Each call
         * also overwrites the static parameter fields.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            mParamInt = position;
            mParamView = convertView;
            mParamViewGroup = parent;
            View itemView = null;
            if (convertView != null) {
                itemView = convertView;
            } else {
                itemView = View.inflate(mContext, R.layout.layout_bus_line_list_item, null);
            }
            BusLine mBusLine = pageData.get(position);
            TextView index = (TextView) itemView.findViewById(R.id.index);
            index.setText(mBusLine.getIndex());
            return itemView;
        }
    }

    /**
     * Cuts resList into consecutive chunks of count items, with a shorter last chunk for the
     * remainder. Size 5 and count 2 give pre 2 and last 1, so the chunks are items 0–1, 2–3 and 4.
     * It returns null for a null list or a count below 1. When the list is no longer than count,
     * the same list object is the only chunk.
     */
    public static <T> List<List<T>> split(List<T> resList, int count) {
        if (resList == null || count < 1) return null;
        List<List<T>> ret = new ArrayList<List<T>>();
        int size = resList.size();
        if (size <= count) {
            ret.add(resList);
        } else {
            int pre = size / count;
            int last = size % count;
            int i = 0;
            for (i = 0; i < pre; i++) {
                List<T> itemList = new ArrayList<T>();
                for (int j = 0; j < count; j++) {
                    itemList.add(resList.get(i * count + j));
                }
                ret.add(itemList);
            }
            if (last > 0) {
                List<T> itemList = new ArrayList<T>();
                for (i = 0; i < last; i++) {
                    itemList.add(resList.get(pre * count + i));
                }
                ret.add(itemList);
            }
        }
        return ret;
    }
}
