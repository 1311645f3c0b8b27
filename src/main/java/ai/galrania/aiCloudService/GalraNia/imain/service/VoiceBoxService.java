/*
 * Relays traffic between the app's activities and a networked box over ClientSocket, as a started
 * service with no binding. Activities call callBack, which queues the request on mInComingHandler;
 * that handler sends a JSON object or a ready byte frame through the socket. Socket events and
 * received messages come back on mHandler, where processServerMsg dispatches by message id and
 * processServerAnswer parses answers into CommunicationData items whose actions run and whose
 * results reach the activity through VIAApplication. onCreate must build both handlers before
 * giving mHandler to the socket and registering with the application.
 */
package ai.galrania.aiCloudService.GalraNia.imain.service;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.ihome.client.db.FMDBhelper;
import ai.galrania.aiCloudService.GalraNia.sdk.data.BaseData;
import ai.galrania.aiCloudService.GalraNia.sdk.msg.MsgAnswer;
import ai.galrania.aiCloudService.GalraNia.sdk.msg.MsgDumpResponse;
import ai.galrania.aiCloudService.GalraNia.sdk.msg.MsgRaw;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.AppData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.CommunicationData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.OptionData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.PreFormatData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.CommunicationAssist;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.ClientSocket;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.CustomToast;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceBoxService extends Service  implements CommunicationAssist {

	private static final String TAG = "VoiceSdkService";
		
	public static final String NOTIFICATION_SEARCH_OVER = "com.viash.voice_assistant.search_over";
	public static final int MSG_USER_DATA_REFRESH = 40;

	/**
	 * Connection state shared through a static field: set to 2 when the socket reports a
	 * connection and back to 0 when it closes.
	 */
	public static int mSocketServerState = 0;

	/**
	 * Reset for each parsed answer, then set true if any item is a PreFormatData of type 0, 8 or
	 * 35, or an OptionData with id 327681.
	 */
	private boolean isNeedUsePriority;
	private Context mContext;
	protected Handler mHandler;
	protected Handler mInComingHandler;
	/**
	 * Reset for each parsed answer; becomes true at the first item that needs an answer, or at
	 * once when the answer is a silent info message, and then stays true for the rest of that
	 * answer.
	 */
	protected boolean mNeedAnswer = false;

	private BroadcastReceiver mBroadcastReceiver;
	/**
	 * Counts connection closures since the last successful connection; the connected event sets it
	 * back to zero.
	 */
	int connectionRety = 0;
	@Override
	public void onCreate (){
		mContext = getBaseContext();
		// Both handlers must exist before the socket is given mHandler, or the socket would be
		// handed a null handler.
		initInComingHandler();
		initHandler();
		ClientSocket.newInstance(this).setHandler(mHandler);
		// Registering here lets the application reach callBack, which is the only way requests
		// reach the socket.
		VIAApplication.getInstance().setActivityToBoxServiceListener( this );
	}
	@Override
	public void onStart (Intent intent, int startId) {
		Log.v("dev_log", "VoiceBoxService   onStart");
		// Registers again on each start, so the application keeps pointing at this running
		// instance.
		VIAApplication.getInstance().setActivityToBoxServiceListener( this );
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// START_STICKY asks the system to recreate the service if it is killed, keeping the box
		// link alive.
		return Service.START_STICKY;
	}

	@SuppressLint("HandlerLeak")
	@TargetApi(Build.VERSION_CODES.FROYO)
	protected void initInComingHandler() {
		// Created on the thread running onCreate, so queued requests run one at a time on that
		// thread's looper.
		mInComingHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case MessageConst.MSG_DATA_FORM_PHONE: // send data to the box
						JSONObject okData = (JSONObject)msg.obj;
						Log.i(TAG,"SEND BOX DATA :"+okData);
						if(okData != null)
						{
							ClientSocket.newInstance(VoiceBoxService.this).sendData(okData, mHandler);
						}
						break;
					case MessageConst.CLIENT_ACTION_LOGIN: // a ready frame, sent as it is (LoginActivity's box login)
						// The frame is taken from the message bundle under the key "data" and
						// passed to the socket as bytes.
						ClientSocket.newInstance(VoiceBoxService.this).sendData(msg.getData().getByteArray("data"), mHandler);
						break;

					default:
						break;
				}
			}
		};
	}

	@SuppressLint("HandlerLeak")
	@TargetApi(Build.VERSION_CODES.FROYO)
	protected void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1000: { // data received from the socket
						MsgRaw rawData = (MsgRaw) msg.obj;
						processServerMsg(rawData);
						break;
					}
					case 1204: { // connection failed
						CustomToast.makeToast(VoiceBoxService.this, getString(R.string.connect_failed));
						// A failed connection is treated as a closed one, so the state is reset
						// and the closure counter grows.
						mHandler.sendEmptyMessage(1201);
						break;
					}
					case 1200: { // connected
						connectionRety = 0;
						mSocketServerState = 2;
						sendMessageToActivity(1200, 0, 0, null, null);
						break;
					}
					case 1205: { // invalid server data
						CustomToast.makeToast(VoiceBoxService.this, getString(R.string.server_dataerror));
						break;
					}
					case 1201: { // connection closed
						mSocketServerState = 0;
						if (connectionRety < 30) {
							
						}
						connectionRety++;
						break;
					}
					// These socket events go to the activity unchanged, with their payload in obj.
					case 6001:
						sendMessageToActivity(6001, 0, 0, null, msg.obj);
						break;
					case 6008:
						sendMessageToActivity(6008, msg.arg1, 0, null, msg.obj);
						break;
					default:
						break;
				}
			}
		};
	}

	protected void processServerMsg(MsgRaw rawData) {
		MsgAnswer msg;
		switch (rawData.getmId()) {
			case 3: { // answer
				// For id 3 the raw message is cast directly, so the socket must deliver it as a
				// MsgAnswer instance.
				msg = (MsgAnswer) rawData;
				processServerAnswer(msg);
			}
			break;

			case 4: { // dump response
				MsgDumpResponse response = new MsgDumpResponse(rawData);
				// saveToFile returns the saved path, or null when saving fails, which picks the
				// toast below.
				String filePath = response.saveToFile(this);
				if (filePath != null) {
					CustomToast.makeToast(this, getString(R.string.save_file_in) + filePath);
				} else {
					CustomToast.makeToast(this, getString(R.string.save_file_failed));
				}
				break;
			}

			case 6: { // pong: cancel the pending ping timeout
				// removeMessages drops only a timeout still queued, so a pong that arrives after
				// the timeout has already run changes nothing.
				mHandler.removeMessages(1501);
				break;
			}

			default:
				break;
		}
	}

	protected void processServerAnswer(MsgAnswer msg) {
		Log.i("ppp",
				"processServerAnswer  接收到消息 time = "
						+ System.currentTimeMillis());
		JSONObject jsonObject = msg.getJsonData();

		// A missing JSON body shows a server data error toast and nothing else.
		if (jsonObject != null) {
			Log.i("sskk", "server response :" + jsonObject.toString());
			String type = jsonObject.optString("data_type");
			// optString returns an empty string when the key is absent, so an answer without
			// data_type takes the parsing branch.
			if (type != null && type.equals("answer")) {
				sendMessageToActivity(10007, 0, 0, null, jsonObject);
			} else {
				CommunicationData communicationData = new CommunicationData( 1 );
				// The structured data is parsed from the raw answer string, not from jsonObject; a
				// parse failure discards the whole answer.
				if (! communicationData.setJsonString(this,msg.getmAnswer()) ) {
					communicationData = null;
				}
				if (communicationData != null) {
	
					List<BaseData> lstData = communicationData.getLstData();					
					if(lstData != null)
					{
						// The activity receives the whole CommunicationData before any item's
						// action has run.
						sendMessageToActivity(10002, 0, 0, null, communicationData);
					}
					mNeedAnswer = false;
					isNeedUsePriority = false;
					if (lstData != null)
					for (BaseData baseData : lstData) {
						if (!mNeedAnswer) {
							if(communicationData.isSilentInfoMsg())
							{
								mNeedAnswer = true;
							}
							else
							{
								mNeedAnswer = baseData.isDataNeedAnswer();
							}
						}
						
						// Each item gets mHandler, so its action can post socket-side messages
						// back into this service.
						baseData.doAction(this, mHandler);
						
						if(baseData instanceof PreFormatData)
						{
							int type1 = ((PreFormatData)baseData).getmDataType();
							if( type1 == 0 || type1== 8 || type1 == 35)
							{
								isNeedUsePriority = true;
							}
							if(type1 == 44)
							{
								// Each cast assumes getJsonData returns the matching subclass for
								// that type; a mismatch throws ClassCastException, which nothing
								// here catches.
								PreFormatData.VBMusicJsonData vbm = (PreFormatData.VBMusicJsonData)((PreFormatData)baseData).getJsonData();
								sendMessageToActivity(MessageConst.SERVER_ACTION_SHOW_MUSIC_LIST, 0, 0, null, vbm.lstData);
							}
							
							if(type1 == 43)
							{
								PreFormatData.VBMusicPlayingJsonData m = (PreFormatData.VBMusicPlayingJsonData)((PreFormatData)baseData).getJsonData();
								sendMessageToActivity(MessageConst.SERVER_ACTION_MEDIA_PLAY, 0, 0, null, m.musiclist);
							}
							if(type1 == 45)
							{
								PreFormatData.VBMusicJsonData vbm = (PreFormatData.VBMusicJsonData)((PreFormatData)baseData).getJsonData();
								sendMessageToActivity(MessageConst.SERVER_ACTION_SHOW_COLLECT_MUSIC_LIST, 0, 0, null, vbm.lstData);
							}
							if(type1 == 47)
							{
								PreFormatData.VBFMJsonData m = (PreFormatData.VBFMJsonData)((PreFormatData)baseData).getJsonData();
								// arg1 = 1 marks an FM list, while the music play case above sends
								// the same message with arg1 = 0.
								sendMessageToActivity(MessageConst.SERVER_ACTION_MEDIA_PLAY, 1, 0, null, m.lstData);
							}				
							if(type1 == 49)
							{
								PreFormatData.VBFMJsonData vbf = (PreFormatData.VBFMJsonData ) ((PreFormatData)baseData).getJsonData();						
								sendMessageToActivity(MessageConst.SERVER_ACTION_SHOW_COLLECT_FM_LIST, 0, 0, null, vbf.lstData);
							}
							
						}
						
						if(baseData instanceof OptionData)
						{
							int optionId = ((OptionData)baseData).getOptionId();
							if(optionId == 327681)
							{
								isNeedUsePriority = true;
							}
						}
						
						if(baseData instanceof AppData)
						{
							try {
								// The command is read from the outer answer JSON, not from the
								// AppData item; a missing key throws JSONException, caught below,
								// which skips only this item while the loop continues.
								JSONArray resault = jsonObject.getJSONArray("Just Talk Dialog Outputs");
								if(resault != null)
								{
									// Only the first dialog output is used.
									JSONObject resaultjson = resault.getJSONObject(0);
									String appString = resaultjson.getString("App");
									if(appString != null)
									{
										// The "App" value is itself a JSON string, so it is parsed
										// a second time.
										JSONObject appjson = new JSONObject(appString);	
										// required key, throws if missing
										appjson.getString("App Name");
										String commandString = appjson.getString("command");
										if(commandString != null)
										{
											if(commandString.equals("get_play_type"))
											{		
												String play_type = null;
												if(appjson.has("play_type"))
												{
													play_type = appjson.getString("play_type");
												}
												sendMessageToActivity(MessageConst.CLENT_ACTION_MUSIC_SET_PLAY_TYPE, 0, 0, null, play_type);
											}
											
											else if(commandString.equals("random_execute"))
											{
												sendMessageToActivity(MessageConst.CLENT_ACTION_MUSIC_SET_PLAY_TYPE, 0, 0, null, "random");
											}
											else if(commandString.equals("loop_execute"))
											{
												sendMessageToActivity(MessageConst.CLENT_ACTION_MUSIC_SET_PLAY_TYPE, 0, 0, null, "loop");
											}
											else if(commandString.equals("index_loop_execute"))
											{
												sendMessageToActivity(MessageConst.CLENT_ACTION_MUSIC_SET_PLAY_TYPE, 0, 0, null, "loop_once");
											}
											else if(commandString.equals("get_volume"))
											{
												// getString throws when the key is absent, which
												// sends control to the catch and nothing is
												// reported.
												String volume = appjson.getString("volume");
												sendMessageToActivity(MessageConst.CLENT_ACTION_MUSIC_GET_VOLUME, 0, 0, null, volume);
											}
											else if(commandString.equals("set_volume_execute"))
											{
												sendMessageToActivity(MessageConst.CLENT_ACTION_MUSIC_SET_VOLUME, 0, 0, null, null);
											}
											else if(commandString.equals("query_setting"))
											{
												// Slot 0 holds the nick name and slot 1 the box
												// name.
												String name[] = new String[2];
												name[0] = appjson.getString("nick_name");
												name[1] = appjson.getString("music_box_name");
												sendMessageToActivity(MessageConst.CLENT_ACTION_MUSIC_GET_BOX_NAME, 0, 0, null, name);
											}
											else if(commandString.equals("query_version"))
											{
												String HWVersion = appjson.getString("versionName");
												sendMessageToActivity(MessageConst.CLENT_ACTION_MUSIC_GET_BOX_VERSION, 0, 0, null, HWVersion);
											}
											else if(commandString.equals("update_version"))
											{
												
												String need = appjson.getString("update");
												int isNeed = 0;
												// isNeed is 1 only for the exact value "need"; it
												// travels in arg1, and the version code goes in obj.
												if(need.equals("need"))
												{
													isNeed = 1;
												}
												String version = appjson.getString("versionCode");
												sendMessageToActivity(MessageConst.CLENT_ACTION_MUSIC_UPDATA_BOX_VERSION, isNeed, 0, null, version);
											}
											else if(commandString.equals("delete_play_execute"))
											{		
												sendMessageToActivity(MessageConst.CLENT_ACTION_MUSIC_DELETE_PLAY_EXECTE, 0, 0, null, null);
											}
										}
									}
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}				
				}				
			}	
		} else {
			CustomToast.makeToast(this, getString(R.string.voicesdk_service_server_data_error));
		}
		
	}
	
	

	/**
	 * Forwards a message to the activity through the application
	 * @param what
	 * @param arg1
	 * @param arg2
	 * @param data
	 * @param obj
	 */
	private void sendMessageToActivity(int what, int arg1, int arg2, Bundle data, Object obj) {
		// The application decides which activity, if any, receives the message.
		VIAApplication.getInstance().sendMessageFromBoxServiceToActivity(what, arg1, arg2, data, obj);
	}

	@Override
	public void callBack(int what, int arg1, int arg2, Bundle data, Object obj) {
		// The message comes from the shared pool; sendMessage below sets its target handler.
		Message msg = Message.obtain(null, what);
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		if(data != null)
		{
			msg.setData(data);
		}
		if(obj != null)
		{
			msg.obj = obj;
		}
		// Posting to the handler moves callers from any thread onto the handler's looper, so
		// socket sends happen in queue order.
		mInComingHandler.sendMessage(msg);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service is only started.
		return null;
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		// The FM database helper is closed when the service ends, so later users must reopen it
		// through getInstance.
		FMDBhelper.getInstance(VoiceBoxService.this).closeDB();
	}
}
