/*
 * Note text and time, empty by default, with toJson inherited.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.entity;

public class NoteInfoEntity extends BaseEntity {

    public String noteText = "";
    public String noteTime = "";

}
