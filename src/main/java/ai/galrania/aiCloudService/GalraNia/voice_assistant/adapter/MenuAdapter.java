/*
 * Feeds a ListView with a fixed six-entry menu under a profile header. The constructor inflates
 * the header and adds it to the given ListView before it fills the entries. The adapter should
 * therefore exist before it is handed to setAdapter, because older Android releases refuse header
 * views added after that. The two updateHeadData overloads switch the header between a title and
 * an account block, and getView binds each entry's title and icon.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter;

import ai.galrania.aiCloudService.GalraNia.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseAdapter {

	/**
	 * Index i here is row i below the header; getCount and getView read it directly.
	 */
	List<Menu> menuList = new ArrayList<Menu>();
	private Context mContext;
	/**
	 * Set once by initHeadView; both updateHeadData overloads find their children in it.
	 */
	private View headView;

	public MenuAdapter(Context mContext, ListView list) {
		this.mContext = mContext;
		initHeadView(list);
		initData();
	}

	private void initHeadView(ListView list) {
		headView = LayoutInflater.from(mContext).inflate(R.layout.layout_menu_head,
				null);

		list.addHeaderView(headView);
	}

	private void initData() {
		menuList.add(new Menu("昵称设置",R.drawable.icn_menu_nickname));
		menuList.add(new Menu("我的设备", R.drawable.icn_menu_device));
		menuList.add(new Menu("订阅中心",R.drawable.icn_menu_subscribe));
		menuList.add(new Menu("收藏中心", R.drawable.icn_menu_fav));
		menuList.add(new Menu("设置", R.drawable.icn_menu_setting));
		menuList.add(new Menu("关于", R.drawable.icn_menu_about));
	}

	/**
	 * Acts only when login is true; false changes nothing, because the boolean overload handles
	 * logout. The phone text is set only for a non-null, non-empty value, so an empty one leaves
	 * the earlier number in place.
	 */
	public void updateHeadData(String name, String phoneNum, boolean login) {
		if (login) {
			((TextView) headView.findViewById(R.id.menu_head_title))
					.setVisibility(View.GONE);
			((LinearLayout) headView.findViewById(R.id.user_account))
					.setVisibility(View.VISIBLE);
			((TextView) headView.findViewById(R.id.account_name))
					.setText(name);
			if (phoneNum != null && !phoneNum .equals("")) {
				((TextView) headView.findViewById(R.id.account_phone))
						.setText(phoneNum);
			}
		}
	}
	
	/**
	 * Mirror of the other overload: on logout it hides the account block and shows the title
	 * again; true does nothing.
	 */
	public void updateHeadData(boolean login) {
		if (!login) {
			((LinearLayout) headView.findViewById(R.id.user_account)).setVisibility(View.GONE);
			((TextView) headView.findViewById(R.id.menu_head_title))
			.setVisibility(View.VISIBLE); 			
		}
	}

	class Menu {
		public int logo;
		public String title;

		public Menu(String name, int resId) {
			this.title = name;
			this.logo = resId;
		}

		private void setTitle(String title) {
			this.title = title;
		}

		private void setLogo(int logo) {
			this.logo = logo;
		}

	}

	@Override
	public int getCount() {
		return menuList.size();
	}

	@Override
	public Object getItem(int position) {
		return menuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids can't tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Menu item = menuList.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.menu_item, null);
			viewHolder.icon = ((ImageView) convertView.findViewById(R.id.menu_logo));
			viewHolder.title = ((TextView) convertView.findViewById(R.id.menu_title));
			viewHolder.info = ((TextView) convertView.findViewById(R.id.menu_info));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.title.setText(item.title);
		viewHolder.icon.setImageResource(item.logo);
		// Positions exclude the header, so 0 is the first entry. Both branches set visibility
		// because the row may be recycled from another position.
		if(position == 0) {
			viewHolder.info.setVisibility(View.VISIBLE);
		} else {
			viewHolder.info.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView title;
		TextView info;
	}

}
