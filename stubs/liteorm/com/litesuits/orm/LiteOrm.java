// Stand-in for LiteOrm (com.litesuits.orm), which no registry serves: the members the app uses.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Objects kept in one SQLite database. Each class has a table named after it, made on first use,
 * with a column for each of its fields (and those of its superclasses; static, transient and
 * synthetic ones left out) named after the field: numbers and booleans as INTEGER or REAL, text,
 * chars and enums as TEXT, byte[] as BLOB and anything else as Gson JSON text. A field added to a
 * class later gets its column added. Objects come back in the order they were saved.
 */
public class LiteOrm {
    private final SQLiteOpenHelper helper;
    private final Gson gson = new Gson();
    private final Map<Class<?>, List<Field>> fieldsByClass = new HashMap<>();
    private final Set<Class<?>> readyTables = new HashSet<>();

    private LiteOrm(Context context, String dbName) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        helper = new SQLiteOpenHelper(appContext, dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are made per class on first use.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** A store on the database file dbName of the app (made when missing). */
    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    /** The objects the query selects, in the order they were saved; an empty list when none. */
    public synchronized <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Class<T> claxx = builder.getQueryClass();
        SQLiteDatabase db = tableFor(claxx);
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(tableName(claxx)));
        if (builder.getWhere() != null)
            sql.append(" WHERE ").append(builder.getWhere());
        sql.append(" ORDER BY rowid");
        ArrayList<T> result = new ArrayList<>();
        Map<String, Field> fields = fieldMap(claxx);
        try (Cursor cursor = db.rawQuery(sql.toString(), toSqlArgs(builder.getWhereArgs()))) {
            while (cursor.moveToNext()) {
                T item = newInstance(claxx);
                for (int c = 0; c < cursor.getColumnCount(); c++) {
                    Field field = fields.get(cursor.getColumnName(c));
                    if (field != null)
                        readField(cursor, c, field, item);
                }
                result.add(item);
            }
        }
        return result;
    }

    /** Deletes every object of the class; returns how many there were. */
    public synchronized int deleteAll(Class<?> claxx) {
        SQLiteDatabase db = tableFor(claxx);
        return db.delete(quote(tableName(claxx)), "1", null);
    }

    /**
     * Saves each object (null ones skipped) as a new row of its class's table, all in one
     * transaction; returns how many were saved. A null collection saves nothing.
     */
    public synchronized int save(Collection<?> collection) {
        if (collection == null || collection.isEmpty())
            return 0;
        SQLiteDatabase db = helper.getWritableDatabase();
        int saved = 0;
        db.beginTransaction();
        try {
            for (Object item : collection) {
                if (item == null)
                    continue;
                Class<?> claxx = item.getClass();
                tableFor(claxx);
                ContentValues values = new ContentValues();
                for (Field field : fieldsOf(claxx))
                    putValue(values, field, field.get(item));
                // Every object becomes a new row here, and a second save of the same object adds a
                // second row, whereas LiteOrm's save inserts or, for an existing primary key,
                // replaces.
                if (db.insertOrThrow(quote(tableName(claxx)), null, values) != -1)
                    saved++;
            }
            db.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            db.endTransaction();
        }
        return saved;
    }

    /**
     * Sets the given columns on the objects the where selects; returns how many were changed.
     * Values are stored like the fields of those columns (a "true"/"false" text for a boolean
     * field is stored as 1/0).
     */
    public synchronized int update(WhereBuilder where, ColumnsValue columnsValue, ConflictAlgorithm conflictAlgorithm) {
        Class<?> claxx = where.getTableClass();
        SQLiteDatabase db = tableFor(claxx);
        Map<String, Field> fields = fieldMap(claxx);
        ContentValues values = new ContentValues();
        String[] columns = columnsValue.getColumns();
        Object[] newValues = columnsValue.getValues();
        for (int k = 0; k < columns.length; k++) {
            Field field = fields.get(columns[k]);
            if (field == null)
                throw new IllegalArgumentException("no column " + columns[k] + " in " + claxx.getName());
            putValue(values, field, newValues[k]);
        }
        if (values.size() == 0)
            return 0;
        String condition = where.getWhere() == null || where.getWhere().isEmpty() ? null : where.getWhere();
        return db.updateWithOnConflict(quote(tableName(claxx)), values, condition,
                toSqlArgs(where.getWhereArgs()), conflict(conflictAlgorithm));
    }

    /**
     * Every algorithm is treated as none in this stub, so a conflict fails the update, whereas
     * LiteOrm applies the conflict clause that was chosen, such as replace or ignore.
     */
    private static int conflict(ConflictAlgorithm algorithm) {
        if (algorithm == null)
            return SQLiteDatabase.CONFLICT_NONE;
        switch (algorithm) {
            case None:
            default:
                return SQLiteDatabase.CONFLICT_NONE;
        }
    }

    // ---- tables ----

    private static String tableName(Class<?> claxx) {
        return claxx.getName().replace('.', '_').replace('$', '_');
    }

    private static String quote(String name) {
        return '"' + name.replace("\"", "\"\"") + '"';
    }

    /** The writable database with the class's table made and holding a column for each field. */
    private SQLiteDatabase tableFor(Class<?> claxx) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (readyTables.contains(claxx))
            return db;
        List<Field> fields = fieldsOf(claxx);
        if (fields.isEmpty())
            throw new IllegalArgumentException(claxx.getName() + " has no fields to store");
        String table = quote(tableName(claxx));
        StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        for (int k = 0; k < fields.size(); k++) {
            if (k > 0)
                create.append(", ");
            create.append(quote(fields.get(k).getName())).append(' ').append(sqlType(fields.get(k).getType()));
        }
        db.execSQL(create.append(')').toString());
        Set<String> existing = new HashSet<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            int nameColumn = cursor.getColumnIndexOrThrow("name");
            while (cursor.moveToNext())
                existing.add(cursor.getString(nameColumn));
        }
        for (Field field : fields) {
            if (!existing.contains(field.getName()))
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + quote(field.getName()) + ' ' + sqlType(field.getType()));
        }
        readyTables.add(claxx);
        return db;
    }

    private List<Field> fieldsOf(Class<?> claxx) {
        List<Field> cached = fieldsByClass.get(claxx);
        if (cached != null)
            return cached;
        // Superclass fields first; a field hidden by a subclass field of the same name is left out.
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass())
            chain.add(0, c);
        LinkedHashMap<String, Field> byName = new LinkedHashMap<>();
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic())
                    continue;
                field.setAccessible(true);
                byName.put(field.getName(), field);
            }
        }
        List<Field> fields = new ArrayList<>(byName.values());
        fieldsByClass.put(claxx, fields);
        return fields;
    }

    private Map<String, Field> fieldMap(Class<?> claxx) {
        Map<String, Field> map = new HashMap<>();
        for (Field field : fieldsOf(claxx))
            map.put(field.getName(), field);
        return map;
    }

    // ---- values ----

    private enum Kind { INTEGER, REAL, TEXT, BLOB, JSON }

    private static Kind kindOf(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class)
            return Kind.INTEGER;
        if (type == float.class || type == Float.class || type == double.class || type == Double.class)
            return Kind.REAL;
        if (type == String.class || type == char.class || type == Character.class || type.isEnum())
            return Kind.TEXT;
        if (type == byte[].class)
            return Kind.BLOB;
        return Kind.JSON;
    }

    private static String sqlType(Class<?> type) {
        switch (kindOf(type)) {
            case INTEGER:
                return "INTEGER";
            case REAL:
                return "REAL";
            case BLOB:
                return "BLOB";
            default:
                return "TEXT";
        }
    }

    private static boolean isBoolean(Class<?> type) {
        return type == boolean.class || type == Boolean.class;
    }

    /** Puts the value as the field's column stores it. */
    private void putValue(ContentValues values, Field field, Object value) {
        String column = field.getName();
        Class<?> type = field.getType();
        if (value == null) {
            values.putNull(column);
        } else if (isBoolean(type)) {
            values.put(column, asBoolean(value) ? 1 : 0);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else if (value instanceof Enum) {
            values.put(column, ((Enum<?>) value).name());
        } else if (value instanceof CharSequence || value instanceof Character) {
            // Text for a number column is turned into a number by SQLite's column affinity.
            values.put(column, value.toString());
        } else {
            values.put(column, gson.toJson(value));
        }
    }

    private static boolean asBoolean(Object value) {
        if (value instanceof Boolean)
            return (Boolean) value;
        if (value instanceof Number)
            return ((Number) value).doubleValue() != 0;
        String text = value.toString().trim();
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }

    private static String[] toSqlArgs(Object[] args) {
        if (args == null || args.length == 0)
            return null;
        String[] sqlArgs = new String[args.length];
        for (int k = 0; k < args.length; k++) {
            Object arg = args[k];
            if (arg == null)
                throw new IllegalArgumentException("argument " + (k + 1) + " is null; use IS NULL in the condition");
            if (arg instanceof Boolean)
                sqlArgs[k] = (Boolean) arg ? "1" : "0";
            else if (arg instanceof Enum)
                sqlArgs[k] = ((Enum<?>) arg).name();
            else
                sqlArgs[k] = arg.toString();
        }
        return sqlArgs;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void readField(Cursor cursor, int index, Field field, Object target) {
        Class<?> type = field.getType();
        try {
            if (cursor.isNull(index)) {
                if (!type.isPrimitive())
                    field.set(target, null);
                return;
            }
            Object value;
            if (type == int.class || type == Integer.class)
                value = cursor.getInt(index);
            else if (type == long.class || type == Long.class)
                value = cursor.getLong(index);
            else if (type == short.class || type == Short.class)
                value = cursor.getShort(index);
            else if (type == byte.class || type == Byte.class)
                value = (byte) cursor.getInt(index);
            else if (isBoolean(type))
                value = cursor.getLong(index) != 0;
            else if (type == float.class || type == Float.class)
                value = cursor.getFloat(index);
            else if (type == double.class || type == Double.class)
                value = cursor.getDouble(index);
            else if (type == String.class)
                value = cursor.getString(index);
            else if (type == char.class || type == Character.class) {
                String text = cursor.getString(index);
                if (text.isEmpty())
                    return;
                value = text.charAt(0);
            } else if (type.isEnum()) {
                try {
                    value = Enum.valueOf((Class<? extends Enum>) type, cursor.getString(index));
                } catch (IllegalArgumentException unknownName) {
                    return;
                }
            } else if (type == byte[].class)
                value = cursor.getBlob(index);
            else
                value = gson.fromJson(cursor.getString(index), field.getGenericType());
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new object: through its no-argument constructor, or else with every field at its default. */
    private <T> T newInstance(Class<T> claxx) {
        try {
            Constructor<T> constructor = claxx.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException noUsableConstructor) {
            return gson.fromJson("{}", claxx);
        }
    }
}
