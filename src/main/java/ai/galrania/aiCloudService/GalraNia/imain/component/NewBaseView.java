/*
 * Gives card views an optional pin button at the top right and an optional expand/fold bar along
 * the bottom, each created once on first use and afterwards only shown or hidden. Toggling the pin
 * flips a static flag shared by all cards, calls the lock listener and sends a message to the
 * handler; toggling the bar flips this card's own expand flag and calls the expand listener. The
 * click handlers use those listeners and the handler without null checks, so they have to be set
 * before the controls can be tapped. Subclasses add their layout through setContentView and fill
 * it in setHolderData.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerViewEntity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 公用的锁和展开按钮的view
 */
public abstract class NewBaseView extends RelativeLayout {

    /**
     * Static, so one pin state is shared by every card; getLockState and setLockProtertyChange on
     * any card see a toggle made on another.
     */
    private  static boolean mLockState = false;

    private boolean mLockVisible = false;


    private boolean mExpendState;

    private boolean mExpendVisible = false;

    private ImageView lockImage;

    private View ExpendImage;

    private TextView ExpendText;

    private ImageView ExpendArraw;

    private OnExpendListener mExpendListener;

    private OnLockListener mLockListener;

    private Handler mHandler;

    private Context mContext;

    @SuppressLint("NewApi")
    public NewBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Lets this layout take focus before any of its children are offered it.
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
    }

    public NewBaseView(Context context) {
        this(context, null);
    }

    public NewBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 展示卡片内所有内容
     *
     * @param view
     */
    public void setContentView(View view) {
        // Views added later, such as the pin button or the expand bar, are drawn above this
        // content.
        addView(view);
    }

    /**
     * 设置锁属性
     *
     * @param isVisible
     * @param isLocked
     */
    public void setLockProterty(boolean isVisible, boolean isLocked) {
        mLockVisible = isVisible;
        // Hiding keeps mLockState as it was; getLockState reports false only while the pin is
        // hidden.
        if (mLockVisible) {
            mLockState = isLocked;
            // The pin view is built only once; later calls reuse it and just refresh its icon and
            // visibility.
            if (lockImage == null) {
                lockImage = new ImageView(mContext);
                lockImage.setPadding(20,20,20,20);
                LayoutParams lp = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // -1 is RelativeLayout.TRUE, anchoring the pin to the right edge; padding and
                // margins are in pixels.
                lp.addRule(ALIGN_PARENT_RIGHT, -1);
                lp.rightMargin = 27;
                lp.topMargin = 20;
                lockImage.setLayoutParams(lp);
                addView(lockImage);
                lockImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // btn_pin_pre marks the locked state and btn_pin the unlocked one,
                        // matching the refresh below.
                        if (mLockState) {
                            mLockState = false;
                            lockImage.setImageResource(R.drawable.btn_pin);
                        } else {
                            mLockState = true;
                            lockImage.setImageResource(R.drawable.btn_pin_pre);
                        }
                        // The listener is called first, then a message with what 0x4280 carries
                        // the new state as a Boolean in obj.
                        mLockListener.onLock(mLockState);
                        Message message = new Message();
                        message.obj = mLockState;
                        LogUtil.d("pppp===", mLockState + "=======");
                        message.what = 0x4280;
                        NewBaseView.this.mHandler.sendMessage(message);
                    }
                });

            }

            if (mLockState) {
                lockImage.setImageResource(R.drawable.btn_pin_pre);
            } else {
                lockImage.setImageResource(R.drawable.btn_pin);
            }
            lockImage.setVisibility(VISIBLE);
        } else {
            if (lockImage != null) {
                lockImage.setVisibility(GONE);
            }
        }
    }

    /**
     * 锁的属性发生变化是调用
     */
    public void  setLockProtertyChange() {
        // Refreshes the icon from the shared flag without firing listeners; lockImage must already
        // exist from a setLockProterty(true, ...) call.
        if (mLockState) {
            lockImage.setImageResource(R.drawable.btn_pin_pre);
        } else {
            lockImage.setImageResource(R.drawable.btn_pin);
        }

    }


    /**
     * 获得当前锁的状态
     *
     * @return
     */
    public boolean getLockState() {
        // A hidden pin reads as unlocked, whatever the shared flag holds.
        if (mLockVisible) {
            return mLockState;
        } else {
            return false;
        }

    }


    public void setOnLockListener(OnLockListener listener) {
        mLockListener = listener;
    }

    public  interface OnLockListener {
        public void onLock(boolean isLocked);
    }

    /**
     * 设置卡片展开显示属性
     *
     * @param isVisible
     * @param isExpend
     */
    public void setExpendedProterty(boolean isVisible, boolean isExpend) {
        mExpendVisible = isVisible;
        if (mExpendVisible) {
            mExpendState = isExpend;

            // The bar is inflated once and attached to the bottom edge at full width.
            if (ExpendImage == null) {
                ExpendImage = LayoutInflater.from(mContext).inflate(R.layout.layout_card_expend_view, null);
                LayoutParams lp = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lp.addRule(ALIGN_PARENT_BOTTOM, -1);
                addView(ExpendImage, lp);
            }
            ExpendImage.setVisibility(VISIBLE);

            String str_expends = mContext.getString(R.string.expends_card);
            String str_folder = mContext.getString(R.string.folder_card);
            // The views are looked up and the click listener replaced on every visible call, so
            // repeated calls still leave one listener.
            ExpendText = (TextView) ExpendImage.findViewById(R.id.text);
            ExpendArraw = (ImageView) ExpendImage.findViewById(R.id.image);
            // Expanded shows the expends_card text with the card_expend arrow; folded shows
            // folder_card with card_folder.
            ExpendText.setText(mExpendState ? str_expends : str_folder);
            ExpendArraw.setImageResource(mExpendState ? R.drawable.card_expend : R.drawable.card_folder);
            ExpendImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str_expends = mContext.getString(R.string.expends_card);
                    String str_folder = mContext.getString(R.string.folder_card);
                    if (mExpendState) {
                        mExpendState = false;
                        ExpendText.setText(str_folder);
                        ExpendArraw.setImageResource(R.drawable.card_folder);
                    } else {
                        mExpendState = true;
                        ExpendText.setText(str_expends);
                        ExpendArraw.setImageResource(R.drawable.card_expend);
                    }
                    // Called after the label and arrow are updated, with the new state.
                    mExpendListener.onExpend(mExpendState);
                }
            });
        } else {
            if (ExpendImage != null) {
                ExpendImage.setVisibility(GONE);
            }
        }
    }

    /**
     * 获取展开状态
     *
     * @return
     */
    public boolean getExpendedState() {
        // Like the pin, a hidden bar reads as folded.
        if (mExpendVisible) {
            return mExpendState;
        } else {
            return false;
        }
    }

    public void setExpendedState(boolean isShow) {
    	// Changes only the flag: label, arrow and listener stay as they are until the next click
    	// or setExpendedProterty call.
    	mExpendState = isShow;
    }
    
    public void setOnExpendListener(OnExpendListener listener) {
        mExpendListener = listener;
    }

    public interface OnExpendListener {
        void onExpend(boolean isExpend);
    }


    /**
     * 卡片内容展示
     *
     * @param data
     */
    public abstract void setHolderData(RecyclerViewEntity data);


    /**
     * Handler that receives the pin's toggle messages.
     */
    public void setHandler(Handler handler) {
        mHandler = handler;
    }
}
