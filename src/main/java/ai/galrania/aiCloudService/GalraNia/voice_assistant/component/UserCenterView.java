/*
 * Builds the user account screen: inflates its layout into this RelativeLayout, binds its views,
 * fills them from UserInfoData and shows only the rows that fit the sign-in style. Clicks become
 * messages on a Handler supplied from outside through setHandler, which the owner must call before
 * the user can tap anything, because the click listener sends to it without a null check.
 * updataViewData is public and rereads the current user fields, so it can be called again to
 * refresh the text.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.UserInfoData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.CircleImageView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class UserCenterView extends RelativeLayout {

    @InjectView(R.id.go_home)
    TextView mHome;
    @InjectView(R.id.user_pictrue)
    CircleImageView mUserPic;
    @InjectView(R.id.name_nice_item)
    RelativeLayout mNameNiceItem;
    @InjectView(R.id.name_nice_text)
    TextView mNameNice;
    @InjectView(R.id.account_item)
    RelativeLayout mAccountItem;
    @InjectView(R.id.account_text)
    TextView mAccountName;
    @InjectView(R.id.phone_number_item)
    RelativeLayout mPhoneNumberItem;
    @InjectView(R.id.phone_number_text)
    TextView mPhoneNumber;
    @InjectView(R.id.email_item)
    RelativeLayout mEmailItem;
    @InjectView(R.id.emial_text)
    TextView mEmail;
    @InjectView(R.id.email_password_item)
    RelativeLayout mEmailPswItem;
    @InjectView(R.id.email_password_text)
    TextView mEmailPsw;
    @InjectView(R.id.singnedIn)
    Button mSingedOutBtn;

    private Context mContext;
    private UserInfoData mUserData;

    private Handler mHandler;

    public UserCenterView(Context context) {
        this(context, null);
    }

    public UserCenterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCenterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Log.v("farina", "UserCenterView  ");
        mContext = context;
        // Inflated with no parent, so the layout's own root parameters are ignored and the
        // full-size parameters are given explicitly when it is added.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_page_user_view, null);
        addView(rootView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Binding must follow the add and precede initView, which reads every injected field.
        ButterKnife.inject(this, rootView);

        mUserData = UserInfoData.getInstance(mContext);

        initView();
    }

    private void initView() {
        // With no stored picture the default avatar is shown.
        if (mUserData.UserPic == null) {
            mUserPic.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_avatar));
        } else {
            mUserPic.setImageBitmap(mUserData.UserPic);
        }
        updataViewData();
        // Style 0 shows only the phone row, 1 adds the account row, and 2 shows the email and
        // email password rows instead; any other value leaves the rows as the layout defines them.
        if (UserInfoData.SingnedStyle == 0) {
            mAccountItem.setVisibility(View.GONE);
            mPhoneNumberItem.setVisibility(View.VISIBLE);
            mEmailItem.setVisibility(View.GONE);
            mEmailPswItem.setVisibility(View.GONE);
        } else if (UserInfoData.SingnedStyle == 1) {
            mAccountItem.setVisibility(View.VISIBLE);
            mPhoneNumberItem.setVisibility(View.VISIBLE);
            mEmailItem.setVisibility(View.GONE);
            mEmailPswItem.setVisibility(View.GONE);
        } else if (UserInfoData.SingnedStyle == 2) {
            mAccountItem.setVisibility(View.GONE);
            mPhoneNumberItem.setVisibility(View.GONE);
            mEmailItem.setVisibility(View.VISIBLE);
            mEmailPswItem.setVisibility(View.VISIBLE);
        }

        // The listener field is already set here, because field initializers run right after
        // super() and before the rest of the constructor body.
        mHome.setOnClickListener(MyOnClickListener);
        mSingedOutBtn.setOnClickListener(MyOnClickListener);
        mNameNiceItem.setOnClickListener(MyOnClickListener);
        mPhoneNumberItem.setOnClickListener(MyOnClickListener);
        mEmailItem.setOnClickListener(MyOnClickListener);
        mEmailPswItem.setOnClickListener(MyOnClickListener);
    }

    public void updataViewData() {
        mNameNice.setText(mUserData.NiceName);
        mAccountName.setText(mUserData.AccountName);
        mPhoneNumber.setText(mUserData.PhoneNumber);
        mEmail.setText(mUserData.EmailName);
        mEmailPsw.setText("123456");
    }

    /**
     * One listener serves all clickable rows and dispatches on the view id; the account row is not
     * registered with it here.
     */
    private View.OnClickListener MyOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.go_home:
                    mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_ENTER_MAINPAGE);
                    break;
                case R.id.name_nice_item:
                    mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_ENTER_CHANGE_NICENAME);
                    break;
                case R.id.phone_number_item:
                    // A stored, non-empty phone number opens the change screen; otherwise the
                    // sign-in screen is requested with arg1 set to 2.
                    if (mUserData.PhoneNumber != null && !mUserData.PhoneNumber.equals("")) {
                        mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_ENTER_CHANGE_PHONENUMBER);
                    } else {
                        Message msg = new Message();
                        msg.what = MessageConst.CLIENT_ACTION_ENTER_USER_SINGNEDIN;
                        msg.arg1 = 2;
                        mHandler.sendMessage(msg);
                    }
                    break;
                case R.id.email_item:
                    mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_ENTER_CHANGE_EMAILNAME);
                    break;
                case R.id.email_password_item:
                    mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_ENTER_CHANGE_EMAILPSW);
                    break;
                case R.id.singnedIn:
                    // The data is marked not loaded and cleared before the main page message is
                    // sent, so whatever handles that message already sees the cleared data.
                    mUserData.IsLOAD = false;
                    mUserData.clearUserData();
                    mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_ENTER_MAINPAGE);
                    break;

            }
        }
    };

    /**
     * Replaces the target of all click messages; later clicks go to the new handler.
     */
    public void setHandler(Handler handler) {
        mHandler = handler;
    }
}
