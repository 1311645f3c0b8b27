/*
 * Feedback panel that inflates its layout into itself, binds a back button, a commit button and a
 * text box, and reports leaving the page through a Handler. The constructor inflates and binds the
 * views, then gives both buttons one shared click listener. setHandler supplies the Handler that
 * listener posts to. Either button hides the soft keyboard and, 300 ms later, has the Handler
 * receive the enter-main-page message.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.BoxListData;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class OlaSettingsfeedback extends RelativeLayout {

    private Context mContext;

    private BoxListData mBoxData;

    @InjectView(R.id.back)
    TextView goHome;
    @InjectView(R.id.commit)
    TextView mCommit;
    @InjectView(R.id.feedback_text)
    EditText mFeedbackText;

    private Handler mHandler;

    /**
     * Both cases end the same way. setHandler must have been called before any click, since
     * mHandler is used without a null check.
     */
    private View.OnClickListener MyOnClickListener = new OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    InputMethodManager im1 = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden only when the input method manager reports itself
                    // active; the text box's window token tells it which window to hide from.
                    if( im1.isActive()){
                        im1.hideSoftInputFromWindow(mFeedbackText.getWindowToken(), 0 );
                    }
                    mHandler.sendEmptyMessageDelayed(MessageConst.CLIENT_ACTION_ENTER_MAINPAGE,300);
                    break;

                case R.id.commit:
                    String content = mFeedbackText.getText().toString();
                    InputMethodManager im3 = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if( im3.isActive()){
                        im3.hideSoftInputFromWindow(mFeedbackText.getWindowToken(), 0 );
                    }
                    mHandler.sendEmptyMessageDelayed(MessageConst.CLIENT_ACTION_ENTER_MAINPAGE,300);
                    break;
            }
        }
    };

    public OlaSettingsfeedback(Context context) {
        this(context, null);
    }

    public OlaSettingsfeedback(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OlaSettingsfeedback(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Log.v("farina", "OlaSettingsfeedback  ");
        mContext = context;
        // Inflated with no parent and then added with match-parent size, so the inflated layout
        // fills this RelativeLayout.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_ola_feed_back_view, null);
        addView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Binding must run after inflation and before initView, which sets listeners on the bound
        // buttons.
        ButterKnife.inject(this, rootView);

        initView();
    }

    private void initView() {
        mBoxData = BoxListData.getInstance(mContext);

        goHome.setOnClickListener(MyOnClickListener);
        mCommit.setOnClickListener(MyOnClickListener);
    }

    public void setHandler(Handler handler){
        mHandler = handler;
    }

}
