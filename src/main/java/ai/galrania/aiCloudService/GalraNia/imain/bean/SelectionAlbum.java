/*
 * Holds one album choice, a singer and a special_edition_name plus an index, and builds it from
 * JSON with Gson, which matches JSON keys to these field names. objectFromData handles a single
 * object and arraySelectionAlbumFromData a JSON array. Each has a keyed form that first reads an
 * outer object with org.json and falls back to null or an empty list when that lookup throws
 * JSONException.
 */
package ai.galrania.aiCloudService.GalraNia.imain.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectionAlbum {
    /**
     * index is a string like the other fields, so a JSON number under that key is kept as its
     * text.
     */
    private String index,singer, special_edition_name;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public static SelectionAlbum objectFromData(String str) {

        return new Gson().fromJson(str, SelectionAlbum.class);
    }

    public static SelectionAlbum objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), SelectionAlbum.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<SelectionAlbum> arraySelectionAlbumFromData(String str) {

        Type listType = new TypeToken<ArrayList<SelectionAlbum>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<SelectionAlbum> arraySelectionAlbumFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<SelectionAlbum>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<SelectionAlbum>();
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getSpecial_edition_name() {
        return special_edition_name;
    }

    public void setSpecial_edition_name(String special_edition_name) {
        this.special_edition_name = special_edition_name;
    }
}
