// Stand-in for Realm's RealmModel, written for this project: Realm's native libraries cannot load here.
package io.realm;

/**
 * Marks a class whose objects the in-memory Realm stand-in can store.
 */
public interface RealmModel {
}
