/*
 * Shows radio stations as numbered rows with a favorite button and a push button, and turns those
 * taps into text commands. Each tap builds a control text and wraps it in a JSON object with the
 * current device name. The object is posted to the handler as a MSG_DATA_FROM_TOUCH message tagged
 * "stt", and the handler's owner does the sending. Rows come from eList, which changeData appends
 * to. The favorite state drawn on each row is the entity's own flag, which is toggled locally
 * after the command is posted.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.DeviceInfo;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaFmAdapter extends BaseAdapter {

	private Context mContext;

	private Handler mHandler;
	
	/**
	 * Held per adapter instance. Every newly inflated row is added and none is removed,
	 * so collectAllMeida repaints every row this adapter created.
	 */
	private List<View> viewList = new ArrayList<View>();

	private boolean isFavAll = false;

	public MediaFmAdapter(Context context, final ListView listView,
			Handler handler) {

		mContext = context;
		mHandler = handler;

		initListView(listView);
	}

	/**
	 * Appends rather than replaces, so calling this twice with the same list shows each station
	 * twice. No refresh is triggered here.
	 */
	public void changeData(List<MediaEntity> dataEntity) {
		eList.addAll(dataEntity);
	}

	/**
	 * Declared after its first use but initialized with the instance, so it is never null.
	 */
	private List<MediaEntity> eList = new ArrayList<MediaEntity>();

	private void initListView(final ListView listView) {
	}

	/**
	 * Builds {AIDeviceID, text, aiaction=control}. A JSONException is only printed, and the
	 * message is still posted with whatever fields were put.
	 */
	private void sendMsgToServer(String content) {
		
		JSONObject json = new JSONObject();
		try {
			json.put("AIDeviceID", DeviceInfo.getInstance().getCurrentDeviceName());
			json.put("text", content);
			json.put("aiaction", "control");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Bundle data = new Bundle();
		data.putString("type", "stt");
		// The JSON object travels as the message's obj with both int args zero, and the "stt" type
		// rides in the Bundle.
		Message msg = mHandler.obtainMessage(MessageConst.MSG_DATA_FROM_TOUCH,
				0, 0, json);
		msg.setData(data);
		mHandler.sendMessage(msg);
	}

	/**
	 * 全部收藏或者全部暂时取消
	 * */
	private void collectAllMeida(boolean isCollect) {
		
		// Changes only the row views; the entities' favorite flags are left as they are.
		int res;
		
		if(isCollect)
			res = R.drawable.icn_favorite_stock_pre;
		else
			res = R.drawable.icn_favorite_stock;
		
		for(int i = 0; i < viewList.size(); i++) {
			
			View v = viewList.get(i);
			
			ViewHolder mHolder = (ViewHolder) v.getTag();
			
			mHolder.fav.setImageResource(res);
		}
	}

	@Override
	public int getCount() {
		return eList.size();
	}

	@Override
	public Object getItem(int position) {
		return eList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		final MediaEntity entity = eList.get(position);

		if (convertView == null) {

			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_voice_box_fm_list_item, null);
			
			// 索引
			holder.index = (TextView) convertView.findViewById(R.id.media_fm_index);
			// 标题
			holder.title = (TextView) convertView.findViewById(R.id.media_fm_title);
			// 艺术家/唱片集
			holder.name = (TextView) convertView.findViewById(R.id.media_fm_name);
			// 收藏
			holder.fav = (ImageView) convertView.findViewById(R.id.media_fm_fav);
			// 推送
			holder.push = (ImageView) convertView.findViewById(R.id.media_fm_push);

			convertView.setTag(holder);
			
			viewList.add(convertView);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Builds "artist-album" with placeholders. Artist A and album B give "A-B"; artist A with
		// no album gives "A/未知"; both missing give "未知/未知".
		String name = "";

		// The index is 1-based, so position 0 shows 1.
		holder.index.setText(String.valueOf(position + 1));

		holder.title.setText(entity.getTitle() == null
				|| entity.getTitle().equals("") ? "未知" : entity.getTitle());

		name += entity.getArtist() == null || entity.getArtist().equals("") ? "未知"
				: entity.getArtist();

		name += entity.getAlbum() == null || entity.getAlbum().equals("") ? "/未知"
				: "-" + entity.getAlbum();

		holder.name.setText(name);

		holder.fav.setBackgroundResource(entity.isFavorite() ? R.drawable.icn_favorite_stock_pre
				: R.drawable.icn_favorite_stock);

		// The listener is replaced on every bind, so position and entity match the current row.
		holder.fav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// This must run before the toggle because the old flag picks the text: a station
				// that is not a favorite sends the collect command and then becomes a favorite.
				sendFavMsgToServer(position, entity.isFavorite());

				entity.setFavorite(!entity.isFavorite());

				if (entity.isFavorite()) {
					v.setBackgroundResource(R.drawable.icn_favorite_stock_pre);
				} else {
					v.setBackgroundResource(R.drawable.icn_favorite_stock);
				}
			}
		});

		holder.push.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the title from eList at click time, using the position captured at bind.
				String conten = String.format("播放%s的广播", eList.get(position)
						.getTitle());
				sendMsgToServer(conten);
			}
		});

		return convertView;
	}

	/**
	 * 通过语音收藏列表中的广播
	 * */
	private void sendFavMsgToServer(int position, boolean isfav) {
		
		String message;
		
		// isfav is the state before the tap: false yields the collect text and true yields the
		// cancel text.
		if (!isfav) {
			message = String.format("收藏%s的广播", eList.get(position).getTitle());
		} else {
			message = String.format("取消收藏%s的广播", eList.get(position).getTitle());
		}
		
		sendMsgToServer(message);
	}

	static class ViewHolder {
		TextView index;
		TextView title;
		TextView name;
		ImageView fav;
		ImageView push;
	}
}
