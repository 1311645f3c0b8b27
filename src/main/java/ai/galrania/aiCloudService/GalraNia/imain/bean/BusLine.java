/*
 * Holds one bus line record and builds it from JSON with Gson, which fills fields by their exact
 * names, so a JSON key must read like bus_end or stop_names to land in a field. The two
 * objectFromData overloads parse either the whole text or the text stored under a key of an outer
 * object. The two arrayBusLineFromData overloads do the same for a JSON array. The getters and
 * setters only read and write the fields.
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
 * Comment: 公交线路信息类
 */
public class BusLine {

    /**
     * All of these are strings, so a numeric value such as mileage is kept as text, and any
     * arithmetic on it needs the caller to parse it first.
     */
    private String index,bus_end, bus_start, early_bus, filter, last_bus, mileage, stop_names;
    private int highlight;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public static BusLine objectFromData(String str) {

        return new Gson().fromJson(str, BusLine.class);
    }

    /**
     * Parses str as an outer JSON object, takes the value under key as text with getString and
     * hands that text to Gson. A malformed outer object or a missing key prints the stack trace
     * and returns null.
     */
    public static BusLine objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), BusLine.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<BusLine> arrayBusLineFromData(String str) {

        Type listType = new TypeToken<ArrayList<BusLine>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<BusLine> arrayBusLineFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<BusLine>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, so a failed lookup yields an empty list rather than
        // null, unlike the keyed objectFromData.
        return new ArrayList<BusLine>();
    }

    public String getBus_end() {
        return bus_end;
    }

    public void setBus_end(String bus_end) {
        this.bus_end = bus_end;
    }

    public String getBus_start() {
        return bus_start;
    }

    public void setBus_start(String bus_start) {
        this.bus_start = bus_start;
    }

    public String getEarly_bus() {
        return early_bus;
    }

    public void setEarly_bus(String early_bus) {
        this.early_bus = early_bus;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public int getHighlight() {
        return highlight;
    }

    public void setHighlight(int highlight) {
        this.highlight = highlight;
    }

    public String getLast_bus() {
        return last_bus;
    }

    public void setLast_bus(String last_bus) {
        this.last_bus = last_bus;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getStop_names() {
        return stop_names;
    }

    public void setStop_names(String stop_names) {
        this.stop_names = stop_names;
    }
}
