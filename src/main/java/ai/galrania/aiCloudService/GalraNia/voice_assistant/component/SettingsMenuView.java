/*
 * Settings menu header and lists. It shows the user's avatar and display name, opens the user
 * center on an avatar tap, and cross-fades between the main list and the user-manager list when
 * the drop-down icon is tapped. User details come from the shared UserInfoData instance. After an
 * email sign-in or an email change, a worker thread re-fetches them by POST and writes the results
 * back into that instance. mHandler is used without a null check by the avatar tap, the signed-in
 * path of updataUserInfo and both worker threads, so setHandler must come first.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.component.MainMenuPageMainView;
import ai.galrania.aiCloudService.GalraNia.imain.component.MainMenuPageUserManagerView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.UserInfoData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.DensityUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.OlaHttpUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.CircleImageView;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsMenuView extends RelativeLayout {

	@InjectView(R.id.user_pic)
	CircleImageView mUserPic;
	@InjectView(R.id.user_name)
	TextView mUserName;
	@InjectView(R.id.drop_down)
	ImageView mDropDown;
	@InjectView(R.id.main_list)
	MainMenuPageMainView mMainListView;
	@InjectView(R.id.user_manager)
	MainMenuPageUserManagerView mUserManagerListView;

	/**
	 * True while the user-manager list is shown; it is changed only through setDropIconImage.
	 */
	private boolean mDropState = false;

	private Context mContext;

	private Handler mHandler;

	private UserInfoData mUserData;

	@SuppressLint("NewApi")
	private OnClickListener MyOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.user_pic:
				// Taps by a user who is not signed in are ignored.
				if (mUserData.IsLOAD) {
					mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_ENTER_USER_CENTER);
				}
				break;
				
			case R.id.drop_down:
				// mDropState flips before the animation starts, so a tap during the 300 ms run
				// starts the reverse animation.
				if (!mDropState) {
					setDropIconImage(true);

					ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
					anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

						@Override
						public void onAnimationUpdate(ValueAnimator valueAnimator) {
							// One 300 ms run from 0 to 1 drives both halves. Below 0.5 the main
							// list fades out: cur 0.25 gives alpha 0.5. From 0.5 the lists swap
							// visibility once, guarded by the GONE check, and the user-manager
							// list fades in: cur 0.75 gives alpha 0.5.
							float cur = (Float) valueAnimator.getAnimatedValue();
							if (cur < 0.5) {
								mMainListView.setAlpha(1 - 2 * cur);
							} else {
								if (mUserManagerListView.getVisibility() == View.GONE) {
									mMainListView.setVisibility(View.GONE);
									mUserManagerListView.setVisibility(View.VISIBLE);
								}
								mUserManagerListView.setAlpha(2 * (cur - 0.5f));
							}
						}

					});
					anim.setDuration(300);
					anim.start();
				} else {
					setDropIconImage(false);
					ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
					anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

						@Override
						public void onAnimationUpdate(ValueAnimator valueAnimator) {
							// Mirror of the opening animation: the user-manager list fades out in
							// the first half, and the main list, made visible once at the
							// midpoint, fades back in.
							float cur = (Float) valueAnimator.getAnimatedValue();
							if (cur < 0.5) {
								mUserManagerListView.setAlpha(1 - 2 * cur);
							} else {
								if (mMainListView.getVisibility() == View.GONE) {
									mUserManagerListView.setVisibility(View.GONE);
									mMainListView.setVisibility(View.VISIBLE);
								}
								mMainListView.setAlpha(2 * (cur - 0.5f));
							}
						}

					});
					anim.setDuration(300);
					anim.start();
				}
				break;
			}
		}

	};

	public SettingsMenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Log.v("farina", "SettingsMenuView  ");
		mContext = context;
		// Inflated without a parent and added with default layout params; the fields are bound
		// before initView uses them.
		View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_settings_menu_view, null);
		addView(rootView);
		ButterKnife.inject(this, rootView);
		
		mUserData = UserInfoData.getInstance(mContext);
		
		initView();
	}

	public SettingsMenuView(Context context) {
		this(context, null);
	}

	public SettingsMenuView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Starts with the main list shown and the down icon, matching mDropState false.
	 */
	private void initView() {
		mMainListView.setVisibility(View.VISIBLE);
		mUserManagerListView.setVisibility(View.GONE);

		mDropDown.setImageResource(R.drawable.menu_drop_down);
		mDropDown.setOnClickListener(MyOnClickListener);
		mUserPic.setOnClickListener(MyOnClickListener);
	}

	private void setDropIconImage(boolean isDrop) {
		// Returns early when the state is unchanged, so the icon changes only on a real toggle.
		if (isDrop == mDropState) {
			return;
		}

		mDropState = isDrop;
		if (mDropState) {
			mDropDown.setImageResource(R.drawable.menu_drop_up);
		} else {
			mDropDown.setImageResource(R.drawable.menu_drop_down);
		}
	}

	public void setHandler(Handler handler) {
		mHandler = handler;

		mMainListView.setHandler(mHandler);
		mUserManagerListView.setHandler(mHandler);
		// Shown once the handler is there, since a mail sign-in refresh sends 16222 to it.
		updataUserInfo();
	}

	private void resetViewData() {

		// Picks the display name. A non-empty NiceName wins. Otherwise SingnedStyle 0 takes the
		// phone number, 2 takes the email name and any other value takes the account name.
		// NiceName must not be null here.
		if (mUserData.NiceName.equals("")) {

			if (UserInfoData.SingnedStyle == 0) {
				mUserData.UserName = mUserData.PhoneNumber;
			} else if (UserInfoData.SingnedStyle == 2) {
				mUserData.UserName = mUserData.EmailName;
			} else {
				mUserData.UserName = mUserData.AccountName;
			}

		} else {
			mUserData.UserName = mUserData.NiceName;
		}

		String temp;
		if ((mUserData.UserName == null) || (mUserData.UserName.length() < 1)) {
			temp = mContext.getString(R.string.user_name_default);
		} else {
			temp = mUserData.UserName;
		}
		// For example, a name of abc with UserState false shows abc followed by the user_onusable
		// text. An empty or null name is first replaced by the default name string.
		if (!mUserData.UserState) {
			temp = temp + mContext.getString(R.string.user_onusable);
		}
		if (mUserData.UserPic == null) {
			mUserPic.setImageDrawable(mContext.getResources().getDrawable(R.drawable.user_pic_defalte));
		} else {
			mUserPic.setImageBitmap(mUserData.UserPic);
		}
		mUserName.setText(temp);
		mUserName.setSelected(true);

	}

	public void updataUserInfo() {

		// Users who are not signed in see the fixed avatar and label, and the user-manager list is
		// refreshed only for signed-in users.
		if (!mUserData.IsLOAD) {
			mUserPic.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_avatar));
			mUserName.setText("未登录");
		} else {
			// Only email sign-ins re-fetch. isActivityMail is checked first, so when both flags
			// are set only the sign-in fetch runs, and isChangeMailName waits for a later call.
			// Each flag is cleared as soon as its fetch starts, and the reset message is posted
			// right away, not when the worker thread finishes.
			if ((UserInfoData.SingnedStyle == 2) && (UserInfoData.isActivityMail)) {
				getMailInfoSignedIn();
				UserInfoData.isActivityMail = false;
				mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_RESETUSERINFOVIEW);
			} else if ((UserInfoData.SingnedStyle == 2) && (UserInfoData.isChangeMailName)) {
				getMailInfoChangeMail();
				UserInfoData.isChangeMailName = false;
				mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_RESETUSERINFOVIEW);
			} else {
				resetViewData();
			}
			setUserManagerList();
		}
	}

	/**
	 * Runs the request on a new thread and returns at once; the reply's fields are written into
	 * mUserData from that thread.
	 */
	private void getMailInfoSignedIn() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();

				// 账号
				String email = mUserData.EmailName;
				params.add(new BasicNameValuePair("user", email));

				// 密码
				String password = getSingnedInPassword(mUserData.UserPsw);
				params.add(new BasicNameValuePair("password", password));

				// 验证码
				params.add(new BasicNameValuePair("vcode", "123456"));

				// 设备编号
				params.add(new BasicNameValuePair("deviceid", ""));

				String receiveMsg = OlaHttpUtil.sendPostCommand(mContext, "https://api.assistant.example/usermanager/validateuser", params);

				if ((receiveMsg == null) || (receiveMsg.length() < 1)) {
					Log.v("farina", "服务器返回结果为空");
					mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
				} else {
					try {
						JSONObject jobj = new JSONObject(receiveMsg);

						// Only status 0 updates the user data. Any other status leaves it
						// unchanged and posts no message. The data field is a JSON string, so it
						// is parsed a second time.
						if (jobj.getString("status").equals("0")) {

							String string = jobj.getString("data");

							JSONObject data = new JSONObject(string);
							mUserData.NiceName = data.getString("nickname");
							mUserData.PhoneNumber = data.getString("mobile");
							mUserData.AccountName = data.getString("userid");
							mUserData.EmailName = data.getString("email");
							mUserData.imgurl = data.getString("imgurl");

							if (data.getString("verified").equals("0")) {
								mUserData.UserState = false;
							} else {
								mUserData.UserState = true;
							}
						}

					} catch (JSONException e) {
						// A malformed reply or a missing key lands here and is reported like a
						// failed connection. Fields copied before the failing key stay updated.
						e.printStackTrace();
						mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
					}
				}
			}
		}).start();
	}

	/**
	 * Chains three MD5 passes: first over the input, then over that digest with a fixed suffix
	 * appended, then over the second digest with another fixed suffix appended.
	 */
	private String getSingnedInPassword(String str) {
		String temp1 = DensityUtil.get32MD5String(str);
		String temp2 = DensityUtil.get32MD5String(temp1 + "PASSWORD_SALT_PLACEHOLDER");
		String temp3 = DensityUtil.get32MD5String(temp2 + "123456");
		return temp3;
	}

	/**
	 * Same request pattern as getMailInfoSignedIn, sent to the change-mail endpoint without a
	 * device id. On status 0 it updates only the email name and the verified state.
	 */
	private void getMailInfoChangeMail() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();

				// 账号
				String email = mUserData.EmailName;
				params.add(new BasicNameValuePair("user", email));

				// 密码
				String password = getSingnedInPassword(mUserData.UserPsw);
				params.add(new BasicNameValuePair("password", password));

				// 验证码
				params.add(new BasicNameValuePair("vcode", "123456"));

				String receiveMsg = OlaHttpUtil.sendPostCommand(mContext, "https://api.assistant.example/usermanager/checkchangemail", params);

				if ((receiveMsg == null) || (receiveMsg.length() < 1)) {
					Log.v("farina", "服务器返回结果为空");
					mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
				} else {
					try {
						JSONObject jobj = new JSONObject(receiveMsg);

						if (jobj.getString("status").equals("0")) {

							String string = jobj.getString("data");

							JSONObject data = new JSONObject(string);
							mUserData.EmailName = data.getString("email");

							if (data.getString("verified").equals("0")) {
								mUserData.UserState = false;
							} else {
								mUserData.UserState = true;
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
						mHandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
					}
				}
			}
		}).start();
	}

	private void setUserManagerList() {

		mUserManagerListView.reSetListBeLoad();

	}

}
