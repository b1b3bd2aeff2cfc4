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

import com.telrivex.fantatracking.data.model.Transfer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stores transfer rows in trasferimento. The row key id is kept apart from idTrasferimento, which
 * is stored as an ordinary column.
 */
public final class TransferDaoImpl implements TransferDao {
  private final o0 __db;

  private final c0<Transfer> __insertionAdapterOfTransfer;

  private final b0<Transfer> __updateAdapterOfTransfer;

  private final u0 __preparedStmtOfDeleteAll;

  private final u0 __preparedStmtOfDeleteById;

  private final u0 __preparedStmtOfDeleteByStagioneAndMercato;

  public TransferDaoImpl(final o0 __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransfer = new c0<Transfer>(__db) {
      @Override
      public String d() {
        // nullif(?, 0) applies only to id, so an id of 0 lets SQLite assign one. idTrasferimento
        // is stored as given, 0 included. A row that breaks a constraint is skipped silently by OR
        // IGNORE.
        return "INSERT OR IGNORE INTO `trasferimento` (`id`,`idTrasferimento`,`giocatore`,`squadraDa`,`squadraA`,`tipo`,`stagione`,`mercatoRiparazione`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void g(final f_2 statement, final Transfer entity) {
        statement.b0(1, entity.getId());
        statement.b0(2, entity.getTransferId());
        if (entity.getPlayer() == null) {
          statement.E(3);
        } else {
          statement.v(3, entity.getPlayer());
        }
        if (entity.getFromTeam() == null) {
          statement.E(4);
        } else {
          statement.v(4, entity.getFromTeam());
        }
        if (entity.getToTeam() == null) {
          statement.E(5);
        } else {
          statement.v(5, entity.getToTeam());
        }
        if (entity.getType() == null) {
          statement.E(6);
        } else {
          statement.v(6, entity.getType());
        }
        if (entity.getSeason() == null) {
          statement.E(7);
        } else {
          statement.v(7, entity.getSeason());
        }
        final int _tmp;
        // The boolean is stored as 1 or 0. Any query on mercatoRiparazione has to bind the same
        // encoding, as findActiveByName does.
        _tmp = entity.isRepairMarket() ? 1 : 0;
        statement.b0(8, _tmp);
      }
    };
    this.__updateAdapterOfTransfer = new b0<Transfer>(__db) {
      @Override
      public String d() {
        return "UPDATE OR ABORT `trasferimento` SET `id` = ?,`idTrasferimento` = ?,`giocatore` = ?,`squadraDa` = ?,`squadraA` = ?,`tipo` = ?,`stagione` = ?,`mercatoRiparazione` = ? WHERE `id` = ?";
      }

      @Override
      public void g(final f_2 statement, final Transfer entity) {
        // Placeholders 1 and 9 both take getId, so id never changes. The update rewrites the other
        // columns of the row with that id, or nothing if none exists.
        statement.b0(1, entity.getId());
        statement.b0(2, entity.getTransferId());
        if (entity.getPlayer() == null) {
          statement.E(3);
        } else {
          statement.v(3, entity.getPlayer());
        }
        if (entity.getFromTeam() == null) {
          statement.E(4);
        } else {
          statement.v(4, entity.getFromTeam());
        }
        if (entity.getToTeam() == null) {
          statement.E(5);
        } else {
          statement.v(5, entity.getToTeam());
        }
        if (entity.getType() == null) {
          statement.E(6);
        } else {
          statement.v(6, entity.getType());
        }
        if (entity.getSeason() == null) {
          statement.E(7);
        } else {
          statement.v(7, entity.getSeason());
        }
        final int _tmp;
        _tmp = entity.isRepairMarket() ? 1 : 0;
        statement.b0(8, _tmp);
        statement.b0(9, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new u0(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM trasferimento";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new u0(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM trasferimento WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByStagioneAndMercato = new u0(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM trasferimento WHERE stagione = ? AND mercatoRiparazione = ?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertAll(final List<Transfer> transfers) {
    __db.b();
    __db.c();
    try {
      // Transfers skipped by OR IGNORE raise no exception, so a batch with conflicting rows still
      // completes.
      List<Long> _result = __insertionAdapterOfTransfer.j(transfers);
      __db.y();
      return _result;
    } finally {
      __db.g();
    }
  }

  @Override
  public void updateAll(final List<Transfer> transfers) {
    __db.c();
    try {
      // The per-item logic lives in TransferDao.DefaultImpls. y() is reached only if it returns
      // normally, and g() runs on every path.
      TransferDao.DefaultImpls.updateAll(this, transfers);
      __db.y();
    } finally {
      __db.g();
    }
  }

  @Override
  public void deleteAll(final List<Transfer> transfers) {
    __db.b();
    __db.c();
    try {
      __updateAdapterOfTransfer.i(transfers);
      __db.y();
    } finally {
      __db.g();
    }
  }

  @Override
  public List<Transfer> findActiveByName(final String season, final boolean repairMarket) {
    // Both filters are exact matches. A null season never matches, because stagione = NULL is
    // never true, so it yields an empty list. Results are sorted by player name, ascending.
    final String _sql = "SELECT * FROM trasferimento WHERE stagione = ? AND mercatoRiparazione = ? ORDER BY giocatore ASC";
    final r0 _statement = r0.i(_sql, 2);
    int _argIndex = 1;
    if (season == null) {
      _statement.E(_argIndex);
    } else {
      _statement.v(_argIndex, season);
    }
    _argIndex = 2;
    final int _tmp;
    _tmp = repairMarket ? 1 : 0;
    _statement.b0(_argIndex, _tmp);
    __db.b();
    final Cursor _cursor = c_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfTransferId = b_2.e(_cursor, "idTrasferimento");
      final int _cursorIndexOfPlayer = b_2.e(_cursor, "giocatore");
      final int _cursorIndexOfFromTeam = b_2.e(_cursor, "squadraDa");
      final int _cursorIndexOfToTeam = b_2.e(_cursor, "squadraA");
      final int _cursorIndexOfType = b_2.e(_cursor, "tipo");
      final int _cursorIndexOfSeason = b_2.e(_cursor, "stagione");
      final int _cursorIndexOfRepairMarket = b_2.e(_cursor, "mercatoRiparazione");
      final List<Transfer> _result = new ArrayList<Transfer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Transfer _item;
        // Unlike Setting and PlayerStats, Transfer is filled through setters. It therefore needs a
        // no-argument constructor and a setter for every column.
        _item = new Transfer();
        final int _tmpId;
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
      return _result;
    } finally {
      _cursor.close();
      _statement.D();
    }
  }

  @Override
  public void deleteAll() {
    __db.b();
    // The statement is taken before the try and passed to f() in the finally block, so it reaches
    // f() even when the delete throws.
    final f_2 _stmt = __preparedStmtOfDeleteAll.a();
    __db.c();
    try {
      // There is no WHERE clause, so every transfer row is removed regardless of season or market.
      _stmt.y();
      __db.y();
    } finally {
      __db.g();
      __preparedStmtOfDeleteAll.f(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
