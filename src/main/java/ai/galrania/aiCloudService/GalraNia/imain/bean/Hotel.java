/*
 * Holds one hotel record whose fields are all strings, prices and ratings included, and builds it
 * from JSON with Gson, which matches keys to field names such as hotel_name or floor_price.
 * objectFromData turns one JSON object into a Hotel, either from the whole text or from the text
 * under a key. arrayHotelFromData does the same for a JSON array. The keyed forms catch
 * JSONException and fall back to null or an empty list.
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
 * Comment: 酒店信息类
 */
public class Hotel {

    /**
     * Prices and ratings are kept as text, so comparing floor_price with max_price as numbers
     * needs parsing by the caller, and a key absent from the JSON leaves its field null.
     */
    private String index,ctrip_rating, description, description_url, floor_price, hotel_address, hotel_image, hotel_name, max_price, user_rating;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public static Hotel objectFromData(String str) {

        return new Gson().fromJson(str, Hotel.class);
    }

    public static Hotel objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), Hotel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<Hotel> arrayHotelFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic type ArrayList<Hotel> at run time; a
        // plain List.class would make Gson fill the list with generic maps instead of Hotel
        // objects.
        Type listType = new TypeToken<ArrayList<Hotel>>() {
        }.getType();

        // Gson errors, such as an object where an array is expected, are not caught here and reach
        // the caller.
        return new Gson().fromJson(str, listType);
    }

    public static List<Hotel> arrayHotelFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<Hotel>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<Hotel>();
    }

    public String getCtrip_rating() {
        return ctrip_rating;
    }

    public void setCtrip_rating(String ctrip_rating) {
        this.ctrip_rating = ctrip_rating;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription_url() {
        return description_url;
    }

    public void setDescription_url(String description_url) {
        this.description_url = description_url;
    }

    public String getFloor_price() {
        return floor_price;
    }

    public void setFloor_price(String floor_price) {
        this.floor_price = floor_price;
    }

    public String getHotel_address() {
        return hotel_address;
    }

    public void setHotel_address(String hotel_address) {
        this.hotel_address = hotel_address;
    }

    public String getHotel_image() {
        return hotel_image;
    }

    public void setHotel_image(String hotel_image) {
        this.hotel_image = hotel_image;
    }

    public String getHotel_name() {
        return hotel_name;
    }

    public void setHotel_name(String hotel_name) {
        this.hotel_name = hotel_name;
    }

    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public String getUser_rating() {
        return user_rating;
    }

    public void setUser_rating(String user_rating) {
        this.user_rating = user_rating;
    }
}
