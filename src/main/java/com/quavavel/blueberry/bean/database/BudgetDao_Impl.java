/*
 * Implements BudgetDao over a RoomDatabase, writing Budget rows to the budgets table as month,
 * amount and action, each bound as a string or NULL. Every write runs in one transaction per call,
 * committed only if the adapter finishes. The two LiveData queries wrap a bound query in a
 * ComputableLiveData. Its compute step registers a table observer on first use and reruns whenever
 * the budgets table is invalidated. That query object lives as long as the LiveData and is
 * released only on finalization. The direct lookup queries once and releases everything
 * immediately.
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

import com.quavavel.blueberry.bean.Budget;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class BudgetDao_Impl implements BudgetDao {
    private final RoomDatabase db;

    private final EntityInsertionAdapter insertionAdapter;

    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    public BudgetDao_Impl(RoomDatabase db) {
        this.db = db;
        // Null fields are bound as SQL NULL rather than skipped, so each of the three placeholders
        // always receives a value.
        this.insertionAdapter = new EntityInsertionAdapter<Budget>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `budgets`(`month`,`amount`,`action`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Budget value) {
                if (value.getMonth() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMonth());
                }
                if (value.getAmount() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAmount());
                }
                if (value.getAction() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAction());
                }
            }
        };
        // A Budget whose month is null binds NULL here. Because month = NULL is never true in SQL,
        // such a delete removes no row.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Budget>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `budgets` WHERE `month` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Budget value) {
                if (value.getMonth() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMonth());
                }
            }
        };
    }

    @Override
    public void insert(Budget budget) {
        // A thrown insert leaves the transaction unmarked, so endTransaction rolls it back.
        db.beginTransaction();
        try {
            insertionAdapter.insert(budget);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void insertList(Budget... budgets) {
        db.beginTransaction();
        try {
            // The whole array is inserted in one transaction. If one row fails, the earlier rows
            // from this call are rolled back as well.
            insertionAdapter.insert(budgets);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteBudget(Budget budget) {
        db.beginTransaction();
        try {
            deletionAdapter.handle(budget);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public LiveData<Budget> getBudgetByMonth(String month) {
        final String _sql = "SELECT * FROM budgets WHERE month=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // As with deletion, a null month compares as NULL and matches no row, so the LiveData then
        // holds null.
        if (month == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, month);
        }
        // The statement is bound once here and reused by every recompute, so it cannot be released
        // after a single query.
        return new ComputableLiveData<Budget>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected Budget compute() {
                // The observer is registered on the first compute only, and later computes reuse
                // it. The tracker holds it weakly, and this field keeps it reachable for as long
                // as the LiveData object is.
                if(_observer == null) {
                    _observer = new InvalidationTracker.Observer("budgets") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // Marks the value stale so that compute runs again and posts the new
                            // row, or null.
                            invalidate();
                        }
                    };
                    db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = db.query(_statement);
                try {
                    final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
                    final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
                    final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
                    final Budget _result;
                    if(_cursor.moveToFirst()) {
                        final String _tmpMonth;
                        _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
                        final String _tmpAmount;
                        _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
                        // Budget is built from month and amount only. Action is not a constructor
                        // argument, so it is set afterwards.
                        _result = new Budget(_tmpMonth,_tmpAmount);
                        final String _tmpAction;
                        _tmpAction = _cursor.getString(_cursorIndexOfAction);
                        _result.setAction(_tmpAction);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here, because the statement outlives this call.
                    _cursor.close();
                }
            }

            // Releases the pooled query only when this object is collected, since any later
            // recompute still needs it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public Budget getBudgetByMonthSync(String month) {
        final String _sql = "SELECT * FROM budgets WHERE month=?";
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
            final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
            final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
            final Budget _result;
            if(_cursor.moveToFirst()) {
                final String _tmpMonth;
                _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
                final String _tmpAmount;
                _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
                _result = new Budget(_tmpMonth,_tmpAmount);
                final String _tmpAction;
                _tmpAction = _cursor.getString(_cursorIndexOfAction);
                _result.setAction(_tmpAction);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Unlike the LiveData versions, this statement serves a single query and goes back to
            // the pool at once.
            _statement.release();
        }
    }

    @Override
    public LiveData<List<Budget>> getBudgetsAll() {
        final String _sql = "SELECT * FROM budgets";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<Budget>>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Budget> compute() {
                if(_observer == null) {
                    _observer = new InvalidationTracker.Observer("budgets") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = db.query(_statement);
                try {
                    final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
                    final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
                    final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
                    // The list is rebuilt on each recompute. An empty table gives an empty list
                    // rather than null.
                    final List<Budget> _result = new ArrayList<Budget>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Budget _item;
                        final String _tmpMonth;
                        _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
                        final String _tmpAmount;
                        _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
                        _item = new Budget(_tmpMonth,_tmpAmount);
                        final String _tmpAction;
                        _tmpAction = _cursor.getString(_cursorIndexOfAction);
                        _item.setAction(_tmpAction);
                        _result.add(_item);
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
}
