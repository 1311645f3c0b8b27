/*
 * Holds one person record with name, nation, post, post_of_times and start_time/end_time, all as
 * strings, and builds it from JSON with Gson by matching keys to field names. The plain parsing
 * methods let Gson exceptions reach the caller. The keyed ones parse an outer object first and
 * turn a JSONException into a printed stack trace plus null or an empty list.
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
 * Comment:百科人物信息类
 */
public class SelectionPersonBaike {

    /**
     * start_time and end_time are plain text with no format enforced here, so ordering them or
     * measuring a span needs the caller to parse them.
     */
    private String index,end_time, nation, person_name, post, post_of_times, start_time;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public static SelectionPersonBaike objectFromData(String str) {

        return new Gson().fromJson(str, SelectionPersonBaike.class);
    }

    public static SelectionPersonBaike objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), SelectionPersonBaike.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<SelectionPersonBaike> arraySelectionPersonBaikeFromData(String str) {

        Type listType = new TypeToken<ArrayList<SelectionPersonBaike>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * For example, if key holds the array text [{"person_name":"A"}], the result has one entry
     * with only person_name set and every other field null.
     */
    public static List<SelectionPersonBaike> arraySelectionPersonBaikeFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<SelectionPersonBaike>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<SelectionPersonBaike>();
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getPerson_name() {
        return person_name;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getPost_of_times() {
        return post_of_times;
    }

    public void setPost_of_times(String post_of_times) {
        this.post_of_times = post_of_times;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
