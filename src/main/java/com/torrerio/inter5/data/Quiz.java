/*
 * Stores one quiz question as a Realm object: rank, level, count and score plus text fields for
 * the question, its three options, the correct answer and the user's answer. The question-style
 * getters read the generic fields under other names, so label, note and extra each carry two
 * roles.
 */
package com.torrerio.inter5.data;

import io.realm.RealmObject;

public class Quiz extends RealmObject {

    private int rank;
    private int level;
    private String title;
    private String subtitle;
    private String label;
    private String imageName;
    private String detail;
    private String note;
    private String extra;
    private int count;
    private int score;

    public Quiz() {}

    public int getRank() { return rank; }
    public String getTitle() { return title; }
    public String getSubtitle() { return subtitle; }
    public String getLabel() { return label; }
    public String getImageName() { return imageName; }
    public String getDetail() { return detail; }
    public String getNote() {
        return note;
    }
    public int getLevel() {
        return level;
    }
    public String getExtra() {
        return extra;
    }
    public int getCount() {
        return count;
    }
    public int getScore() {
        return score;
    }

    public void setLabel(String label) { this.label = label; }

    public void setNote(String note) { this.note = note; }

    public void setExtra(String extra) { this.extra = extra; }

    /**
     * Mapping: question is label, correct answer note, user answer extra, options A, B and C
     * title, subtitle and detail.
     */
    public String getQuestion() { return label; }
    public String getCorrectAnswer() { return note; }
    public String getUserAnswer() { return extra; }
    /**
     * Writes the same field as setExtra, so after setUserAnswer("B") getExtra also returns "B".
     */
    public void setUserAnswer(String answer) { extra = answer; }
    public String getOptionA() { return title; }
    public String getOptionB() { return subtitle; }
    public String getOptionC() { return detail; }

}
