/*
 * Card view that shows the box's current track and sends playback, volume and box-setting commands
 * through BoxMediaControl. The constructor inflates the layout, binds the views, wires the
 * listeners, then asks the box for its current music on a background thread. The host passes its
 * Handler through setHandler and calls setHolderData, which redraws title, play icon and volume
 * bar from the static MusicData fields. The menu and voice buttons each open a panel and set
 * isMenuOpen or isVoiceOpen, and a click on the card's empty area closes whichever is open.
 * Dragging the volume slider maps finger x to a 0–100 percent of progressTotalLength and sends it
 * on release.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.ihome.client.activity.OlaAlarmActivity;
import ai.galrania.aiCloudService.GalraNia.ihome.client.activity.VoiceBoxFMActivity;
import ai.galrania.aiCloudService.GalraNia.ihome.client.activity.VoiceBoxMusicPlayActivity;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.upnpSearchUtil;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerViewEntity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.SettingsDeviceDialog;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.BoxListData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.MusicData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.BoxMediaControl;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.DensityUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxCardView extends NewBaseView implements View.OnClickListener , View.OnTouchListener {
    private static final String TAG ="BoxCardView";

    private Context mContext;
    @InjectView(R.id.play_title)
    TextView mPlayTile;
    @InjectView(R.id.play_name)
    TextView mPlayName;
    @InjectView(R.id.play_icon_pre)
    ImageView mPlayPre;
    @InjectView(R.id.play_icon_play)
    ImageView mPlayIcon;
    @InjectView(R.id.play_icon_next)
    ImageView mPlayNext;
    @InjectView(R.id.grid_view)
    GridView mGridView;
    @InjectView(R.id.play_control)
    RelativeLayout mPlayControl;
    @InjectView(R.id.menu)
    ImageView mMenu;
    @InjectView(R.id.voice)
    ImageView mVoice;
    @InjectView(R.id.voice_control)
    RelativeLayout mVoiceControl;//音量条
    @InjectView(R.id.progress_bg2)
    ImageView mProgressBG2;//渐变色
    @InjectView(R.id.voice_point)
    ImageView mVoicePoint;//滑动块
    @InjectView(R.id.settings_device)
    LinearLayout mSettingDevice;
    @InjectView(R.id.settings_device_name)
    TextView mSettingsDeviceName;
    @InjectView(R.id.settings_device_call)
    TextView mSettingsDeviceCall;

    /**
     * Set only by setHandler; the OK buttons of both settings dialogs post to it, so it must be
     * set before those dialogs are used.
     */
    private Handler mHandler;//声明主页面传过来的Handler
    /**
     * Left x of mProgressBG2 in its parent, read on the first slider touch; 0 means not read yet,
     * so a bar whose x really is 0 is simply read again on each touch.
     */
    private int pointx_s = 0;
    /**
     * Last clamped finger x from fingerX, updated on move and on release.
     */
    private int pointx_e = 0;
    /**
     * Set by the voice or menu button and cleared by the card's own click listener, which checks
     * them to know which panel to close.
     */
    private boolean isVoiceOpen = false;
    private boolean isMenuOpen = false;
    private List<String> mBoxNameData = new ArrayList<>();
    /**
     * Set in the constructor to 96dp in pixels; 100 percent volume maps to exactly this width.
     */
    private int progressTotalLength;//音量条总长度
    /**
     * 8dp in pixels; the slider's leftMargin is the filled width minus this, so its left edge sits
     * this far before the end of the filled part.
     */
    private int pointPadding;//音量滑块padding值
    private SimpleAdapter mAdapter;//音箱模块列表适配器
    public BoxCardView(Context context) {
        this(context, null);
    }

    public BoxCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The pixel sizes are computed before InitView and before any setHolderData call that reads
     * them in setVoiceValue. The query command is sent on a new thread so construction does not
     * wait for it.
     */
    public BoxCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        progressTotalLength = (int) DensityUtil.dip2px(mContext, 96);
        pointPadding= (int) DensityUtil.dip2px(mContext, 8);
        InitView(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                BoxMediaControl.sendObjToBoxNoValue("query_current_play_music", "command");
            }
        }).start();
    }
    @Override
    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * The layout is set as content before ButterKnife.inject, because the binder looks the ids up
     * in this view and would fail if the layout were not there yet. The voice bar and the device
     * menu start GONE.
     */
    private void InitView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_box_card,null);
        this.setContentView(view);
        ButterKnife.inject(this);
        mPlayPre.setOnClickListener(this);
        mPlayIcon.setOnClickListener(this);
        mPlayNext.setOnClickListener(this);
        mMenu.setOnClickListener(this);
        mVoice.setOnClickListener(this);
        mVoiceControl.setVisibility(GONE);
        mMenu.setOnClickListener(this);
        //空白处点击事件
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isVoiceOpen){
                    isVoiceOpen =false;
                    mVoiceControl.setVisibility(GONE);
                    mVoice.setClickable(true);
                    mPlayControl.setVisibility(VISIBLE);
                }
                if(isMenuOpen){
                    isMenuOpen =false;
                    mSettingDevice.setVisibility(GONE);
                    mMenu.setClickable(true);
                }
            }
        });
        mPlayIcon.setImageResource(R.drawable.box_play);
        String music_str = mContext.getString(R.string.music);
        String fm_str = mContext.getString(R.string.fm_string);
        String clock_string = mContext.getString(R.string.vb_function_alarm);
        String book_string = mContext.getString(R.string.vb_function_book);
        String remind_string = mContext.getString(R.string.vb_function_remind);
        String[] ss = {music_str,fm_str,clock_string,book_string,remind_string};
        int[] is = {R.drawable.music,R.drawable.fm,R.drawable.clock,R.drawable.book,R.drawable.note};
        // Each map from getData fills one grid cell: key text goes to R.id.text and key icon to
        // R.id.icon, so these keys must match the ones getData puts.
        mAdapter = new SimpleAdapter(mContext, getData(),
                R.layout.layout_box_grid_item,
                new String[]{"text","icon"},
                new int[]{R.id.text,R.id.icon});

        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order getData builds: 0 music, 1 FM, 2 alarm, 3 book, which
                // opens nothing, and 4 reminder, which opens the alarm activity with start_type
                // note instead of alarm.
                switch (position){
                    case 0:
                        Intent intentMusic = new Intent(mContext,VoiceBoxMusicPlayActivity.class);
                        intentMusic.putExtra("start_type","music");
                        mContext.startActivity(intentMusic);
                        break;
                    case 1:
                        Intent intentFM = new Intent(mContext,VoiceBoxFMActivity.class);
                        intentFM.putExtra("start_type","fm");
                        mContext.startActivity(intentFM);
                        break;
                    case 2:
                        Intent intentAlarm = new Intent(mContext,OlaAlarmActivity.class);
                        intentAlarm.putExtra("start_type","alarm");
                        mContext.startActivity(intentAlarm);
                        break;
                    case 3://图书
                        break;
                    case 4:
                        Intent intentNote = new Intent(mContext,OlaAlarmActivity.class);
                        intentNote.putExtra("start_type","note");
                        mContext.startActivity(intentNote);
                        break;
                    default:
                        break;
                }
            }
        });
        //音量滑动条点击滑动事件
        mVoicePoint.setOnTouchListener(this);
        //音量控制条点击事件
        mVoiceControl.setOnClickListener(this);
        //控制菜单
        mSettingDevice.setVisibility(GONE);
        mSettingsDeviceName.setOnClickListener(this);
        mSettingsDeviceCall.setOnClickListener(this);
    }

    //设置grid item
    private List<Map<String, Object>> getData() {
        String music_str = mContext.getString(R.string.music);
        String fm_str = mContext.getString(R.string.fm_string);
        String clock_string = mContext.getString(R.string.vb_function_alarm);
        String book_string = mContext.getString(R.string.vb_function_book);
        String remind_string = mContext.getString(R.string.vb_function_remind);
        // The list order fixes each item's grid position, which the item-click switch in InitView
        // relies on; reordering here needs the same change there.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("text", music_str);
        map.put("icon", R.drawable.music);
        list.add(map);

        Map<String, Object> map1 = new HashMap<String, Object>();
        map1.put("text", fm_str);
        map1.put("icon", R.drawable.fm);
        list.add(map1);

        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("text", clock_string);
        map2.put("icon", R.drawable.clock);
        list.add(map2);

        Map<String, Object> map3 = new HashMap<String, Object>();
        map3.put("text", book_string);
        map3.put("icon", R.drawable.book);
        list.add(map3);

        Map<String, Object> map4 = new HashMap<String, Object>();
        map4.put("text", remind_string);
        map4.put("icon", R.drawable.note);
        list.add(map4);

        return list;
    }


    //设置播放信息
    private void setPlayInfo(){
        //设置播放器标题
        mPlayTile.setText(MusicData.curName);
        //设置歌手名字
        mPlayName.setText(MusicData.curSonger);
    }

    /**
     * Shows box_stop while MusicData.isPlay is true and box_play otherwise; it reads only the
     * static flag, so the icon is current only as of the last setHolderData.
     */
    private void changePlayState(){
        //设置播放/暂停状态
        if(MusicData.isPlay){
            mPlayIcon.setImageResource(R.drawable.box_stop);
        }else{
            mPlayIcon.setImageResource(R.drawable.box_play);
        }
    }

    @Override
    public void onClick(View view) {
        // voice_control has no case: its listener is this, so a click inside the open volume bar
        // is consumed here and does nothing, instead of reaching the card listener that would
        // close the bar.
        switch (view.getId()){
            case R.id.menu :
                //菜单点击，开启设置对话框
                isMenuOpen =true;
                // The menu button stays unclickable while the menu is open; only the card's
                // background click restores it.
                mMenu.setClickable(false);
                mSettingDevice.setVisibility(VISIBLE);
                mSettingDevice.bringToFront();
                break;
            case  R.id.voice :
                //音量按钮点击，开启音量条
                mVoice.setClickable(false);
                isVoiceOpen =true;
                // The play controls stay hidden while the volume bar shows and return only when a
                // click on the card closes the bar.
                mVoiceControl.setVisibility(VISIBLE);
                mVoiceControl.bringToFront();
                mPlayControl.setVisibility(GONE);
                //获取音量
                BoxMediaControl.onControl(BoxMediaControl.Command.GET_VOLUME);
                break;
            case R.id.play_icon_pre :
                BoxMediaControl.onControl(BoxMediaControl.Command.LAST);
                break;
            case R.id.play_icon_play :
                //播放、暂停按钮
                if(MusicData.curMusic!=null && MusicData.curMusic.getTitle()!=null){
                    if(MusicData.isPlay){
                        BoxMediaControl.onControl(BoxMediaControl.Command.PAUSE);
                    }else{
                        BoxMediaControl.onControl(BoxMediaControl.Command.PLAY);
                    }
                }

                break;
            case R.id.play_icon_next:
                BoxMediaControl.onControl(BoxMediaControl.Command.NEXT);
                break;
            case R.id.settings_device_name : {
                //音箱别名设置
                SettingsDeviceDialog dialog = SettingsDeviceDialog.createDialog(mContext);
                dialog.setTitle(mContext.getString(R.string.box_card_device_name));
                dialog.setEditBoxText(BoxListData.boxDeviceName);
                dialog.setListener(new SettingsDeviceDialog.SettingsDeviceDialogListener() {
                    @Override
                    public void onOkButtonPress(String str) {
                        BoxMediaControl.onSetBoxName("music_box_name", str);
                        BoxListData.boxDeviceName=str;
                        mHandler.sendEmptyMessage(MessageConst.CLENT_ACTION_SET_BOX_DEVICE_NAME);
                    }

                    @Override
                    public void onCancelButtonPress() {
                    }
                });
                dialog.show();
            }
                break;
            case R.id.settings_device_call :{
                //用户称呼设置
                SettingsDeviceDialog dialog = SettingsDeviceDialog.createDialog(mContext);
                dialog.setTitle(mContext.getString(R.string.box_card_call_setting));
                dialog.setEditBoxText(BoxListData.UserCallName);
                dialog.setListener(new SettingsDeviceDialog.SettingsDeviceDialogListener() {
                    @Override
                    public void onOkButtonPress(String str) {
                        BoxMediaControl.onSetBoxName("nick_name", str);
                        BoxListData.UserCallName=str;
                        mHandler.sendEmptyMessage(MessageConst.CLENT_ACTION_SET_BOX_DEVICE_NAME);
                    }

                    @Override
                    public void onCancelButtonPress() {
                    }
                });
                dialog.show();
            }
                break;
        }
    }

    @Override
    public void setHolderData(RecyclerViewEntity entity) {

        // itemData must be a List, else this throws ClassCastException; the element type is not
        // checked here.
        mBoxNameData= (List<String>) entity.itemData;
        if(!(upnpSearchUtil.lastConnectBox ==null)){
        }
        // Redraws from static MusicData, so the track, play state and volume shown are those last
        // stored there, whatever else the entity holds.
        setPlayInfo();
        changePlayState();
        setVoiceValue();
    }
    //设置音量滑块位置
    private void setVoiceValue(){
        //通过音量值，设置音量白色进度条长度；
        int value = MusicData.curVoice*progressTotalLength/100;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mProgressBG2.getLayoutParams();
        lp. width=value;
        mProgressBG2.setLayoutParams(lp);
        //设置音量滑块位置
        RelativeLayout.LayoutParams lp_point = (RelativeLayout.LayoutParams) mVoicePoint.getLayoutParams();
        lp_point.leftMargin=value-pointPadding;
        mVoicePoint.setLayoutParams(lp_point);
    }
    //音量滑块滑动事件
    @Override
    public boolean onTouch(View point, MotionEvent event) {
        // Only the volume slider is handled; the bar's x is read on touch rather than in the
        // constructor because a view has its position only after layout.
        if(point.getId()==R.id.voice_point){
            if(pointx_s ==0){
                pointx_s = (int) mProgressBG2.getX();
            }
            LogUtil.d(TAG,"onTouch   pointx_s = "+pointx_s);
            switch (event.getAction()){
                // On release the percent goes to the box and the fill and slider snap to that
                // whole percent. Example: pointx_s 40, progressTotalLength 288 and a finger at 184
                // give (184-40)*100/288 = 50, so width 144. Because fingerX clamps x to the bar's
                // ends, voice stays within 0..100.
                case MotionEvent.ACTION_UP:
                    pointx_e = fingerX(point, event);
                    //计算音量
                    int voice = (pointx_e-pointx_s)*100/progressTotalLength;
                    //设置音量
                    BoxMediaControl.setVolume(voice);
                    //设置进度条长度
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mProgressBG2.getLayoutParams();
                    lp.width = voice*progressTotalLength/100;
                    mProgressBG2.setLayoutParams(lp);
                    //设置音量滑块位置
                    RelativeLayout.LayoutParams lp_point = (RelativeLayout.LayoutParams) mVoicePoint.getLayoutParams();
                    lp_point.leftMargin=lp.width-pointPadding;
                    mVoicePoint.setLayoutParams(lp_point);

                    LogUtil.d(TAG,"ACTION_UP   pointx_e = "+pointx_e);
                    LogUtil.d(TAG,"ACTION_UP : mProgressBG2 width = "+lp.width);
                    LogUtil.d(TAG,"ACTION_UP : mVoicePoint  leftMargin = "+lp_point.leftMargin);
                    LogUtil.d(TAG,"ACTION_UP : BoxMediaControl  voice = "+voice);
                    break;
                // Dragging redraws the fill and slider with the same math, but nothing is sent to
                // the box until ACTION_UP.
                case MotionEvent.ACTION_MOVE:
                    pointx_e = fingerX(point, event);
                    //计算音量
                    int voice2 = (pointx_e-pointx_s)*100/progressTotalLength;
                    RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mProgressBG2.getLayoutParams();
                    lp2.width = voice2*progressTotalLength/100;
                    mProgressBG2.setLayoutParams(lp2);
                    //设置音量滑块位置
                    RelativeLayout.LayoutParams lp_point2 = (RelativeLayout.LayoutParams) mVoicePoint.getLayoutParams();
                    lp_point2.leftMargin=lp2.width-pointPadding;
                    mVoicePoint.setLayoutParams(lp_point2);
                    LogUtil.d(TAG,"ACTION_MOVE   pointx_e = "+pointx_e);
                    LogUtil.d(TAG,"ACTION_MOVE : mProgressBG2 width = "+lp2.width);
                    LogUtil.d(TAG,"ACTION_MOVE : mVoicePoint  leftMargin = "+lp_point2.leftMargin);
                    break;
                // Down changes nothing, but returning true for it is what keeps the following move
                // and up events coming to this listener.
                case MotionEvent.ACTION_DOWN:

                    break;
                default:
                    break;
            }
        }
        // The touch is consumed here, so neither the card's click nor the slider's own touch
        // handling runs.
        return true;
    }

    /**
     * The finger's x in the volume bar's parent (the slider's own x plus the touch within it),
     * kept between the bar's ends.
     */
    private int fingerX(View point, MotionEvent event) {
        int x = (int) (point.getX() + event.getX());
        // Example with pointx_s 40 and length 288: x 400 becomes 328 and x 10 becomes 40.
        return Math.max(pointx_s, Math.min(pointx_s + progressTotalLength, x));
    }
}
