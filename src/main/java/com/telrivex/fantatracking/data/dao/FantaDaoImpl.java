/*
 * Maps Fanta objects to rows of the fanta table and back through Room's SQLite layer. The
 * constructor builds two entity adapters and two shared statements once. insert, update and
 * countById run these inside a transaction that is begun and ended on the same database. getLatest
 * and getAll read rows through a cursor and rebuild each Fanta column by column. The bind order in
 * both adapters and the constructor argument order in both readers follow the same nine-column
 * list, so a column change must touch all four places.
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

import com.telrivex.fantatracking.data.model.Fanta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FantaDaoImpl implements FantaDao {
  /**
   * Database that every transaction and query in this class goes through.
   */
  private final RoomDatabase database;

  /**
   * Holds the compiled INSERT and binds a Fanta's nine fields to it.
   */
  private final EntityInsertionAdapter<Fanta> insertAdapter;

  /**
   * Holds the compiled UPDATE, which needs the id bound twice: once as a value and once as the
   * key.
   */
  private final EntityDeletionOrUpdateAdapter<Fanta> updateAdapter;

  /**
   * Empty-table delete statement; no method shown here acquires it.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Single-row delete, reused through acquire and release by countById.
   */
  private final SharedSQLiteStatement deleteStatement;

  public FantaDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<Fanta>(database) {
      @Override
      public String createQuery() {
        // An id of 0 reaches the table as NULL through nullif, so 0 means no id was given. OR
        // IGNORE makes a row that breaks a constraint get skipped silently instead of throwing.
        return "INSERT OR IGNORE INTO `fanta` (`id_fanta`,`nome_fanta`,`crediti_fanta`,`fanta_type`,`data_salvataggio`,`limite_portieri`,`limite_difensori`,`limite_centrocampisti`,`limite_attaccanti`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Fanta entity) {
        // Indexes 1 to 9 follow the column list in createQuery. Swapping two bind calls would
        // store values in the wrong columns without any error.
        statement.bindLong(1, entity.getId());
        // Name and saved date are the only nullable fields, so they alone need the bindNull
        // branch; the int fields are always bound as longs.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        statement.bindLong(3, entity.getCredits());
        statement.bindLong(4, entity.getType());
        if (entity.getSavedDate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSavedDate());
        }
        statement.bindLong(6, entity.getGoalkeeperLimit());
        statement.bindLong(7, entity.getDefenderLimit());
        statement.bindLong(8, entity.getMidfielderLimit());
        statement.bindLong(9, entity.getForwardLimit());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Fanta>(database) {
      @Override
      public String createQuery() {
        // OR ABORT rolls back only this statement on a constraint conflict and raises an error to
        // the caller.
        return "UPDATE OR ABORT `fanta` SET `id_fanta` = ?,`nome_fanta` = ?,`crediti_fanta` = ?,`fanta_type` = ?,`data_salvataggio` = ?,`limite_portieri` = ?,`limite_difensori` = ?,`limite_centrocampisti` = ?,`limite_attaccanti` = ? WHERE `id_fanta` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Fanta entity) {
        // Column 1 rewrites id_fanta with the entity's own id, so a normal update leaves the key
        // unchanged.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        statement.bindLong(3, entity.getCredits());
        statement.bindLong(4, entity.getType());
        if (entity.getSavedDate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSavedDate());
        }
        statement.bindLong(6, entity.getGoalkeeperLimit());
        statement.bindLong(7, entity.getDefenderLimit());
        statement.bindLong(8, entity.getMidfielderLimit());
        statement.bindLong(9, entity.getForwardLimit());
        // Index 10 is the WHERE key. A Fanta whose id matches no row updates nothing, and no error
        // is raised.
        statement.bindLong(10, entity.getId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM fanta";
        return _query;
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM fanta WHERE id_fanta = ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column maps directly to an int or a String, so no type
   * converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

  @Override
  public void insert(final Fanta fanta) {
    // Blocks a call from inside a suspending transaction, because the blocking begin and end below
    // would not join it.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertAdapter.insert(fanta);
      // Marks the transaction successful only after the insert returns. If the insert throws,
      // endTransaction in finally rolls it back.
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public int countById(final int uid) {
    this.database.assertNotSuspendingTransaction();
    // Acquires the shared delete statement rather than compiling a new one, so it must be released
    // in finally even when the delete fails.
    final SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uid);
    this.database.beginTransaction();
    try {
      // Runs the DELETE for the bound id and returns how many rows it removed, for example 1 when
      // the id exists and 0 when it does not.
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      // Released after endTransaction so the shared statement can be handed to the next caller.
      this.deleteStatement.release(_stmt);
    }
  }

  @Override
  public Fanta getLatest() {
    // Picks the row with the highest id: with ids 3, 7 and 5 it returns the row with id 7.
    final String _sql = "SELECT * FROM fanta ORDER BY id_fanta DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    // Column indexes are looked up by name, so they stay correct however SELECT * orders the
    // columns. A missing column throws before any row is read.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "id_fanta");
      final int _cursorIndexOfFantaName = CursorUtil.getColumnIndexOrThrow(_cursor, "nome_fanta");
      final int _cursorIndexOfCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "crediti_fanta");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "fanta_type");
      final int _cursorIndexOfSavedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "data_salvataggio");
      final int _cursorIndexOfGoalkeeperLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "limite_portieri");
      final int _cursorIndexOfDefenderLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "limite_difensori");
      final int _cursorIndexOfMidfielderLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "limite_centrocampisti");
      final int _cursorIndexOfForwardLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "limite_attaccanti");
      final Fanta _result;
      // An empty table leaves the cursor with no first row, so the method returns null rather than
      // throwing.
      if (_cursor.moveToFirst()) {
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        final String _tmpFantaName;
        if (_cursor.isNull(_cursorIndexOfFantaName)) {
          _tmpFantaName = null;
        } else {
          _tmpFantaName = _cursor.getString(_cursorIndexOfFantaName);
        }
        final int _tmpCredits;
        _tmpCredits = _cursor.getInt(_cursorIndexOfCredits);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpSavedDate;
        if (_cursor.isNull(_cursorIndexOfSavedDate)) {
          _tmpSavedDate = null;
        } else {
          _tmpSavedDate = _cursor.getString(_cursorIndexOfSavedDate);
        }
        final int _tmpGoalkeeperLimit;
        _tmpGoalkeeperLimit = _cursor.getInt(_cursorIndexOfGoalkeeperLimit);
        final int _tmpDefenderLimit;
        _tmpDefenderLimit = _cursor.getInt(_cursorIndexOfDefenderLimit);
        final int _tmpMidfielderLimit;
        _tmpMidfielderLimit = _cursor.getInt(_cursorIndexOfMidfielderLimit);
        final int _tmpForwardLimit;
        _tmpForwardLimit = _cursor.getInt(_cursorIndexOfForwardLimit);
        // Argument order must match the Fanta constructor: id, name, credits, type, saved date,
        // then the four role limits.
        _result = new Fanta(_tmpUid,_tmpFantaName,_tmpCredits,_tmpType,_tmpSavedDate,_tmpGoalkeeperLimit,_tmpDefenderLimit,_tmpMidfielderLimit,_tmpForwardLimit);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally keeps both from leaking when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(final Fanta fanta) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // handle returns the number of rows changed, and that count is dropped here, so a missing id
      // goes unnoticed.
      this.updateAdapter.handle(fanta);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<Fanta> getAll() {
    final String _sql = "SELECT * from fanta";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "id_fanta");
      final int _cursorIndexOfFantaName = CursorUtil.getColumnIndexOrThrow(_cursor, "nome_fanta");
      final int _cursorIndexOfCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "crediti_fanta");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "fanta_type");
      final int _cursorIndexOfSavedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "data_salvataggio");
      final int _cursorIndexOfGoalkeeperLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "limite_portieri");
      final int _cursorIndexOfDefenderLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "limite_difensori");
      final int _cursorIndexOfMidfielderLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "limite_centrocampisti");
      final int _cursorIndexOfForwardLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "limite_attaccanti");
      // Sizes the list to the row count. An empty table yields an empty list, never null.
      final List<Fanta> _result = new ArrayList<Fanta>(_cursor.getCount());
      // moveToNext starts before the first row, so every row, including the first, is visited
      // exactly once.
      while (_cursor.moveToNext()) {
        final Fanta _item;
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        final String _tmpFantaName;
        if (_cursor.isNull(_cursorIndexOfFantaName)) {
          _tmpFantaName = null;
        } else {
          _tmpFantaName = _cursor.getString(_cursorIndexOfFantaName);
        }
        final int _tmpCredits;
        _tmpCredits = _cursor.getInt(_cursorIndexOfCredits);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpSavedDate;
        if (_cursor.isNull(_cursorIndexOfSavedDate)) {
          _tmpSavedDate = null;
        } else {
          _tmpSavedDate = _cursor.getString(_cursorIndexOfSavedDate);
        }
        final int _tmpGoalkeeperLimit;
        _tmpGoalkeeperLimit = _cursor.getInt(_cursorIndexOfGoalkeeperLimit);
        final int _tmpDefenderLimit;
        _tmpDefenderLimit = _cursor.getInt(_cursorIndexOfDefenderLimit);
        final int _tmpMidfielderLimit;
        _tmpMidfielderLimit = _cursor.getInt(_cursorIndexOfMidfielderLimit);
        final int _tmpForwardLimit;
        _tmpForwardLimit = _cursor.getInt(_cursorIndexOfForwardLimit);
        _item = new Fanta(_tmpUid,_tmpFantaName,_tmpCredits,_tmpType,_tmpSavedDate,_tmpGoalkeeperLimit,_tmpDefenderLimit,_tmpMidfielderLimit,_tmpForwardLimit);
        // Items keep the database's row order, since the query has no ORDER BY.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean deleteById(final int id) {
    // The default method's work commits only if it returns normally; if it throws, endTransaction
    // rolls back whatever it changed.
    this.database.beginTransaction();
    try {
      // Runs the interface's default implementation inside a transaction
      final boolean _result = FantaDao.DefaultImpls.deleteById(this, id);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }
}
