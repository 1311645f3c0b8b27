/*
 * Hosts a UserSignedInView and turns the message codes arriving at the handler it gives that view
 * into navigation or error display. onCreate builds the handler first, then looks up the view and
 * hands it the handler. Each case either updates the view's error hints, shows a connection toast,
 * closes the screen, or opens the mail or phone sign-up screen or the login screen and finishes
 * this one. Codes not listed are ignored.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.activity.BaseActivity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.UserSignedInView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.OlaHttpUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

public class SignedInActivity extends BaseActivity{
	private Context mContext;
	private UserSignedInView mUserSignInView;
	private Handler mhandler;

	@Override
	protected void onPause() {
		Log.v("farina","SignedInActivity -- onPause");
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		Log.v("farina","SignedInActivity  onCreate");
        setContentView(R.layout.activity_signedin);	
        mContext = this;
		InitHandler();
		// The cast requires the layout's signin_view to be a UserSignedInView.
		mUserSignInView = (UserSignedInView)this.findViewById(R.id.signin_view);
		mUserSignInView.setHandler(mhandler);
	}
	
	private void InitHandler(){
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MessageConst.CLIENT_ACTION_ENTER_MAINPAGE:
					// Only closes this screen, sliding it downward.
					finish();
					overridePendingTransition(R.anim.no_anim, R.anim.translate_up_to_down); 
					break;
				case MessageConst.CLIENT_ACTION_USER_LOGIN_INPUT_ERROR:
					mUserSignInView.setTipInputError();
					break;
				case MessageConst.CLIENT_ACTION_PHONE_NUMBER_NOT_RIGHT:
					mUserSignInView.setPhoneNumberNotRight();
					break;
				case MessageConst.CLIENT_ACTION_ENTER_MAIL_SIGNEDIN:
					Intent intent1 = new Intent(mContext,SignedInMailActivity.class);
					intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Passes the message's arg1 through as is. The other routes put fixed values
					// instead: mail login sends is_login_in_mail=1, phone login sends 0, and phone
					// sign-up sends is_signedin=1.
					intent1.putExtra("is_signed_in_mail", msg.arg1);
					mContext.startActivity(intent1);
					// Finishing after the start removes this screen from the back stack, so Back
					// on the next screen does not return here.
					finish();
					overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out); 
					break;
				case MessageConst.CLIENT_ACTION_ENTER_MAIL_LOGIN:
					Intent intent2 = new Intent(mContext,LoginMainViewActivity.class);
					intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent2.putExtra("is_login_in_mail", 1);
					mContext.startActivity(intent2);
					finish();
					overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out); 
					break;
				case MessageConst.CLIENT_ACTION_ENTER_PHONE_SIGNEDIN:
					Intent intent3 = new Intent(mContext,SignedInPhoneActivity.class);
					intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent3.putExtra("is_signedin", 1);
					mContext.startActivity(intent3);
					finish();
					overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out); 
					break;
			    case MessageConst.CLIENT_ACTION_ENTER_PHONE_LOGIN:
			    	Intent intent = new Intent(mContext,LoginMainViewActivity.class);
				    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    intent.putExtra("is_login_in_mail",0);
				    mContext.startActivity(intent);
				    finish();
				    overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);	
			    	break;
		    	case MessageConst.CLIENT_ACTION_CENNECT_SERVICE_FAILSE:
		    		OlaHttpUtil.showTopToast(mContext, mContext.getResources().getString(R.string.service_connect_false));        		
		    		break;	
				}
			}
		};
	}
	
	/**
	 * Back is consumed on key up: it closes the screen with the bottom fade animations and returns
	 * true. Every other key goes to BaseActivity.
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
