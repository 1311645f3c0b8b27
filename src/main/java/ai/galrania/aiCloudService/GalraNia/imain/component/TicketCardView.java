/*
 * Shows a ticket card by inflating its layout, binding the WebView with ButterKnife and loading
 * the URL carried by each entity passed to setHolderData.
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

public class TicketCardView extends NewBaseView {
    private static final String TAG = "TicketCardView";

    @InjectView(R.id.web_view)
    WebView webView;

    private Handler mHandler;
    private Handler handler;

    public TicketCardView(Context context) {
        this(context, null);
    }

    public TicketCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TicketCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ticket_card, null);
        setContentView(view);
        // inject looks up R.id.web_view under this view, so it runs after the layout is set as
        // content.
        ButterKnife.inject(this);

    }


    @Override
    public void setHandler(Handler handler) {
        // The base class receives the handler first, and a copy is also kept in mHandler.
        super.setHandler(handler);
        this.mHandler = handler;
    }

    @Override
    public void setHolderData(RecyclerViewEntity entity) {
        // itemData must be a String URL. Any other type throws ClassCastException before anything
        // is loaded.
        String url = (String) entity.itemData;
        webView.loadUrl(url);
    }
}
