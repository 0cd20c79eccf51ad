package com.torrerio.inter5.data;

/**
 * One row of the static course content: the audio or video file it names, its unit, the text it
 * shows, its kind ("title" rows are headers) and whether it is the row now playing.
 */
public class ContentItem {

    public String fileName;
    public int level;
    public String text;
    public String type;
    public int playing;

    public ContentItem(String fileName, int level, String text, String type) {
        this.fileName = fileName;
        this.level = level;
        this.text = text;
        this.type = type;
    }
}
