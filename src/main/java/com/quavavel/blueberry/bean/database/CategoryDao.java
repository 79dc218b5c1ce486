/*
 * Declares categories table access: REPLACE inserts for one or many categories, and lookups by
 * custom filter, by type, by id or for all rows, mostly as LiveData.
 */
package com.quavavel.blueberry.bean.database;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.quavavel.blueberry.bean.Category;

import java.util.List;

@Dao
public interface CategoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Category category);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(Category... categories);

    /**
     * Keeps only rows of the given type that have status 0 and a categoryId above 10000, with the
     * highest id first.
     */
    @Query("SELECT * FROM categories where type=:type and categoryId>10000 and status = 0 ORDER by categoryId desc")
    LiveData<List<Category>> getCategoriesByCustom(int type);

    /**
     * Filters on status 0 like the custom query, but with no id bound or ordering.
     */
    @Query("SELECT * FROM categories WHERE type=:type and status = 0")
    LiveData<List<Category>> getCategoriesByType(int type);

    /**
     * Neither id lookup nor the full list filters on status, so they also return rows that the
     * type queries skip.
     */
    @Query("SELECT * FROM categories WHERE categoryId=:id")
    LiveData<Category> getCategoryById(long id);

    @Query("SELECT * FROM categories WHERE categoryId=:id")
    Category getCategoriesByIdSync(long id);

    @Query("SELECT * FROM categories")
    LiveData<List<Category>> getCategoriesAll();
}
