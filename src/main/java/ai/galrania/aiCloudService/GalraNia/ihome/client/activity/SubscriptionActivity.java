/*
 * Lets the user pick which feed entries are subscribed. An int array from the launching intent
 * splits five fixed entries between a swipeable subscribed list and a "more" list, and both lists
 * are live ArrayLists shared by the two adapters. Swiping a subscribed row moves it to the more
 * list, tapping a more row moves it back, and each move refreshes both adapters. The save icon or
 * the back key writes the subscribed types to SaveCommonData and finishes. onDestroy then asks the
 * background service to init main content data, and the screen is registered with the SDK services
 * only between onResume and onPause.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.imain.activity.BaseActivity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.SwipeDismissListView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.SaveCommonData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.CommunicationAssist;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class SubscriptionActivity extends BaseActivity implements
		CommunicationAssist {

	/**
	 * One flag per entry index, where a value of 1 marks that entry as subscribed.
	 */
	private int[] subViewID;
	/**
	 * Subscribed entries in display order, read by SubAdapter, the swipe listener and saveSubInfo.
	 */
	private List<SubItem> subData;

	private SwipeDismissListView mSwipeDListView;

	private SwipeDismissListView.SwipeDimissListener mSwipeDListener;

	/**
	 * Entries not subscribed, shown by MoreSubAdapter.
	 */
	private List<SubItem> mMoreSubDta;

	private ListView mMoreSub;
	private ImageView mSave;

	private SubAdapter mSubAdapter;
	private MoreSubAdapter mMoreSubAdapetr;

	public static final String INIT_SUBSCRIPTION_INFO = "com.viash.voice_assistant.INIT_SUBSCRIPTION_INFO";

	@Override
	protected void onCreate(Bundle mSavedInstanceState) {
		super.onCreate(mSavedInstanceState);
		setContentView(R.layout.layout_subscription);
		// Without the "subInfo" extra the array is five zeros, so every entry starts in the more
		// list and nothing is subscribed.
		subViewID = getIntent().hasExtra("subInfo") ? getIntent().getIntArrayExtra("subInfo") : new int[5];
		Log.i("swipe", "------>>subid:" + subViewID.length);


		mSwipeDListView = (SwipeDismissListView) findViewById(R.id.sub_content);
		mMoreSub = (ListView) findViewById(R.id.sub_more_content);
		mSave = (ImageView) findViewById(R.id.save_sub);
		initData();

	}

	@SuppressLint("ResourceAsColor")
	private void initData() {
		// The listener reads subData only when a swipe happens, so it may be built before
		// initSubViewData creates the lists. The lists must exist before the adapters are
		// attached, since getCount reads them.
		initSwipeDismissListener();
		mSwipeDListView.setSwipeDismissListener(mSwipeDListener);
		initSubViewData();

		mSubAdapter = new SubAdapter();
		mMoreSubAdapetr = new MoreSubAdapter();
		mMoreSub.setAdapter(mMoreSubAdapetr);
		mSwipeDListView.setAdapter(mSubAdapter);

		mSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveSubInfo();
				SubscriptionActivity.this.finish();
			}
		});

	}

	private void saveSubInfo() {
		// A TreeSet drops duplicate types and sorts them, so subscribed weather then stock is
		// stored as {stock, weather}.
		Set<String> subInfo = new TreeSet<String>();
		if (subData != null) {
			for (SubItem item : subData) {
				subInfo.add(item.type);
			}
		}
		// SaveCommonData is initialised with this context before the set is written.
		SaveCommonData.init(this);
		SaveCommonData.setSubscriptionInfo(subInfo);
	}

	private void initSwipeDismissListener() {
		mSwipeDListener = new SwipeDismissListView.SwipeDimissListener() {

			@Override
			public void onSwipeDismiss(int position) {
				// position indexes subData. The removed item goes to the end of the more list, and
				// both adapters are notified so both lists redraw.
				SubItem item = subData.get(position);
				subData.remove(position);
				mMoreSubDta.add(item);
				mSubAdapter.notifyDataSetChanged();
				mMoreSubAdapetr.notifyDataSetChanged();
			}
		};

	}

	private void initSubViewData() {
		subData = new ArrayList<SubItem>();
		mMoreSubDta = new ArrayList<SubItem>();
		// With a null or empty array both lists stay empty.
		if (subViewID == null || subViewID.length <= 0) {
			return;
		} else {
			for (int i = 0; i < subViewID.length; i++) {
				// Example: {1,0,1,0,0} subscribes weather (0) and stock (2) and leaves news, music
				// and video in the more list. Any value other than 1 counts as unsubscribed.
				if (subViewID[i] != 1) {
					SubItem item = initSCD(i);
					mMoreSubDta.add(item);
				} else {
					SubItem item = initSCD(i);
					subData.add(item);
				}
			}
		}
	}

	/**
	 * Maps an entry index to its title, icon and type key. Indices 0 to 4 are known, and any other
	 * index leaves all three fields unset.
	 */
	private SubItem initSCD(int id) {
		SubItem item = new SubItem();
		switch (id) {
		case 0:
			item.mTitle = "天气";
			item.img = R.drawable.icn_weather;
			item.type = "weather";
			break;
		case 1:
			item.mTitle = "新闻";
			item.img = R.drawable.icn_news;
			item.type = "news";
			break;
		case 2:
			item.mTitle = "股票";
			item.img = R.drawable.icn_stock;
			item.type = "stock";
			break;
		case 3:
			item.mTitle = "音乐";
			item.img = R.drawable.icn_weather;
			item.type = "music";
			break;
		case 4:
			item.mTitle = "视频";
			item.img = R.drawable.icn_encyclopedia;
			item.type = "video";
			break;

		default:
			break;
		}

		return item;
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy, so the service gets the init request however the screen is
		// closed: by save, by the back key or by the system.
		initSubInfo();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		// Back saves the current subscriptions before finishing, the same as the save icon, and
		// the event is still passed to super.
		case KeyEvent.KEYCODE_BACK:
			saveSubInfo();
			this.finish();
			break;

		default:
			break;

		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * type is the key persisted by saveSubInfo, while mTitle and img are used only for display.
	 */
	public class SubItem {
		public String mTitle;
		public int img;
		public String type;
	}

	public void initSubInfo() {
		sendMessageToService(MessageConst.CLIENT_ACTION_INIT_MAIN_CONTENT_DATA, 0, 0,
				null, null);
	}

	private void sendMessageToService(int msg, int arg1, int arg2, Bundle data,
			Object obj) {
		// send message data to background service
		VIAApplication.getInstance().sendMessageFromActivtyToBoxService(msg, 0,
				0, data, obj);
	}

	/**
	 * Service replies are not handled on this screen.
	 */
	@Override
	public void callBack(int msg, int arg1, int arg2, Bundle data, Object obj) {

	}

	/**
	 * Paired with the unregister in onPause, so this screen is registered with the SDK services
	 * only while it is in the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// register to SDK services
		VIAApplication.getInstance().registerToSDKServices(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// unregister from SDK services
		VIAApplication.getInstance().unregisterFromSDKServices(this);
	}

	/**
	 * Row views shared by both adapters, stored as the row's tag so recycled rows skip the
	 * findViewById lookups.
	 */
	class ViewHolder {
		CheckBox box;
		ImageView icon;
		TextView title;
	}

	class MoreSubAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mMoreSubDta.size();
		}

		@Override
		public Object getItem(int position) {
			return mMoreSubDta.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Final because the click listener captures it. remove(item) matches this exact object
			// by identity, since SubItem keeps Object.equals.
			final SubItem item = mMoreSubDta.get(position);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(SubscriptionActivity.this)
						.inflate(R.layout.subscription_item, null);
				holder.box = (CheckBox) convertView.findViewById(R.id.select);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.item_icon);
				holder.title = (TextView) convertView
						.findViewById(R.id.item_title);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			// Every bind resets the box to unchecked, since a recycled row may carry any earlier
			// state.
			holder.box.setVisibility(View.VISIBLE);
			holder.box.setChecked(false);
			holder.title.setText(item.mTitle);
			holder.icon.setImageResource(item.img);

			final ViewHolder clickHolder = holder;

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// After a bind the box is unchecked, so a tap takes this branch and moves the
					// item into the subscribed list. The refresh then rebinds the rows at their
					// new places.
					if (!clickHolder.box.isChecked()) {
						clickHolder.box.setChecked(true);
						mMoreSubDta.remove(item);
						subData.add(item);

					} else {
						clickHolder.box.setChecked(false);

						mMoreSubDta.add(item);
						subData.remove(item);
					}
					mSubAdapter.notifyDataSetChanged();
					mMoreSubAdapetr.notifyDataSetChanged();
				}
			});
			return convertView;
		}

	}

	class SubAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return subData.size();
		}

		@Override
		public Object getItem(int position) {
			return subData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SubItem item = subData.get(position);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(SubscriptionActivity.this)
						.inflate(R.layout.subscription_item, null);
				holder.box = (CheckBox) convertView.findViewById(R.id.select);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.item_icon);
				holder.title = (TextView) convertView
						.findViewById(R.id.item_title);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The subscribed list hides the checkbox because removal there is by swipe.
			holder.box.setVisibility(View.GONE);
			holder.title.setText(item.mTitle);
			holder.icon.setImageResource(item.img);

			return convertView;
		}
	}
}
