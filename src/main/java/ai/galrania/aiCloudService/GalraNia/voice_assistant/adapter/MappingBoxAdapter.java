/*
 * Lists boxes from a BoxInfoEntity list and lets the user pick one to connect to. Each row shows
 * the box name. A box whose state is "1" gets a pressed background and a disabled button. Pressing
 * the button either asks ClientSocket to map to the box's serial number or, when ClientSocket
 * reports that serial as already connected, posts a connect-succeeded message with the box name to
 * the handler given at construction. The list is set through initData, and the caller refreshes
 * the view afterwards.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.BoxInfoEntity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.ClientSocket;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 映射盒子
 * */

public class MappingBoxAdapter extends BaseAdapter {

	private Context mContext;
	
	/**
	 * Starts empty so getCount works before initData is called.
	 */
	private List<BoxInfoEntity> mBoxEntitys = new ArrayList<BoxInfoEntity>();
	
	private Handler mHandler;
	
	public MappingBoxAdapter(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
	}
	
	/**
	 * 初始化数据
	 * */
	public void initData(List<BoxInfoEntity> entitys) {
		// A null argument keeps the current list. A non-null one is held by reference, not copied,
		// and no refresh is triggered here.
		if(entitys != null) {
			mBoxEntitys = entitys;
		}
	}

	@Override
	public int getCount() {
		return mBoxEntitys.size();
	}

	@Override
	public Object getItem(int position) {
		return mBoxEntitys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final BoxInfoEntity entity = mBoxEntitys.get(position);
		
		ViewHolder mHolder;
		
		if(convertView == null) {
			
			mHolder = new ViewHolder();
			
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_boot_mapping_box_item, null);
			
			mHolder.name = (TextView) convertView.findViewById(R.id.boot_box_name);
			
			mHolder.select = (Button) convertView.findViewById(R.id.boot_select_box);
			
			// Keeps the row's inflated background so that a recycled row which showed a state-1
			// box can be restored.
			mHolder.background = convertView.getBackground();
			
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		// For a null entry, the row keeps whatever a recycled view last showed.
		if(entity != null) {
			
			// A null or empty name shows the placeholder text.
			mHolder.name.setText(entity.getName() == null || entity.getName().equals("") ? "未知" : entity.getName());
			
			if(entity.getState() != null && entity.getState().equals("1")) {
				convertView.setBackgroundResource(R.drawable.cover_pressed);
				mHolder.select.setEnabled(false);
			}else{
				convertView.setBackgroundDrawable(mHolder.background);
				mHolder.select.setEnabled(true);
			}
			
			// A new listener is set on every bind, so it refers to the entity at the current
			// position.
			mHolder.select.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Both paths report through mHandler: mappingServer receives the handler, and
					// the connected case posts the succeeded message itself.
					if(!ClientSocket.newInstance(mContext).isConnectDevice(entity.getSn())) {
						ClientSocket.newInstance(mContext).mappingServer(entity.getSn(), mHandler);
					}else{
						mHandler.sendMessage(mHandler.obtainMessage(MessageConst.MSG_DATA_FROM_SERVER_CONNECT_SUCCEED, entity.getName()));
					}
				}
			});
		}
		
		return convertView;
	}

	class ViewHolder {
		TextView name;
		Button select;
		Drawable background;
	}
}
