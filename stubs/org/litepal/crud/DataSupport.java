// Stand-in for LitePal's model base class (org.litepal.crud.DataSupport): models extend it and
// are saved, found and deleted in the database that org.litepal.LitePal opens (see Tables for how
// fields map to columns). All values reach SQLite as parameters; a where clause is used as given.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class DataSupport {

    private long baseObjId;

    /** The row id, 0 while the object is not saved. */
    protected long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /**
     * Inserts the object, or updates its row when it is saved already. A list of saved models
     * that it holds is linked to it; models in the list that are not saved yet are left out.
     */
    public boolean save() {
        synchronized (DataSupport.class) {
            SQLiteDatabase db = LitePal.getDatabase();
            Tables t = Tables.ensure(getClass(), db);
            db.beginTransaction();
            try {
                ContentValues cv = new ContentValues();
                for (Field f : t.columns) {
                    put(cv, quote(f.getName()), f.get(this));
                }
                for (Field f : t.toOne) {
                    DataSupport one = (DataSupport) f.get(this);
                    if (one != null && one.isSaved()) {
                        cv.put(quote(Tables.of(f.getType()).foreignKey), one.baseObjId);
                    }
                }
                if (!isSaved()) {
                    long id = db.insert(quote(t.table), "id", cv);
                    if (id <= 0) {
                        return false;
                    }
                    setId(t, this, id);
                } else if (cv.size() > 0) {
                    db.update(quote(t.table), cv, "id = ?", new String[]{String.valueOf(baseObjId)});
                }
                String[] me = {String.valueOf(baseObjId)};
                for (Field f : t.values) {
                    db.delete(quote(t.valueTable(f)), quote(t.foreignKey) + " = ?", me);
                    Collection<?> list = (Collection<?>) f.get(this);
                    if (list == null) {
                        continue;
                    }
                    for (Object value : list) {
                        ContentValues row = new ContentValues();
                        row.put(quote(t.foreignKey), baseObjId);
                        put(row, quote(f.getName()), value);
                        db.insert(quote(t.valueTable(f)), null, row);
                    }
                }
                for (Field f : t.toMany) {
                    Collection<?> list = (Collection<?>) f.get(this);
                    if (list == null) {
                        continue;
                    }
                    String childTable = quote(Tables.of(Tables.elementType(f)).table);
                    for (Object child : list) {
                        if (child != null && ((DataSupport) child).isSaved()) {
                            ContentValues link = new ContentValues();
                            link.put(quote(t.foreignKey), baseObjId);
                            db.update(childTable, link, "id = ?", new String[]{String.valueOf(((DataSupport) child).baseObjId)});
                        }
                    }
                }
                db.setTransactionSuccessful();
                return true;
            } catch (IllegalAccessException e) {
                // A reflection failure is thrown here as IllegalStateException, whereas LitePal's
                // save() catches errors and returns false.
                throw new IllegalStateException(e);
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Deletes the object's row together with the rows of other tables that refer to it, and
     * makes the object unsaved. Returns the number of rows deleted.
     */
    public int delete() {
        synchronized (DataSupport.class) {
            if (!isSaved()) {
                return 0;
            }
            SQLiteDatabase db = LitePal.getDatabase();
            Tables t = Tables.ensure(getClass(), db);
            int count = deleteRow(db, t, baseObjId);
            setId(t, this, 0);
            return count;
        }
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        return findAll(modelClass, false, ids);
    }

    /**
     * The rows with the given ids, or all rows when none are given, in id order. Eager also
     * loads the associated models.
     */
    public static <T> List<T> findAll(Class<T> modelClass, boolean isEager, long... ids) {
        if (ids == null || ids.length == 0) {
            return find(modelClass, null, null, isEager, null);
        }
        StringBuilder in = new StringBuilder("id IN (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids[i]);
        }
        return find(modelClass, in.append(')').toString(), args, isEager, null);
    }

    /**
     * conditions[0] is the where clause, the rest its "?" arguments.
     */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        synchronized (DataSupport.class) {
            SQLiteDatabase db = LitePal.getDatabase();
            Tables t = Tables.ensure(modelClass, db);
            List<Long> ids = new ArrayList<Long>();
            Cursor c = db.rawQuery("SELECT id FROM " + quote(t.table) + whereOf(conditions), argsOf(conditions));
            try {
                while (c.moveToNext()) {
                    ids.add(c.getLong(0));
                }
            } finally {
                c.close();
            }
            int count = 0;
            db.beginTransaction();
            try {
                for (long id : ids) {
                    count += deleteRow(db, t, id);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return count;
        }
    }

    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        synchronized (DataSupport.class) {
            SQLiteDatabase db = LitePal.getDatabase();
            db.beginTransaction();
            try {
                for (T model : collection) {
                    model.save();
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    static String whereOf(String[] conditions) {
        return conditions == null || conditions.length == 0 || conditions[0] == null ? "" : " WHERE " + conditions[0];
    }

    static String[] argsOf(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    static int count(Class<?> modelClass, String[] conditions) {
        synchronized (DataSupport.class) {
            SQLiteDatabase db = LitePal.getDatabase();
            Tables t = Tables.ensure(modelClass, db);
            Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + quote(t.table) + whereOf(conditions), argsOf(conditions));
            try {
                return c.moveToFirst() ? c.getInt(0) : 0;
            } finally {
                c.close();
            }
        }
    }

    static <T> List<T> find(Class<T> modelClass, String where, String[] args, boolean eager, String limit) {
        synchronized (DataSupport.class) {
            SQLiteDatabase db = LitePal.getDatabase();
            Tables t = Tables.ensure(modelClass, db);
            List<T> result = new ArrayList<T>();
            Cursor c = db.query(quote(t.table), null, where, args, null, null, "id", limit);
            try {
                while (c.moveToNext()) {
                    result.add(modelClass.cast(load(db, t, c, eager)));
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot load " + modelClass.getName(), e);
            } finally {
                c.close();
            }
            return result;
        }
    }

    private static Object load(SQLiteDatabase db, Tables t, Cursor c, boolean eager) throws ReflectiveOperationException {
        // Only a no-argument constructor is used here, so a model without one makes find throw
        // IllegalStateException; LitePal instead picks one of the model's constructors and passes
        // default argument values.
        Constructor<?> constructor = t.type.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object model = constructor.newInstance();
        long id = c.getLong(c.getColumnIndex("id"));
        setId(t, (DataSupport) model, id);
        for (Field f : t.columns) {
            int i = c.getColumnIndex(f.getName());
            if (i >= 0 && !c.isNull(i)) {
                f.set(model, read(c, i, f.getType()));
            }
        }
        String[] me = {String.valueOf(id)};
        for (Field f : t.values) {
            Collection<Object> list = newCollection(f.getType());
            if (list == null) {
                continue;
            }
            Cursor v = db.query(quote(t.valueTable(f)), new String[]{quote(f.getName())}, quote(t.foreignKey) + " = ?", me, null, null, "id");
            try {
                while (v.moveToNext()) {
                    list.add(v.isNull(0) ? null : read(v, 0, Tables.elementType(f)));
                }
            } finally {
                v.close();
            }
            f.set(model, list);
        }
        if (eager) {
            for (Field f : t.toMany) {
                Collection<Object> list = newCollection(f.getType());
                if (list != null) {
                    Class<?> element = Tables.elementType(f);
                    list.addAll(find(element, quote(t.foreignKey) + " = ?", me, false, null));
                    f.set(model, list);
                }
            }
            for (Field f : t.toOne) {
                int i = c.getColumnIndex(Tables.of(f.getType()).foreignKey);
                if (i >= 0 && !c.isNull(i)) {
                    List<?> one = find(f.getType(), "id = ?", new String[]{c.getString(i)}, false, null);
                    f.set(model, one.isEmpty() ? null : one.get(0));
                }
            }
        }
        return model;
    }

    /** Deletes one row, its value lists and, recursively, the rows that refer to it. */
    private static int deleteRow(SQLiteDatabase db, Tables t, long id) {
        String[] me = {String.valueOf(id)};
        int count = 0;
        for (Field f : t.values) {
            db.delete(quote(t.valueTable(f)), quote(t.foreignKey) + " = ?", me);
        }
        for (Field f : t.toMany) {
            Tables child = Tables.ensure(Tables.elementType(f), db);
            Cursor c = db.rawQuery("SELECT id FROM " + quote(child.table) + " WHERE " + quote(t.foreignKey) + " = ?", me);
            List<Long> ids = new ArrayList<Long>();
            try {
                while (c.moveToNext()) {
                    ids.add(c.getLong(0));
                }
            } finally {
                c.close();
            }
            for (long childId : ids) {
                count += deleteRow(db, child, childId);
            }
        }
        return count + db.delete(quote(t.table), "id = ?", me);
    }

    private static void setId(Tables t, DataSupport model, long id) {
        model.baseObjId = id;
        if (t.idField != null) {
            try {
                Class<?> type = t.idField.getType();
                t.idField.set(model, type == int.class || type == Integer.class ? (Object) (int) id : (Object) id);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Collection<Object> newCollection(Class<?> type) {
        if (type.isAssignableFrom(ArrayList.class)) {
            return new ArrayList<Object>();
        }
        if (type.isAssignableFrom(HashSet.class)) {
            return new HashSet<Object>();
        }
        return null;
    }

    private static void put(ContentValues cv, String column, Object value) {
        if (value == null) {
            cv.putNull(column);
        } else if (value instanceof Boolean) {
            cv.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Date) {
            cv.put(column, ((Date) value).getTime());
        } else if (value instanceof Float || value instanceof Double) {
            cv.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            cv.put(column, ((Number) value).longValue());
        } else {
            cv.put(column, value.toString());
        }
    }

    private static Object read(Cursor c, int i, Class<?> type) {
        if (type == String.class) return c.getString(i);
        if (type == int.class || type == Integer.class) return c.getInt(i);
        if (type == long.class || type == Long.class) return c.getLong(i);
        if (type == short.class || type == Short.class) return c.getShort(i);
        if (type == byte.class || type == Byte.class) return (byte) c.getInt(i);
        if (type == float.class || type == Float.class) return c.getFloat(i);
        if (type == double.class || type == Double.class) return c.getDouble(i);
        if (type == boolean.class || type == Boolean.class) return c.getInt(i) != 0;
        if (type == char.class || type == Character.class) {
            String s = c.getString(i);
            return s.isEmpty() ? '\0' : s.charAt(0);
        }
        return new Date(c.getLong(i));
    }

    static String quote(String name) {
        return "\"" + name + "\"";
    }
}
