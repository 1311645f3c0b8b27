/*
 * Renders an encyclopedia-style card from the first Baike item of a list entity, in one of two
 * layouts. With a photo URL it shows an image plus text; without one it shows a single TextView
 * built at runtime. `setHolderData` builds the detail text and stores it with the photo URL in
 * fields. It then calls `changeDrawer`, which swaps visibility between the collapsed and expanded
 * containers. The expand listener calls the same method later. The item's `show` flag is written
 * back on each switch, so the state survives rebinding.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.DensityUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.ImageLoaderUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.bean.Baike;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerViewEntity;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

public class BaikeCardView extends NewBaseView {
    private static final String TAG = "BaikeCardView";
    @InjectView(R.id.card_show)
    TextView cardShow;
    @InjectView(R.id.baike_name)
    TextView baikeName;
    @InjectView(R.id.iv_baike_image)
    ImageView ivBaikeImage;
    @InjectView(R.id.ll_baike_only_text)
    TextView llBaikeOnlyText;
    @InjectView(R.id.ll_baike_more)
    RelativeLayout llBaikeMore;
    @InjectView(R.id.tiv_baike_text)
    TextImageView tivBaikeText;
    @InjectView(R.id.ll_pic_baike)
    RelativeLayout llPicBaike;
    @InjectView(R.id.iv_baike_image_more)
    ImageView ivBaikeImageMore;
    @InjectView(R.id.tiv_baike_text_more)
    TextImageView tivBaikeTextMore;
    @InjectView(R.id.ll_pic_baike_more)
    RelativeLayout llPicBaikeMore;
    /**
     * Built by `setHolderData` and reused by `changeDrawer` whenever the drawer state changes.
     */
    private String detail;
    private String photo_url;
    /**
     * Static, so one instance is shared by every card and is replaced on each text-only bind.
     */
    private static RelativeLayout.LayoutParams layoutParams1;
    private List<Baike> itemData;

    public BaikeCardView(Context context) {
        this(context, null);
    }

    public BaikeCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaikeCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The layout must be set as content before `ButterKnife.inject(this)` so the annotated ids
     * resolve. The listener depends on `setHolderData` having run first, because `changeDrawer`
     * reads `photo_url`.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_baike_card, null);
        this.setContentView(view);
        ButterKnife.inject(this);
        setExpendedProterty(true, true);
        setOnExpendListener(new OnExpendListener() {
            @Override
            public void onExpend(boolean bExpend) {
                changeDrawer(bExpend);
                LogUtil.d(TAG, bExpend + "=======initView__isShow;==========");
            }

        });
    }

    /**
     * Only element 0 of the list is read, so an empty list throws. The title is the first field
     * value.
     */
    @Override
    public void setHolderData(RecyclerViewEntity entity) {
        itemData = (List<Baike>) entity.itemData;
        baikeName.setText(itemData.get(0).getField_value().get(0));
        String description = itemData.get(0).getDescription();
        StringBuffer detailStrSB = new StringBuffer();
        detailStrSB.append(description + "\n");
        List<String> field_name = itemData.get(0).getField_name();
        List<String> field_value = itemData.get(0).getField_value();
        // The nested loops emit one line per index present in both lists. For example, names [A,
        // B] with values [x, y, z] gives the description, then "A: x\n" and "B: y\n".
        for (int i = 0; i < field_name.size(); i++) {
            for (int j = 0; j < field_value.size(); j++) {
                if (i == j) {
                    detailStrSB.append(field_name.get(i) + ": " + field_value.get(j) + "\n");
                }
            }
        }
        detail = detailStrSB.toString();
        photo_url = itemData.get(0).getPhoto_url();
        // A null `photo_url` would throw here. A non-empty URL selects the picture layout, and
        // both image views are loaded so the expanded copy is ready.
        if (!photo_url.equals("")) {
            llBaikeMore.setVisibility(View.GONE);
            llPicBaike.setVisibility(View.VISIBLE);
            llPicBaikeMore.setVisibility(View.GONE);
            ImageLoaderUtil.loadImageAsync(ivBaikeImage, photo_url, null, null, 1);
            tivBaikeText.setText(detail);
            tivBaikeText.setTextSize(DensityUtil.dip2px(getContext(), 12));

            ImageLoaderUtil.loadImageAsync(ivBaikeImageMore, photo_url, null, null, 1);
            tivBaikeTextMore.setText(detail);
            tivBaikeTextMore.setTextSize(DensityUtil.dip2px(getContext(), 12));
        } else {
            // No photo, so a TextView is built in code with dp-converted margins, a fixed 435 px
            // height and nine lines.
            TextView tv = new TextView(getContext());
            BaikeCardView.layoutParams1 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            BaikeCardView.layoutParams1.setMargins(
                    DensityUtil.dip2px(getContext(), 27),
                    DensityUtil.dip2px(getContext(), 76),
                    DensityUtil.dip2px(getContext(), 34), 0);
            BaikeCardView.layoutParams1.height = 435;
            tv.setLayoutParams(BaikeCardView.layoutParams1);
            tv.setText(detail);
            tv.setLines(9);
            // Clearing first keeps a reused card from stacking one TextView per bind.
            llBaikeMore.removeAllViews();
            llBaikeMore.addView(tv);

            llBaikeMore.setVisibility(View.VISIBLE);
            llPicBaike.setVisibility(View.GONE);
            llPicBaikeMore.setVisibility(View.GONE);
        }

        // The call is inverted. A stored `true` leads to `changeDrawer(false)`, which opens the
        // expanded view and writes `true` back. A stored `false` collapses the card and writes
        // `false`, so the flag is unchanged.
        if (itemData.get(0).isShow()) {
            changeDrawer(false);
        } else {
            changeDrawer(true);
        }
    }

    /**
     * `isShow == false` means expand and `true` means collapse, and the opposite value is stored
     * on the item.
     */
    private void changeDrawer(boolean isShow) {
        LogUtil.d(TAG, isShow + "=======isShow;==========");

        if (!isShow) {
            if (!photo_url.equals("")) {
                llBaikeMore.setVisibility(View.GONE);
                llPicBaike.setVisibility(View.GONE);
                llPicBaikeMore.setVisibility(View.VISIBLE);

            } else {
                // 设置 model 布局参数
                RelativeLayout.LayoutParams modelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 设置边距
                modelParams.setMargins(DensityUtil.dip2px(getContext(), 27), DensityUtil.dip2px(getContext(), 76), DensityUtil.dip2px(getContext(), 34), 0);
                // The expanded text view wraps its content with no line cap, so the whole detail
                // text shows.
                TextView tv = new TextView(getContext());
                // 设置控件文本布局参数
                tv.setLayoutParams(modelParams);
                tv.setText(detail);
                tv.setTextColor(Color.BLACK);
                llBaikeMore.removeAllViews();
                llBaikeMore.addView(tv);

                llBaikeMore.setVisibility(View.VISIBLE);
                llPicBaike.setVisibility(View.GONE);
                llPicBaikeMore.setVisibility(View.GONE);
            }
            // Records the expanded state for the next bind.
            itemData.get(0).setShow(true);
        } else {
            if (!photo_url.equals("")) {
                llBaikeMore.setVisibility(View.GONE);
                llPicBaike.setVisibility(View.VISIBLE);
                llPicBaikeMore.setVisibility(View.GONE);

            } else {
                // 设置 model 布局参数
                RelativeLayout.LayoutParams modelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 148));
                // 设置边距
                modelParams.setMargins(DensityUtil.dip2px(getContext(), 27), DensityUtil.dip2px(getContext(), 76), DensityUtil.dip2px(getContext(), 34), 0);
                // The collapsed text view has a 148 dp height in its params and is cut to nine
                // lines.
                TextView tv = new TextView(getContext());
                // 设置控件文本布局参数
                tv.setLayoutParams(modelParams);
                tv.setText(detail);
                tv.setHeight(435);
                tv.setLines(9);
                tv.setTextColor(Color.BLACK);
                llBaikeMore.removeAllViews();
                llBaikeMore.addView(tv);

                llBaikeMore.setVisibility(View.VISIBLE);
                llPicBaike.setVisibility(View.GONE);
                llPicBaikeMore.setVisibility(View.GONE);
            }

            // Records the collapsed state for the next bind.
            itemData.get(0).setShow(false);
        }
    }
}
