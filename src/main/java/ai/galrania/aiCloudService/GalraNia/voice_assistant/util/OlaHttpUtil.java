/*
 * Sends form-encoded POST and plain GET requests to account-service endpoints built from one base
 * address, and shows a message as a full-width toast pinned to the top of the screen. Both request
 * methods build a fresh client per call with the shared timeouts, treat only HTTP 200 as success,
 * and read the response body through readString, which decodes it as UTF-8. Callers get null both
 * for a non-200 status and for a caught exception, so a null result does not tell the two apart.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.util;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.sdk.utils.HttpsSSLSocketFactory;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class OlaHttpUtil {
	/**
	 * Appended as the clientid form field to every POST body; GET requests do not add it.
	 */
	private static final String CLENT_ID = "YOUR_CLIENT_ID";

	/**
	 * Each endpoint constant below is this prefix plus a path segment, so URL_CHECK_USER ends in
	 * /usermanager/checkuser.
	 */
	private final static String URL_BASE = "https://api.assistant.example/usermanager/";
	
	// 验证用户
	public final static String URL_CHECK_USER = URL_BASE + "checkuser";
	// 登陆
	public final static String URL_SINGNEDIN = URL_BASE + "validateuser";
	// 注册
	public final static String URL_REGISTER = URL_BASE + "register";
	// 判断手机号码格式是否正确
	public final static String URL_GET_PHONE_RIGHT = URL_BASE + "checkmobile";
	// 获取校验码
	public final static String URL_GET_CHECK_NUMBER = URL_BASE + "validatemobile";
	// 判断校验码是否正确
	public final static String URL_CHECK_NUMBER_RIGHT = URL_BASE
			+ "mobilevcodever";
	// 重置密码
	public final static String URL_RESET_PSW = URL_BASE + "resetpassword";
	// 修改密码
	public final static String URL_CHANGE_PSW = URL_BASE + "changepassword";
	// 更改用户头像
	public final static String URL_CHANGE_USER_IMAGE = URL_BASE + "changeimg";
	// 更改邮箱
	public final static String URL_CHANGE_MAIL = URL_BASE + "originalmail";
	// 获取邮箱更改结果
	public final static String URL_CHANGE_MAIL_RESAULT = URL_BASE
			+ "checkchangemail";
	// 更改手机号
	public final static String URL_CHANGE_PHONE = URL_BASE + "changemobile";
	// 更改昵称
	public final static String URL_CHANGE_NICK_NAME = URL_BASE
			+ "changenickname";
	// 通过邮箱验证重置密码
	public final static String URL_RESET_PSW_EMAIL = URL_BASE
			+ "resetpasswordbyemail";

	/**
	 * Milliseconds to wait for the connection to be established, while SO_TIMEOUT bounds each wait
	 * for data once connected; the GET and POST paths both use these two values.
	 */
	protected static final int CONNECT_TIMEOUT = 5000;
	protected static final int SO_TIMEOUT = 10000; /* ms */

	/**
	 * Returns the UTF-8 response body or null. The list must be mutable, because the clientid pair
	 * is added to the caller's own list. Reusing the same list for a second call therefore sends
	 * clientid twice.
	 */
	public static String sendPostCommand(Context context, String url,
			List<NameValuePair> lstValue) {
	
		
		String result = null;
		lstValue.add(new BasicNameValuePair("clientid", CLENT_ID));
		// 参数中可能含有密码，不写入日志
		Log.v("farina", "sendPostCommand   url=  "+url);
		try {
			HttpPost httpRequest = new HttpPost(url);

			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParameters, SO_TIMEOUT);
			HttpClient httpClient = new DefaultHttpClient(httpParameters);

			// Encodes the pairs as application/x-www-form-urlencoded in UTF-8, so non-ASCII values
			// are sent intact.
			httpRequest.setEntity(new UrlEncodedFormEntity(lstValue, "UTF-8"));

			HttpResponse response = httpClient.execute(httpRequest);
			// Any other status, including redirects and errors, leaves result null without reading
			// the body.
			if (response.getStatusLine().getStatusCode() == 200) {

				/* 读返回数据 */
				InputStream in = response.getEntity().getContent();

				result = readString(in);

			}
			httpClient.getConnectionManager().shutdown();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		// The request parameters are not logged, but the server's full response is.
		Log.v("farina", "sendPostCommand   url=  "+url +"--result=  "+result+ "   log end");
		return result;
	}

	/**
	 * Follows the same contract as sendPostCommand, returning the body on 200 and null otherwise.
	 * No clientid is added, so any parameters must already be in the url's query string.
	 */
	public static String sendGetCommand(Context context, String url) {

		String result = null;
		try {
			HttpGet httpRequest = new HttpGet(url);

			HttpClient httpClient;
			
			if(url.toLowerCase().startsWith("https")){
				httpClient = HttpsSSLSocketFactory.createMyHttpClient(CONNECT_TIMEOUT, SO_TIMEOUT);
			}else{
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, CONNECT_TIMEOUT);
				HttpConnectionParams.setSoTimeout(httpParameters, SO_TIMEOUT);
				httpClient = new DefaultHttpClient(httpParameters);
			}
			HttpResponse response = httpClient.execute(httpRequest);
			if (response.getStatusLine().getStatusCode() == 200) {

				InputStream in = response.getEntity().getContent();
				result = readString(in);
			}
			httpClient.getConnectionManager().shutdown();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Log.v("farina", "sendGetCommand  result=" + url + "---" + result);
		return result;
	}

	/***
	 * 以 UTF-8 读取数据，避免乱码
	 */
	private static String readString(InputStream in) {

		String result;
		StringBuffer out = new StringBuffer();

		try {
			InputStreamReader isr = new InputStreamReader(in, "UTF-8");
			BufferedReader br = new BufferedReader(isr);

			// readLine strips \n, \r\n or \r, and one \n is re-added per line, so "a\r\nb" becomes
			// "a\nb\n". The result ends with a newline whenever the body is non-empty, and an
			// empty body yields "".
			while (true) {
				String tempString = br.readLine();
				if (null == tempString)// 退出循环
					break;
				tempString += "\n"; // 在每行后补回换行
				out.append(tempString);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A decoding or read failure discards partial text and returns null, the same failure
			// value the callers return. The finally block still closes the stream.
			return null;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		result = out.toString();
		return result;
	}
	
	public static void showTopToast(Context context, String txt){
		Toast tast = Toast.makeText(context, txt, 200);
		// Gravity.TOP with zero offsets pins the toast to the top edge, horizontally centered.
		tast.setGravity(Gravity.TOP, 0, 0);
		// custom_top_toast must contain a TextView with id text. setView replaces the toast's
		// default view with this one.
		View view = LayoutInflater.from(context).inflate(R.layout.custom_top_toast, null);
		TextView tvMsg = (TextView) view.findViewById(R.id.text);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The label spans the full display width and takes the pixel height DensityUtil.dip2px
		// returns for 49.333332.
		int width = wm.getDefaultDisplay().getWidth();
		int height = (int) DensityUtil.dip2px(context, 49.333332f);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, height);
		tvMsg.setLayoutParams(param);
		tvMsg.setText(txt);
		tast.setView(view);
		tast.show();	
	}
}
