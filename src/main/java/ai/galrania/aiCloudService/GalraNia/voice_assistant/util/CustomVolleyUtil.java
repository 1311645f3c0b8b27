/*
 * Sends HTTP requests through a Volley RequestQueue that each instance creates in its constructor.
 * The string commands append the command to a fixed base URL and store the result in mURL. The
 * JSON-object request and every success log then reuse mURL, so it holds the URL of the latest
 * string command. Responses are only logged. Failures of any request go through the shared error
 * listener to the Handler given at construction.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.util;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps one Volley RequestQueue. The success listeners only log; the error listener also posts
 * the failure to the Handler.
 */
public class CustomVolleyUtil {

    private RequestQueue mQueue;
    private String TAG = CustomVolleyUtil.class.getSimpleName();
    private StringRequest stringRequest;
    private Handler mHandler;
    private Context mContext;

    protected final int CONNECT_TIMEOUT = 5000;// 设置链接超时
    protected final int SO_TIMEOUT = 10000; // 读取数据超时
    private final String URL_BASE = "http://203.0.113.10:9080/usermanager/";
    private final String CLENT_ID = "YOUR_CLIENT_ID";

    private String mURL;


    public CustomVolleyUtil(Context context, Handler handler){
        mContext = context;
        this.mHandler = handler;
        mQueue = Volley.newRequestQueue(context);
    }


    //客户端请求StringRequest
    public void StringRequestCommond(String data){
        // The StringRequest constructor without a method argument sends a GET, so the command
        // travels only in the URL path; a command of "login" becomes the base URL followed by
        // login.
        mURL = getStringURL(data);
        stringRequest = new StringRequest(mURL, StringOkListener, errorListener);
        mQueue.add(stringRequest);
    }

    // 客户端发送带参数的Post请求
    public void StringRequestPostCommond(String data){
        mURL = getStringURL(data);
        // The data argument only shapes the URL. The form body is always the two fixed pairs from
        // getParams, which Volley reads when it builds the POST body.
        stringRequest = new StringRequest(Request.Method.POST,  mURL, StringOkListener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("params1", "value1");
                params.put("params2", "value2");
                return params;
            }
        };
        mQueue.add(stringRequest);
    }

    // 客户端请求JsonRequest
    public void JsonRequestCommand(JSONObject data){
        // Sends to mURL as stored by the last string command, so one of those must have run first.
        // Volley sends a POST with data as the JSON body, or a GET when data is null.
        JsonObjectRequest JsonRequest = new JsonObjectRequest(mURL, data, JsonOkListener, errorListener);
        mQueue.add(JsonRequest);
    }

    // 客户端请求JsonArrayRequest
    public void JsonArrayRequestCommand(String url){
        // The request goes to the url argument.
        JsonArrayRequest JsonArrayRequest = new JsonArrayRequest(url, JsonArrayOkListener, errorListener);
        // This call leaves mURL unchanged, so its success log prints the URL of the last string
        // command rather than url.
        mQueue.add(JsonArrayRequest);
    }


    private Response.Listener<String> StringOkListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            // mURL is overwritten by each string command, so when requests overlap they all log
            // the most recent URL.
            Log.e (TAG, mURL+" --:  "+ response);
        }
    };

    private Response.Listener<JSONObject> JsonOkListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.e (TAG, mURL+" --:  "+ response);
        }
    };

    private Response.Listener<JSONArray> JsonArrayOkListener = new Response.Listener<JSONArray>() {
        @Override
        public void onResponse(JSONArray response) {
            Log.e (TAG, mURL+" --:  "+ response);
        }
    };

    /**
     * Failures are logged and posted to the Handler as MSG_DATA_FROM_SERVER_CONNECT_FAIL, with the
     * error as obj.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.e (TAG, error.getMessage(), error);
            sendMessage(MessageConst.MSG_DATA_FROM_SERVER_CONNECT_FAIL, 0, 0, error);
        }
    };

    private String getStringURL(String command){
        // Plain concatenation with no encoding, so spaces or query characters in command reach the
        // URL as given.
        String temp = URL_BASE + command;
        return temp;
    }
    private String getJSonURL(JsonObject command){
        // Appends the Gson JSON text of command, braces and quotes included, without encoding.
        String temp = URL_BASE + command.toString();
        return temp;
    }

    private void sendMessage(int what, int arg1, int arg2, Object obj) {
        Message msg = new Message();
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        msg.what = what;
        // mHandler must be non-null; the message is handled on the thread that owns the Handler.
        mHandler.sendMessage(msg);
    }



}
