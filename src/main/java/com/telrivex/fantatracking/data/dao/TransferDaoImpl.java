/*
 * Saves and queries transfer records in the trasferimento table through a RoomDatabase. Each write
 * method runs its adapter statements inside one transaction per call, so a batch commits whole or
 * not at all. clear empties the table through a reusable shared statement.
 * findBySeasonAndRepairMarket binds a season and a flag, then fills each Transfer through its
 * no-argument constructor and setters. The repair-market flag is written as the integer 1 or 0 and
 * read back from an integer.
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

import com.telrivex.fantatracking.data.model.Transfer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TransferDaoImpl implements TransferDao {
  /**
   * The database handle shared by every adapter, shared statement and query in this class.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Transfer> __insertionAdapterOfTransfer;

  private final EntityDeletionOrUpdateAdapter<Transfer> __deletionAdapterOfTransfer;

  private final EntityDeletionOrUpdateAdapter<Transfer> __updateAdapterOfTransfer;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByStagioneAndMercato;

  public TransferDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransfer = new EntityInsertionAdapter<Transfer>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, while any other id, and every idTrasferimento,
        // is written as given. OR IGNORE skips a conflicting row without an exception.
        return "INSERT OR IGNORE INTO `trasferimento` (`id`,`idTrasferimento`,`giocatore`,`squadraDa`,`squadraA`,`tipo`,`stagione`,`mercatoRiparazione`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Transfer entity) {
        // Indexes 1 to 8 follow the column list of the INSERT; the five String fields each get a
        // null branch so null is stored as SQL NULL.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTransferId());
        if (entity.getPlayer() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPlayer());
        }
        if (entity.getFromTeam() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFromTeam());
        }
        if (entity.getToTeam() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getToTeam());
        }
        if (entity.getType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getType());
        }
        if (entity.getSeason() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSeason());
        }
        final int _tmp;
        // The boolean becomes 1 for true and 0 for false; the query below binds its flag the same
        // way, so both sides stay comparable.
        _tmp = entity.isRepairMarket() ? 1 : 0;
        statement.bindLong(8, _tmp);
      }
    };
    this.__deletionAdapterOfTransfer = new EntityDeletionOrUpdateAdapter<Transfer>(__db) {
      @Override
      public String createQuery() {
        // Deletes by the id column only; idTrasferimento and the other fields of the entity are
        // not checked.
        return "DELETE FROM `trasferimento` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Transfer entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfTransfer = new EntityDeletionOrUpdateAdapter<Transfer>(__db) {
      @Override
      public String createQuery() {
        // The row is matched by id through placeholder 9, which repeats placeholder 1, so id never
        // changes while every other column is overwritten. OR ABORT throws on a constraint clash,
        // and the surrounding batch does not commit.
        return "UPDATE OR ABORT `trasferimento` SET `id` = ?,`idTrasferimento` = ?,`giocatore` = ?,`squadraDa` = ?,`squadraA` = ?,`tipo` = ?,`stagione` = ?,`mercatoRiparazione` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Transfer entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTransferId());
        if (entity.getPlayer() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPlayer());
        }
        if (entity.getFromTeam() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFromTeam());
        }
        if (entity.getToTeam() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getToTeam());
        }
        if (entity.getType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getType());
        }
        if (entity.getSeason() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSeason());
        }
        final int _tmp;
        _tmp = entity.isRepairMarket() ? 1 : 0;
        statement.bindLong(8, _tmp);
        statement.bindLong(9, entity.getId());
      }
    };
    // A shared statement compiled once and reused. clear() obtains it with acquire and hands it
    // back with release, so each call does not prepare a new one.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trasferimento";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trasferimento WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByStagioneAndMercato = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trasferimento WHERE stagione = ? AND mercatoRiparazione = ?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertAll(final List<Transfer> transfers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per input, in input order, with -1 for a row skipped by OR IGNORE. For
      // example, [41, -1] means the first transfer was stored at row id 41 and the second was
      // ignored.
      List<Long> _result = __insertionAdapterOfTransfer.insertAndReturnIdsList(transfers);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<Transfer> transfers) {
    __db.beginTransaction();
    try {
      // The per-item logic lives in TransferDao.DefaultImpls. setTransactionSuccessful() is reached only if it returns
      // normally, and endTransaction() runs on every path.
      TransferDao.DefaultImpls.updateAll(this, transfers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<Transfer> transfers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one DELETE per transfer by id; ids that match no row pass silently.
      __deletionAdapterOfTransfer.handleMultiple(transfers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<Transfer> transfers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one UPDATE per transfer. Rows missing from the table change nothing, and the returned
      // count of affected rows is discarded.
      __updateAdapterOfTransfer.handleMultiple(transfers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Transfer> findBySeasonAndRepairMarket(final String season, final boolean repairMarket) {
    // Results are sorted by the giocatore text in ascending order. SQLite sorts NULL lowest, so
    // transfers with no player come first.
    final String _sql = "SELECT * FROM trasferimento WHERE stagione = ? AND mercatoRiparazione = ? ORDER BY giocatore ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null season binds NULL, and stagione = NULL is never true in SQL, so the result is an
    // empty list.
    if (season == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, season);
    }
    _argIndex = 2;
    final int _tmp;
    // The flag is bound as 1 or 0, the same encoding the insert and update adapters write.
    _tmp = repairMarket ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name before the loop; a missing column throws, and the
      // cursor is still closed in finally.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTransferId = CursorUtil.getColumnIndexOrThrow(_cursor, "idTrasferimento");
      final int _cursorIndexOfPlayer = CursorUtil.getColumnIndexOrThrow(_cursor, "giocatore");
      final int _cursorIndexOfFromTeam = CursorUtil.getColumnIndexOrThrow(_cursor, "squadraDa");
      final int _cursorIndexOfToTeam = CursorUtil.getColumnIndexOrThrow(_cursor, "squadraA");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "stagione");
      final int _cursorIndexOfRepairMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "mercatoRiparazione");
      // The list is presized to the cursor's row count so it does not grow while rows are added.
      final List<Transfer> _result = new ArrayList<Transfer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Transfer _item;
        // Unlike PlayerStats, each Transfer starts empty and gets every field through a setter in
        // column order.
        _item = new Transfer();
        final int _tmpId;
        // id and idTrasferimento are read with getInt and no null check, so a stored NULL becomes
        // 0.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpTransferId;
        _tmpTransferId = _cursor.getInt(_cursorIndexOfTransferId);
        _item.setTransferId(_tmpTransferId);
        final String _tmpPlayer;
        if (_cursor.isNull(_cursorIndexOfPlayer)) {
          _tmpPlayer = null;
        } else {
          _tmpPlayer = _cursor.getString(_cursorIndexOfPlayer);
        }
        _item.setPlayer(_tmpPlayer);
        final String _tmpFromTeam;
        if (_cursor.isNull(_cursorIndexOfFromTeam)) {
          _tmpFromTeam = null;
        } else {
          _tmpFromTeam = _cursor.getString(_cursorIndexOfFromTeam);
        }
        _item.setFromTeam(_tmpFromTeam);
        final String _tmpToTeam;
        if (_cursor.isNull(_cursorIndexOfToTeam)) {
          _tmpToTeam = null;
        } else {
          _tmpToTeam = _cursor.getString(_cursorIndexOfToTeam);
        }
        _item.setToTeam(_tmpToTeam);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpSeason;
        if (_cursor.isNull(_cursorIndexOfSeason)) {
          _tmpSeason = null;
        } else {
          _tmpSeason = _cursor.getString(_cursorIndexOfSeason);
        }
        _item.setSeason(_tmpSeason);
        final boolean _tmpRepairMarket;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfRepairMarket);
        // Any nonzero stored value reads as true, not only 1.
        _tmpRepairMarket = _tmp_1 != 0;
        _item.setRepairMarket(_tmpRepairMarket);
        _result.add(_item);
      }
      // An empty list, never null, when nothing matches.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the try and passed to release() in the finally block, so it reaches
    // release() even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row of the table inside the transaction; the deleted-row count is not
      // returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction has ended, so the shared statement is
      // not handed out again while it is still in use.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Empty because the boolean flag is turned into an int by hand and every other field is an int
   * or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
