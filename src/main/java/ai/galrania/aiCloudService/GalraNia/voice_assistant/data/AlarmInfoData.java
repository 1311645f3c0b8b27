/*
 * Keeps one shared instance that holds a public list of AlarmInfoEntity objects and the Context
 * used to show a centered toast with a custom layout. The first getInstance call creates it and
 * fixes its Context.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.data;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.AlarmInfoEntity;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class AlarmInfoData
{
	private static AlarmInfoData instance = null;
	
	public ArrayList<AlarmInfoEntity> listInfo = new ArrayList<AlarmInfoEntity>();
	
	// 用于显示Toast的Context
	private Context mContext;
	
	public AlarmInfoData(Context cx)
	{
		mContext = cx;
	}
	
	/**
	 * 获得AlarmInfoData的Instance
	 * @param ctx
	 * @return
	 */
	public static AlarmInfoData getInstance(Context ctx)
	{
		// Later calls ignore their ctx argument, so the shared instance keeps the Context from the
		// first call.
		if(instance == null)
		{
			instance = new AlarmInfoData(ctx);
		}
		
		return instance;
	}
	
	//显示Toast提示
	public void showToast(String txt)
	{
		Toast tast = Toast.makeText(mContext,txt,Toast.LENGTH_SHORT);
		tast.setGravity(Gravity.CENTER, 0,0);
		
		// 显示toast内容
		View view = LayoutInflater.from(mContext).inflate(R.layout.custom_user_signedin_toast, null);
		TextView tvMsg= (TextView) view.findViewById(R.id.id_tv_loadingmsg);
        tvMsg.setText(txt);	
		// setView replaces the toast's default view with the inflated layout, so txt appears
		// through the layout's id_tv_loadingmsg text view.
		tast.setView(view);
		
		tast.show();
	}
}
