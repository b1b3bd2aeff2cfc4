/*
 * Keeps key-value settings in the settings table and looks them up by key through a RoomDatabase.
 * The constructor builds the insert and update adapters, and insert and update each run one row in
 * their own transaction. findOrCreate wraps the interface's default findOrCreate in a single
 * transaction, so its read and any write commit together. findByKey returns the first row whose
 * chiave equals the key, or null.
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

import com.telrivex.fantatracking.data.model.Setting;

import java.util.Collections;
import java.util.List;

public final class SettingDaoImpl implements SettingDao {
  /**
   * The database handle used for every statement and transaction in this class.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Setting> __insertionAdapterOfSetting;

  private final EntityDeletionOrUpdateAdapter<Setting> __updateAdapterOfSetting;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SettingDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSetting = new EntityInsertionAdapter<Setting>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 to the table as NULL, while any other id is written as
        // given. OR IGNORE skips a row that breaks a constraint instead of throwing.
        return "INSERT OR IGNORE INTO `settings` (`id_setting`,`chiave`,`valore`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Setting entity) {
        statement.bindLong(1, entity.getSettingId());
        if (entity.getKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getKey());
        }
        if (entity.getValue() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getValue());
        }
      }
    };
    this.__updateAdapterOfSetting = new EntityDeletionOrUpdateAdapter<Setting>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 4 repeats the id bound at index 1, so the row is found by id_setting and
        // keeps it; only chiave and valore can actually change.
        return "UPDATE OR ABORT `settings` SET `id_setting` = ?,`chiave` = ?,`valore` = ? WHERE `id_setting` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Setting entity) {
        statement.bindLong(1, entity.getSettingId());
        if (entity.getKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getKey());
        }
        if (entity.getValue() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getValue());
        }
        statement.bindLong(4, entity.getSettingId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM settings";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Setting setting) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert returns nothing here, so the caller is not told when OR IGNORE skips the row.
      __insertionAdapterOfSetting.insert(setting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Setting setting) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates at most the row with this id_setting. An id with no row changes nothing and raises
      // no error.
      __updateAdapterOfSetting.handle(setting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Setting findOrCreate(final String key, final String defaultValue) {
    __db.beginTransaction();
    try {
      // The lookup-or-insert logic lives in SettingDao.DefaultImpls. setTransactionSuccessful() is reached only if that
      // call returns without throwing, while endTransaction() runs on every path.
      Setting _result = SettingDao.DefaultImpls.findOrCreate(this, key, defaultValue);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Setting findByKey(final String key) {
    final String _sql = "SELECT * FROM settings WHERE chiave = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL, and chiave = NULL is never true in SQL, so the lookup finds no row
    // and returns null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly, with no copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSettingId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_setting");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "chiave");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "valore");
      final Setting _result;
      // Only the first row is read. The query has no ORDER BY, so if several rows share a key,
      // which one is returned is not fixed.
      if (_cursor.moveToFirst()) {
        final int _tmpSettingId;
        _tmpSettingId = _cursor.getInt(_cursorIndexOfSettingId);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        _result = new Setting(_tmpSettingId,_tmpKey,_tmpValue);
      } else {
        // null signals that no row has this key.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because the id is an int and the key and value are Strings, so no type converter is
   * involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
