/*
 * Builds the ViewPager pages for the flight card. The flight list is cut into groups of two, and
 * each group is shown in a ListView wrapped in a PlaneListView. getView creates the pages, gives
 * each page its own MyAdapter, and wires row taps to the caller's Handler with the row's 1-based
 * place in the whole list. All state is static, so each getView call replaces the context and
 * adapter list. The values returned by getAdapter, getParamView and getParamViewGroup follow the
 * latest getView call and the latest row drawn.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.bean.Plane;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.ContentUtil;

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
 * =====================================
 * description：航班列表分页视图
 *
 * =====================================
 */
public class PlaneListView extends LinearLayout {
    private static final String TAG = "PoiListView";
    /**
     * These static fields are shared by all instances and rewritten by each getView call;
     * MyAdapter also uses mContext to inflate rows.
     */
    private static Context mContext;
    private static ListView listview;
    private static PlaneListView view;
    private static List list;
    private static MyAdapter myAdapter;
    private static ArrayList<MyAdapter> mMyAdapterList;
    private static int mParamInt = 0;
    /**
     * Hold the arguments of the most recent MyAdapter.getView call, from whichever page drew last.
     */
    private static View mParamView = null;
    private static ViewGroup mParamViewGroup = null;

    /**
     * The constructors are private, so pages are only created inside getView.
     */
    @SuppressLint("NewApi")
    private PlaneListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private PlaneListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private PlaneListView(Context context) {
        this(context, null);
    }

    /**
     * 每页都显示的ListView
     */

    public static List<PlaneListView> getView(Context context, List<Plane> poiListData, final Handler handler) {
        // mMyAdapterList and list are recreated on each call, so adapter index i from getAdapter
        // matches page i of the list most recently returned.
        mMyAdapterList = new ArrayList<>();
        mContext = context;
        list = new ArrayList<PlaneListView>();
        //1、数据去切分
        List<List<Plane>> date = split(poiListData, 2);

        //2、根据页数填充单个Viewpager的布局
        System.out.println("datasize" + date.size());
        // Pages are built in order; for example, 5 flights split as [0,1], [2,3], [4] give 3
        // pages.
        for (int i = 0; i < date.size(); i++) {
            view = new PlaneListView(mContext);
            View contentView = View.inflate(context, R.layout.viewpager_item, null);
            listview = (ListView) contentView.findViewById(R.id.list_view_music_list);
            List<Plane> pageData = date.get(i);
            if (pageData != null) {
                myAdapter = new MyAdapter(date.get(i));//第i组中的两个数据
                mMyAdapterList.add(myAdapter);
                listview.setAdapter(myAdapter);
                view.addView(contentView);
                list.add(view);
            }

            // pageIndex is a final copy of i, so each listener keeps its own page number.
            final int pageIndex = i;
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Turns the page and row into the flight's 1-based place in the whole list.
                    // For example, page 1, row 1 gives 1*2+1+1 = 4, which the handler reads from
                    // arg1.
                    int itemPosition = pageIndex * 2 + position + 1;//（页数X2+位置在当前页面的索引+1）；
                    LogUtil.d(TAG, "我点击了第===========" + itemPosition + "==周边");
                    Message msg = handler.obtainMessage();
                    msg.arg1 = itemPosition;
                    msg.sendToTarget();
                }
            });
        }

        return list;
    }

    /**
     * Throws IndexOutOfBoundsException for a page index at or beyond the number of pages built by
     * the last getView call.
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
        List<Plane> pageData = null;

        /**
         * A null list leaves pageData null, and getCount would then throw NullPointerException.
         */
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
            // Writes these arguments to the static fields before drawing, overwriting the values
            // from the previous row.
            mParamInt = position;
            mParamView = convertView;
            mParamViewGroup = parent;
            View itemView;
            // Reuses a recycled row view when the ListView passes one, so every text below is set
            // on each call to replace old values.
            if (convertView != null) {
                itemView = convertView;
            } else {
                itemView = View.inflate(mContext, R.layout.layout_plane_list_item, null);
            }
            Plane plane = pageData.get(position);

            TextView index = (TextView) itemView.findViewById(R.id.index);
            index.setText(plane.getIndex());//显示第几个数据

            TextView air_company = (TextView) itemView.findViewById(R.id.air_company);//名称
            air_company.setText(plane.getAir_company());

            TextView airport_from = (TextView) itemView.findViewById(R.id.airport_from);
            String from_airport = plane.getAirport_from();

            // Without a departure time the whole line is blanked, airport name included; the
            // arrival line below works the same way.
            String departure_time = plane.getDeparture_time();
            //出发时间
            if (departure_time != null) {
                // The departure line puts three spaces between time and airport, and the arrival
                // line one.
                String from_time = ContentUtil.formatTime(departure_time,"HH : mm");
                airport_from.setText(from_time + "   " + from_airport);
            } else {
                airport_from.setText("");
            }

            TextView airport_to = (TextView) itemView.findViewById(R.id.airport_to);
            String to_airport = plane.getAirport_to();

            //到达时间
            String arrive_time = plane.getArrive_time();
            if (arrive_time != null) {
                String to_time = ContentUtil.formatTime(arrive_time, "HH : mm");
                airport_to.setText(to_time + " " + to_airport);
            } else {
                airport_to.setText("");
            }

            TextView price = (TextView) itemView.findViewById(R.id.price);
            price.setText(plane.getPrice());

            return itemView;
        }
    }

    /**
     * Returns null for a null list or a count below 1. A list no longer than count is returned as
     * the single group itself, not a copy, so an empty list gives one empty group.
     */
    public static <T> List<List<T>> split(List<T> resList, int count) {
        if (null == resList || count < 1) {
            return null;
        }
        List<List<T>> ret = new ArrayList<List<T>>();
        int size = resList.size();
        if (size <= count) { // 数据量不足count指定的大小
            ret.add(resList);
        } else {
            // Makes pre full groups of count items, then one group of the leftover items if any.
            // For example, size 5 and count 2 give pre 2 and last 1, so the groups are [0,1],
            // [2,3] and [4].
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
}
