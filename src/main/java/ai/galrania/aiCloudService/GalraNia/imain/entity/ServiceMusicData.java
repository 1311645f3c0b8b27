/*
 * Defines the string command names for music control, together with static state for the current
 * track and its play list. Because the state is static, every reader sees one shared copy; it
 * starts as null, 0 and false.
 */
package ai.galrania.aiCloudService.GalraNia.imain.entity;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;

import android.graphics.Bitmap;

import java.util.List;

public class ServiceMusicData {

    public static final String MUSIC_PLAY = "play";
    public static final String MUSIC_PLAY_WITH_SEEK = "play_with_seek";
    public static final String MUSIC_PAUSE = "pause";
    public static final String MUSIC_RESUME = "resume";
    public static final String MUSIC_LOOP = "loop";
    public static final String MUSIC_INDEX_LOOP = "index_loop";
    public static final String MUSIC_INDEX = "index";
    public static final String MUSIC_RANDOM = "random";
    public static final String MUSIC_PREV = "prev";
    public static final String MUSIC_NEXT = "next";
    public static final String MUSIC_FIRST = "first";
    public static final String MUSIC_LAST = "last";
    public static final String MUSIC_CLOSE = "close";
    public static final String MUSIC_SEEK_FRONT = "seek_front";
    public static final String MUSIC_SEEK_BACK = "seek_back";

    public static MediaEntity curMusic = null;
    /**
     * Starts at 0 while lstMusicPlay is null, so it points at no entry until a list is assigned.
     */
    public static int curMusicIndex = 0;
    public static List<MediaEntity> lstMusicPlay = null;

    public static String curName = null;
    public static String curSonger = null;
    public static Bitmap curPic = null;
    public static boolean isPlay = false;

}
