/*
 * Lets the user change the account password: three password fields are checked on screen and, if
 * valid, sent to a server on a background thread. onCreate sets the layout, builds the handler,
 * binds the widgets and then wires the listeners. That order matters because InitView dereferences
 * the bound fields. The Ok click, the IME Done action and the Enter key all call setNextStepFunc,
 * which posts the user, old password and new password. The worker reports back to mhandler as
 * message 1 (accepted), 0 (rejected) or the service-failure code, and the handler updates the
 * screen on the main thread.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.activity.BaseActivity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.CustomOlaTipDialog;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.UserInfoData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.OlaHttpUtil;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click and checked-change listener, so onClick and onCheckedChanged tell
 * the widgets apart by view id.
 */
public class ChangeEmailPswActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
	@InjectView(R.id.back) TextView mBack;
	@InjectView(R.id.next_step) TextView mOk;
	@InjectView(R.id.et_oldPsw) EditText mOldPsw;
	@InjectView(R.id.delete_oldPsw) ImageView mDeleteOldPsw;
	@InjectView(R.id.edit_newPsw) EditText mNewPsw;
	@InjectView(R.id.delete_newPsw) ImageView mDeleteNewPsw;
	@InjectView(R.id.edit_newPsw_again) EditText mNewPswAgain;
	@InjectView(R.id.delete_newPsw_again) ImageView mDeleteNewPswAgain;
	@InjectView(R.id.input_error) TextView mInputError;
	@InjectView(R.id.let_oldPsw_visible) CheckBox mLetOldVisible;
	@InjectView(R.id.let_newPsw_visible) CheckBox mLetNewVisible;
	@InjectView(R.id.let_newPswAgain_visible) CheckBox mLetNewAgainVisible;
	private Context mContext;
	/**
	 * Shared user record: its EmailName is sent as the account, and its UserPsw is overwritten
	 * after a successful change.
	 */
	private UserInfoData mUserData;	
	
	private boolean mbOldRight = true, mbNewRight = true;
	/**
	 * Created in onCreate on the main thread, so messages sent from the worker thread are handled
	 * where views may be touched.
	 */
	private Handler mhandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);
		Log.v("AppDebug", "ChangeEmailPswActivity  onCreate");
		setContentView(R.layout.activity_change_emailpsw);
		mContext = this;
		mUserData = UserInfoData.getInstance(mContext);
		// InitHandler runs before any listener is wired, so mhandler exists before a request can
		// be started.
		InitHandler();
		ButterKnife.inject(this);
		InitView();
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.back:
			finish();
			// The on-screen back button slides to the right, while the hardware back key in
			// onKeyUp uses a fade.
			overridePendingTransition(R.anim.alpha_visible, R.anim.translate_left_to_right);
			break;
		case R.id.delete_oldPsw:
			// Clearing the text fires the field's watcher, which hides this delete icon and
			// disables mOk.
			mOldPsw.setText("");
			break;
		case R.id.delete_newPsw:
			mNewPsw.setText("");
			break;
		case R.id.delete_newPsw_again:
			mNewPswAgain.setText("");
			break;
		case R.id.next_step:
			setNextStepFunc();        	
			break;
		}
		
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		switch(buttonView.getId())
		{
		case R.id.let_oldPsw_visible:
			// HideReturnsTransformationMethod shows the characters, and unchecking restores the
			// dot mask.
			if (isChecked)
				mOldPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			else
				mOldPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());				
		
			break;
		case R.id.let_newPsw_visible:
			if (isChecked)
				mNewPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			else
				mNewPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
			break;
		case R.id.let_newPswAgain_visible:
			if (isChecked)
				mNewPswAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			else
				mNewPswAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
			break;
		
		}
	}
	private void InitHandler()
	{
		mhandler = new Handler(){
			@Override
			public void handleMessage(Message msg)
			{
				// Message 1 is sent only when the server's status is "0".
				if(msg.what == 1)
				{		
					mInputError.setVisibility(View.INVISIBLE);
					CustomOlaTipDialog dialog = CustomOlaTipDialog.createDialog(mContext);
					dialog.setMessage(mContext.getText(R.string.changePsw_success).toString());
					dialog.setListener(new CustomOlaTipDialog.CustomOlaTipDialogListener() {
						
						@Override
						public void onOkButtonPress() {
							finish();
							overridePendingTransition(R.anim.alpha_visible, R.anim.translate_left_to_right);
						}
					});
					dialog.show();
				}
				else if(msg.what == MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE)
				{
					OlaHttpUtil.showTopToast(mContext, mContext.getResources().getString(R.string.service_connect_false));
				}
				else
				{
					// Any other code, which here means 0 from a non-zero status, is shown as a
					// wrong old password.
					mInputError.setVisibility(View.VISIBLE);
					mInputError.setText(mContext.getText(R.string.input_oldPsw_error));
				}
			}
		};		
	}
	private void InitView()
	{
		// The error label stays hidden until a validation or server error occurs.
		mInputError.setVisibility(View.INVISIBLE);
		mDeleteOldPsw.setOnClickListener(this);
		mDeleteNewPsw.setOnClickListener(this);
		mDeleteNewPswAgain.setOnClickListener(this);
		mLetOldVisible.setOnCheckedChangeListener(this);
		mLetNewVisible.setOnCheckedChangeListener(this);
		mLetNewAgainVisible.setOnCheckedChangeListener(this);
		
		mBack.setOnClickListener(this);
		mOk.setOnClickListener(this);
		// Moving focus down goes old, then new, then repeat.
		mOldPsw.setNextFocusDownId(mNewPsw.getId());
		mNewPsw.setNextFocusDownId(mNewPswAgain.getId());
		mNewPswAgain.setOnKeyListener(MyOnKeyListener);
		mOldPsw.addTextChangedListener(new myTextWatcher(mOldPsw.getId()));
		mNewPsw.addTextChangedListener(new myTextWatcher(mNewPsw.getId()));
		mNewPswAgain.addTextChangedListener(new myTextWatcher(mNewPswAgain.getId()));	
		mNewPswAgain.setOnEditorActionListener(new TextView.OnEditorActionListener(){

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_DONE)
				{	
					mInputError.setVisibility(View.INVISIBLE);
					setNextStepFunc();
				}
				// Returning false lets the IME also run its default Done handling after the
				// request starts.
				return false;
			}
			
		});
	}
	
	private class myTextWatcher implements TextWatcher
	{		
		/**
		 * mId picks which delete icon to toggle; any id other than the first two falls to the
		 * repeat field's icon.
		 */
		private int mId = 0;
		public myTextWatcher(int id) 
		{
			mId = id;
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after)
		{
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count)
		{
			// mOk follows only the field just edited. Typing in one field enables it even while
			// another is empty, and emptying any one field disables it.
			if (s.length() > 0)
			{
				mOk.setEnabled(true);
				if(mId == R.id.et_oldPsw)
					mDeleteOldPsw.setVisibility(View.VISIBLE);
				else if(mId == R.id.edit_newPsw)
					mDeleteNewPsw.setVisibility(View.VISIBLE);
				else
					mDeleteNewPswAgain.setVisibility(View.VISIBLE);
			}
			else
			{
				mOk.setEnabled(false);
				if(mId == R.id.et_oldPsw)
					mDeleteOldPsw.setVisibility(View.INVISIBLE);
				else if(mId == R.id.edit_newPsw)
					mDeleteNewPsw.setVisibility(View.INVISIBLE);
				else
					mDeleteNewPswAgain.setVisibility(View.INVISIBLE);
			}			
		}

		@Override
		public void afterTextChanged(Editable s) 
		{
		
		}		
	}
	private void setNextStepFunc()
	{
		final String tempOld = mOldPsw.getText().toString();
		final String tempNew1 = mNewPsw.getText().toString();
		final String tempNew2 = mNewPswAgain.getText().toString();
		// Every field needs at least four characters. For example, old "abcd" with new "12345"
		// entered twice passes, but "abc" in any field shows the format error instead.
		if(tempOld != null && tempNew1 != null && tempNew2 != null && tempOld.length() >= 4 && tempNew1.length() >= 4 && tempNew2.length() >= 4)
		{
			// The two new entries must match exactly, case included, or the new-password error is
			// shown and no request is sent.
			if(tempNew1.equals(tempNew2))
			{
				// The network call runs off the main thread, and its outcome returns only through
				// mhandler messages.
				new Thread(new Runnable(){

					@Override
					public void run() {
						List<NameValuePair> params = new ArrayList<NameValuePair>();		
						params.add(new BasicNameValuePair("user",mUserData.EmailName)); 
						params.add(new BasicNameValuePair("oldpass",tempOld));	
						params.add(new BasicNameValuePair("newpass",tempNew1));		
						String receiveMsg = OlaHttpUtil.sendPostCommand(mContext,"https://api.voice-service.example/usermanager/changepassword", params);			
						// A null or empty reply is treated as a connection failure.
						if(receiveMsg != null && receiveMsg.length()>=1)
						{	
							try {
								JSONObject jsonResult = new JSONObject(receiveMsg);
								// getString throws JSONException when status is missing, which
								// also ends in the failure message.
								if(jsonResult.getString("status").equals("0"))
								{
									// The stored password changes before message 1 is sent, so the
									// success dialog appears only once local state matches the
									// server.
									mUserData.UserPsw = tempNew1;
									mhandler.sendEmptyMessage(1);
								}
								else
									mhandler.sendEmptyMessage(0);
							} catch (JSONException e1)
							{
								e1.printStackTrace();
								mhandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
							}		
						}
						else
						{
							Log.v("AppDebug",mContext.getResources().getString(R.string.service_result_is_null));
							mhandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
						}
					}
					
				}).start();
			}
			else
			{
				mInputError.setVisibility(View.VISIBLE);
				mInputError.setText(mContext.getText(R.string.input_newPsw_error));
			}
		}		
		else
		{
			mInputError.setVisibility(View.VISIBLE);
			mInputError.setText(mContext.getResources().getString(R.string.change_email_input_format));
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		Log.v("AppDebug","onKeyUp");
		// The back key is consumed on release and closes the screen with a fade instead of the
		// default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			overridePendingTransition(R.anim.bottom_alpha_visible, R.anim.bottom_alpha_invisible);
			return true;
		}
		return super.onKeyUp(keyCode, event);		
	}
	
	private View.OnKeyListener MyOnKeyListener = new View.OnKeyListener() {
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only the key-down of Enter counts, so one press starts one request rather than two.
			if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
			{				
				mInputError.setVisibility(View.INVISIBLE);
				setNextStepFunc();
			}
				
			// Returning false leaves the key event to the default handling as well.
			return false;
		}
	};
	
}
