package ai.galrania.aiCloudService.GalraNia.family.data;

/**
 * One row of table sheet2: row id, device name, device type and room.
 */
public class FamilyDataEntity {
	private int    mId;
	private String mName;
	private String mType;
	private String mPos;

	public FamilyDataEntity(int id, String name, String type, String pos){
		mId = id;
		mName = name;
		mType = type;
		mPos = pos;
	}
	public int getId(){
		return mId;
	}
	public String getName(){
		return mName;
	}
	public void setName(String name){
		mName = name;
	}
}
