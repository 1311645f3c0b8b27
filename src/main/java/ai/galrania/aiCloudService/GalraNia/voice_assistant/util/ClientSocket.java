/*
 * Keeps one TCP link from the phone to a box whose IP is the part of its SN before "$$", on port
 * 8080, and runs three worker threads over it. mappingServer connects on a short-lived thread, and
 * on success a CONNECT_OK message to innerHandler starts or resumes the send, receive and
 * heartbeat threads. Outgoing data is framed by MsgAsk and queued for SendThread; ReceiveThread
 * reads MsgRaw frames, decodes them as UTF-16LE into MsgAnswer and posts them to mHandler as
 * message 1000. HeartThread probes the link every ten seconds and queues a check_connect message,
 * and ReceiveThread times the reply through shared static fields. When either thread finds the
 * link gone, it pauses all three threads, closes and clears the socket and streams, and calls
 * NetMonitor.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.util;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.sdk.msg.MsgAnswer;
import ai.galrania.aiCloudService.GalraNia.sdk.msg.MsgAsk;
import ai.galrania.aiCloudService.GalraNia.sdk.msg.MsgRaw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class ClientSocket {
	private static final String TAG = "ClientSocket";

	public static final int SERVER_PORT = 8013;// 音箱端口8013 主port
	private Socket mClientSocket;

	private DataInputStream mIn;
	private DataOutputStream mOut;
	/**
	 * Port that connectToServer connects to on the box, with a 10 second connect timeout.
	 */
	private static final int CLIENT_PORT = 8080;
	private String client_ip = "";

	private static final int CONNECT_OK = 1;
	private static final int CONNECT_FAIL = 2;
	private static final int BROADCAST_OK = 3;
	private static final int BROADCAST_FAIL = 4;
	private static final int BROADCAST_DATA_ERROR = 5;
	private static final int SERVER_IP_ERROR = 6;// 音箱IP错误
	/**
	 * Created lazily by newInstance and kept for the life of the process, so the Context from the
	 * first call is the one held.
	 */
	private static ClientSocket mInstance;

	private static int bc_port = 8611;
	private static String bc_ip = "224.0.0.239";

	/**
	 * Set true after a successful connect and after each passing heartbeat probe. Set false on
	 * connect failure, on probe failure, on heartbeat timeout, in onDestory and by
	 * setConnectFail(true). mappingServer and repeatConnect branch on it.
	 */
	private boolean isClientConnectToServer = false;
	@SuppressWarnings("FieldCanBeLocal")
	private Context mContext;

    private SendThread mSendThread;
	private ReceiveThread mReceiveThread;
    private HeartThread mHeartThread;

    /**
     * Frames waiting for SendThread: addData appends them and the send loop removes each one after
     * writing it, both under this list's lock.
     */
    private List<byte[]> sendDatas = new ArrayList<>();

	private static boolean isStopSend = false;

	/**
	 * SN of the box last mapped. It stays set after a disconnect so repeatConnect can map the same
	 * box again.
	 */
	private String mCurrentSN = "";

	private ServerSocket mServerSocket = null;

	/**
	 * These statics carry one heartbeat check between HeartThread, which raises isCheckConnect,
	 * and ReceiveThread, which times the reply. Example: a check starts at t=0 and no frame with
	 * data comes back; when a read ends at t=10.5 s, unConnectTime is 10500, which is more than
	 * 10*1000, so the link is torn down.
	 */
	private static final int UNCONNECTTIME = 10; // 连续没有回复心跳包的等待时间
	private static long unConnectTime = 0; // 连续没有回复心跳包的时间
	private static long lastConnectTime = 0; // 上次收到包的时间
	private static long curConnectTime = 0; // 这次收到包的时间
	private static boolean isCheckConnect = false; // 检查包
	private static boolean isConnectGetData = false; // 连接是否有数据

	/**
	 * The threads are only created here; startThread starts them after the first successful
	 * connect.
	 */
	private ClientSocket(Context mContext) {
		this.mContext = mContext;
        mSendThread = new SendThread();
		mReceiveThread = new ReceiveThread();
        mHeartThread = new HeartThread();
	}


    /**
     * innerHandler is a field built with the no-argument Handler constructor, so it binds to the
     * looper of the thread making this first call. That thread must have a looper, and CONNECT_OK
     * and the thread start are handled on it.
     */
    public static ClientSocket newInstance(Context context) {
		if (null == mInstance) {
			mInstance = new ClientSocket(context);
		}
		return mInstance;

	}

	/**
	 * 取消发送广播
	 */
	public void cancelSendBroadcast() {
		isStopSend = true;
	}

	/**
	 * A null SN does nothing. Otherwise the SN becomes current and the result reaches handler,
	 * either as SECTION_ACTION_PHONE_CONNECT_TO_BOX_SUCCESS with the SN or as
	 * MSG_DATA_FROM_SERVER_CONNECT_FAIL.
	 */
	public void mappingServer(String SN, final Handler handler) {
		if (SN != null) {

			// Same SN while connected only reports the link again. A different SN first closes the
			// current socket and pauses the worker threads.
			if (isClientConnectToServer) {// 下一个设备
				if (mCurrentSN.equals(SN)) {
					if (handler != null) {
						handler.sendMessage(handler.obtainMessage(MessageConst.SECTION_ACTION_PHONE_CONNECT_TO_BOX_SUCCESS, mCurrentSN));
					}
					return;
				}
				// 先全部关闭
				try {
					mClientSocket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Pausing keeps the same thread objects, so startThread can resume them once the
				// next connect succeeds.
				pauseThread();
			}
			Log.i(TAG, "begin to mapping");
			mCurrentSN = SN;
			String curHostIP = getIPFromSN(SN);
			connectToServer(curHostIP, handler);
		}
	}

	// 从SN中获取IP地址
	private String getIPFromSN(String sn) {
		String result = sn.split("\\Q$$\\E")[0];

		return result;
	}


	// 判断是否已经建立连接
	public boolean isConnectDevice(String SN) {
		// Throws for a null or empty SN; otherwise the result is true only while linked and the SN
		// matches the current one.
		if (SN == null || SN != null && SN.equals("")) {
			throw new RuntimeException(
					"param sn is null,please check it more");
		}
		return isClientConnectToServer && mCurrentSN.equals(SN) ? true : false;
	}

	public String getCurrentSN() {
		return mCurrentSN;
	}

	public void cancelSearchBox() {

		if (mServerSocket != null) {
			try {
				mServerSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A null or empty ip posts SERVER_IP_ERROR, which innerHandler takes no action on, and handler
	 * receives nothing. Any other ip is connected to on a new thread.
	 */
	private void connectToServer(final String ip, final Handler handler) {

		Log.i(TAG, "连接ip:" + ip);
		if (ip == null || ip.equals("")) {
			innerHandler.sendEmptyMessage(SERVER_IP_ERROR);
			return;
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();
				try {
					Log.i(TAG, "连接ip:" + ip);

					mClientSocket = new Socket();

					mClientSocket.setKeepAlive(true);
					// The 10 second read timeout bounds each blocking read on ReceiveThread, and
					// the connect call below has its own 10 second limit.
					mClientSocket.setSoTimeout(10 * 1000);
					mClientSocket.connect(new InetSocketAddress(ip, CLIENT_PORT), 10 * 1000);
					Log.i(TAG, "连接成功");
					ret = true;
					isClientConnectToServer = true;

					// The streams exist only after connect succeeds; until then sendDataToServer
					// returns without writing because mOut is null.
					mIn = new DataInputStream(mClientSocket.getInputStream());
					mOut = new DataOutputStream(mClientSocket.getOutputStream());

					// The worker threads start on innerHandler's thread, while handler is told
					// right away, so the caller may hear of success before the threads run.
					innerHandler.sendEmptyMessage(CONNECT_OK);
                    if (handler!=null) {
                        handler.sendMessage(handler.obtainMessage(MessageConst.SECTION_ACTION_PHONE_CONNECT_TO_BOX_SUCCESS, mCurrentSN));
                    }
				} catch (IOException e) {
					Log.i(TAG, "连接失败 " + e.getMessage());
					ret = false;
					isClientConnectToServer = false;
					// CONNECT_FAIL reaches only the default case in innerHandler; the failure is
					// reported through handler below.
					innerHandler.sendEmptyMessage(CONNECT_FAIL);
					//通知连接失败
                    if (handler!=null) {
                        handler.sendEmptyMessage(MessageConst.MSG_DATA_FROM_SERVER_CONNECT_FAIL);
                    }
					e.printStackTrace();
				}

				// The looper is quit first, so Looper.loop() returns at once and the connect
				// thread ends.
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();
	}

	/**
	 * Only CONNECT_OK triggers work here; every other code falls through to the default case.
	 */
	@SuppressLint("HandlerLeak")
	private Handler innerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CONNECT_OK:
				startThread();
				break;

			default:
				break;
			}
		}
	};

	private void startThread() {
        // A Thread can be started only once, so threads that were paused are resumed, and one that
        // has ended (stopped, or torn down by a dropped link) is replaced by a new one.
        if (mSendThread.getState() == Thread.State.TERMINATED) mSendThread = new SendThread();
        if (mReceiveThread.getState() == Thread.State.TERMINATED) mReceiveThread = new ReceiveThread();
        if (mHeartThread.getState() == Thread.State.TERMINATED) mHeartThread = new HeartThread();
        // A thread that is neither ended nor paused is started here for the first time.
        if (mSendThread.isPause) {
            mSendThread.beginContinue();

        } else {
            mSendThread.start();
            mSendThread.setStart(true);
        }

        if (mReceiveThread.isPause) {
            mReceiveThread.beginContinue();
        } else {
            mReceiveThread.start();
            mReceiveThread.setStart(true);
        }

        if (mHeartThread.isPause) {
            mHeartThread.beginContnue();
        } else {
            mHeartThread.start();
            mHeartThread.setStart(true);
        }
	}

	/**
	 * Clears isStart on all three threads and wakes the ones that may be waiting: SendThread
	 * through setStart's notify on obj, ReceiveThread through its setStart when paused, and
	 * HeartThread through beginContnue. Each loop can then test isStart and end.
	 */
	private void stopThread() {
		mSendThread.setStart(false);
		mReceiveThread.setStart(false);
		mHeartThread.setStart(false);
		mHeartThread.beginContnue();
	}

	/**
	 * Only sets flags. The receive and heartbeat loops read them at the end of a pass and then
	 * wait on rec or heart.
	 */
	private void pauseThread() {
		mSendThread.pause();
		mReceiveThread.pause();
		mHeartThread.pause();
	}

	public boolean isConnect() {
		// Socket.isConnected stays true after close once a connect has succeeded, so this turns
		// false after a teardown only because the field is set to null.
		return mClientSocket != null && mClientSocket.isConnected();
	}

	/**
	 * Null or empty text is dropped. Other text is wrapped as {"data": text} before framing, for
	 * example "check_connect" becomes {"data":"check_connect"}.
	 */
	public void sendData(String data) {
		if (data != null && !data.equals("")) {
			JSONObject obj = new JSONObject();
			try {
				obj.put("data", data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			LogUtil.d("ClientSccket ", "ClientSccket  sendData:"+obj.toString());
			MsgAsk askMsg = new MsgAsk(obj);
			byte[] tmpData = askMsg.prepareRawData();
			sendData(tmpData);
		}
	}

	/**
	 * The frame is queued only while the send thread is alive; otherwise it is dropped and only a
	 * log line records it.
	 */
	private void sendData(byte[] data) {

		Log.i(TAG, "send:0");

		// 发送数据调用方法,结合线程使用,呈在异步方式

		if (mSendThread != null && mSendThread.isAlive()) {
			mSendThread.addData(data);
		} else {
			Log.i(TAG, "send thread was die");
		}
	}

    /**
     * Receives every answer frame; each sendData overload that takes a handler replaces it, so the
     * last caller gets all later replies.
     */
    private Handler mHandler;
	/** Where the box's frames go (1000): the box service's handler. */
	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	/**
	 * The frame is queued as given, with no JSON wrapping or MsgAsk framing.
	 */
	public void sendData(byte[] frame, final Handler handler) {
		mHandler = handler;
		sendData(frame);
	}

	/**
	 * A null object does nothing and leaves mHandler unchanged; otherwise the handler is replaced
	 * before the frame is queued.
	 */
	public void sendData(JSONObject data, final Handler handler ) {
		if (data != null ) {
	        mHandler = handler;
			MsgAsk askMsg = new MsgAsk(data);
			byte[] tmpData = askMsg.prepareRawData();

			for(int i=0;i<tmpData.length;i++){
				Log.i(TAG, "send data byte :" + tmpData[i]);
			}

			sendData(tmpData);
		}
	}

	/**
	 * Writes in 1024-byte chunks with a 2 ms pause between them. Example: 2500 bytes go out as
	 * 0-1023, 1024-2047 and then 452 bytes from 2048, after which the stream is flushed. A failed
	 * write is logged and the next chunk is still tried.
	 */
	private void sendDataToServer(byte[] data) {

		if (data == null || data.length <= 0) {
			return;
		}
		if (mOut == null) {
			return;
		}

		int len = 1024;

		for (int i = 0; i < data.length; i += len) {
			if (data.length < i + len)
				len = data.length - i;
			try {
				mOut.write(data, i, len);
			} catch (IOException e) {
				e.printStackTrace();
			}
            //拼接传输
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		try {
			mOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false when there is no stream; otherwise it returns the result of
	 * MsgRaw.readFromStream, which fills msg.
	 */
	protected boolean recFromServer(DataInputStream input, MsgRaw msg) {
		boolean result = false;
		if (null == input) {
			return result;
		}
        result = msg.readFromStream(input);

		return result;
	}

    /**
     * One read fills at most 84633 bytes of a fresh buffer. The buffer is returned whole with no
     * count of the bytes read, or null on IOException.
     */
    private byte[] recFromServer(DataInputStream inPut) {
		final int MAX_SIZE = 84633;
		byte[] data = new byte[MAX_SIZE];
		try {
			inPut.read(data);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return data;
	}

	// 心跳线程
	class HeartThread extends Thread {

        /**
         * isStart ends the loop after the current pass, and isPause makes the loop wait on heart
         * after its sleep.
         */
        private boolean isStart = true;
        public boolean isPause = false;

        public void setStart(boolean start) {
            isStart = start;
        }

        public void pause() {
            isPause = true;
        }

        /**
         * If no thread is waiting, the notify has no effect, but isPause is already false, so the
         * next check does not wait.
         */
        public void beginContnue() {
            synchronized (heart) {
                isPause = false;
                heart.notify();
            }
        }

        @Override
        public void run() {
            while (isStart) {
                Log.i(TAG, "hearting:");
                // A cleared socket ends the thread, and startThread later replaces it because its
                // state is TERMINATED.
                if (mClientSocket == null) {
                    return;
                }
                // A passing probe starts a new heartbeat check: unConnectTime reset to 0 tells
                // ReceiveThread to take a fresh start time.
                if (canConnectToServer()) {
                    isClientConnectToServer = true;
                    isCheckConnect = true;
                    unConnectTime = 0;
                    sendData("check_connect");
                } else {
                    // Teardown on a failed probe: the threads are paused, the socket and streams
                    // are closed and cleared, and NetMonitor is notified.
                    isClientConnectToServer = false;
                    //暂停所有线程
                    pauseThread();
                    try {
                        mClientSocket.close();
                        mIn.close();
                        mOut.close();
                        mClientSocket = null;
                        mIn = null;
                        mOut = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    NetMonitor.getInstance().notifyNetInterrupt();
                }

                try {
                    // The pause check comes after this sleep, so a paused heartbeat still waits
                    // out the ten seconds before it blocks on heart.
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                synchronized (heart) {
                    if (isPause) {
                        try {
                            heart.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            Log.i(TAG, "hearted:");
        }
    }

	// 接收线程
	class ReceiveThread extends Thread {

        private boolean isStart = true;
        private boolean isPause = false;

        /**
         * Wakes a paused thread so that it can see isStart false and leave the loop.
         */
        public void setStart(boolean start) {
            isStart = start;
            if (isPause)
                beginContinue();
        }

        public void beginContinue() {
            if (isPause) {
                synchronized (rec) {
                    isPause = false;
                    Log.i(TAG, "recing notify:");
                    rec.notify();
                }
            }
        }

        public void pause() {
            isPause = true;
        }


        @Override
        public void run() {
            while (isStart) {
                Log.i(TAG, "recing:");
                if (mClientSocket == null) {
                    return;
                }
                synchronized (this) {
                    if (isCheckConnect) {  // 现在只管等待 心跳包回应时才选这个
                        isConnectGetData = false; // 这是判断有没有心跳包回应 收到数据后数据一直为true
                        // unConnectTime is 0 only at the start of a check, so lastConnectTime is
                        // fixed then and later passes move only curConnectTime.
                        if (unConnectTime == 0) {
                            lastConnectTime = curConnectTime = System.currentTimeMillis();
                        } else {
                            curConnectTime = System.currentTimeMillis();
                        }
                    }
                    MsgRaw msg = new MsgRaw();
                    // Blocks until a frame arrives, the stream fails or the 10 second read timeout
                    // passes.
                    if (recFromServer(mIn, msg)) {
                        MsgAnswer tmpMsgAnswer = null;
                        String data = null;
                        try {
                            if (msg.getmData() != null) {
                                // The payload is UTF-16LE, two bytes per character for common
                                // text; the bytes 'o',0,'k',0 decode to "ok".
                                data = new String(msg.getmData(), 0, msg.getmData().length, "UTF-16LE");
                                tmpMsgAnswer = new MsgAnswer(data);
                                if (isCheckConnect) {
                                    // 这是判断有没有心跳包回应
                                    isConnectGetData = true;
                                }
                            }

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Only text longer than 3 characters goes to mHandler, as message 1000
                        // with the MsgAnswer as obj. A shorter reply such as "ok" still counts as
                        // a heartbeat answer above.
                        if (mHandler != null && data != null && data.length() > 3) {
                            Message temp =  mHandler.obtainMessage(1000,tmpMsgAnswer);
                            Log.i(TAG, "result:" + msg.getmDataLen()+ "  id:"+msg.getmId());
                            mHandler.sendMessage(temp);
                        }
                    }

                    if (isCheckConnect) {
                        if (!isConnectGetData) {
                            curConnectTime = System.currentTimeMillis(); // 超过 十秒没有回复心跳包存储时间  则貌似掉线
                            // Time since the check began. It is compared after every read that
                            // brings no data, so a timeout can fire at most one read period after
                            // the 10 seconds pass.
                            unConnectTime = curConnectTime - lastConnectTime;
                            if (unConnectTime > UNCONNECTTIME * 1000) {
                                isCheckConnect = false;
                                unConnectTime = 0;
                                isClientConnectToServer = false;
                                // Same teardown as a failed heartbeat probe, so either thread can
                                // end the link.
                                pauseThread();
                                try {
                                    //关闭和释放网络
                                    mClientSocket.close();
                                    mIn.close();
                                    mOut.close();
                                    mClientSocket = null;
                                    mIn = null;
                                    mOut = null;
                                } catch (IOException e) {
                                    Log.v("tracer", "log 22");
                                    e.printStackTrace();
                                }


                                Log.v("tracer", "网络断开3-17   unConnectTime > UNCONNECTTIME * 1000");

								//通知网络断开
								NetMonitor.getInstance().notifyNetInterrupt();

                            }
                        } else {
                            // 如果回复则为此值
                            unConnectTime = 0;
                            // Any frame with data ends the check, not only a reply to
                            // check_connect.
                            isCheckConnect = false;
                        }
                    }

                }

                // Tested after each full pass, so a pause takes effect only once the current read
                // has returned.
                if (isPause) {
                    synchronized (rec) {
                        try {
                            Log.i(TAG, "recing wait:");
                            rec.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            Log.i(TAG, "reced:");
        }
    }

	// 发送线程
	class SendThread extends Thread {

	    private boolean isStart = true;
        public boolean isPause = false;

        public void setStart(boolean start) {
            synchronized (obj) {
                isStart = start;
                obj.notify();
            }
        }

        public void beginContinue() {
            isPause = false;
        }

        public void pause() {
            isPause = true;
        }

        /**
         * The item is added and obj is notified inside the same obj block. A send loop that found
         * the queue empty and is about to wait therefore sees the new item in its isEmpty check or
         * is woken by this notify.
         */
        public synchronized void addData(byte[] data) {

            synchronized (obj) {
                // the send loop walks the queue under its own lock
                synchronized (sendDatas) {
                    sendDatas.add(data);
                }
                obj.notify();
            }
        }

        @Override
        public void run() {
            while (isStart) {
                Log.i(TAG, "sending:");
                synchronized (sendDatas) {
                    Iterator<byte[]> iterator = sendDatas.iterator();
                    while (iterator.hasNext()) {
                        byte[] tmp = iterator.next();
                        if (tmp != null) {
                            // The whole queue is written while the sendDatas lock is held, so
                            // addData blocks until the drain is finished.
                            sendDataToServer(tmp);
                            iterator.remove();
                        }
                    }
                }

                // After draining the queue the thread sleeps on obj until addData or setStart
                // notifies it; data added while it was draining is sent first.
                synchronized (obj) {
                    try {
                        // The wait is skipped when frames were added during the drain, so they go
                        // out on the next pass.
                        if (sendDatas.isEmpty())
                            obj.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
            Log.i(TAG, "sended:");
        }
    }


	boolean ret = false;

	/**
	 * obj wakes the send loop, rec resumes a paused receive loop, and heart resumes a paused
	 * heartbeat loop.
	 */
	private Object obj = new Object();
	private Object rec = new Object();
	private Object heart = new Object();

	/**
	 * Sends one byte of TCP urgent data (0xFF). The result is true when that send does not throw,
	 * and false for a null socket or any exception.
	 */
	private boolean canConnectToServer() {
       try {
           if(mClientSocket!=null) {
               mClientSocket.sendUrgentData(0xFF);
               return true;
           }
       } catch (IOException e) {
           // 如果发送紧急信息就代表连接中断
           e.printStackTrace();
       } catch (Exception e) {
           e.printStackTrace();
       }
       return false;
   }


	/**
	 * Closes the streams and the socket if present, then ends the threads. An IOException from a
	 * close skips stopThread.
	 */
	private void closeTCPSocket() {
		try {
			if (mClientSocket != null) {
				if (mIn != null) mIn.close();
				if (mOut != null) mOut.close();
				mClientSocket.close();
			}

			stopThread();
		} catch (IOException e) {
		}
	}

	/**
	 * Ends the threads instead of pausing them, so a later startThread replaces each one that has
	 * terminated.
	 */
	public void onDestory() {
		isClientConnectToServer = false;
		closeTCPSocket();
	}

	/**
	 * Only true has any effect; false leaves the flag as it is.
	 */
	public void setConnectFail(boolean isConnectFail) {
		if (isConnectFail)
			isClientConnectToServer = false;
	}


	/**
	 * Maps the current SN again only while unlinked. Before any mapping the SN is empty, so
	 * connectToServer gets an empty IP and posts SERVER_IP_ERROR.
	 */
	public void repeatConnect(final Handler handler){
	   if (!isClientConnectToServer) {
           mappingServer(mCurrentSN, handler);
       }
	}
}
