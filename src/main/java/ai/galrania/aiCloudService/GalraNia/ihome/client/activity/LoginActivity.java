/*
 * Collects a username and password and logs in through the box service. The login button is
 * enabled only while both fields are non-empty. A click validates the input, shows a loading
 * dialog, wraps a JSON login command in a MsgAsk and sends its raw bytes with CLIENT_ACTION_LOGIN.
 * The reply comes back through callBack, which posts it to nInnerHandler. Message 10007 closes the
 * dialog. For a login reply with status_code 0 it saves the credentials, marks the user logged in
 * and finishes; otherwise it shows an error dialog and marks the user logged out.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.imain.activity.BaseActivity;
import ai.galrania.aiCloudService.GalraNia.sdk.data.GlobalData;
import ai.galrania.aiCloudService.GalraNia.sdk.data.UserData;
import ai.galrania.aiCloudService.GalraNia.sdk.msg.MsgAsk;
import ai.galrania.aiCloudService.GalraNia.sdk.utils.JsonUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.CustomLoadingDialog;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.CommunicationAssist;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.ContentUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.CustomToast;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements CommunicationAssist {

	@InjectView(R.id.tv_giveup)
	TextView mBack;
	@InjectView(R.id.et_username)
	EditText name;
	@InjectView(R.id.et_password)
	EditText password;
	@InjectView(R.id.btn_login)
	Button login;
	@InjectView(R.id.password_show)
	ImageView password_show;

	private CustomLoadingDialog dialog;// loading框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.inject(this);
		// The dialog is created once and reused for every attempt; it is shown on each valid click
		// and dismissed only when message 10007 arrives.
		dialog = CustomLoadingDialog.createDialog(LoginActivity.this);
		dialog.setMessage("正在登录...");
		initControl();
	}

	private void initControl(){
		name.addTextChangedListener(mNameAndPwdWatcher);
		password.addTextChangedListener(mNameAndPwdWatcher);
		// The button starts disabled because both fields start empty; the watcher enables it.
		login.setEnabled(false);

		//这种方法是给TextView设置下划线的
		mBack.setText(Html.fromHtml("<u>放弃登录</u>"));
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});


		//设置可见
		password_show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input type 145 is the shown state: any other type, including the initial one,
				// switches to 145 with the active eye icon, and 145 switches back to 129 with the
				// plain eye.
				if(password.getInputType() != 145) {
					//在默认情况下输入密码框是不可见的，这时候点击按钮，可以设置密码设置可见
					password.setInputType(145);
					password_show.setImageResource(R.drawable.icn_eye_active);
				} else {
					//这里点击按钮再次设置密码是不可见
					password.setInputType(129);
					password_show.setImageResource(R.drawable.icn_eye);
				}
			}
		});

		//点击登录按钮的动作
		login.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The button is enabled for any non-empty text, so a name made only of spaces
				// still gets here; the stricter check runs on each click.
				if(checkInputInfo()) {
					dialog.show();
                    // The request takes the shape
                    // {"data":{"type":"login","user_id":name,"password":password},"data_type":"command"};
                    // a JSONException is only printed, and whatever was built is still sent.
                    JSONObject  jsonLogin = new JSONObject();
                    JSONObject  jsonData = new JSONObject();
                    try {
                        jsonData.put("type", "login");
                        jsonData.put("user_id",name.getText().toString());
                        jsonData.put("password",password.getText().toString());
                        jsonLogin.put("data",jsonData);
                        jsonLogin.put("data_type","command");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.i("userinfo", "login request user_id:" + name.getText().toString());
					MsgAsk msgAsk = new MsgAsk(jsonLogin);
					// The raw bytes travel under the "data" key of the Bundle, and arg1, arg2 and
					// obj go out as 0, 0 and null.
					byte[] data = msgAsk.prepareRawData();
					Bundle bundle = new Bundle();
					bundle.putByteArray("data", data);
					sendMessageToService(MessageConst.CLIENT_ACTION_LOGIN, 0, 0, bundle, null);
				}
			}
		});
	}

	//检查用户名和密码
	private boolean checkInputInfo() {
	    // Checks run in order and stop at the first failure, so only one field shows an error. For
	    // example, "   " as a name is cleared and flagged as missing, while " bob " reaches
	    // ContentUtil.checkUserName as "bob". The password is not trimmed, so spaces alone count
	    // as a password.
	    boolean flag = true;
		if (name.getText().toString().trim().length() == 0) {
		    flag = false;
			name.setText("");
			name.setError("请输入用户名");
		}else if(!ContentUtil.checkUserName(name.getText().toString().trim())) {
            flag = false;
            name.setError("请输入有效的用户名");
        }else if (password.getText().toString().length() == 0) {
		    flag = false;
			password.setError("请输入密码");
		}
		return flag;
	}

	//设置提示按钮的可用状态
	private TextWatcher mNameAndPwdWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Both fields are read on every edit, which lets this one watcher serve both of them;
			// unlike checkInputInfo, no trimming is applied here.
			if (name.getText().toString().equals("")
                    || password.getText().toString().equals("")) {
                //如果用户名或者密码为空，则设置按钮不可用
				login.setBackgroundResource(R.drawable.btn_inactive);
				login.setEnabled(false);
			} else {
                //如果用户名密码都不能为空，则设置按钮可用
				login.setBackgroundResource(R.drawable.btn_active);
				login.setEnabled(true);
			}
		}
	};

    private void sendMessageToService(int what,int arg1,int arg2,Bundle data,Object obj) {
        Log.i("userinfo", "login step 0 -- send login msg");
        VIAApplication.getInstance().sendMessageFromActivtyToBoxService(what, arg1, arg2, data, obj);
    }

	@SuppressLint("HandlerLeak")
	Handler nInnerHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// login reply from the box service
				case 10007:
					// The dialog is dismissed for any 10007 reply, even one whose type is not
					// "login", which otherwise changes nothing.
					dialog.dismiss();
					Log.i("userinfo", "login response");
					//先解析出"data",解析出data里面的type
					JSONObject jsonLoginReslongName = JsonUtil.optJsonObj((JSONObject) msg.obj, "data");
					//解析出json里面的type
					String tempType = JsonUtil.optString(jsonLoginReslongName, "type", null);
					//解析出json里面的status_code
                    int  status_code =-1;
					if("login".equalsIgnoreCase(tempType))
					{
						//传送回来的状态码
						status_code =JsonUtil.optInt(jsonLoginReslongName, "status_code", -1);
						if(status_code == 0) {
							//用户登录状态成功，就将用户名和密码放到本地进行存储
							UserData.saveUserInfo(LoginActivity.this,name.getText().toString(),password.getText().toString());
							Log.i("userinfo", "login response name:" + name.getText().toString());
							GlobalData.setUserLoggedin(true);
							finish();
							//登录成功的提示
							CustomToast.showShortText(LoginActivity.this, "login successed");
						}
                        else
						{
                            //用户登录状态不成功
							//弹出登录失败的提示框
							new AlertDialog.Builder(LoginActivity.this)
									.setMessage("用户名或密码错误,请重新填写")     // 提示框内容
									.setPositiveButton("确定",//提示框的确定按钮
											new android.content.DialogInterface.OnClickListener() {
												@Override
												public void onClick(android.content.DialogInterface dialog,int which)
												{
													dialog.dismiss();
												}
											}).create().show();
							//设置用户未通过认证
							GlobalData.setUserLoggedin(false);
							//登录失败的提示
							CustomToast.showLongText(LoginActivity.this, "login failed");
						}
					}
					break;

			}
		}
	};

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    @Override
    public void callBack(int what, int arg1, int arg2, Bundle data, Object obj) {
        // Copies the callback arguments into a pooled Message and posts it, so the reply is
        // handled on nInnerHandler's thread; data and obj are set only when non-null.
        Message msg = Message.obtain(null, what);
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        if (data != null) {
            msg.setData(data);
        }

        if (obj != null) {
            msg.obj = obj;
        }
        nInnerHandler.sendMessage(msg);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registration links callBack to this screen only from onResume to onPause.
		VIAApplication.getInstance().registerToBoxServices(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		VIAApplication.getInstance().unregisterFromBoxServices(this);

	}

}
