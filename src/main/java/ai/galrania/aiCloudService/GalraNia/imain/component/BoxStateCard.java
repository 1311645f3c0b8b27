/*
 * Card that shows which box the phone is connected to and lets the user pick another from the
 * boxes found by search, kept in the static upnpSearchUtil.NewBoxListData and lastConnectBox. A
 * click on the state label starts a spinner and, one second later, posts
 * CLENT_ACTION_SEARCH_CUR_BOX_OVER to the host Handler. SearchCurBoxOver then stops the spinner
 * and shows either the list or a no-box toast. Choosing an item hides the list and may ask the
 * host to connect. setHandler must be called before any click or selection, since both post to
 * mHandler.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.upnpSearchUtil;
import ai.galrania.aiCloudService.GalraNia.imain.adapter.SelectOldBoxListAdapter;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerViewEntity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.ClientSocket;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class BoxStateCard extends NewBaseView implements View.OnClickListener {
    private Context mContext;
    private TextView mState;//显示扫描到的音箱
    private ListView mListView;//列表显示搜索到的音箱
    private List<String> mLisdtData = new ArrayList<>();
    private Handler mInnerHandler = null;
    private ImageView mLoadingImg;
    private Handler mHandler = null;//主界面传过来的Handler

    public BoxStateCard(Context context) {
        this(context, null);
    }

    public BoxStateCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoxStateCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        View view = View.inflate(mContext, R.layout.layout_box_state_card, null);
        addView(view);
        mState = (TextView) view.findViewById(R.id.box_state);
        mListView = (ListView) view.findViewById(R.id.box_list);
        mLoadingImg = (ImageView) view.findViewById(R.id.loading_img);
        InitView();
        createInnerHandler();
    }

    private SelectOldBoxListAdapter mAdapter;
    private void InitView() {
        mState.setOnClickListener(this);
        //设置适配器
        mAdapter = new SelectOldBoxListAdapter(mContext);
        mListView.setAdapter(mAdapter);
        // The list stays hidden until SearchCurBoxOver finds at least one box.
        mListView.setVisibility(GONE);
        mListView.setOnItemClickListener(ListItemClickListener);
    }

    @Override
    public void setHolderData(RecyclerViewEntity entity) {

    }
    /**
     * position is used as an index into upnpSearchUtil.NewBoxListData. Choosing the box already
     * connected (lastConnectBox while ClientSocket's link to it is open) only updates the label.
     * Any other box, or one refused or lost, becomes lastConnectBox, and its model description is
     * sent to the host as msg.obj of message 16576.
     */
    private AdapterView.OnItemClickListener ListItemClickListener= new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String str_current_box =mContext.getResources().getString(R.string.current_box);//"当前音箱：";
        // The left check runs first, so isConnectDevice is called only when the chosen box equals
        // lastConnectBox, which is then non-null; when lastConnectBox is null, equals returns
        // false by its contract and the else branch runs.
        if(upnpSearchUtil.NewBoxListData.get(position).equals(upnpSearchUtil.lastConnectBox)
                && ClientSocket.newInstance(mContext).isConnectDevice(upnpSearchUtil.lastConnectBox.getDetails().getModelDetails().getModelDescription())){
            String temp = str_current_box+upnpSearchUtil.lastConnectBox.getDetails().getModelDetails().getModelName();
            mState.setText(temp);
            mListView.setVisibility(GONE);
        }else{
            String temp = str_current_box+upnpSearchUtil.NewBoxListData.get(position).getDetails().getModelDetails().getModelName();
            mState.setText(temp);
            mListView.setVisibility(GONE);
            // lastConnectBox is replaced before the host is told, so resetData and later
            // selections already see the new box whatever the host then does.
            upnpSearchUtil.lastConnectBox = upnpSearchUtil.NewBoxListData.get(position);
            String ip= upnpSearchUtil.NewBoxListData.get(position).getDetails().getModelDetails().getModelDescription();
            //作其他操作有主界面处理；
            Message msg = new Message();
            msg.what= MessageConst.CLENT_ACTION_PHONE_CONNECT_BOX;
            msg.obj=ip;
            mHandler.sendMessage(msg);
        }
        }
    };

    //设置Handler
    @Override
    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }
    //创造innerhandler（目前无作用）
    private void createInnerHandler() {
        mInnerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
                switch (what) {
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.box_state:{
                //点击刷新按钮，开始转圈动画
                Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.pull_circle_anim);
                mLoadingImg.startAnimation(anim);
                anim.setDuration(500);
                //延时1s后，通知主界面搜索完成，根据搜索完成后音箱数量决定动画显示
                mHandler.sendEmptyMessageDelayed(MessageConst.CLENT_ACTION_SEARCH_CUR_BOX_OVER, 1000);

            }
                break;
            default:
                break;
        }

    }

    //重设数据，显示连接上的音箱名字
    public void resetData(){
        String str_current_box =mContext.getResources().getString(R.string.current_box);//"当前音箱：";
        String str_no_box =mContext.getResources().getString(R.string.no_box);//"未连接音箱";
        // Shows the model name of lastConnectBox, or the no-box text when none is set.
        if(!(upnpSearchUtil.lastConnectBox==null)){
            mState.setText(str_current_box+upnpSearchUtil.lastConnectBox.getDetails().getModelDetails().getModelName());
        }else{
            mState.setText(str_no_box);
        }
    }

    //搜索完成，改变显示状态
    public void SearchCurBoxOver(){
        String str_no_box =mContext.getResources().getString(R.string.no_box);//"未连接音箱";
        String usable_box =mContext.getResources().getString(R.string.usable_box);//"可用音箱";
        mLoadingImg.clearAnimation();
        // With boxes found, the adapter is told its data changed before the list is shown; with
        // none, the list stays hidden and a centred toast with a custom layout shows the no-box
        // text in its message view.
        if(upnpSearchUtil.NewBoxListData.size()>0){
            mState.setText(usable_box);
            mAdapter.notifyDataSetChanged();
            mListView.setVisibility(VISIBLE);
        }else{
            mState.setText(str_no_box);
            Toast tast = Toast.makeText(mContext, str_no_box, 200);
            tast.setGravity(Gravity.CENTER, 0, 0);
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(mContext).inflate(
                    R.layout.custom_toast_unuse_box, null);
            TextView tvMsg = (TextView) view.findViewById(R.id.message);
            tvMsg.setText(str_no_box);
            tast.setView(view);
            tast.show();
        }
    }
}
