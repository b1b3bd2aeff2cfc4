/*
 * Stores per-season player statistics in the statistiche_giocatori table and reads them back as
 * PlayerStats objects through a RoomDatabase. The constructor builds the statement adapters once.
 * Each adapter binds entity getters to numbered placeholders. Every public write runs its whole
 * batch inside one transaction, so an exception partway through leaves none of that batch
 * committed. The single read, findByPlayer, binds a player id, walks the cursor and rebuilds each
 * row through the full PlayerStats constructor. Cursors and pooled queries are released in finally
 * blocks on every exit path.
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

import com.telrivex.fantatracking.data.model.PlayerStats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlayerStatsDaoImpl implements PlayerStatsDao {
  /**
   * The one database handle shared by every adapter and method; all transactions below begin and
   * end on it.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR IGNORE, so a row that breaks a uniqueness or other constraint is skipped
   * without an exception. id_stat is written exactly as the entity holds it, so the caller
   * supplies the key.
   */
  private final EntityInsertionAdapter<PlayerStats> __insertionAdapterOfPlayerStats;

  private final EntityDeletionOrUpdateAdapter<PlayerStats> __deletionAdapterOfPlayerStats;

  private final EntityDeletionOrUpdateAdapter<PlayerStats> __updateAdapterOfPlayerStats;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Each adapter gets its SQL from createQuery and its values from bind. The order of the column
   * list in each SQL string must match the bind indexes one for one, or values land in the wrong
   * columns.
   */
  public PlayerStatsDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayerStats = new EntityInsertionAdapter<PlayerStats>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `statistiche_giocatori` (`id_stat`,`id_giocatore`,`stagione`,`partite_giocate`,`media_voto`,`fanta_media`,`gol_fatti`,`gol_subiti`,`rigori_parati`,`rigori_segnati`,`rigori_sbagliati`,`assist`,`ammonizioni`,`espulsioni`,`autogol`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PlayerStats entity) {
        // Indexes 1 to 15 follow the column order of the INSERT above. The int getters are bound
        // straight as longs; only the three String fields need a null branch.
        statement.bindLong(1, entity.getStatId());
        statement.bindLong(2, entity.getPlayerId());
        // A null season is bound as SQL NULL, so it is stored as NULL rather than as text.
        if (entity.getSeason() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSeason());
        }
        statement.bindLong(4, entity.getMatchesPlayed());
        // media_voto and fanta_media are bound as strings, not numbers, and findByPlayer reads
        // them back with getString.
        if (entity.getAverageRating() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAverageRating());
        }
        if (entity.getFantaAverage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFantaAverage());
        }
        statement.bindLong(7, entity.getGoalsScored());
        statement.bindLong(8, entity.getGoalsConceded());
        statement.bindLong(9, entity.getPenaltiesSaved());
        statement.bindLong(10, entity.getPenaltiesScored());
        statement.bindLong(11, entity.getPenaltiesMissed());
        statement.bindLong(12, entity.getAssists());
        statement.bindLong(13, entity.getYellowCards());
        statement.bindLong(14, entity.getRedCards());
        statement.bindLong(15, entity.getOwnGoals());
      }
    };
    this.__deletionAdapterOfPlayerStats = new EntityDeletionOrUpdateAdapter<PlayerStats>(__db) {
      @Override
      public String createQuery() {
        // Matches on id_stat alone, so only the entity's key decides which row is removed; its
        // other fields are not compared.
        return "DELETE FROM `statistiche_giocatori` WHERE `id_stat` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PlayerStats entity) {
        statement.bindLong(1, entity.getStatId());
      }
    };
    this.__updateAdapterOfPlayerStats = new EntityDeletionOrUpdateAdapter<PlayerStats>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT throws on a constraint clash, which skips setTransactionSuccessful in
        // update() and stops the batch from committing. id_stat is both set and matched, from the
        // same getter.
        return "UPDATE OR ABORT `statistiche_giocatori` SET `id_stat` = ?,`id_giocatore` = ?,`stagione` = ?,`partite_giocate` = ?,`media_voto` = ?,`fanta_media` = ?,`gol_fatti` = ?,`gol_subiti` = ?,`rigori_parati` = ?,`rigori_segnati` = ?,`rigori_sbagliati` = ?,`assist` = ?,`ammonizioni` = ?,`espulsioni` = ?,`autogol` = ? WHERE `id_stat` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PlayerStats entity) {
        statement.bindLong(1, entity.getStatId());
        statement.bindLong(2, entity.getPlayerId());
        if (entity.getSeason() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSeason());
        }
        statement.bindLong(4, entity.getMatchesPlayed());
        if (entity.getAverageRating() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAverageRating());
        }
        if (entity.getFantaAverage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFantaAverage());
        }
        statement.bindLong(7, entity.getGoalsScored());
        statement.bindLong(8, entity.getGoalsConceded());
        statement.bindLong(9, entity.getPenaltiesSaved());
        statement.bindLong(10, entity.getPenaltiesScored());
        statement.bindLong(11, entity.getPenaltiesMissed());
        statement.bindLong(12, entity.getAssists());
        statement.bindLong(13, entity.getYellowCards());
        statement.bindLong(14, entity.getRedCards());
        statement.bindLong(15, entity.getOwnGoals());
        // Placeholder 16 is the WHERE key and repeats the value bound at index 1, so an update
        // never moves a row to a different id_stat.
        statement.bindLong(16, entity.getStatId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM statistiche_giocatori";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM statistiche_giocatori WHERE id_stat = ?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertAll(final List<PlayerStats> stats) {
    // Room's check runs before the transaction opens, so a call from a disallowed context fails
    // before any row is written.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per input entity, in input order. A row skipped by OR IGNORE reports
      // -1, so [7, -1, 9] means the second entity was not stored. An empty list returns an empty
      // list.
      List<Long> _result = __insertionAdapterOfPlayerStats.insertAndReturnIdsList(stats);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<PlayerStats> stats) {
    __db.beginTransaction();
    try {
      // The per-item logic lives in PlayerStatsDao.DefaultImpls. setTransactionSuccessful() is reached only if the whole
      // loop returns normally, and endTransaction() runs on every path.
      PlayerStatsDao.DefaultImpls.updateAll(this, stats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<PlayerStats> stats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per entity; ids that match no row change nothing and
      // raise nothing.
      __deletionAdapterOfPlayerStats.handleMultiple(stats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<PlayerStats> stats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE once per entity. An entity whose id_stat has no row changes nothing, and
      // the affected-row count that handleMultiple returns is discarded.
      __updateAdapterOfPlayerStats.handleMultiple(stats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PlayerStats> findByPlayer(final int playerId) {
    // stagione is compared as stored text, from highest to lowest. SQLite sorts NULL below every
    // value, so rows with no season come last in this descending order.
    final String _sql = "SELECT * FROM statistiche_giocatori WHERE id_giocatore = ? ORDER BY stagione DESC";
    // Takes a pooled query sized for one argument; it is given back by release() in the finally
    // block and must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, playerId);
    __db.assertNotSuspendingTransaction();
    // false asks for no copied cursor and null gives no cancellation signal, so rows are read
    // straight from the database cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // here, and the finally block still closes the cursor.
      final int _cursorIndexOfStatId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_stat");
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_giocatore");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "stagione");
      final int _cursorIndexOfMatchesPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "partite_giocate");
      final int _cursorIndexOfAverageRating = CursorUtil.getColumnIndexOrThrow(_cursor, "media_voto");
      final int _cursorIndexOfFantaAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "fanta_media");
      final int _cursorIndexOfGoalsScored = CursorUtil.getColumnIndexOrThrow(_cursor, "gol_fatti");
      final int _cursorIndexOfGoalsConceded = CursorUtil.getColumnIndexOrThrow(_cursor, "gol_subiti");
      final int _cursorIndexOfPenaltiesSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "rigori_parati");
      final int _cursorIndexOfPenaltiesScored = CursorUtil.getColumnIndexOrThrow(_cursor, "rigori_segnati");
      final int _cursorIndexOfPenaltiesMissed = CursorUtil.getColumnIndexOrThrow(_cursor, "rigori_sbagliati");
      final int _cursorIndexOfAssists = CursorUtil.getColumnIndexOrThrow(_cursor, "assist");
      final int _cursorIndexOfYellowCards = CursorUtil.getColumnIndexOrThrow(_cursor, "ammonizioni");
      final int _cursorIndexOfRedCards = CursorUtil.getColumnIndexOrThrow(_cursor, "espulsioni");
      final int _cursorIndexOfOwnGoals = CursorUtil.getColumnIndexOrThrow(_cursor, "autogol");
      // The list is presized to the row count so it does not grow while rows are added.
      final List<PlayerStats> _result = new ArrayList<PlayerStats>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PlayerStats _item;
        final int _tmpStatId;
        // Integer columns are read with getInt and no null check; a NULL in one of them comes back
        // as 0.
        _tmpStatId = _cursor.getInt(_cursorIndexOfStatId);
        final int _tmpPlayerId;
        _tmpPlayerId = _cursor.getInt(_cursorIndexOfPlayerId);
        final String _tmpSeason;
        // The three text columns are tested with isNull first, so a stored NULL becomes a Java
        // null.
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
        // Arguments follow the constructor's parameter order, which mirrors the column order of
        // the table.
        _item = new PlayerStats(_tmpStatId,_tmpPlayerId,_tmpSeason,_tmpMatchesPlayed,_tmpAverageRating,_tmpFantaAverage,_tmpGoalsScored,_tmpGoalsConceded,_tmpPenaltiesSaved,_tmpPenaltiesScored,_tmpPenaltiesMissed,_tmpAssists,_tmpYellowCards,_tmpRedCards,_tmpOwnGoals);
        _result.add(_item);
      }
      // No matching rows gives an empty list, never null.
      return _result;
    } finally {
      // The cursor is closed before the query is released, on both normal and exceptional exit.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every column maps directly to an int or a String, so no type converter is
   * involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
