package ai.galrania.aiCloudService.GalraNia.voice_assistant.entity;

/**
 * 闹钟信息实体类
 *
 */
public class AlarmInfoEntity extends BaseEntity {

    /**
     * 时间
     */
    public String time = "";

    /**
     * 类型：下午
     */
    public String type = "";

    /**
     * 是否开启
     */
    public boolean isOpen = false;
}
