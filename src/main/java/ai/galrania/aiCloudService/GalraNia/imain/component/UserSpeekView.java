/*
 * Shows one spoken line as a list row. Each constructor funnels into the three-argument one, which
 * inflates the speak-item layout, hands it to the NewBaseView parent through setContentView and
 * keeps its message TextView. setHolderData then writes a row's itemData into that TextView.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerViewEntity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class UserSpeekView extends NewBaseView{

    private TextView message;//说话显示内容

    public UserSpeekView(Context context) {
        this(context, null);
    }

    public UserSpeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserSpeekView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InitView(context);
    }

    /**
     * Runs inside the constructor, so message is already bound by the time any caller reaches
     * setHolderData.
     */
    private void InitView(Context context){
        //引入自定义层次的布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_recylcler_item_speak, null);
        //将自定义的层次添加以继承NewBaseView类的布局中
        setContentView(view);
        //下面就可以绑定自定义布局中的组件了。。。。。。。
        message = (TextView) view.findViewById(R.id.message);
    }

    /**
     * itemData is cast to String, so an entity holding any other type throws ClassCastException
     * here.
     */
    @Override
    public void setHolderData(RecyclerViewEntity recyclerViewEntity) {
        //绑定话语的数据
        message.setText((String)recyclerViewEntity.itemData);
    }
}
