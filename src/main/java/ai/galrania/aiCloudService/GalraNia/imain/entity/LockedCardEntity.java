/*
 * Holds one locked-card row, and its constants name the table columns used both to read cursors
 * and to build ContentValues.
 */
package ai.galrania.aiCloudService.GalraNia.imain.entity;

public class LockedCardEntity {

    /**
     * After a reload this holds the row's _id, but an item added in memory holds its list position
     * instead.
     */
    public static final String LOCK_INDEX = "_id";
    public static final String LOCK_NAME = "name";
    public static final String LOCK_MESSAGE = "message";

    public int index;
    public String name;
    public String message;

    public LockedCardEntity() {

    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
