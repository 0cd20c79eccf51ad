// Stand-in for Realm's RealmResults (io.realm): the objects a query found, as a list.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {

    private final Realm realm;

    RealmResults(Realm realm, Collection<E> found) {
        super(found);
        this.realm = realm;
    }

    /** Removes every object in these results from the Realm. */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        boolean any = !isEmpty();
        for (E object : this) {
            realm.remove(object);
        }
        clear();
        return any;
    }
}
