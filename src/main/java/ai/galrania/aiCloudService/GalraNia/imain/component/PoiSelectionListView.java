/*
 * Splits SelectionPoi items into pages of three like the POI list, but its rows only show index,
 * name, distance and address and have no control buttons. A row tap sends the caller's handler a
 * message whose arg1 is the one-based overall number. After the pages are built, getView clears
 * the static context, view, listview and list fields and keeps only the adapters for getAdapter.
 * Each adapter bind also records its last arguments in static fields, which getParamView and
 * getParamViewGroup return.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.bean.SelectionPoi;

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

public class PoiSelectionListView extends LinearLayout {
    private static final String TAG ="PoiListView";
    private static Context mContext;
    private static PoiSelectionListView view;
    private static ListView listview;
    private static List list;
    private static ArrayList<MyAdapter> mMyAdapterList;
    private static MyAdapter myAdapter;
    /**
     * These hold the arguments of the most recent row bind from any page and are overwritten on
     * every call.
     */
    private static int mParamInt = 0;
    private static View mParamView = null;
    private static ViewGroup mParamViewGroup = null;

    @SuppressLint("NewApi")
    private PoiSelectionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private PoiSelectionListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private PoiSelectionListView(Context context) {
        this(context, null);
    }


    public static List<PoiSelectionListView> getView(Context context, List<SelectionPoi> poiListData, final Handler handler) {
        mMyAdapterList = new ArrayList<MyAdapter>();
        mContext = context;
        list = new ArrayList<PoiSelectionListView>();
        List<List<SelectionPoi>> date = PoiSelectionListView.split(poiListData, 3);
        System.out.println("datasize" + date.size());
        //动态创建容器，容纳item数据
        for (int i = 0; i < date.size(); i++) {
            view = new PoiSelectionListView(mContext);
            //添加每一个页面
            View contentView = View.inflate(context, R.layout.viewpager_item, null);
            listview = (ListView) contentView.findViewById(R.id.list_view_music_list);
            List<SelectionPoi> pageData = date.get(i);
            if (pageData != null) {
                myAdapter = new MyAdapter(date.get(i));
                mMyAdapterList.add(myAdapter);
                listview.setAdapter(myAdapter);
                view.addView(contentView);
                list.add(view);
            }
            final int finalI = i;
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Row 0 on page index 1 gives 1*3+0+1 = 4.
                    int i = (finalI*3)+position+1;
                    LogUtil.d(TAG, "我点击了第==========="+i+"==周边");
                    // obtainMessage() sets handler as the target, so sendToTarget delivers to it
                    // with only arg1 set.
                    Message msg = handler.obtainMessage();
                    msg.arg1 = i;
                    msg.sendToTarget();
                }
            });
        }
        // The pages are kept in a local before the statics are cleared. The row listeners use only
        // the captured handler and page index, so clearing mContext does not affect later taps.
        List<PoiSelectionListView> pages = list;
        mContext = null;
        view = null;
        listview = null;
        list = null;
        return pages;
    }

    public static MyAdapter getAdapter (int position) {
        return mMyAdapterList.get(position);
    }

    public static View getParamView() {
        return mParamView;
    }

    public static ViewGroup getParamViewGroup() {
        return mParamViewGroup;
    }

    /**
     * Chunks the list the same way as the POI list's split: 5 items with count 3 give chunks of 3
     * and 2. A list of 3 or fewer items is returned as the only chunk.
     */
    public static <T> List<List<T>> split ( List<T> resList , int count ) {

        if ( resList == null || count < 1 )
            return null ;
        List<List<T>> ret = new ArrayList<List<T>>() ;
        int size = resList.size() ;
        if ( size <= count ) { //数据量不足count指定的大小
            ret.add(resList) ;
        } else {
            int pre = size / count ;
            int last = size % count ;
            //前面pre个集合，每个大小都是count个数据
            for ( int i = 0 ; i < pre ; i++ ) {
                List<T> itemList = new ArrayList<T>() ;
                for ( int j = 0 ; j < count ; j++ ) {
                    itemList.add(resList.get(i*count+j)) ;
                }
                ret.add(itemList) ;
            }
            //last的进行处理
            if ( last > 0 ) {
                List<T> itemList = new ArrayList<T>() ;
                for ( int i = 0; i < last ; i++ ) {
                    itemList.add(resList.get(pre*count+i)) ;
                }
                ret.add(itemList);
            }
        }
        return ret ;
    }


    static class MyAdapter extends BaseAdapter {
        List<SelectionPoi> pageData;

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
        public Object getItem(int position) {

            return pageData.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        /**
         * There is no holder here, so each bind looks up the row's views by id again.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            mParamInt = position;
            mParamView = convertView;
            mParamViewGroup = parent;
            View itemView;
            if (convertView != null) {
                itemView = convertView;
            }else{
                // mContext is already null when rows bind, so the parent's context inflates the
                // row.
                itemView = View.inflate(parent.getContext(), R.layout.layout_poi_selection_list_item, null);
            }
            SelectionPoi mSelectionPoi = pageData.get(position);
            TextView index = (TextView) itemView.findViewById(R.id.index);
            index.setText(mSelectionPoi.getIndex());
            TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_name.setText(mSelectionPoi.getRef_name());
            TextView tv_distance_info = (TextView) itemView.findViewById(R.id.tv_distance_info);
            // The resources come from the row view's own context for the same reason.
            String poi_away_from = itemView.getContext().getResources().getString(R.string.poi_away_from);
            String str_poi_mi = itemView.getContext().getResources().getString(R.string.str_poi_mi);
            tv_distance_info.setText(poi_away_from + mSelectionPoi.getRef_distance() + str_poi_mi);
            TextView tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_address.setText(mSelectionPoi.getRef_address());
            return itemView;
        }

    }


}
