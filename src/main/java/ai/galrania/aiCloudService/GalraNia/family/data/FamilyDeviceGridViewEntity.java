/*
 * Holds one grid cell for a device category: a drawable resource id and its label.
 */
package ai.galrania.aiCloudService.GalraNia.family.data;

public class FamilyDeviceGridViewEntity {
	private String NameStr;
	private int    ImgID;
	
	public FamilyDeviceGridViewEntity(int ID,String Name){
		ImgID = ID;
		NameStr = Name;
	}
	public int getImageId(){
		return ImgID;
	}
	public String GetNameString(){
		return NameStr;
	}
}
