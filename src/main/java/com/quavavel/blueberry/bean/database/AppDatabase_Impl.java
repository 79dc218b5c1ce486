/*
 * Concrete AppDatabase behind Room.databaseBuilder. It builds the SQLite open helper with the
 * schema for the bills, categories and budgets tables, checks an existing file against that
 * schema, and hands out one DAO of each kind. createOpenHelper wires a RoomOpenHelper delegate
 * whose callbacks create, drop and validate the tables. onOpen then stores the open database and
 * starts change tracking on the three tables listed in createInvalidationTracker. clearAllTables
 * empties all three tables in one transaction and then compacts the file.
 */
package com.quavavel.blueberry.bean.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is volatile and filled lazily by its getter, so all callers share one DAO of
   * each kind per database.
   */
  private volatile BillDAO _billDAO;

  private volatile CategoryDao _categoryDao;

  private volatile BudgetDao _budgetDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 1 matches the @Database version. The two hash strings passed at the
    // end let the open helper check whether the file on disk was made with this same schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // recordId is the primary key and amount is REAL. remark, time and action are the only
        // nullable columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bills` (`recordId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `amount` REAL NOT NULL, `remark` TEXT, `time` TEXT, `status` INTEGER NOT NULL, `action` TEXT, PRIMARY KEY(`recordId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`categoryId` INTEGER NOT NULL, `categoryName` TEXT, `icon` TEXT, `type` INTEGER NOT NULL, `status` INTEGER NOT NULL, `action` TEXT, PRIMARY KEY(`categoryId`))");
        // Budgets are keyed by the month text, and amount is stored as TEXT rather than as a
        // number.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `budgets` (`month` TEXT NOT NULL, `amount` TEXT, `action` TEXT, PRIMARY KEY(`month`))");
        // The master table keeps the schema hash in a single row, and INSERT OR REPLACE keeps it
        // to one row on repeat runs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6ccdc9c5a31512dcbe6ecd74d1886ae1\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the three data tables; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `bills`");
        _db.execSQL("DROP TABLE IF EXISTS `categories`");
        _db.execSQL("DROP TABLE IF EXISTS `budgets`");
      }

      // Runs each registered RoomDatabase callback once, when the file is first created.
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
        // mDatabase is assigned and change tracking is started before any registered onOpen
        // callback runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Builds the expected layout of each table and compares it with what TableInfo.read finds in
      // the file. Any difference in columns, types, nullability or key position throws
      // IllegalStateException, naming the table and showing both layouts.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsBills = new HashMap<String, TableInfo.Column>(8);
        // Column arguments are the name, the SQL type, a NOT NULL flag and the primary-key
        // position, where 1 marks the first key column and 0 a non-key column.
        _columnsBills.put("recordId", new TableInfo.Column("recordId", "INTEGER", true, 1));
        _columnsBills.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0));
        _columnsBills.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsBills.put("amount", new TableInfo.Column("amount", "REAL", true, 0));
        _columnsBills.put("remark", new TableInfo.Column("remark", "TEXT", false, 0));
        _columnsBills.put("time", new TableInfo.Column("time", "TEXT", false, 0));
        _columnsBills.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsBills.put("action", new TableInfo.Column("action", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBills = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBills = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBills = new TableInfo("bills", _columnsBills, _foreignKeysBills, _indicesBills);
        final TableInfo _existingBills = TableInfo.read(_db, "bills");
        if (! _infoBills.equals(_existingBills)) {
          throw new IllegalStateException("Migration didn't properly handle bills(com.quavavel.blueberry.bean.Bill).\n"
                  + " Expected:\n" + _infoBills + "\n"
                  + " Found:\n" + _existingBills);
        }
        final HashMap<String, TableInfo.Column> _columnsCategories = new HashMap<String, TableInfo.Column>(6);
        _columnsCategories.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 1));
        _columnsCategories.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0));
        _columnsCategories.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        _columnsCategories.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsCategories.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsCategories.put("action", new TableInfo.Column("action", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategories = new TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
        final TableInfo _existingCategories = TableInfo.read(_db, "categories");
        if (! _infoCategories.equals(_existingCategories)) {
          throw new IllegalStateException("Migration didn't properly handle categories(com.quavavel.blueberry.bean.Category).\n"
                  + " Expected:\n" + _infoCategories + "\n"
                  + " Found:\n" + _existingCategories);
        }
        final HashMap<String, TableInfo.Column> _columnsBudgets = new HashMap<String, TableInfo.Column>(3);
        _columnsBudgets.put("month", new TableInfo.Column("month", "TEXT", true, 1));
        _columnsBudgets.put("amount", new TableInfo.Column("amount", "TEXT", false, 0));
        _columnsBudgets.put("action", new TableInfo.Column("action", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBudgets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBudgets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBudgets = new TableInfo("budgets", _columnsBudgets, _foreignKeysBudgets, _indicesBudgets);
        final TableInfo _existingBudgets = TableInfo.read(_db, "budgets");
        if (! _infoBudgets.equals(_existingBudgets)) {
          throw new IllegalStateException("Migration didn't properly handle budgets(com.quavavel.blueberry.bean.Budget).\n"
                  + " Expected:\n" + _infoBudgets + "\n"
                  + " Found:\n" + _existingBudgets);
        }
      }
    }, "6ccdc9c5a31512dcbe6ecd74d1886ae1", "041068767256d6355ac3bbeed312178f");
    // The helper takes configuration.name, so the database file name set in the builder reaches
    // SQLite here.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Change tracking covers these three tables, so queries observing them are notified after
    // writes.
    return new InvalidationTracker(this, "bills", "categories", "budgets");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, which is why AppDatabase.clear posts this work to an
    // executor.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes share one transaction, so either all tables are emptied or, if one
      // delete fails, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `bills`");
      _db.execSQL("DELETE FROM `categories`");
      _db.execSQL("DELETE FROM `budgets`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even after a failure. The checkpoint and VACUUM then write the emptied
      // pages back to the main file and shrink it. VACUUM is skipped while an outer transaction is
      // still open, since SQLite rejects it inside a transaction.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation: the unlocked read returns the shared DAO once it is built, and
   * the check inside synchronized stops two threads from each creating one.
   */
  @Override
  public BillDAO billDAO() {
    if (_billDAO != null) {
      return _billDAO;
    } else {
      synchronized(this) {
        if(_billDAO == null) {
          _billDAO = new BillDAO_Impl(this);
        }
        return _billDAO;
      }
    }
  }

  /**
   * Uses the same lazy, locked creation as billDAO.
   */
  @Override
  public CategoryDao categoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  @Override
  public BudgetDao budgetDao() {
    if (_budgetDao != null) {
      return _budgetDao;
    } else {
      synchronized(this) {
        if(_budgetDao == null) {
          _budgetDao = new BudgetDao_Impl(this);
        }
        return _budgetDao;
      }
    }
  }
}
