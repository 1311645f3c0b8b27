/*
 * Splits a POI list into chunks of three and wraps each chunk in a ListView page backed by
 * MyAdapter. It returns the pages and keeps their adapters in a static list for getAdapter. A row
 * tap builds an ordinal text from two string resources and sends it both to the shared handler and
 * to the application's service link. Each row button goes through myOnClickListener, which first
 * toggles that row's slide animation and then, if operationEnable is set, dials, shows the map,
 * navigates or asks for the detail page through handler messages. showMap, navigate and the
 * listeners read the static context and handler, so getView must run before any row is tapped.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.DensityUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.bean.Poi;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.AppData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.CustomToast;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.StarRatedImage;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds pages of at most three POIs each for a pager. All state here is static, so each getView
 * call replaces the context, handler and adapters from the call before it. Each row keeps
 * its own expand state in its ViewHolder.
 */
public class PoiListView extends LinearLayout {
    private static final String TAG ="PoiListView";
    private static Context mContext;
    private static Handler mHandler;
    private static PoiListView view;
    private static ListView listview;
    private static List list;
    /**
     * Adapters in page order. Each getView call replaces this list, and getAdapter indexes into it
     * by page position.
     */
    private static ArrayList<MyAdapter> mMyAdapterList;
    private static MyAdapter myAdapter;
    /**
     * Checked before every row action. Nothing in this class sets it to anything but true.
     */
    private static boolean operationEnable = true;

    @SuppressLint("NewApi")
    private PoiListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private PoiListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private PoiListView(Context context) {
        this(context, null);
    }

    /**
     * Returns one page per three-item chunk, so 7 POIs give pages of 3, 3 and 1. An empty list
     * still gives one page with no rows, because split returns it as the only chunk.
     */
    public static List<PoiListView> getView(Context context, List<Poi> poiListData, Handler handler) {
        mMyAdapterList = new ArrayList<MyAdapter>();
        mContext = context;
        mHandler = handler;
        //产生List集合泛型为View对象
        list = new ArrayList<PoiListView>();
        List<List<Poi>> date = PoiListView.split(poiListData, 3);
        System.out.println("datasize" + date.size());
        //动态创建容器，容纳item数据
        for (int i = 0; i < date.size(); i++) {
            view = new PoiListView(mContext);
            //添加每一个页面
            View contentView = View.inflate(mContext, R.layout.viewpager_item, null);
            listview = (ListView) contentView.findViewById(R.id.list_view_music_list);
            List<Poi> pageData = date.get(i);
            if (pageData != null) {
                myAdapter = new MyAdapter(date.get(i));
                mMyAdapterList.add(myAdapter);
                listview.setAdapter(myAdapter);
                view.addView(contentView);
                list.add(view);
            }
            // The page index is captured so the listener can turn a row position within the page
            // into a one-based number across all pages.
            final int finalI = i;
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Pages hold three rows each, so the second row (position 1) on page index 2
                    // gives 2*3+1+1 = 8, the eighth POI overall.
                    int i = (finalI*3)+position+1;
                    String str_di = mContext.getResources().getString(R.string.string_di);
                    String str_tiao = mContext.getResources().getString(R.string.string_tiao);
                    LogUtil.d(TAG, "我点击了listview条目==========="+i);
                    // The text is the string_di resource, then the number, then the string_tiao
                    // resource.
                    String result = str_di+i+str_tiao;
                    // The same text goes to the handler as text to speak and to the service with
                    // code 11003.
                    mHandler.sendMessage(mHandler.obtainMessage(MessageConst.CLIENT_ACTION_SET_SPEAK_TEXT, result));
                    VIAApplication.getInstance().sendMessageFromActivtyToService(
                            11003, 0, 0, null, result);
                }
            });
        }
        return list;
    }

    /**
     * position is a page index into the list from the latest getView call. An out-of-range index
     * throws IndexOutOfBoundsException from ArrayList.
     */
    public static MyAdapter getAdapter (int position) {
        return mMyAdapterList.get(position);
    }

    /**
     * Cuts resList into consecutive chunks of count items, with any remainder as the last chunk.
     * It returns null for a null list or a count below 1. When the size is at most count, resList
     * itself is added as the only chunk rather than a copy.
     */
    public static <T> List<List<T>> split ( List<T> resList , int count ) {

        if ( resList == null || count < 1 )
            return null ;
        List<List<T>> ret = new ArrayList<List<T>>() ;
        int size = resList.size() ;
        if ( size <= count ) { //数据量不足count指定的大小
            ret.add(resList) ;
        } else {
            // For size 7 and count 3, pre is 2 and last is 1, so the chunks hold items 0-2, 3-5
            // and 6.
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


    /**
     * Caches one row's views. expanded is flipped by startItemAnimation and chooses the slide
     * direction. The holder belongs to the row view, so its state carries over when a recycled
     * view is rebound to another POI.
     */
    private static class ViewHolder {
        LinearLayout poi_item;
        LinearLayout poi_info;
        TextView tv_index;
        TextView tv_name;
        StarRatedImage iv_start;
        TextView tv_distance_info;
        TextView tv_address;
        ImageView btn_other;
        LinearLayout item_control;
        ImageView poi_control_call;
        ImageView poi_control_position;
        ImageView poi_control_navigation;
        ImageView poi_control_infomation;
        boolean expanded;
    }

    /**
     * Wraps the POI in one-element MapInfo arrays and posts them to the handler. It uses code 6009
     * when both coordinates are 0 and code 6002 otherwise.
     */
    protected static void showMap(Poi data) {
        Poi itemData = data;
        AppData.MapInfo info = new AppData.MapInfo();

        info.mPoiId = new String[] { itemData.getIndex() };
        info.mPoiLatitude = new double[] { itemData.getPoi_latitude() };
        info.mPoiLongitude = new double[] { itemData.getPoi_longitude() };
        info.mPoiSnippet = new String[] { itemData.getPoi_snippet() };
        info.mPoiTitle = new String[] { itemData.getPoi_title() };
        if (itemData.getPoi_latitude()==0&&itemData.getPoi_longitude()==0) {
            Message msg = mHandler.obtainMessage(6009);
            msg.obj = info;
            mHandler.sendMessage(msg);
        } else {
            Message msg = mHandler.obtainMessage(6002);
            msg.obj = info;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Posts code 6015 in one of two forms. When both coordinates are nonzero, arg1 is 0 and obj is
     * a LatLng. Otherwise arg1 is 1 and obj is the snippet text.
     */
    protected static void navigate(Poi data) {
        Message msg;
        if(data.getPoi_latitude() != 0 && data.getPoi_longitude() != 0) {
            LatLng point = new LatLng(data.getPoi_latitude(), data.getPoi_longitude());
            msg = mHandler.obtainMessage(6015, 0, 0);
            msg.obj = point;
        }else{
            msg = mHandler.obtainMessage(6015, 1, 0);
            msg.obj = data.getPoi_snippet();
        }
        mHandler.sendMessage(msg);
    }

    /**
     * Binds one POI and its row holder to a control button. getView makes a new listener for each
     * button on every bind, so a recycled row always acts on the POI it currently shows.
     */
    private static class myOnClickListener implements OnClickListener{
        private Poi poiData;
        private ViewHolder mHolder;
        public myOnClickListener(Poi Data, ViewHolder holder) {
            poiData = Data;
            mHolder = holder;
        }

        @Override
        public void onClick(View v) {
            // The row's slide state toggles on every button press, before the action runs and
            // whether or not operationEnable is set.
            startItemAnimation(mHolder);
            switch (v.getId()) {
                case R.id.poi_control_call:
                    if (operationEnable) {
                        String telephone = poiData.getPoi_telephone();
                        // Only the first number is dialed: the text is cut at an ASCII or
                        // full-width semicolon or comma. For example, "010-1234;010-5678" becomes
                        // "010-1234". Because the test is indexOf > 0, a separator at position 0
                        // leaves the string unchanged.
                        if (telephone.indexOf(";") > 0) {
                            telephone = telephone.split(";")[0];
                        }
                        if (telephone.indexOf(",") > 0) {
                            telephone = telephone.split(",")[0];
                        }
                        if (telephone.indexOf("，") > 0) {
                            telephone = telephone.split("，")[0];
                        }
                        if (telephone.indexOf("；") > 0) {
                            telephone = telephone.split("；")[0];
                        }
                        // The CALL action dials without a confirmation screen and needs the
                        // CALL_PHONE permission.
                        Intent intent = new Intent("android.intent.action.CALL",  Uri.parse("tel:" + telephone));
                        mContext.startActivity(intent);
                    }
                    break;
                case R.id.poi_control_position:
                    if (operationEnable) {
                        // The map is requested when both coordinates are nonzero or the snippet is
                        // non-empty. Otherwise a toast reports that there is no address.
                        if ((poiData.getPoi_latitude() != 0 && poiData.getPoi_longitude() != 0)
                                ||(poiData.getPoi_snippet() != null && poiData.getPoi_snippet().length() > 0)) {

                            showMap(poiData);
                        }else{
                            CustomToast.showShortText(mContext, mContext.getResources().getString(R.string.no_address_info));
                        }
                    }
                    break;
                case R.id.poi_control_navigation:
                    if (operationEnable) {
                        navigate(poiData);
                    }
                    break;
                case R.id.poi_control_infomation:
                    if (operationEnable) {
                        String url = poiData.getPoi_url();
                        // Only a null URL shows the toast. An empty string is still posted with
                        // code 6012.
                        if (url != null) {
                            Message msg = mHandler.obtainMessage(6012);
                            msg.obj = url;
                            mHandler.sendMessage(msg);
                        }else{
                            CustomToast.showShortText(mContext, mContext.getResources().getString(R.string.poi_no_detail));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Runs a 500 ms animation on the row. Expanding grows btn_other's right margin from 0 to
     * 207.7dp in pixels and shifts poi_item left by item_margin_s. Collapsing runs both back. The
     * expanded flag and the button icon change at once, before the animation plays.
     */
    private static void startItemAnimation(final ViewHolder holder) {
        holder.poi_item.clearAnimation();
        ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
        anim.setDuration(500);
        int marginLeft = DensityUtil.dip2px(mContext, 207.7f);
        final RelativeLayout.LayoutParams lp_btn = (RelativeLayout.LayoutParams) holder.btn_other.getLayoutParams();
        final LinearLayout.LayoutParams lp_item = (LinearLayout.LayoutParams) holder.poi_item.getLayoutParams();
        int min_btnMainLeft = holder.poi_info.getWidth() + DensityUtil.dip2px(mContext, 44.0f);
        // This is how far the row must slide. For example, an info width of 300px plus 44dp as
        // 88px gives 388. With a leftMargin of 500 and a marginLeft of 415, the result is 388-85 =
        // 303px. A value of zero or less means the row does not shift.
        final int item_margin_s = min_btnMainLeft-(lp_btn.leftMargin-marginLeft);

        if (holder.expanded) {
            holder.expanded = false;
            holder.btn_other.setImageResource(R.drawable.poi_item_other);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    // As value runs from 0 to 1, the right margin falls from marginLeft to 0 and
                    // leftMargin rises from -item_margin_s to 0. The same params objects are set
                    // again on each frame so the layout updates.
                    lp_btn.rightMargin = (int) (marginLeft - marginLeft*value);
                    if (item_margin_s > 0) {
                        lp_item.leftMargin = (int)(item_margin_s*value - item_margin_s);
                    }
                    holder.btn_other.setLayoutParams(lp_btn);
                    holder.poi_item.setLayoutParams(lp_item);
                }
            });
        }else {
            holder.expanded = true;
            holder.btn_other.setImageResource(R.drawable.poi_item_other_expend);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    // This mirrors the collapse: the right margin grows to marginLeft while
                    // leftMargin falls to -item_margin_s.
                    lp_btn.rightMargin = (int) (marginLeft * value);
                    if (item_margin_s > 0) {
                        lp_item.leftMargin = -(int)(item_margin_s*value);
                    }
                    holder.btn_other.setLayoutParams(lp_btn);
                    holder.poi_item.setLayoutParams(lp_item);
                }
            });
        }
        anim.start();
    }

    /**
     * Serves one page's POIs. Item ids are the row positions within the page.
     */
    static class MyAdapter extends BaseAdapter {
        List<Poi> pageData ;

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder myHolder;
            // A new row inflates the item layout and stores its ViewHolder as the row tag. A
            // recycled row reads the holder back instead of looking up its views again.
            if (convertView == null) {
                myHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_poi_list_item, null);
                myHolder.poi_item = (LinearLayout) convertView.findViewById(R.id.poi_item);
                myHolder.tv_index = (TextView) convertView.findViewById(R.id.index);
                myHolder.poi_info = (LinearLayout) convertView.findViewById(R.id.poi_info);
                myHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                myHolder.iv_start = (StarRatedImage) convertView.findViewById(R.id.iv_start);
                myHolder.tv_distance_info = (TextView) convertView.findViewById(R.id.tv_distance_info);
                myHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                myHolder.btn_other = (ImageView) convertView.findViewById(R.id.btn_other);
                myHolder.item_control = (LinearLayout) convertView.findViewById(R.id.item_control);
                myHolder.poi_control_call = (ImageView) convertView.findViewById(R.id.poi_control_call);
                myHolder.poi_control_position = (ImageView) convertView.findViewById(R.id.poi_control_position);
                myHolder.poi_control_navigation = (ImageView) convertView.findViewById(R.id.poi_control_navigation);
                myHolder.poi_control_infomation = (ImageView) convertView.findViewById(R.id.poi_control_infomation);
                // btn_other carries its holder as a tag so that its listener, set once when the
                // row is created, finds the right row to animate.
                myHolder.btn_other.setTag(myHolder);
                myHolder.btn_other.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ViewHolder holder = (ViewHolder) v.getTag();
                        startItemAnimation(holder);
                    }
                });
                convertView.setTag(myHolder);
            }else {
                myHolder = (ViewHolder) convertView.getTag();
            }
            Poi poi = pageData.get(position);
            myHolder.tv_index.setText(poi.getIndex());
            myHolder.tv_name.setText(poi.getPoi_title());
            String poi_away_from = mContext.getResources().getString(R.string.poi_away_from);
            String str_poi_mi = mContext.getResources().getString(R.string.str_poi_mi);
            // The rating is halved and truncated for the star widget, so a rating of 7 shows 3
            // stars and 9 shows 4.
            myHolder.iv_start.setStarRate((int) (poi.getPoi_avg_rating() / 2));
            myHolder.tv_distance_info.setText(poi_away_from + poi.getPoi_distance() + str_poi_mi);
            myHolder.tv_address.setText(poi.getPoi_snippet());
            // These listeners are recreated on each bind so they hold the POI now shown in this
            // row.
            myHolder.poi_control_call.setOnClickListener(new myOnClickListener(poi, myHolder));
            myHolder.poi_control_position.setOnClickListener(new myOnClickListener(poi, myHolder));
            myHolder.poi_control_navigation.setOnClickListener(new myOnClickListener(poi, myHolder));
            myHolder.poi_control_infomation.setOnClickListener(new myOnClickListener(poi, myHolder));
            return convertView;
        }

    }


}
