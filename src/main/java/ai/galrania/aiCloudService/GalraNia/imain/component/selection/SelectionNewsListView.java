/*
 * Builds the page views for the news card's pager. getView splits the news into groups of three,
 * inflates one ListView page per group with its own MyAdapter, and makes each row click post its
 * overall 1-based position to the given handler. All state lives in static fields, so each getView
 * call replaces the adapters, pages and context of the previous call, and getAdapter reaches only
 * pages from the latest call. MyAdapter also records the arguments of its latest getView call for
 * getParamView and getParamViewGroup.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component.selection;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.ImageLoaderUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.bean.SelectionNews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表listview 
 */
public class SelectionNewsListView extends LinearLayout {
    private static final String TAG = "SelectionNewsListView";
    private SelectionNewsListView(Context context) {
        this(context, null);
    }

    private SelectionNewsListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    private SelectionNewsListView(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static SelectionNewsListView view;
    private static ListView listview;
    private static MyAdapter myAdapter;
    private static Context mContext;
    /** 保存每一页的MyAdapter */
    private static ArrayList<MyAdapter> mMyAdapterList;
    public static List<SelectionNewsListView> getView(Context context, final List<SelectionNews> personBaikesListData, final Handler handler) {
        mMyAdapterList = new ArrayList<MyAdapter>();
        mContext = context;
        list = new ArrayList<>();
        // split returns null for a null list, and date.size() below needs a non-null result, so
        // personBaikesListData must not be null.
        final List<List<SelectionNews>> date = split(personBaikesListData, 3);
        System.out.println("datasize" + date.size());
        for (int i = 0; i < date.size(); i++) {
            view = new SelectionNewsListView(mContext);
            View contentView = View.inflate(context, R.layout.viewpager_item, null);//自己布局的列表
            listview = (ListView) contentView.findViewById(R.id.list_view_music_list);
            List<SelectionNews> pageData = date.get(i);
            if(pageData != null) {
                myAdapter = new MyAdapter(date.get(i));
                mMyAdapterList.add(myAdapter);
                listview.setAdapter(myAdapter);
                view.addView(contentView);
                list.add(view);
            }
            // The loop index is copied into a final local so the anonymous listener can capture
            // it.
            final int finalI = i;
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Turns page and row into a 1-based position over the whole list. Page index 1
                    // (the second page) with row 2 gives 1 * 3 + 2 + 1 = 6.
                    int newsNumber = finalI * 3 + position + 1;
                    LogUtil.d(TAG, "我点击了第===========" + newsNumber + "==新闻");
                    Message msg = handler.obtainMessage();
                    msg.arg1 = newsNumber;
                    // sendToTarget delivers the message to the handler passed into getView, with
                    // arg1 carrying the news number.
                    msg.sendToTarget();
                }
            });
        }
        return list;
    }

    public static MyAdapter getAdapter(int position) {
        // The index is the page number. Adapters are stored in page order, because each is added
        // as its page is built.
        return SelectionNewsListView.mMyAdapterList.get(position);
    }
    private static List<SelectionNewsListView> list;//每一页的视图

    /**
     * 处理外部调用获取
     * 卡片的 mParamView 的问题
     */
    private static View mParamView = null;
    private static ViewGroup mParamViewGroup = null;
    private static int mParamInt = 0;
    public static View getParamView() {
        return mParamView;
    }
    public static ViewGroup getParamViewGroup() {
        return mParamViewGroup;
    }

    /** 平分集合 每个为 count */
    public static <T> List<List<T>> split(List<T> resList, int count) {

        // A null list or a group size below 1 yields null rather than an empty list.
        if (resList == null || count < 1)
            return null;

        List<List<T>> ret = new ArrayList<List<T>>();
        int size = resList.size();
        // A list of up to count items is returned as a single group that is the caller's own list.
        // An empty list also gives one empty group.
        if (size <= count) {
            ret.add(resList);
        } else {
            // Builds the full groups first, then the remainder. For example, 7 items with count 3
            // give pre 2 and last 1, so the groups are [0..2], [3..5] and [6].
            int pre = size / count;
            int last = size % count;
            for (int i = 0; i < pre; i++) {
                List<T> itemList = new ArrayList<T>();
                for (int j = 0;j < count; j++) {
                    itemList.add( resList.get(i*count + j));
                }
                ret.add(itemList);
            }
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

        List<SelectionNews> pageData;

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Any adapter overwrites these statics on every row bind, so they reflect only the
            // most recent call.
            mParamInt = position;
            mParamView = convertView;
            mParamViewGroup = parent;
            View itemView = null;
            // Recycled rows are rebound rather than inflated again. Each bind still looks up the
            // child views afresh and starts a new image load for that row.
            if (convertView != null) {
                itemView = convertView;
            } else {
                itemView = View.inflate(mContext,R.layout.layout_selection_news_list_item, null);
            }
            SelectionNews news = pageData.get(position);
            TextView index = (TextView) itemView.findViewById(R.id.tv_news_list_index);
            TextView detail = (TextView) itemView.findViewById(R.id.tv_news_list_detail);
            ImageView img_url = (ImageView) itemView.findViewById(R.id.tv_news_list_img_url);
            TextView title = (TextView) itemView.findViewById(R.id.tv_news_list_title);
            ImageLoaderUtil.loadImageAsync(img_url,news.getImage_url(),null,null,1);
            index.setText(news.getIndex());
            detail.setText(news.getDetail());
            title.setText(news.getTitle().trim());
            return itemView;
        }

    }

}
