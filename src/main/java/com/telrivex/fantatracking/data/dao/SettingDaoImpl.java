package com.telrivex.fantatracking.data.dao;

import android.database.Cursor;

import androidx.room.b0;
import androidx.room.c0;
import androidx.room.o0;
import androidx.room.r0;
import androidx.room.u0;
import androidx.room.x0.b_2;
import androidx.room.x0.c_2;

import c.r.a.f_2;

import com.telrivex.fantatracking.data.model.Setting;

import java.util.Collections;
import java.util.List;

/**
 * Persists Setting rows in the `settings` table. Every write and read maps the columns id_setting,
 * chiave and valore in that order.
 */
public final class SettingDaoImpl implements SettingDao {
  private final o0 __db;

  private final c0<Setting> __insertionAdapterOfSetting;

  private final b0<Setting> __updateAdapterOfSetting;

  private final u0 __preparedStmtOfDeleteAll;

  public SettingDaoImpl(final o0 __db) {
    this.__db = __db;
    this.__insertionAdapterOfSetting = new c0<Setting>(__db) {
      @Override
      public String d() {
        // nullif(?, 0) turns a setting id of 0 into NULL, so SQLite assigns the row id instead of
        // storing 0. Under OR IGNORE, a row that breaks a constraint is skipped without an error.
        return "INSERT OR IGNORE INTO `settings` (`id_setting`,`chiave`,`valore`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void g(final f_2 statement, final Setting entity) {
        statement.b0(1, entity.getSettingId());
        if (entity.getKey() == null) {
          statement.E(2);
        } else {
          statement.v(2, entity.getKey());
        }
        if (entity.getValue() == null) {
          statement.E(3);
        } else {
          statement.v(3, entity.getValue());
        }
      }
    };
    this.__updateAdapterOfSetting = new b0<Setting>(__db) {
      @Override
      public String d() {
        return "UPDATE OR ABORT `settings` SET `id_setting` = ?,`chiave` = ?,`valore` = ? WHERE `id_setting` = ?";
      }

      @Override
      public void g(final f_2 statement, final Setting entity) {
        // The id is bound twice. Placeholder 1 rewrites id_setting and placeholder 4 selects the
        // row. Both come from getSettingId, so id_setting never changes; the update touches
        // nothing if no row has that id.
        statement.b0(1, entity.getSettingId());
        if (entity.getKey() == null) {
          statement.E(2);
        } else {
          statement.v(2, entity.getKey());
        }
        if (entity.getValue() == null) {
          statement.E(3);
        } else {
          statement.v(3, entity.getValue());
        }
        statement.b0(4, entity.getSettingId());
      }
    };
    this.__preparedStmtOfDeleteAll = new u0(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM settings";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Setting setting) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfSetting.h(setting);
      __db.y();
    } finally {
      __db.g();
    }
  }

  @Override
  public void update(final Setting setting) {
    __db.b();
    __db.c();
    try {
      __updateAdapterOfSetting.h(setting);
      __db.y();
    } finally {
      __db.g();
    }
  }

  @Override
  public Setting findOrCreate(final String key, final String defaultValue) {
    __db.c();
    try {
      // The lookup-or-insert logic lives in SettingDao.DefaultImpls. y() is reached only if that
      // call returns without throwing, while g() runs on every path.
      Setting _result = SettingDao.DefaultImpls.findOrCreate(this, key, defaultValue);
      __db.y();
      return _result;
    } finally {
      __db.g();
    }
  }

  @Override
  public Setting findByKey(final String key) {
    // In SQL, chiave = NULL is never true, so a null key always yields null rather than a row
    // whose chiave is null.
    final String _sql = "SELECT * FROM settings WHERE chiave = ?";
    final r0 _statement = r0.i(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.E(_argIndex);
    } else {
      _statement.v(_argIndex, key);
    }
    __db.b();
    final Cursor _cursor = c_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSettingId = b_2.e(_cursor, "id_setting");
      final int _cursorIndexOfKey = b_2.e(_cursor, "chiave");
      final int _cursorIndexOfValue = b_2.e(_cursor, "valore");
      final Setting _result;
      // Only the first matching row is read. The query has no ORDER BY, so if several rows share a
      // key, which one comes back is not fixed. No match gives null.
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
        _result = null;
      }
      return _result;
    } finally {
      // Closing in finally releases the cursor even when a column lookup or the Setting
      // constructor throws.
      _cursor.close();
      _statement.D();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
