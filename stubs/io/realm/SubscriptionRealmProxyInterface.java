// Stand-in for io.realm.SubscriptionRealmProxyInterface (Realm Java 4.x): the
// accessors Subscription implements.
package io.realm;

public interface SubscriptionRealmProxyInterface {
    int realmGet$expiration();
    boolean realmGet$manageable();
    int realmGet$period();
    String realmGet$price();
    boolean realmGet$reccurent();
    int realmGet$start();
    String realmGet$subscriptionId();
    String realmGet$summary();
    String realmGet$title();
    String realmGet$type();
    void realmSet$expiration(int arg);
    void realmSet$manageable(boolean arg);
    void realmSet$period(int arg);
    void realmSet$price(String arg);
    void realmSet$reccurent(boolean arg);
    void realmSet$start(int arg);
    void realmSet$subscriptionId(String arg);
    void realmSet$summary(String arg);
    void realmSet$title(String arg);
    void realmSet$type(String arg);
}
