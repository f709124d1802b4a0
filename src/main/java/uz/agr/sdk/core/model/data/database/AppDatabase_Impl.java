/*
 * Builds the SQLite open helper for the card database at SqlMigrations.LATEST_VERSION and gives
 * Room the hooks it drives. Those hooks create the tables in a new file, drop card_info when Room
 * recreates the database instead of migrating, check the schema after migrations and set up change
 * tracking on open. cardInfoDao creates its DAO on first use and then hands every caller that same
 * instance. clearAllTables empties card_info in a transaction and then compacts the file.
 */
package uz.agr.sdk.core.model.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room implementation of AppDatabase (Room.databaseBuilder looks it up by name): one table,
 * card_info, in the shape the migrations of AppDatabaseProvider leave it.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile, so the unlocked null check in cardInfoDao sees an instance another thread has fully
   * built.
   */
  private volatile CardInfoDao _cardInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper runs the migrations from the file's stored version up to the version given
    // here, calling this delegate's hooks along the way.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(SqlMigrations.LATEST_VERSION) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The nine columns and their types must match the expected table in onValidateSchema, so
        // the two lists change together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `card_info` (`id` TEXT NOT NULL, `username` TEXT NOT NULL, `pan` TEXT NOT NULL, `expiry` TEXT NOT NULL, `status` INTEGER NOT NULL, `phone` TEXT NOT NULL, `fullName` TEXT NOT NULL, `balance` INTEGER NOT NULL, `cardHash` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash; RoomOpenHelper compares it on later opens with the hash passed
        // to its constructor below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '204bbb63803d90d613b4c80556f5dbcb')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only card_info is dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `card_info`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks registered on the database builder and is null when none
        // were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The base class keeps the open database before the tracker and the builder callbacks run.
        mDatabase = _db;
        // Sets up change tracking for card_info, which observers of the table depend on.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's full-text sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      /**
       * After a migration the table must match the entity column for column, or opening throws.
       */
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsCardInfo = new HashMap<String, TableInfo.Column>(9);
        // Primary key position 1 makes id the single key column; 0 on the other columns means they
        // are not part of the key.
        _columnsCardInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardInfo.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardInfo.put("pan", new TableInfo.Column("pan", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardInfo.put("expiry", new TableInfo.Column("expiry", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardInfo.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardInfo.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardInfo.put("fullName", new TableInfo.Column("fullName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardInfo.put("balance", new TableInfo.Column("balance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardInfo.put("cardHash", new TableInfo.Column("cardHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCardInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCardInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCardInfo = new TableInfo("card_info", _columnsCardInfo, _foreignKeysCardInfo, _indicesCardInfo);
        // A difference in any column's name, type affinity, nullability or key position fails
        // validation, e.g. a migration that leaves balance nullable.
        final TableInfo _existingCardInfo = TableInfo.read(_db, "card_info");
        if (! _infoCardInfo.equals(_existingCardInfo)) {
          // The message names the entity class and prints both shapes, and RoomOpenHelper uses it
          // in the exception it throws on open.
          return new RoomOpenHelper.ValidationResult(false, "card_info(uz.agr.sdk.core.entity.card.CardInfo).\n"
                  + " Expected:\n" + _infoCardInfo + "\n"
                  + " Found:\n" + _existingCardInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "204bbb63803d90d613b4c80556f5dbcb", "204bbb63803d90d613b4c80556f5dbcb");
    // The factory supplied by the builder picks the SQLite implementation behind a helper named
    // after configuration.name.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // card_info is the only observed table; there are no views or shadow tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "card_info");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread unless the builder allowed main-thread queries, because the
    // delete and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete runs inside a transaction, so a failure rolls it back and leaves the rows in
      // place.
      _db.execSQL("DELETE FROM `card_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so even after a failure a full WAL checkpoint moves the log into the main
      // file before VACUUM shrinks it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction, for
      // example the caller's own, is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CardInfoDao cardInfoDao() {
    // Double-checked locking: the fast path takes no lock, and the second check inside the lock
    // lets only one of two racing threads create CardInfoDao_Impl.
    if (_cardInfoDao != null) {
      return _cardInfoDao;
    } else {
      synchronized(this) {
        if(_cardInfoDao == null) {
          _cardInfoDao = new CardInfoDao_Impl(this);
        }
        return _cardInfoDao;
      }
    }
  }
}
