/*
 * Keeps a static in-memory list of locked cards that mirrors the database table and reads and
 * writes it through the shared helper. getLockedCardList rebuilds the list from a full query.
 * addLockedItem and deleteLockedItem change the table and the list together. Those two methods and
 * ifHasItem use the list without a null check, so getLockedCardList must run first.
 */
package ai.galrania.aiCloudService.GalraNia.imain.entity;

import ai.galrania.aiCloudService.GalraNia.imain.db.LockedCardDBHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class LockedCardData {

    public static final String LOCK_ITEM_NAME_WEATHER = "weather";
    public static final String LOCK_ITEM_MESSAGE_WEATHER = "今天的天气";

    /**
     * Null until getLockedCardList first runs; after that the same list object is reused.
     */
    public static List<LockedCardEntity> mLockedCardList;

    public static List<LockedCardEntity> getLockedCardList(Context context) {
        if (mLockedCardList == null) {
            mLockedCardList = new ArrayList<LockedCardEntity>();
        }
        // Clearing rather than replacing means lists returned earlier see the reloaded contents.
        mLockedCardList.clear();

        LockedCardDBHelper lockedCardDBHelper = LockedCardDBHelper.getInstance(context);
        // On a null cursor the loop is skipped and the cleared, empty list is returned.
        Cursor cursor = lockedCardDBHelper.query();

        if (cursor != null) {
            // Moves to the first row before the count check, so the do-while reads row one before
            // calling moveToNext.
            cursor.moveToFirst();

            if (cursor.getCount() < 1) {
                cursor.close();
                return mLockedCardList;
            }

            do {
                LockedCardEntity lockedItem = new LockedCardEntity();
                // Column lookups use the entity's constants, which match the table's _id, name and
                // message columns.
                lockedItem.setIndex(cursor.getInt(cursor.getColumnIndex(LockedCardEntity.LOCK_INDEX)));
                lockedItem.setName(cursor.getString(cursor.getColumnIndex(LockedCardEntity.LOCK_NAME)));
                lockedItem.setMessage(cursor.getString(cursor.getColumnIndex(LockedCardEntity.LOCK_MESSAGE)));

                mLockedCardList.add(lockedItem);
            } while (cursor.moveToNext());

            cursor.close();
        }
        return mLockedCardList;
    }

    public static void addLockedItem(Context context, String strName, String strMessage) {
        // The duplicate check looks only at the in-memory list, not the table, so it relies on the
        // list having been loaded.
        if (!ifHasItem(strName)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(LockedCardEntity.LOCK_NAME, strName);
            contentValues.put(LockedCardEntity.LOCK_MESSAGE, strMessage);

            LockedCardDBHelper lockedCardDBHelper = LockedCardDBHelper.getInstance(context);
            lockedCardDBHelper.insert(contentValues);

            LockedCardEntity lockedItem = new LockedCardEntity();
            // The index is the list position, not the row's _id. For example, with rows whose _id
            // values are 1 and 3, the new item gets index 2 here, but its _id is at least 4 and a
            // reload shows that.
            int index = mLockedCardList.size();

            lockedItem.setIndex(index);
            lockedItem.setName(strName);
            lockedItem.setMessage(strMessage);

            mLockedCardList.add(lockedItem);
        }
    }

    public static void deleteLockedItem(Context context, String strName) {
        LockedCardDBHelper lockedCardDBHelper = LockedCardDBHelper.getInstance(context);
        // The table loses every row with this name, but the list loses only the first match below;
        // addLockedItem's check normally keeps names unique.
        lockedCardDBHelper.delelte(strName);

        int lockedCardCount = mLockedCardList.size();
        for (int i = 0; i < lockedCardCount; i++) {
            if (mLockedCardList.get(i).getName().equals(strName)) {
                mLockedCardList.remove(i);
                // Breaking right after the removal stops the loop before it uses the old count
                // against the shorter list.
                break;
            }
        }
    }

    public static void closeDB(Context context) {
        LockedCardDBHelper lockedCardDBHelper = LockedCardDBHelper.getInstance(context);
        lockedCardDBHelper.closeDB();
    }

    public static boolean ifHasItem(String strName) {
        int lockedCardCount = mLockedCardList.size();
        if (lockedCardCount >= 1) {
            for (int i = 0; i < lockedCardCount; i++) {
                if (mLockedCardList.get(i).getName().equals(strName)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

}
