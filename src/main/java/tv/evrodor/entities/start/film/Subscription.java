/*
 * Describes a subscription that Gson fills from JSON and that Realm can persist. The public
 * getters never read fields directly; each one goes through a realmGet$ accessor. On an object
 * Realm manages, a proxy subclass can then answer from the database, while on a plain object the
 * field itself is returned. The realmSet$ methods are the matching write side, and the constructor
 * hooks a proxy into its Realm context when one is built.
 */
package tv.evrodor.entities.start.film;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.SubscriptionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Subscription extends RealmObject implements SubscriptionRealmProxyInterface {
    @SerializedName("period")
    private int period;
    @SerializedName("type")
    private String type;
    @SerializedName("title")
    private String title;
    @SerializedName("price")
    private String price;
    /**
     * Filled from the JSON key _id and returned as a string by getId.
     */
    @SerializedName("_id")
    private String subscriptionId;
    @SerializedName("start")
    private int start;
    @SerializedName("expiration")
    private int expiration;
    @SerializedName("summary")
    private String summary;
    @SerializedName("reccurent")
    private boolean reccurent;
    @SerializedName("manageable")
    private boolean manageable;

    /**
     * Runs for plain objects and for proxy subclasses alike; it injects the Realm object context
     * only when the instance is a RealmObjectProxy, so a plain new Subscription() stays unmanaged.
     */
    public Subscription() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through realmGet$subscriptionId rather than the field so that a managed proxy can
     * supply the stored value; every getter below follows the same pattern.
     */
    public String getId() {
        return realmGet$subscriptionId();
    }

    /**
     * start and expiration are plain ints taken as sent in the JSON; no conversion to time units
     * happens here.
     */
    public int getExpiration() {
        return realmGet$expiration();
    }

    public boolean getManageable() {
        return realmGet$manageable();
    }

    public int getPeriod() {
        return realmGet$period();
    }

    public String getPrice() {
        return realmGet$price();
    }

    public boolean getReccurent() {
        return realmGet$reccurent();
    }

    public int getStart() {
        return realmGet$start();
    }

    public String getSummary() {
        return realmGet$summary();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getType() {
        return realmGet$type();
    }


    /**
     * The realmGet$ and realmSet$ methods implement SubscriptionRealmProxyInterface. On an unmanaged
     * object they simply read and write the fields, and a proxy subclass overrides them.
     */
    @Override
    public int realmGet$expiration() {
        return expiration;
    }

    @Override
    public boolean realmGet$manageable() {
        return manageable;
    }

    @Override
    public int realmGet$period() {
        return period;
    }

    @Override
    public String realmGet$price() {
        return price;
    }

    @Override
    public boolean realmGet$reccurent() {
        return reccurent;
    }

    @Override
    public int realmGet$start() {
        return start;
    }

    @Override
    public String realmGet$subscriptionId() {
        return subscriptionId;
    }

    @Override
    public String realmGet$summary() {
        return summary;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$expiration(int arg) {
        this.expiration = arg;

    }

    @Override
    public void realmSet$manageable(boolean arg) {
        this.manageable = arg;
    }

    @Override
    public void realmSet$period(int arg) {
        this.period = arg;
    }

    @Override
    public void realmSet$price(String arg) {
        this.price = arg;
    }

    @Override
    public void realmSet$reccurent(boolean arg) {
        this.reccurent = arg;
    }

    @Override
    public void realmSet$start(int arg) {
        this.start = arg;
    }

    @Override
    public void realmSet$subscriptionId(String arg) {
        this.subscriptionId = arg;
    }

    @Override
    public void realmSet$summary(String arg) {
        this.summary = arg;
    }

    @Override
    public void realmSet$title(String arg) {
        this.title = arg;
    }

    @Override
    public void realmSet$type(String arg) {
        this.type = arg;
    }
}
