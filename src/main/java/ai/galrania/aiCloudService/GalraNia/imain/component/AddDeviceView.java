/*
 * Custom layout holding an add icon and two tappable items, one for box search and one for other
 * devices, that reports each tap as an empty message to a Handler supplied by its host. The
 * constructor inflates layout_add_box, binds its views with ButterKnife and registers this view as
 * their click listener. A tap on the box item first plays a scale-up animation and sends its
 * message when that ends, while the other two taps send at once. Public setters let the host drive
 * rotation, translation and scale, and resumeView undoes the changes made by the box tap.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.DensityUtil;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

@SuppressLint("NewApi")
public class AddDeviceView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private Handler mHandler;
    @InjectView(R.id.search_other_view)
    RelativeLayout mSearchOtherItem;
    @InjectView(R.id.add_icon)
    ImageView mAddIcon;
    @InjectView(R.id.search_box_view)
    RelativeLayout mSearchBoxItem;
    @InjectView(R.id.search_box_bg)
    ImageView mSearchBoxBg;
    @InjectView(R.id.search_box_icon)
    ImageView mSearchBoxIcon;
    @InjectView(R.id.search_other_bg)
    ImageView mSearchOtherBg;
    @InjectView(R.id.search_other_icon)
    ImageView mSearchOtherIcon;

    ImageView mSearchBox;
    ImageView mSearchOthers;


    public AddDeviceView(Context context) {
        this(context, null);
    }

    public AddDeviceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here. Inflating with a null parent and then adding with
     * MATCH_PARENT params makes the inflated tree fill this layout.
     */
    public AddDeviceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;
        View view = View.inflate(mContext, R.layout.layout_add_box, null);

        addView(view, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));


        // Binding against the inflated view has to come before initView, which dereferences the
        // injected fields.
        ButterKnife.inject(this, view);

        initView();

    }

    /**
     * This is the only place mHandler is assigned; every click message goes to this receiver.
     */
    public void setmHandler(Handler h) {
        mHandler = h;
    }

    /**
     * setmHandler must be called before any click arrives, since every case sends through mHandler.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_icon:
                mHandler.sendEmptyMessage(MessageConst.CLENT_ACTION_REVISIBLE_ADD_BOTTON);
                break;
            case R.id.search_box_view:
                mSearchBoxIcon.setVisibility(GONE);


                WindowManager wm = (WindowManager) this.getContext()
                        .getSystemService(Context.WINDOW_SERVICE);

				int total_height = wm.getDefaultDisplay().getHeight();
                int cur_width = mSearchBoxItem.getWidth();
                DensityUtil.dip2px(mContext, (total_height * 2.0f - cur_width));
                // The scale target is twice the display height over the item width, divided as
                // ints before widening. Example: a 1920-pixel display and a 600-pixel-wide item
                // give 1920 / 600 = 3, so TotalValue is 6.0f.
                float TotalValue = (total_height / cur_width) * 2.0f;
                // grow the box item until it covers the screen, then request the device search
                ValueAnimator animation = ValueAnimator.ofFloat(1f, TotalValue);
                animation.setDuration(300);
				animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						float cur = (Float) animation.getAnimatedValue();
						mSearchBoxItem.setScaleX(cur);
						mSearchBoxItem.setScaleY(cur);
						// The search message is sent only when the animated value reaches
						// TotalValue, which happens on the animation's final frame.
						if(cur>=TotalValue){
							mHandler.sendEmptyMessage(MessageConst.CLENT_ACTION_START_ACTIVITY_SEARCH_YINXIANG);
						}
					}
				});
                animation.start();
                break;
            case R.id.search_other_view:
                mHandler.sendEmptyMessage(MessageConst.CLENT_ACTION_ENTER_SEARCH_FAMILY_DEVICE_ACTIVITY);
                break;
        }

    }

    /**
     * Only the two items and the add icon get this listener. The bg and icon image views inside
     * the items have no listener of their own, so taps on them are handled through their parent
     * item.
     */
    private void initView() {
        mSearchBoxItem.setOnClickListener(this);
        mSearchOtherItem.setOnClickListener(this);
        mAddIcon.setOnClickListener(this);


    }

    public void setAddIconRotate(float value) {
        mAddIcon.setRotation(value);
    }

    public void setBoxIconTranslatePosion(float pos_x , float pos_y){
        mSearchBoxItem.setTranslationX(pos_x);
        mSearchBoxItem.setTranslationY(pos_y);

    }

    public void setOtherIconTranslatePosion(float pos_x , float pos_y){
        mSearchOtherItem.setTranslationX(pos_x);
        mSearchOtherItem.setTranslationY(pos_y);
    }

    /**
     * Applies the same factor to both items. For example, 0.5f halves each item around its pivot,
     * and 1.0f restores full size.
     */
    public void setBoxFamilyIconScaleSize(float scaleValue){
        mSearchBoxItem.setScaleX(scaleValue);
        mSearchBoxItem.setScaleY(scaleValue);
        mSearchOtherItem.setScaleX(scaleValue);
        mSearchOtherItem.setScaleY(scaleValue);
    }

    /**
     * Restores the icon visibility and scale that the box-item tap changed. Any translation set
     * through setBoxIconTranslatePosion stays as it was.
     */
    public void resumeView(){
        mSearchBoxIcon.setVisibility(VISIBLE);
        mSearchBoxItem.setScaleX(1.0f);
        mSearchBoxItem.setScaleY(1.0f);
    }

}
