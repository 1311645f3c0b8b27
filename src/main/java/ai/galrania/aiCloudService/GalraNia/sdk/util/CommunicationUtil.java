package ai.galrania.aiCloudService.GalraNia.sdk.util;

import ai.galrania.aiCloudService.GalraNia.sdk.interfaces.IViaVoiceRecognizerListener;
import ai.galrania.aiCloudService.GalraNia.sdk.msg.MsgAnswer;
import ai.galrania.aiCloudService.GalraNia.sdk.msg.MsgAsk;
import ai.galrania.aiCloudService.GalraNia.sdk.msg.MsgRaw;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * TCP link to the dialog server, in MsgRaw frames (the cloud-side twin of ClientSocket).
 * Posts to the callback handler: 1000 (obj: MsgAnswer for id 3, else MsgRaw), 1200 connected,
 * 1201 closed, 1204 connect failed, 1205 bad frame, and 1501 when a ping got no pong (id 6) in time.
 * Frames sent before the link is up wait in the link's queue.
 */
public class CommunicationUtil {
	private static final String TAG = "CommunicationUtil";
	public static final int CONNECT_TIMEOUT = 10000;
	public static final int PING_INTERVAL = 30000;
	public static final int PING_TIMEOUT = 10000;
	public static final int ID_PING = 5;

	private Handler mCallbackHandler;
	private IViaVoiceRecognizerListener mListener;
	private Context mContext;
	private String mAppKey;
	private String mCusId;
	private String mServer;
	private int mPort;
	private Link mLink;

	public CommunicationUtil() {
	}

	public void setCallbackHandler(Handler handler) {
		mCallbackHandler = handler;
	}

	public void setListener(IViaVoiceRecognizerListener listener) {
		mListener = listener;
	}

	public void init(Context context, String appKey, String cusId) {
		mContext = context;
		mAppKey = appKey;
		mCusId = cusId;
	}

	public void setServer(String server, int port) {
		mServer = server;
		mPort = port;
	}

	/** Closes the current link, if any, and opens a new one to the server set last. */
	public synchronized void startCommunication() {
		if (mLink != null) {
			mLink.close();
		}
		mLink = new Link(mServer, mPort);
		mLink.start();
	}

	/** Opens the dialog session for this user and app. */
	public void startNewSession(String name, String key) {
		JSONObject data = new JSONObject();
		JSONObject request = new JSONObject();
		try {
			data.put("user_name", name);
			data.put("user_key", key);
			data.put("app_key", mAppKey);
			data.put("cus_id", mCusId);
			request.put("data_type", "start_session");
			request.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendRawMessage(new MsgAsk(request).prepareRawData(), false);
	}

	/**
	 * Queues one whole frame on the current link. waitResponse tells that an answer is expected;
	 * the caller keeps its own timeout.
	 */
	public synchronized void sendRawMessage(byte[] data, boolean waitResponse) {
		if (data == null) {
			return;
		}
		if (mLink == null || mLink.mClosed || !mLink.isAlive()) {
			startCommunication();
		}
		mLink.mQueue.offer(data);
	}

	private void post(int what, Object obj) {
		Handler handler = mCallbackHandler;
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(what, obj));
		}
	}

	private class Link extends Thread {
		final LinkedBlockingQueue<byte[]> mQueue = new LinkedBlockingQueue<byte[]>();
		private final String mHost;
		private final int mLinkPort;
		private final Socket mSocket = new Socket();
		private volatile boolean mClosed = false;

		Link(String host, int port) {
			super("CommunicationUtil-" + host + ":" + port);
			mHost = host;
			mLinkPort = port;
			setDaemon(true);
		}

		void close() {
			mClosed = true;
			interrupt();
			try {
				mSocket.close();
			} catch (IOException e) {
			}
		}

		@Override
		public void run() {
			try {
				mSocket.connect(new InetSocketAddress(mHost, mLinkPort), CONNECT_TIMEOUT);
			} catch (Exception e) {
				Log.w(TAG, "connect " + mHost + ":" + mLinkPort + " failed: " + e);
				if (!mClosed) {
					post(1204, null);
				}
				return;
			}
			post(1200, null);
			Thread reader = new Thread(new Runnable() {
				public void run() {
					read();
				}
			}, getName() + "-read");
			reader.setDaemon(true);
			reader.start();
			write();
		}

		private void write() {
			try {
				OutputStream out = mSocket.getOutputStream();
				long nextPing = System.currentTimeMillis() + PING_INTERVAL;
				while (!mClosed) {
					byte[] frame = mQueue.poll(Math.max(1, nextPing - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
					if (frame == null) {
						frame = new MsgAsk(new JSONObject().put("data_type", "ping"), ID_PING).prepareRawData();
						Handler handler = mCallbackHandler;
						if (handler != null && !handler.hasMessages(1501)) {
							handler.sendEmptyMessageDelayed(1501, PING_TIMEOUT);
						}
						nextPing = System.currentTimeMillis() + PING_INTERVAL;
					}
					out.write(frame);
					out.flush();
				}
			} catch (Exception e) {
				closeAndReport();
			}
		}

		private void read() {
			try {
				DataInputStream in = new DataInputStream(new BufferedInputStream(mSocket.getInputStream()));
				while (!mClosed) {
					MsgRaw raw = new MsgRaw();
					if (!raw.readFromStream(in)) {
						if (raw.getmDataLen() < 0) {
							post(1205, null);
						}
						break;
					}
					post(1000, raw.getmId() == MsgAnswer.ID_ANSWER ? new MsgAnswer(raw.getText()) : raw);
				}
			} catch (IOException e) {
				Log.w(TAG, "read: " + e);
			}
			closeAndReport();
		}

		/** Closes the link; only the first of the writer and the reader to get here reports 1201. */
		private void closeAndReport() {
			boolean wasOpen;
			synchronized (this) {
				wasOpen = !mClosed;
				close();
			}
			if (wasOpen) {
				post(1201, null);
			}
		}
	}
}
