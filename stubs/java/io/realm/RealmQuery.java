// Stand-in for Realm's RealmQuery, written for this project: Realm's native libraries cannot load here.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A query on the rows of one class: every equalTo condition must hold.
 */
public class RealmQuery<E extends RealmModel> {

    final Realm realm;
    final Class<E> clazz;
    private final List<String[]> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * An unknown field name fails only when a row is matched, and not at all on an empty class,
     * while Realm rejects it in equalTo.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(new String[]{fieldName, value});
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, null, null, false);
    }

    /**
     * The results are empty until they load on this thread's Looper, after which their listeners
     * are called. Null values sort first in ascending order.
     */
    public RealmResults<E> findAllSortedAsync(String fieldName, Sort sortOrder) {
        return new RealmResults<>(this, fieldName, sortOrder, true);
    }

    boolean matches(RealmModel row) {
        for (String[] condition : conditions) {
            if (!Objects.equals(Realm.value(row, condition[0]), condition[1])) {
                return false;
            }
        }
        return true;
    }
}
