/*
 * Tracks the speaker boxes reported by NetScan as two static lists of IP strings, one for boxes in
 * use and one for boxes not in use, plus the selected in-use entry and several static setting
 * strings. getData reloads both lists and then finds the selected entry again by its text.
 * setSelectedItem and DeleteData change the selection and the lists between reloads. Selection
 * indexes start at 1, and 0 means nothing is selected.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.data;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.DensityUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.NetScan;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class BoxListData
{
	private static BoxListData mBoxData = null;
	
	/**
	 * Text of the selected in-use entry; getData matches it against the reloaded list to rebuild
	 * mSelectedIndex.
	 */
	public String mSelectedItem = "";
	public static int mSelectedIndex = 0;
	public static int mUsedItemCount = 0;
	public static int mDisUsedItemCount = 0;
	
	public static int mConnectSuccess = 0;
	
	// 保存IP地址的ArrayList
	public static ArrayList<String> scanIpUse = new ArrayList<String>();
	public static ArrayList<String> scanIpDisUse = new ArrayList<String>();
	
	// 用于显示Toast的Context
	private Context mContext;
	
	// 保存语音提示是否打开
	public static boolean IsVoiceSound = true;
	
	// 保存音箱名称
	public static String boxDeviceName = "音箱1";
	
	// 保存SSID
	public static String wifiName = "S3-OFFICE";

	public static String UserCallName = "主人";
	public static String BoxCallName = "小丹丹";

	public static final String WebSetName = "www.baidu.com";
	public static final String connectPhoneName = "123456789";
	public static final String connectMailName = "abc@mail.example";

	public static String versionDeviceNumber = "VX 1.01";
	public static String versionSoftNumber = "VX 1.01";

	public static boolean isConnected = false;

	public BoxListData(Context ctx)
	{
		mContext = ctx;
		// The counters are static, so building any instance resets them for every user of the
		// class.
		mSelectedIndex = 0;
		mUsedItemCount = 0;
		mDisUsedItemCount = 0;
	}
	
	public static BoxListData getInstance(Context ctx)
	{
		if(mBoxData == null)
		{
			mBoxData = new BoxListData(ctx);
		}
		
		return mBoxData;
	}

	public void getData(Context ctx)
	{
		// A null NetScan list leaves the local list as it was. Otherwise the local list is
		// replaced by the clone, so DeleteData removals last only until the next getData.
		if (NetScan.getInstance(mContext).scanIpUse != null)
		{
			scanIpUse = (ArrayList<String>)NetScan.getInstance(mContext).scanIpUse.clone();
		}
		if (NetScan.getInstance(mContext).scanIpDisUse != null)
		{
			scanIpDisUse = (ArrayList<String>)NetScan.getInstance(mContext).scanIpDisUse.clone();
		}
		
		mUsedItemCount = scanIpUse.size();
		mDisUsedItemCount = scanIpDisUse.size();

		// num lives outside the loop so the check below can tell whether the search ended without
		// a match. Example: with scanIpUse [a, b, c] and mSelectedItem b, the loop stops at num 1
		// and sets mSelectedIndex to 2. With mSelectedItem d, or with an empty list, num ends
		// equal to the count and the selection is cleared.
		int num = 0;

		for(num = 0; num < mUsedItemCount; num++)
		{
			if (TextUtils.equals(mSelectedItem, scanIpUse.get(num)))
			{
				mSelectedIndex = num + 1;
				break;
			}
		}
		
		if (num == mUsedItemCount)
		{
			setSelectedItem(BoxListData.ItemSelectedState.STATE_SELECT_NULL);
		}
	}
	
	// 设置选中按钮的index
	public void setSelectedItem(int index)
	{
		// index starts at 1: a value of 1 picks scanIpUse element 0, and 0 or less clears
		// mSelectedItem to an empty string. An index above the list size makes get throw.
		mSelectedIndex = index;
		if (index > 0)
		{
			mSelectedItem = scanIpUse.get(index - 1);
		}
		else
		{
			mSelectedItem = "";
		}
	}
	
	//删除已使用/未使用音箱列表
	public void DeleteData(int index, boolean isdelUse)
	{
		// Unlike the selection index, index here starts at 0. Each counter is decremented to stay
		// equal to its list's size. The selection fields keep their values until getData rebuilds
		// them.
		if(isdelUse)
		{
			scanIpUse.remove(index);
			mUsedItemCount--;
		}
		else
		{
			scanIpDisUse.remove(index);
			mDisUsedItemCount--;
		}
	}
	
	//显示Toast提示
	public void showToast(String txt)
	{
		Toast tast = Toast.makeText(mContext,txt,200);
		tast.setGravity(Gravity.CENTER, 0,0);

		// 显示toast内容
		View view = LayoutInflater.from(mContext).inflate(R.layout.custom_user_signedin_toast, null);
		TextView tvMsg= (TextView) view.findViewById(R.id.id_tv_loadingmsg);
        tvMsg.setText(txt);	
		tast.setView(view);
		
		tast.show();
	}
	
	public static void showTopToast(Context context,String txt)
	{
		Toast tast = Toast.makeText(context,txt,200);
		tast.setGravity(Gravity.TOP, 0,0);


		// 显示toast内容
		View view = LayoutInflater.from(context).inflate(R.layout.custom_top_toast, null);
		TextView tvMsg= (TextView) view.findViewById(R.id.text);

		WindowManager wm = (WindowManager)context
				.getSystemService(Context.WINDOW_SERVICE);


		// The text view is given the full display width and a fixed height from
		// DensityUtil.dip2px, so the top toast is as wide as the display.
		int width = wm.getDefaultDisplay().getWidth();
		int height =(int) DensityUtil.dip2px(context, 49.333333333333333333333333333333f);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width
				, height);
		tvMsg.setLayoutParams(params);
		tvMsg.setText(txt);
		tast.setView(view);

		tast.show();

	}

	/**
	 * State codes for a box item; STATE_SELECT_NULL is also passed to setSelectedItem as the index
	 * meaning nothing is selected.
	 */
	public class ItemSelectedState
	{
		public static final int STATE_SELECT_NULL = 0;    // Item未选中时的状态
		public static final int STATE_SELECT_ANIM = 1;    // Item选中时动画时的状态
		public static final int STATE_SELECT_YELLOW = 2;
		public static final int STATE_SELECT_BLUE = 3;
	}
}
