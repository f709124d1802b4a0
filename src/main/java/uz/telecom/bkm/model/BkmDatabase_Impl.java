/*
 * Room's concrete BkmDatabase. createOpenHelper wraps the SQLite helper in a RoomOpenHelper whose
 * delegate creates the Notification and Read tables, checks on open that their columns match the
 * expected schema, and records the schema's identity hash in room_master_table. The invalidation
 * tracker watches those two tables so observers hear of writes. clearAllTables empties both tables
 * in one transaction. Each DAO accessor builds its DAO once and then returns that same instance.
 */
package uz.telecom.bkm.model;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BkmDatabase_Impl extends BkmDatabase {
  // Cached DAO, written only inside the synchronized block of notificationDao. It is volatile so
  // other threads see the finished object.
  private volatile NotificationDao _notificationDao;

  private volatile ReadDao _readDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1. The hash passed after the delegate is the same one createAllTables stores,
    // and RoomOpenHelper compares the two when the file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id may be NULL on insert, so AUTOINCREMENT assigns it. read is NOT NULL and holds the
        // boolean as 0 or 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `date` INTEGER, `description` TEXT, `imageUrl` TEXT, `actionUrl` TEXT, `read` INTEGER NOT NULL)");
        // notificationId is the primary key, so each notification id can appear only once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Read` (`notificationId` INTEGER NOT NULL, PRIMARY KEY(`notificationId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id 42 with INSERT OR REPLACE keeps exactly one hash row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fdff7cd04fbf2ff1021056caee2c81e3')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Notification`");
        _db.execSQL("DROP TABLE IF EXISTS `Read`");
        // mCallbacks is null when no callbacks were registered, so each loop is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker and the callbacks run, so they all work
        // on the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected columns, one entry for each of the seven Notification columns. In each
        // TableInfo.Column the flag means NOT NULL and the number is the primary-key position, so
        // id is nullable and first in the key, while read is required.
        final HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(7);
        _columnsNotification.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("actionUrl", new TableInfo.Column("actionUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotification = new TableInfo("Notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        final TableInfo _existingNotification = TableInfo.read(_db, "Notification");
        // Any difference from the table on disk, such as a missing column, returns a failed result
        // quoting both versions, and Read is not checked.
        if (! _infoNotification.equals(_existingNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "Notification(uz.telecom.bkm.model.Notification).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        final HashMap<String, TableInfo.Column> _columnsRead = new HashMap<String, TableInfo.Column>(1);
        // Read's single column is required and forms the whole primary key.
        _columnsRead.put("notificationId", new TableInfo.Column("notificationId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRead = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRead = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRead = new TableInfo("Read", _columnsRead, _foreignKeysRead, _indicesRead);
        final TableInfo _existingRead = TableInfo.read(_db, "Read");
        if (! _infoRead.equals(_existingRead)) {
          return new RoomOpenHelper.ValidationResult(false, "Read(uz.telecom.bkm.model.Read).\n"
                  + " Expected:\n" + _infoRead + "\n"
                  + " Found:\n" + _existingRead);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fdff7cd04fbf2ff1021056caee2c81e3");
    // The file name comes from the database configuration, and the helper reports open events to
    // _openCallback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so only the two named tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Notification","Read");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread unless the builder allowed it.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Both deletes commit together. If either throws, endTransaction runs without
    // setTransactionSuccessful and rolls both back.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Notification`");
      _db.execSQL("DELETE FROM `Read`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction, a full WAL checkpoint and VACUUM return the freed space. VACUUM
      // runs only outside an enclosing transaction, where SQLite allows it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NotificationDao notificationDao() {
    // Double-checked locking: the fast path skips the lock, and the second null check under the
    // lock stops two racing threads from each building a DAO.
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }

  @Override
  public ReadDao readDao() {
    // ReadDao uses the same lazy, single-instance pattern.
    if (_readDao != null) {
      return _readDao;
    } else {
      synchronized(this) {
        if(_readDao == null) {
          _readDao = new ReadDao_Impl(this);
        }
        return _readDao;
      }
    }
  }
}
