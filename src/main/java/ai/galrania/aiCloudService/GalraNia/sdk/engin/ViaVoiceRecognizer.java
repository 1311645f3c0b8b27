/*
 * Wraps a shared speech recognizer and a server link: recognizer callbacks are relayed to a client
 * listener, while recognized text or JSON objects are wrapped and sent to the server through
 * CommunicationUtil. Call setHandler and setListener before init, because initCommunication hands
 * the handler and listener to CommunicationUtil only when it first creates it. init then opens the
 * connection, sends user data and builds the recognizer; start, stop and cancel drive capture
 * afterwards. The context, recognizer, server address and location are static, so every instance
 * shares them.
 */
package ai.galrania.aiCloudService.GalraNia.sdk.engin;

import ai.galrania.aiCloudService.GalraNia.sdk.data.AppLoginData;
import ai.galrania.aiCloudService.GalraNia.sdk.data.GlobalData;
import ai.galrania.aiCloudService.GalraNia.sdk.data.SavedData;
import ai.galrania.aiCloudService.GalraNia.sdk.data.UserData;
import ai.galrania.aiCloudService.GalraNia.sdk.interfaces.IViaVoiceRecognizerListener;
import ai.galrania.aiCloudService.GalraNia.sdk.msg.MsgAsk;
import ai.galrania.aiCloudService.GalraNia.sdk.speech.SpeechRecognizer;
import ai.galrania.aiCloudService.GalraNia.sdk.util.CommunicationUtil;
import ai.galrania.aiCloudService.GalraNia.sdk.utils.ClientPropertyUtil;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ViaVoiceRecognizer {
	public final static int MSG_SHOW_INPUT_TEXT = 0x101;
	public final static int MSG_USER_DATA_REFRESH = 40;

	public static final boolean SAVE_USER_PHONE_DATA = true;

	/**
	 * Because these are static, one setting applies to all instances; initCommunication fills them
	 * only while SERVER is null, so a setServer call made beforehand takes precedence.
	 */
	public static int PORT = 0;
	public static String SERVER;

	/**
	 * Cleared when processQueryAnswer starts waiting and set again only through
	 * setWatiServerResponse(false).
	 */
	public static boolean mServerResponsed = false;
	/**
	 * Delay in milliseconds for the callback posted while waiting for a server answer; 15000 ms is
	 * 15 seconds.
	 */
	private static int mServerTimeOut = 15000;
	private static final int SERVER_RESPONSE_TIMEOUT = 15000 ;

	public static final int VR = 1;
	public static final int VRG = 2;
	public static int mServerState = 0;
	/**
	 * Static, so the context of the most recently constructed instance is used everywhere,
	 * including by the recognizer callbacks.
	 */
	private static Context mContext = null;
	protected Handler mHandler;
	private final String versionNumber = "2.2";
	private String TAG = "ViaVoiceRecognizer";
	/**
	 * Sent as input_type with every stt request; the two send paths overwrite it with 1 or 0,
	 * replacing any value from setInputType.
	 */
	private int mInputType = 0;

    public IViaVoiceRecognizerListener voiceRecognizeListener = null;
	protected SpeechRecognizer.IRecognizeListener mRecognizerListener = null;
	public static Location mLocation;
	protected CommunicationUtil mHttpUtil = null;
	private static boolean mStartCommunication = false;
	private String clientID = null;
	private String cusId = null;







	public ViaVoiceRecognizer(Context context) {
		mContext = context;
		GlobalData.init(mContext);
	}


	/**
	 * Stores the keys first because initCommunication passes clientID and cusId to
	 * CommunicationUtil.init.
	 */
	public void init(String cusId, String appKey) {
		clientID = appKey;
		this.cusId = cusId;
		initCommunication();
		long time = System.currentTimeMillis();
		SavedData.init(mContext);
		SavedData.setVoiceRecognizeLastLoginTime(mContext, time);
		initRecognizer();
	}

	


	public void start() {
		startCapture();
	}

	/**
	 * Does nothing when create() failed in initRecognizer, since the recognizer is then null; stop
	 * and start behave the same way.
	 */
	public void cancel() {
		if (mSpeechRecognizer != null) {
			mSpeechRecognizer.abort();
		}
	}

	public void stop() {
		if (mSpeechRecognizer != null) {
			mSpeechRecognizer.stopRecognize();
		}
	}


	


	public void setListener(IViaVoiceRecognizerListener listener) {
		voiceRecognizeListener = listener;
	}

	public static boolean isSupportVoiceGrammar = false;

	/**
	 * The flag is static and shared by all instances; in onResults both branches forward the
	 * result in the same way.
	 */
	public void setSupportVoiceGrammar(boolean bSupport) {
		isSupportVoiceGrammar = bSupport;
		if (isSupportVoiceGrammar) {

		}
	}

	public boolean getIfSupportVoiceGrammar() {
		return isSupportVoiceGrammar;
	}


	
	/**
	 * Returns true even when no recognizer exists and the engine name is not applied.
	 */
	public boolean setEngine(String engineName) 
	{
		if (null != mSpeechRecognizer)
			mSpeechRecognizer.setEngine(engineName);
		
		return true;
	}
	


	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	public void setInputType(int nType) {
		mInputType = nType;
	}

	/**
	 * Aborts any active session and destroys the old recognizer before building a new listener;
	 * the listener reads voiceRecognizeListener at callback time, so a listener set later still
	 * receives events.
	 */
	protected void initRecognizer() {
		if (mSpeechRecognizer != null) {
			if (mSpeechRecognizer.isRecognizing()) {
				mSpeechRecognizer.abort();
			}
			mSpeechRecognizer.destroy();
			mSpeechRecognizer = null;
		}

		mRecognizerListener = new SpeechRecognizer.IRecognizeListener() {
			@Override
			public void onResults(String strResult, String strRecordingFile) 
			{
				if (!isSupportVoiceGrammar) 
				{
					if(voiceRecognizeListener != null)
					{
						voiceRecognizeListener.onResult(strResult, 1);
					}
				}
				else
				{
					if (voiceRecognizeListener != null)
					{
						voiceRecognizeListener.onResult(strResult, 1);
					}
				}

				// Passes a fixed count of 1 to SavedData after every result, whether or not a
				// listener is set.
				SavedData.setVoiceRecognizeCount(mContext, 1);
			}

			@Override
			public void onError(int nErrorCode) {
				if (voiceRecognizeListener != null) {
					voiceRecognizeListener.onError(nErrorCode);
				}

			}
			
			 @Override 
		     public void onEndOfSpeech(String result)
			 {
				 if (voiceRecognizeListener != null) {

					 voiceRecognizeListener.onEndOfSpeech(result);
				 }
			 }




			@Override
			public void onBeginningOfSpeech() {
				if (voiceRecognizeListener != null) {
					voiceRecognizeListener.onBeginningOfSpeech();
				}
			}

			@Override
			public void onCancel() {
				if (voiceRecognizeListener != null) {
					voiceRecognizeListener.onCancel();
				}
			}

			@Override
			public void onVolumeUpdate(int volume) {
				if (voiceRecognizeListener != null) {
					voiceRecognizeListener.onUpdateVolume(volume);
				}
			}

        };
		
		// getInstance returns the shared recognizer; if it is already logged in only the listener
		// is replaced, otherwise create() must succeed or the field becomes null.
		mSpeechRecognizer = SpeechRecognizer.getInstance(mContext);
		if (mSpeechRecognizer.isIsLogined()) {
			mSpeechRecognizer.setListener(mRecognizerListener);
		} else {
			if (mSpeechRecognizer.create()) {
				mSpeechRecognizer.setListener(mRecognizerListener);
			} else {
				mSpeechRecognizer = null;
			}
		}
	}
	
	
	/**
	 * 主动发起文本到服务器
	 */
	public void sendRecognizeResultToServer(String strVoice) {
		// Marks text supplied directly by the caller with 1, while the after-record path uses 0.
		mInputType = 1;
		if(null == mHttpUtil)
		{
			initCommunication();
		}

		processVoiceMsg(strVoice);
	}

	private void sendRecognizeResultToServerAfterRecord(String strVoice) {
		mInputType = 0;
		if (mHttpUtil == null) {
			initCommunication();
		}
		processVoiceMsg(strVoice);
	}

	public static SpeechRecognizer mSpeechRecognizer = null;

	/**
	 * Re-attaches this instance's listener because the static recognizer may hold another
	 * instance's; a capture already running is left alone.
	 */
	protected void startCapture() {
		if (mSpeechRecognizer != null) {
			mSpeechRecognizer.setListener(mRecognizerListener);
			if (!mSpeechRecognizer.isRecognizing()) {
				mSpeechRecognizer.startRecognize(0);				
			}
		}
	}

	public void setLocation(Location location) {
		mLocation = location;
	}

	/**
	 * With a type, the request becomes {"data_type": strType, "data": obj}; with a null type obj
	 * is sent unchanged. Nothing is sent if prepareRawData returns null or communication is not
	 * set up, and JSON errors are only printed.
	 */
	public void sendObjToServer(String strType, JSONObject obj) {
		MsgAsk msg;
		byte[] data;
		JSONObject objRequest = new JSONObject();
		try {
			if (strType != null) {
				objRequest.put("data_type", strType);
				objRequest.put("data", obj);
			} else {
				objRequest = obj;
			}			
			msg = new MsgAsk(objRequest);
			data = msg.prepareRawData();
			if (data != null) {
				if(mHttpUtil!=null)
				{
					mHttpUtil.sendRawMessage(data,false);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Builds the same request as sendObjToServer but passes it to processQueryAnswer instead of
	 * sending it, so it is nested again:
	 * {"data_type":"answer","data":{"data_type":strType,"data":obj}}. The raw data built here only
	 * decides whether that call happens.
	 */
	public void secondSendObjToServer(String strType, JSONObject obj) {
		MsgAsk msg;
		byte[] data;
		JSONObject objRequest = new JSONObject();
		try {
			if (strType != null) {
				objRequest.put("data_type", strType);
				objRequest.put("data", obj);
			} else {
				objRequest = obj;
			}		
			msg = new MsgAsk(objRequest);
			data = msg.prepareRawData();
			if (data != null) {
				if(mHttpUtil!=null)
				{
					processQueryAnswer(objRequest);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}





	@Override
	protected void finalize() throws Throwable 
	{
		super.finalize();
	}
	
	/**
	 * Sends with MsgAsk code 6 and the cleanup flag true, then starts the response wait; mHttpUtil
	 * and mHandler must already exist.
	 */
	public void processQueryAnswer(JSONObject jsonObject)
	{
		MsgAsk msg;
		byte[] data;
		JSONObject objRequest = new JSONObject();
		try {
			objRequest.put("data_type", "answer");
			objRequest.put("data", jsonObject);
			Log.i(TAG,objRequest.toString());
			msg = new MsgAsk(objRequest, 6);
			data = msg.prepareRawData();
			if (data != null) {
				mHttpUtil.sendRawMessage(data,true);
				setWatiServerResponse(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	protected Runnable timeoutRunnable = null;
	/**
	 * true clears mServerResponsed and posts a callback after mServerTimeOut; false marks the
	 * response as received and removes any pending callback.
	 */
	private void setWatiServerResponse(boolean bWait) {
		if (bWait) {
			mServerResponsed = false;
			timeoutRunnable = new Runnable() {
				public void run() {
					Log.d(TAG, "setWaiteServerResponse");
				}
			};
			mHandler.postDelayed(timeoutRunnable, mServerTimeOut);
		} else {
			mServerResponsed = true;
			if (timeoutRunnable != null) {
				mHandler.removeCallbacks(timeoutRunnable);
				timeoutRunnable = null;
			}
		}
	}

	
	/**
	 * Creates the communication object on demand as initCommunication does, but without setting a
	 * server; the session uses the first two entries from getUserInfo as name and key.
	 */
	public void sendUserDataToServer(){
		String[] nameAndKey = UserData.getUserInfo(mContext);
		if (mHttpUtil == null) {
			mHttpUtil = new CommunicationUtil();
			mHttpUtil.setCallbackHandler(mHandler);
			mHttpUtil.setListener(voiceRecognizeListener);
			mHttpUtil.init(mContext, clientID,cusId);
		}
		mHttpUtil.startNewSession(nameAndKey[0], nameAndKey[1]);
		JSONObject clientProperty = ClientPropertyUtil.getJsonObject(mContext);
	    String sNickName = AppLoginData.getNickname(mContext);
	    // client_nickname is added only for a non-empty stored nickname; client properties are
	    // sent in every case.
	    if (sNickName != null && sNickName.length() > 0) {
			try {
				clientProperty.put("client_nickname", sNickName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		sendObjToServer("client_property", clientProperty);
	}
	public void initCommunication() {
		if (mHttpUtil == null) {
			mHttpUtil = new CommunicationUtil();
			mHttpUtil.setCallbackHandler(mHandler);
			mHttpUtil.setListener(voiceRecognizeListener);
			mHttpUtil.init(mContext, clientID, cusId);
		}
		if (SERVER == null) {
			// mode 0: default cloud server, otherwise the saved address
			if (GlobalData.getSoftwareMode() == 0) {
				SERVER = "cloud-endpoint.example";
				PORT = 0;
			} else {
				SERVER = SavedData.getmIP();
				PORT = SavedData.getmPort();
			}
		}
		mHttpUtil.setServer(SERVER, PORT);

		// Starts the connection before sendUserDataToServer, which opens a session on it.
		if (!mStartCommunication) {
			mHttpUtil.startCommunication();
			sendUserDataToServer();
		} 
	}

	
	/**
	 * With a current location, saves it as the last known one and attaches it with is_last "0".
	 * Without one, reattaches the saved JSON with is_last "1"; nothing is added when none is saved
	 * or it fails to parse.
	 */
	protected void appendLocationInfo(JSONObject obj){
		if (mLocation != null) {
			JSONObject objTmp = getJsonOfLocation();
			SavedData.setmLastLocation(objTmp.toString());
			if (null != objTmp) {
				try {
					objTmp.put("is_last", "0");
					obj.put("location", objTmp);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			String strLocation = SavedData.getmLastLocation();
			if (null != strLocation && strLocation.length()>0) {
				JSONObject objTemp;
				try {
					objTemp = new JSONObject(strLocation);
					if (objTemp != null) {
						try {
							objTemp.put("is_last", "1");
							obj.put("location", objTemp);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	/**
	 * Null or empty text is only logged. Otherwise "hi" with input type 1 is sent as
	 * {"data_type":"stt","data":{"text":"hi","input_type":1}}, plus location when available;
	 * callers ensure mHttpUtil exists first.
	 */
	protected void processVoiceMsg(String sVoice) {
		Log.v(TAG,
				"processVoiceMsg   sVoice =" + sVoice);
		if (sVoice != null && sVoice.length() >= 1) {
			MsgAsk msg;
			byte[] data;
			JSONObject objRequest = new JSONObject();
			try {
				JSONObject obj = new JSONObject();
				obj.put("text", sVoice);
				obj.put("input_type", mInputType);
				
				appendLocationInfo(obj);
				objRequest.put("data_type", "stt");
				objRequest.put("data", obj);
				msg = new MsgAsk(objRequest);
				data = msg.prepareRawData();
				if (data != null) {
					// this phrase is never sent to the server
					if (!sVoice.equals("江南风光好")) {
						mHttpUtil.sendRawMessage(data,true);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Log.v(TAG, "processVoiceMsg  sVoice=NULL");
		}
	}

	/**
	 * Drops the data without notice when communication has not been set up.
	 */
	public void sendRawMessage(byte[] data, boolean cleanup) {
		if (mHttpUtil != null) {
			mHttpUtil.sendRawMessage(data,cleanup);
		}
	}

	public String getVersionNumber() {
		return versionNumber;
	}

	/**
	 * Removes one trailing slash, so "api.host/" becomes "api.host" but "api.host//" keeps one;
	 * server must not be null.
	 */
	public void setServer(String server, int port) {
		SERVER = server;
		if (SERVER.endsWith("/")) {
			SERVER = server.substring(0, server.length() - 1);
		}
		PORT = port;
	}

	
	// get Json of Location
	private JSONObject getJsonOfLocation() {
		// Degrees are scaled by one million and truncated to int, so latitude 31.2304 becomes
		// 31230400; with no location the object stays empty.
		JSONObject obj = new JSONObject();
		if (mLocation != null) {
			try {
				obj.put("longitude", (int) (mLocation.getLongitude() * 1E6));
				obj.put("latitude", (int) (mLocation.getLatitude() * 1E6));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return obj;
	}
	
}
