/*
 * Stores and reads one sync-status row per category in category_sync. Insert uses INSERT OR
 * REPLACE, so writing a status for a category that already has one overwrites it, and deletes
 * match on categoryId alone. Reads run synchronously on the calling thread. Each read acquires a
 * pooled statement and reads the cursor, then closes the cursor and releases the statement in
 * finally.
 */
package com.quavavel.blueberry.bean.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.quavavel.blueberry.bean.CategorySync;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the category_sync table, keyed by categoryId; every write runs inside its own
 * transaction on the shared RoomDatabase.
 */
@SuppressWarnings("unchecked")
public class CategorySyncDao_Impl implements CategorySyncDao {
    private final RoomDatabase db;

    private final EntityInsertionAdapter insertionAdapter;

    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    public CategorySyncDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<CategorySync>(db) {
            @Override
            public String createQuery() {
                // There are two columns, bound as categoryId at 1 and status at 2.
                return "INSERT OR REPLACE INTO `category_sync`(`categoryId`,`status`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CategorySync value) {
                stmt.bindLong(1, value.getCategoryId());
                stmt.bindLong(2, value.getStatus());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<CategorySync>(db) {
            @Override
            public String createQuery() {
                // Only categoryId is bound, so the status of the object passed to either delete
                // method has no effect.
                return "DELETE FROM `category_sync` WHERE `categoryId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CategorySync value) {
                stmt.bindLong(1, value.getCategoryId());
            }
        };
    }

    @Override
    public void insert(CategorySync categorySync) {
        db.beginTransaction();
        try {
            insertionAdapter.insert(categorySync);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteCategorySync(CategorySync categorySync) {
        db.beginTransaction();
        try {
            deletionAdapter.handle(categorySync);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteCategorySyncs(CategorySync... categorySyncs) {
        db.beginTransaction();
        try {
            // handleMultiple deletes each element in turn inside the one transaction, so a failure
            // partway through rolls back the earlier deletes as well.
            deletionAdapter.handleMultiple(categorySyncs);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<CategorySync> getAll() {
        final String _sql = "SELECT * FROM category_sync";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The result is a one-time list rather than LiveData, so later writes are not reflected in
        // it.
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final List<CategorySync> _result = new ArrayList<CategorySync>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CategorySync _item;
                final long _tmpCategoryId;
                _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                // Each row becomes a CategorySync built from its two columns, and an empty table
                // gives an empty list, not null.
                _item = new CategorySync(_tmpCategoryId,_tmpStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The cursor is closed before the statement goes back to the pool, and both happen
            // even when a column lookup throws.
            _statement.release();
        }
    }

    @Override
    public CategorySync getCategorySyncById(long id) {
        final String _sql = "SELECT * FROM category_sync WHERE categoryId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final CategorySync _result;
            // moveToFirst is false when no row has this id, and the result is then null. Only the
            // first row is read.
            if(_cursor.moveToFirst()) {
                final long _tmpCategoryId;
                _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _result = new CategorySync(_tmpCategoryId,_tmpStatus);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
