/*
 * Collects columns through chained addCloumn calls, then create builds and runs a CREATE TABLE IF
 * NOT EXISTS statement from them, while delete drops the table by name. Columns have to be added
 * before create is called, and the name is put into the SQL as it is.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.entity;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 存储表格
 *
 */
public class DBTable {

    private String name;
    private ArrayList<DBCloumn> mCloumns;

    public DBTable(String name) {
        mCloumns = new ArrayList<>();
        this.name = name;
    }

    /**
     * 添加列
     */
    public DBTable addCloumn(DBCloumn dbCloumn) {

        // Returning null instead of this makes a chained call after a null argument throw.
        if (dbCloumn == null) {
            return null;
        }

        mCloumns.add(dbCloumn);
        return this;
    }

    public DBTable addCloumn(String name, DBCloumn.Constraint constraint, DBCloumn.DataType dataType) {

        DBCloumn myCloumn = new DBCloumn(name, constraint, dataType);
        mCloumns.add(myCloumn);

        return this;
    }

    public void create(SQLiteDatabase db) {

        if (db == null) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        String format = " %s";

        sb.append("CREATE TABLE IF NOT EXISTS ")
                .append(this.name)
                .append("(");

        // With no columns, no SQL is run. The list is never null, because the constructor sets it.
        if (mCloumns != null && mCloumns.size() > 0) {

            for (DBCloumn cloumn : mCloumns) {
                // Each column adds its name, a space, the data type's enum name, an optional space
                // and constraint value, then a comma; columns a and b give 't(a T1 C1,b T2);'.
                sb.append(cloumn.getClounmName()).append(String.format(format, cloumn.getCloumnDataType().name()));

                DBCloumn.Constraint constraint = cloumn.getCloumnConstraint();
                if (constraint != null) {
                    sb.append(String.format(format, constraint.value()));
                }
                sb.append(",");
            }

            // drop the trailing comma
            sb.setLength(sb.length() - 1);
            sb.append(");");

            String sql = sb.toString();
            db.execSQL(sql);
        }
    }

    public void delete(SQLiteDatabase db){

        // A null database returns silently, and DROP ... IF EXISTS does nothing when the table is
        // missing.
        if (db == null) {
            return;
        }

        String sql = "DROP TABLE IF EXISTS "+name;
        db.execSQL(sql);

    }

}
