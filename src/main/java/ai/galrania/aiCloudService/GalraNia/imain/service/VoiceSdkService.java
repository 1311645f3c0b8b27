/*
 * Runs as a started service and registers itself with VIAApplication on create and on each start,
 * so screen requests reach callBack. callBack repacks them for mInComingHandler on the main
 * looper. The recognizer owns the server link and posts data and link events to mHandler.
 * processServerMsg sorts these by message id, and the items of an answer run doAction with
 * mHandler, which forwards their results to the screens. Speech runs on one background thread.
 * mNeedAnswer, set for each answer, is read when speech ends to decide whether to ask the screens
 * to listen again.
 */
package ai.galrania.aiCloudService.GalraNia.imain.service;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.sdk.data.BaseData;
import ai.galrania.aiCloudService.GalraNia.sdk.data.SavedData;
import ai.galrania.aiCloudService.GalraNia.sdk.engin.ViaVoiceRecognizer;
import ai.galrania.aiCloudService.GalraNia.sdk.interfaces.IViaVoiceRecognizerListener;
import ai.galrania.aiCloudService.GalraNia.sdk.msg.MsgAnswer;
import ai.galrania.aiCloudService.GalraNia.sdk.msg.MsgDumpResponse;
import ai.galrania.aiCloudService.GalraNia.sdk.msg.MsgRaw;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.CommunicationData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.CommunicationAssist;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.CustomToast;
import ai.galrania.core.voice.tts.ITtsListener;
import ai.galrania.core.voice.tts.TtsPlayer;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The voice side of the app (VoiceBoxService is its box-side twin): takes the screens' messages
 * (11003 ask by text, 11004 listen, 11019 cancel, 11028 weather pin, 11042 nickname changed,
 * 11043 other dialog server, 15003 box command), talks to the dialog server through
 * ViaVoiceRecognizer, and sends the screens the recognizer's texts (16558 partial, 16556 final,
 * 16557 stopped) and the answer's items (17001-17041, 13017, 16112, 6011, 6012, 17022), speaking
 * each Sentence while voice output (SavedData.getVoiceSetting) is on.
 */
public class VoiceSdkService extends Service implements CommunicationAssist, IViaVoiceRecognizerListener {

	private static final String TAG = "VoiceSdkService";
	/**
	 * Passed with the package name to ViaVoiceRecognizer.init in onCreate.
	 */
	private static final String APP_KEY = "YOUR_APP_KEY";

	/** Last fix: x = longitude, y = latitude, in micro-degrees. */
	public static Point mCurLocation;

	/** Speech starts off the main thread: TtsPlayer waits for the sentence it stops. */
	private static final ExecutorService TTS_THREAD = Executors.newSingleThreadExecutor(r -> {
		// One daemon thread, so queued sentences are spoken one at a time in the order they
		// arrive.
		Thread t = new Thread(r, "VoiceSdkService-tts");
		t.setDaemon(true);
		return t;
	});

	/**
	 * Receives recognizer events and the output of each item's doAction, on the main looper.
	 */
	protected Handler mHandler;
	/**
	 * Receives the screens' requests repacked by callBack, also on the main looper.
	 */
	protected Handler mInComingHandler;
	protected ViaVoiceRecognizer mRecognizer;
	/**
	 * Recomputed for each parsed answer and read after its speech ends.
	 */
	protected boolean mNeedAnswer = false;
	/** The weather card is pinned on the chat page (11028). */
	protected boolean mWeatherPinned = false;
	/**
	 * Kept so onDestroy can stop the updates; stays null if startLocation failed before creating
	 * it.
	 */
	private LocationListener mLocationListener;

	@Override
	public void onCreate() {
		super.onCreate();
		// Both handlers must exist before registration, because callBack posts to mInComingHandler
		// and the recognizer is given mHandler.
		initInComingHandler();
		initHandler();
		VIAApplication.getInstance().setActivityToServiceListener(this);
		mRecognizer = new ViaVoiceRecognizer(this);
		mRecognizer.setHandler(mHandler);
		mRecognizer.setListener(this);
		// init runs after the handler and listener are set, so the first events already have a
		// receiver.
		mRecognizer.init(getPackageName(), APP_KEY);
		// Runs after the recognizer exists, since setLocation passes each fix to it.
		startLocation();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		VIAApplication.getInstance().setActivityToServiceListener(this);
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		VIAApplication.getInstance().setActivityToServiceListener(this);
		// START_STICKY asks the system to recreate the service if it is killed.
		return Service.START_STICKY;
	}

	@SuppressLint("HandlerLeak")
	protected void initInComingHandler() {
		mInComingHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 11003: // ask the server with this text
					// obj must be a String; the cast throws otherwise.
					mRecognizer.sendRecognizeResultToServer((String) msg.obj);
					break;
				case 11004: // listen
					mRecognizer.start();
					break;
				case 11019: // stop listening
					mRecognizer.cancel();
					break;
				case 11028:
					// Boolean.TRUE.equals reads a null or non-Boolean obj as false, so the weather
					// card counts as unpinned.
					mWeatherPinned = Boolean.TRUE.equals(msg.obj);
					break;
				case 11042: // the nickname changed: send the client properties again
					mRecognizer.sendUserDataToServer();
					break;
				case 11043: // another dialog server: obj url, arg2 port
					if (msg.obj != null) {
						mRecognizer.setServer((String) msg.obj, msg.arg2);
						// The link is opened again so the new address and port take effect.
						mRecognizer.initCommunication();
					}
					break;
				case MessageConst.MSG_DATA_FORM_PHONE: // a box command belongs to the box service
					// peekData passes the message's bundle, or null when it has none, without
					// creating an empty one.
					VIAApplication.getInstance().sendMessageFromActivtyToBoxService(MessageConst.MSG_DATA_FORM_PHONE, msg.arg1, msg.arg2, msg.peekData(), msg.obj);
					break;
				default:
					break;
				}
			}
		};
	}

	@SuppressLint("HandlerLeak")
	protected void initHandler() {
		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1000: // data from the server
					// obj must be a MsgRaw.
					processServerMsg((MsgRaw) msg.obj);
					break;
				case 1204: // connection failed
					CustomToast.makeToast(VoiceSdkService.this, getString(R.string.connect_failed));
					break;
				case 1205:
					CustomToast.makeToast(VoiceSdkService.this, getString(R.string.server_dataerror));
					break;
				case 1200: // connected
				case 1201: // closed
					Log.d(TAG, msg.what == 1200 ? "connected" : "closed");
					break;
				case 1501: // no pong: open the link again
					mRecognizer.initCommunication();
					break;
				case MessageConst.CLENT_UPDATA_LIST_NONSENSE_DATA: // a Sentence: show it, and say it while voice output is on
					// The screens see the sentence even while voice output is off.
					sendMessageToActivity(MessageConst.CLENT_UPDATA_LIST_NONSENSE_DATA, 0, 0, null, msg.obj);
					if (SavedData.getVoiceSetting()) {
						speak((String) msg.obj);
					}
					break;
				case 6001: // music to play on the phone
					sendMessageToActivity(MessageConst.SERVER_ACTION_MEDIA_PLAY, 0, 0, null, msg.obj);
					break;
				default:
					// For example, 17002 through 17041 pass and 17001 does not; arg1 and obj are
					// kept and arg2 goes out as 0.
					if ((msg.what > 17001 && msg.what <= 17041) || msg.what == MessageConst.CLENT_ACTION_MUSIC_GET_VOLUME || msg.what == 6011 || msg.what == 6012) {
						sendMessageToActivity(msg.what, msg.arg1, 0, null, msg.obj);
					}
					break;
				}
			}
		};
	}

	protected void processServerMsg(MsgRaw rawData) {
		switch (rawData.getmId()) {
		case 3:
			processServerAnswer((MsgAnswer) rawData);
			break;
		case 4: {
			// saveToFile returns the saved path, or null on failure, which picks the toast text.
			String filePath = new MsgDumpResponse(rawData).saveToFile(this);
			CustomToast.makeToast(this, filePath != null ? getString(R.string.save_file_in) + filePath : getString(R.string.save_file_failed));
			break;
		}
		case 6: // pong
			// Dropping a queued 1501 cancels the reconnect at 959, so the link reopens only when
			// no pong has come.
			mHandler.removeMessages(1501);
			break;
		default:
			break;
		}
	}

	protected void processServerAnswer(MsgAnswer msg) {
		JSONObject jsonObject = msg.getJsonData();
		if (jsonObject == null) {
			CustomToast.makeToast(this, getString(R.string.voicesdk_service_server_data_error));
			return;
		}
		// A data_type of "answer" goes to the screens whole as 10007, skipping item parsing;
		// mNeedAnswer keeps its earlier value.
		if ("answer".equals(jsonObject.optString("data_type"))) {
			sendMessageToActivity(10007, 0, 0, null, jsonObject);
			return;
		}
		CommunicationData communicationData = new CommunicationData(1);
		// When parsing fails, nothing is shown and mNeedAnswer is left unchanged.
		if (!communicationData.setJsonString(this, msg.getmAnswer())) {
			return;
		}
		List<BaseData> lstData = communicationData.getLstData();
		// The silent-info flag is the start value, and each item can only raise it; a false flag
		// with items [false, true] gives true.
		mNeedAnswer = communicationData.isSilentInfoMsg();
		for (BaseData baseData : lstData) {
			mNeedAnswer = mNeedAnswer || baseData.isDataNeedAnswer();
			// Sentences that doAction posts are handled later on the main looper, so their speech
			// ends after mNeedAnswer already holds this answer's value.
			baseData.doAction(this, mHandler);
		}
	}

	private void speak(final String text) {
		// Null or empty text is not queued, so no onPlayEnd follows and no listening is requested.
		if (text == null || text.length() == 0) {
			return;
		}
		final ITtsListener listener = new ITtsListener() {
			public void onTTSPower(long power) {
			}

			public void onPlayFlagEnd(String flag) {
			}

			public void onPlayEnd() {
				// Posting to mHandler reads mNeedAnswer and messages the screens on the main
				// looper, whatever thread TtsPlayer calls back from.
				mHandler.post(new Runnable() {
					public void run() {
						// the server waits for an answer: listen again when the user wants it
						if (mNeedAnswer && SavedData.getmAutoStartRecord()) {
							sendMessageToActivity(MessageConst.CLIENT_ACTION_SET_RECORD_START_STATE, 0, 0, null, null);
						}
					}
				});
			}
		};
		TTS_THREAD.execute(new Runnable() {
			public void run() {
				TtsPlayer.playText(VoiceSdkService.this, text, listener);
			}
		});
	}

	private void startLocation() {
		try {
			LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			mLocationListener = new LocationListener() {
				public void onLocationChanged(Location location) {
					setLocation(location);
				}

				public void onStatusChanged(String provider, int status, Bundle extras) {
				}

				public void onProviderEnabled(String provider) {
				}

				public void onProviderDisabled(String provider) {
				}
			};
			// The last known fix may be null; setLocation skips it.
			setLocation(lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
			// Updates come no more often than every 60 s and only after a move of 100 m.
			lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 100, mLocationListener);
		} catch (Exception e) { // no permission or no provider: questions go without location
			Log.w(TAG, "no location: " + e);
		}
	}

	private void setLocation(Location location) {
		if (location != null) {
			mRecognizer.setLocation(location);
			// Degrees times 1E6, truncated: a longitude of 121.4737 becomes 121473700, well within
			// int range for ±180°.
			mCurLocation = new Point((int) (location.getLongitude() * 1E6), (int) (location.getLatitude() * 1E6));
		}
	}

	/* IViaVoiceRecognizerListener */
	@Override
	public void onResult(String text, int type) {
		sendMessageToActivity(MessageConst.CLIENT_ACTION_SHOW_RECORDING_INPUT_TEXT, 0, 0, null, text);
	}

	@Override
	public void onEndOfSpeech(String text) {
		sendMessageToActivity(MessageConst.CLIENT_ACTION_SET_RECORD_END_STATE, 0, 0, null, text);
	}

	@Override
	public void onError(int errorCode) {
		// The error code goes in arg1; onCancel sends the same message with arg1 0.
		sendMessageToActivity(MessageConst.CLIENT_ACTION_SET_RECORD_CANCEL_STATE, errorCode, 0, null, null);
	}

	@Override
	public void onCancel() {
		sendMessageToActivity(MessageConst.CLIENT_ACTION_SET_RECORD_CANCEL_STATE, 0, 0, null, null);
	}

	@Override
	public void onBeginningOfSpeech() {
	}

	@Override
	public void onUpdateVolume(int volume) {
	}

	private void sendMessageToActivity(int what, int arg1, int arg2, Bundle data, Object obj) {
		VIAApplication.getInstance().sendMessageFromServiceToActivity(what, arg1, arg2, data, obj);
	}

	@Override
	public void callBack(int what, int arg1, int arg2, Bundle data, Object obj) {
		// Taken from the message pool; sendMessage below sets the target handler.
		Message msg = Message.obtain(null, what);
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		if (data != null) {
			msg.setData(data);
		}
		msg.obj = obj;
		// Callers on any thread are handled on the main looper, in the order they were sent.
		mInComingHandler.sendMessage(msg);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Updates are removed only when a listener was created in startLocation.
		if (mLocationListener != null) {
			((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(mLocationListener);
		}
	}
}
