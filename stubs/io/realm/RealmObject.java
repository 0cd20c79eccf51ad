// Stand-in for Realm's RealmObject (io.realm): the base class of the stored models. Realm's own
// library needs a native part that cannot load on a JVM; see Realm.java.
package io.realm;

public abstract class RealmObject {
}
