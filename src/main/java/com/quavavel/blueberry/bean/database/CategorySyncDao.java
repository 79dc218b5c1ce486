package com.quavavel.blueberry.bean.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.quavavel.blueberry.bean.CategorySync;

import java.util.List;

/**
 * Sync status per category; insert replaces an existing row for the same categoryId.
 */
@Dao
public interface CategorySyncDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CategorySync categorySync);

    @Delete
    void deleteCategorySync(CategorySync categorySync);

    @Delete
    void deleteCategorySyncs(CategorySync... categorySyncs);

    @Query("SELECT * FROM category_sync")
    List<CategorySync> getAll();

    /**
     * Returns null when the category has no pending change.
     */
    @Query("SELECT * FROM category_sync WHERE categoryId=:id")
    CategorySync getCategorySyncById(long id);
}
