// Stand-in for LiteOrm (com.litesuits.orm), which no registry serves: the members the app uses.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

/**
 * A query for the objects of one class: all of them, or those whose columns equal the values
 * given with {@link #whereEquals(String, Object)} (every condition must hold). LiteOrm runs it.
 */
public class QueryBuilder<T> {
    private final Class<T> queryClass;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> whereArgs = new ArrayList<>();

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    /** Keeps only objects whose column (field name) equals the value; a null value matches null. */
    public QueryBuilder<T> whereEquals(String column, Object value) {
        if (where.length() > 0)
            where.append(" AND ");
        where.append('"').append(column).append('"');
        if (value == null) {
            where.append(" IS NULL");
        } else {
            where.append("=?");
            whereArgs.add(value);
        }
        return this;
    }

    /** The class whose objects are queried (for LiteOrm). */
    public Class<T> getQueryClass() {
        return queryClass;
    }

    /** The SQL condition with ? for each argument, or null for all objects (for LiteOrm). */
    public String getWhere() {
        return where.length() == 0 ? null : where.toString();
    }

    /** The values of the ?s of {@link #getWhere()}, in order (for LiteOrm). */
    public Object[] getWhereArgs() {
        return whereArgs.toArray();
    }
}
