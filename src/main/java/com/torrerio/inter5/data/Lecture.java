/*
 * Stores a lecture's index, grade, count, media names and text fields as a Realm object. Four
 * getters at the end reuse stored fields under quiz-style names, so the same record can be read as
 * a question with an answer and three options.
 */
package com.torrerio.inter5.data;

import io.realm.RealmObject;

public class Lecture extends RealmObject {

    private int index;
    private int grade;
    private String imageName;
    private String title;
    private String audioName;
    private String summary;
    private String extra;
    private String hint;
    private String note;
    private int count;

    public Lecture() {
    }

    public void setTitle(String t) { title = t; }

    public int getGrade() {
        return grade;
    }

    /**
     * Summary also backs getAnswer, so calling this replaces the value getAnswer returns.
     */
    public void setSummary(String s) { summary = s; }

    public String getTitle() {
        return title;
    }

    public void setNote(String n) { note = n; }

    public int getCount() {
        return count;
    }

    public String getImageName() {
        return imageName;
    }

    public String getAudioName() {
        return audioName;
    }

    public String getExtra() {
        return extra;
    }

    public String getHint() {
        return hint;
    }

    public String getSummary() {
        return summary;
    }

    public String getNote() {
        return note;
    }

    public int getIndex() { return index; }

    public String getAnswer() { return summary; }

    /**
     * The three options come from extra, hint and audioName, in that order.
     */
    public String getOptionA() { return extra; }

    public String getOptionB() { return hint; }

    public String getOptionC() { return audioName; }

}
