/*
 * A card that shows a web page: the constructor inflates layout_open_web_card and binds its
 * WebView, and setHolderData loads the entity's itemData, which must be a String URL or the cast
 * throws ClassCastException. Unlike NewsCardView, no lock or expand controls are turned on here.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerViewEntity;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.InjectView;

/**
 * 开网页卡片
 */
public class OpenWebCardView extends NewBaseView {
    private static final String TAG = "OpenWebCardView";
    @InjectView(R.id.web_view)
    WebView webView;
    private Handler handler;
    private Handler mHandler;


    public OpenWebCardView(Context context) {
        this(context, null);
    }

    public OpenWebCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OpenWebCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_open_web_card, null);
        setContentView(view);
        ButterKnife.inject(this);
    }

    /**
     * Passes the handler to the base class and keeps its own copy.
     */
    @Override
    public void setHandler(Handler handler) {
        super.setHandler(handler);
        mHandler = handler;
    }

    @Override
    public void setHolderData(RecyclerViewEntity data) {
        String url = (String) data.itemData;
        // Each call replaces the page shown in the same WebView.
        webView.loadUrl(url);
    }
}
