/*
 * Maps a boot-flow section id, one of the constants 2000 to 2014, to a layout and inflates a new
 * view for it on each call. The constructor keeps only the context and does not store the handler
 * it is given. BOOT_DEPLOY_SUCCEED, BOOT_MAPPING_BOX_SUCCEED and every id without its own case
 * share activity_new_assist.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.widget;

import ai.galrania.aiCloudService.GalraNia.R;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

public class SectionFactory {
	/**
	 * The ids run without gaps from 2000 to 2014, and getSection has its own case for each one.
	 */
	public static final	int BOOT_HOME = 2000;
	public static final int	BOOT_WAIT_BOX = 2001;
	public static final int BOOT_SERACH_BOX = 2002;
	public static final	int BOOT_DEPLOY_BOX = 2003;
	public static final int	BOOT_DEPLOY_SUCCEED = 2004;
	public static final int	BOOT_DEPLOY_FAILED = 2005;
	public static final	int BOOT_SEARCH_SUCCEED = 2006;
	public static final int BOOT_MAPPING_BOX_SUCCEED = 2007;
	public static final int BOOT_SEND_WIFI_DATA_TO_BOX = 2008;
	public static final int BOOT_BOX_CONNECT_TO_CLOUD_SUCCESS = 2009;
	public static final int BOOT_PHONE_CONNECT_TO_BOX = 2010;
	public static final int BOOT_PHONE_CONNECT_TO_BOX_SUCCESS = 2011;
	public static final int BOOT_BOX_CONNECT_TO_CLOUD_FAILED = 2012;
	public static final int BOOT_PHONE_CONNECT_TO_BOX_FAILED = 2013;
	public static final int BOOT_SHOW_HOT_LIST = 2014;
	
	private Context mContext;
	
	public SectionFactory(Context context,Handler handler)
	{
		mContext = context;
	}
	
	public View getSection(int SectionID)
	{
		// Every branch of the switch, default included, assigns viewID, so inflate is never given
		// 0.
		int viewID = 0;
		switch (SectionID) {
		  case BOOT_WAIT_BOX:
			viewID = R.layout.activity_boot_wait_box;
			break;
		  case BOOT_SERACH_BOX:
			viewID = R.layout.activity_boot_search_box;
			break;  
		  case BOOT_HOME:
			viewID =R.layout.activity_boot_home;
			break;
		  case BOOT_DEPLOY_BOX:
			viewID =R.layout.activity_boot_deploy_box;
			break;
		  case BOOT_DEPLOY_SUCCEED:
			viewID = R.layout.activity_new_assist;
			break;
		  case BOOT_DEPLOY_FAILED:
			viewID =R.layout.activity_boot_deploy_box_fail;
			break;
		  case BOOT_SEARCH_SUCCEED:
			viewID = R.layout.boot_box_list;
			break;
		  case BOOT_MAPPING_BOX_SUCCEED:
			viewID = R.layout.activity_new_assist;
			break;
		  case BOOT_SEND_WIFI_DATA_TO_BOX:
			viewID = R.layout.activity_send_wifi_data_to_box;
			break;
		  case BOOT_BOX_CONNECT_TO_CLOUD_SUCCESS:
			  viewID = R.layout.activity_box_connect_to_cloud_success;
			  break;
		  case BOOT_PHONE_CONNECT_TO_BOX:
			  viewID = R.layout.activity_phone_connect_to_box;
			  break;
		  case BOOT_PHONE_CONNECT_TO_BOX_SUCCESS:
			  viewID = R.layout.activity_phone_connect_to_box_success;
			  break;
		  case BOOT_BOX_CONNECT_TO_CLOUD_FAILED:
			  viewID = R.layout.activity_box_connect_to_cloud_failed;
			  break;
		  case BOOT_PHONE_CONNECT_TO_BOX_FAILED:
			  viewID = R.layout.activity_phone_connect_to_box_failed;
			  break;
		  case BOOT_SHOW_HOT_LIST:
			  viewID = R.layout.activity_show_hot_list;
			  break;
			  
		  // Any id outside 2000 to 2014, for example 2015 or 0, falls back to the new-assist
		  // layout.
		  default:
			viewID = R.layout.activity_new_assist;
			break;
		}
		// With a null parent the returned view is unattached, and the root's layout params from
		// its XML are not applied until the caller adds the view to a parent with params of its
		// own.
		return LayoutInflater.from(mContext).inflate(viewID, null);
	}
}
