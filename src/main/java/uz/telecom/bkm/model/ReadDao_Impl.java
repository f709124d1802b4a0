/*
 * Stores and reads notification ids in Room's `read` table behind the ReadDao interface. The
 * constructor only prepares reusable insert and delete statements against the shared database.
 * Every method returns a Single that does nothing until subscribed. The write methods each run
 * inside their own transaction that is committed only if no exception escapes. The query method
 * turns each cursor row into a Read.
 */
package uz.telecom.bkm.model;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

@SuppressWarnings("unchecked")
public final class ReadDao_Impl implements ReadDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<Read> __insertionAdapterOfRead;

  private final SharedSQLiteStatement __preparedStmtOfCleanRead;

  public ReadDao_Impl(RoomDatabase database) {
    this.db = database;
    this.__insertionAdapterOfRead = new EntityInsertionAdapter<Read>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a conflicting row be replaced instead of failing the insert.
        return "INSERT OR REPLACE INTO `read` (`notificationId`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Read value) {
        // Placeholder index 1 is the only `?` in the insert query.
        stmt.bindLong(1, value.getNotificationId());
      }
    };
    this.__preparedStmtOfCleanRead = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM read";
        return _query;
      }
    };
  }

  @Override
  public Single<Unit> insert(final Read read) {
    return Single.fromCallable(new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the write back.
        db.beginTransaction();
        try {
          __insertionAdapterOfRead.insert(read);
          db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<Unit> insertAll(final List<Read> read) {
    return Single.fromCallable(new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // The whole list shares one transaction, so a failure on any element also undoes the
          // rows inserted before it.
          __insertionAdapterOfRead.insert(read);
          db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<Unit> cleanRead() {
    return Single.fromCallable(new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is taken before the transaction and handed back in finally, after
        // endTransaction, so later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfCleanRead.acquire();
        db.beginTransaction();
        try {
          // Removes every row; on an empty table nothing changes and Unit is still returned.
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          db.endTransaction();
          __preparedStmtOfCleanRead.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<List<Read>> getReadNotifications() {
    final String _sql = "SELECT * FROM read";
    // Zero arguments, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<Read>>() {
      @Override
      public List<Read> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
          // Presizing to the row count avoids regrowing the list, for example 20 rows give
          // capacity 20.
          final List<Read> _result = new ArrayList<Read>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Read _item;
            final long _tmpNotificationId;
            _tmpNotificationId = _cursor.getLong(_cursorIndexOfNotificationId);
            _item = new Read(_tmpNotificationId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is released here rather than after call, so each subscription to the same
        // Single can run it again.
        _statement.release();
      }
    });
  }
}
