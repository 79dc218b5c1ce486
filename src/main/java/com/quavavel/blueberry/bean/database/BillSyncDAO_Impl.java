/*
 * Stores and reads BillSync rows in the bill_sync table through a RoomDatabase. One insert adapter
 * and one delete adapter are built once in the constructor and reused by every write. Each write
 * runs in its own transaction, which is marked successful only after the adapter returns, so a
 * thrown exception rolls that write back. The two reads build BillSync objects straight from a
 * cursor over a pooled query, then close the cursor and release the query in a finally block.
 */
package com.quavavel.blueberry.bean.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.quavavel.blueberry.bean.BillSync;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class BillSyncDAO_Impl implements BillSyncDAO {
    /**
     * The adapters compile their statements against this database, and every method uses it for
     * transactions and queries.
     */
    private final RoomDatabase db;

    private final EntityInsertionAdapter insertionAdapter;

    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    public BillSyncDAO_Impl(RoomDatabase db) {
        this.db = db;
        // OR REPLACE overwrites a row that clashes on a key instead of raising a constraint error.
        // Inserting the same recordId twice therefore leaves one row holding the latest status.
        this.insertionAdapter = new EntityInsertionAdapter<BillSync>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `bill_sync`(`recordId`,`status`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BillSync value) {
                stmt.bindLong(1, value.getRecordId());
                stmt.bindLong(2, value.getStatus());
            }
        };
        // Rows are matched on recordId alone, so the status of the passed object plays no part in
        // which row is removed.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<BillSync>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `bill_sync` WHERE `recordId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BillSync value) {
                stmt.bindLong(1, value.getRecordId());
            }
        };
    }

    @Override
    public void insert(BillSync billSync) {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        db.beginTransaction();
        try {
            insertionAdapter.insert(billSync);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteBillSync(BillSync billSync) {
        db.beginTransaction();
        try {
            deletionAdapter.handle(billSync);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteBillSyncs(BillSync... billSyncs) {
        // All rows go in one transaction, so if any delete throws, none of them are kept. An empty
        // array commits nothing.
        db.beginTransaction();
        try {
            deletionAdapter.handleMultiple(billSyncs);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<BillSync> getAll() {
        final String _sql = "SELECT*FROM bill_sync";
        // This takes zero bind arguments. The query object comes from a shared pool and must be
        // released once the cursor is done with it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = db.query(_statement);
        try {
            // This throws if the column is missing from the result, and the finally block still
            // closes the cursor and releases the query.
            final int _cursorIndexOfRecordId = _cursor.getColumnIndexOrThrow("recordId");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            // The list is sized from the row count, so an empty table yields an empty list, never
            // null.
            final List<BillSync> _result = new ArrayList<BillSync>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BillSync _item;
                final long _tmpRecordId;
                _tmpRecordId = _cursor.getLong(_cursorIndexOfRecordId);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item = new BillSync(_tmpRecordId,_tmpStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public BillSync getBillSyncById(long id) {
        final String _sql = "SELECT*FROM bill_sync WHERE recordId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfRecordId = _cursor.getColumnIndexOrThrow("recordId");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final BillSync _result;
            // Only the first matching row is read, and no match gives null.
            if(_cursor.moveToFirst()) {
                final long _tmpRecordId;
                _tmpRecordId = _cursor.getLong(_cursorIndexOfRecordId);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _result = new BillSync(_tmpRecordId,_tmpStatus);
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
