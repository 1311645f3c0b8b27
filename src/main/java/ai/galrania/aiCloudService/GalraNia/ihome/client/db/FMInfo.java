/*
 * Reads the FM table of the database that FMDBhelper supplies through setDb. getFMDetailsList
 * groups rows whose id is not already in MediaEntity's cache by their type column, storing the
 * groups in the shared FMInfoData lists. getInfos returns one page of rows, reusing cached
 * entities and caching new ones, and getTotalNumber counts the rows. Until a database is set, each
 * method returns early: nothing, null or 0.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.db;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.FMInfoData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class FMInfo {
    /**
     * Holds the last non-null handle passed to setDb; a null argument never clears it.
     */
    private static SQLiteDatabase mDB = null;

    public static void setDb(SQLiteDatabase fmDB){
        if(fmDB != null){
            mDB = fmDB;
        }
    }

    /**
     * Get all fm details from database and store them to FMInfoData
     */
    public static void getFMDetailsList(){
    	boolean has_re = false;
        if(mDB == null){
            return;
        }

        String sql = "SELECT * FROM FM";

        Cursor cursor = null;

        cursor = mDB.rawQuery(sql,null);
        if(cursor != null){
            if(cursor.getCount() < 1){
                cursor.close();
                return;
            }

            while(cursor.moveToNext()){
            	MediaEntity entity = MediaEntity.
                        getEntityFromCache(cursor.getInt(cursor.getColumnIndex("id")));
            	// Rows whose id is already cached are skipped here, so they join no group.
            	if(entity == null){
	            	MediaEntity fm = new MediaEntity();
	            	fm.setId(cursor.getInt(cursor.getColumnIndex("id")));
	            	cursor.getString(cursor.getColumnIndex("name"));
	            	fm.setTitle(cursor.getString(cursor.getColumnIndex("name")));
	            	fm.setArtist(cursor.getString(cursor.getColumnIndex("freq")));
	            	String type = cursor.getString(cursor.getColumnIndex("type"));
	            	fm.setAlbum(type);
	            	fm.setFreq(cursor.getString(cursor.getColumnIndex("domain")));
	            	
	            	if(FMInfoData.FMInfoDetails == null){  
	            		FMInfoData.FMInfoDetails = new ArrayList<List<MediaEntity>>(); 
	            	}
	            	if(FMInfoData.fmType == null){
	            		FMInfoData.fmType = new ArrayList<String>(); 
	            	}
	            	
	            	// fmType and FMInfoDetails are parallel lists: index i of fmType names the
	            	// type whose entities sit at index i of FMInfoDetails. For example, rows of
	            	// types A, B, A give fmType [A, B] and details [[A1, A2], [B1]].
	            	has_re = false;
	            	int len = FMInfoData.fmType.size();
	            	// The loop does not stop at a match. Each type still appears once in fmType,
	            	// because a new type is added only when no key matched.
	            	for(int i = 0 ; i < len ; i++){
	            		String key = FMInfoData.fmType.get(i);
		            	if(key.equals(type))
		            	{
		            		has_re = true;
		            		List<MediaEntity> item_detail = FMInfoData.FMInfoDetails.get(i);
		            		item_detail.add(fm);
		            	}
	            	}
	            	
	            	if(!has_re)
	            	{
	            		FMInfoData.fmType.add(type);
	            		List<MediaEntity> item_list = new ArrayList<MediaEntity>(); 
	            		item_list.add(fm);
	            		FMInfoData.FMInfoDetails.add(item_list);
	            	}
            	}
            }
        }

        if(cursor != null){
            cursor.close();
        }

        return;
    }


    /**
     * Get fm details from database
     * @param itemNum number
     */
    public static List<MediaEntity> getInfos(int itemNum,int startNumber){
        if(mDB == null){
            return null;
        }

        List<MediaEntity> list = new ArrayList<MediaEntity>();

        // Uses SQLite's "LIMIT offset, count" form, so startNumber 20 with itemNum 10 skips 20
        // rows and reads the next 10.
        String sql = "SELECT * FROM FM LIMIT " + startNumber + " , " + itemNum;

        Cursor cursor = null;

        cursor = mDB.rawQuery(sql,null);
        if(cursor != null){
            // An empty page returns an empty list; null is returned only when no database has been
            // set.
            if(cursor.getCount() < 1 || cursor.getCount() > itemNum){
                cursor.close();

                return list;
            }

            while(cursor.moveToNext()){
            	MediaEntity entity = MediaEntity.
                        getEntityFromCache(cursor.getInt(cursor.getColumnIndex("id")));
            	if(entity == null){
            		entity = new MediaEntity();
            		entity.setId(cursor.getInt(cursor.getColumnIndex("id")));
            		entity.setTitle(cursor.getString(cursor.getColumnIndex("name")));
            		entity.setArtist(cursor.getString(cursor.getColumnIndex("domain")));
            		entity.setAlbum(cursor.getString(cursor.getColumnIndex("type")));
            		entity.setFreq(cursor.getString(cursor.getColumnIndex("freq")));
                    // Entities created here go into the cache, so later pages reuse them and
                    // getFMDetailsList skips their rows.
                    MediaEntity.addToCache(entity);
            	}

            	list.add(entity);
            }
        }

        if(cursor != null){
            cursor.close();
        }

        return list;
    }

    /**
     * Gets the total number of fm.
     * @return total number
     */
    public static int getTotalNumber(){
        if(mDB == null){
            return 0;
        }

        String sql = "SELECT count(*) FROM FM";

        Cursor cursor = null;
        int number = 0;

        cursor = mDB.rawQuery(sql,null);
        if(cursor != null){
            // count(*) always yields exactly one row, so column 0 of the first row holds the
            // total.
            cursor.moveToFirst();

            number = cursor.getInt(0);
        }

        if(cursor != null){
            cursor.close();
        }

        return number;
    }
}
