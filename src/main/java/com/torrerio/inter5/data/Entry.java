/*
 * Holds a ranked entry's title, subtitle, image name and detail as a plain object outside Realm;
 * the five-argument constructor fills every field, the empty one leaves Java defaults.
 */
package com.torrerio.inter5.data;

public final class Entry {

    public Entry() {
    }

    public Entry(int rank, String title, String subtitle, String imageName, String detail) {
        this.rank = rank;
        this.title = title;
        this.subtitle = subtitle;
        this.imageName = imageName;
        this.detail = detail;
    }

    private int rank;
    public String title;
    public String subtitle;
    public String imageName;
    public String detail;
}
