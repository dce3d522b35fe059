// Stand-in for Realm's RealmChangeListener, written for this project: Realm's native libraries cannot load here.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
