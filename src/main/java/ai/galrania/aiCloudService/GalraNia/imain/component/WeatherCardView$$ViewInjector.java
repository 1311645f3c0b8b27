/*
 * Binds the view fields of WeatherCardView to the views in its inflated layout, and clears them
 * again. inject looks up each resource id through the ButterKnife Finder on the given source,
 * casts the result to the field's declared widget type and assigns it directly. reset sets the
 * same 36 fields back to null. This class can write the fields directly because they are
 * package-private and it sits in the same package. ButterKnife.inject(this) in
 * WeatherCardView.InitView drives this code, so the layout must already be set as content when
 * that call runs.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class WeatherCardView$$ViewInjector {
  /**
   * Each lookup goes through finder.findRequiredView, which throws if the id is absent from
   * source; the quoted field name is only the description used in that error. The lookups run in
   * order, so a missing id stops the method and leaves every later field unassigned. A cast throws
   * ClassCastException if the layout gives an id a different widget type than the field expects.
   */
  public static void inject(ButterKnife.Finder finder, final WeatherCardView target, Object source) {
    // A single scratch reference is reused for every lookup; only the typed fields keep the
    // results.
    View view;
    // The first six lookups are the headline views that setHolderData fills from list entry 0.
    view = finder.findRequiredView(source, R.id.tv_weather_lab, "field 'tvWeatherLab'");
    target.tvWeatherLab = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_weather_pic, "field 'imgWeatherPic'");
    target.imgWeatherPic = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_weather_temperature, "field 'tvWeatherTemperature'");
    target.tvWeatherTemperature = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_weather_state, "field 'tvWeatherState'");
    target.tvWeatherState = (TextView) view;
    // The field is typed and cast as a TextView despite its prefix, matching its declaration in
    // WeatherCardView; it receives the grade text picked from pm25.
    view = finder.findRequiredView(source, R.id.iv_weather_grade, "field 'ivWeatherGrade'");
    target.ivWeatherGrade = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_weather_humidity, "field 'tvWeatherHumidity'");
    target.tvWeatherHumidity = (TextView) view;
    // Five forecast cells follow, numbered 1 to 5, each with the same five views: week, date,
    // state image, high and low. setHolderData fills cell n from list entry n-1.
    view = finder.findRequiredView(source, R.id.tv_weather_future_net1_week, "field 'tvWeatherFutureNet1Week'");
    target.tvWeatherFutureNet1Week = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_weather_future_net1_date, "field 'tvWeatherFutureNet1Date'");
    target.tvWeatherFutureNet1Date = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_weather_future_net1_state, "field 'ivWeatherFutureNet1State'");
    target.ivWeatherFutureNet1State = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_weather_future_net1_high, "field 'tvWeatherFutureNet1High'");
    target.tvWeatherFutureNet1High = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_weather_future_net1_low, "field 'tvWeatherFutureNet1Low'");
    target.tvWeatherFutureNet1Low = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_weather_future_net2_week, "field 'tvWeatherFutureNet2Week'");
    target.tvWeatherFutureNet2Week = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_weather_future_net2_date, "field 'tvWeatherFutureNet2Date'");
    target.tvWeatherFutureNet2Date = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_weather_future_net2_state, "field 'ivWeatherFutureNet2State'");
    target.ivWeatherFutureNet2State = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_weather_future_net2_high, "field 'tvWeatherFutureNet2High'");
    target.tvWeatherFutureNet2High = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_weather_future_net2_low, "field 'tvWeatherFutureNet2Low'");
    target.tvWeatherFutureNet2Low = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_weather_future_net3_week, "field 'tvWeatherFutureNet3Week'");
    target.tvWeatherFutureNet3Week = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_weather_future_net3_date, "field 'tvWeatherFutureNet3Date'");
    target.tvWeatherFutureNet3Date = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_weather_future_net3_state, "field 'ivWeatherFutureNet3State'");
    target.ivWeatherFutureNet3State = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_weather_future_net3_high, "field 'tvWeatherFutureNet3High'");
    target.tvWeatherFutureNet3High = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_weather_future_net3_low, "field 'tvWeatherFutureNet3Low'");
    target.tvWeatherFutureNet3Low = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_weather_future_net4_week, "field 'tvWeatherFutureNet4Week'");
    target.tvWeatherFutureNet4Week = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_weather_future_net4_date, "field 'tvWeatherFutureNet4Date'");
    target.tvWeatherFutureNet4Date = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_weather_future_net4_state, "field 'ivWeatherFutureNet4State'");
    target.ivWeatherFutureNet4State = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_weather_future_net4_high, "field 'tvWeatherFutureNet4High'");
    target.tvWeatherFutureNet4High = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_weather_future_net4_low, "field 'tvWeatherFutureNet4Low'");
    target.tvWeatherFutureNet4Low = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_weather_future_net5_week, "field 'tvWeatherFutureNet5Week'");
    target.tvWeatherFutureNet5Week = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_weather_future_net5_date, "field 'tvWeatherFutureNet5Date'");
    target.tvWeatherFutureNet5Date = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_weather_future_net5_state, "field 'ivWeatherFutureNet5State'");
    target.ivWeatherFutureNet5State = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_weather_future_net5_high, "field 'tvWeatherFutureNet5High'");
    target.tvWeatherFutureNet5High = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_weather_future_net5_low, "field 'tvWeatherFutureNet5Low'");
    target.tvWeatherFutureNet5Low = (TextView) view;
    // These are the five cell containers whose visibility and layout params setHolderData changes.
    // All five must resolve, because setHolderData hides every one of them before filling any.
    view = finder.findRequiredView(source, R.id.ll_weather_net1, "field 'llWeatherNet1'");
    target.llWeatherNet1 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_weather_net2, "field 'llWeatherNet2'");
    target.llWeatherNet2 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_weather_net3, "field 'llWeatherNet3'");
    target.llWeatherNet3 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_weather_net4, "field 'llWeatherNet4'");
    target.llWeatherNet4 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_weather_net5, "field 'llWeatherNet5'");
    target.llWeatherNet5 = (LinearLayout) view;
  }

  /**
   * Drops every reference that inject set, so the card stops holding its child views. Any
   * WeatherCardView method that touches these fields afterwards would dereference null until
   * inject runs again.
   */
  public static void reset(WeatherCardView target) {
    target.tvWeatherLab = null;
    target.imgWeatherPic = null;
    target.tvWeatherTemperature = null;
    target.tvWeatherState = null;
    target.ivWeatherGrade = null;
    target.tvWeatherHumidity = null;
    target.tvWeatherFutureNet1Week = null;
    target.tvWeatherFutureNet1Date = null;
    target.ivWeatherFutureNet1State = null;
    target.tvWeatherFutureNet1High = null;
    target.tvWeatherFutureNet1Low = null;
    target.tvWeatherFutureNet2Week = null;
    target.tvWeatherFutureNet2Date = null;
    target.ivWeatherFutureNet2State = null;
    target.tvWeatherFutureNet2High = null;
    target.tvWeatherFutureNet2Low = null;
    target.tvWeatherFutureNet3Week = null;
    target.tvWeatherFutureNet3Date = null;
    target.ivWeatherFutureNet3State = null;
    target.tvWeatherFutureNet3High = null;
    target.tvWeatherFutureNet3Low = null;
    target.tvWeatherFutureNet4Week = null;
    target.tvWeatherFutureNet4Date = null;
    target.ivWeatherFutureNet4State = null;
    target.tvWeatherFutureNet4High = null;
    target.tvWeatherFutureNet4Low = null;
    target.tvWeatherFutureNet5Week = null;
    target.tvWeatherFutureNet5Date = null;
    target.ivWeatherFutureNet5State = null;
    target.tvWeatherFutureNet5High = null;
    target.tvWeatherFutureNet5Low = null;
    target.llWeatherNet1 = null;
    target.llWeatherNet2 = null;
    target.llWeatherNet3 = null;
    target.llWeatherNet4 = null;
    target.llWeatherNet5 = null;
  }
}
