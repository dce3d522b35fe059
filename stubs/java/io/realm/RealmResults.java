// Stand-in for Realm's RealmResults, written for this project: Realm's native libraries cannot load here.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The rows that a query found, as copies. Results made on a thread with a Looper stay live until
 * their Realm is closed: after each commit that touches their class they are read again on that
 * thread and their listeners called there.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    final Realm realm;
    final Class<E> clazz;
    private final RealmQuery<E> query;
    private final String sortField;
    private final Sort sortOrder;
    private final Handler handler;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private List<Object> keys = new ArrayList<>();
    private List<E> rows = new ArrayList<>();

    RealmResults(RealmQuery<E> query, String sortField, Sort sortOrder, boolean async) {
        this.realm = query.realm;
        this.clazz = query.clazz;
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        Looper looper = Looper.myLooper();
        handler = looper != null ? new Handler(looper) : null;
        if (handler != null) {
            Realm.addLiveResults(this);
        }
        // With no Looper an async query loads at once here, while Realm throws
        // IllegalStateException for async queries on such a thread.
        if (async && handler != null) {
            postRefresh();
        } else {
            load();
        }
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        // Accepts a listener on a thread without a Looper, where it is never called, while Realm
        // throws IllegalStateException there.
        listeners.add(listener);
    }

    public boolean deleteFirstFromRealm() {
        Map<Object, RealmModel> stored = realm.writableRows(clazz);
        if (keys.isEmpty()) {
            return false;
        }
        stored.remove(keys.remove(0));
        rows.remove(0);
        return true;
    }

    public boolean deleteAllFromRealm() {
        Map<Object, RealmModel> stored = realm.writableRows(clazz);
        for (Object key : keys) {
            stored.remove(key);
        }
        boolean deleted = !keys.isEmpty();
        keys = new ArrayList<>();
        rows = new ArrayList<>();
        return deleted;
    }

    void postRefresh() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!realm.closed) {
                    load();
                    for (RealmChangeListener<RealmResults<E>> listener : new ArrayList<>(listeners)) {
                        listener.onChange(RealmResults.this);
                    }
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void load() {
        List<Map.Entry<Object, RealmModel>> found = new ArrayList<>();
        for (Map.Entry<Object, RealmModel> entry : realm.rows(clazz).entrySet()) {
            if (query.matches(entry.getValue())) {
                found.add(entry);
            }
        }
        if (sortField != null) {
            Comparator<Map.Entry<Object, RealmModel>> order = Comparator.comparing(
                    entry -> (Comparable<Object>) Realm.value(entry.getValue(), sortField),
                    Comparator.nullsFirst(Comparator.<Comparable<Object>>naturalOrder()));
            found.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        }
        List<Object> newKeys = new ArrayList<>();
        List<E> newRows = new ArrayList<>();
        for (Map.Entry<Object, RealmModel> entry : found) {
            newKeys.add(entry.getKey());
            newRows.add((E) Realm.copy(entry.getValue()));
        }
        keys = newKeys;
        rows = newRows;
    }
}
