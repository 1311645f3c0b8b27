/*
 * Shows a joke string in a card and decides from its laid-out line count whether the card may
 * expand. Each constructor funnels into the three-argument one, which inflates the card layout,
 * binds the views and installs the expand listener before any data arrives. When the base view
 * reports expand or collapse, changeDrawer sets the message area to a fixed 152 dp height or back
 * to wrap-content. setHolderData relies on the bound views, so it only works after construction.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.DensityUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerViewEntity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class PlayJokeView extends NewBaseView {

    private static final String TAG = "JokeCardView";
    @InjectView(R.id.card_show)
    TextView cardShow;
    @InjectView(R.id.message_view)
    RelativeLayout mMessageView;
    @InjectView(R.id.joke_top)
    TextView jokeTop;
    /**
     * Kept for the dip-to-pixel conversion in changeDrawer.
     */
    Context mContext;


    public PlayJokeView(Context context) {
        this(context, null);
    }

    public PlayJokeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayJokeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView(context);


    }

    private void initView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_joke_card, null);
        setContentView(view);
        // Must follow setContentView so that the ids are looked up in the card's own view
        // hierarchy; the listener below then uses mMessageView.
        ButterKnife.inject(this);

        // Every expand or collapse reported by the base view is forwarded to changeDrawer with the
        // same flag.
        setOnExpendListener(new OnExpendListener() {
            @Override
            public void onExpend(boolean bExpend) {

                changeDrawer(bExpend);
            }
        });
    }

    @Override
    public void setHolderData(RecyclerViewEntity entity) {
        // itemData must be a String or the cast throws; a null joke leaves the previous text and
        // expand state untouched.
        String joke = (String) entity.itemData;
        if (joke != null) {
            jokeTop.setText(joke); // 笑话内容

            // Fewer than 9 lines gets no expand control. Nine or more lines makes the card
            // expandable. The lines are counted once the text has been laid out.
            jokeTop.post(new Runnable() {
                @Override
                public void run() {
                    if (jokeTop.getLineCount() < 9) {
                        setExpendedProterty(false, false);

                    } else {
                        setExpendedProterty(true, true);
                    }
                    LogUtil.d("PlayJokeView", "文字行数：" + jokeTop.getLineCount());
                }
            });
        }
    }

    /**
     * The cast requires mMessageView to sit in a RelativeLayout; true caps its height at 152 dp
     * converted to pixels, false lets it wrap the full joke text.
     */
    private void changeDrawer(boolean isShow) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mMessageView.getLayoutParams();
        if (!isShow) {
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else {
            lp.height = DensityUtil.dip2px(mContext, 152);
        }
        mMessageView.setLayoutParams(lp);
    }


}
