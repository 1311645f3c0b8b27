/*
 * Static helpers turn music and box actions into JSON and pass them on, and load cover images for
 * media. decorateObj builds the base object with action and action_type, and each caller adds its
 * own fields, such as index, volume or a media list. sendObjToServer wraps the object under domain
 * "music" or "music_box_setting", and sendMessageToService hands it to the VIAApplication
 * singleton. getMediaPhoto returns local album art found through MediaStore, or downloads a remote
 * image to a path named by the MD5 of its URL. The class keeps no state beyond its constant
 * strings.
 */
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds JSON commands and forwards them through the application to the box service. Each
 * payload is wrapped as {"data": ..., "domain": ...} and sent as message type 15003.
 */
public class MediaControl {

    /**
     * onControl maps each value to an action string; RESUME matches no case there, so it sends
     * nothing.
     */
    public enum Command {
        PLAY,
        PAUSE,
        LAST,
        NEXT,
        LOOP,
        RESUME,
        RANDOM,
        INDEX_LOOP,
        GET_PAY_TYPE,
        GET_VOLUME,
        GET_BOX_NAME,
        GET_BOX_VERSION,
    }

    public static String DELETE_PLAY = "delete_play_music";
    public static String DELETE_BOX_COLLECT = "delete_box_collect_music";
    public static String PLAY_CURPLAY_LIST = "play_curplay_list_music";

    /**
     * 点播音乐 或者 推送
     *
     * @param param 点播 传入点播的位置 ;   推送 传入 -1
     */
    public static void onPush(int param , List<MediaEntity> entitys){
        List<MediaEntity> music = new ArrayList<>();
        // A non-negative param sends a one-item list with the entity at that position; for
        // example, 2 on a five-item list sends the third entity. A negative param sends the whole
        // list. An index past the end makes List.get throw.
        if(param >= 0){
            music.add(entitys.get(param));
        }else{
            music = entitys;
        }
        JSONObject oriData = decorateObj("music_push_to_aidevice", "push");
        try {
            // The result field holds the {"App": {...}} object built by getMediaData.
            oriData.put("result", getMediaData(music));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObjToServer("music", oriData);
    }

    // 该值为点播位置
    public static void onPlayItem(int param, String action){
        // The caller chooses the action; the position goes in the index field.
        JSONObject oriData = decorateObj(action, "command");
        try {
            oriData.put("index", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObjToServer("music", oriData);
    }

    // 该值为点播位置
    public static void onDelete(int param, String action){
        // Same shape as onPlayItem; only the action the caller passes tells the two requests
        // apart.
        JSONObject oriData = decorateObj(action, "command");
        try {
            oriData.put("index", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObjToServer("music", oriData);
    }
    /**
     * 向中控发送 控制命令 调用该方法
     *
     * @param command 参见 MediaControl.Command
     */
    public static void onControl(Command command){
        Log.v("ppp", "MediaControl  onControl");
        JSONObject oriData ;
        // Playback commands go through sendObjToServerNoValue to the "music" domain. The two box
        // queries go to "music_box_setting" instead. LAST is sent as "prev" and GET_PAY_TYPE as
        // "play_type".
        switch (command) {
            case LAST:
                MediaControl.sendObjToServerNoValue("prev", "command");
                break;
            case NEXT:
                MediaControl.sendObjToServerNoValue("next", "command");
                break;
            case PLAY:
                MediaControl.sendObjToServerNoValue("play", "command");
                break;
            case PAUSE:
                MediaControl.sendObjToServerNoValue("pause", "command");
                break;
            case LOOP:
                MediaControl.sendObjToServerNoValue("loop", "command");
                break;
            case RANDOM:
                MediaControl.sendObjToServerNoValue("random", "command");
                break;
            case INDEX_LOOP:
                MediaControl.sendObjToServerNoValue("index_loop", "command");
                break;
            case GET_PAY_TYPE:
                MediaControl.sendObjToServerNoValue("play_type", "command");
                break;
            case GET_VOLUME:
                MediaControl.sendObjToServerNoValue("get_volume", "command");
                break;
            case GET_BOX_NAME:
                oriData = decorateObj("query_setting", "command");
                sendObjToServer("music_box_setting",oriData);
                break;
            case GET_BOX_VERSION:
                oriData = decorateObj("query_version", "command");
                sendObjToServer("music_box_setting",oriData);
                break;
            default:
                break;
        }
    }


    /**
     * set the volume
     * @param value: int means the volume;
     * **/
    public static void setVolume(int value){
        // Builds the same fields decorateObj would, plus volume_data; value is sent as given, with
        // no range check.
        JSONObject oriData = new JSONObject();
        try {
            oriData.put("action", "set_volume");
            oriData.put("action_type", "command");
            oriData.put("volume_data", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaControl.sendObjToServer("music", oriData);
    }

    /**
     * 收藏到音响
     *
     * @param param 收藏的位置
     */
    public static void onCollect(int param, List<MediaEntity> entitys){
        // Only the position is sent, in the index field.
        JSONObject oriData = decorateObj("collect_music", "command");
        try {
            oriData.put("index", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObjToServer("music", oriData);
    }

    /**
     * 修改智能开发中控的名字
     *
     */
    public static void onSetBoxName(String commond, String name){
        JSONObject oriData = decorateObj("setting", "command");
        try {
            // commond becomes the key and name its value; commond "name" with name "Kitchen" adds
            // "name":"Kitchen" next to action "setting".
            oriData.put(commond, name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObjToServer("music_box_setting", oriData);
    }

    public static void onUpdateBoxVersion(){

        JSONObject oriData = decorateObj("setting", "command");
        try {
            // JSONObject.put replaces the existing key, so the sent action is "update_version",
            // not the "setting" that decorateObj wrote.
            oriData.put("action", "update_version");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObjToServer("music_box_setting", oriData);
    }

    /**
     * 推送数据给中控， 一般为只包含域名，命令，命令类型
     */
    public static JSONObject sendObjToServerNoValue(String action, String actionType) {
        // Same fields as decorateObj, but it also sends the object to the "music" domain and
        // returns it.
        JSONObject oriData = new JSONObject();
        try {
            oriData.put("action", action);
            oriData.put("action_type", actionType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObjToServer("music", oriData);
        return oriData;
    }

    private static JSONObject decorateObj(String action, String actionType) {
        JSONObject oriData = new JSONObject();
        try {
            oriData.put("action", action);
            oriData.put("action_type", actionType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return oriData;
    }


    private static void sendObjToServer(String domain, JSONObject data) {
        // A null domain or data drops the request silently.
        if (domain == null || data == null) return;
        JSONObject okData = new JSONObject();

        try {
            okData.put("data", data);
            okData.put("domain", domain);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The payload travels in obj; arg1 and arg2 are 0 and no Bundle is attached.
        sendMessageToService(MessageConst.MSG_DATA_FORM_PHONE, 0, 0, null, okData);
    }

    /**
     * 通过Application把消息发送给Service
     */
    private static void sendMessageToService(int type, int arg1, int arg2, Bundle data, Object obj) {
        Log.i("ppp","sendMessageToService  发送消息 time = " + System.currentTimeMillis());
        // VIAApplication.getInstance() must return the running application, since its result is
        // used without a check.
        VIAApplication.getInstance().sendMessageFromActivtyToBoxService(type, arg1, arg2, data, obj);

    }

    /**
     * Builds one parallel array per field under content and nests content as {"App": content}.
     */
    static JSONObject getMediaData(List<MediaEntity> entitys) {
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
        // A null field is sent as an empty string, so every array has one entry per entity and
        // positions line up.
        for (int i = 0; i < entitys.size(); i++) {
            MediaEntity entity = entitys.get(i);
            titles.put(entity.getTitle() != null ? entity.getTitle() : "");
            urls.put(entity.getUrl() != null ? entity.getUrl() : "");
            artists.put(entity.getArtist() != null ? entity.getArtist() : "");

            photos.put(entity.getPhoto() != null ? entity.getPhoto() : "");
            albums.put(entity.getAlbum() != null ? entity.getAlbum() : "");
            times.put(entity.getTime() != null ? entity.getTime() : "");
            play_pages.put(entity.getPlay_page() != null ? entity.getPlay_page() : "");
        }
        try {
            // The keys time, photo, play_page and album are singular even though they hold arrays.
            // no_auto_start is sent as the string "0".
            content.put("App Name", "PlayMusic");
            content.put("titles", titles);
            content.put("urls", urls);
            content.put("artists", artists);
            content.put("time", times);
            content.put("photo", photos);
            content.put("play_page", play_pages);
            content.put("album", albums);
            content.put("no_auto_start", "0");
            content.put("id", id);
            data.put("App", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 获取音乐图片
     */
    public static Bitmap getMediaPhoto(Context context, String url, int id) {

        Bitmap bitmap = null;

        if (url == null || "".equals(url) ||
                (url.length() > 4 && !"http".equalsIgnoreCase(url.substring(0, 4)))) {
            // 不是网络地址时, 使用本地专辑封面
            String albumUri = getAlbumArt(context, id);

            if (albumUri != null && !"".equals(albumUri)) {
                final File  file = new File(albumUri);
                if (file.exists()) {
                    try {
                        FileInputStream fs = new FileInputStream(file);
                        // decodeStream returns null for data it cannot decode, which leaves bitmap
                        // null.
                        bitmap = BitmapFactory.decodeStream(fs);
                        fs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else if (url != null && !"".equals(url)) {
            // 网络地址时下载网络图片
            String localPath = LocalPathUtil.IMAGE_MUSIC
                    + ImageLoaderUtil.MD5(url);
            bitmap = ImageLoaderUtil.downloadFileFromUrl(url,
                    localPath, 573);
        }

        // Null when no album art or image was found.
        return bitmap;

    }

    /**
     * Resolves a track id to its album cover path in two queries: first the track's album_id, then
     * that album's album_art column.
     */
    private static String getAlbumArt(Context context,int mCurrentSongId) {
        final String mUriTrack = "content://media/external/audio/media/#";
        final String mUriAlbums = "content://media/external/audio/albums";

        int album_id = 0;
        String album_art = null;
        Cursor cur;
        String[] mCursorCols = new String[]{
                "album_id"
        };
        String whereclause = MediaStore.Audio.Media._ID + " = ?";
        String[] whereval = new String[]{Integer.toString(mCurrentSongId)};

        cur = context.getContentResolver().query(Uri.parse(mUriTrack), mCursorCols,
                whereclause, whereval, null);

        if (cur != null) {
            // Reads the first row's first column. When the track is not found, album_id stays 0.
            if (cur.getCount() > 0) {
                if (cur.getColumnCount() > 0) {
                    cur.moveToNext();
                    album_id = cur.getInt(0);
                }
            }
            cur.close();
        }

        // Only a negative id stops here, so a missing track still runs the second query with album
        // 0.
        if (album_id < 0) {
            return null;
        }

        mCursorCols = new String[]{
                "album_art"
        };
        cur = context.getContentResolver().query(
                Uri.parse(mUriAlbums + "/" + Integer.toString(album_id)), mCursorCols, null, null, null);
        if (cur != null) {
            if (cur.getCount() > 0) {
                if (cur.getColumnCount() > 0) {
                    cur.moveToNext();
                    album_art = cur.getString(0);
                }
            }
            cur.close();
        }
        // Null when the album row or its album_art value is missing.
        return album_art;
    }

}
