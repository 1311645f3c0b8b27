/*
 * Holds the signed-in user's profile and login state in one shared instance, sorts sign-in input
 * into email, phone number or account name, builds the password digest, and shows centered custom
 * toasts. getInstance keeps the Context from its first call. getInputType also writes the static
 * SingnedStyle, so every reader of that field sees its latest result.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.data;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.DensityUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserInfoData {
	
	/*************需根据情况修改 begin***************/
	public static final String vcode = "123456";
	/*************需根据情况修改 end***************/
	
	/**手机号输入框输入状态 关键字*/
	public static final int SIGNED_TYPE_PHONE = 0 ;
	/**
	 * These codes equal getInputType's results: phone 0, account 1, email 2.
	 */
	public static final int  SIGNED_TYPE_ACCOUNT = 1 ;
	public static final int SIGNED_TYPE_EMAIL = 2 ;
	/**
	 * Result codes for SingnedInputState, whose default of 2 equals accountNotExist; being
	 * instance fields, they need an instance to read.
	 */
	public final int inputWrong = 0;
	public final int accountExist =1;
	public final int accountNotExist= 2;
	public int SingnedInputState=2;
	
	public boolean IsLOAD = false;
	public boolean UserState = true;
	public Bitmap UserPic = null;
	public String UserName = "";
	public boolean IsPswRight = true;
	public String CallName = "主人";
	public String NiceName = "";
	public String PhoneNumber = "";
	public String AccountName = "";
	public String EmailName = "";
	public String imgurl = "";
	public String UserPsw = "";
	public String UserVcode = "";
	public static int SingnedStyle = 0;
	
	public static boolean isChangeMailName = false; //标记返回重新获取邮箱昵称（如果昵称修改成功的话）
	public static boolean isActivityMail = false ;//判断邮箱是否激活或者内部重新获取
	
	private Context mContext = null;
    private static UserInfoData instance = null;
    
    public UserInfoData(Context ctx){
    	
        mContext = ctx;
    }
	
    /**
     * Creates the instance lazily; later calls ignore ctx, so the toasts keep using the first
     * Context.
     */
    public static UserInfoData getInstance(Context ctx) {
		
        if (instance == null) {
            instance = new UserInfoData(ctx);
        }
        return instance;
	}
    
	public void setNiceName(String string) {
		NiceName = string;
	}
	
	public void setPhoneNumber(String string) {
		PhoneNumber = string;
	}
	
	public void setAccountName(String string) {
		AccountName = string;
	}
	
	public void setEmailName(String string) {
		EmailName = string;
	}
	
	public void setCallName(String Value){
		CallName = Value;
	}
	
	public String getCallName(){
		return CallName;
	}
	
	/**
	 * return 2 = 邮箱  0 = 手机号  1 = 账号
	 */
	public int getInputType (String str){
		
		// Email is tested first, so 'a@bc' gives 2, '13812345678' gives 0 and 'abc' gives 1; a
		// null str throws NullPointerException inside isEmail.
		if(isEmail(str)){
	
			SingnedStyle = 2;
			
		}else if(isNumeric(str)){
			
			SingnedStyle = 0;
		}else {
			SingnedStyle = 1;
		}
		
		return SingnedStyle;
	}
	
	
	/**
	 * 判断是否为邮箱
	 */
	private static boolean isEmail(String str){

		boolean emailBoolean = false;
		String email = str;
		// Only the presence of @ and the length are checked: 'a@b' has length 3 and fails, while
		// 'a@bc' passes.
		if(email.contains("@") && email.length() > 3){
			emailBoolean = true;
		}
		return emailBoolean;

	}
	
	/**
	 * 判断是 否为手机号
	 */
	private static boolean isNumeric(String str){
		
        boolean numericBoolean = false;
        
        // matches() needs the whole string to be 1 followed by ten digits, so '13812345678' passes
        // and '23812345678' fails.
        if(str.length() == 11){
        	
        	Pattern pattern = Pattern.compile("1\\d{10}");
            Matcher isNum = pattern.matcher(str);
            
            if(isNum.matches()){
            	
            	numericBoolean = true;
            }
         }
        return numericBoolean;
	}
	
	/**
	 * 正则表达式
	 */
	public static boolean isEmailRight(String str){
		
		String strPattern = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
		boolean isEmail = false;
		if(str.matches(strPattern)){
			isEmail = true;
		}
		return isEmail;
	}
	
	public void showToast(String txt) {
    	
        Toast tast = Toast.makeText(mContext, txt, 200);
        tast.setGravity(Gravity.CENTER, 0, 0);
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_user_signedin_toast, null);
        TextView tvMsg = (TextView) view.findViewById(R.id.id_tv_loadingmsg);
        tvMsg.setText(txt);
        tast.setView(view);
        tast.show();
    }
	
	public void showCenterToast(String txt) {
    	
        Toast tast = Toast.makeText(mContext, txt, 2000);
        tast.setGravity(Gravity.CENTER, 0, 0);
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_center_toast, null);
        TextView tvMsg = (TextView) view.findViewById(R.id.id_tv_loadingmsg);
        tvMsg.setText(txt);
        tast.setView(view);
        tast.show();
    }
	
	public String getPassword(String str) {
		
		// Three nested rounds: hash str, append the fixed salt and hash again, then append vcode
		// and hash once more.
		return DensityUtil.get32MD5String(DensityUtil.get32MD5String(DensityUtil.get32MD5String(str) + "PASSWORD_SALT_PLACEHOLDER") + vcode);

	}
	
	public void clearUserData(){
		
		// UserState becomes false here, while CallName, IsPswRight, SingnedInputState and the
		// static flags keep their values.
		UserPic = null;
		UserName = "";
		NiceName = "";
		PhoneNumber = "";
		AccountName = "";
		EmailName = "";
		imgurl = "";
		UserPsw = "";
		UserVcode = "";
		IsLOAD = false;
		UserState = false;
	}
}
