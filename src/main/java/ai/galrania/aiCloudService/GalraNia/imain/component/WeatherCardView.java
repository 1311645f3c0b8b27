/*
 * Shows a weather card: a headline built from the first entry of a JSON weather list (city, icon,
 * mean temperature, weather name, pm25 grade and value) and up to five forecast cells, one per
 * list entry. Every constructor ends in InitView, which inflates the layout, injects the view
 * fields, wires the lock toggle and builds the icon and name tables. setHolderData must come after
 * that, since it reads those fields and tables. It parses the list with GsonUtil, hides all cells,
 * then fills and shows cell n+1 for entry n and sizes each cell by the list length.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.DensityUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.GsonUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.bean.Weather;
import ai.galrania.aiCloudService.GalraNia.imain.entity.LockedCardData;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerViewEntity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Builds on NewBaseView, which supplies setContentView, the lock property and listener, and
 * setLockProtertyChange used below.
 */
public class WeatherCardView extends NewBaseView {

	private static final String TAG = "WeatherCardView" ;
	/**
	 * The view fields are package-private so WeatherCardView$$ViewInjector can assign them. They
	 * stay null until ButterKnife.inject runs in InitView.
	 */
	@InjectView(R.id.tv_weather_lab)
	TextView tvWeatherLab;
	@InjectView(R.id.img_weather_pic)
	ImageView imgWeatherPic;
	@InjectView(R.id.tv_weather_temperature)
	TextView tvWeatherTemperature;
	@InjectView(R.id.tv_weather_state)
	TextView tvWeatherState;
	/**
	 * Despite the prefix this is a TextView; it shows the grade string chosen from pm25, not an
	 * image.
	 */
	@InjectView(R.id.iv_weather_grade)
	TextView ivWeatherGrade;
	/**
	 * Holds the raw pm25 number of entry 0, written with String.valueOf.
	 */
	@InjectView(R.id.tv_weather_humidity)
	TextView tvWeatherHumidity;
	@InjectView(R.id.tv_weather_future_net1_week)
	TextView tvWeatherFutureNet1Week;
	@InjectView(R.id.tv_weather_future_net1_date)
	TextView tvWeatherFutureNet1Date;
	@InjectView(R.id.iv_weather_future_net1_state)
	ImageView ivWeatherFutureNet1State;
	@InjectView(R.id.tv_weather_future_net1_high)
	TextView tvWeatherFutureNet1High;
	@InjectView(R.id.tv_weather_future_net1_low)
	TextView tvWeatherFutureNet1Low;
	
	@InjectView(R.id.tv_weather_future_net2_week)
	TextView tvWeatherFutureNet2Week;
	@InjectView(R.id.tv_weather_future_net2_date)
	TextView tvWeatherFutureNet2Date;
	@InjectView(R.id.iv_weather_future_net2_state)
	ImageView ivWeatherFutureNet2State;
	@InjectView(R.id.tv_weather_future_net2_high)
	TextView tvWeatherFutureNet2High;
	@InjectView(R.id.tv_weather_future_net2_low)
	TextView tvWeatherFutureNet2Low;
	
	@InjectView(R.id.tv_weather_future_net3_week)
	TextView tvWeatherFutureNet3Week;
	@InjectView(R.id.tv_weather_future_net3_date)
	TextView tvWeatherFutureNet3Date;
	@InjectView(R.id.iv_weather_future_net3_state)
	ImageView ivWeatherFutureNet3State;
	@InjectView(R.id.tv_weather_future_net3_high)
	TextView tvWeatherFutureNet3High;
	@InjectView(R.id.tv_weather_future_net3_low)
	TextView tvWeatherFutureNet3Low;
	
	@InjectView(R.id.tv_weather_future_net4_week)
	TextView tvWeatherFutureNet4Week;
	@InjectView(R.id.tv_weather_future_net4_date)
	TextView tvWeatherFutureNet4Date;
	@InjectView(R.id.iv_weather_future_net4_state)
	ImageView ivWeatherFutureNet4State;
	@InjectView(R.id.tv_weather_future_net4_high)
	TextView tvWeatherFutureNet4High;
	@InjectView(R.id.tv_weather_future_net4_low)
	TextView tvWeatherFutureNet4Low;
	
	@InjectView(R.id.tv_weather_future_net5_week)
	TextView tvWeatherFutureNet5Week;
	@InjectView(R.id.tv_weather_future_net5_date)
	TextView tvWeatherFutureNet5Date;
	@InjectView(R.id.iv_weather_future_net5_state)
	ImageView ivWeatherFutureNet5State;
	@InjectView(R.id.tv_weather_future_net5_high)
	TextView tvWeatherFutureNet5High;
	@InjectView(R.id.tv_weather_future_net5_low)
	TextView tvWeatherFutureNet5Low;
	@InjectView(R.id.ll_weather_net1)
	LinearLayout llWeatherNet1;
	@InjectView(R.id.ll_weather_net2)
	LinearLayout llWeatherNet2;
	@InjectView(R.id.ll_weather_net3)
	LinearLayout llWeatherNet3;
	@InjectView(R.id.ll_weather_net4)
	LinearLayout llWeatherNet4;
	@InjectView(R.id.ll_weather_net5)
	LinearLayout llWeatherNet5;
	
	
	/**
	 * After setHolderData this refers to the last list entry processed, not to entry 0.
	 */
	private Weather weather;
	/**
	 * These three tables are filled in InitView and indexed by an entry's weather_start or
	 * weather_end code. The helpers read them without null checks, so InitView has to run before
	 * any binding.
	 */
	String[] weatherNameArray = null;
	int[] weatherImageArray = null;
	int[] todayWeatherImageArray = null;

	
	
	/**
	 * Kept alongside the copy passed to NewBaseView.setHandler.
	 */
	private Handler mHandler;
	private Context mContext;

	/**
	 * The other two constructors chain into this one, so every instance stores its context and
	 * runs InitView.
	 */
	public WeatherCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mContext = context;
		InitView(context);
	}

	public WeatherCardView(Context context) {
		this(context, null);
	}

	public WeatherCardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Forwards the handler to the base class first, then keeps a local reference in mHandler.
	 */
	@Override
	public void setHandler(Handler handler) {
		super.setHandler(handler);

		mHandler = handler;

	}

	/**
	 * Order matters here: the layout must be the content view before ButterKnife.inject, because
	 * the injector finds each field's view inside it.
	 */
	private void InitView(Context context) {

		/* inflate view with resource id */
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_weather_card, null);

		/* set the view to be displayed */
		this.setContentView(view);

		// Assigns every @InjectView field through WeatherCardView$$ViewInjector; a missing id in
		// layout_weather_card throws here.
		ButterKnife.inject(this);

		// The lock toggle's initial state comes from LockedCardData, looked up under the key
		// "weather"; the same key is used when toggling below.
		boolean lockState = LockedCardData.ifHasItem("weather");

		setLockProterty(true, lockState);

		// Toggling the lock adds or removes the "weather" item in LockedCardData through mContext.
		// On lock it also passes a fixed label string.
		setOnLockListener(new OnLockListener() {
			@Override
			public void onLock(boolean bLock) {

				if (bLock) {
					LockedCardData.addLockedItem(mContext, "weather",
							"今天的天气");
				} else {
					LockedCardData.deleteLockedItem(mContext, "weather");
				}
			}
		});
		
		// Forecast icons, 33 entries covering codes 0 to 32. Several neighbouring codes share one
		// drawable, for example codes 7 and 8. setWeatherImage uses the fallback icon_weather000
		// for any code of 33 or more.
		weatherImageArray = new int[]{
				R.drawable.icon_weather001,R.drawable.icon_weather002,
				R.drawable.icon_weather003,R.drawable.icon_weather004,
				R.drawable.icon_weather005,R.drawable.icon_weather006,
				R.drawable.icon_weather007,R.drawable.icon_weather009,
				R.drawable.icon_weather009,R.drawable.icon_weather011,
				R.drawable.icon_weather011,R.drawable.icon_weather013,
				R.drawable.icon_weather013,R.drawable.icon_weather013,
				R.drawable.icon_weather013,R.drawable.icon_weather013,
				R.drawable.icon_weather013,R.drawable.icon_weather018,
				R.drawable.icon_weather019,R.drawable.icon_weather020,
				R.drawable.icon_weather021,R.drawable.icon_weather022,
				R.drawable.icon_weather024,R.drawable.icon_weather024,
				R.drawable.icon_weather026,R.drawable.icon_weather026,
				R.drawable.icon_weather028,R.drawable.icon_weather028,
				R.drawable.icon_weather030,R.drawable.icon_weather030,
				R.drawable.icon_weather031,R.drawable.icon_weather031,
				R.drawable.icon_weather033
		};
		// Headline icons, laid out index for index like weatherImageArray (also 33 entries).
		// setTodayWeatherImage falls back to icon_weather00 for codes of 33 or more.
		todayWeatherImageArray = new int[]{
				R.drawable.icon_weather01,R.drawable.icon_weather02,R.drawable.icon_weather03,R.drawable.icon_weather04,
				R.drawable.icon_weather05,R.drawable.icon_weather06, R.drawable.icon_weather07, R.drawable.icon_weather09,
				R.drawable.icon_weather09, R.drawable.icon_weather11, R.drawable.icon_weather11, R.drawable.icon_weather13,
				R.drawable.icon_weather13, R.drawable.icon_weather13, R.drawable.icon_weather13, R.drawable.icon_weather13,
				R.drawable.icon_weather13, R.drawable.icon_weather18, R.drawable.icon_weather19,R.drawable.icon_weather20,
				R.drawable.icon_weather21,R.drawable.icon_weather22,R.drawable.icon_weather24,R.drawable.icon_weather24,
				R.drawable.icon_weather26,R.drawable.icon_weather26,R.drawable.icon_weather28,R.drawable.icon_weather28,
				R.drawable.icon_weather30,R.drawable.icon_weather30, R.drawable.icon_weather31, R.drawable.icon_weather31,
				R.drawable.icon_weather33
		};
		// Weather names come from a string-array resource, so their count is set there, not here.
		// getWeatherName bounds-checks against this length.
		weatherNameArray = getResources().getStringArray(R.array.weather_names_array);
	}

	/**
	 * Expects data.itemData to be a JSONArray of weather entries; any other type fails at the
	 * cast. A null array leaves the card exactly as it was, including whichever cells were visible
	 * before.
	 */
	@Override
	public void setHolderData(RecyclerViewEntity data) {

		JSONArray mWeatherData = (JSONArray) data.itemData;

		LinearLayout.LayoutParams params5;
		LinearLayout.LayoutParams params4;
		if (mWeatherData != null) {
			LogUtil.d(TAG, mWeatherData.toString());
			// Goes through the array's JSON text so GsonUtil can map each element onto a Weather
			// bean.
			List<Weather> mWeatherList = GsonUtil.fromJsonArray(
					mWeatherData.toString(), Weather.class);
			weather = new Weather();
			// All five cells are hidden first, so a shorter list than the previous bind does not
			// leave stale cells showing; only cells whose entry exists are made visible again.
			llWeatherNet1.setVisibility(View.GONE);
			llWeatherNet2.setVisibility(View.GONE);
			llWeatherNet3.setVisibility(View.GONE);
			llWeatherNet4.setVisibility(View.GONE);
			llWeatherNet5.setVisibility(View.GONE);
			WindowManager wm = (WindowManager) this.getContext()
					.getSystemService(Context.WINDOW_SERVICE);
			// The display width is converted through DensityUtil.px2dip, and the margin formulas
			// below work in that unit before dip2px converts them back.
			int width = DensityUtil.px2dip(this.getContext(), wm.getDefaultDisplay().getWidth());// 宽度
			LogUtil.d(TAG,"================width=============="+width);
			// Entry i feeds cell i+1. Only indices 0 to 4 have a cell, so a sixth entry or any
			// later one falls into default and is ignored.
			for (int i = 0; i < mWeatherList.size(); i++) {
				weather = mWeatherList.get(i);
				String city = weather.getCity();
				int date = weather.getDate();
				int pm25 = weather.getPm25();
				weather.getIs_querying();
				long real_date = weather.getReal_date();
				int weather_end = weather.getWeather_end();
				int weather_start = weather.getWeather_start();
				String temperature_high = weather.getTemperature_high();
				String temperature_low = weather.getTemperature_low();
				weather.getDescription();
				weather.getWind();

				switch (i) {
				// Entry 0 fills both the headline views and forecast cell 1.
				case 0:
					String weather_state_1 = mContext.getResources().getString(R.string.weather_state_1);
					String weather_state_2 = mContext.getResources().getString(R.string.weather_state_2);
					String weather_state_3 = mContext.getResources().getString(R.string.weather_state_3);
					String weather_state_4 = mContext.getResources().getString(R.string.weather_state_4);
					String weather_state_5 = mContext.getResources().getString(R.string.weather_state_5);

					tvWeatherLab.setText(city);
					setTodayWeatherImage(imgWeatherPic,weather_start, weather_end);
					// Shows the integer mean of low and high; getTemperature throws if either
					// string is not a whole number.
					tvWeatherTemperature.setText(getTemperature(temperature_low,temperature_high));
					tvWeatherState.setText(getWeatherName(weather_start, weather_end));
					String state;
					// pm25 picks the grade string by upper bound: 35 or less is state 1, then 75,
					// 115 and 150, and anything above 150 gets state 5. For example, 80 is above
					// 75 and within 115, so it gets state 3.
					if (pm25 <= 35) {
						state = weather_state_1;
					} else if (pm25 <= 75) {
						state = weather_state_2;
					} else if (pm25 <= 115) {
						state = weather_state_3;
					} else if (pm25 <= 150) {
						state = weather_state_4;
					} else if (pm25 <= 250) {
						state = weather_state_5;
					} else {
						state = weather_state_5;
					}
					ivWeatherGrade.setText(state);
					tvWeatherHumidity.setText(String.valueOf(pm25));
					// A nonzero real_date is treated as an absolute timestamp in milliseconds.
					// Zero makes the cell use date instead, as a day offset from today.
					if (real_date != 0L) {
						tvWeatherFutureNet1Date.setText(getDate(date, real_date));
						tvWeatherFutureNet1Week.setText(getWeek(date, real_date));
					} else {
						tvWeatherFutureNet1Date.setText(getDate(date));
						tvWeatherFutureNet1Week.setText(getWeek(date));
					}

					tvWeatherFutureNet1High.setText(temperature_high);
					tvWeatherFutureNet1Low.setText(temperature_low);
					setWeatherImage(
							ivWeatherFutureNet1State,
							weather_start, weather_end);
					// Cell size depends on the list length: 52 dp wide for 5 or 6 entries, 59 for
					// 4, and 75 for 3, always 91 dp tall. Each subtracted constant equals the cell
					// count times the cell width (5×52=260, 4×59=236, 3×75=225). Lists of 1, 2 or
					// more than 6 entries keep the cell's existing layout params.
					if (mWeatherList.size() == 6) {
						params5 = new LinearLayout.LayoutParams(
								DensityUtil.dip2px(this.getContext(), 52), DensityUtil.dip2px(this.getContext(), 91));
						// The leftover width is cut into 8 units and cell 1 gets two of them as
						// its left margin. The division truncates before the doubling: a width of
						// 360 gives (360-260)/8 = 12, so the margin is 24, not 25.
						params5.leftMargin = DensityUtil.dip2px(this.getContext(), (width - 260)/8 * 2);
						llWeatherNet1.setLayoutParams(params5);
						LogUtil.d(TAG,"================params5.leftMargin=============="+(width - 260)/8 *2);
					}else if(mWeatherList.size() == 5){
						params5 = new LinearLayout.LayoutParams(
								DensityUtil.dip2px(this.getContext(), 52), DensityUtil.dip2px(this.getContext(), 91));
						params5.leftMargin = DensityUtil.dip2px(this.getContext(), (width - 260)/8 * 2);
						llWeatherNet1.setLayoutParams(params5);
						LogUtil.d(TAG,"================params5.leftMargin=============="+(width - 260)/8 *2);
					}else if(mWeatherList.size() == 4){
						params4 = new LinearLayout.LayoutParams(
								DensityUtil.dip2px(this.getContext(), 59), DensityUtil.dip2px(this.getContext(), 91));
						params4.leftMargin = DensityUtil.dip2px(this.getContext(), (width - 236)/7 * 2);
						llWeatherNet1.setLayoutParams(params4);
					}else if(mWeatherList.size() == 3){
						params4 = new LinearLayout.LayoutParams(
								DensityUtil.dip2px(this.getContext(), 75), DensityUtil.dip2px(this.getContext(), 91));
						params4.leftMargin = DensityUtil.dip2px(this.getContext(), (width - 225)/6 * 2);
						llWeatherNet1.setLayoutParams(params4);
					}
					llWeatherNet1.setVisibility(View.VISIBLE);
					
					break;
				// Cells 2 to 5 repeat the text and image steps of cell 1, but their left margin is
				// a single unit.
				case 1:
					if (real_date != 0L) {
						tvWeatherFutureNet2Date.setText(getDate(date, real_date));
						tvWeatherFutureNet2Week.setText(getWeek(date, real_date));
					} else {
						tvWeatherFutureNet2Date.setText(getDate(date));
						tvWeatherFutureNet2Week.setText(getWeek(date));
					}

					tvWeatherFutureNet2High.setText(temperature_high);
					tvWeatherFutureNet2Low.setText(temperature_low);
					setWeatherImage(
							ivWeatherFutureNet2State, weather_start, weather_end);
					if (mWeatherList.size() == 6) {
						params5 = new LinearLayout.LayoutParams(
								DensityUtil.dip2px(this.getContext(), 52), DensityUtil.dip2px(this.getContext(), 91));
						// One unit of leftover space: with a width of 360 this is 12. In the
						// 4-entry branch it is (360-236)/7 = 17, and in the 3-entry branch
						// (360-225)/6 = 22.
						params5.leftMargin = DensityUtil.dip2px(this.getContext(), (width - 260) / 8);
						llWeatherNet2.setLayoutParams(params5);
						LogUtil.d(TAG,"================params5.leftMargin=============="+(width - 260) / 8);
					}else if(mWeatherList.size() == 5){
						params5 = new LinearLayout.LayoutParams(
								DensityUtil.dip2px(this.getContext(), 52), DensityUtil.dip2px(this.getContext(), 91));
						params5.leftMargin = DensityUtil.dip2px(this.getContext(), (width - 260) / 8);
						llWeatherNet2.setLayoutParams(params5);
						LogUtil.d(TAG,"================params5.leftMargin=============="+(width - 260) / 8);
					}else if(mWeatherList.size() == 4){
						params4 = new LinearLayout.LayoutParams(
								DensityUtil.dip2px(this.getContext(), 59), DensityUtil.dip2px(this.getContext(), 91));
						params4.leftMargin = DensityUtil.dip2px(this.getContext(), (width - 236)/7);
						llWeatherNet2.setLayoutParams(params4);
					}else if(mWeatherList.size() == 3){
						params4 = new LinearLayout.LayoutParams(
								DensityUtil.dip2px(this.getContext(), 75), DensityUtil.dip2px(this.getContext(), 91));
						params4.leftMargin = DensityUtil.dip2px(this.getContext(), (width - 225)/6);
						llWeatherNet2.setLayoutParams(params4);
					}
					llWeatherNet2.setVisibility(View.VISIBLE);
					break;
				case 2:
					if (real_date != 0L) {
						tvWeatherFutureNet3Date.setText(getDate(date, real_date));
						tvWeatherFutureNet3Week.setText(getWeek(date, real_date));
					} else {
						tvWeatherFutureNet3Date.setText(getDate(date));
						tvWeatherFutureNet3Week.setText(getWeek(date));
					}
					tvWeatherFutureNet3High.setText(temperature_high);
					tvWeatherFutureNet3Low.setText(temperature_low);
					setWeatherImage(
							ivWeatherFutureNet3State, weather_start, weather_end);
					if (mWeatherList.size() == 6) {
						params5 = new LinearLayout.LayoutParams(
								DensityUtil.dip2px(this.getContext(), 52), DensityUtil.dip2px(this.getContext(), 91));
						params5.leftMargin = DensityUtil.dip2px(this.getContext(), (width - 260)/8);
						llWeatherNet3.setLayoutParams(params5);
					}else if(mWeatherList.size() == 5){
						params5 = new LinearLayout.LayoutParams(
								DensityUtil.dip2px(this.getContext(), 52), DensityUtil.dip2px(this.getContext(), 91));
						params5.leftMargin = DensityUtil.dip2px(this.getContext(), (width - 260)/8);
						llWeatherNet3.setLayoutParams(params5);
					}else if(mWeatherList.size() == 4){
						params4 = new LinearLayout.LayoutParams(
								DensityUtil.dip2px(this.getContext(), 59), DensityUtil.dip2px(this.getContext(), 91));
						params4.leftMargin = DensityUtil.dip2px(this.getContext(), (width - 236)/7);
						llWeatherNet3.setLayoutParams(params4);
					}else if(mWeatherList.size() == 3){
						params4 = new LinearLayout.LayoutParams(
								DensityUtil.dip2px(this.getContext(), 75), DensityUtil.dip2px(this.getContext(), 91));
						params4.leftMargin = DensityUtil.dip2px(this.getContext(), (width - 225)/6);
						llWeatherNet3.setLayoutParams(params4);
					}
					llWeatherNet3.setVisibility(View.VISIBLE);
					break;
				case 3:
					if (real_date != 0L) {
						tvWeatherFutureNet4Date.setText(getDate(date, real_date));
						tvWeatherFutureNet4Week.setText(getWeek(date, real_date));
					} else {
						tvWeatherFutureNet4Date.setText(getDate(date));
						tvWeatherFutureNet4Week.setText(getWeek(date));
					}
					tvWeatherFutureNet4High.setText(temperature_high);
					tvWeatherFutureNet4Low.setText(temperature_low);
					setWeatherImage(
							ivWeatherFutureNet4State,  weather_start, weather_end);
					if (mWeatherList.size() == 6) {
						params5 = new LinearLayout.LayoutParams(
								DensityUtil.dip2px(this.getContext(), 52), DensityUtil.dip2px(this.getContext(), 91));
						params5.leftMargin = DensityUtil.dip2px(this.getContext(), (width - 260)/8);
						llWeatherNet4.setLayoutParams(params5);
					}else if(mWeatherList.size() == 5){
						params5 = new LinearLayout.LayoutParams(
								DensityUtil.dip2px(this.getContext(), 52), DensityUtil.dip2px(this.getContext(), 91));
						params5.leftMargin = DensityUtil.dip2px(this.getContext(), (width - 260)/8);
						llWeatherNet4.setLayoutParams(params5);
					}else if(mWeatherList.size() == 4){
						params4 = new LinearLayout.LayoutParams(
								DensityUtil.dip2px(this.getContext(), 59), DensityUtil.dip2px(this.getContext(), 91));
						params4.leftMargin = DensityUtil.dip2px(this.getContext(), (width - 236)/7);
						llWeatherNet4.setLayoutParams(params4);
					}else if(mWeatherList.size() == 3){
						params4 = new LinearLayout.LayoutParams(
								DensityUtil.dip2px(this.getContext(), 75), DensityUtil.dip2px(this.getContext(), 91));
						params4.leftMargin = DensityUtil.dip2px(this.getContext(), (width - 225)/6);
						llWeatherNet4.setLayoutParams(params4);
					}
					llWeatherNet4.setVisibility(View.VISIBLE);
					break;
				case 4:
					if (real_date != 0L) {
						tvWeatherFutureNet5Date.setText(getDate(date, real_date));
						tvWeatherFutureNet5Week.setText(getWeek(date, real_date));
					} else {
						tvWeatherFutureNet5Date.setText(getDate(date));
						tvWeatherFutureNet5Week.setText(getWeek(date));
					}

					tvWeatherFutureNet5High.setText(temperature_high);
					tvWeatherFutureNet5Low.setText(temperature_low);
					setWeatherImage(
							ivWeatherFutureNet5State, weather_start, weather_end);
					if (mWeatherList.size() == 6) {
						params5 = new LinearLayout.LayoutParams(
								DensityUtil.dip2px(this.getContext(), 52), DensityUtil.dip2px(this.getContext(), 91));
						params5.leftMargin = DensityUtil.dip2px(this.getContext(), (width - 260)/8);
						llWeatherNet5.setLayoutParams(params5);
					}else if(mWeatherList.size() == 5){
						params5 = new LinearLayout.LayoutParams(
								DensityUtil.dip2px(this.getContext(), 52), DensityUtil.dip2px(this.getContext(), 91));
						params5.leftMargin = DensityUtil.dip2px(this.getContext(), (width - 260)/8);
						llWeatherNet5.setLayoutParams(params5);
					}else if(mWeatherList.size() == 4){
						params4 = new LinearLayout.LayoutParams(
								DensityUtil.dip2px(this.getContext(), 59), DensityUtil.dip2px(this.getContext(), 91));
						params4.leftMargin = DensityUtil.dip2px(this.getContext(), (width - 236)/7);
						llWeatherNet5.setLayoutParams(params4);
					}else if(mWeatherList.size() == 3){
						params4 = new LinearLayout.LayoutParams(
								DensityUtil.dip2px(this.getContext(), 75), DensityUtil.dip2px(this.getContext(), 91));
						params4.leftMargin = DensityUtil.dip2px(this.getContext(), (width - 225)/6);
						llWeatherNet5.setLayoutParams(params4);
					}
					llWeatherNet5.setVisibility(View.VISIBLE);
					break;
				// Entries past the fifth have no cell and are dropped.
				default:
					break;
				}
			}
			// Called only after a non-null list has been bound; a null itemData skips it.
			setLockProtertyChange();
		}
	}
	 /**
	  * Shows the larger of the two codes, since equal or start-greater both use start and
	  * otherwise end is used. For example, start 3 and end 7 shows code 7. A code at or past the
	  * table length gets icon_weather000.
	  */
	 private void setWeatherImage(ImageView weatherImg, int weatherStart, int weatherEnd) {
		 if(weatherStart == weatherEnd){
			 if(weatherStart < weatherImageArray.length){
				 weatherImg.setImageResource(weatherImageArray[weatherStart]);
			 }else{
				 weatherImg.setImageResource(R.drawable.icon_weather000);
			 }
		 }else if(weatherStart > weatherEnd){
			 if(weatherStart < weatherImageArray.length){
				 weatherImg.setImageResource(weatherImageArray[weatherStart]);
			 }else{
				 weatherImg.setImageResource(R.drawable.icon_weather000);
			 }
		 }else{
			 if(weatherEnd < weatherImageArray.length){
				 weatherImg.setImageResource(weatherImageArray[weatherEnd]);
			 }else{
				 weatherImg.setImageResource(R.drawable.icon_weather000);
			 }
		 }
	    }
	    /**
	     * Same selection rule as setWeatherImage, but reads the headline icon table and falls back
	     * to icon_weather00.
	     */
	    private void setTodayWeatherImage(ImageView weatherImg, int weatherStart, int weatherEnd) {
	    	 if(weatherStart == weatherEnd){
				 if(weatherStart < todayWeatherImageArray.length){
					 weatherImg.setImageResource(todayWeatherImageArray[weatherStart]);
				 }else{
					 weatherImg.setImageResource(R.drawable.icon_weather00);
				 }
			 }else if(weatherStart > weatherEnd){
				 if(weatherStart < todayWeatherImageArray.length){
					 weatherImg.setImageResource(todayWeatherImageArray[weatherStart]);
				 }else{
					 weatherImg.setImageResource(R.drawable.icon_weather00);
				 }
			 }else{
				 if(weatherEnd < todayWeatherImageArray.length){
					 weatherImg.setImageResource(todayWeatherImageArray[weatherEnd]);
				 }else{
					 weatherImg.setImageResource(R.drawable.icon_weather00);
				 }
			 }
	    }
	    /**
	     * Equal codes give one name, or the unknown-weather string if the code is out of range.
	     * Different codes give name(start) + separator + name(end). An out-of-range start leaves
	     * the result beginning with the separator, an out-of-range end drops that part, and if
	     * both are out of range the result is the unknown string.
	     */
	    protected String getWeatherName(int weatherStart, int weatherEnd) {
	 		String weatherName = "";
	 		String unkown_weather = mContext.getResources().getString(R.string.unkown_weather);
	 		String weather_str_zhuan = mContext.getResources().getString(R.string.weather_str_zhuan);
	 		if(weatherStart==weatherEnd){
	 			if(weatherStart<weatherNameArray.length){
	 				weatherName = weatherNameArray[weatherStart];
	 			}else{
	 				weatherName = unkown_weather;
	 			}
	 		}else{
	 			if(weatherStart<weatherNameArray.length){
	 				weatherName =weatherName+ weatherNameArray[weatherStart];
	 			}
	 			if(weatherEnd<weatherNameArray.length){
	 				weatherName =weatherName+weather_str_zhuan+ weatherNameArray[weatherEnd];
	 			}
	 			if("".equals(weatherName.trim())){
	 				weatherName = unkown_weather;
	 			}
	 		}
	 		return weatherName;
	 	}

	    /**
	     * Integer division truncates toward zero: low 18 and high 25 give 43/2 = 21, and low -3
	     * and high 2 give -1/2 = 0. A null or non-numeric string throws NumberFormatException out
	     * to setHolderData.
	     */
	    private String getTemperature(String temperature_low,String temperature_high) {
	    	int low = Integer.parseInt(temperature_low);
	    	int high = Integer.parseInt(temperature_high);
			return String.valueOf((low+high)/2);
		}

		/**
		 * Uses only the time argument: the timestamp is placed in a default-zone Calendar, and its
		 * weekday selects the label.
		 */
		@SuppressLint("SimpleDateFormat")
		public String getWeek(int day, long time) {
			String[] dayOfWeek = { "", "日", "一", "二", "三", "四", "五", "六" };

			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("");
			sdf.applyPattern("MM-dd");
			Date dt = new Date(time);
			calendar.setTime(dt);
			// Calendar.DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so index 0 of the table is an
			// empty pad and never chosen. The weekday character is prefixed with 周.
			String dayOfWeekText = "周" + dayOfWeek[calendar.get(Calendar.DAY_OF_WEEK)];
			return dayOfWeekText;
		}
		
		/**
		 * Returns the two-digit day of month of the timestamp in the default time zone, for
		 * example "05".
		 */
		@SuppressLint("SimpleDateFormat")
		public String getDate(int day,long time) {
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("");
			sdf.applyPattern("dd");
			Date dt = new Date(time);
			calendar.setTime(dt);
			String date = sdf.format(dt);
			return date;
		}
		/**
		 * Relative form: moves today's date forward by day days and labels the weekday reached. On
		 * a Monday, day 1 gives Tuesday, shown as 周二.
		 */
		public String getWeek(int day) {
			String[] dayOfWeek = { "", "日", "一", "二", "三", "四", "五", "六" };

			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("",Locale.SIMPLIFIED_CHINESE);
			sdf.applyPattern("MM-dd");
			calendar.add(Calendar.DAY_OF_YEAR, day);
			String dayOfWeekText = "周" + dayOfWeek[calendar.get(Calendar.DAY_OF_WEEK)];
			return dayOfWeekText;
		}
		/**
		 * Returns the two-digit day of month of today plus day days. Calendar rolls across month
		 * ends, so on the 31st a day of 1 gives "01".
		 */
		public String getDate(int day) {
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("",Locale.SIMPLIFIED_CHINESE);
			sdf.applyPattern("dd");
			calendar.add(Calendar.DAY_OF_YEAR, day);
			Date date = calendar.getTime();
			
			return sdf.format(date);
		}
}
