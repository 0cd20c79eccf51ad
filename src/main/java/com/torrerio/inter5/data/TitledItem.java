/*
 * Adds a public label to a ContentItem, passing every other constructor argument to the parent.
 */
package com.torrerio.inter5.data;

public final class TitledItem extends ContentItem {

    public String label;

    public TitledItem(String name, int rank, String label, String description, String image) {
        super(name, rank, description, image);
        this.label = label;
    }
}
