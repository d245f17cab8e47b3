// Stand-in for LiteOrm (com.litesuits.orm), which no registry serves: the members the app uses.
package com.litesuits.orm.db.model;

/**
 * New values for columns, paired by index: columns[i] is set to values[i].
 */
public class ColumnsValue {
    private final String[] columns;
    private final Object[] values;

    public ColumnsValue(String[] columns, Object[] values) {
        if (columns == null || values == null || columns.length != values.length)
            throw new IllegalArgumentException("columns and values must be given in pairs");
        this.columns = columns;
        this.values = values;
    }

    /** The column (field) names (for LiteOrm). */
    public String[] getColumns() {
        return columns;
    }

    /** The value of each column, same order (for LiteOrm). */
    public Object[] getValues() {
        return values;
    }
}
