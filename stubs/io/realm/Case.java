// Stand-in for Realm's Case (io.realm): whether a String comparison minds letter case.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
