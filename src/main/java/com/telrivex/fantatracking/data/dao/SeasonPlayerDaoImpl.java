/*
 * Room data access for the giocatore_stagione table, where each row holds a String id and a String
 * last-sync value. The constructor prepares an insert that skips conflicting rows, an update keyed
 * by id and two shared delete statements, all bound to one database. findById maps the first
 * matching row or returns null. findOrCreate runs LastUpdateDao's Kotlin default implementation
 * inside a transaction, so the lookup and any insert it makes commit together. insert and update
 * each wrap their single adapter call in a transaction in the same way.
 */
package com.telrivex.fantatracking.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrivex.fantatracking.data.model.SeasonPlayer;

import java.util.Collections;
import java.util.List;

public final class SeasonPlayerDaoImpl implements LastUpdateDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<SeasonPlayer> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<SeasonPlayer> updateAdapter;

  private final SharedSQLiteStatement clearStatement;

  private final SharedSQLiteStatement deleteByIdStatement;

  public SeasonPlayerDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<SeasonPlayer>(database) {
      @Override
      public String createQuery() {
        // OR IGNORE means inserting an id that already exists keeps the stored last-sync value
        // instead of throwing. Use update to change that value.
        return "INSERT OR IGNORE INTO `giocatore_stagione` (`id_giocatore_stagione`,`last_sync_stagione`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SeasonPlayer entity) {
        // Both fields are Strings, and a null field binds SQL NULL.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getLastSync() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLastSync());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<SeasonPlayer>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `giocatore_stagione` SET `id_giocatore_stagione` = ?,`last_sync_stagione` = ? WHERE `id_giocatore_stagione` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SeasonPlayer entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getLastSync() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLastSync());
        }
        // Parameter 3 repeats the id as the WHERE key. If the id is null it binds NULL, which
        // equality never matches, so the update changes no row.
        if (entity.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getId());
        }
      }
    };
    this.clearStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM giocatore_stagione";
        return _query;
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM giocatore_stagione WHERE id_giocatore_stagione = ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because both fields are Strings stored directly, so no type converters
   * are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void update(SeasonPlayer seasonPlayer) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Updates the single row whose id matches. A missing row is not an error, and an OR ABORT
      // failure throws before the transaction is marked successful.
      updateAdapter.handle(seasonPlayer);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public SeasonPlayer findOrCreate(String id) {
    database.beginTransaction();
    try {
      // Every DAO call made by the default findOrCreate runs in this one transaction, so they
      // commit together. An exception ends the transaction without it being marked successful,
      // which rolls them back.
      final SeasonPlayer _result = LastUpdateDao.DefaultImpls.findOrCreate(SeasonPlayerDaoImpl.this, id);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public SeasonPlayer findById(String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM giocatore_stagione WHERE id_giocatore_stagione = ?", 1);
    int _argIndex = 1;
    // A null id binds NULL, which equality never matches, so findById(null) returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_giocatore_stagione");
      final int _cursorIndexOfLastSync = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_stagione");
      final SeasonPlayer _result;
      // Only the first row is mapped. No matching row gives null.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpLastSync;
        if (_cursor.isNull(_cursorIndexOfLastSync)) {
          _tmpLastSync = null;
        } else {
          _tmpLastSync = _cursor.getString(_cursorIndexOfLastSync);
        }
        _result = new SeasonPlayer(_tmpId,_tmpLastSync);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(SeasonPlayer entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // A conflicting id is skipped rather than raising an error, so inserting an existing
      // SeasonPlayer leaves the table unchanged.
      insertionAdapter.insert(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
