package standin.box;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the box's media state (test host only): collected songs, play list, current
 * song, play type, volume and collected FM, all in memory (the playing flag, the current index and
 * the volume are BoxDevice's fields; the play list starts as BoxDevice.SONGS). Given one command the box received (the
 * JSON object the app sent, {"data":{"action":A,...},"domain":"music"}), returns the reply the box
 * sends back, or null when the command is not a media one or the box sends nothing for it.
 * Lists go back as a "PreFormatted" item {"type":T,"data":{column name: [strings]}}
 * (43 current song, 44 play list, 45 collected songs, 49 collected FM); other answers as an "App"
 * item (a JSON string {"App Name","command",...}).
 */
public class BoxMedia {
    private static final String[] COLUMNS = {"titles", "urls", "artists", "time", "photo", "album", "play_page", "favorite", "id"};
    private static final Random RANDOM = new Random();

    private static List<String[]> collected;
    private static List<String[]> fm;
    private static List<String[]> playList;
    private static String playType;

    static {
        reset();
    }

    /** Back to a fresh box: BoxDevice's songs in the play list, the first playing. */
    public static synchronized void reset() {
        collected = new ArrayList<>();
        collected.add(song("小手拉大手", "梁静茹", "11"));
        collected.add(song("晴天", "周杰伦", "1"));
        collected.add(song("稻香", "周杰伦", "12"));
        fm = new ArrayList<>();
        fm.add(song("中国之声", "FM106.1", "21"));
        fm.add(song("音乐之声", "FM90.0", "22"));
        playList = new ArrayList<>();
        for (int i = 0; i < BoxDevice.SONGS.length; i++) {
            playList.add(song(BoxDevice.SONGS[i][0], BoxDevice.SONGS[i][1], String.valueOf(i + 1)));
        }
        BoxDevice.current = 0;
        BoxDevice.playing = true;
        BoxDevice.volume = 40;
        playType = "loop";
    }

    private static String[] song(String title, String artist, String id) {
        return new String[]{title, "http://127.0.0.1/media/" + id + ".mp3", artist, "", "http://127.0.0.1/cover/" + id + ".jpg", "", "", "0", id};
    }

    public static synchronized String currentTitle() {
        return BoxDevice.current < 0 ? null : playList.get(BoxDevice.current)[0];
    }

    public static synchronized String playType() {
        return playType;
    }

    public static synchronized List<String> playListTitles() {
        return titles(playList);
    }

    public static synchronized List<String> collectedTitles() {
        return titles(collected);
    }

    private static List<String> titles(List<String[]> songs) {
        List<String> titles = new ArrayList<>();
        for (String[] s : songs) {
            titles.add(s[0]);
        }
        return titles;
    }

    public static synchronized JSONObject handle(JSONObject command) {
        JSONObject data = command.optJSONObject("data");
        if (data == null || !"music".equals(command.optString("domain"))) {
            return null;
        }
        try {
            switch (data.optString("action")) {
                case "query_collect_music":
                    return list(45, collected);
                case "query_collect_fm":
                    return list(49, fm);
                case "query_current_music_list":
                    return list(44, playList);
                case "query_current_play_music":
                    return currentSong();
                case "music_push_to_aidevice":
                    push(data.getJSONObject("result").getJSONObject("App"));
                    return currentSong();
                case "play_curplay_list_music":
                    return go(data.getInt("index"));
                case "play":
                    BoxDevice.playing = BoxDevice.current >= 0;
                    return currentSong();
                case "pause":
                    BoxDevice.playing = false;
                    return currentSong();
                case "next":
                    return go(playList.isEmpty() ? -1 : "random".equals(playType)
                            ? RANDOM.nextInt(playList.size()) : (BoxDevice.current + 1) % playList.size());
                case "prev":
                    return go(playList.isEmpty() ? -1 : (BoxDevice.current - 1 + playList.size()) % playList.size());
                case "loop":
                    playType = "loop";
                    return app("loop_execute", null, null);
                case "index_loop":
                    playType = "loop_once";
                    return app("index_loop_execute", null, null);
                case "random":
                    playType = "random";
                    return app("random_execute", null, null);
                case "play_type":
                    return app("get_play_type", "play_type", playType);
                case "get_volume":
                    return app("get_volume", "volume", String.valueOf(BoxDevice.volume));
                case "set_volume":
                    BoxDevice.volume = Math.max(0, Math.min(100, data.getInt("volume_data")));
                    return app("set_volume_execute", null, null);
                case "delete_play_music":
                    deletePlay(data.getInt("index"));
                    return app("delete_play_execute", null, null);
                case "delete_box_collect_music":
                    collected.remove(data.getInt("index"));
                    return list(45, collected);
                default:
                    return null;
            }
        } catch (JSONException | IndexOutOfBoundsException e) {
            return null;
        }
    }

    /** Plays the pushed songs: those not yet in the play list are added, the first one plays. */
    private static void push(JSONObject app) {
        JSONArray titles = app.optJSONArray("titles");
        int first = -1;
        for (int i = 0; titles != null && i < titles.length(); i++) {
            String[] s = new String[COLUMNS.length];
            for (int c = 0; c < COLUMNS.length; c++) {
                JSONArray col = app.optJSONArray(COLUMNS[c]);
                s[c] = col == null ? "" : col.optString(i, "");
            }
            int at = indexOf(s[0], s[2]);
            if (at < 0) {
                playList.add(s);
                at = playList.size() - 1;
            }
            if (first < 0) {
                first = at;
            }
        }
        if (first >= 0 && "0".equals(app.optString("no_auto_start", "0"))) {
            BoxDevice.current = first;
            BoxDevice.playing = true;
        }
    }

    private static int indexOf(String title, String artist) {
        for (int i = 0; i < playList.size(); i++) {
            if (playList.get(i)[0].equals(title) && playList.get(i)[2].equals(artist)) {
                return i;
            }
        }
        return -1;
    }

    private static JSONObject go(int index) throws JSONException {
        if (index >= 0 && index < playList.size()) {
            BoxDevice.current = index;
            BoxDevice.playing = true;
        }
        return currentSong();
    }

    /** -1 clears the play list; otherwise removes one song, the next one playing if it was current. */
    private static void deletePlay(int index) {
        if (index < 0) {
            playList.clear();
        } else if (index < playList.size()) {
            playList.remove(index);
            if (index < BoxDevice.current) {
                BoxDevice.current--;
            }
        }
        if (BoxDevice.current >= playList.size()) {
            BoxDevice.current = playList.isEmpty() ? -1 : 0;
        }
        BoxDevice.playing &= BoxDevice.current >= 0;
    }

    private static JSONObject currentSong() throws JSONException {
        List<String[]> songs = new ArrayList<>();
        if (BoxDevice.current >= 0) {
            songs.add(playList.get(BoxDevice.current));
        }
        JSONObject reply = list(43, songs);
        JSONObject columns = reply.getJSONArray("Just Talk Dialog Outputs").getJSONObject(0)
                .getJSONObject("PreFormatted").getJSONObject("data");
        columns.put("play_state", new JSONArray().put(BoxDevice.playing ? "1" : "0"));
        columns.put("index", new JSONArray().put(String.valueOf(BoxDevice.current)));
        return reply;
    }

    private static JSONObject list(int type, List<String[]> songs) throws JSONException {
        JSONObject columns = new JSONObject();
        for (int c = 0; c < COLUMNS.length; c++) {
            JSONArray col = new JSONArray();
            for (String[] s : songs) {
                col.put(s[c]);
            }
            columns.put(COLUMNS[c], col);
        }
        return output("PreFormatted", new JSONObject().put("type", type).put("data", columns));
    }

    private static JSONObject app(String command, String key, String value) throws JSONException {
        JSONObject app = new JSONObject().put("App Name", "PlayMusic").put("command", command);
        if (key != null) {
            app.put(key, value);
        }
        return output("App", app.toString());
    }

    private static JSONObject output(String key, Object value) throws JSONException {
        return new JSONObject().put("Just Talk Dialog Outputs", new JSONArray().put(new JSONObject().put(key, value)));
    }
}
