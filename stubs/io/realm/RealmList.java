// Stand-in for io.realm.RealmList (Realm Java 4.x): a
// plain list; the store copies its contents when the owning object is copied in or out.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
