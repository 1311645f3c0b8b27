/*
 * Displays a card whose single text view shows the bound data as JSON text. The layout is inflated
 * and cardShow injected during construction. setHolderData expects entity.itemData to be a
 * JSONArray, then logs its toString form and shows it.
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

public class SelectionVideoCardView extends NewBaseView {
    private static final String TAG = "SelectionVideoCardView";
    @InjectView(R.id.card_show)
    TextView cardShow;


    public SelectionVideoCardView(Context context) {
        this(context, null);
    }

    public SelectionVideoCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public SelectionVideoCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);

    }

    private void initView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_selection_card, null);
        setContentView(view);
        // Must follow setContentView, since the card_show lookup searches this view's children.
        ButterKnife.inject(this);
    }


    @Override
    public void setHolderData(RecyclerViewEntity entity) {

        // itemData must be a JSONArray; any other type fails at this cast with a
        // ClassCastException.
        JSONArray jsonArray = (JSONArray) entity.itemData;
        LogUtil.d(TAG,jsonArray.toString());
        cardShow.setText(jsonArray.toString());
    }

}
