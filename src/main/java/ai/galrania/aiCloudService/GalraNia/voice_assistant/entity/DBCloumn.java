/*
 * Immutable description of one table column. Each Constraint carries its exact SQL text, so
 * AUTOINCREMENT alone yields the full PRIMARY KEY AUTOINCREMENT clause.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.entity;

/**
 * 表格的列: name, SQLite type and an optional constraint, as DBTable writes them.
 */
public class DBCloumn {

    /**
     * The names match SQLite storage classes, so name() can be written into a column definition as
     * it is.
     */
    public enum DataType {
        INTEGER, REAL, TEXT, BLOB
    }

    public enum Constraint {
        PRIMARY_KEY("PRIMARY KEY"), AUTOINCREMENT("PRIMARY KEY AUTOINCREMENT"), NOT_NULL("NOT NULL"), UNIQUE("UNIQUE");

        private final String value;

        Constraint(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }

    private final String name;
    private final Constraint constraint;
    private final DataType dataType;

    public DBCloumn(String name, Constraint constraint, DataType dataType) {
        this.name = name;
        this.constraint = constraint;
        this.dataType = dataType;
    }

    public String getClounmName() {
        return name;
    }

    public Constraint getCloumnConstraint() {
        return constraint;
    }

    public DataType getCloumnDataType() {
        return dataType;
    }
}
