/*
 * Turns Bill objects into rows of the bills table and back. Writes go through two adapters built
 * once in the constructor. Insertion uses INSERT OR REPLACE, so a bill whose recordId already has
 * a row overwrites that row, and deletion matches on recordId only. Each read binds its arguments
 * to a pooled RoomSQLiteQuery and either hands it to liveBills for an observable result or runs it
 * once in getBillByIdSync. Both paths map rows with readBills.
 */
package com.quavavel.blueberry.bean.database;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.quavavel.blueberry.bean.Bill;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Data access for the bills table, keyed by recordId; the LiveData queries re-run whenever the
 * bills table is written.
 */
@SuppressWarnings("unchecked")
public class BillDAO_Impl implements BillDAO {
    private final RoomDatabase db;

    /**
     * Built once and reused for every insert; it holds the INSERT OR REPLACE statement and the
     * column binding for Bill.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Only the delete side of this adapter is used, and it binds only recordId, so the other
     * fields of the Bill passed in make no difference.
     */
    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    public BillDAO_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<Bill>(db) {
            @Override
            public String createQuery() {
                // The column order here fixes the bind indexes below, with recordId at 1 through
                // action at 8. Adding a column means changing both this list and every index after
                // it.
                return "INSERT OR REPLACE INTO `bills`(`recordId`,`categoryId`,`type`,`amount`,`remark`,`time`,`status`,`action`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Bill value) {
                stmt.bindLong(1, value.getRecordId());
                stmt.bindLong(2, value.getCategoryId());
                stmt.bindLong(3, value.getType());
                stmt.bindDouble(4, value.getAmount());
                // A nullable string is bound as SQL NULL rather than passed to bindString. remark,
                // time and action each take this branch when they are unset.
                if (value.getRemark() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getRemark());
                }
                if (value.getTime() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getTime());
                }
                stmt.bindLong(7, value.getStatus());
                if (value.getAction() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAction());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Bill>(db) {
            @Override
            public String createQuery() {
                // The delete key is recordId alone, so deleting a Bill removes whatever row has
                // that id, whatever its other values are.
                return "DELETE FROM `bills` WHERE `recordId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Bill value) {
                stmt.bindLong(1, value.getRecordId());
            }
        };
    }

    @Override
    public void insertList(Bill... bills) {
        // The transaction wraps the whole batch. If any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every bill in the call, so none of them are
        // written.
        db.beginTransaction();
        try {
            insertionAdapter.insert(bills);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void insert(Bill bill) {
        // Uses the same transaction pattern as insertList, so a failed insert leaves the table as
        // it was.
        db.beginTransaction();
        try {
            insertionAdapter.insert(bill);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteBill(Bill bill) {
        db.beginTransaction();
        try {
            // handle runs the delete for this one bill; a recordId with no row simply matches
            // nothing.
            deletionAdapter.handle(bill);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public LiveData<List<Bill>> getAll() {
        // The statement comes from RoomSQLiteQuery's shared pool, and liveBills keeps it for the
        // LiveData's lifetime.
        final String _sql = "SELECT*FROM bills";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return liveBills(_statement);
    }

    @Override
    public LiveData<List<Bill>> getBillByDate(long start, long end) {
        // Placeholders are bound by position, with start at 1 and end at 2. BETWEEN includes both
        // ends, so a bill whose time equals end is returned.
        final String _sql = "SELECT*FROM bills WHERE time BETWEEN? and ? ORDER by time asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindLong(1, start);
        _statement.bindLong(2, end);
        return liveBills(_statement);
    }

    @Override
    public LiveData<List<Bill>> getBillByDateAndType(long start, long end, int type) {
        // The three arguments are bound in the order start, end, type. Results are sorted by
        // categoryId rather than by time, so the bills of one category sit together.
        final String _sql = "SELECT*FROM bills WHERE time BETWEEN? AND ? and type =? ORDER by categoryId asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        _statement.bindLong(1, start);
        _statement.bindLong(2, end);
        _statement.bindLong(3, type);
        return liveBills(_statement);
    }

    @Override
    public LiveData<List<Bill>> getBillsByDateAndTypeAndCategory(long start, long end, int type, long categoryId) {
        // The four arguments are bound in the order start, end, type, categoryId, and the acquire
        // count of 4 matches the number of placeholders.
        final String _sql = "SELECT*FROM bills WHERE time BETWEEN? AND ? and type =? and categoryId=? ORDER by categoryId asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        _statement.bindLong(1, start);
        _statement.bindLong(2, end);
        _statement.bindLong(3, type);
        _statement.bindLong(4, categoryId);
        return liveBills(_statement);
    }

    @Override
    public LiveData<List<Bill>> getBillsByTime(long startTime, long endTime) {
        // The range is matched against recordId, not the time column. startTime binds to 1 and
        // endTime to 2, and both ends are inclusive.
        final String _sql = "SELECT*FROM bills WHERE recordId BETWEEN ? AND ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindLong(1, startTime);
        _statement.bindLong(2, endTime);
        return liveBills(_statement);
    }

    @Override
    public LiveData<Bill> getBillById(long id) {
        final String _sql = "SELECT*FROM bills WHERE recordId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        // Emits null while no bill has this id.
        return Transformations.map(liveBills(_statement), bills -> bills.isEmpty() ? null : bills.get(0));
    }

    @Override
    public Bill getBillByIdSync(long id) {
        // Each call gets a fresh statement, which is released in finally once the cursor has been
        // read. Unlike the LiveData queries, this one runs on the calling thread.
        final String _sql = "SELECT*FROM bills WHERE recordId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        try {
            final List<Bill> _result = readBills(db.query(_statement));
            // Only the first row is used, and an empty result gives null.
            return _result.isEmpty() ? null : _result.get(0);
        } finally {
            _statement.release();
        }
    }

    /**
     * A list query that re-runs whenever bills changes; it emits an empty list, never null, when
     * no row matches. The statement is bound once and reused on every recompute, so it is released
     * only when the LiveData is collected.
     */
    private LiveData<List<Bill>> liveBills(final RoomSQLiteQuery _statement) {
        return new ComputableLiveData<List<Bill>>() {
            // The observer is created on the first compute and then kept, so the tracker gets one
            // observer per LiveData however often it recomputes.
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Bill> compute() {
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("bills") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // invalidate marks the data as stale and makes ComputableLiveData run
                            // compute again, which re-queries and emits the new list.
                            invalidate();
                        }
                    };
                    // The tracker holds this observer weakly, so the _observer field of this
                    // ComputableLiveData is what keeps it reachable.
                    db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // This query runs inside compute, so it runs on ComputableLiveData's background
                // executor rather than on the caller's thread.
                return readBills(db.query(_statement));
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
    private static List<Bill> readBills(Cursor _cursor) {
        try {
            // Column indexes are looked up once, before the loop. getColumnIndexOrThrow fails the
            // whole read if a column is missing.
            final int _cursorIndexOfRecordId = _cursor.getColumnIndexOrThrow("recordId");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
            final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("remark");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
            // The capacity is set to the row count, so the list does not grow while it fills.
            final List<Bill> _result = new ArrayList<Bill>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Bill _item = new Bill();
                _item.setRecordId(_cursor.getLong(_cursorIndexOfRecordId));
                _item.setCategoryId(_cursor.getLong(_cursorIndexOfCategoryId));
                _item.setType(_cursor.getInt(_cursorIndexOfType));
                _item.setAmount(_cursor.getDouble(_cursorIndexOfAmount));
                // getString returns null for a NULL cell, so remark, time and action come back
                // null just as bind stored them.
                _item.setRemark(_cursor.getString(_cursorIndexOfRemark));
                _item.setTime(_cursor.getString(_cursorIndexOfTime));
                _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                _item.setAction(_cursor.getString(_cursorIndexOfAction));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed in finally, so it is freed even when a column lookup throws.
            _cursor.close();
        }
    }
}
