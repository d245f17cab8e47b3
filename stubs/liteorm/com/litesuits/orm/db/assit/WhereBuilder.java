// Stand-in for LiteOrm (com.litesuits.orm), which no registry serves: the members the app uses.
package com.litesuits.orm.db.assit;

/**
 * The objects of one class that an SQL condition selects, such as {@code "target=?"}; columns are
 * named after the fields, and each ? takes the next argument.
 */
public class WhereBuilder {
    private final Class<?> tableClass;
    private final String where;
    private final Object[] whereArgs;

    public WhereBuilder(Class<?> tableClass, String where, Object[] whereArgs) {
        this.tableClass = tableClass;
        this.where = where;
        this.whereArgs = whereArgs;
    }

    /** The class whose objects are selected (for LiteOrm). */
    public Class<?> getTableClass() {
        return tableClass;
    }

    /** The SQL condition; null or empty selects every object (for LiteOrm). */
    public String getWhere() {
        return where;
    }

    /** The values of the ?s of the condition, in order; may be null (for LiteOrm). */
    public Object[] getWhereArgs() {
        return whereArgs;
    }
}
