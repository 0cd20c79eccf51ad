/*
 * Stores an exercise's text fields, media names, level, count and rank as a Realm object read
 * through getters only. The last six getters expose the same stored fields under other names, so
 * each pair always returns the same value and callers may use either name.
 */
package com.torrerio.inter5.data;

import io.realm.RealmObject;

public class Exercise extends RealmObject {

    private String title;
    private String subtitle;
    private String imageName;
    private String note;
    private int level;
    private int count;
    private int rank;
    private String audioName;
    private String summary;
    private String extra;

    public Exercise() {}

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImageName() {
        return imageName;
    }

    public String getNote() {
        return note;
    }

    public int getLevel() {
        return level;
    }

    public int getCount() {
        return count;
    }

    public int getRank() {
        return rank;
    }

    public String getAudioName() {
        return audioName;
    }

    public String getSummary() {
        return summary;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Pairs: getWordOriginal is title, getForTkm subtitle, getForRus summary, getWordType note,
     * getTranscript extra, getForExample audioName.
     */
    public String getWordOriginal() { return title; }

    public String getForTkm() { return subtitle; }

    public String getForRus() { return summary; }

    public String getWordType() { return note; }

    public String getTranscript() { return extra; }

    public String getForExample() { return audioName; }
}
