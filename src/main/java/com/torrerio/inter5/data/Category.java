/*
 * Stores a category's code, name, description, rank and count as a Realm object, exposing them
 * through getters only.
 */
package com.torrerio.inter5.data;

import io.realm.RealmObject;

public class Category extends RealmObject {

    private String code;
    private String name;
    private int rank;
    private int count;
    private String description;

    public Category() {}

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getRank() {
        return rank;
    }

    public int getCount() {
        return count;
    }

    /** The lock tier of the category's rows. */
    public int getAssetName() {
        // Reads the same rank field as getRank, so both methods always give the same number.
        return rank;
    }

}
