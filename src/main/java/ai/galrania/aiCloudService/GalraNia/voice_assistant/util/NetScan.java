/*
 * Finds speaker boxes on the phone's Wi-Fi /24 subnet by pinging each host number 1 to 254 with a
 * shell ping and, when a host replies, asking it for "get_box_sn" over TCP port 8600. Replies are
 * stored as "ip$$reply" strings. Hosts are probed in batches of ten threads: the thread holding a
 * batch's last number starts the next batch, and a shared done-counter reaching 254 posts the
 * search-over message to the Handler. If no host answered ping, a second pass connects to every
 * address without waiting on ping. The class can also push Wi-Fi name and password JSON to host .1
 * on port 8700, and it merges results across passes into a running total split into present and
 * missing boxes.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.util;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NetScan {

	/**
	 * Port queried by sendMsg; the hot-spot send in sendUserToHot uses HOT_NET_SCAN_PORT instead.
	 */
	private static int SERVERPORT = 8600;
	private static NetScan instance = null;
	private int HOT_NET_SCAN_PORT = 8700;
	private Runtime run = Runtime.getRuntime();
	private Process proc = null;
	/**
	 * One echo request with a one-second deadline; the host address is appended, and an exit code
	 * of 0 from the process means the host replied.
	 */
	private String ping = "ping -c 1 -w 1 ";
	public ArrayList<String> scanIpEarlier = new ArrayList<String>();        // 当前步骤扫描到的服务
	public ArrayList<String> scanIpLater = new ArrayList<String>();          // 下一步骤扫描到的服务
	public ArrayList<String> scanTotal = new ArrayList<String>();            // 以前一次扫描到的服务为标准，只添加后面一个步骤扫描到的服务
	public ArrayList<String> scanIpUse = new ArrayList<String>();            // 当前Ip扫描到的服务
	public ArrayList<String> scanIpDisUse = new ArrayList<String>();         // 遗失的扫描到的服务
	/**
	 * Chooses which list receives this pass's results and the arg1 of CLIENT_ACTION_SEARCH_OVER: 1
	 * for the earlier list, 2 for the later one.
	 */
	private boolean mIsEarlier = true;
	/**
	 * count is the last host number handed to a thread; doneCount counts hosts finished and is
	 * only incremented through the synchronized finishOne.
	 */
	private int count = 0;
	private int doneCount = 0;
	private Context mContext;
	private String mWifiInfo;
	private Handler mHandler;
	private String locAddress;
	private boolean isScaning = false;
	/**
	 * Set by any successful ping; when still false after 254 hosts, the scan falls back to
	 * scanStepsAgain.
	 */
	private boolean isHasIp = false;
	private String mWifiName;
	private String mWifiPassword;

	private final int STEP_COUNT = 10;
	/**
	 * Raised by makeScanFinish and checked before each batch and at the start of each thread; only
	 * scan() clears it again.
	 */
	private boolean scanFinish = false;
	
	/**
	 * Static and shared by the hot-send threads so a thread that learns of a success stops posting
	 * results.
	 */
	private static boolean isSendHotSuccess = false;
	private int sendHotCount = 0;

	private NetScan(Context ctx) {
		mContext = ctx;
	}

	/**
	 * The Context from the first call is kept; later calls return the same instance and ignore
	 * their argument.
	 */
	public static NetScan getInstance(Context ctx) {
		if (instance == null)
			instance = new NetScan(ctx);
		return instance;
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	/**
	 * Produces {"wifi_name":...,"wifi_password":...} in mWifiInfo, which SendMessageToHot sends,
	 * so this must run first; on JSONException mWifiInfo keeps its previous value.
	 */
	public void setWifiInfo(String wifi_name,String wifi_password) {
		mWifiName = wifi_name;
		mWifiPassword = wifi_password;
		JSONObject jObj = new JSONObject();
		try {
			jObj.put("wifi_name",mWifiName);
			jObj.put("wifi_password",mWifiPassword);
			mWifiInfo = jObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Opens a TCP connection to HOT_NET_SCAN_PORT with 5 s connect and read timeouts, writes msg
	 * as one line and reads one reply line; any exception, or a stream that ends without a line,
	 * yields null.
	 */
	private String sendUserToHot(String ip, String msg) {
		
		String answer = null;
		PrintWriter os;
		BufferedReader in;
		Socket socket = null;
		Log.e("ppp", "begin sendMsg to ip:" + ip);
		
		try {
			Log.e("ppp", "begin sendMsg try to ip:" + ip );
			socket = new Socket();
			socket.setSoTimeout(5000);
			socket.setTcpNoDelay(true);
			socket.connect(new InetSocketAddress(ip, HOT_NET_SCAN_PORT), 5000);
			os = new PrintWriter(socket.getOutputStream());
			os.println(msg);
			os.flush();
			
			for(int i = 0 ; i< 3000 ;i++){
				// 空循环延时
			}
			in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			// 此处会阻塞，直到收到服务端的返回或超时为止
			answer = in.readLine();
			
			// 做一些清理工作
			os.close();
			in.close();
			
		} catch (Exception e) {
			Log.e("ppp", "mendmsg error unknownHost  ip:" + ip);
			System.out.println("You are trying to connect to an unknown host! " + ip);
		} finally {
			// 关闭socket，关闭后这个socket也就无法复用了
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					Log.e("ppp", "mendmsg error  printStackTrace  ip:" + ip );
					e.printStackTrace();
				}
			}
		}
		Log.e("ppp", "end sendMsg to ip:" + ip);
		return answer;
	}
	
	/**
	 * The loop body runs once only (ipat is 0), so exactly one thread pings locAddress + "1" and
	 * sends mWifiInfo; the result comes back as CLIENT_ACTION_SEND_HOT_OVER with arg1 1 on a reply
	 * and 0 otherwise, posted after 100 ms.
	 */
	public void SendMessageToHot() {
		Log.e("ppp", "----  SendMessageToHot");
		locAddress = getLocAddrIndex();
		sendHotCount = 0;
		isSendHotSuccess = false;
		// 在热点情况下，默认的ip地址为1。
		for (int ipat = 0; ipat < 1; ipat++) {
			if(isSendHotSuccess)			// 如果在循环内部被置为真，则不再执行。
				break;
			new Thread(new Runnable() {
				public void run() {
					String current_ip = "";
					Process proc = null;
					try {
						if(isSendHotSuccess)
							return;
						String p = ping + locAddress + "1";
						current_ip = locAddress + "1";
						Log.e("PPP", "1" + " " + current_ip);
						proc = run.exec(p);
                        int result = proc.waitFor();
						if (result == 0) {
							isHasIp = true;
							Log.i("BoxSocket", "start---- sendMsg to ip:" + current_ip);
							String msg = sendUserToHot(current_ip,mWifiInfo);
							Log.i("BoxSocket", " --  msg: " + msg + " current_ip: " + current_ip);
							
							if(isSendHotSuccess) 			
								return;
							sendHotCount++;
							
							if (msg != null ) {			// 判断是否发送上热点信息成功。
								isSendHotSuccess = true;
								Log.e("BoxSocket", " ---热点发送信息成功");
								mHandler.sendMessageDelayed(mHandler.obtainMessage(MessageConst.CLIENT_ACTION_SEND_HOT_OVER, 1, 0),100);
							} else {
								Log.e("BoxSocket", " ----热点发送信息失败");
								mHandler.sendMessageDelayed(mHandler.obtainMessage(MessageConst.CLIENT_ACTION_SEND_HOT_OVER, 0, 0),100);
							}
							
						} else {
							Log.e("ppp", " proc.waitFor();   -- ip:" + current_ip);
							mHandler.sendMessageDelayed(mHandler.obtainMessage(MessageConst.CLIENT_ACTION_SEND_HOT_OVER, 0, 0), 100);
						}

					} catch (IOException e1) {
						Log.e("ppp", "run error  catch (IOException e1)  ip:" + "1");
						e1.printStackTrace();
						mHandler.sendMessageDelayed(mHandler.obtainMessage(MessageConst.CLIENT_ACTION_SEND_HOT_OVER, 0, 0), 100);
					} catch (InterruptedException e2) {
						Log.e("ppp", "run error catch (InterruptedException e2)  ip:" + "1");
						e2.printStackTrace();
						mHandler.sendMessageDelayed(mHandler.obtainMessage(MessageConst.CLIENT_ACTION_SEND_HOT_OVER, 0, 0), 100);
					}finally {
						
						if( proc != null ){
							proc.destroy();	
						}
						
					}
				}
			}).start();
		}
	}
	
	// 执行search、connecting等操作
	public static String sendMsg(String ip, String msg) {
		
		// Same one-line request and reply exchange as sendUserToHot, but on SERVERPORT; it is
		// static and returns the reply line or null on any failure.
		String answer = null;
		PrintWriter os;
		BufferedReader in;
		Socket socket = null;
		Log.e("ppp", "begin sendMsg to ip:" + ip);
		
		try {
			Log.e("ppp", "begin sendMsg try to ip:" + ip );
			socket = new Socket();
			socket.setSoTimeout(5000);
			socket.setTcpNoDelay(true);
			socket.connect(new InetSocketAddress(ip, SERVERPORT), 5000);
			os = new PrintWriter(socket.getOutputStream());
			os.println(msg);
			os.flush();
			
			in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			// 此处会阻塞，直到收到服务端的返回或超时为止
			answer = in.readLine();
			
			// 做一些清理工作
			os.close();
			in.close();
			
		} catch (Exception e) {
			Log.e("ppp", "mendmsg error unknownHost  ip:" + ip);
			System.out.println("You are trying to connect to an unknown host! " + ip);
		} finally {
			// 关闭socket，关闭后这个socket也就无法复用了
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					Log.e("ppp", "mendmsg error  printStackTrace  ip:" + ip );
					e.printStackTrace();
				}
			}
		}
		Log.e("ppp", "end sendMsg to ip:" + ip);
		return answer;
	}

	/**
	 * Refuses with a toast when there is no Wi-Fi address or a scan is running; otherwise it
	 * clears only the list for this pass, resets the counters and starts the first batch.
	 */
	public void scan(boolean isEarlier) {
		locAddress = getLocAddrIndex();
		Log.v("NetScan ", " scan begin  locAdddress = " + locAddress);
		if (locAddress.equals("") || locAddress.equals("0.0.0.")) {
			Toast.makeText(mContext, "扫描失败，请检查wifi网络", 1000).show();
			return;
		}
		if (isScaning) {
			Toast.makeText(mContext, "正在搜索音箱，请稍后操作", 1000).show();
			return;
		}
		scanFinish = false;
		isScaning = true;
		mIsEarlier = isEarlier;
		if (isEarlier) {
			scanIpEarlier.clear();
		} else {
			scanIpLater.clear();
		} 
		count = 0;
		doneCount = 0;
		isHasIp = false;
		scanSteps(STEP_COUNT);
	}
	
	/**
	 * currentCount snapshots count before the batch: in the second batch currentCount is 10 and
	 * the threads get hosts 11 to 20, and the thread for host 20 starts the third batch when it
	 * ends.
	 */
	private void scanSteps(int number) {
		if(scanFinish)
		{
			isScaning = false; 
			return;
		}
		int currentCount = count;
		for (int i = 0; i < number; i++) {
			if(scanFinish)
			{
				isScaning = false;
				return;
			}
			final int ip = ++count;
			new Thread(new Runnable() {
				public void run() {
					String current_ip = "";
					if(scanFinish)
					{
						isScaning = false;
						return;
					}
					Process proc = null;
					try {
						// The last batch covers hosts 251 to 260; hosts 255 to 260 return here
						// without calling finishOne, so doneCount reaches 254 only through real
						// hosts.
						if (ip > 254) {
							isScaning = false;      //直接返回
							return;
						}
						String p = ping + locAddress + ip;
						current_ip = locAddress + ip;
						Log.e("PPP", ip + " " + current_ip);
						proc = run.exec(p);
                        int result = proc.waitFor();
						Log.e("PPP", "try " + "  currentCount: " + currentCount
								+ " --number: " + number + " --ip: " + ip);
						// Only hosts that answered ping are asked for their serial in this pass.
						if (result == 0) {
							isHasIp = true;
							Log.i("BoxSocket",
									"start---- sendMsg to ip:" + current_ip);
							String msg = sendMsg(current_ip, "get_box_sn");
							Log.i("BoxSocket", "msg: " + msg + " current_ip: "
									+ current_ip);
							if (msg != null) {
								if (mIsEarlier) {
									addInformationToEarlierList(current_ip+"$$"+msg);
								} else {
									addInformationLaterList(current_ip+"$$"+msg);                   
								}
							} else {
								Log.e("BoxSocket", " sendMsg==null  -- ip:"
										+ current_ip);
							}
						} else {
							Log.e("ppp",
									" proc.waitFor();   -- ip:" + current_ip);
						}

					} catch (IOException e1) {
						Log.e("ppp", "run error  catch (IOException e1)  ip:"
								+ ip);
						e1.printStackTrace();
					} catch (InterruptedException e2) {
						Log.e("ppp",
								"run error catch (InterruptedException e2)  ip:"
										+ ip);
						e2.printStackTrace();
					}finally {
						
						if( proc != null ){
							proc.destroy();	
						}
						
					}
					// The thread that brings doneCount to 254 ends the pass. With no ping replies
					// it resets the counters and reruns every host through scanStepsAgain;
					// otherwise it posts CLIENT_ACTION_SEARCH_OVER after 1 s.
					if (finishOne() == 254) {
						if (!isHasIp) {
							count = 0;
							doneCount = 0;
							scanStepsAgain(STEP_COUNT);
						} else {
							Log.e("PPP", "scan finished" + ip);
							if (mIsEarlier) {
								mHandler.sendMessageDelayed(mHandler.obtainMessage(MessageConst.CLIENT_ACTION_SEARCH_OVER, mIsEarlier ? 1 : 2, 0), 1000);
							} else {
								mHandler.sendMessageDelayed(mHandler.obtainMessage(MessageConst.CLIENT_ACTION_SEARCH_OVER,mIsEarlier ? 1 : 2, 0), 1000);
							}
							isScaning = false;
						}
					} else {
						// Only the thread holding the batch's last number continues, so each batch
						// begins after its last host is done, while earlier hosts of that batch
						// may still be running.
						if ((currentCount + number == ip) && ip < 255) {
							Log.e("PPP", "Start net scanSteps" + " currentCount: " + currentCount + " number: " + number + " ip: " + ip);
							scanSteps(number);
						}
					}
				}
			}).start();
		}
		
	}

	/**
	 * Same batching as scanSteps, but it always queries port 8600 so hosts that drop ping are
	 * still found, and it ends with the search-over message instead of starting another pass.
	 */
	private void scanStepsAgain(int number) {
		if(scanFinish)
		{
			isScaning = false; 
			return;
		}
		int currentCount = count;
		for (int i = 0; i < number; i++) {
			if(scanFinish)
			{
				isScaning = false;
				return;
			}
			final int ip = ++count;
			new Thread(new Runnable() {
				public void run() {
					String current_ip = "";
					if(scanFinish)
					{
						isScaning = false;
						return;
					}
					Process proc = null;
					try {
						if (ip > 254) {
							isScaning = false;      //直接返回
							return;
						}
						String p = ping + locAddress + ip;
						current_ip = locAddress + ip;
						Log.e("PPP", ip + " " + current_ip);
						// The ping process is started but its result is never read; the finally
						// block destroys it.
						proc = run.exec(p);
						Log.e("PPP", "try " + "  currentCount: " + currentCount
								+ " --number: " + number + " --ip: " + ip);
						// 不等待ping结果，直接尝试连接
						Log.i("BoxSocket","start---- sendMsg to ip:" + current_ip);
						String msg = sendMsg(current_ip, "get_box_sn");
						Log.i("BoxSocket", "msg: " + msg + " current_ip: "
								+ current_ip);
						if (msg != null) {
							if (mIsEarlier) {
								addInformationToEarlierList(current_ip+"$$"+msg);
							} else {
								addInformationLaterList(current_ip+"$$"+msg);
							}
						} else {
							Log.e("BoxSocket", " sendMsg==null  -- ip:"
									+ current_ip);
						}
					} catch (IOException e1) {
						Log.e("ppp", "run error  catch (IOException e1)  ip:"
								+ ip);
						e1.printStackTrace();
					}finally {
						
						if( proc != null ){
							proc.destroy();	
						}
						
					}
					if (finishOne() == 254) {
						Log.e("PPP", "scan finished" + ip);
						if (mIsEarlier) {
							mHandler.sendMessageDelayed(mHandler.obtainMessage(MessageConst.CLIENT_ACTION_SEARCH_OVER, mIsEarlier ? 1 : 2, 0), 1000);
						} else {
							mHandler.sendMessageDelayed(mHandler.obtainMessage(MessageConst.CLIENT_ACTION_SEARCH_OVER,mIsEarlier ? 1 : 2, 0), 1000);
						}
						isScaning = false;
					} else {
						if ((currentCount + number == ip) && ip < 255) {
							Log.e("PPP", "Start net scanSteps" + " currentCount: " + currentCount + " number: " + number + " ip: " + ip);        
							scanStepsAgain(number);
						}
					}
				}
			}).start();
		}
	}
	
	/**
	 * Only stops new work: threads already past their start check finish their host, and the next
	 * thread or batch that sees the flag clears isScaning.
	 */
	public void makeScanFinish()
	{
		if(isScaning)
		{
			scanFinish = true;
		}
	}
	
	/**
	 * Synchronized so concurrent threads each get a distinct count and exactly one of them sees
	 * 254.
	 */
	private synchronized int finishOne() {
		return ++doneCount;
	}

	/**
	 * Skips an entry equal to one already stored. The check compares the whole "ip$$reply" string,
	 * so the same ip with a different reply is added again. It is synchronized because every scan
	 * thread may call it.
	 */
	private synchronized void addInformationToEarlierList(String info) {
		int len = scanIpEarlier.size();
		
		Log.v("ppp", "    addInformationToEarlierList 搜索到音箱");
		if (len != 0) {
			for (int i = 0; i < len; i++) {
				if (info.equals(scanIpEarlier.get(i)))
					return;
			}
			scanIpEarlier.add(info);
		} else {
			scanIpEarlier.add(info);
		}
	}

	private synchronized void addInformationLaterList(String info) {
		int len = scanIpLater.size();
		
		Log.v("ppp", "   addInformationToEarlierList   搜索到音箱");
		if (len != 0) {
			for (int i = 0; i < len; i++) {
				if (info.equals(scanIpLater.get(i)))
					return;
			}
			scanIpLater.add(info);
		} else {
			scanIpLater.add(info);
		}
	}

	/**
	 * WifiInfo returns the IPv4 address as an int with the first octet in the low byte.
	 */
	public String getLocAddress() {
		WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();
		String ip = intToIp(ipAddress);
		return ip;
	}

	public String getLocAddrIndex() {
		String str = getLocAddress();
		if (!str.equals(""))
			return str.substring(0, str.lastIndexOf(".") + 1);
		return null;
	}

	private String intToIp(int i) {

		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + (i >> 24 & 0xFF);
	}

	public String getLocDeviceName() {
		return Build.MODEL;
	}

	/**
	 * When the total is empty it is seeded from the earlier list, or from the later list if the
	 * earlier one is empty, and scanIpDisUse is cleared if both are empty. Otherwise only entries
	 * from the list of the latest pass that are not yet in the total are appended.
	 */
	public void setTotalData() {
		int len = scanTotal.size();
		if (len == 0) {
			if (scanIpEarlier.size() != 0) {
				scanTotal.addAll(scanIpEarlier);

			} else if (scanIpLater.size() != 0) {
				scanTotal.addAll(scanIpLater);           
			}else{
				scanIpDisUse.clear();   
			}
		} else {
			if (mIsEarlier) {
				if (scanIpEarlier.size() != 0) {
					for (int i = 0; i < scanIpEarlier.size(); i++) {
						// An entry is appended when j reaches the last index without a match; for
						// total [A,B] and new C, j=1 adds C, and the grown list then matches C at
						// j=2 and breaks.
						for (int j = 0; j < scanTotal.size(); j++) {
							if (scanIpEarlier.get(i).equals(scanTotal.get(j))) {
								break;
							}
							if (j == scanTotal.size() - 1) {
								scanTotal.add(scanIpEarlier.get(i));
							}
						}
					}
				} 
			} else {
				if (scanIpLater.size() != 0) {
					for (int i = 0; i < scanIpLater.size(); i++) {
						for (int j = 0; j < scanTotal.size(); j++) {
							if (scanIpLater.get(i).equals(scanTotal.get(j))) {
								break;
							}
							if (j == scanTotal.size() - 1) {
								scanTotal.add(scanIpLater.get(i));
							}
						}
					}
				} 
			}
		}
	}

	/**
	 * Splits scanTotal into scanIpUse, for entries also found in scanIpLater, and scanIpDisUse,
	 * for those not found. For total [A,B] and later [B], A goes to disuse and B to use. With an
	 * empty later list every total entry goes to disuse, and with an empty total, use is a copy of
	 * the later list.
	 */
	public void getCurDataList() {
		scanIpUse.clear();
		scanIpDisUse.clear();
		if (scanTotal.size() == 0) {
			scanIpUse.addAll(scanIpLater);
		} else {
			for (int i = 0; i < scanTotal.size(); i++) {
				if (scanIpLater.size() == 0)
					scanIpDisUse.add(scanTotal.get(i));
				for (int j = 0; j < scanIpLater.size(); j++) {
					if (scanTotal.get(i).equals(scanIpLater.get(j))) {
						scanIpUse.add(scanTotal.get(i));
						break;
					}
					if (j == scanIpLater.size() - 1) {
						scanIpDisUse.add(scanTotal.get(i));
					}
				}
			}
		}
	}
}
