/*
 * Splits a person list into pages of three and builds one LinearLayout page per chunk. Each page
 * holds a ListView whose MyAdapter renders name, time span, posts and index. getView returns the
 * pages for the pager and wires each list's item clicks to the supplied handler with a 1-based
 * overall number. All state lives in static fields, so each getView call replaces the context,
 * adapter list and page list of the previous call. MyAdapter inflates rows with the context from
 * the most recent call. split is the generic chunking helper.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component.selection;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.bean.SelectionPersonBaike;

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
 * 百科人物列表进行分页展示,
 */

public class SelectionPersonBaikeListView extends LinearLayout{

    private static final String TAG = "MusicListView";
    /**
     * Static, so it is shared by every page and adapter and is reassigned on each getView call.
     */
    private static  Context mContext;
    private static  List list;
    private static  SelectionPersonBaikeListView view;
    private static  MyAdapter myAdapter;
    private static ListView listview;
    //创建一个泛型为MyAdapter的集合
    private static ArrayList<MyAdapter> mMyAdapterList;
    private static int mParamInt=0;
    /**
     * Reassigned on every row bind on any page, so these hold the convertView and parent of
     * whichever row was bound last.
     */
    private static View mParamView = null;
    private static ViewGroup mParamViewGroup = null;

    @SuppressLint("NewApi")
    private SelectionPersonBaikeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    private SelectionPersonBaikeListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    private SelectionPersonBaikeListView(Context context) {
        this(context, null);
    }

    //接收从主activity里面获取的数据，使其能够进行分页处理，传递到进配器中,这里接收参数是一个百科人物的列表信息
    public static List<SelectionPersonBaikeListView> getView(Context context, List<SelectionPersonBaike> personBaikesListData, final Handler handler) {
        // Resets the static collections, so pages from earlier calls are no longer tracked here.
        mMyAdapterList = new ArrayList<MyAdapter>();
        mContext = context;
        list = new ArrayList();

        // 将全部百科列表分为3条/页
        List<List<SelectionPersonBaike>> date = split(personBaikesListData, 3);
        System.out.println("datasize" + date.size());
        for (int i = 0; i < date.size(); i++) {
            //自定义的一个view，用于承载构成页面的list列表
            view = new SelectionPersonBaikeListView(mContext);
            //构建出一个显示出来的view
            View contentView = View.inflate(context, R.layout.viewpager_item, null);
            //从创建好的viewpage里面获取listView
            listview = (ListView) contentView.findViewById(R.id.list_view_music_list);

            List<SelectionPersonBaike> pageData = date.get(i);
            // split never yields null chunks, so in practice every chunk gets a page.
            if (pageData != null){
                //把3条为一页的内容，分别挂载到适配器1到适配器n，以用于显示不同的view
                myAdapter = new MyAdapter(date.get(i));
                //把获得的适配器放进集合中。
                mMyAdapterList.add(myAdapter);
                //设置显示listView
                listview.setAdapter(myAdapter);
                //把获得适配器1到n的为一页的内容listview放进自定义viewpage
                view.addView(contentView);
                //把页面加到list里面以待返回
                list.add(view);
            }
            // Captures the page index for the listener, because ListView positions restart at 0 on
            // each page.
            final int finalI = i;
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // On the second page (finalI 1) the third row (position 2) gives 1 × 3 + 2 + 1
                    // = 6. The factor 3 must match the chunk size passed to split.
                    int temp = finalI * (3) + position + 1;
                    LogUtil.d(TAG, "我点击了第===========" + temp+"==百科");
                    // obtainMessage targets the supplied handler, so sendToTarget delivers the
                    // message on that handler's thread.
                    Message msg = handler.obtainMessage();
                    msg.arg1 = temp;
                    msg.sendToTarget();
                }
            });
        }
        return list;
    }
    public static MyAdapter getAdapter(int position){
        return mMyAdapterList.get(position);
    }

    public static View getParamView() {
        return mParamView;
    }
    public static ViewGroup getParamViewGroup() {
        return mParamViewGroup;
    }

    /**
     * Splits a list into consecutive chunks of count; the last chunk may be shorter. It returns
     * null for a null list or a count below 1. When size ≤ count, the input list itself is the
     * only chunk, so an empty list yields one empty chunk. For 7 items and count 3: pre 2 and last
     * 1 give chunks [0..2], [3..5] and [6].
     */
    public static <T> List<List<T>> split(List<T> resList, int count){

        if (resList == null || count < 1)
            return null;
        List<List<T>> ret = new ArrayList<List<T>>();
        int size = resList.size();
        if (size <= count) {
            ret.add(resList);
        }else{
            int pre = size / count;
            int last = size % count;
            int i;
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

    /*插入内部类适配器*/
    static class MyAdapter extends BaseAdapter {
        List<SelectionPersonBaike> pageData;

        /*定义一个构造函数，将分离出来的一页数据传递给适配器*/
        public MyAdapter(List pageData) {
            if(pageData != null){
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

            // Records this bind's arguments in the static fields read by getParamView and
            // getParamViewGroup.
            mParamInt = position;
            mParamView =convertView;
            mParamViewGroup = parent;

            View itemView;
            // Reuses the recycled row when given; the four TextViews are still looked up by id on
            // each bind.
            if (convertView != null){
                itemView = convertView;
            }else {
                itemView = View.inflate(mContext, R.layout.layout_selection_person_baike_list_item,null);
            }
            //得到绑定的具体的有关百科人物的信息
            SelectionPersonBaike selectionPersonBaike = pageData.get(position);
            TextView index = (TextView) itemView.findViewById(R.id.tv_person_baike_list_index);
            TextView time = (TextView) itemView.findViewById(R.id.tv_person_baike_list_time);
            TextView post = (TextView) itemView.findViewById(R.id.tv_person_baike_list_post);
            TextView name = (TextView) itemView.findViewById(R.id.tv_person_baike_list_name);


            name.setText(selectionPersonBaike.getPerson_name());
            StringBuffer times = new StringBuffer();
            // The time span is shown as start and end joined by a dash, e.g. 1900 and 1950 become
            // "1900-1950".
            times.append(selectionPersonBaike.getStart_time()).append("-").append(selectionPersonBaike.getEnd_time());
            time.setText(times.toString());
            StringBuffer posts = new StringBuffer();
            // Nation, post_of_times and post are joined with single spaces into one line.
            posts.append(selectionPersonBaike.getNation()).append(" ").append(selectionPersonBaike.getPost_of_times())
                    .append(" ").append(selectionPersonBaike.getPost());
            post.setText(posts.toString());
            index.setText(selectionPersonBaike.getIndex());

            return itemView;
        }

    }


}
