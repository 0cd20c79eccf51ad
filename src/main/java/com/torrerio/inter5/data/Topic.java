/*
 * Stores a topic's index, name, detail and count as a Realm object, readable through getters and
 * with no setters declared.
 */
package com.torrerio.inter5.data;

import io.realm.RealmObject;

public class Topic extends RealmObject {

    private int index;
    private String name;
    private String detail;
    private int count;

    public Topic() {}

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public int getCount() {
        return count;
    }

}
