package ai.galrania.aiCloudService.GalraNia.voice_assistant.util;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.ImageLoaderUtil;
import ai.galrania.aiCloudService.GalraNia.sdk.utils.LocalPathUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds JSON commands for the box and hands them to the box service through the application.
 * Every message is wrapped as {"data": payload, "domain": domain}.
 */
public class BoxMediaControl {
    public static String DELETE_PLAY = "delete_play_music";
    public static String DELETE_BOX_COLLECT = "delete_box_collect_music";
    public static String PLAY_CURPLAY_LIST = "play_curplay_list_music";

    /**
     * A param of 0 or more pushes only that entry, which must be a valid index or get() throws. A
     * negative param pushes the whole list.
     */
    public static void onPush(int param, List<MediaEntity> entitys) {
        List<MediaEntity> music = new ArrayList<>();
        if (param >= 0) {
            music.add(entitys.get(param));
        } else {
            // The caller's list is used as is, not copied; getMediaData only reads it.
            music = entitys;
        }
        JSONObject oriData = decorateObj("music_push_to_aidevice", "push");
        try {
            oriData.put("result", getMediaData(music));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObjToBox("music", oriData);
    }

    public static void onPlayItem(int param, String action) {
        // The caller picks the action, for example DELETE_PLAY or PLAY_CURPLAY_LIST. The index
        // goes along with it.
        JSONObject oriData = decorateObj(action, "command");
        try {
            oriData.put("index", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObjToBox("music", oriData);
    }

    public static void onDelete(int param, String action) {
        JSONObject oriData = decorateObj(action, "command");
        try {
            oriData.put("index", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObjToBox("music", oriData);
    }

    /**
     * Most commands go to the "music" domain with only action and action_type. The name and
     * version queries go to "music_box_setting" instead.
     */
    public static void onControl(Command command) {
        Log.v("ppp", "MediaControl  onControl");
        switch (command) {
            case LAST:
                sendObjToBoxNoValue("prev", "command");
                break;
            case NEXT:
                sendObjToBoxNoValue("next", "command");
                break;
            case PLAY:
                sendObjToBoxNoValue("play", "command");
                break;
            case PAUSE:
                sendObjToBoxNoValue("pause", "command");
                break;
            case LOOP:
                sendObjToBoxNoValue("loop", "command");
                break;
            case RANDOM:
                sendObjToBoxNoValue("random", "command");
                break;
            case INDEX_LOOP:
                sendObjToBoxNoValue("index_loop", "command");
                break;
            case GET_PAY_TYPE:
                sendObjToBoxNoValue("play_type", "command");
                break;
            case GET_VOLUME:
                sendObjToBoxNoValue("get_volume", "command");
                break;
            case GET_BOX_NAME:
                JSONObject oriData = decorateObj("query_setting", "command");
                sendObjToBox("music_box_setting", oriData);
                break;
            case GET_BOX_VERSION:
                JSONObject oriData2 = decorateObj("query_version", "command");
                sendObjToBox("music_box_setting", oriData2);
                break;
        }
    }

    /**
     * Same shape as decorateObj plus "volume_data". The value is sent without any range check.
     */
    public static void setVolume(int value) {
        JSONObject oriData = new JSONObject();
        try {
            oriData.put("action", "set_volume");
            oriData.put("action_type", "command");
            oriData.put("volume_data", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObjToBox("music", oriData);
    }

    public enum Command {
        PLAY, PAUSE, LAST, NEXT, LOOP, RESUME, RANDOM, INDEX_LOOP, GET_PAY_TYPE, GET_VOLUME,
        GET_BOX_NAME, GET_BOX_VERSION
    }

    public static void onCollect(int param, List<MediaEntity> entitys) {
        JSONObject oriData = decorateObj("collect_music", "command");
        try {
            oriData.put("index", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObjToBox("music", oriData);
    }

    /**
     * The caller's commond string becomes the JSON key, so it decides which setting the box
     * changes.
     */
    public static void onSetBoxName(String commond, String name){
        JSONObject oriData = decorateObj("setting", "command");
        try {
            oriData.put(commond, name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObjToBox("music_box_setting", oriData);
    }

    public static void onUpdateBoxVersion(){
        JSONObject oriData = decorateObj("setting", "command");
        try {
            // This replaces the "setting" action set by decorateObj, so the box receives action
            // "update_version".
            oriData.put("action", "update_version");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObjToBox("music_box_setting", oriData);
    }


    /**
     * Sends at once and returns the inner payload, not the domain envelope.
     */
    public static JSONObject sendObjToBoxNoValue(String action, String actionType) {
        JSONObject oriData = new JSONObject();
        try {
            oriData.put("action", action);
            oriData.put("action_type", actionType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObjToBox("music", oriData);
        return oriData;
    }

    private static JSONObject decorateObj( String action,  String actionType) {
        JSONObject oriData = new JSONObject();
        try {
            oriData.put("action", action);
            oriData.put("action_type", actionType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return oriData;
    }

    /**
     * A null domain or payload is dropped without sending anything.
     */
    private static void sendObjToBox(String domain, JSONObject data) {
        if (domain != null && data != null) {
            JSONObject okData = new JSONObject();
            try {
                okData.put("data", data);
                okData.put("domain", domain);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent as message code 15003 with zero args and no Bundle; the envelope travels as
            // obj.
            sendMessageToBox(MessageConst.MSG_DATA_FORM_PHONE, 0, 0, null, okData);
        }
    }

    private static void sendMessageToBox(int what, int arg1, int arg2, Bundle data, Object obj) {
        Log.i("ppp", "sendMessageToService  发送消息 time = " + System.currentTimeMillis());
        VIAApplication.getInstance().sendMessageFromActivtyToBoxService(what, arg1, arg2, data,obj);
    }

    /**
     * Builds {"App": {...}} with one parallel array per field.
     */
    private static JSONObject getMediaData(List<MediaEntity> entitys ){
        JSONObject data = new JSONObject();
        JSONObject content = new JSONObject();
        JSONArray titles = new JSONArray();
        JSONArray urls = new JSONArray();
        JSONArray artists = new JSONArray();
        JSONArray times = new JSONArray();
        JSONArray photos = new JSONArray();
        JSONArray albums = new JSONArray();
        JSONArray play_pages = new JSONArray();
        JSONArray id = new JSONArray();


        for (int i = 0; i< entitys.size(); i++){
            MediaEntity entity = entitys.get(i);
            // A null field is sent as an empty string, so the arrays line up by index.
            titles.put(entity.getTitle() != null ? entity.getTitle() : "");
            urls.put(entity.getUrl() != null ? entity.getUrl() : "");
            artists.put(entity.getArtist() != null ? entity.getArtist() : "");
            photos.put(entity.getPhoto() != null ? entity.getPhoto() : "");
            albums.put(entity.getAlbum() != null ? entity.getAlbum() : "");
            times.put(entity.getTime() != null ? entity.getTime() : "");
            play_pages.put(entity.getPlay_page() != null ? entity.getPlay_page() : "");
        }

        try{
            content.put("App Name", "PlayMusic");
            content.put("titles", titles);
            content.put("urls", urls);
            content.put("artists", artists);
            content.put("time", times);
            content.put("photo", photos);
            content.put("play_page", play_pages);
            content.put("album", albums);
            // Sent as the string "0", not a number.
            content.put("no_auto_start", "0");
            content.put("id", id);
            data.put("App", content);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return data;

    }

    /**
     * Returns null when no album art or download is available. A non-empty url of four characters
     * or fewer, such as "abc", skips the album-art branch and goes to the download path.
     */
    public static Bitmap getMediaPhoto(Context context, String url, int id){
        Bitmap bitmap = null;
        // Non-http urls fall back to the album art of the local track
        if (url == null || "".equals(url) ||
                (url.length() > 4 && !"http".equalsIgnoreCase(url.substring(0,4)))){
            String data = getAlbumArt(context, id);
            if (data != null && !"".equals(data)) {
                File file = new File(data);
                if (file.exists()) {
                    FileInputStream fs = null;
                    try {
                        fs = new FileInputStream(file);
                        bitmap = BitmapFactory.decodeStream(fs);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (fs != null) {
                            try {
                                fs.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

        }else{
            if (url != null && !"".equals(url)) {
                // The cache file name is the MD5 of the url, so the same url always maps to the
                // same local file.
                String downPath = LocalPathUtil.IMAGE_MUSIC + ImageLoaderUtil.MD5(url);
                bitmap = ImageLoaderUtil.downloadFileFromUrl(url, downPath, 573);
            }
        }

        return bitmap;
    }
    /**
     * Two lookups: track id to album_id in the media table, then album_id to the album_art file
     * path.
     */
    private static String getAlbumArt(Context context, int trackId) {
        final String mUriTrack="content://media/external/audio/media/#";
        // If no track row matches, album_id stays 0, and the album query still runs for album 0.
        int album_id = 0;
        String[] projection = new String[] { "album_id" };
        Cursor cur;
        String selection = MediaStore.Audio.Media._ID + " = ?";
        String[] selectionArgs  = new String[] { Integer.toString(trackId) };

        cur = context.getContentResolver().query(Uri.parse(mUriTrack), projection, selection, selectionArgs, null);
        if (cur != null) {
            if (cur.getCount () > 0 && cur.getColumnCount () > 0) {
                // Only the first row is read.
                cur. moveToNext ();
                album_id = cur.getInt(0);
            }
            cur.close();
        }

        if(album_id < 0){
            return null;
        }

        final String mUriAlbums = "content://media/external/audio/albums";
        String[] projection1 = new String[] { "album_art" };
        String album_art = null;


        cur = context.getContentResolver().query(Uri.parse(mUriAlbums + "/" + Integer.toString(album_id)), projection1, null, null, null);
        if (cur != null) {
            if (cur.getCount () > 0 && cur.getColumnCount () > 0) {
                cur.moveToNext();
                album_art = cur.getString(0);
            }
            cur.close();
        }
        return album_art;
    }

}
