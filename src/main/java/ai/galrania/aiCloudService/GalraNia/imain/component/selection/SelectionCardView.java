/*
 * A card that inflates layout_selection_card, binds its cardShow TextView, and in setHolderData
 * logs the entity's JSON array data and displays it as raw text.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component.selection;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.component.NewBaseView;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerViewEntity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import org.json.JSONArray;

public class SelectionCardView extends NewBaseView {

    private static final String TAG = "SelectionCardView";
    @InjectView(R.id.card_show)
    TextView cardShow;

    public SelectionCardView(Context context) {
        this(context,null);
    }

    public SelectionCardView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SelectionCardView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_selection_card, null);
        setContentView(view);
        ButterKnife.inject(this);
    }

    @Override
    public void setHolderData(RecyclerViewEntity entity) {
            // itemData must be a JSONArray, or the cast throws ClassCastException. Its toString
            // output is the compact JSON text shown on the card.
            JSONArray itemData = (JSONArray) entity.itemData;
            LogUtil.d(TAG, itemData.toString());
            cardShow.setText(itemData.toString());
    }
}
