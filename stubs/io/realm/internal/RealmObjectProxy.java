// Stand-in for io.realm.internal.RealmObjectProxy (Realm Java 4.x): the in-memory store makes no
// proxies, so no class implements it and the entities' checks never hold.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
