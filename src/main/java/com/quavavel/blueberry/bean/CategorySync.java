package com.quavavel.blueberry.bean;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One row per category awaiting sync; status follows the AppDatabase codes (0 add, 1 update, 2
 * delete), and categoryId is the key so a category holds at most one pending change.
 */
@Entity(tableName = "category_sync")
public class CategorySync {

    @PrimaryKey
    private long categoryId;
    private int status;

    public CategorySync(long categoryId, int status) {
        this.categoryId = categoryId;
        this.status = status;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public int getStatus() {
        return status;
    }
}
