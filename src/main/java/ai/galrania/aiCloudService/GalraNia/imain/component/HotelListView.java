/*
 * Splits a hotel list into pages of two and builds one HotelListView per page, each holding a
 * ListView whose adapter draws the hotel rows. All state is static, so each getView call replaces
 * the adapters and context left by the one before. Row taps become a 1-based overall hotel number
 * that is sent as arg1 to the handler the caller passes in. The adapters record their latest
 * getView arguments in static fields, which the static getters expose.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.ImageLoaderUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.bean.Hotel;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.StarRatedImage;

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

public class HotelListView extends LinearLayout {
    private static final String TAG = "HotelListView";
    /**
     * Static slots for the page, list view and adapter currently being built; the loop in getView
     * overwrites them on every pass.
     */
    private static HotelListView view;
    private static ListView listview;
    private static MyAdapter myAdapter;

    /**
     * Context from the latest getView call, which MyAdapter also uses to inflate rows.
     */
    private static Context mContext;
    private static List list;
    /**
     * Adapters in page order, so getAdapter(n) returns the adapter of page n; it is rebuilt on
     * each getView call.
     */
    private static ArrayList<MyAdapter> mMyAdapterList;

    /**
     * Arguments of the most recent MyAdapter.getView call on any page.
     */
    private static int mParamInt = 0;
    private static View mParamView = null;
    private static ViewGroup mParamViewGroup = null;

    @SuppressLint("NewApi")
    private HotelListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private HotelListView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    private HotelListView(Context context) {

        this(context, null);
    }

    /**
     * 把原来的数据分成2个一组
     */

    public static List<HotelListView> getView(Context context, List<Hotel> poiListData, Handler handler) {
        // The adapter list and result list are replaced at the start, so only pages from this call
        // are returned.
        mMyAdapterList = new ArrayList<MyAdapter>();
        mContext = context;
        list = new ArrayList<View>();
        List<List<Hotel>> date = split(poiListData, 2);
        System.out.println("datasize" + date.size());
        for (int i = 0; i < date.size(); i++) {

            view = new HotelListView(mContext);
            View contentView = View.inflate(context, R.layout.viewpager_item, null);
            listview = (ListView) contentView.findViewById(R.id.list_view_music_list);
            List<Hotel> pageData = date.get(i);
            if (pageData != null) {
                myAdapter = new MyAdapter(date.get(i));
                mMyAdapterList.add(myAdapter);
                listview.setAdapter(myAdapter);
                view.addView(contentView);
                list.add(view);
            }

            // Copies the loop index so the listener can work out which page it belongs to.
            final   int finalI = i;
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Turns a page and row into a 1-based overall number. For example, page 1, row
                    // 1 gives 1*2 + 1 + 1 = 4. The 2 here must match the group size passed to
                    // split.
                    int i = finalI * 2 +  position + 1;
                    LogUtil.d(TAG, "我点击了第===========" + i + "==酒店");
                    Message msg = handler.obtainMessage();
                    msg.arg1 = i;
                    msg.sendToTarget();
                }
            });
        }

        return list;
    }

    /**
     * position is a page index into the list from the latest getView call; an index outside it
     * throws.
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

    /**
     * Returns null for a null list or a count below 1. Otherwise it returns groups of count items
     * in order, with a shorter last group holding the remainder.
     */
    public static <T> List<List<T>> split(List<T> resList, int count) {
        if (resList == null || count < 1)
            return null;
        List<List<T>> ret = new ArrayList<List<T>>();
        int size = resList.size();
        // A list no longer than count becomes the only group, and that group is resList itself
        // rather than a copy.
        if (size <= count) { // 数据量不足count指定的大小
            ret.add(resList);
        } else {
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
            // For example, 5 items with a count of 2 give pre 2 and last 1, so the groups are
            // [0,1], [2,3] and [4].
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

    //============================  MyAadapter ==================================================
    static class MyAdapter extends BaseAdapter {
        /**
         * The hotels of one page. A null list passed to the constructor leaves this null, and
         * getCount then fails.
         */
        List<Hotel> pageData;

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
        public Object getItem(int paramInt) {
            return pageData.get(paramInt);
        }

        @Override
        public long getItemId(int paramInt) {
            return paramInt;
        }

        /**
         * Reuses the recycled row view when one is given and inflates a new one only otherwise;
         * every child is then refilled from this position's hotel.
         */
        @Override
        public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
            // Saved before building the row, so getParamView and getParamViewGroup reflect the
            // most recent call from any page.
            mParamInt = paramInt;
            mParamView = paramView;
            mParamViewGroup = paramViewGroup;
            View view = null;
            if (paramView != null) {
                view = paramView;
            } else {
                view = View.inflate(mContext, R.layout.layout_hotel_list_item, null);
            }

            Hotel mHotel = pageData.get(paramInt);

            TextView index = (TextView) view.findViewById(R.id.index);
            index.setText(mHotel.getIndex());
            TextView hotel_name = (TextView) view.findViewById(R.id.hotel_name);
            hotel_name.setText(mHotel.getHotel_name());

            TextView hotel_address = (TextView) view.findViewById(R.id.hotel_address);
            hotel_address.setText(mHotel.getHotel_address());

            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            String max_price = mHotel.getMax_price();
            String floor_price = mHotel.getFloor_price();
            // The range reads from the floor price to the maximum price. For example, 200 and 500
            // give "¥200～¥500".
            tv_price.setText("¥" + floor_price + "～" + "¥" + max_price);

            ImageView hotel_pic = (ImageView) view.findViewById(R.id.hotel_pic);
            // The picture is loaded asynchronously from the hotel's image value into this row's
            // ImageView.
            ImageLoaderUtil.loadImageAsync(hotel_pic,mHotel.getHotel_image(), null,null,1);

            StarRatedImage hotel_rate = (StarRatedImage) view.findViewById(R.id.iv_start);
            // An empty or missing rating shows no stars; otherwise the rating text must parse as a
            // number, and it is truncated to whole stars. For example, "4.7" becomes 4.
            String rating = mHotel.getCtrip_rating();
            hotel_rate.setStarRate(rating == null || rating.trim().isEmpty()
                    ? 0 : (int) Float.parseFloat(rating));

            return view;
        }
    }
}
