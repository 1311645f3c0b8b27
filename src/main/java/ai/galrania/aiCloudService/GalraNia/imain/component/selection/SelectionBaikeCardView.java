/*
 * Shows encyclopedia entries as a swipeable card. A ViewPager holds the pages that
 * SelectionBaikeListView builds, three entries per page. Row dots are drawn in llAllPoint, and the
 * point view slides across them in step with page scrolling. llAllPointQiang gets a white RingView
 * for every page except the last. A row click reaches the local handler with a 1-based index,
 * which becomes a spoken phrase. That phrase goes both to the host handler set through setHandler
 * and to the service through VIAApplication. Touch dispatch keeps the parent from intercepting
 * mostly-horizontal drags so they reach the pager.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component.selection;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.DensityUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.bean.SelectionBaike;
import ai.galrania.aiCloudService.GalraNia.imain.component.NewBaseView;
import ai.galrania.aiCloudService.GalraNia.imain.component.RingView;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerViewEntity;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

public class SelectionBaikeCardView extends NewBaseView implements
		ViewPager.OnPageChangeListener {

	private static final String TAG = "SelectionBaikeCardView";

	@InjectView(R.id.viewpager_selection_list)
	ViewPager viewpagerSelectionList;

	@InjectView(R.id.ll_all_point)
	LinearLayout llAllPoint;

	@InjectView(R.id.point)
	View point;

	@InjectView(R.id.ll_selection_list_index)
	LinearLayout llSelectionListIndex;

	@InjectView(R.id.ll_baike_all_point2)
	LinearLayout llAllPointQiang;

	/**
	 * Pixel distance between the left edges of the first two dots, used as the slide step for
	 * point. It stays 0 when there are fewer than two dots, so point then never moves.
	 */
	private int mWidth;

	private Context mContext;
	private List<SelectionBaike> mPersonBaikeList;
	private SelectionBaikeListView personBaikeListView;
	private List<SelectionBaikeListView> viewList;
	private ViewPagerAdapter mPersonBaikeListAdapter;

	public SelectionBaikeCardView(Context context) {
		this(context, null);
	}

	public SelectionBaikeCardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SelectionBaikeCardView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView(context);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_selection_baike_card, null);
		setContentView(view);
		// 初始化
		ButterKnife.inject(this);
		setExpendedProterty(false,false);
		// 展开抽屉回调接口
		setOnExpendListener(new OnExpendListener() {
			@Override
			public void onExpend(boolean bExpend) {
				// The expand callback only toggles the llSelectionListIndex row through
				// changeDrawer.
				changeDrawer(bExpend);
			}
		});
		//handler监听listview中的点击事件
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int position = msg.arg1;
				LogUtil.d(TAG, "我点击了listview条目===========" + position);
				String temp1 =mContext.getResources().getString(R.string.string_di);
				String temp2 =mContext.getResources().getString(R.string.string_tiao);
				String result = temp1 + position + temp2;

				// The same phrase is both handed to the host handler as speak text and sent to the
				// service with code 11003.
				mHandler.sendMessage(mHandler.obtainMessage(
						MessageConst.CLIENT_ACTION_SET_SPEAK_TEXT, result));
				VIAApplication.getInstance().sendMessageFromActivtyToService(
						11003, 0, 0,
						null, result);
			}
		};
	}

	/**
	 * Host handler received through setHandler, and also passed on to the superclass. It must be
	 * set before a row is clicked.
	 */
	private Handler mHandler;

	@Override
	public void setHandler(Handler handler) {
		super.setHandler(handler);
		mHandler = handler;
	}

	private Handler handler;

	@Override
	public void setHolderData(RecyclerViewEntity entity) {
		// Unchecked cast: itemData is expected to be a List of SelectionBaike.
		mPersonBaikeList = (List<SelectionBaike>) entity.itemData;
		viewList = SelectionBaikeListView.getView(getContext(), mPersonBaikeList, handler);
		mPersonBaikeListAdapter = new ViewPagerAdapter();
		viewpagerSelectionList.setAdapter(mPersonBaikeListAdapter);
		viewpagerSelectionList.setOnPageChangeListener(this);

		// Posted so the measurement runs after this method has added the dots below and they have
		// had time to be laid out. getLeft read right away would still give pre-layout positions.
		point.postDelayed(new Runnable() {
			public void run() {
				if (llAllPoint.getChildAt(1) != null) {
					mWidth = llAllPoint.getChildAt(1).getLeft()
							- llAllPoint.getChildAt(0).getLeft();
				}
			}
		}, 20);
		if (viewList != null) {
			llAllPoint.removeAllViews();
			llAllPointQiang.removeAllViews();
			// For 3 pages this adds 3 dots of 5dp, each after the first with a 12dp gap, and 2
			// rings of 12x21dp with 5dp gaps, because the last page gets no ring.
			for (int i = 0; i < viewList.size(); i++) {
				View view = new View(getContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						DensityUtil.dip2px(getContext(), 5),
						DensityUtil.dip2px(getContext(), 5));
				if (i != 0) {
					params.leftMargin = DensityUtil.dip2px(getContext(), 12);
				}
				view.setLayoutParams(params);
				view.setBackgroundResource(R.drawable.btn_flip_pre);

				if (llAllPoint != null) {
					llAllPoint.addView(view);
				}
					RingView ringView = new RingView(getContext());
					LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
							DensityUtil.dip2px(getContext(), 12), DensityUtil.dip2px(getContext(), 21));
					if (i != 0) {
						params1.leftMargin = DensityUtil.dip2px(getContext(), 5);
					}
					ringView.setLayoutParams(params1);
					ringView.setBackgroundColor(Color.WHITE);
					if (llAllPointQiang != null && i!= viewList.size()-1) {
						llAllPointQiang.addView(ringView);
					}
			}
		}
	}

	// 小白块每次移动的距离 = 屏幕滑动百分比*圆点间的距离
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

		// Moves point in proportion to scroll progress. With mWidth 40, position 1 and offset 0.5,
		// point shifts to 40 * 1.5 = 60 px.
		int newPosition = (int) (mWidth * (position + positionOffset));
		point.setTranslationX(newPosition);
	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	public class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			int temp = mPersonBaikeList.size();
			// Ceiling of size / 3, for example 7 entries give 3 pages and 6 give 2.
			int count = (temp % 3 == 0) ? temp / 3 : temp / 3 + 1;
			return count;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public Object instantiateItem(ViewGroup container, int position) {

			// Page views are created once in setHolderData and reused here rather than rebuilt.
			personBaikeListView = viewList.get(position);

			ViewParent vp = personBaikeListView.getParent();
			// Android refuses to add a view that already has a parent, so the page is detached
			// from any earlier container first.
			if (vp != null) {
				ViewGroup parent = (ViewGroup) vp;
				parent.removeView(personBaikeListView);
			}
			container.addView(personBaikeListView);
			return personBaikeListView;
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only removes the page from the pager. The view stays in viewList for the next
			// instantiateItem.
			container.removeView((View) object);
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On ACTION_DOWN the start point is recorded. On ACTION_MOVE, isMove becomes true unless
		// the horizontal distance from the start is strictly larger than the vertical one, so
		// equal distances count as vertical.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			isMove = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int currentX = (int) ev.getX();
			int currentY = (int) ev.getY();
			if (Math.abs(currentX - downX) > Math.abs(currentY - downY)) {
				isMove = false;
			} else {
				isMove = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		default:
			break;
		}
		// 收到事件后，请求父控件不要拦截
		getParent().requestDisallowInterceptTouchEvent(!isMove);
		return super.dispatchTouchEvent(ev);
	}

	private int downX;
	private int downY;

	private boolean isMove = false;

	/**
	 * Shows the index row when the card is expanded and removes it from the layout (GONE) when
	 * collapsed.
	 */
	private void changeDrawer(final boolean isShow) {

		if (isShow) {
			//伪装点点显示
			llSelectionListIndex.setVisibility(View.VISIBLE);
		} else {
			llSelectionListIndex.setVisibility(View.GONE);
		}
	}

}
