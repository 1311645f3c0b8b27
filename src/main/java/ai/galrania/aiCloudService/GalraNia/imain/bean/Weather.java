/*
 * Holds one weather entry as plain fields with getters, setters and a toString for logging. Unlike
 * the other classes beside it, it has no JSON parsing helpers, so it is filled only through its
 * setters or by outside deserialization.
 */
package ai.galrania.aiCloudService.GalraNia.imain.bean;

public class Weather {

    // date:日期
// weather_end:天气结束
// pm25:PM2.5 值
// city:城市
// temperature_low:低温
// weather_start:天气开始
// temperature_high:高温
// description:描述
// is_querying:是否要查询
// real_date:真实日期
// wind:风
    private int date;
    /**
     * weather_start and weather_end are ints while the temperatures are strings, so the
     * temperatures keep their text as given and need parsing before comparison.
     */
    private int weather_end;
    private int pm25;
    private String city;
    private String temperature_low;
    private int weather_start;
    private String temperature_high;
    private String description;
    private int is_querying;
    /**
     * A long rather than an int, so it can hold values above the int limit of 2,147,483,647.
     */
    private long real_date;
    private String wind;

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getWeather_end() {
        return weather_end;
    }

    public void setWeather_end(int weather_end) {
        this.weather_end = weather_end;
    }

    public int getPm25() {
        return pm25;
    }

    public void setPm25(int pm25) {
        this.pm25 = pm25;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTemperature_low() {
        return temperature_low;
    }

    public void setTemperature_low(String temperature_low) {
        this.temperature_low = temperature_low;
    }

    public int getWeather_start() {
        return weather_start;
    }

    public void setWeather_start(int weather_start) {
        this.weather_start = weather_start;
    }

    public String getTemperature_high() {
        return temperature_high;
    }

    public void setTemperature_high(String temperature_high) {
        this.temperature_high = temperature_high;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIs_querying() {
        return is_querying;
    }

    public void setIs_querying(int is_querying) {
        this.is_querying = is_querying;
    }

    public long getReal_date() {
        return real_date;
    }

    public void setReal_date(long real_date) {
        this.real_date = real_date;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    @Override
    public String toString() {
        // Builds a single-line dump in which string fields are wrapped in single quotes and
        // numbers are bare. For example, pm25 35 and a null city give "pm25=35, city='null'", so a
        // null and the text null look alike.
        return "Weather{" +
                "date=" + date +
                ", weather_end=" + weather_end +
                ", pm25=" + pm25 +
                ", city='" + city + '\'' +
                ", temperature_low='" + temperature_low + '\'' +
                ", weather_start=" + weather_start +
                ", temperature_high='" + temperature_high + '\'' +
                ", description='" + description + '\'' +
                ", is_querying=" + is_querying +
                ", real_date=" + real_date +
                ", wind='" + wind + '\'' +
                '}';
    }
}
