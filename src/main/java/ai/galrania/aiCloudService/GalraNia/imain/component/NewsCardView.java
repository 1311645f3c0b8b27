/*
 * Renders the first News item of a card entity: its title, a line joining source and time, and the
 * detail either beside an image or as plain text. Three containers hold the variants, llPicNews
 * for an expanded image card, llPicNewsMore for a folded image card and llNewsMore for text only,
 * and one of them is made visible at a time. The constructor inflates the layout, binds the
 * fields, shows the expand bar in its expanded state and routes each toggle to changeDrawer, which
 * reads the detail and image_url saved by setHolderData, so data must be set before the bar is
 * tapped.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.DensityUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.ImageLoaderUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.bean.News;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerViewEntity;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

public class NewsCardView extends NewBaseView {
    private static final String TAG = "NewsCardView";
    @InjectView(R.id.news_title)
    TextView newsTitle;
    @InjectView(R.id.news_source)
    TextView newsSource;
    @InjectView(R.id.ll_news_more)
    RelativeLayout llNewsMore;
    @InjectView(R.id.iv_news_image)
    ImageView ivNewsImage;
    @InjectView(R.id.tiv_news_text)
    TextImageView tivNewsText;
    @InjectView(R.id.ll_pic_news_more)
    RelativeLayout llPicNewsMore;
    @InjectView(R.id.ll_pic_news)
    RelativeLayout llPicNews;
    @InjectView(R.id.iv_news_image_more)
    ImageView ivNewsImageMore;
    @InjectView(R.id.tiv_news_text_more)
    TextImageView tivNewsTextMore;
    /**
     * Kept alongside the base class's handler; setHandler sets both.
     */
    private Handler mHandler;
    /**
     * Saved from the first news item so changeDrawer can rebuild the content on each toggle.
     */
    private String detail;
    private String image_url;

    private Context mContext;

    public NewsCardView(Context context) {
        this(context, null);
    }

    public NewsCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView(context);
    }

    /**
     * Order matters: the layout must be added before ButterKnife.inject can find the views, and
     * the expand bar is created after it so it lies on top.
     */
    private void initView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_news_card, null);
        setContentView(view);
        ButterKnife.inject(this);
        setExpendedProterty(true, true);
        setOnExpendListener(new OnExpendListener() { // 展开/折叠时切换卡片内容
            @Override
            public void onExpend(boolean bExpend) {
                changeDrawer(bExpend);
            }
        });
    }

    @Override
    public void setHolderData(final RecyclerViewEntity entity) {
        // Only the first item is shown; a non-null list must hold at least one News, and its
        // title, source, time and image_url must be non-null because they are trimmed or compared.
        final List<News> itemData = (List<News>) entity.itemData;
        if (itemData != null) {
            newsTitle.setText(itemData.get(0).getTitle().trim());
            String source = itemData.get(0).getSource();
            String time = itemData.get(0).getTime();
            String from_src = mContext.getResources().getString(R.string.from_src);
            String mews_time = mContext.getResources().getString(R.string.mews_time);
            StringBuffer newSource = new StringBuffer();
            // Builds from_src + source, four spaces, then mews_time + time.
            newSource.append(from_src).append(source.trim()).append("    ").append(mews_time).append(time.trim());
            newsSource.setText(newSource.toString());
            detail = itemData.get(0).getDetail();
            image_url = itemData.get(0).getImage_url();

            // An empty image_url selects the text-only layout; any other value loads the image
            // into both image panels so folding only has to switch visibility. Both branches open
            // the expanded layout without reading the current expand state.
            if (!image_url.equals("")) {// 有图片
                llNewsMore.setVisibility(GONE);
                llPicNews.setVisibility(VISIBLE); // 图文新闻卡卡片
                llPicNewsMore.setVisibility(GONE); // 图文新闻卡卡片

                ImageLoaderUtil.loadImageAsync(ivNewsImage, image_url, null, null, 1);
                tivNewsText.setText(detail);
                tivNewsText.setTextSize(DensityUtil.dip2px(getContext(), 12));

                ImageLoaderUtil.loadImageAsync(ivNewsImageMore, image_url, null, null, 1);
                tivNewsTextMore.setText(detail);
                tivNewsTextMore.setTextSize(DensityUtil.dip2px(getContext(), 12));

            } else {// 无图片

                // Same text block as changeDrawer(true): 145 dp tall with margins of 27, 76 and 34
                // dp, then setHeight(435) in pixels followed by setLines(9) and 12 sp black text;
                // a new view replaces whatever llNewsMore held.
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (DensityUtil.dip2px(getContext(), 145)));
                layoutParams.setMargins(DensityUtil.dip2px(getContext(), 27), DensityUtil.dip2px(getContext(), 76), DensityUtil.dip2px(getContext(), 34), 0);
                TextView mHeText = new TextView(getContext());
                mHeText.setLayoutParams(layoutParams);
                mHeText.setText(detail);
                mHeText.setHeight(435);
                mHeText.setLines(9);
                mHeText.setTextSize(12);
                mHeText.setTextColor(Color.BLACK);
                llNewsMore.removeAllViews();
                llNewsMore.addView(mHeText);

                llNewsMore.setVisibility(VISIBLE);
                llPicNews.setVisibility(GONE);
                llPicNewsMore.setVisibility(GONE);
            }

        }
    }

    @Override
    public void setHandler(Handler handler) {
        super.setHandler(handler);
        mHandler = handler;
    }

    private void changeDrawer(boolean isShow) {
        LogUtil.d(TAG, isShow + "=======isShow;==========");
        // Folding an image card swaps to the llPicNewsMore panel.
        if (!isShow) {// 折叠

            if (!image_url.equals("")) { // 有图
                llNewsMore.setVisibility(GONE);
                llPicNews.setVisibility(GONE);
                llPicNewsMore.setVisibility(VISIBLE);

            } else {//无图

                // Folded text cards use wrap-content height and no line limit, so the whole detail
                // shows.
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(DensityUtil.dip2px(getContext(), 27), DensityUtil.dip2px(getContext(), 76), DensityUtil.dip2px(getContext(), 34), 0);
                TextView mZhanText = new TextView(getContext());
                mZhanText.setLayoutParams(layoutParams);
                mZhanText.setText(detail);
                mZhanText.setTextSize(12);
                mZhanText.setTextColor(Color.BLACK);
                llNewsMore.removeAllViews();
                llNewsMore.addView(mZhanText);
                llNewsMore.setVisibility(VISIBLE);
                llPicNews.setVisibility(GONE);
                llPicNewsMore.setVisibility(GONE);
            }

        } else {// 展开

            // Expanding restores the layout setHolderData builds.
            if (!image_url.equals("")) {// 有图
                llNewsMore.setVisibility(GONE);
                llPicNews.setVisibility(VISIBLE);
                llPicNewsMore.setVisibility(GONE);
            } else {
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (DensityUtil.dip2px(getContext(), 145)));
                layoutParams.setMargins(DensityUtil.dip2px(getContext(), 27), DensityUtil.dip2px(getContext(), 76), DensityUtil.dip2px(getContext(), 34), 0);
                TextView mHeText = new TextView(getContext());
                mHeText.setLayoutParams(layoutParams);
                mHeText.setText(detail);
                mHeText.setHeight(435);
                mHeText.setLines(9);
                mHeText.setTextSize(12);
                mHeText.setTextColor(Color.BLACK);
                llNewsMore.removeAllViews();
                llNewsMore.addView(mHeText);

                llNewsMore.setVisibility(VISIBLE);
                llPicNews.setVisibility(GONE);
                llPicNewsMore.setVisibility(GONE);
            }
        }
    }
}
