/*
 * Defines distinct int codes numbered 0 to 26 with no gaps or repeats, so each value maps back to
 * exactly one name. A RecyclerViewEntity whose type is left at its default of 0 matches
 * TYPE_MESSAGE_SPEAK by value.
 */
package ai.galrania.aiCloudService.GalraNia.imain.entity;

public class RecyclerItemType {

    /**
     * Values must stay unique, because two names sharing a number could not be told apart by
     * comparing the value.
     */
    public static final int TYPE_MESSAGE_SPEAK = 0;
    public static final int TYPE_MESSAGE_ANSWER = 1;
    public static final int TYPE_MESSAGE_MUSIC = 2;
    public static final int TYPE_MESSAGE_WEATHER = 3;
    public static final int TYPE_MESSAGE_NEWS = 4;
    public static final int TYPE_MESSAGE_BAIKE = 5;
    public static final int TYPE_MESSAGE_SELECTION = 6;
    public static final int TYPE_MESSAGE_LYRICS = 7;
    public static final int TYPE_MESSAGE_SELECTION_PERSON_BAIKE = 8;
    public static final int TYPE_MESSAGE_SELECTION_BAIKE = 9;
    public static final int TYPE_MESSAGE_SELECTION_NEWS = 10;
    public static final int TYPE_MESSAGE_SELECTION_VIDEO = 11;
    public static final int TYPE_MESSAGE_ALBUM = 12;
    public static final int TYPE_MUSIC_CONTROL = 13;
    public static final int TYPE_STOP_MUSIC = 14;
    public static final int TYPE_MESSAGE_SELECTION_ALBUM = 15;
    public static final int TYPE_MESSAGE_JOKE = 16;
    public static final int TYPE_MESSAGE_POI = 17;
    public static final int TYPE_MESSAGE_HOTEL = 18;
    public static final int TYPE_MESSAGE_PLAN = 19;
    public static final int TYPE_MESSAGE_YINXIANG = 20;
    public static final int TYPE_MESSAGE_BUS_LINE = 21;
    public static final int TYPE_MESSAGE_OPEN_WEB = 22;
    public static final int TYPE_MESSAGE_TICKET = 23;
    public static final int TYPE_MESSAGE_POI_SELECTION = 24;

    /**
     * These codes carry on after 24, so a new code placed at 25 would clash; new codes belong
     * after 26.
     */
    public static final int TYPE_SHOW_GUIDE = 25;
    public static final int TYPE_SHOW_SUB_GUIDE = 26;
}
