/*
 * Stores a scored result with index, count, name, score and weight as a Realm object; getTitle,
 * getUniqueId, getLevel and getEdition read name, index, index and count under other names.
 */
package com.torrerio.inter5.data;

import io.realm.RealmObject;

public class Result extends RealmObject {

    private int index;
    private float weight;
    private float score;
    private int count;
    private String name;

    public Result() {}

    /**
     * Starts score and weight at zero, the same values Java gives float fields by default, so a
     * new result carries no score until setScore is called.
     */
    public Result(int index, int count, String name) {
        this.index = index;
        this.count = count;
        this.name = name;
        this.score = 0.0f;
        this.weight = 0.0f;
    }

    public void setScore(float score) { this.score = score; }

    public void setIndex(int index) { this.index = index; }

    public void setName(String name) { this.name = name; }

    public int getCount() { return count; }

    public void setWeight(float w) { this.weight = w; }

    public void setCount(int c) { this.count = c; }

    public String getName() { return name; }

    public float getScore() { return score; }

    public float getWeight() { return weight; }

    public int getIndex() { return index; }

    public String getTitle() { return name; }

    public int getUniqueId() { return index; }

    public int getLevel() { return index; }

    public int getEdition() { return count; }

}
