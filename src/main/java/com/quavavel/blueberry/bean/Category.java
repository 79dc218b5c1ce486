package com.quavavel.blueberry.bean;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A bill category of one type (1 income, 2 expense). status 0 is in use and 2 is deleted (the row
 * is kept); ids above 10000 are the user's own categories.
 */
@Entity(tableName = "categories")
public class Category {

    @PrimaryKey
    private long categoryId;
    private String categoryName;
    private String icon;
    private int type;
    private int status;
    private String action;

    public Category(long categoryId, String categoryName, String icon, int type) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.icon = icon;
        this.type = type;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
