/*
 * Builds the Room database that records sync status for bills, categories and monthly budgets at
 * schema version 1. createOpenHelper wires a RoomOpenHelper delegate into the configured SQLite
 * helper factory. The delegate creates, drops or checks the three tables, and on open it stores
 * the handle and starts invalidation tracking before user callbacks run. clearAllTables empties
 * all three tables in one transaction, and each DAO getter builds its implementation once, on
 * first request, and shares it afterwards.
 */
package com.quavavel.blueberry.bean.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class AppSyncDatabase_Impl extends AppSyncDatabase {
  /**
   * Volatile so the unlocked read in billSyncDAO sees an instance fully built by another thread;
   * null until first requested.
   */
  private volatile BillSyncDAO _billSyncDAO;

  private volatile CategorySyncDao _categorySyncDao;

  private volatile BudgetSyncDao _budgetSyncDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1; the identity string passed after the delegate is checked against the one
    // written into room_master_table at creation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each sync table has a single-column primary key, so a bill id, category id or month
        // string appears at most once per table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bill_sync` (`recordId` INTEGER NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`recordId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category_sync` (`categoryId` INTEGER NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`categoryId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `budget_sync` (`month` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`month`))");
        // room_master_table keeps a single row, id 42, whose hash lets a later open detect a
        // stored schema that differs from this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ff682679399b982c9355405b71308138\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three sync tables are dropped; room_master_table stays, and createAllTables
        // rewrites its row with INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `bill_sync`");
        _db.execSQL("DROP TABLE IF EXISTS `category_sync`");
        _db.execSQL("DROP TABLE IF EXISTS `budget_sync`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so tracker setup and the callbacks already see this handle.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsBillSync = new HashMap<String, TableInfo.Column>(2);
        // The last Column argument is the primary-key position, 1 for the sole key column and 0
        // for a non-key column; names, types and NOT NULL must match createAllTables exactly or
        // equals fails.
        _columnsBillSync.put("recordId", new TableInfo.Column("recordId", "INTEGER", true, 1));
        _columnsBillSync.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBillSync = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBillSync = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBillSync = new TableInfo("bill_sync", _columnsBillSync, _foreignKeysBillSync, _indicesBillSync);
        // Reads the live bill_sync schema; any difference aborts the open with both descriptions
        // in the message.
        final TableInfo _existingBillSync = TableInfo.read(_db, "bill_sync");
        if (! _infoBillSync.equals(_existingBillSync)) {
          throw new IllegalStateException("Migration didn't properly handle bill_sync(com.quavavel.blueberry.bean.BillSync).\n"
                  + " Expected:\n" + _infoBillSync + "\n"
                  + " Found:\n" + _existingBillSync);
        }
        final HashMap<String, TableInfo.Column> _columnsCategorySync = new HashMap<String, TableInfo.Column>(2);
        _columnsCategorySync.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 1));
        _columnsCategorySync.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategorySync = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategorySync = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategorySync = new TableInfo("category_sync", _columnsCategorySync, _foreignKeysCategorySync, _indicesCategorySync);
        final TableInfo _existingCategorySync = TableInfo.read(_db, "category_sync");
        if (! _infoCategorySync.equals(_existingCategorySync)) {
          throw new IllegalStateException("Migration didn't properly handle category_sync(com.quavavel.blueberry.bean.CategorySync).\n"
                  + " Expected:\n" + _infoCategorySync + "\n"
                  + " Found:\n" + _existingCategorySync);
        }
        final HashMap<String, TableInfo.Column> _columnsBudgetSync = new HashMap<String, TableInfo.Column>(2);
        _columnsBudgetSync.put("month", new TableInfo.Column("month", "TEXT", true, 1));
        _columnsBudgetSync.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBudgetSync = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBudgetSync = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBudgetSync = new TableInfo("budget_sync", _columnsBudgetSync, _foreignKeysBudgetSync, _indicesBudgetSync);
        final TableInfo _existingBudgetSync = TableInfo.read(_db, "budget_sync");
        if (! _infoBudgetSync.equals(_existingBudgetSync)) {
          throw new IllegalStateException("Migration didn't properly handle budget_sync(com.quavavel.blueberry.bean.BudgetSync).\n"
                  + " Expected:\n" + _infoBudgetSync + "\n"
                  + " Found:\n" + _existingBudgetSync);
        }
      }
    }, "ff682679399b982c9355405b71308138", "e3a22c525219ca29337e5739d5ce9173");
    // The helper gets the configured name and the callback above, and is created by whichever
    // factory the configuration supplies.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The three tables whose writes are reported to observers; a new table must be listed here as
    // well as in createAllTables.
    return new InvalidationTracker(this, "bill_sync","category_sync","budget_sync");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together or not at all; if one throws, endTransaction rolls them
      // back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `bill_sync`");
      _db.execSQL("DELETE FROM `category_sync`");
      _db.execSQL("DELETE FROM `budget_sync`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction ends, a full WAL checkpoint runs, and VACUUM reclaims freed pages
      // only when no outer transaction is open, since SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BillSyncDAO billSyncDAO() {
    // Lock-free fast path; on a miss the field is rechecked under the lock so racing threads still
    // share one BillSyncDAO_Impl.
    if (_billSyncDAO != null) {
      return _billSyncDAO;
    } else {
      synchronized(this) {
        if(_billSyncDAO == null) {
          _billSyncDAO = new BillSyncDAO_Impl(this);
        }
        return _billSyncDAO;
      }
    }
  }

  @Override
  public CategorySyncDao categorySyncDao() {
    // Same double-checked creation as billSyncDAO, giving one CategorySyncDao_Impl per database.
    if (_categorySyncDao != null) {
      return _categorySyncDao;
    } else {
      synchronized(this) {
        if(_categorySyncDao == null) {
          _categorySyncDao = new CategorySyncDao_Impl(this);
        }
        return _categorySyncDao;
      }
    }
  }

  @Override
  public BudgetSyncDao budgetSyncDao() {
    // Same pattern again, for one BudgetSyncDao_Impl.
    if (_budgetSyncDao != null) {
      return _budgetSyncDao;
    } else {
      synchronized(this) {
        if(_budgetSyncDao == null) {
          _budgetSyncDao = new BudgetSyncDao_Impl(this);
        }
        return _budgetSyncDao;
      }
    }
  }
}
