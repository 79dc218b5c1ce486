/*
 * Implements BudgetSyncDao over a RoomDatabase, storing each BudgetSync in budget_sync as a month
 * string and an integer status. Inserts and deletes each run in their own transaction, which
 * commits only if the adapter returns normally. The month lookup comes in two forms. One is a
 * LiveData that requeries whenever budget_sync is invalidated and keeps its bound statement until
 * finalization. The other is a direct call that queries once and releases at once, and the list
 * read is direct as well.
 */
package com.quavavel.blueberry.bean.database;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.quavavel.blueberry.bean.BudgetSync;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class BudgetSyncDao_Impl implements BudgetSyncDao {
    private final RoomDatabase db;

    private final EntityInsertionAdapter insertionAdapter;

    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    public BudgetSyncDao_Impl(RoomDatabase db) {
        this.db = db;
        // OR REPLACE overwrites a clashing row instead of failing, so the latest status stored for
        // a month wins.
        this.insertionAdapter = new EntityInsertionAdapter<BudgetSync>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `budget_sync`(`month`,`status`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BudgetSync value) {
                if (value.getMonth() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMonth());
                }
                // The int status is widened to a long for binding and read back with getInt.
                stmt.bindLong(2, value.getStatus());
            }
        };
        // Only month is bound. A null month binds NULL, which equals nothing in SQL, so no row is
        // deleted.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<BudgetSync>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `budget_sync` WHERE `month` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BudgetSync value) {
                if (value.getMonth() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMonth());
                }
            }
        };
    }

    @Override
    public void insert(BudgetSync budgetSync) {
        db.beginTransaction();
        try {
            insertionAdapter.insert(budgetSync);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteBudgetSync(BudgetSync budgetSync) {
        db.beginTransaction();
        try {
            deletionAdapter.handle(budgetSync);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public LiveData<BudgetSync> getBudgetSyncByMonth(String month) {
        final String _sql = "SELECT * FROM budget_sync WHERE month=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (month == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, month);
        }
        // This object keeps the bound statement for every recompute, so the statement is released
        // in finalize rather than after each query.
        return new ComputableLiveData<BudgetSync>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected BudgetSync compute() {
                // Runs on the first compute only. The observer watches budget_sync and is held
                // weakly by the tracker, so this field keeps it alive.
                if(_observer == null) {
                    _observer = new InvalidationTracker.Observer("budget_sync") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // Triggers another compute so the LiveData picks up the changed row,
                            // or null.
                            invalidate();
                        }
                    };
                    db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = db.query(_statement);
                try {
                    final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final BudgetSync _result;
                    // Only the first row is used, and no match yields null.
                    if(_cursor.moveToFirst()) {
                        final String _tmpMonth;
                        _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        _result = new BudgetSync(_tmpMonth,_tmpStatus);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public BudgetSync getBudgetSyncByMonthSync(String month) {
        final String _sql = "SELECT * FROM budget_sync WHERE month=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (month == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, month);
        }
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final BudgetSync _result;
            if(_cursor.moveToFirst()) {
                final String _tmpMonth;
                _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _result = new BudgetSync(_tmpMonth,_tmpStatus);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Released right after the single query, because nothing else uses this statement.
            _statement.release();
        }
    }

    @Override
    public List<BudgetSync> getBudgetSyncsAll() {
        final String _sql = "SELECT * FROM budget_sync";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            // An empty table yields an empty list, never null.
            final List<BudgetSync> _result = new ArrayList<BudgetSync>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BudgetSync _item;
                final String _tmpMonth;
                _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item = new BudgetSync(_tmpMonth,_tmpStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
