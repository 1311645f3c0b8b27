/*
 * Three category constants: MEDIA, ALARM and REMIND.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.entity;

/**
 * media 的category分类
 *
 */
public enum DBCategory {

    MEDIA,
    ALARM,
    REMIND,
}
