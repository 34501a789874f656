// Part of the LitePal stand-in (see org.litepal.LitePal): how a model class maps to tables.
// Fields of basic types (String, the primitives and their boxes, Date) are columns of the
// model's table, named as the fields; "id" is the primary key. A List of models is a one-to-many
// association kept by a "<owner>_id" column in the other model's table, a field holding one model
// is the many side of the same association, and a List of basic values is a table of its own.
// Static and transient fields are not stored.
package org.litepal.crud;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Tables {

    private static final Map<Class<?>, Tables> MODELS = new HashMap<Class<?>, Tables>();
    private static final Set<Class<?>> ENSURED = new HashSet<Class<?>>();
    private static SQLiteDatabase sEnsuredIn;

    final Class<?> type;
    final String table;
    final String foreignKey;
    Field idField;
    final List<Field> columns = new ArrayList<Field>();
    final List<Field> values = new ArrayList<Field>();
    final List<Field> toMany = new ArrayList<Field>();
    final List<Field> toOne = new ArrayList<Field>();

    private Tables(Class<?> type) {
        this.type = type;
        this.table = type.getSimpleName();
        this.foreignKey = table.toLowerCase() + "_id";
        for (Class<?> c = type; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                Class<?> t = f.getType();
                if (f.getName().equalsIgnoreCase("id") && (t == long.class || t == int.class || t == Long.class || t == Integer.class)) {
                    idField = f;
                } else if (isBasic(t)) {
                    columns.add(f);
                } else if (isModel(t)) {
                    toOne.add(f);
                } else if (Collection.class.isAssignableFrom(t)) {
                    Class<?> element = elementType(f);
                    if (element != null && isModel(element)) {
                        // Every List of models becomes a foreign-key column in the element's
                        // table, even when the element class also holds a List of this class;
                        // LitePal maps that two-sided case as many-to-many through a separate join
                        // table.
                        toMany.add(f);
                    } else if (element != null && isBasic(element)) {
                        values.add(f);
                    }
                }
            }
        }
    }

    static synchronized Tables of(Class<?> type) {
        Tables t = MODELS.get(type);
        if (t == null) {
            t = new Tables(type);
            MODELS.put(type, t);
        }
        return t;
    }

    static boolean isModel(Class<?> t) {
        return DataSupport.class.isAssignableFrom(t) && t != DataSupport.class;
    }

    static boolean isBasic(Class<?> t) {
        return t.isPrimitive() || t == String.class || t == Integer.class || t == Long.class || t == Short.class
                || t == Byte.class || t == Float.class || t == Double.class || t == Boolean.class
                || t == Character.class || t == Date.class;
    }

    static Class<?> elementType(Field f) {
        Type g = f.getGenericType();
        if (g instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) g).getActualTypeArguments();
            if (args.length == 1 && args[0] instanceof Class) {
                return (Class<?>) args[0];
            }
        }
        return null;
    }

    static String sqlType(Class<?> t) {
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        return "INTEGER";
    }

    /** The table holding the values of a List-of-basic-values field. */
    String valueTable(Field f) {
        return table + "_" + f.getName().toLowerCase();
    }

    public static Tables ensure(Class<?> type) {
        return ensure(type, LitePal.getDatabase());
    }

    /**
     * Creates the model's table and those of its associations, or adds the columns they lack.
     */
    static Tables ensure(Class<?> type, SQLiteDatabase db) {
        synchronized (DataSupport.class) {
            if (sEnsuredIn != db) {
                ENSURED.clear();
                sEnsuredIn = db;
            }
            Tables t = of(type);
            if (!ENSURED.add(type)) {
                return t;
            }
            // Tables are created when a model is first used, and columns are only ever added,
            // never dropped or retyped; LitePal instead creates the tables of the classes mapped
            // in litepal.xml and changes them when the version given there is raised.
            db.execSQL("CREATE TABLE IF NOT EXISTS \"" + t.table + "\" (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            for (Field f : t.columns) {
                addColumn(db, t.table, f.getName(), sqlType(f.getType()));
            }
            for (Field f : t.toOne) {
                addColumn(db, t.table, of(f.getType()).foreignKey, "INTEGER");
                ensure(f.getType(), db);
            }
            for (Field f : t.toMany) {
                Class<?> element = elementType(f);
                ensure(element, db);
                addColumn(db, of(element).table, t.foreignKey, "INTEGER");
            }
            for (Field f : t.values) {
                db.execSQL("CREATE TABLE IF NOT EXISTS \"" + t.valueTable(f) + "\" (id INTEGER PRIMARY KEY AUTOINCREMENT, \""
                        + t.foreignKey + "\" INTEGER, \"" + f.getName() + "\" " + sqlType(elementType(f)) + ")");
            }
            return t;
        }
    }

    private static void addColumn(SQLiteDatabase db, String table, String column, String type) {
        Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (c.moveToNext()) {
                if (column.equalsIgnoreCase(c.getString(c.getColumnIndex("name")))) {
                    return;
                }
            }
        } finally {
            c.close();
        }
        db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + column + "\" " + type);
    }
}
