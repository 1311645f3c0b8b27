/*
 * Shows the stations of one FM category as a list, with a header row holding a count and a select
 * control. The host sets a Handler, then calls updataListData with a 1-based category index. That
 * picks the category in FMInfoData, fills in the title and count, and rebuilds a SimpleAdapter
 * from getData. Clicks on back and on the header's select become Handler messages for the host.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.FMInfoData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoiceBoxFMSearchResultView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    @InjectView(R.id.back) TextView mBack;
    @InjectView(R.id.title_name) TextView mTitle;
    @InjectView(R.id.view_list) ListView mList;
    private View headView;
    private SimpleAdapter mAdapter;
    /**
     * Zero-based category read by getData; only updataListData sets it.
     */
    private int slectedType = 0;
    private Handler mHandler;

    public VoiceBoxFMSearchResultView(Context context) {
        this(context, null);
    }

    public VoiceBoxFMSearchResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceBoxFMSearchResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;

        View CurView = LayoutInflater.from(mContext).inflate(R.layout.activity_fm_search_result_list, null);
        ButterKnife.inject(this, CurView);
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(CurView, lp);
        InitView();
    }

    @Override
    public void onClick(View v) {
        // The back button and the header's select view share this listener and are told apart by
        // id.
        switch (v.getId()) {
            case R.id.back:
                mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_MOVE_SEARCH_RESULT_VIEW);
                break;

            case R.id.select:
                Message message = new Message();
                message.what = MessageConst.CLIENT_ACTION_ENTER_MUSIC_SEARCH_EDIT;
                mHandler.sendMessage(message);
                break;

            default:
                break;
        }
    }

    public void setHandler(Handler handler) {
        Log.i("ppp", " VoiceBoxMusicPlayActivity -- InitHandler  更新画面 time = " + System.currentTimeMillis());
        this.mHandler = handler;
    }

    private void InitView() {
        mBack.setOnClickListener(this);

        headView = LayoutInflater.from(mContext).inflate(R.layout.layout_fm_search_result_head, null);
        // The header is added once, before any setAdapter call as older ListView versions require,
        // and it stays across adapter rebuilds.
        mList.addHeaderView(headView);
        TextView mSelected = (TextView) headView.findViewById(R.id.select);
        mSelected.setOnClickListener(this);
    }

    private List<Map<String, Object>> getData() {
        List<MediaEntity> listdata = FMInfoData.getSheetItems(slectedType);
        int count = listdata.size();
        // SimpleAdapter needs a non-null list, even when there are no items
        List<Map<String, Object>> listshow = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < count; i++) {
            MediaEntity item = listdata.get(i);
            Map<String, Object> map = new HashMap<String, Object>();
            String temp = item.getTitle();
            // A null title or artist leaves its key out of the map, and SimpleAdapter then binds
            // empty text to that row's view.
            if (item.getTitle() != null) {
                map.put("title", temp);
            }
            if (item.getArtist() != null) {
                map.put("freq", item.getArtist());
            }
            listshow.add(map);

        }

        return listshow;
    }

    public void updataListData(int index) {
        // index must be at least 1: index 1 selects type 0, and fmType.get(0) becomes the title.
        slectedType = index - 1;
        String title = FMInfoData.fmType.get(slectedType);
        mTitle.setText(title);

        TextView mItemCount = (TextView) headView.findViewById(R.id.item_count);
        int count = FMInfoData.getSheetItems(slectedType).size();
        // The count is the list size read here, and getData reads the same list again for the
        // rows; 12 items show 全部电台(12) and 12 rows under the header.
        mItemCount.setText("全部电台(" + count + ")");
        // A new adapter on each call replaces the old rows; the keys title and freq fill R.id.name
        // and R.id.fre in each item layout.
        mAdapter = new SimpleAdapter(mContext, getData(), R.layout.layout_fm_search_result_item,
                new String[]{"title", "freq"},
                new int[]{R.id.name, R.id.fre});

        mList.setAdapter(mAdapter);
    }
}
