/*
 * Builds JSON command objects for the music box and hands them to the application for delivery to
 * the box service. Each public method fills an inner object with action, action_type and any
 * payload such as an index, volume or media list. sendObjToBox then wraps that object with a
 * domain, either "music" or "music_box_setting", and sendMessageToBox forwards it through
 * VIAApplication as MSG_DATA_FORM_PHONE. No state is kept between calls, and a JSONException is
 * only printed, so whatever was filled in is still sent.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.util;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.VIAApplication;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BoxMediaControl {
    public static String DELETE_PLAY = "delete_play_music";
    public static String DELETE_BOX_COLLECT = "delete_box_collect_music";
    public static String PLAY_CURPLAY_LIST = "play_curplay_list_music";

    /**
     * A non-negative param pushes just the entity at that index and throws if the index is out of
     * range. A negative param pushes the whole list as given, placing MediaControl.getMediaData's
     * output under "result".
     */
    public static void onPush(int param, List<MediaEntity> entitys) {
        List<MediaEntity> music = new ArrayList<>();
        if (param >= 0) {
            music.add(entitys.get(param));
        } else {
            music = entitys;
        }
        JSONObject oriData = decorateObj("music_push_to_aidevice", "push");
        try {
            oriData.put("result", MediaControl.getMediaData(music));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObjToBox("music", oriData);
    }

    /**
     * Sends the given action with the item index, for example
     * {"action":"play_curplay_list_music","action_type":"command","index":3} in the "music"
     * domain.
     */
    public static void onPlayItem(int param, String action) {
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
     * Most commands send a bare action in the "music" domain, for example NEXT becomes
     * {"domain":"music","data":{"action":"next","action_type":"command"}}. Commands with no case,
     * such as RESUME, send nothing.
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
            // Box name and version queries go to the "music_box_setting" domain instead of
            // "music".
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
     * Built directly rather than through decorateObj because it adds volume_data, the raw value
     * passed in.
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

    /**
     * Only the index is sent; the box resolves which track to collect.
     */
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
     * The caller chooses the key, so the same "setting" action can carry different settings, each
     * keyed by commond.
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

    /**
     * The "action" key set by decorateObj is replaced here, so the box receives "update_version"
     * with action_type "command".
     */
    public static void onUpdateBoxVersion(){
        JSONObject oriData = decorateObj("setting", "command");
        try {
            oriData.put("action", "update_version");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObjToBox("music_box_setting", oriData);
    }


    /**
     * Sends to the "music" domain and also returns the inner object it sent.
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

    /**
     * Builds only the inner object; callers add payload keys before passing it to sendObjToBox.
     */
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
     * A null domain or data sends nothing. Otherwise the box receives {"data": data, "domain":
     * domain}.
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
            // arg1 and arg2 are 0 and there is no Bundle; the whole payload travels as the message
            // object.
            sendMessageToBox(MessageConst.MSG_DATA_FORM_PHONE, 0, 0, null, okData);
        }
    }

    /**
     * All outgoing box traffic in this class passes through here to the application instance.
     */
    private static void sendMessageToBox(int what, int arg1, int arg2, Bundle data, Object obj) {
        Log.i("ppp", "sendMessageToService  发送消息 time = " + System.currentTimeMillis());
        VIAApplication.getInstance().sendMessageFromActivtyToBoxService(what, arg1, arg2, data,obj);
    }

}
