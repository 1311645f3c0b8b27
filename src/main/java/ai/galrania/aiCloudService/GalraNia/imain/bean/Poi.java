/*
 * Holds one point of interest and builds it from JSON with Gson, which matches keys to field
 * names. Identity, contact and link fields are text, coordinates and rating are doubles, and
 * source is an int. The single-argument methods parse the text as it is, while the keyed ones
 * first parse an outer object with org.json and pass the text under key to Gson. Two coordinate
 * pairs sit side by side, latitude/longitude and poi_latitude/poi_longitude, and each is filled
 * only from its own key.
 */
package ai.galrania.aiCloudService.GalraNia.imain.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Comment: 兴趣点信息类
 */
public class Poi {

    /**
     * poi_distance is text even though the coordinates are numbers, so any distance arithmetic
     * needs the caller to parse it.
     */
    private String index,pic_url, poi_distance, poi_id, poi_snippet, poi_telephone, poi_title, poi_type, poi_url;

    /**
     * Coordinates and the average rating are doubles, so fractional JSON values such as 31.2 are
     * read as they are. A missing key leaves the field at 0, which cannot be told apart from a
     * real 0.
     */
    private double latitude, longitude, poi_avg_rating, poi_latitude, poi_longitude;
    /**
     * An int, so a fractional JSON value such as 1.5 under source makes Gson throw instead of
     * rounding.
     */
    private int source;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * Gson returns null for null input, so callers must check the result before reading its
     * fields.
     */
    public static Poi objectFromData(String str) {

        return new Gson().fromJson(str, Poi.class);
    }

    /**
     * A malformed outer object or a missing key returns null after printing the stack trace. A
     * Gson type mismatch, such as text in a number field, is not caught and propagates.
     */
    public static Poi objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), Poi.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses str as a JSON array of objects; unlike the keyed form nothing is caught here, so
     * malformed text throws from Gson.
     */
    public static List<Poi> arrayPoiFromData(String str) {

        Type listType = new TypeToken<ArrayList<Poi>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<Poi> arrayPoiFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<Poi>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned only when the outer object is malformed or key is missing; the single-argument
        // form has no such fallback.
        return new ArrayList<Poi>();
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public double getPoi_avg_rating() {
        return poi_avg_rating;
    }

    public void setPoi_avg_rating(double poi_avg_rating) {
        this.poi_avg_rating = poi_avg_rating;
    }

    public String getPoi_distance() {
        return poi_distance;
    }

    public void setPoi_distance(String poi_distance) {
        this.poi_distance = poi_distance;
    }

    public String getPoi_id() {
        return poi_id;
    }

    public void setPoi_id(String poi_id) {
        this.poi_id = poi_id;
    }

    public double getPoi_latitude() {
        return poi_latitude;
    }

    public void setPoi_latitude(double poi_latitude) {
        this.poi_latitude = poi_latitude;
    }

    public double getPoi_longitude() {
        return poi_longitude;
    }

    public void setPoi_longitude(double poi_longitude) {
        this.poi_longitude = poi_longitude;
    }

    public String getPoi_snippet() {
        return poi_snippet;
    }

    public void setPoi_snippet(String poi_snippet) {
        this.poi_snippet = poi_snippet;
    }

    public String getPoi_telephone() {
        return poi_telephone;
    }

    public void setPoi_telephone(String poi_telephone) {
        this.poi_telephone = poi_telephone;
    }

    public String getPoi_title() {
        return poi_title;
    }

    public void setPoi_title(String poi_title) {
        this.poi_title = poi_title;
    }

    public String getPoi_type() {
        return poi_type;
    }

    public void setPoi_type(String poi_type) {
        this.poi_type = poi_type;
    }

    public String getPoi_url() {
        return poi_url;
    }

    public void setPoi_url(String poi_url) {
        this.poi_url = poi_url;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
