package ai.galrania.aiCloudService.GalraNia.voice_assistant.entity;

/**
 * One bound speaker box, as kept in the shared_data pref box_info (a Gson list): its SN, its name
 * and its state ("1" = in use by another phone).
 */
public class BoxInfoEntity {

	private String sn;
	private String name;
	private String state;

	public String getSn() {
		return sn;
	}

	public String getName() {
		return name;
	}

	public String getState() {
		return state;
	}
}
