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

import com.telrivex.fantatracking.data.model.PlayerStats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes per-season statistics in statistiche_giocatori. Rows are addressed by id_stat
 * and grouped by id_giocatore.
 */
public final class PlayerStatsDaoImpl implements PlayerStatsDao {
  private final o0 __db;

  private final c0<PlayerStats> __insertionAdapterOfPlayerStats;

  private final b0<PlayerStats> __updateAdapterOfPlayerStats;

  private final u0 __preparedStmtOfDeleteAll;

  private final u0 __preparedStmtOfDeleteById;

  public PlayerStatsDaoImpl(final o0 __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayerStats = new c0<PlayerStats>(__db) {
      @Override
      public String d() {
        // Unlike the other tables, id_stat is bound as given, with no nullif. A value of 0 is
        // stored as 0 rather than left for SQLite to assign. A row that breaks a constraint is
        // dropped silently by OR IGNORE.
        return "INSERT OR IGNORE INTO `statistiche_giocatori` (`id_stat`,`id_giocatore`,`stagione`,`partite_giocate`,`media_voto`,`fanta_media`,`gol_fatti`,`gol_subiti`,`rigori_parati`,`rigori_segnati`,`rigori_sbagliati`,`assist`,`ammonizioni`,`espulsioni`,`autogol`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(final f_2 statement, final PlayerStats entity) {
        // The bind order must match the 15 column names in the SQL, from statId at 1 to ownGoals
        // at 15. Most of these are ints, so a swapped pair stores wrong counts without any error.
        statement.b0(1, entity.getStatId());
        statement.b0(2, entity.getPlayerId());
        if (entity.getSeason() == null) {
          statement.E(3);
        } else {
          statement.v(3, entity.getSeason());
        }
        statement.b0(4, entity.getMatchesPlayed());
        // media_voto and fanta_media are written as strings and read back with getString. Any
        // change of type has to be made on both the write and the read side.
        if (entity.getAverageRating() == null) {
          statement.E(5);
        } else {
          statement.v(5, entity.getAverageRating());
        }
        if (entity.getFantaAverage() == null) {
          statement.E(6);
        } else {
          statement.v(6, entity.getFantaAverage());
        }
        statement.b0(7, entity.getGoalsScored());
        statement.b0(8, entity.getGoalsConceded());
        statement.b0(9, entity.getPenaltiesSaved());
        statement.b0(10, entity.getPenaltiesScored());
        statement.b0(11, entity.getPenaltiesMissed());
        statement.b0(12, entity.getAssists());
        statement.b0(13, entity.getYellowCards());
        statement.b0(14, entity.getRedCards());
        statement.b0(15, entity.getOwnGoals());
      }
    };
    this.__updateAdapterOfPlayerStats = new b0<PlayerStats>(__db) {
      @Override
      public String d() {
        return "UPDATE OR ABORT `statistiche_giocatori` SET `id_stat` = ?,`id_giocatore` = ?,`stagione` = ?,`partite_giocate` = ?,`media_voto` = ?,`fanta_media` = ?,`gol_fatti` = ?,`gol_subiti` = ?,`rigori_parati` = ?,`rigori_segnati` = ?,`rigori_sbagliati` = ?,`assist` = ?,`ammonizioni` = ?,`espulsioni` = ?,`autogol` = ? WHERE `id_stat` = ?";
      }

      @Override
      public void g(final f_2 statement, final PlayerStats entity) {
        // Placeholders 1 and 16 both take getStatId, so the update never changes id_stat. It
        // rewrites the other fourteen columns of the row with that id and does nothing if no such
        // row exists.
        statement.b0(1, entity.getStatId());
        statement.b0(2, entity.getPlayerId());
        if (entity.getSeason() == null) {
          statement.E(3);
        } else {
          statement.v(3, entity.getSeason());
        }
        statement.b0(4, entity.getMatchesPlayed());
        if (entity.getAverageRating() == null) {
          statement.E(5);
        } else {
          statement.v(5, entity.getAverageRating());
        }
        if (entity.getFantaAverage() == null) {
          statement.E(6);
        } else {
          statement.v(6, entity.getFantaAverage());
        }
        statement.b0(7, entity.getGoalsScored());
        statement.b0(8, entity.getGoalsConceded());
        statement.b0(9, entity.getPenaltiesSaved());
        statement.b0(10, entity.getPenaltiesScored());
        statement.b0(11, entity.getPenaltiesMissed());
        statement.b0(12, entity.getAssists());
        statement.b0(13, entity.getYellowCards());
        statement.b0(14, entity.getRedCards());
        statement.b0(15, entity.getOwnGoals());
        statement.b0(16, entity.getStatId());
      }
    };
    this.__preparedStmtOfDeleteAll = new u0(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM statistiche_giocatori";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new u0(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM statistiche_giocatori WHERE id_stat = ?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertAll(final List<PlayerStats> stats) {
    __db.b();
    __db.c();
    try {
      // Entities skipped by OR IGNORE raise no exception, so the call succeeds even when some rows
      // were not written.
      List<Long> _result = __insertionAdapterOfPlayerStats.j(stats);
      __db.y();
      return _result;
    } finally {
      __db.g();
    }
  }

  @Override
  public void updateAll(final List<PlayerStats> stats) {
    __db.c();
    try {
      // The per-item logic lives in PlayerStatsDao.DefaultImpls. y() is reached only if the whole
      // loop returns normally, and g() runs on every path.
      PlayerStatsDao.DefaultImpls.updateAll(this, stats);
      __db.y();
    } finally {
      __db.g();
    }
  }

  @Override
  public void deleteAll(final List<PlayerStats> stats) {
    __db.b();
    __db.c();
    try {
      __updateAdapterOfPlayerStats.i(stats);
      __db.y();
    } finally {
      __db.g();
    }
  }

  @Override
  public List<PlayerStats> findByPlayer(final int playerId) {
    // Seasons are bound as strings. If they are stored as text, DESC compares them character by
    // character, so "2023/24" comes before "2022/23".
    final String _sql = "SELECT * FROM statistiche_giocatori WHERE id_giocatore = ? ORDER BY stagione DESC";
    final r0 _statement = r0.i(_sql, 1);
    int _argIndex = 1;
    _statement.b0(_argIndex, playerId);
    __db.b();
    final Cursor _cursor = c_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStatId = b_2.e(_cursor, "id_stat");
      final int _cursorIndexOfPlayerId = b_2.e(_cursor, "id_giocatore");
      final int _cursorIndexOfSeason = b_2.e(_cursor, "stagione");
      final int _cursorIndexOfMatchesPlayed = b_2.e(_cursor, "partite_giocate");
      final int _cursorIndexOfAverageRating = b_2.e(_cursor, "media_voto");
      final int _cursorIndexOfFantaAverage = b_2.e(_cursor, "fanta_media");
      final int _cursorIndexOfGoalsScored = b_2.e(_cursor, "gol_fatti");
      final int _cursorIndexOfGoalsConceded = b_2.e(_cursor, "gol_subiti");
      final int _cursorIndexOfPenaltiesSaved = b_2.e(_cursor, "rigori_parati");
      final int _cursorIndexOfPenaltiesScored = b_2.e(_cursor, "rigori_segnati");
      final int _cursorIndexOfPenaltiesMissed = b_2.e(_cursor, "rigori_sbagliati");
      final int _cursorIndexOfAssists = b_2.e(_cursor, "assist");
      final int _cursorIndexOfYellowCards = b_2.e(_cursor, "ammonizioni");
      final int _cursorIndexOfRedCards = b_2.e(_cursor, "espulsioni");
      final int _cursorIndexOfOwnGoals = b_2.e(_cursor, "autogol");
      // The list is sized from the row count. A player with no rows gets an empty list, never
      // null.
      final List<PlayerStats> _result = new ArrayList<PlayerStats>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PlayerStats _item;
        final int _tmpStatId;
        _tmpStatId = _cursor.getInt(_cursorIndexOfStatId);
        final int _tmpPlayerId;
        _tmpPlayerId = _cursor.getInt(_cursorIndexOfPlayerId);
        final String _tmpSeason;
        if (_cursor.isNull(_cursorIndexOfSeason)) {
          _tmpSeason = null;
        } else {
          _tmpSeason = _cursor.getString(_cursorIndexOfSeason);
        }
        final int _tmpMatchesPlayed;
        _tmpMatchesPlayed = _cursor.getInt(_cursorIndexOfMatchesPlayed);
        final String _tmpAverageRating;
        if (_cursor.isNull(_cursorIndexOfAverageRating)) {
          _tmpAverageRating = null;
        } else {
          _tmpAverageRating = _cursor.getString(_cursorIndexOfAverageRating);
        }
        final String _tmpFantaAverage;
        if (_cursor.isNull(_cursorIndexOfFantaAverage)) {
          _tmpFantaAverage = null;
        } else {
          _tmpFantaAverage = _cursor.getString(_cursorIndexOfFantaAverage);
        }
        final int _tmpGoalsScored;
        _tmpGoalsScored = _cursor.getInt(_cursorIndexOfGoalsScored);
        final int _tmpGoalsConceded;
        _tmpGoalsConceded = _cursor.getInt(_cursorIndexOfGoalsConceded);
        final int _tmpPenaltiesSaved;
        _tmpPenaltiesSaved = _cursor.getInt(_cursorIndexOfPenaltiesSaved);
        final int _tmpPenaltiesScored;
        _tmpPenaltiesScored = _cursor.getInt(_cursorIndexOfPenaltiesScored);
        final int _tmpPenaltiesMissed;
        _tmpPenaltiesMissed = _cursor.getInt(_cursorIndexOfPenaltiesMissed);
        final int _tmpAssists;
        _tmpAssists = _cursor.getInt(_cursorIndexOfAssists);
        final int _tmpYellowCards;
        _tmpYellowCards = _cursor.getInt(_cursorIndexOfYellowCards);
        final int _tmpRedCards;
        _tmpRedCards = _cursor.getInt(_cursorIndexOfRedCards);
        final int _tmpOwnGoals;
        _tmpOwnGoals = _cursor.getInt(_cursorIndexOfOwnGoals);
        // Constructor arguments follow the column order of the table. Keep this order in step with
        // the PlayerStats constructor, since thirteen of the fifteen are plain ints.
        _item = new PlayerStats(_tmpStatId,_tmpPlayerId,_tmpSeason,_tmpMatchesPlayed,_tmpAverageRating,_tmpFantaAverage,_tmpGoalsScored,_tmpGoalsConceded,_tmpPenaltiesSaved,_tmpPenaltiesScored,_tmpPenaltiesMissed,_tmpAssists,_tmpYellowCards,_tmpRedCards,_tmpOwnGoals);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally releases the cursor even if building an item throws partway through the
      // loop.
      _cursor.close();
      _statement.D();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
