/*
 * Wraps a single String in a RealmObject, so a string can be stored where Realm expects an object,
 * such as an element of a RealmList.
 */
package tv.evrodor.entities;

import io.realm.RealmObject;
import io.realm.RealmStringRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RealmString extends RealmObject implements RealmStringRealmProxyInterface {
    private String string;

    public RealmString() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmString(String string) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$string(string);
    }

    /**
     * Returns null for an instance built with the no-argument constructor, since nothing sets the
     * string there.
     */
    public String getValue() {
        return realmGet$string();
    }

    @Override
    public String realmGet$string() {
        return string;
    }

    @Override
    public void realmSet$string(String string) {
        this.string = string;
    }
}
