/*
 * Represents a music, FM or audiobook item along with playback and navigation flags. It keeps a
 * static, process-wide map from id to entity for reuse. The string constants name the keys of the
 * FM store.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.entity;

import java.util.HashMap;
import java.util.Map;

public class MediaEntity {

    /**
     * 数据库关键字
     */
    public static final String DB_NAME = "FM";
    public static final String FM_ID = "id";
    public static final String FM_FREQ = "freq";
    public static final String FM_NAME = "name";
    public static final String FM_TYPE = "type";
    public static final String FM_DOMAIN = "domain";

    private static final long serialVersionUID = 2078359590851598804L;
    /**
     * Keys are String.valueOf(id); adding an entity whose id is already present replaces the
     * earlier one.
     */
    private static Map<String, MediaEntity> CACHE = new HashMap<String, MediaEntity>();

    /**
     * Defaults to 0, so an entity whose id was never set is cached under "0".
     */
    protected int id;
    private int index;
    protected String title;
    protected String artist;
    protected String url;
    protected String photo;
    protected String album;
    private boolean favorite; //是否收藏
    /**
     * Kept apart from isPause; nothing in this class keeps the two flags consistent.
     */
    private boolean isPlay; //是否正在播放当中true:正在播放，false:未播放
    private String play_state;
    private boolean isPause; //FM是否暂停
    private String time;
    private int count; //FM电台音频总数
    private String play_page; //控制台正在播放的音乐
    /**
     * Null until setMeidaType is called.
     */
    private MeiaType meidaType;
    private String freq; //FM电台频率
    private boolean isControlPass; //标记是否从控制台跳过来
    private boolean isFromControl; //标识是否从控制台发来首页前
    private boolean isOpen; //FM从表格插入到数据库是否成功
    private boolean isFromAlbum;// 标记是否从专辑正常过来
    private boolean isPlayAnimation;//是否正在播放收藏专辑的音乐
    private boolean isTop; //是否置顶
    private boolean isFromCollect; // 标记是否从收藏正常过来

    
    public boolean isOpen() {
		return isOpen;
	}
    
	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}
	
	public boolean isPlayAnimation() {
		return isPlayAnimation;
	}
	
	public void setPlayAnimation(boolean isPlayAnimation) {
		this.isPlayAnimation = isPlayAnimation;
	}
	
	public boolean isTop() {
		return isTop;
	}
	 
	public void setTop(boolean isTop) {
		this.isTop = isTop;
	}

	public boolean isFromAlbum() {
		return isFromAlbum;
	}
	
	public void setFromAlbum(boolean isFromAlbum) {
		this.isFromAlbum = isFromAlbum;
	}
	
	public boolean isControlPass() {
		return isControlPass;
	}

	public void setControlPass(boolean isControlPass) {
		this.isControlPass = isControlPass;
	}
	
	public boolean isFromControl() {
		return isFromControl;
	}

	public void setFromControl(boolean isFromControl) {
		this.isFromControl = isFromControl;
	}

	public boolean isPause() {
		return isPause;
	}

	public void setPause(boolean isPause) {
		this.isPause = isPause;
	}
	
	public boolean isFromCollect() {
		return isFromCollect;
	}
	
	public void setFromCollect(boolean isFromCollect) {
		this.isFromCollect = isFromCollect;
	}

	public enum MeiaType {
    	/**音乐类型*/
        MUSIC,
        /**电台类型*/
        FM,
        /**有声读物类型*/
        AUDIOBOOK

    }

    /**
     * 获得缓存中的实体
     */
    public static MediaEntity getEntityFromCache(int id) {

        // Returns null when the id was never added; containsKey and get use the same key form.
        if (!CACHE.containsKey(String.valueOf(id))) {
            return null;
        }

        return CACHE.get(String.valueOf(id));
    }

    /**
     * 添加到缓存
     */
    public static void addToCache(MediaEntity entity) {

        if (entity == null) {
            return;
        }

        // The id is read at insertion, so a later setId does not move the entry; id 42 is stored
        // under "42", the same key that getEntityFromCache builds.
        CACHE.put("" + String.valueOf(entity.getId()), entity);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * The setter is named setIsPlay, while the getter is isPlay.
     */
    public void setIsPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    public String getPlay_state() {
        return play_state;
    }

    public void setPlay_state(String play_state) {
        this.play_state = play_state;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getPlay_page() {
		return play_page;
	}

	public void setPlay_page(String play_page) {
		this.play_page = play_page;
	}

    public String getFreq() {
		return freq;
	}

	public void setFreq(String freq) {
		this.freq = freq;
	}

    public MeiaType getMeidaType() {
		return meidaType;
	}

	public void setMeidaType(MeiaType meidaType) {
		this.meidaType = meidaType;
	}
}
