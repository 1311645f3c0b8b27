/*
 * Holds a single shared store for device ids and for environment readings and preference limits
 * parsed from server JSON. initDevice rebuilds the device list from a JSON array and keeps one
 * entry per distinct id. The two static load methods fill static maps, and the matching getters
 * return those maps by reference, so callers see later loads. When a server reply says Failed, its
 * message is kept for getErrorMsg.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceInfo
{
	private List<AIDevice> deviceList;
	private String currentDevice;

	/**
	 * Device entry whose name holds the id string from initDevice and whose icon is a plain int,
	 * set to 0 when the device is added by name only.
	 */
	public class AIDevice
	{
		public AIDevice(String n, int i)
		{
			name = n;
			icon = i;
		}
		
		public String name;
		public int icon;
	}
	
	private static DeviceInfo instance;
	
	/**
	 * Every load puts the same inner map objects into the outer maps, so each load overwrites keys
	 * in place instead of building new maps.
	 */
	private static Map<String, Map<String, String>> envDatas = new HashMap<String, Map<String, String>>();
	private static Map<String, String> indoorDatas = new HashMap<String, String>();
	private static Map<String, String> outdoorDatas = new HashMap<String, String>();
	
	private static Map<String, Map<String, Integer>> mPrefrenceDatas = new HashMap<String, Map<String, Integer>>();
	private static Map<String, Integer> mTemperature = new HashMap<String, Integer>();
	private static Map<String, Integer> mHumidness = new HashMap<String, Integer>();
	private static Map<String, Integer> mQuality = new HashMap<String, Integer>();
	private static String errorMsg;
	
	private DeviceInfo()
	{
		deviceList = new ArrayList<AIDevice>();
		currentDevice = "";
	}
	
	public static DeviceInfo getInstance()
	{
		if(instance == null)
		{
			instance = new DeviceInfo();
		}
		
		return instance;
	}
	
	/**
	 * 服务器返回的已绑定设备的结果中解析设备数据
	 * @param json 服务器返回的结果
	 * @return boolean 解析成功 --- true  失败 --- false
	 */
	public boolean initDevice(String json)
	{
		boolean ret = true;
		
		try
		{
			// The list is emptied first, so a parse error leaves it empty or holding only the
			// devices read before the element that failed.
			cleanDevice();
			
			JSONArray list = new JSONArray(json);
			
			if(list != null)
			{
				for(int idx = 0; idx < list.length(); ++idx)
				{
					JSONObject obj = list.getJSONObject(idx);
					// Elements without an id are skipped, and addDevice drops repeated ids.
					// Example: an array of an object with id a, an empty object and another object
					// with id a yields one device named a.
					String id = obj.optString("id", null);
					
					if(id != null)
					{
						addDevice(id);
					}
				}
			}
			
			ret = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();

			ret = false;
		}
		
		return ret;
	}

	/**
	 * 获取指定的设备的环境感知数据
	 * @param object 服务器返回的结果JSONObject
	 * @return boolean 解析成功 --- true   失败 --- false
	 */
	public static boolean loadBoundEnvData(JSONObject object)
	{
		boolean ret = false;
		
		try {
			JSONObject obj = object.optJSONObject("data");
			
			// optString returns an empty string when result is missing, so only an explicit Failed
			// takes this branch. A missing data object throws, and the catch returns false.
			// errorMsg is not cleared on success.
			if(obj.optString("result").equals("Failed"))
			{
				ret = false;
				errorMsg = obj.optString("msg");
			}
			else
			{
				JSONObject env = obj.optJSONObject("env_data");
				JSONObject indoor = env.optJSONObject("indoor");
				JSONObject outdoor = env.optJSONObject("outdoor");
				
				// Values are stored as strings, and a missing key becomes an empty string. If
				// outdoor is missing, the indoor map has already been updated by the time the
				// exception is thrown.
				indoorDatas.put("temperature", indoor.optString("temperature"));
				indoorDatas.put("humidness", indoor.optString("humidness"));
				indoorDatas.put("air_quality", indoor.optString("air_quality"));
	
				outdoorDatas.put("temperature", outdoor.optString("temperature"));
				outdoorDatas.put("humidness", outdoor.optString("humidness"));
				outdoorDatas.put("air_quality", outdoor.optString("air_quality"));
	
				envDatas.put("indoor", indoorDatas);
				envDatas.put("outdoor", outdoorDatas);
				ret = true;
			}
		} catch (Exception e) {}

		return ret;
	}

	/**
	 * 获取指定的设备的环境感知偏好数据
	 * @param object 服务器返回的结果JSONObject
	 * @return boolean 解析成功 --- true   失败 --- false
	 */
	public static boolean loadBoundEnvPrefrenceData(JSONObject object)
	{
		boolean ret = false;
		
		try {
			JSONObject obj = object.optJSONObject("data");

			if(obj.optString("result").equals("Failed"))
			{
				ret = false;
				errorMsg = obj.optString("msg");
			}
			else
			{
				JSONObject env = obj.optJSONObject("value");
	
				JSONObject temperature = env.optJSONObject("temperature");
				JSONObject humidness = env.optJSONObject("humidness");
				JSONObject air_quality = env.optJSONObject("air_quality");
	
				// Missing or non-numeric limits become -1. Example: temperature with max 26 and
				// min 18, humidness with max 60, and an empty air_quality store 26, 18, 60, -1 and
				// -1. air_quality keeps only a max.
				mTemperature.put("max", temperature.optInt("max", -1));
				mTemperature.put("min", temperature.optInt("min", -1));
	
				mHumidness.put("max", humidness.optInt("max", -1));
				mHumidness.put("min", humidness.optInt("min", -1));
	
				mQuality.put("max", air_quality.optInt("max", -1));
	
				mPrefrenceDatas.put("temperature", mTemperature);
				mPrefrenceDatas.put("humidness", mHumidness);
				mPrefrenceDatas.put("air_quality", mQuality);
				ret = true;
				
			}
		} catch (Exception e) {}
		
		return ret;
	}

	public static String getErrorMsg()
	{
		return errorMsg;
	}

	public static Map<String, Map<String, String>> getBoundEnvData()
	{
		return envDatas;
	}
	
	public static Map<String, Map<String, Integer>> getBoundEnvPrefrenceData ()
	{
		return mPrefrenceDatas;
	}
	
	public List<AIDevice> getDeviceList()
	{
		return deviceList;
	}
	
	public void addDevice(String name)
	{
		if(!checkDevice(name))
		{
			addDevice(new AIDevice(name, 0));
		}
	}
	
	public void addDevice(String name, int icn)
	{
		if(!checkDevice(name))
		{
			addDevice(new AIDevice(name, icn));
		}
	}
	
	public void addDevice(AIDevice device)
	{
		if(deviceList == null)
		{
			deviceList = new ArrayList<AIDevice>();
		}
		
		if(!checkDevice(device))
		{
			deviceList.add(device);
		}
	}
	
	/**
	 * Names are compared by exact, case-sensitive equality; all three addDevice overloads rely on
	 * this check to avoid duplicates.
	 */
	private boolean checkDevice(String name)
	{
		if(deviceList != null)
		{
			for(int idx = 0; idx < deviceList.size(); ++idx)
			{
				AIDevice device = deviceList.get(idx);
				
				if(device.name.equals(name))
				{
					return true;
				}
			}
		}
		return false;
	}
	
	private boolean checkDevice(AIDevice device)
	{
		if(device != null)
		{
			return checkDevice(device.name);
		}
		
		return false;
	}
	
	public void cleanDevice()
	{
		if(deviceList != null)
		{
			// Removing the list's own elements from itself empties it in place, so a list already
			// returned by getDeviceList is emptied too.
			deviceList.removeAll(deviceList);
		}
	}
	
	public void setCurrentDeviceName(String name)
	{
		currentDevice = name;
	}
	
	public String getCurrentDeviceName()
	{
		return currentDevice;
	}
}
