/*
 * Stores a level number and its count as a Realm object; only the count can be changed.
 */
package com.torrerio.inter5.data;

import io.realm.RealmObject;

public class Level extends RealmObject {

    private int level;
    private int count;

    public Level() {}

    public void setCount(int c) { this.count = c; }

    public int getCount() { return count; }

    public int getLevel() { return level; }

}
