/*
 * Static holder for FM categories. fmType names the sheets, FMInfoDetails holds one item list per
 * sheet, and getSheetItems copies the reference to one of those lists into fmSearch.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.data;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FMInfoData
{
	// FM信息的静态数据
	public static List<List<MediaEntity>> FMInfoDetails = null;
	public static List<String> fmType = null;
	public static List<MediaEntity> fmSearch = null; 

	public static List<MediaEntity> lstfmBox = new ArrayList<MediaEntity>();
	public static List<MediaEntity> lstfmPerson = new ArrayList<MediaEntity>();
	public static List<MediaEntity> lstfmPlay = new ArrayList<MediaEntity>();
	public static List<String> SearchInput = new ArrayList<String>();
	
	public FMInfoData() 
	{  
    } 
	 
	public static List<String> getAllSheetName()
	{		
		return fmType;
	}
	
	public static List<MediaEntity> getSheetItems(int n)
	{
		// FMInfoDetails must be assigned before this call. An n at or beyond its size logs a
		// message and returns null, and a negative n makes get throw.
		if (n >= FMInfoDetails.size())
		{
			Log.v("farina", "所选超出item个数");
			fmSearch = null;
		}
		else
		{
			fmSearch = FMInfoDetails.get(n);
		}
		return fmSearch;
	}
	
	public static void ClearData()
	{
		FMInfoDetails.clear();
		fmType.clear();
		if (fmSearch != null)
		{
			// When fmSearch came from getSheetItems, it is the same list object, so this also
			// empties the list any caller received from that method.
			fmSearch.clear();
		}
	}
}
