/*
 * Binds the shared conversation list RecyclerListData.mListData to a sticky-header list, one row
 * per entity, and splits it into at most two sections so a music card can stay pinned above the
 * rows from a chosen position on. getView reuses one inflated row layout that holds every card
 * type, hides all of them and shows only the card matching the entity's type. getHeaderView shows
 * either a plain line or the music card, depending on the section letter for the position. The
 * section arrays are computed only in getData, so setHeadMusicData and ReSetHeadMusic reach the
 * headers only after updataListData runs. isFromMusic is set when a music row is bound and
 * consumed by getHeaderView to slide the music card in once.
 */
package ai.galrania.aiCloudService.GalraNia.imain.adapter;

import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerItemType;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.component.AlbumCardView;
import ai.galrania.aiCloudService.GalraNia.imain.component.BaikeCardView;
import ai.galrania.aiCloudService.GalraNia.imain.component.BusLineCardView;
import ai.galrania.aiCloudService.GalraNia.imain.component.GuideSubView;
import ai.galrania.aiCloudService.GalraNia.imain.component.GuideView;
import ai.galrania.aiCloudService.GalraNia.imain.component.HotelCardView;
import ai.galrania.aiCloudService.GalraNia.imain.component.LyricCardView;
import ai.galrania.aiCloudService.GalraNia.imain.component.MusicCardView;
import ai.galrania.aiCloudService.GalraNia.imain.component.NewsCardView;
import ai.galrania.aiCloudService.GalraNia.imain.component.OpenWebCardView;
import ai.galrania.aiCloudService.GalraNia.imain.component.PlaneCardView;
import ai.galrania.aiCloudService.GalraNia.imain.component.PlayJokeView;
import ai.galrania.aiCloudService.GalraNia.imain.component.PoiCardView;
import ai.galrania.aiCloudService.GalraNia.imain.component.TicketCardView;
import ai.galrania.aiCloudService.GalraNia.imain.component.UserAnswerView;
import ai.galrania.aiCloudService.GalraNia.imain.component.UserSpeekView;
import ai.galrania.aiCloudService.GalraNia.imain.component.WeatherCardView;
import ai.galrania.aiCloudService.GalraNia.imain.component.selection.PoiSelectionCardView;
import ai.galrania.aiCloudService.GalraNia.imain.component.selection.SelectionAlbumCardView;
import ai.galrania.aiCloudService.GalraNia.imain.component.selection.SelectionBaikeCardView;
import ai.galrania.aiCloudService.GalraNia.imain.component.selection.SelectionCardView;
import ai.galrania.aiCloudService.GalraNia.imain.component.selection.SelectionNewsCardView;
import ai.galrania.aiCloudService.GalraNia.imain.component.selection.SelectionPersonBaikeCardView;
import ai.galrania.aiCloudService.GalraNia.imain.component.selection.SelectionVideoCardView;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerListData;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerViewEntity;
import ai.galrania.aiCloudService.GalraNia.imain.service.MusicService;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.DensityUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.stickListHeader.StickyListHeadersAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class MainPageListAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    private String TAG = "MainPageListAdapter";

    /**
     * Used to inflate the row and header layouts and to start MusicService.
     */
    private Context mContext;

    /**
     * After getData this is the same list object as RecyclerListData.mListData, so the ArrayList
     * made in the constructor is replaced at once; changes to that list show only after
     * notifyDataSetChanged.
     */
    private List<RecyclerViewEntity> mRecyclerData;

    // 保存列表数据的起始位置
    private int[] mSectionIndices;

    // 列表mSectionIndices的每个位置的Tag
    private String[] mSectionLetters;

    /**
     * Handler given to most card views on each bind; the music header card gets the handler field
     * instead, set through setHandler.
     */
    private final Handler mHandler;

    /**
     * Entity shown by the music header card; its itemData is read as a List of MediaEntity whose
     * first element carries the play-animation flag, so it must be non-null with a non-empty list
     * whenever a section letter is "music".
     */
    private RecyclerViewEntity mHeaderEntity = null;

    // 粘性头部View的位置
    private int headerPoition = -1;

    // 是否唱歌请求
    private boolean isFromMusic = false;

    // Type 14 rows that have already sent their "stop" action.
    private final Set<RecyclerViewEntity> mStopSentEntities =
            Collections.newSetFromMap(new IdentityHashMap<RecyclerViewEntity, Boolean>());

    /**
     * Holder of the row most recently bound by getView; setAllViewGone acts on it, so getView
     * assigns it before any case of the switch runs.
     */
    MyViewHolder viewHolder = null;

    /**
     * Handler for the music header card only; null until setHandler is called.
     */
    private Handler handler;

    /**
     * Starts with headerPoition -1, so getData yields one section starting at row 0 with an empty
     * letter, and every row shares header id 0.
     */
    public MainPageListAdapter(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
        mRecyclerData = new ArrayList<>();
        getData();
        LogUtil.d(TAG, " MainPageListAdapter(Context context, Handler handler)+1");
    }

    /**
     * Clears the pinned music card; the section arrays keep their old values until updataListData
     * calls getData again, so headers can still ask for the music card until then.
     */
    public void ReSetHeadMusic() {
        headerPoition = -1;
        mHeaderEntity = null;
    }

    /**
     * Stores the header entity, and the start row unless position is -1, in which case the
     * previous start row is kept. Position 0 puts the music card over the whole list, a larger
     * value splits the list in two; sections change only on the next updataListData.
     */
    public void setHeadMusicData(RecyclerViewEntity musichead, int position) {
        mHeaderEntity = musichead;
        if (position != -1) {
            headerPoition = position;
        }
    }

    /**
     * Re-reads the shared list reference and rebuilds the section arrays from headerPoition; the
     * letters are sized from mSectionIndices, so the indices must be computed first.
     */
    private void getData(){
        mRecyclerData = RecyclerListData.mListData;
        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
    }

    /**
     * Section start rows: always 0, plus headerPoition when it is above 0. For example
     * headerPoition 5 gives [0, 5], while -1 or 0 gives [0].
     */
    private int[] getSectionIndices() {
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        sectionIndices.add(0);
        if(headerPoition > 0){
            sectionIndices.add(headerPoition);
        }
        int[] sections = new int[sectionIndices.size()];
        for(int i = 0; i<sectionIndices.size(); i++){
            sections[i] = sectionIndices.get(i);
        }
       return sections;
    }

    /**
     * One letter per section start, "music" marking the section under the music card: -1 gives
     * [""], 0 gives ["music"], 5 gives ["", "music"]. Both arrays must be rebuilt from the same
     * headerPoition so their lengths match.
     */
    private String[] getSectionLetters() {
        String[] letters = new String[mSectionIndices.length];
        if(headerPoition == -1){
            letters[0] = "";
        } else if(headerPoition==0) {
            letters[0] = "music";
        } else {
            letters[0] = "";
            letters[1] ="music";
        }
        return letters;
    }

    /**
     * Start row of the music section, or -1 when none has been set.
     */
    public int getHeaderPoition(){
        return headerPoition;
    }

    @Override
    public int getCount() {
        return mRecyclerData == null ? 0 : mRecyclerData.size();
    }

    @Override
    public Object getItem(int position) {
        return mRecyclerData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // One layout holds every card type; the holder caches their lookups on the view's tag so a
        // reused view skips findViewById.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_recyclerview_item,null);
            viewHolder = new MyViewHolder();
            viewHolder.item_speek = (UserSpeekView) convertView.findViewById(R.id.speak);
            viewHolder.item_answer = (UserAnswerView) convertView.findViewById(R.id.answer);
            viewHolder.item_music = (ImageView)convertView.findViewById(R.id.music);
            viewHolder.mWeatherCard = (WeatherCardView) convertView.findViewById(R.id.weather);
            viewHolder.mLyricCard = (LyricCardView) convertView.findViewById(R.id.lyric);
            viewHolder.mNewsCard = (NewsCardView) convertView.findViewById(R.id.news);
            viewHolder.mSelectionCard = (SelectionCardView)convertView.findViewById(R.id.selection);
            viewHolder.mBaikeCard = (BaikeCardView) convertView.findViewById(R.id.baike);
            viewHolder.mSelectionPersonBaikeCard = (SelectionPersonBaikeCardView) convertView.findViewById(R.id.selection_person_baike);
            viewHolder.mSelectionBaikeCard = (SelectionBaikeCardView) convertView.findViewById(R.id.selection_baike);
            viewHolder.mSelectionNewsCardView = (SelectionNewsCardView) convertView.findViewById(R.id.selection_news);
            viewHolder.mSelectionVideoCardView = (SelectionVideoCardView) convertView.findViewById(R.id.selection_video);
            viewHolder.mAlbumCard = (AlbumCardView) convertView.findViewById(R.id.album);
            viewHolder.mSelectionAlbumCardView = (SelectionAlbumCardView) convertView.findViewById(R.id.selection_album);
            viewHolder.mPlayJoke = (PlayJokeView) convertView.findViewById(R.id.joke);
            viewHolder.mPoi = (PoiCardView) convertView.findViewById(R.id.poi);
            viewHolder.mPoiSelection = (PoiSelectionCardView) convertView.findViewById(R.id.poi_selection);
            viewHolder.mPlane = (PlaneCardView) convertView.findViewById(R.id.plane);
            viewHolder.mBusLine = (BusLineCardView) convertView.findViewById(R.id.bus_line);
            viewHolder.mOpenWeb = (OpenWebCardView) convertView.findViewById(R.id.open_web);
            viewHolder.mHotel = (HotelCardView) convertView.findViewById(R.id.hotel);
            viewHolder.mTicket = (TicketCardView) convertView.findViewById(R.id.ticket);
            viewHolder.mGuideView = (GuideView) convertView.findViewById(R.id.guide_item);
            viewHolder.mGuideSubView = (GuideSubView) convertView.findViewById(R.id.sub_guide_item);
            convertView.setBackgroundResource(R.drawable.list_item_bg);
            convertView.setTag(viewHolder);
        } else{
            viewHolder = (MyViewHolder) convertView.getTag();
        }
        RecyclerViewEntity entity = mRecyclerData.get(position);
        // To add a card type, add a holder field, its lookup above, a line in setAllViewGone and a
        // case here.
        switch(entity.type){
            case RecyclerItemType.TYPE_MESSAGE_ANSWER:
                setAllViewGone();
                viewHolder.item_answer.setHolderData(entity);
                viewHolder.item_answer.setVisibility(View.VISIBLE);
                break;
            case RecyclerItemType.TYPE_MESSAGE_SPEAK:
                setAllViewGone();
                viewHolder.item_speek.setHolderData(entity);
                viewHolder.item_speek.setVisibility(View.VISIBLE);
                break;
            // Hides every child and sends a "stop" action to MusicService the first time this row
            // is bound; later rebinds only hide the children.
            case RecyclerItemType.TYPE_STOP_MUSIC:
                setAllViewGone();
                // The set compares by identity, so an entity sends stop once however often its row
                // is rebound, while a distinct entity with equal fields sends its own; this class
                // never removes entries.
                if (mStopSentEntities.add(entity)) {
                    Intent intent=new Intent(mContext,MusicService.class);
                    intent.setAction("stop");
                    mContext.startService(intent);
                }
                break;
            // Marks that a music request was bound so getHeaderView can play the music card's
            // slide-in once.
            case RecyclerItemType.TYPE_MESSAGE_MUSIC:
                setAllViewGone();
                viewHolder.item_music.setVisibility(View.VISIBLE);
                isFromMusic = true;
                break;
            // For this and several later card types the handler is set before the data; the
            // answer, speak, news, baike, selection, lyric, album and joke cards take no handler.
            case RecyclerItemType.TYPE_MESSAGE_WEATHER:
                setAllViewGone();
                viewHolder.mWeatherCard.setVisibility(View.VISIBLE);
                viewHolder.mWeatherCard.setHandler(mHandler);
                viewHolder.mWeatherCard.setHolderData(entity);
                break;
            case RecyclerItemType.TYPE_MESSAGE_NEWS:
                setAllViewGone();
                viewHolder.mNewsCard.setHolderData(entity);
                viewHolder.mNewsCard.setVisibility(View.VISIBLE);
                break;
            case RecyclerItemType.TYPE_MESSAGE_BAIKE:
                setAllViewGone();
                viewHolder.mBaikeCard.setHolderData(entity);
                viewHolder.mBaikeCard.setVisibility(View.VISIBLE);
                break;
            case RecyclerItemType.TYPE_MESSAGE_SELECTION:
                setAllViewGone();
                viewHolder.mSelectionCard.setHolderData(entity);
                viewHolder.mSelectionCard.setVisibility(View.VISIBLE);
                break;
            case RecyclerItemType.TYPE_MESSAGE_LYRICS:
                setAllViewGone();
                viewHolder.mLyricCard.setHolderData(entity);
                viewHolder.mLyricCard.setVisibility(View.VISIBLE);
                break;
            case RecyclerItemType.TYPE_MESSAGE_SELECTION_PERSON_BAIKE:
                setAllViewGone();
                viewHolder.mSelectionPersonBaikeCard.setVisibility(View.VISIBLE);
                viewHolder.mSelectionPersonBaikeCard.setHandler(mHandler);
                viewHolder.mSelectionPersonBaikeCard.setHolderData(entity);
                break;
            case RecyclerItemType.TYPE_MESSAGE_SELECTION_BAIKE:
                setAllViewGone();
                viewHolder.mSelectionBaikeCard.setVisibility(View.VISIBLE);
                viewHolder.mSelectionBaikeCard.setHandler(mHandler);
                viewHolder.mSelectionBaikeCard.setHolderData(entity);
                break;
            case RecyclerItemType.TYPE_MESSAGE_SELECTION_NEWS:
                setAllViewGone();
                viewHolder.mSelectionNewsCardView.setVisibility(View.VISIBLE);
                viewHolder.mSelectionNewsCardView.setHandler(mHandler);
                viewHolder.mSelectionNewsCardView.setHolderData(entity);
                break;
            case RecyclerItemType.TYPE_MESSAGE_SELECTION_VIDEO:
                setAllViewGone();
                viewHolder.mSelectionVideoCardView.setVisibility(View.VISIBLE);
                viewHolder.mSelectionVideoCardView.setHandler(mHandler);
                viewHolder.mSelectionVideoCardView.setHolderData(entity);
                break;
            case RecyclerItemType.TYPE_MESSAGE_ALBUM:
                setAllViewGone();
                viewHolder.mAlbumCard.setHolderData(entity);
                viewHolder.mAlbumCard.setVisibility(View.VISIBLE);
                break;
            case RecyclerItemType.TYPE_MESSAGE_SELECTION_ALBUM:
                setAllViewGone();
                viewHolder.mSelectionAlbumCardView.setVisibility(View.VISIBLE);
                viewHolder.mSelectionAlbumCardView.setHandler(mHandler);
                viewHolder.mSelectionAlbumCardView.setHolderData(entity);
                break;
            case RecyclerItemType.TYPE_MESSAGE_JOKE:
                setAllViewGone();
                viewHolder.mPlayJoke.setHolderData(entity);
                viewHolder.mPlayJoke.setVisibility(View.VISIBLE);
                break;
            case RecyclerItemType.TYPE_MESSAGE_POI:
                setAllViewGone();
                viewHolder.mPoi.setVisibility(View.VISIBLE);
                viewHolder.mPoi.setHandler(mHandler);
                viewHolder.mPoi.setHolderData(entity);
                break;
            case RecyclerItemType.TYPE_MESSAGE_HOTEL:
                setAllViewGone();
                viewHolder.mHotel.setVisibility(View.VISIBLE);
                viewHolder.mHotel.setHandler(mHandler);
                viewHolder.mHotel.setHolderData(entity);
                break;
            case RecyclerItemType.TYPE_MESSAGE_PLAN:
                setAllViewGone();
                viewHolder.mPlane.setVisibility(View.VISIBLE);
                viewHolder.mPlane.setHandler(mHandler);
                viewHolder.mPlane.setHolderData(entity);
                break;
            case RecyclerItemType.TYPE_MESSAGE_BUS_LINE:
                setAllViewGone();
                viewHolder.mBusLine.setVisibility(View.VISIBLE);
                viewHolder.mBusLine.setHandler(mHandler);
                viewHolder.mBusLine.setHolderData(entity);
                break;
            case RecyclerItemType.TYPE_MESSAGE_OPEN_WEB:
                setAllViewGone();
                viewHolder.mOpenWeb.setVisibility(View.VISIBLE);
                viewHolder.mOpenWeb.setHandler(mHandler);
                viewHolder.mOpenWeb.setHolderData(entity);
                break;
            case RecyclerItemType.TYPE_MESSAGE_TICKET:
                setAllViewGone();
                viewHolder.mTicket.setVisibility(View.VISIBLE);
                viewHolder.mTicket.setHandler(mHandler);
                viewHolder.mTicket.setHolderData(entity);
                break;
            case RecyclerItemType.TYPE_MESSAGE_POI_SELECTION:
                setAllViewGone();
                viewHolder.mPoiSelection.setVisibility(View.VISIBLE);
                viewHolder.mPoiSelection.setHandler(mHandler);
                viewHolder.mPoiSelection.setHolderData(entity);
                break;
            // The guide card takes no entity data, only the handler.
            case RecyclerItemType.TYPE_SHOW_GUIDE:
                setAllViewGone();
                viewHolder.mGuideView.setVisibility(View.VISIBLE);
                viewHolder.mGuideView.setHandler(mHandler);
                break;
            // itemData must hold an Integer for this type, or the cast throws ClassCastException.
            case RecyclerItemType.TYPE_SHOW_SUB_GUIDE:
                setAllViewGone();
                viewHolder.mGuideSubView.setVisibility(View.VISIBLE);
                viewHolder.mGuideSubView.setData((Integer)entity.itemData);
                viewHolder.mGuideSubView.setHandler(mHandler);
                break;
        }

        // Only the last row gets 90 dp of bottom padding, converted to pixels by
        // DensityUtil.dip2px, and a 500 ms fade from alpha 0.3 to 1; every other row resets its
        // padding to 0 because a recycled view may have been the last row before.
        if(position == getCount()-1){
            convertView.setPadding(0,0,0,(int)DensityUtil.dip2px(mContext,90));
            AlphaAnimation animation = new AlphaAnimation(0.3f, 1);
            animation.setDuration(500);
            convertView.setAnimation(animation);
            animation.startNow();
        } else {
            convertView.setPadding(0,0,0,0);
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        headViewHolder viewHolder ;
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_recyclerview_head, null);
            viewHolder = new headViewHolder();
            viewHolder.mLine = (ImageView) convertView.findViewById(R.id.line);
            viewHolder.mMusicCard = (MusicCardView)convertView.findViewById(R.id.music);
            convertView.setTag(viewHolder) ;
        }else{
            viewHolder = (headViewHolder) convertView.getTag() ;
        }
        if (mSectionLetters[getSectionForPosition(position)].equals("music")) {
            viewHolder.mLine.setVisibility(View.GONE);
            viewHolder.mMusicCard.setVisibility(View.VISIBLE);
            viewHolder.mMusicCard.setHolderData(mHeaderEntity);
            // Stops any animation left on a reused header view before deciding whether to start a
            // new one.
            viewHolder.mMusicCard.clearAnimation();
            viewHolder.mMusicCard.setHandler(handler);
            List<MediaEntity> mediaEntities = (List<MediaEntity>) mHeaderEntity.itemData;
            // The slide-in plays only when a music row was bound since the last play, the first
            // media entry still asks for it, and the row at this position has not played it yet;
            // all three flags are then cleared or set so later header binds skip it.
            if(isFromMusic && mediaEntities.get(0).isPlayAnimation() && !mRecyclerData.get(position).isPlay){
                // Slides the card up from one parent height below its place to its place over 500
                // ms.
                TranslateAnimation ta = new TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,0.0f,
                        Animation.RELATIVE_TO_PARENT, 1.0f,Animation.RELATIVE_TO_PARENT, 0.0f);
                ta.setDuration(500);

                ScaleAnimation sa = new ScaleAnimation(0.2f, 1.0f,0.2f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f);
                sa.setDuration(500);
                AnimationSet as = new AnimationSet(false);
                as.addAnimation(ta);
                viewHolder.mMusicCard.startAnimation(as);
                isFromMusic = false;
                mediaEntities.get(0).setPlayAnimation(false);
                mRecyclerData.get(position).isPlay = true;
            }
        } else {
            viewHolder.mLine.setVisibility(View.VISIBLE);
            viewHolder.mMusicCard.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        if((mSectionIndices.length==0) || (mSectionIndices.length==1) || (position < headerPoition)){
            return 0;
        }
        return 1;
    }

    @Override
    public int getPositionForSection(int section) {
        if (mSectionIndices.length == 0) {
            return 0;
        }

        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        return mSectionLetters;
    }

    /**
     * Call after changing the shared list or the music header so rows and sections are rebuilt; it
     * blocks the calling thread for 200 ms before notifyDataSetChanged redraws the list.
     */
    public void updataListData() {
        getData();
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {

            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * Caches one row's child views, one field per card type, all children of the single row
     * layout.
     */
    private class MyViewHolder {
        UserSpeekView item_speek;
        UserAnswerView item_answer;
        ImageView item_music;
        WeatherCardView mWeatherCard;
        NewsCardView mNewsCard;
        BaikeCardView mBaikeCard;
        SelectionCardView mSelectionCard;
        LyricCardView mLyricCard;
        SelectionPersonBaikeCardView mSelectionPersonBaikeCard;
        SelectionBaikeCardView mSelectionBaikeCard;
        SelectionNewsCardView mSelectionNewsCardView;
        SelectionVideoCardView mSelectionVideoCardView;
        AlbumCardView mAlbumCard;
        SelectionAlbumCardView mSelectionAlbumCardView;
        PlayJokeView mPlayJoke;
        PoiCardView mPoi;
        PoiSelectionCardView mPoiSelection;
        HotelCardView mHotel;
        PlaneCardView mPlane;
        BusLineCardView mBusLine;
        OpenWebCardView mOpenWeb;
        TicketCardView mTicket;
        GuideView mGuideView;
        GuideSubView mGuideSubView;
    }

    /**
     * Caches the header's divider line and music card, of which getHeaderView shows exactly one.
     */
    private class headViewHolder {
        ImageView mLine;
        MusicCardView mMusicCard;
    }

    /**
     * Supplies the handler passed to the music header card on each header bind.
     */
    public void setHandler(Handler handler){
        this.handler = handler;
    }

    /**
     * Hides every card in the holder from the last getView call; calling it outside getView hides
     * the cards of whichever row was bound last.
     */
    public void setAllViewGone(){
        viewHolder.item_speek.setVisibility(View.GONE);
        viewHolder.item_answer.setVisibility(View.GONE);
        viewHolder.item_music.setVisibility(View.GONE);
        viewHolder.mWeatherCard.setVisibility(View.GONE);
        viewHolder.mLyricCard.setVisibility(View.GONE);
        viewHolder.mNewsCard.setVisibility(View.GONE);
        viewHolder.mSelectionCard.setVisibility(View.GONE);
        viewHolder.mBaikeCard.setVisibility(View.GONE);
        viewHolder.mSelectionBaikeCard.setVisibility(View.GONE);
        viewHolder.mSelectionPersonBaikeCard.setVisibility(View.GONE);
        viewHolder.mSelectionNewsCardView.setVisibility(View.GONE);
        viewHolder.mSelectionVideoCardView.setVisibility(View.GONE);
        viewHolder.mAlbumCard.setVisibility(View.GONE);
        viewHolder.mSelectionAlbumCardView.setVisibility(View.GONE);
        viewHolder.mPlayJoke.setVisibility(View.GONE);
        viewHolder.mPoi.setVisibility(View.GONE);
        viewHolder.mPoiSelection.setVisibility(View.GONE);
        viewHolder.mPlane.setVisibility(View.GONE);
        viewHolder.mBusLine.setVisibility(View.GONE);
        viewHolder.mOpenWeb.setVisibility(View.GONE);
        viewHolder.mHotel.setVisibility(View.GONE);
        viewHolder.mTicket.setVisibility(View.GONE);
        viewHolder.mGuideView.setVisibility(View.GONE);
        viewHolder.mGuideSubView.setVisibility(View.GONE);
    }
}
