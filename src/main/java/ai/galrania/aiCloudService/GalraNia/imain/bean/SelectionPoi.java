/*
 * Holds one candidate place with its name, address, city, distance and coordinates, and builds it
 * from JSON with Gson, which fills fields whose names equal the JSON keys. Single objects come
 * from objectFromData and arrays from arraySelectionPoiFromData. Each reads either the whole text
 * or the value under a key of an outer object, where a JSONException is printed and replaced by
 * null or an empty list.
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
 * Comment:候选地点信息类
 */
public class SelectionPoi {

    /**
     * Unlike Poi, the coordinates here are strings, so a JSON value 31.2 is stored as the text
     * "31.2" and must be parsed before any numeric use.
     */
    private String index,ref_address, ref_city, ref_distance, ref_latitude, ref_longitude, ref_name;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public static SelectionPoi objectFromData(String str) {

        return new Gson().fromJson(str, SelectionPoi.class);
    }

    public static SelectionPoi objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), SelectionPoi.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<SelectionPoi> arraySelectionPoiFromData(String str) {

        Type listType = new TypeToken<ArrayList<SelectionPoi>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * The TypeToken subclass keeps the ArrayList<SelectionPoi> element type visible to Gson at run
     * time.
     */
    public static List<SelectionPoi> arraySelectionPoiFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<SelectionPoi>>() {
            }.getType();

            // Gson exceptions from malformed array text are not JSONException, so they pass
            // through this catch to the caller.
            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<SelectionPoi>();
    }

    public String getRef_address() {
        return ref_address;
    }

    public void setRef_address(String ref_address) {
        this.ref_address = ref_address;
    }

    public String getRef_city() {
        return ref_city;
    }

    public void setRef_city(String ref_city) {
        this.ref_city = ref_city;
    }

    public String getRef_distance() {
        return ref_distance;
    }

    public void setRef_distance(String ref_distance) {
        this.ref_distance = ref_distance;
    }

    public String getRef_latitude() {
        return ref_latitude;
    }

    public void setRef_latitude(String ref_latitude) {
        this.ref_latitude = ref_latitude;
    }

    public String getRef_longitude() {
        return ref_longitude;
    }

    public void setRef_longitude(String ref_longitude) {
        this.ref_longitude = ref_longitude;
    }

    public String getRef_name() {
        return ref_name;
    }

    public void setRef_name(String ref_name) {
        this.ref_name = ref_name;
    }
}
