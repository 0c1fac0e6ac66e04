/*
 * Stores in Realm a snapshot of a TVItem's groups together with the time it was saved, taken from
 * ServerClock. The TVItem constructor copies the groups into a new RealmList. getGroups creates an
 * empty list on demand, so it never returns null, and getGroupsArray hands out a plain ArrayList
 * copy.
 */
package tv.evrodor.entities;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.TVItemRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;

import tv.evrodor.callbacks.ServerClock;

public class TVItemRealm extends RealmObject implements TVItemRealmRealmProxyInterface {
    private long id;
    private long dateAdded;
    private RealmList<Group> groups;

    public TVItemRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public TVItemRealm(TVItem tvItem) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // A snapshot built from a TVItem always gets id 0.
        realmSet$id(0);
        realmSet$dateAdded(ServerClock.getCurrentTimeMillis());
        realmSet$groups(new RealmList<Group>());
        // The groups are copied into this object's own list, so later changes to the TVItem's
        // groups are not reflected here.
        realmGet$groups().addAll(tvItem.getGroups());
    }

    public RealmList<Group> getGroups() {
        if (realmGet$groups() == null) realmSet$groups(new RealmList<Group>());
        return realmGet$groups();
    }

    public ArrayList<Group> getGroupsArray() {
        // Returns a new ArrayList, so adding or removing entries leaves the stored list unchanged,
        // though the Group objects themselves are shared.
        return new ArrayList<>(getGroups());
    }

    public long getDateAdded() {
        return realmGet$dateAdded();
    }

    @Override
    public long realmGet$dateAdded() {
        return dateAdded;
    }

    @Override
    public RealmList realmGet$groups() {
        return groups;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$dateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    @Override
    public void realmSet$groups(RealmList groups) {
        this.groups = groups;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }
}
