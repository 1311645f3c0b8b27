/*
 * Lets a user ask the server to send a password-reset mail for an entered account. onCreate sets
 * the layout, builds the main-thread handler, binds the views through ButterKnife and prefills the
 * field from the stored user data. The next button, the keyboard's Done action and the Enter key
 * all lead to setSignedBtnFunc. That method posts the account on a background thread and reports
 * back only through message codes, which the handler turns into a dialog, a toast or an error
 * line. The mSending flag is set before the thread starts and cleared in the handler, so a second
 * request cannot start while one is waiting for its reply.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.activity.BaseActivity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.CustomOlaTipDialog;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.UserInfoData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.ContentUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.OlaHttpUtil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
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

public class ResetPswActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.middle_view)  RelativeLayout mMiddleView;
	@InjectView(R.id.edit_number)  EditText mEdit;
	@InjectView(R.id.input_error)  TextView mInputError;
	@InjectView(R.id.cancel)  		TextView mCancel;
	@InjectView(R.id.next_step)  Button mSignedBtn;
	@InjectView(R.id.delete_all)  ImageView mDelete;	
	
	private Context mContext;
	private UserInfoData mUserData;
	private Handler mhandler;
	private boolean mSending;

	 	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);	
			Log.v("farina","ResetPswActivity  onCreate");
	        setContentView(R.layout.activity_reset_user_psw);
			mContext = this;
			// The handler is created here, before any view can trigger a request that would post
			// to it.
			InitHandler();
			// Binding must follow setContentView so the views exist, and must come before
			// InitView, which uses the bound fields.
			ButterKnife.inject(this);
			mUserData = UserInfoData.getInstance(mContext);
			InitView();
		}
	 	
	 	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		   case R.id.back:
			   	finish();
	    		this.overridePendingTransition(R.anim.alpha_visible, R.anim.translate_left_to_right); 
	    		break;
		   case R.id.delete_all:
			   mEdit.setText("");
				break;	
		   // Takes the same path as the Done action and the Enter key.
		   case R.id.next_step:
			 setSignedBtnFunc();
			  break;
		   case R.id.cancel:
				   finish();
				   this.overridePendingTransition(R.anim.alpha_visible, R.anim.translate_left_to_right);
				    break;
		default:
				break;
		}
		
	}
	
	

	 
	/**
	 * The no-argument Handler attaches to the thread that builds it, which is the main thread in
	 * onCreate. So every UI change below happens there, even though the messages come from the
	 * request thread.
	 */
	private void InitHandler(){
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 1 means the server accepted the reset; 16500 means no usable reply.
				// 0 means the server rejected the entered account.
				mSending = false;
				if (msg.what == 1) {
					CustomOlaTipDialog dialog = CustomOlaTipDialog
							.createDialog(mContext);
					dialog.setMessage(mContext.getText(
							R.string.has_send_to_mail).toString());
					dialog.setListener(new CustomOlaTipDialog.CustomOlaTipDialogListener() {

						// Opens the web mail site of the entered address' domain
						@Override
						public void onOkButtonPress() {
							String temp = mEdit.getText().toString();
							int pos1 = temp.indexOf("@");
							int pos2 = temp.indexOf(".", pos1);
							int nameLength = pos2 - pos1 - 1;
							String drs = (String) temp.subSequence(pos1 + 1,pos2);
							String url = "http://mail." + drs + ".com";
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							Uri content_url = Uri.parse(url);
							intent.setData(content_url);
							mContext.startActivity(intent);
							overridePendingTransition(R.anim.push_left_in,R.anim.alpha_invisible);
							// Sends the ContentUtil.GO_APP_HOME broadcast and then closes this
							// screen.
							Intent intentbr = new Intent();
							intentbr.setAction(ContentUtil.GO_APP_HOME);
							sendBroadcast(intentbr);
							finish();
						}

					});
					dialog.show();
	    		}
		    	else if(msg.what == MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE){
		    		OlaHttpUtil.showTopToast(mContext, mContext.getResources().getString(R.string.service_connect_false));		    		
		    	}
		    	else if(msg.what == 0){
		    		// The error line stays visible until Done or Enter hides it again; tapping the
		    		// next button does not hide it.
		    		mInputError.setVisibility(View.VISIBLE);
		    		mInputError.setText(mContext.getResources().getString(R.string.please_input_format_mail));
		    	}
			}
		};
	}

	private void InitView(){
		mInputError.setVisibility(View.INVISIBLE);
		mSignedBtn.setEnabled(false);
		mCancel.setOnClickListener(this);
		mSignedBtn.setOnClickListener(this);
		mDelete.setOnClickListener(this);
		mEdit.setOnKeyListener(MyOnKeyListener);
		// The watcher is added before the prefill on the next line, so a non-empty stored
		// EmailName at once enables the button and shows the delete icon.
		mEdit.addTextChangedListener(myTextWatcher);
		mEdit.setText(mUserData.EmailName);
		mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE){
					mInputError.setVisibility(View.INVISIBLE);
					setSignedBtnFunc();
				}
				// Returning false leaves the editor's own Done handling in place.
				return false;
			}
		});
	}
	
	private void setSignedBtnFunc(){	
		final String temp = mEdit.getText().toString();
		// Ignores the request while a previous one is still waiting for its reply, or when the
		// field is empty.
		if(mSending || temp.length() == 0){
			return;
		}
		// Set on the main thread before the thread starts, so a quick second tap already sees it.
		mSending = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("user", temp));
				// Posts the entered text as the "user" parameter and blocks this background thread
				// until a reply arrives.
				final String receiveMsg = OlaHttpUtil.sendPostCommand(mContext, "https://api.vendor.example/usermanager/resetpasswordbyemail",params);
				if(receiveMsg != null &&(receiveMsg.length() >= 1)){
					JSONObject root;
					try {
						root = new JSONObject(receiveMsg);
						String status = root.getString("status");
						// A status of "0" maps to message 1 (mail sent), and any other status maps
						// to 0 (account rejected). A reply that is not JSON, or that has no
						// "status", throws JSONException and is reported as a connection failure.
						if(status.equals("0")){
							mhandler.sendEmptyMessage(1);
						}else{
							mhandler.sendEmptyMessage(0);
						}						
					} catch (JSONException e) {
						e.printStackTrace();
						mhandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
					}			
					
				}else{
					Log.v("farina","服务器返回结果为空");
					mhandler.sendEmptyMessage(MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE);
				}
			}
		}).start();
	}
	
	private TextWatcher myTextWatcher = new TextWatcher() {
		   @Override
		    public void beforeTextChanged(CharSequence s, int start, int count,
		                                  int after) {              
		    }
		    @Override
		    public void onTextChanged(CharSequence s, int start, int before,
		                              int count) {	    	
                 // Keeps the next button and the delete icon in step with whether the field holds
                 // any text.
                 if(s.length() > 0){
		    	     mSignedBtn.setEnabled(true);
		    	     mDelete.setVisibility(View.VISIBLE);
		    	}else{
		    		 mSignedBtn.setEnabled(false);
			    	 mDelete.setVisibility(View.INVISIBLE);
		    	}
		    	
		    }
		    public void afterTextChanged(Editable s) {   
		    }
		};	
				
		private View.OnKeyListener MyOnKeyListener =new View.OnKeyListener(){
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Acting only on ACTION_DOWN stops one Enter press from sending twice, once on key
			// down and once on key up.
			if ((event.getAction() == KeyEvent.ACTION_DOWN)&&(keyCode == KeyEvent.KEYCODE_ENTER)){
				mInputError.setVisibility(View.INVISIBLE);
				setSignedBtnFunc();
			}
			// Returning false lets the EditText still receive the key.
			return false;
		}
	};
	
	private View.OnFocusChangeListener MyEditorOnFocusChangeLiseter = new View.OnFocusChangeListener(){
		@Override
		public void onFocusChange(View v, boolean hasFocus) {	
		}				
	};
	
	/**
	 * Back is handled on key up: it closes the screen with the bottom fade animations and returns
	 * true, so the superclass never sees it. Every other key goes to BaseActivity.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
    	Log.v("farina","onKeyUp");
       boolean isDone = false;
       if(keyCode == KeyEvent.KEYCODE_BACK){
    	   finish();
   			this.overridePendingTransition(R.anim.bottom_alpha_visible, R.anim.bottom_alpha_invisible);
   			isDone = true;
       }else{
    	   isDone = super.onKeyUp(keyCode, event);
       }
	
       return isDone;
	}
}
