// Stand-in for Realm's Realm, written for this project: Realm's native libraries cannot load here.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * An in-memory store shared by every instance and thread. It keeps copies of the stored fields of
 * each object (not the static, transient or @Ignore ones), one per @PrimaryKey value. A write
 * transaction works on its own copy of the store, which commitTransaction publishes and
 * cancelTransaction drops; only one runs at a time. After each commit, the results of every open
 * instance that were made on a Looper thread and whose class the commit touched are read again and
 * their listeners called, on that thread.
 */
public class Realm {

    private static final ReentrantLock writeLock = new ReentrantLock();
    private static final List<RealmResults<?>> liveResults = new ArrayList<>();
    /**
     * Held only in memory, so everything is lost with the process, where Realm keeps its data in a
     * file.
     */
    private static volatile Map<Class<?>, Map<Object, RealmModel>> committed = new HashMap<>();

    private Map<Class<?>, Map<Object, RealmModel>> transaction;
    private Set<Class<?>> touched;
    volatile boolean closed;

    private Realm() {
    }

    /**
     * Returns a fresh instance on every call and needs no setup, while Realm needs Realm.init
     * first and hands back a reference-counted instance cached per thread.
     */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public void beginTransaction() {
        // A nested beginTransaction on the same thread gets through the reentrant lock and
        // replaces the open copy, while Realm throws IllegalStateException instead.
        writeLock.lock();
        transaction = new HashMap<>();
        for (Map.Entry<Class<?>, Map<Object, RealmModel>> entry : committed.entrySet()) {
            transaction.put(entry.getKey(), new LinkedHashMap<>(entry.getValue()));
        }
        touched = new HashSet<>();
    }

    public void commitTransaction() {
        checkInTransaction();
        committed = transaction;
        Set<Class<?>> classes = touched;
        endTransaction();
        synchronized (liveResults) {
            for (RealmResults<?> results : liveResults) {
                if (classes.contains(results.clazz)) {
                    results.postRefresh();
                }
            }
        }
    }

    public void cancelTransaction() {
        checkInTransaction();
        endTransaction();
    }

    public void close() {
        closed = true;
        synchronized (liveResults) {
            liveResults.removeIf(results -> results.realm == this);
        }
    }

    /**
     * Neither a closed instance nor a call from another thread is refused here, while Realm throws
     * IllegalStateException in both cases.
     */
    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            insertOrUpdate(object);
        }
    }

    public void insertOrUpdate(RealmModel object) {
        Object key = null;
        boolean hasKey = false;
        for (Field field : storedFields(object.getClass())) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                key = get(field, object);
                hasKey = true;
            }
        }
        RealmModel copy = copy(object);
        // Without a primary key every object is a new row, keyed by its stored copy.
        writableRows(object.getClass()).put(hasKey ? key : copy, copy);
    }

    private void checkInTransaction() {
        if (transaction == null) {
            throw new IllegalStateException("Not in a write transaction");
        }
    }

    private void endTransaction() {
        transaction = null;
        touched = null;
        writeLock.unlock();
    }

    /** The rows of a class that this instance sees: its transaction's, or else the committed ones. */
    Map<Object, RealmModel> rows(Class<?> clazz) {
        Map<Object, RealmModel> rows = (transaction != null ? transaction : committed).get(clazz);
        return rows != null ? rows : new HashMap<Object, RealmModel>();
    }

    Map<Object, RealmModel> writableRows(Class<?> clazz) {
        checkInTransaction();
        touched.add(clazz);
        Map<Object, RealmModel> rows = transaction.get(clazz);
        if (rows == null) {
            rows = new LinkedHashMap<>();
            transaction.put(clazz, rows);
        }
        return rows;
    }

    static void addLiveResults(RealmResults<?> results) {
        synchronized (liveResults) {
            liveResults.add(results);
        }
    }

    static Object value(RealmModel object, String fieldName) {
        for (Field field : storedFields(object.getClass())) {
            if (field.getName().equals(fieldName)) {
                return get(field, object);
            }
        }
        throw new IllegalArgumentException("No stored field '" + fieldName + "' in " + object.getClass().getName());
    }

    @SuppressWarnings("unchecked")
    static <E extends RealmModel> E copy(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Object copy = constructor.newInstance();
            for (Field field : storedFields(object.getClass())) {
                Object value = field.get(object);
                field.set(copy, value instanceof Date ? ((Date) value).clone() : value);
            }
            return (E) copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName(), e);
        }
    }

    private static List<Field> storedFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                        && !field.isAnnotationPresent(Ignore.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
