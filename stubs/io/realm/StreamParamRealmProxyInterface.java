// Stand-in for io.realm.StreamParamRealmProxyInterface (Realm Java 4.x): the
// accessors StreamParam implements.
package io.realm;

public interface StreamParamRealmProxyInterface {
    int realmGet$rate();
    int realmGet$ts();
    void realmSet$rate(int rate);
    void realmSet$ts(int ts);
}
