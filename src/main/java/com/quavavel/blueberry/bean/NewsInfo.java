/*
 * Serializable holder of one news article: an id, title, subtitle, cover image, tags, publish
 * time, an up-count and a status. Every String getter turns null into an empty string. upCount and
 * status are the only fields with setters, so they are the only parts a caller can change on an
 * existing object.
 */
package com.quavavel.blueberry.bean;

import java.io.Serializable;

public class NewsInfo implements Serializable {

    private long articleId;
    private String title;
    private String subtitle;
    private String coverImg;
    private String tags;
    private String pubTime;
    private long upCount;
    private int status;

    public long getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getSubtitle() {
        return subtitle == null ? "" : subtitle;
    }

    public String getCoverImg() {
        return coverImg == null ? "" : coverImg;
    }

    public String getTags() {
        return tags == null ? "" : tags;
    }

    public void setUpCount(long upCount) {
        this.upCount = upCount;
    }

    public long getUpCount() {
        return upCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getPubTime() {
        return pubTime == null ? "" : pubTime;
    }
}
