/*
 * Stores, reads and changes CardInfo records in the SQLite table card_info through Room. The
 * constructor builds one insert adapter, one delete adapter, one update adapter and two shared
 * statements, all on the same RoomDatabase. The write methods run each statement inside a
 * transaction on that database. The read methods turn each cursor row into a CardInfo through its
 * nine-argument constructor. Three reads return an RxJava Single that runs the query only when
 * subscribed, while getCardById queries at once on the calling thread.
 */
package uz.agr.sdk.core.model.data.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import uz.agr.sdk.core.entity.card.CardInfo;

public final class CardInfoDao_Impl implements CardInfoDao {
  /**
   * Database behind every adapter, shared statement, transaction and query in this class.
   */
  public final RoomDatabase __db;

  /**
   * Writes with INSERT OR REPLACE, so a row that clashes with an existing row on a unique or
   * primary key replaces that row instead of failing.
   */
  public final EntityInsertionAdapter __insertionAdapterOfCardInfo;

  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfCardInfo;

  public final EntityDeletionOrUpdateAdapter __updateAdapterOfCardInfo;

  /**
   * Shared statements are compiled once and reused, so every acquire must be paired with a release
   * in a finally block.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAllCards;

  public final SharedSQLiteStatement __preparedStmtOfUpdateCardStatus;

  public CardInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCardInfo = new EntityInsertionAdapter<CardInfo>(__db) {
      @Override
      public String createQuery() {
        // The nine placeholders follow the column list in order, and bind below fills positions 1
        // to 9 in that same order.
        return "INSERT OR REPLACE INTO `card_info`(`id`,`username`,`pan`,`expiry`,`status`,`phone`,`fullName`,`balance`,`cardHash`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CardInfo value) {
        // Each nullable String field is bound as SQL NULL when absent; status and balance are
        // primitives and always bound with bindLong, the int status being widened to long.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUsername());
        }
        if (value.getPan() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPan());
        }
        if (value.getExpiry() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExpiry());
        }
        stmt.bindLong(5, value.getStatus());
        if (value.getPhone() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhone());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFullName());
        }
        stmt.bindLong(8, value.getBalance());
        if (value.getCardHash() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCardHash());
        }
      }
    };
    this.__deletionAdapterOfCardInfo = new EntityDeletionOrUpdateAdapter<CardInfo>(__db) {
      @Override
      public String createQuery() {
        // Only the id is used to find the row, so the other fields of the passed object are
        // ignored; a null id binds NULL, and `id = NULL` is never true in SQL, so no row is
        // deleted.
        return "DELETE FROM `card_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CardInfo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfCardInfo = new EntityDeletionOrUpdateAdapter<CardInfo>(__db) {
      @Override
      public String createQuery() {
        // Rewrites all nine columns of the row found by the tenth parameter, the object's own id.
        // OR ABORT makes a constraint violation cancel this statement's changes and raise an
        // error.
        return "UPDATE OR ABORT `card_info` SET `id` = ?,`username` = ?,`pan` = ?,`expiry` = ?,`status` = ?,`phone` = ?,`fullName` = ?,`balance` = ?,`cardHash` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CardInfo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUsername());
        }
        if (value.getPan() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPan());
        }
        if (value.getExpiry() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExpiry());
        }
        stmt.bindLong(5, value.getStatus());
        if (value.getPhone() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhone());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFullName());
        }
        stmt.bindLong(8, value.getBalance());
        if (value.getCardHash() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCardHash());
        }
        // The tenth parameter feeds the WHERE clause, so the id column is set to the same value it
        // is matched on.
        if (value.getId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllCards = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every card row is removed.
        String _query = "DELETE FROM card_info";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCardStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Status is the first placeholder and the id the second; updateCardStatus binds them in
        // that order.
        String _query = "UPDATE card_info SET status = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long addCard(final CardInfo card) {
    // Runs the insert in a transaction. insertAndReturnId gives back the SQLite row id of the row
    // written.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCardInfo.insertAndReturnId(card);
      // Marking success before endTransaction commits the write; if the insert throws, the finally
      // block ends the transaction unmarked and the change is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllCards() {
    // The statement is acquired before the transaction and released last in finally, so it returns
    // to the shared slot even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCards.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCards.release(_stmt);
    }
  }

  @Override
  public void deleteCard(final CardInfo card) {
    __db.beginTransaction();
    try {
      // Deletes the row whose id matches the card; when no row matches, nothing changes and no
      // error is raised.
      __deletionAdapterOfCardInfo.handle(card);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<CardInfo>> getAllCards() {
    // The query object is built when this method is called, but it runs only when the Single is
    // subscribed. It is released only from the callable's finalize, so each new subscription runs
    // the same statement again.
    final String _sql = "SELECT * FROM card_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<CardInfo>>() {
      @Override
      public List<CardInfo> call() throws Exception {
        // Runs on whichever thread or scheduler subscribes. The cursor is closed in finally even
        // if reading a column throws.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up once before the loop; getColumnIndexOrThrow throws
          // IllegalArgumentException if the table lacks a column.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
          final int _cursorIndexOfPan = _cursor.getColumnIndexOrThrow("pan");
          final int _cursorIndexOfExpiry = _cursor.getColumnIndexOrThrow("expiry");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
          final int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("fullName");
          final int _cursorIndexOfBalance = _cursor.getColumnIndexOrThrow("balance");
          final int _cursorIndexOfCardHash = _cursor.getColumnIndexOrThrow("cardHash");
          // The list is sized from the row count; an empty table gives an empty list, not an
          // error.
          final List<CardInfo> _result = new ArrayList<CardInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CardInfo _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            final String _tmpPan;
            _tmpPan = _cursor.getString(_cursorIndexOfPan);
            final String _tmpExpiry;
            _tmpExpiry = _cursor.getString(_cursorIndexOfExpiry);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final String _tmpFullName;
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            final long _tmpBalance;
            _tmpBalance = _cursor.getLong(_cursorIndexOfBalance);
            final String _tmpCardHash;
            _tmpCardHash = _cursor.getString(_cursorIndexOfCardHash);
            // Argument order must match the CardInfo constructor: id, username, pan, expiry,
            // status, phone, fullName, balance, cardHash.
            _item = new CardInfo(_tmpId,_tmpUsername,_tmpPan,_tmpExpiry,_tmpStatus,_tmpPhone,_tmpFullName,_tmpBalance,_tmpCardHash);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<String>> getAllCardsIds() {
    // Only the id column is selected, so each row is read from cursor position 0.
    final String _sql = "SELECT id FROM card_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // A row whose id is NULL adds a null entry to the list.
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public CardInfo getCardById(final String id) {
    final String _sql = "SELECT * FROM card_info WHERE id = ?";
    // One argument slot is reserved, and it is filled below before the query runs at once on the
    // caller's thread.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfPan = _cursor.getColumnIndexOrThrow("pan");
      final int _cursorIndexOfExpiry = _cursor.getColumnIndexOrThrow("expiry");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("fullName");
      final int _cursorIndexOfBalance = _cursor.getColumnIndexOrThrow("balance");
      final int _cursorIndexOfCardHash = _cursor.getColumnIndexOrThrow("cardHash");
      final CardInfo _result;
      // Only the first row is read. If no row matches, for example an id that was never inserted,
      // the method returns null instead of throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpPan;
        _tmpPan = _cursor.getString(_cursorIndexOfPan);
        final String _tmpExpiry;
        _tmpExpiry = _cursor.getString(_cursorIndexOfExpiry);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        final String _tmpFullName;
        _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
        final long _tmpBalance;
        _tmpBalance = _cursor.getLong(_cursorIndexOfBalance);
        final String _tmpCardHash;
        _tmpCardHash = _cursor.getString(_cursorIndexOfCardHash);
        _result = new CardInfo(_tmpId,_tmpUsername,_tmpPan,_tmpExpiry,_tmpStatus,_tmpPhone,_tmpFullName,_tmpBalance,_tmpCardHash);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Single-based reads, the statement is released here at once because the query
      // has already run.
      _statement.release();
    }
  }

  @Override
  public void updateCard(final CardInfo card) {
    __db.beginTransaction();
    try {
      // Finds the row by the card's id; if none matches, the update changes nothing and returns
      // without error.
      __updateAdapterOfCardInfo.handle(card);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCardStatus(final String cardId, final int status) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCardStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Parameter 1 is the new status and parameter 2 is the id, matching the SET and WHERE order
      // of the shared statement.
      _stmt.bindLong(_argIndex, status);
      _argIndex = 2;
      // A null cardId binds NULL, which matches no row, so no status changes.
      if (cardId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, cardId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCardStatus.release(_stmt);
    }
  }

  @Override
  public void updateCards(final List<CardInfo> cards) {
    __db.beginTransaction();
    try {
      // Every card in the list goes through the same update statement inside one transaction, so a
      // failure on any card rolls back the updates already applied to the earlier ones; an empty
      // list updates nothing.
      __updateAdapterOfCardInfo.handleMultiple(cards);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<CardInfo>> checkIsCardExists(final String cardHash) {
    // Looks up rows by cardHash and returns a list rather than one item, so callers can test for
    // emptiness to learn whether a matching card is stored.
    final String _sql = "SELECT * FROM card_info WHERE cardHash =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The hash is bound now, when the method is called, not at subscription; a null hash binds
    // NULL and yields an empty list.
    if (cardHash == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardHash);
    }
    return Single.fromCallable(new Callable<List<CardInfo>>() {
      @Override
      public List<CardInfo> call() throws Exception {
        // Maps rows the same way as getAllCards, so a change to the columns or to the CardInfo
        // constructor must be made in this loop, in getAllCards and in getCardById alike.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
          final int _cursorIndexOfPan = _cursor.getColumnIndexOrThrow("pan");
          final int _cursorIndexOfExpiry = _cursor.getColumnIndexOrThrow("expiry");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
          final int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("fullName");
          final int _cursorIndexOfBalance = _cursor.getColumnIndexOrThrow("balance");
          final int _cursorIndexOfCardHash = _cursor.getColumnIndexOrThrow("cardHash");
          final List<CardInfo> _result = new ArrayList<CardInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CardInfo _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            final String _tmpPan;
            _tmpPan = _cursor.getString(_cursorIndexOfPan);
            final String _tmpExpiry;
            _tmpExpiry = _cursor.getString(_cursorIndexOfExpiry);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final String _tmpFullName;
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            final long _tmpBalance;
            _tmpBalance = _cursor.getLong(_cursorIndexOfBalance);
            final String _tmpCardHash;
            _tmpCardHash = _cursor.getString(_cursorIndexOfCardHash);
            _item = new CardInfo(_tmpId,_tmpUsername,_tmpPan,_tmpExpiry,_tmpStatus,_tmpPhone,_tmpFullName,_tmpBalance,_tmpCardHash);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releasing the statement only on finalize keeps the bound hash in place for every
        // resubscription until the callable is garbage collected.
        _statement.release();
      }
    });
  }
}
