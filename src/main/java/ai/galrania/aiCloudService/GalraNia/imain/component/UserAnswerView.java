/*
 * Chat row that inflates the answer layout once in its constructor and shows each entity's
 * itemData as the message text.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerViewEntity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class UserAnswerView extends NewBaseView {
    private TextView message;

    public UserAnswerView(Context context) {
        this(context, null);
    }

    public UserAnswerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserAnswerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InitView(context);
    }

    private void InitView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_recylcler_item_answer, null);
        setContentView(view);
        // The TextView is looked up once here so that each setHolderData call can reuse it.
        message = (TextView) view.findViewById(R.id.message);
    }


    @Override
    public void setHolderData(RecyclerViewEntity data) {
        // itemData is cast to String, so any other type throws ClassCastException.
        message.setText((String) data.itemData);
    }

}
