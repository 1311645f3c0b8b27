/*
 * Lists eight preset query phrases and marks one as selected: changeTextColor records the index
 * and redraws, getView paints that row in the selected text colour and the rest in the default
 * one, and getSelectedText returns the chosen phrase or null. Each row also gets a coloured side
 * bar from a six-colour palette.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class EditTextHistoryAdapter extends BaseAdapter {

	public static final int MAX_COUNT_COULD_SHOW = 6;
	/**
	 * Shared across getView calls; it only holds the views of the row being bound at that moment.
	 */
	private ViewHolder holder;
	private ArrayList<String> mList;
	private Context mContext;
	/**
	 * -1 means no selection; getSelectedText treats any index outside the list the same way.
	 */
	private int mSelectIndex = -1;
	
	/**
	 * Read from the application's resources when the adapter is built; the bar colours cycle
	 * through them in order.
	 */
	private int[] mColors = { 
			VIAApplication.getInstance().getApplicationContext().getResources().getColor(R.color.edittext_history_item_green),
			VIAApplication.getInstance().getApplicationContext().getResources().getColor(R.color.edittext_history_item_yellow),
			VIAApplication.getInstance().getApplicationContext().getResources().getColor(R.color.edittext_history_item_red),
			VIAApplication.getInstance().getApplicationContext().getResources().getColor(R.color.edittext_history_item_violet),
			VIAApplication.getInstance().getApplicationContext().getResources().getColor(R.color.edittext_history_item_blue),
			VIAApplication.getInstance().getApplicationContext().getResources().getColor(R.color.edittext_history_item_orange) };
	
	protected Handler mHandler;
	
	public EditTextHistoryAdapter(Context context) {
		mContext = context;
		initEditTextHistory();
	}
	
	private void initEditTextHistory() {
		// The list is filled only here and never changed afterwards, so getCount is always eight.
		mList = new ArrayList<String>();
		mList.add("今天天气怎么样");
		mList.add("到香港的航班");
		mList.add("今天的新闻");
		mList.add("附近餐饮");
		mList.add("我要听歌");
		mList.add("周边活动");
		mList.add("讲个笑话");
		mList.add("股市行情");
	}
	
	public void setmHandler(Handler hanlder) {
		mHandler = hanlder;
	}
	
	/**
	 * Any int is accepted; an index with no matching row simply highlights nothing.
	 */
	public void changeTextColor(int index) {
		mSelectIndex = index;
		notifyDataSetChanged();
	}
	
	public String getSelectedText() {
		return (mSelectIndex > -1 && mSelectIndex < mList.size()) ? mList.get(mSelectIndex) : null;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_edittext_history_item, null);
			holder.imgv_vertical_bar = (ImageView) convertView.findViewById(R.id.imgv_vertical_bar);
			holder.text_view = (TextView) convertView.findViewById(R.id.text_view);
			holder.imgv_seperate_line = (ImageView) convertView.findViewById(R.id.imgv_seperate_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.text_view.setText(mList.get(position));
		// Both branches set a colour, so a recycled view never keeps a stale highlight.
		if (position == mSelectIndex) {
			holder.text_view.setTextColor(mContext.getResources().getColor(R.color.edittext_history_text_color_select));
		} else {
			holder.text_view.setTextColor(mContext.getResources().getColor(R.color.edittext_history_text_color_default));
		}
		// Six colours serve eight rows, so positions 6 and 7 repeat the first two colours.
		holder.imgv_vertical_bar.setBackgroundColor(mColors[position % MAX_COUNT_COULD_SHOW]);
		return convertView;
	}

	class ViewHolder {
		ImageView imgv_vertical_bar;
		ImageView imgv_seperate_line;
		TextView text_view;
	}

}
