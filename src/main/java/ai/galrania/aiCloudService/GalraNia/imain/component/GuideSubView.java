/*
 * Shows a horizontal row of sample phrases for one guide topic and reports the tapped phrase.
 * setData picks one of eight string arrays by topic position and refills the list behind the
 * adapter. A tap sends that phrase to the handler given in setHandler. The click listener and the
 * adapter read the same data_list object, so refilling it in place keeps taps matched to the
 * entries shown.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.adapter.GuideSubListAdapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class GuideSubView extends RelativeLayout {
    private Context mContext;
    private GuideSubListAdapter sim_adapter;
    private HorizontalListView mGridViewType;
    private List<String> data_list;
    private Handler mHandler;

    public GuideSubView(Context context) {
        this(context, null);
    }

    public GuideSubView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View mView = View.inflate(context, R.layout.layout_sub_guide_view, null);
        mGridViewType = (HorizontalListView) mView.findViewById(R.id.grid_view1);
        data_list = new ArrayList<String>();
        sim_adapter = new GuideSubListAdapter(mContext, data_list);
        mGridViewType.setAdapter(sim_adapter);
        addView(mView);
        // mHandler must be set before the first tap. The message carries the phrase in obj, under
        // CLIENT_ACTION_SHOW_GUIDE_SEND_TEXT.
        mGridViewType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message msg = new Message();
                msg.obj = data_list.get(position);
                msg.what = MessageConst.CLIENT_ACTION_SHOW_GUIDE_SEND_TEXT;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Positions 0 to 7 select sample arrays 1 to 8. Any other position keeps the default
     * one-element array, so the row shows a single entry.
     */
    public void setData(int position) {
        String[] temp = {""};
        switch (position) {
            case 0:
                temp = mContext.getResources().getStringArray(R.array.guide_sub_sample1);
                break;
            case 1:
                temp = mContext.getResources().getStringArray(R.array.guide_sub_sample2);
                break;
            case 2:
                temp = mContext.getResources().getStringArray(R.array.guide_sub_sample3);
                break;
            case 3:
                temp = mContext.getResources().getStringArray(R.array.guide_sub_sample4);
                break;
            case 4:
                temp = mContext.getResources().getStringArray(R.array.guide_sub_sample5);
                break;
            case 5:
                temp = mContext.getResources().getStringArray(R.array.guide_sub_sample6);
                break;
            case 6:
                temp = mContext.getResources().getStringArray(R.array.guide_sub_sample7);
                break;
            case 7:
                temp = mContext.getResources().getStringArray(R.array.guide_sub_sample8);
                break;
        }
        // The list is cleared rather than replaced, so the listener and the adapter keep referring
        // to the same object.
        if (data_list != null) {
            data_list.clear();
        } else {
            data_list = new ArrayList<String>();
        }
        for (int i = 0; i < temp.length; i++) {
            data_list.add(temp[i]);
        }
        // Hands the refilled list to the adapter so the row shows the new topic.
        sim_adapter.setData(data_list);
    }

    public void setHandler(Handler h) {
        mHandler = h;
    }
}
