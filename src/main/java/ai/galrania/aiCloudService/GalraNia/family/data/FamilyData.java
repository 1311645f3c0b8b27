/*
 * Holds family-device state shared across screens in static fields: per-category entity lists, the
 * grid summary built from them, and the database adapter used for renames, deletes and name
 * lookups. getDeviceViewData must run again after the lists change so the counts stay current, and
 * createDBFile must run before any database call.
 */
package ai.galrania.aiCloudService.GalraNia.family.data;

import ai.galrania.aiCloudService.GalraNia.R;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class FamilyData {
	/**
	 * The outer index is the category, 0 to 4 in grid order; each inner list holds that category's
	 * entries.
	 */
	public static List<List<FamilyDataEntity>> itemName = new ArrayList <List<FamilyDataEntity>>();
	
	public static List<FamilyDeviceGridViewEntity> deviceGridData;
	
	/**
	 * Clears and refills the same list instance and builds exactly five cells, each label ending
	 * with its sub-list's size, e.g. two entries at index 1 give the second label with (2), and a
	 * missing sub-list gives (0).
	 */
	public static List<FamilyDeviceGridViewEntity> getDeviceViewData(){  
		if(deviceGridData == null){
			deviceGridData = new ArrayList<FamilyDeviceGridViewEntity>();		
		}
		else
		{
			deviceGridData.clear();
		}
		int item_count;
		if(itemName == null || itemName.size() < 1)
			item_count = 0;
		else
		    item_count = itemName.get(0).size();
		FamilyDeviceGridViewEntity ganster = new FamilyDeviceGridViewEntity(R.drawable.family_icn_lamp,"灯" + "(" + item_count+")");
		deviceGridData.add(ganster); 
				
		if(itemName == null || itemName.size() < 2)
			item_count = 0;
		else
		    item_count = itemName.get(1).size();
		ganster = new FamilyDeviceGridViewEntity(R.drawable.family_icn_curtains,"窗帘" + "(" + item_count+")");
		deviceGridData.add(ganster); 
		
		if(itemName == null || itemName.size() < 3)
			item_count = 0;
		else
		    item_count = itemName.get(2).size();
		ganster = new FamilyDeviceGridViewEntity(R.drawable.family_icn_humidifier,"加湿器" + "(" + item_count+")");
		deviceGridData.add(ganster); 
		
		if(itemName == null || itemName.size() < 4)
			item_count = 0;
		else
		    item_count = itemName.get(3).size();
		ganster = new FamilyDeviceGridViewEntity(R.drawable.family_icn_aircleaner,"净化器" + "(" + item_count+")");
		deviceGridData.add(ganster); 
		
		
		if(itemName == null || itemName.size() < 5)
			item_count = 0;
		else
		    item_count = itemName.get(4).size();
		ganster = new FamilyDeviceGridViewEntity(R.drawable.family_icn_airconditiong,"空调" + "(" + item_count+")");
		deviceGridData.add(ganster); 
		return deviceGridData;		
	}
	
	
	
	/**
	 * Null until createDBFile runs; its open() must also be called before any query.
	 */
	public static familyDBAdapter db ;
	
	public static void createDBFile(Context mContext){		
		db = new familyDBAdapter(mContext);							
	}
	public static void UpdataDBFile(int rowid,  String name){				
		db.updateItem(rowid, name);						
	}
	public static void DeleteDBItem(int rowid){				
		db.deleteItem(rowid);						
	}
	
		
	/**
	 * True when at least one row has exactly this name; the cursor is closed here.
	 */
	public static boolean getItemFromDB(String item){		
		Cursor cur = db.getConact(item);			
	    boolean found = cur.moveToFirst();
	    cur.close();
	    return found;
	}
	
}
