package com.minonia.android.messages.stores;

/**
 * One provider column kept as a message attribute: the column, its type, the API level from
 * which the column exists, and the short attribute name it travels under.
 */
public class AttributeDescription {

    public enum DBType {
        INT, LONG, STRING
    }

    public final String columnName;
    public final DBType type;
    public final int minApiLevel;
    public final String attributeName;

    public AttributeDescription(String columnName, DBType type, int minApiLevel, String attributeName) {
        this.columnName = columnName;
        this.type = type;
        this.minApiLevel = minApiLevel;
        this.attributeName = attributeName;
    }
}
