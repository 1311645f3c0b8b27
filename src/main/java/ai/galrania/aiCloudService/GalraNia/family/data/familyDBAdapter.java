/*
 * Wraps one SQLite table of named entries, each with type and position text and an autoincrement
 * _id. The helper creates the table on first use and, on a version change, drops and recreates it,
 * so every row is lost. open() must be called before any query or write because it is the only
 * place the database handle is set. Rows are found by _id for lookup, rename and delete, or
 * matched by name.
 */
package ai.galrania.aiCloudService.GalraNia.family.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class familyDBAdapter {

	static final String KEY_NAME = "name";
	static final String KEY_TYPE = "type";	
	static final String KEY_POS = "position";
	
	static final String KEY_ROWID = "_id";
	
	static final String DATABASE_NAME = "familyDB";
	static final String DATABASE_TABLE = "sheet2";
	static final int DATABASE_VERSION = 1;
	
	static final String DATABASE_CREATE =
    	"create table sheet2(_id integer primary key autoincrement, " 
        + "name text not null,"
        + "type text not null,"
        + "position text not null);";

	private DataBaseHelper DBHelper;
	private SQLiteDatabase db;
	
	final Context mContext;
	private static class DataBaseHelper extends SQLiteOpenHelper{	 
        public DataBaseHelper(Context context){
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
 
        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                db.execSQL(DATABASE_CREATE);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			String sql = " DROP TABLE IF EXISTS sheet2";
			db.execSQL(sql);
	        onCreate(db);

            Log.v("familyDBdata", "Upgrading database from version " + oldVersion + "to "
                    + newVersion + ", which will destroy all old data");            
		}
	}
	public familyDBAdapter(Context ctx){
		this.mContext = ctx;
		DBHelper = new DataBaseHelper(mContext);
	}
	
	public familyDBAdapter open() throws SQLException{
		db = DBHelper.getWritableDatabase();
		return this;
	}
	
	public void close(){
		DBHelper.close();
	}
	
	public long insertItem(String name, String type, String position){
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_NAME, name);
		initialValues.put(KEY_TYPE, type);	
		initialValues.put(KEY_POS, position);
		
		return (int)db.insert(DATABASE_TABLE, null, initialValues);				
	}
	
	/**
	 * Returns true only when at least one row with this id was removed.
	 */
	public boolean deleteItem(long rowId){
		return db.delete(DATABASE_TABLE, KEY_ROWID + 
				"=" + rowId, null) > 0;
	}
	
	public void deleteAllItem(){
		db.delete(DATABASE_TABLE, null, null);
	}
	
	public Cursor getAllItems(){
		return db.query(DATABASE_TABLE, null, null, null, null, null, null);
		
	}

	/**
	 * The returned cursor is already on its first row when a row exists.
	 */
	public Cursor getConact(long rowId) throws SQLException{
		Cursor mCursor =
				db.query(true, DATABASE_TABLE, null,
						KEY_ROWID + " = " + rowId, null, null, null, null, null);	
		if(mCursor != null){
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	public Cursor getConact(String item) throws SQLException{
		
		// The name is bound as a parameter and matched exactly.
		Cursor mCursor = db.rawQuery("select * from sheet2 where name =? ", new String[]{item.toString()});
		if(mCursor != null){
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	/**
	 * Changes only the name column; returns false when no row has this id.
	 */
	public boolean updateItem(long rowId, String name){
		ContentValues args = new ContentValues();
		args.put(KEY_NAME, name);
		
		return db.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
	}
		
		
}
