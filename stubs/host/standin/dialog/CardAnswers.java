/*
 * Sends each trimmed question through answerOrNull, where the first keyword test that matches
 * wins, so the order of the checks decides questions that fit several, such as one containing both
 * 歌词 and 歌. Each handler filters its static table and returns a card built by card(). List answers
 * go through list(), which records lastType, lastOriginal and lastList; later 第N条 picks and 排序
 * sorts read these, so a follow-up only works after a list answer and applies to the most recent
 * one. An empty list result gives a plain Sentence and keeps the previous list. Entry is
 * synchronized on the class, and a JSONException surfaces as IllegalStateException.
 */
package standin.dialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in data for the dialog server (test host only): the answer-card part. For a question
 * that asks for a card, returns one "Just Talk Dialog Outputs" entry (DataConst keys: Sentence +
 * PreFormatted {"type", "data"} as voice_assistant.data.PreFormatData reads it, or App), or null
 * when the question is plain chat. Answers are worked out from the small data set below: lists
 * are filtered by the words asked, sorted when asked ("按价格排序" ...), and "第N条" picks from
 * the last list answered. Songs, pictures and pages point at MediaServer on 127.0.0.1.
 */
public class CardAnswers {

    // title, artist, album, lyricist, composer, lyric
    static final String[][] SONGS = {
        {"春风十里", "林小雨", "四季", "林小雨", "周一鸣", "春风吹过十里长街\n桃花开在你的窗前"},
        {"夏夜星河", "林小雨", "四季", "王可", "周一鸣", "夏夜的星河那么亮\n我们数着星星到天亮"},
        {"秋叶飘零", "林小雨", "四季", "王可", "周一鸣", "一片秋叶落在肩上\n像你轻轻说的再见"},
        {"冬雪 (Live)", "林小雨", "四季现场", "林小雨", "林小雨", "冬天的雪落满山岗\n炉火映着你的脸庞"},
        {"海边的风", "陈远", "远方", "陈远", "李青", "海边的风吹乱了头发\n浪花一遍遍拍打沙滩"},
        {"远方的路", "陈远", "远方", "陈远", "李青", "远方的路没有尽头\n背上行囊继续走"},
        {"城市灯火", "陈远", "夜色", "张晓", "李青", "城市的灯火一盏盏亮起\n晚归的人走在雨里"},
    };
    // city, weather codes start-end per day, lows, highs, pm2.5, wind
    static final String[][] WEATHER = {
        {"北京", "0-1,1-1,7-7,7-1,0-0", "-6,-5,-3,-8,-7", "3,4,2,0,1", "45", "北风3级"},
        {"上海", "1-7,7-7,8-1,1-0,0-0", "4,5,6,3,2", "10,11,9,8,9", "80", "东风2级"},
        {"广州", "0-0,0-1,1-1,7-7,1-0", "13,14,15,14,12", "22,23,22,20,21", "30", "微风"},
    };
    // title, source, date, detail, picture (0: none)
    static final String[][] NEWS = {
        {"本市地铁新线今日开通", "城市晚报", "2026-12-17", "新线全长23公里，设站15座，早晚高峰每3分钟一班。", "1"},
        {"冬季供暖全面启动", "民生日报", "2026-12-15", "全市供暖已全面启动，室温不达标可拨打热线反映。", "0"},
        {"图书馆延长开放时间", "文化周刊", "2026-12-16", "市图书馆自下周起每晚开放到21点，周末照常开放。", "2"},
        {"新能源车充电桩增至五千个", "科技快报", "2026-12-13", "全市公共充电桩已增至五千个，覆盖主要商圈和小区。", "0"},
        {"周末将迎来降温", "气象台", "2026-12-14", "受冷空气影响，周末最低气温将降至零下8度，请注意保暖。", "3"},
    };
    // name, description, picture (0: none), fields
    static final String[][] BAIKE = {
        {"长城", "中国古代的军事防御工程，东西绵延上万公里。", "4", "名称=长城;长度=21196千米;始建=西周"},
        {"长城汽车", "一家生产越野车和皮卡的汽车企业。", "0", "名称=长城汽车;类型=企业;总部=保定"},
        {"故宫", "明清两代的皇家宫殿，现为博物院。", "5", "名称=故宫;建成=1420年;面积=72万平方米"},
        {"黄山", "位于安徽南部的名山，以奇松怪石云海温泉著称。", "0", "名称=黄山;主峰=莲花峰;海拔=1864米"},
        {"鲁迅", "现代文学家、思想家，代表作有《狂人日记》《阿Q正传》。", "6", "姓名=鲁迅;本名=周树人;出生=1881年"},
        {"熊猫", "中国特有的熊科动物，主要以竹子为食。", "7", "名称=大熊猫;食物=竹子;分布=四川、陕西、甘肃"},
        {"人工智能", "研究让机器模拟人的智能的科学与技术。", "0", "名称=人工智能;简称=AI;提出=1956年"},
    };
    // name, dynasty, order, start year, end year
    static final String[][] EMPERORS = {
        {"李渊", "唐", "1", "618", "626"}, {"李世民", "唐", "2", "626", "649"}, {"李治", "唐", "3", "649", "683"},
        {"赵匡胤", "宋", "1", "960", "976"}, {"赵光义", "宋", "2", "976", "997"},
        {"朱元璋", "明", "1", "1368", "1398"}, {"朱允炆", "明", "2", "1398", "1402"}, {"朱棣", "明", "3", "1402", "1424"},
    };
    // title, year, kind
    static final String[][] VIDEOS = {
        {"星际远航", "2024", "电影"}, {"山村教师", "2022", "电影"}, {"海底世界", "2023", "纪录片"}, {"星际远航 第二部", "2026", "电影"},
    };
    // title, kind, rating 0-10, distance m, address, phone, latitude, longitude
    static final String[][] POIS = {
        {"老北京炸酱面馆", "餐厅", "8", "350", "东城区前门大街12号", "010-65110001;010-65110002", "39.90", "116.40"},
        {"江南小厨", "餐厅", "9", "820", "东城区西打磨厂街5号", "010-65110003", "39.89", "116.41"},
        {"四季火锅", "餐厅", "7", "1200", "西城区大栅栏街20号", "010-65110004", "39.89", "116.39"},
        {"湘味人家", "餐厅", "6", "1500", "东城区崇文门外大街8号", "010-65110005", "39.90", "116.42"},
        {"前门加油站", "加油站", "7", "900", "东城区前门东大街2号", "010-65110006", "39.90", "116.41"},
        {"天坛加油站", "加油站", "8", "2100", "东城区天坛路9号", "010-65110007", "39.88", "116.41"},
        {"工商银行前门支行", "银行", "8", "400", "东城区前门大街30号", "95588", "39.90", "116.40"},
    };
    // name, address, lowest price, highest price, stars, user rating, distance m, description
    static final String[][] HOTELS = {
        {"前门大酒店", "东城区前门东大街1号", "588", "1288", "4.5", "4.6", "600", "临近前门，交通便利。"},
        {"如家快捷酒店(前门店)", "东城区鲜鱼口街3号", "199", "299", "3.0", "4.2", "300", "经济实惠。"},
        {"天坛假日酒店", "东城区天坛东路5号", "420", "880", "4.0", "4.3", "2500", "紧邻天坛公园。"},
        {"长安商务宾馆", "西城区长安街7号", "268", "468", "3.5", "4.0", "1800", "商务出行之选。"},
        {"北京饭店", "东城区东长安街33号", "980", "2680", "5.0", "4.8", "1200", "百年老店。"},
    };
    // flight, from city, to city, from airport, to airport, departs, arrives, price
    static final String[][] FLIGHTS = {
        {"中国国航 CA1501", "北京", "上海", "首都机场T3", "虹桥机场T2", "08:00", "10:15", "1130"},
        {"东方航空 MU5102", "北京", "上海", "首都机场T2", "虹桥机场T2", "09:30", "11:40", "980"},
        {"南方航空 CZ3908", "北京", "上海", "大兴机场", "浦东机场T2", "13:20", "15:55", "760"},
        {"海南航空 HU7605", "北京", "上海", "首都机场T1", "浦东机场T2", "18:45", "20:50", "1260"},
        {"中国国航 CA1351", "北京", "广州", "首都机场T3", "白云机场T2", "07:40", "11:00", "1580"},
        {"南方航空 CZ3100", "北京", "广州", "大兴机场", "白云机场T2", "12:10", "15:20", "1320"},
        {"东方航空 MU5111", "上海", "北京", "虹桥机场T2", "首都机场T2", "10:00", "12:15", "990"},
        {"四川航空 3U8886", "北京", "成都", "首都机场T3", "天府机场T1", "08:30", "11:45", "1450"},
        {"中国国航 CA4113", "北京", "成都", "首都机场T3", "双流机场T2", "14:00", "17:05", "1210"},
    };
    // line, first stop, last stop, first bus, last bus, km, stops
    static final String[][] BUSES = {
        {"1路", "四惠枢纽站", "老山公交场站", "05:00", "23:00", "26.7", "四惠枢纽站,大北窑,王府井,天安门东,西单,木樨地,公主坟,老山公交场站"},
        {"2路", "北京南站", "安定门", "05:30", "22:30", "15.2", "北京南站,永定门,天桥,前门,天安门东,王府井,东四,安定门"},
        {"52路", "北京西站", "宋家庄", "05:20", "22:40", "22.4", "北京西站,木樨地,西单,天安门西,天安门东,王府井,东单,宋家庄"},
        {"8路", "前门", "北苑", "05:10", "22:00", "18.9", "前门,珠市口,天坛北门,东单,东四,和平里,北苑"},
    };
    // name, address, distance m, city, latitude, longitude
    static final String[][] PLACES = {
        {"北京站", "东城区毛家湾胡同甲13号", "2300", "北京", "39.9029", "116.4270"},
        {"北京西站", "丰台区莲花池东路118号", "6100", "北京", "39.8949", "116.3220"},
        {"北京南站", "丰台区永外大街车站路12号", "5200", "北京", "39.8652", "116.3786"},
        {"北京北站", "西城区北滨河路1号", "7400", "北京", "39.9441", "116.3534"},
        {"国家图书馆", "海淀区中关村南大街33号", "9800", "北京", "39.9420", "116.3230"},
        {"首都图书馆", "朝阳区东三环南路88号", "8700", "北京", "39.8698", "116.4655"},
    };
    static final String[] JOKES = {
        "老师：“用‘果然’造句。”学生：“先吃水果，然后喝汤。”",
        "顾客：“服务员，汤里有只苍蝇！”服务员：“别担心，它喝不了多少。”",
        "小明：“爸爸，我考了一百分！”爸爸：“真的？”小明：“语文四十，数学六十。”",
    };

    private static final Pattern PICK = Pattern.compile("第([0-9一二两三四五六七八九十]+)[条个项]");
    private static final Pattern LINE = Pattern.compile("(\\d+)路");

    /** The last list answered, its row type and its rows as first sent (for "默认排序"). */
    private static int lastType;
    private static List<JSONObject> lastList = new ArrayList<JSONObject>();
    private static List<JSONObject> lastOriginal = new ArrayList<JSONObject>();
    private static int jokes;

    public static synchronized JSONObject answer(String question) {
        try {
            return answerOrNull(question == null ? "" : question.trim());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject answerOrNull(String q) throws JSONException {
        Matcher pick = PICK.matcher(q);
        if (pick.find()) {
            return pick(number(pick.group(1)));
        }
        if (q.contains("排序")) {
            return sort(q);
        }
        if (has(q, "停止播放", "停止音乐", "别放了", "关掉音乐", "不听了")) {
            return new JSONObject().put("Sentence", "好的，已停止播放")
                    .put("App", new JSONObject().put("App Name", "StopMusic").toString());
        }
        if (q.contains("歌词")) {
            return lyric(q);
        }
        if (q.contains("专辑")) {
            return album(q);
        }
        if (has(q, "天气", "下雨", "下雪", "气温")) {
            return weather(q);
        }
        if (q.contains("头条")) {
            return news(sortedNews().subList(0, 1));
        }
        if (q.contains("新闻")) {
            return list(10, "为你找到以下新闻", news(q));
        }
        if (q.contains("皇帝")) {
            return emperors(q);
        }
        if (has(q, "视频", "电影")) {
            return videos(q);
        }
        if (has(q, "机票", "航班", "飞机")) {
            return flights(q);
        }
        if (has(q, "公交", "路车") || LINE.matcher(q).find()) {
            return buses(q);
        }
        if (has(q, "酒店", "宾馆", "住宿")) {
            return list(18, "为你找到以下酒店", hotels(q));
        }
        if (has(q, "怎么走", "导航", "怎么去")) {
            return places(q);
        }
        if (has(q, "附近", "周边", "周围", "加油站", "在哪里")) {
            return pois(q);
        }
        if (has(q, "火车票", "门票", "订票")) {
            return page(MediaServer.url("/web/ticket.html?q=" + URLEncoder.encode(q, StandardCharsets.UTF_8)), "为你打开订票页面");
        }
        if (has(q, "网页", "网站", "官网")) {
            return page(MediaServer.url("/web/home.html"), "为你打开网页");
        }
        if (q.contains("笑话")) {
            return card("给你讲个笑话", 16, JOKES[jokes++ % JOKES.length]);
        }
        if (has(q, "歌", "音乐", "听", "播放")) {
            return music(q);
        }
        if (has(q, "百科", "是什么", "是谁", "介绍", "什么是", "有多", "吃什么")) {
            return baike(q.replaceAll("百科|是什么|是谁|介绍一下|介绍|什么是|有多.*|吃什么|[？?。，,！!的]", ""));
        }
        return null;
    }

    /** Whether the question names something of text: a run of two of its characters is in text. */
    private static boolean names(String q, String text) {
        for (int i = 0; i + 2 <= q.length(); i++) {
            if (text.contains(q.substring(i, i + 2))) {
                return true;
            }
        }
        return false;
    }

    private static boolean has(String q, String... words) {
        for (String w : words) {
            if (q.contains(w)) {
                return true;
            }
        }
        return false;
    }

    private static int number(String s) {
        if (s.matches("\\d+")) {
            return Integer.parseInt(s);
        }
        String digits = "零一二三四五六七八九";
        int ten = s.indexOf('十');
        if (ten < 0) {
            return digits.indexOf(s.replace('两', '二'));
        }
        int tens = ten == 0 ? 1 : digits.indexOf(s.charAt(0));
        int ones = ten == s.length() - 1 ? 0 : digits.indexOf(s.charAt(ten + 1));
        return tens * 10 + ones;
    }

    private static JSONObject card(String sentence, int type, Object data) throws JSONException {
        return new JSONObject().put("Sentence", sentence)
                .put("PreFormatted", new JSONObject().put("type", type).put("data", data));
    }

    /** A list card; its rows are numbered 1..n and kept for later picks and sorts. */
    private static JSONObject list(int type, String sentence, List<JSONObject> rows) throws JSONException {
        if (rows.isEmpty()) {
            return new JSONObject().put("Sentence", "没有找到相关的结果");
        }
        lastType = type;
        lastOriginal = new ArrayList<JSONObject>(rows);
        return rows(sentence, rows);
    }

    private static JSONObject rows(String sentence, List<JSONObject> rows) throws JSONException {
        lastList = new ArrayList<JSONObject>(rows);
        JSONArray data = new JSONArray();
        for (int i = 0; i < rows.size(); i++) {
            data.put(new JSONObject(rows.get(i).toString()).put("index", String.valueOf(i + 1)));
        }
        return card(sentence, lastType, data);
    }

    // ---- follow-ups ----

    private static JSONObject pick(int n) throws JSONException {
        if (lastList.isEmpty()) {
            return new JSONObject().put("Sentence", "请先告诉我你要找什么");
        }
        if (n < 1 || n > lastList.size()) {
            return new JSONObject().put("Sentence", "没有第" + n + "条，一共" + lastList.size() + "条");
        }
        JSONObject row = lastList.get(n - 1);
        switch (lastType) {
            case 10:
                List<JSONObject> one = new ArrayList<JSONObject>();
                one.add(row);
                return news(one);
            case 9:
                return baikeCard(row.optString("name"));
            case 8:
                return personCard(row);
            case 15:
                return songs("为你播放专辑《" + row.optString("special_edition_name") + "》", row.optString("special_edition_name"));
            case 11:
                return new JSONObject().put("Sentence", "为你播放《" + row.optString("title") + "》");
            case 17:
                return new JSONObject().put("Sentence", row.optString("poi_title") + "，地址：" + row.optString("poi_snippet")
                        + "，电话：" + row.optString("poi_telephone"));
            case 18:
                return new JSONObject().put("Sentence", row.optString("hotel_name") + "，" + row.optString("hotel_address")
                        + "，每晚" + row.optString("floor_price") + "到" + row.optString("max_price") + "元");
            case 19:
                return new JSONObject().put("Sentence", "已为你选择" + row.optString("air_company") + "，"
                        + row.optString("airport_from") + "出发，票价" + row.optString("price") + "元");
            case 21:
                return new JSONObject().put("Sentence", row.optString("bus_start") + "开往" + row.optString("bus_end")
                        + "，途经：" + row.optString("stop_names").replace(",", "、"));
            case 24:
                JSONObject poi = new JSONObject().put("poi_title", row.optString("ref_name"))
                        .put("poi_snippet", row.optString("ref_address")).put("poi_distance", row.optString("ref_distance"))
                        .put("poi_latitude", (int) Double.parseDouble(row.optString("ref_latitude")))
                        .put("poi_longitude", (int) Double.parseDouble(row.optString("ref_longitude")))
                        .put("poi_telephone", "").put("poi_avg_rating", 0)
                        .put("poi_url", MediaServer.url("/web/place.html?q=" + URLEncoder.encode(row.optString("ref_name"), StandardCharsets.UTF_8)));
                List<JSONObject> place = new ArrayList<JSONObject>();
                place.add(poi);
                return list(17, "已为你选择" + row.optString("ref_name"), place);
            default:
                return new JSONObject().put("Sentence", "已选择第" + n + "条");
        }
    }

    private static JSONObject sort(String q) throws JSONException {
        if (lastType != 17 && lastType != 18 && lastType != 19) {
            return new JSONObject().put("Sentence", "当前没有可以排序的列表");
        }
        List<JSONObject> rows = new ArrayList<JSONObject>(lastOriginal);
        Comparator<JSONObject> by = null;
        if (q.contains("星级")) {
            by = Comparator.comparingDouble(r -> -r.optDouble(lastType == 17 ? "poi_avg_rating" : "ctrip_rating"));
        } else if (q.contains("距离")) {
            by = Comparator.comparingDouble(r -> r.optDouble(lastType == 17 ? "poi_distance" : "distance"));
        } else if (q.contains("价格")) {
            by = Comparator.comparingDouble(r -> r.optDouble(lastType == 18 ? "floor_price" : "price"));
        } else if (q.contains("用时") || q.contains("时长")) {
            by = Comparator.comparingLong(r -> r.optLong("arrive_time") - r.optLong("departure_time"));
        } else if (q.contains("时间")) {
            by = Comparator.comparingLong(r -> r.optLong("departure_time"));
        }
        if (by != null) {
            rows.sort(by);
        }
        return rows("已" + q.replace("按", "按照"), rows);
    }

    // ---- music ----

    private static JSONObject song(int i) throws JSONException {
        String[] s = SONGS[i];
        return new JSONObject().put("index", 0).put("title", s[0]).put("artist", s[1]).put("album", s[2])
                .put("url", MediaServer.url("/music/" + (i + 1) + ".wav"))
                .put("photo", MediaServer.url("/img/" + (i + 1) + ".png"));
    }

    /** The songs whose title, artist or album the question names (album: exactly), else all. */
    private static JSONObject songs(String sentence, String album) throws JSONException {
        JSONArray data = new JSONArray();
        for (int i = 0; i < SONGS.length; i++) {
            if (SONGS[i][2].equals(album)) {
                data.put(song(i).put("index", data.length()));
            }
        }
        return playFirst(sentence, data);
    }

    /** A music card whose first song plays as soon as the card shows, with its list open. */
    private static JSONObject playFirst(String sentence, JSONArray songs) throws JSONException {
        songs.getJSONObject(0).put("isPlay", true).put("isPlayAnimation", true).put("isOpen", true);
        return card(sentence, 2, songs);
    }

    private static JSONObject music(String q) throws JSONException {
        JSONArray data = new JSONArray();
        for (int i = 0; i < SONGS.length; i++) {
            if (q.contains(SONGS[i][0].replaceAll(" ?\\(.*", "")) || q.contains(SONGS[i][1])) {
                data.put(song(i).put("index", data.length()));
            }
        }
        if (data.length() == 0) {
            for (int i = 0; i < SONGS.length; i++) {
                data.put(song(i).put("index", i));
            }
        }
        JSONObject first = data.getJSONObject(0);
        return playFirst("为你播放" + first.getString("artist") + "的" + first.getString("title").replaceAll(" ?\\(.*", ""), data);
    }

    /**
     * A singer's albums as a list to choose from; else the albums whose name or songs the question
     * names (e.g. 夜色专辑, 有海边的风的专辑), else all of them.
     */
    private static JSONObject album(String q) throws JSONException {
        List<String> names = new ArrayList<String>();
        List<JSONObject> rows = new ArrayList<JSONObject>();
        JSONArray albums = new JSONArray(), named = new JSONArray();
        String subject = q.replace("专辑", "");
        for (int i = 0; i < SONGS.length; i++) {
            String[] s = SONGS[i];
            if (names.contains(s[2])) {
                continue;
            }
            names.add(s[2]);
            if (q.contains(s[1])) {
                rows.add(new JSONObject().put("singer", s[1]).put("special_edition_name", s[2]));
            }
            StringBuilder titles = new StringBuilder(s[2]);
            for (String[] song : SONGS) {
                if (song[2].equals(s[2])) {
                    titles.append('|').append(song[0]);
                }
            }
            String photo = MediaServer.url("/img/" + (100 + names.size()) + ".png");
            albums.put(song(i).put("index", albums.length()).put("photo", photo));
            if (names(subject, titles.toString())) {
                named.put(song(i).put("index", named.length()).put("photo", photo));
            }
        }
        if (!rows.isEmpty()) {
            return list(15, "找到" + rows.size() + "张专辑", rows);
        }
        return card("为你推荐这些专辑", 12, named.length() > 0 ? named : albums);
    }

    private static JSONObject lyric(String q) throws JSONException {
        String[] s = SONGS[0];
        for (String[] song : SONGS) {
            if (q.contains(song[0].replaceAll(" ?\\(.*", ""))) {
                s = song;
            }
        }
        JSONObject o = new JSONObject().put("song_name", s[0]).put("singer", s[1]).put("lyricist", s[3])
                .put("composer", s[4]).put("lyric", s[5]);
        return card(s[0] + "的歌词", 7, new JSONArray().put(o));
    }

    // ---- weather, news, encyclopedia ----

    private static JSONObject weather(String q) throws JSONException {
        String[] city = WEATHER[0];
        for (String[] c : WEATHER) {
            if (q.contains(c[0])) {
                city = c;
            }
        }
        int from = q.contains("后天") ? 2 : q.contains("明天") ? 1 : 0;
        String[] codes = city[1].split(","), lows = city[2].split(","), highs = city[3].split(",");
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 12);
        day.add(Calendar.DATE, from);
        JSONArray data = new JSONArray();
        for (int i = from; i < codes.length; i++) {
            String[] se = codes[i].split("-");
            data.put(new JSONObject().put("city", city[0]).put("date", i).put("real_date", day.getTimeInMillis())
                    .put("pm25", Integer.parseInt(city[4]) + 10 * i).put("weather_start", Integer.parseInt(se[0]))
                    .put("weather_end", Integer.parseInt(se[1])).put("temperature_low", lows[i])
                    .put("temperature_high", highs[i]).put("wind", city[5]).put("description", "").put("is_querying", 0));
            day.add(Calendar.DATE, 1);
        }
        JSONObject first = data.getJSONObject(0);
        return card(city[0] + (from == 0 ? "今天" : from == 1 ? "明天" : "后天") + first.getString("temperature_low") + "到"
                + first.getString("temperature_high") + "度", 3, data);
    }

    /** Newest first. */
    private static List<JSONObject> sortedNews() throws JSONException {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (String[] n : NEWS) {
            rows.add(new JSONObject().put("title", n[0]).put("source", n[1]).put("time", n[2]).put("detail", n[3])
                    .put("image_url", n[4].equals("0") ? "" : MediaServer.url("/img/" + (200 + Integer.parseInt(n[4])) + ".png")));
        }
        rows.sort(Comparator.comparing((JSONObject r) -> r.optString("time")).reversed());
        return rows;
    }

    /** The news of the kind named just before "新闻" (e.g. 科技新闻) when there are any, else all. */
    private static List<JSONObject> news(String q) throws JSONException {
        int at = q.indexOf("新闻");
        String kind = at >= 2 ? q.substring(at - 2, at) : "";
        List<JSONObject> all = sortedNews(), rows = new ArrayList<JSONObject>();
        for (JSONObject r : all) {
            if (!kind.isEmpty() && (r.optString("title") + r.optString("source")).contains(kind)) {
                rows.add(r);
            }
        }
        return rows.isEmpty() ? all : rows;
    }

    private static JSONObject news(List<JSONObject> rows) throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject r : rows) {
            data.put(r);
        }
        return card(rows.get(0).getString("title"), 4, data);
    }

    private static JSONObject baike(String subject) throws JSONException {
        // the entries whose name holds the subject, else those whose name the subject holds
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int pass = 0; pass < 2 && rows.isEmpty() && !subject.isEmpty(); pass++) {
            for (String[] b : BAIKE) {
                if (pass == 0 ? b[0].contains(subject) : subject.contains(b[0])) {
                    rows.add(new JSONObject().put("name", b[0]).put("desc", b[1]));
                }
            }
        }
        if (rows.size() == 1) {
            return baikeCard(rows.get(0).getString("name"));
        }
        return rows.isEmpty() ? null : list(9, "你想了解的是哪一个？", rows);
    }

    private static JSONObject baikeCard(String name) throws JSONException {
        for (String[] b : BAIKE) {
            if (b[0].equals(name)) {
                JSONArray names = new JSONArray(), values = new JSONArray();
                for (String f : b[3].split(";")) {
                    names.put(f.split("=")[0]);
                    values.put(f.split("=")[1]);
                }
                JSONObject o = new JSONObject().put("field_name", names).put("field_value", values).put("description", b[1])
                        .put("photo_url", b[2].equals("0") ? "" : MediaServer.url("/img/" + (300 + Integer.parseInt(b[2])) + ".png"));
                return card(b[1], 5, new JSONArray().put(o));
            }
        }
        return new JSONObject().put("Sentence", "没有找到" + name);
    }

    private static JSONObject emperors(String q) throws JSONException {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (String[] e : EMPERORS) {
            if (q.contains(e[1]) || !q.matches(".*[唐宋明].*")) {
                rows.add(new JSONObject().put("person_name", e[0]).put("nation", e[1] + "朝").put("post", "皇帝")
                        .put("post_of_times", "第" + e[2] + "位").put("start_time", e[3]).put("end_time", e[4]));
            }
        }
        rows.sort(Comparator.comparingInt(r -> Integer.parseInt(r.optString("start_time"))));
        return list(8, "共有" + rows.size() + "位皇帝", rows);
    }

    private static JSONObject personCard(JSONObject p) throws JSONException {
        JSONObject o = new JSONObject()
                .put("field_name", new JSONArray().put("姓名").put("朝代").put("职位").put("在位"))
                .put("field_value", new JSONArray().put(p.optString("person_name")).put(p.optString("nation"))
                        .put(p.optString("nation") + p.optString("post_of_times") + p.optString("post"))
                        .put(p.optString("start_time") + "年至" + p.optString("end_time") + "年"))
                .put("description", p.optString("person_name") + "，" + p.optString("nation") + "皇帝。").put("photo_url", "");
        return card(p.optString("person_name"), 5, new JSONArray().put(o));
    }

    private static JSONObject videos(String q) throws JSONException {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (String[] v : VIDEOS) {
            if (q.contains(v[0].split(" ")[0])) {
                rows.add(new JSONObject().put("title", v[0]).put("year", v[1]).put("type", v[2]));
            }
        }
        if (rows.isEmpty()) {
            for (String[] v : VIDEOS) {
                rows.add(new JSONObject().put("title", v[0]).put("year", v[1]).put("type", v[2]));
            }
        }
        rows.sort(Comparator.comparing((JSONObject r) -> r.optString("year")).reversed());
        return list(11, "为你找到" + rows.size() + "个视频", rows);
    }

    // ---- places and travel ----

    private static JSONObject pois(String q) throws JSONException {
        String kind = q.contains("加油") ? "加油站" : q.contains("银行") ? "银行" : has(q, "吃", "餐", "饭") ? "餐厅" : null;
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = 0; i < POIS.length; i++) {
            String[] p = POIS[i];
            if (kind == null || p[1].equals(kind)) {
                rows.add(new JSONObject().put("poi_title", p[0]).put("poi_type", p[1]).put("poi_avg_rating", Integer.parseInt(p[2]))
                        .put("poi_distance", p[3]).put("poi_snippet", p[4]).put("poi_telephone", p[5])
                        .put("poi_latitude", (int) Double.parseDouble(p[6])).put("poi_longitude", (int) Double.parseDouble(p[7]))
                        .put("poi_id", "P" + i).put("poi_url", MediaServer.url("/web/poi" + i + ".html"))
                        .put("pic_url", MediaServer.url("/img/" + (400 + i) + ".png")));
            }
        }
        rows.sort(Comparator.comparingInt(r -> Integer.parseInt(r.optString("poi_distance"))));
        return list(17, "为你找到" + rows.size() + "个地点", rows);
    }

    /** The hotels whose name, address or description the question names (a place, a keyword), else all. */
    private static List<JSONObject> hotels(String q) throws JSONException {
        String subject = q.replaceAll("酒店|宾馆|住宿", "");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int pass = 0; pass < 2 && rows.isEmpty(); pass++) {
            for (int i = 0; i < HOTELS.length; i++) {
                String[] h = HOTELS[i];
                if (pass == 0 && !names(subject, h[0] + "|" + h[1] + "|" + h[7])) {
                    continue;
                }
                rows.add(new JSONObject().put("hotel_name", h[0]).put("hotel_address", h[1]).put("floor_price", h[2])
                        .put("max_price", h[3]).put("ctrip_rating", h[4]).put("user_rating", h[5]).put("distance", h[6])
                        .put("description", h[7]).put("hotel_image", MediaServer.url("/img/" + (500 + i) + ".png"))
                        .put("description_url", MediaServer.url("/web/hotel" + i + ".html")));
            }
        }
        return rows;
    }

    private static JSONObject flights(String q) throws JSONException {
        List<String> cities = new ArrayList<String>();
        for (int at = 0; at < q.length() - 1; at++) {
            for (String c : new String[] {"北京", "上海", "广州", "成都"}) {
                if (q.startsWith(c, at)) {
                    cities.add(c);
                }
            }
        }
        String from = cities.size() > 1 ? cities.get(0) : "北京";
        String to = cities.size() > 1 ? cities.get(1) : cities.isEmpty() ? "上海" : cities.get(0);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, q.contains("今天") ? 0 : q.contains("后天") ? 2 : 1);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (String[] f : FLIGHTS) {
            if (f[1].equals(from) && f[2].equals(to)) {
                rows.add(new JSONObject().put("air_company", f[0]).put("city_from", f[1]).put("city_to", f[2])
                        .put("airport_from", f[3]).put("airport_to", f[4]).put("departure_time", String.valueOf(at(day, f[5])))
                        .put("arrive_time", String.valueOf(at(day, f[6]))).put("price", f[7]));
            }
        }
        rows.sort(Comparator.comparingLong(r -> r.optLong("departure_time")));
        return list(19, "为你找到" + rows.size() + "个" + from + "到" + to + "的航班", rows);
    }

    private static long at(Calendar day, String hhmm) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm.substring(0, 2)));
        c.set(Calendar.MINUTE, Integer.parseInt(hhmm.substring(3)));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static JSONObject buses(String q) throws JSONException {
        Matcher line = LINE.matcher(q);
        String name = line.find() ? line.group(1) + "路" : null;
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (String[] b : BUSES) {
            String stop = null;
            for (String s : b[6].split(",")) {
                String place = s.replaceAll("(枢纽站|公交场站|[东西南北])$", "");
                if ((q.contains(s) || place.length() > 1 && q.contains(place)) && (stop == null || s.length() > stop.length())) {
                    stop = s;
                }
            }
            if (name != null ? b[0].equals(name) : stop != null) {
                rows.add(bus(b, stop));
            }
        }
        if (rows.isEmpty() && name == null) {
            for (String[] b : BUSES) {
                rows.add(bus(b, null));
            }
        }
        return list(21, "为你找到" + rows.size() + "条公交线路", rows);
    }

    /** A bus line; stop (may be null) is the stop asked about, highlighted in the line's stops. */
    private static JSONObject bus(String[] b, String stop) throws JSONException {
        return new JSONObject().put("bus_start", b[1]).put("bus_end", b[2]).put("early_bus", b[3])
                .put("last_bus", b[4]).put("mileage", b[5]).put("stop_names", b[6]).put("filter", stop == null ? "" : stop)
                .put("highlight", stop == null ? -1 : java.util.Arrays.asList(b[6].split(",")).indexOf(stop));
    }

    private static JSONObject places(String q) throws JSONException {
        String subject = q.replaceAll("怎么走|导航到|导航去|导航|怎么去|我要去|我想去|帮我|请|[？?。，,！!]", "");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (String[] p : PLACES) {
            if (!subject.isEmpty() && (p[0].contains(subject) || subject.contains(p[0])
                    || (subject.endsWith("火车站") && p[0].endsWith("站")))) {
                rows.add(new JSONObject().put("ref_name", p[0]).put("ref_address", p[1]).put("ref_distance", p[2])
                        .put("ref_city", p[3]).put("ref_latitude", p[4]).put("ref_longitude", p[5]));
            }
        }
        rows.sort(Comparator.comparingInt(r -> Integer.parseInt(r.optString("ref_distance"))));
        return list(24, "你要去的是哪一个？", rows);
    }

    private static JSONObject page(String url, String sentence) throws JSONException {
        return card(sentence, 23, url);
    }
}
