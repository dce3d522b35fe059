// Stand-in for Realm's RealmObject, written for this project: Realm's native libraries cannot load here.
package io.realm;

/**
 * Has none of Realm's RealmObject methods, such as isValid or deleteFromRealm.
 */
public abstract class RealmObject implements RealmModel {
}
