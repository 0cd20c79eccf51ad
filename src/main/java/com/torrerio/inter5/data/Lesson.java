/*
 * Stores a lesson's position, title, subtitle, detail and image name as a Realm object, settable
 * one field at a time or all at once through the five-argument constructor. The last four getters
 * read the same fields under other names, so each matching setter also changes its alias.
 */
package com.torrerio.inter5.data;

import io.realm.RealmObject;

public class Lesson extends RealmObject {

    private int position;
    private String title;
    private String subtitle;
    private String detail;
    private String imageName;

    public Lesson() {}

    public Lesson(int position, String title, String subtitle, String detail, String imageName) {
        this.position = position;
        this.title = title;
        this.subtitle = subtitle;
        this.detail = detail;
        this.imageName = imageName;
    }

    public void setPosition(int position) { this.position = position; }

    public void setTitle(String title) { this.title = title; }

    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }

    public String getSubtitle() { return subtitle; }

    public void setImageName(String imageName) { this.imageName = imageName; }

    public String getDetail() { return detail; }

    public void setDetail(String detail) { this.detail = detail; }

    public String getImageName() { return imageName; }

    public int getPosition() { return position; }

    public String getTitle() { return title; }

    /**
     * Aliases: getId is position, getThumb subtitle, getUrl detail, getDatePublished imageName;
     * for example setImageName("x") makes getDatePublished return "x".
     */
    public int getId() { return position; }

    public String getThumb() { return subtitle; }

    public String getUrl() { return detail; }

    public String getDatePublished() { return imageName; }

}
