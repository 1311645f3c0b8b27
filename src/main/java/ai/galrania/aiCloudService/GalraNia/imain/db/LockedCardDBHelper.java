/*
 * Stores locked-card rows (an auto-increment id, a name and a message) in one SQLite table and
 * gives the rest of the app a single shared helper. insert, query and delelte each open a static
 * writable handle on first use and keep reusing it until closeDB drops it. Any SQLiteException is
 * printed and swallowed, so failures never reach the caller.
 */
package ai.galrania.aiCloudService.GalraNia.imain.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class LockedCardDBHelper extends SQLiteOpenHelper {

    private static final String TAG = "LockedCardDBHelper";

    /**
     * Static, so every helper instance shares one handle; if a call opens it, later calls reuse
     * it.
     */
    private static SQLiteDatabase mLockDB = null;
    private static LockedCardDBHelper mInstance = null;
    private static Context mContext;

    private static final String CREATE_TBL
            = "create table locktable("
            + "_id integer primary key autoincrement,"
            + "name text,"
            + "message text"
            + ")";

    private static final String DATABASE_NAME = "locked_card.db";
    private static final String TBL_NAME = "locktable";

    public LockedCardDBHelper(Context context) {
        // Version 1 with the default cursor factory; onUpgrade is empty, so raising this number
        // alone would not alter the schema.
        super(context, DATABASE_NAME, null, 1);
    }

    /**
     * The first call's Context builds the helper, and later calls ignore their argument;
     * synchronized so two threads cannot each create one.
     */
    public static synchronized LockedCardDBHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LockedCardDBHelper(context);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        try {
            // The table is created here instead of in onCreate
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TBL_NAME
                    + "(_id INTEGER PRIMARY KEY autoincrement"
                    + ",name text, message text" + ")");

        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }


    public void insert(ContentValues values) {
        if (mLockDB == null) {
            mLockDB = getWritableDatabase();
        }
        try {
            mLockDB.insert(TBL_NAME, null, values);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    public Cursor query() {
        if (mLockDB == null) {
            mLockDB = getWritableDatabase();
        }

        Cursor cursor = null;
        // A handle closed elsewhere without being nulled fails this check, and null is returned;
        // null is also returned when the query throws.
        if (mLockDB.isOpen()) {
            try {
                // All-null arguments read every column of every row, with no filter or ordering.
                cursor = mLockDB.query(TBL_NAME, null, null, null, null, null, null);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }

        return cursor;
    }


    public void delelte(String name) {
        if (mLockDB == null) {
            mLockDB = getWritableDatabase();
        }

        try {
            // The bound parameter deletes every row whose name equals the argument; no match is
            // not an error.
            mLockDB.delete(TBL_NAME, "name=?", new String[]{name});
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {

    }

    /**
     * The handle is dropped, so the next call opens the database again.
     */
    public void closeDB() {
        if (mLockDB != null) {
            mLockDB.close();
            mLockDB = null;
        }
    }
}
