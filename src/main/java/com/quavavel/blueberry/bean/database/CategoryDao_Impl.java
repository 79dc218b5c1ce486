/*
 * Maps Category objects to rows of the categories table and back. Writes use one INSERT OR REPLACE
 * adapter, so a category whose categoryId already has a row replaces that row. Each insert call
 * runs in its own transaction. Read methods bind their arguments to a pooled RoomSQLiteQuery. They
 * then pass it to liveCategories, which gives results that refresh after any write to categories,
 * or read it once in getCategoriesByIdSync.
 */
package com.quavavel.blueberry.bean.database;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.quavavel.blueberry.bean.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Data access for the categories table, keyed by categoryId; the LiveData queries re-run whenever
 * the categories table is written.
 */
@SuppressWarnings("unchecked")
public class CategoryDao_Impl implements CategoryDao {
    private final RoomDatabase db;

    private final EntityInsertionAdapter insertionAdapter;

    public CategoryDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<Category>(db) {
            @Override
            public String createQuery() {
                // The bind indexes below follow this column list: categoryId is 1, categoryName 2,
                // icon 3, type 4, status 5 and action 6.
                return "INSERT OR REPLACE INTO `categories`(`categoryId`,`categoryName`,`icon`,`type`,`status`,`action`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Category value) {
                stmt.bindLong(1, value.getCategoryId());
                // A null string is bound as SQL NULL; categoryName, icon and action each go
                // through this check.
                if (value.getCategoryName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCategoryName());
                }
                if (value.getIcon() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getIcon());
                }
                stmt.bindLong(4, value.getType());
                stmt.bindLong(5, value.getStatus());
                if (value.getAction() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAction());
                }
            }
        };
    }

    @Override
    public void insert(Category category) {
        db.beginTransaction();
        try {
            // The single insert commits on its own, and if it throws, endTransaction rolls it
            // back.
            insertionAdapter.insert(category);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void insertList(Category... categories) {
        // The whole array commits in one transaction, so an exception from any element rolls back
        // all of them.
        db.beginTransaction();
        try {
            insertionAdapter.insert(categories);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public LiveData<List<Category>> getCategoriesByCustom(int type) {
        // Returns only categories of the given type that have status 0 and a categoryId above
        // 10000, highest id first. For example, ids 10003, 10001 and 12 of that type give 10003
        // then 10001.
        final String _sql = "SELECT * FROM categories where type=? and categoryId>10000 and status = 0 ORDER by categoryId desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, type);
        return liveCategories(_statement);
    }

    @Override
    public LiveData<List<Category>> getCategoriesByType(int type) {
        // status = 0 filters this list too, so a category with any other status drops out here
        // while getCategoryById still returns it.
        final String _sql = "SELECT * FROM categories WHERE type=? and status = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, type);
        return liveCategories(_statement);
    }

    @Override
    public LiveData<Category> getCategoryById(long id) {
        // This lookup has no status filter, so it finds the category whatever its status.
        final String _sql = "SELECT * FROM categories WHERE categoryId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        // Emits null while no category has this id.
        return Transformations.map(liveCategories(_statement), categories -> categories.isEmpty() ? null : categories.get(0));
    }

    @Override
    public Category getCategoriesByIdSync(long id) {
        // The statement is released in finally after readCategories has closed the cursor, so a
        // failed read still returns it to the pool.
        final String _sql = "SELECT * FROM categories WHERE categoryId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        try {
            final List<Category> _result = readCategories(db.query(_statement));
            return _result.isEmpty() ? null : _result.get(0);
        } finally {
            _statement.release();
        }
    }

    @Override
    public LiveData<List<Category>> getCategoriesAll() {
        // No type or status filter applies, so every row is returned, in whatever order SQLite
        // gives them.
        final String _sql = "SELECT * FROM categories";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return liveCategories(_statement);
    }

    /**
     * A list query that re-runs whenever categories changes; it emits an empty list, never null,
     * when no row matches. The statement is bound once and reused on every recompute, so it is
     * released only when the LiveData is collected.
     */
    private LiveData<List<Category>> liveCategories(final RoomSQLiteQuery _statement) {
        return new ComputableLiveData<List<Category>>() {
            // The observer is set on the first compute only, so one observer is registered per
            // LiveData.
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Category> compute() {
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("categories") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // Any write to categories triggers a fresh compute, even one that does
                            // not change this query's rows.
                            invalidate();
                        }
                    };
                    db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // This query runs on ComputableLiveData's background executor each time compute is
                // scheduled.
                return readCategories(db.query(_statement));
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Reads every row of the cursor and closes it.
     */
    private static List<Category> readCategories(Cursor _cursor) {
        try {
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("categoryName");
            final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
            final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // categoryId, name, icon and type go through the four-argument constructor, and
                // status and action are set afterwards.
                final Category _item = new Category(_cursor.getLong(_cursorIndexOfCategoryId),
                        _cursor.getString(_cursorIndexOfCategoryName), _cursor.getString(_cursorIndexOfIcon),
                        _cursor.getInt(_cursorIndexOfType));
                _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                _item.setAction(_cursor.getString(_cursorIndexOfAction));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed in finally, so it is freed even if a column is missing.
            _cursor.close();
        }
    }
}
