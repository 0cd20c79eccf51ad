package com.torrerio.inter5.data;

/**
 * A card of the home grid or of the other apps list. Color is hex RGB without '#'.
 */
public final class AppItem {

    public int number;
    public String title;
    public String text;
    public int imageResId;
    public String color;

    public AppItem(int number, String title, String text, int imageResId, String color) {
        this.number = number;
        this.title = title;
        this.text = text;
        this.imageResId = imageResId;
        this.color = color;
    }
}
