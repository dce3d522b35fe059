// Stand-in for Realm's Sort, written for this project: Realm's native libraries cannot load here.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
