/*
 * Room data access for Player rows stored in the giocatori table. The constructor builds reusable
 * statements once per database: an insert that skips conflicting rows, a delete keyed by id, an
 * update keyed by id and two shared delete statements. Each read acquires a pooled
 * RoomSQLiteQuery, runs it through DBUtil.query, copies each cursor row column by column into a
 * Player, and closes the cursor and releases the query in finally. Writes, and the wrappers around
 * FootballerDao's Kotlin default methods (updateAll, findNotOwnedBy, hasPlayers), run between
 * beginTransaction and endTransaction, so an exception before setTransactionSuccessful rolls the
 * work back.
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
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrivex.fantatracking.data.model.Player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every adapter and shared statement below is bound to the same RoomDatabase, so a transaction
 * begun on it also covers their writes.
 */
public final class PlayerDaoImpl implements FootballerDao {
  /**
   * Transactions on this object must follow the order beginTransaction, setTransactionSuccessful,
   * endTransaction, with endTransaction in finally so it runs even when the body throws.
   */
  private final RoomDatabase database;

  /**
   * Compiled once and reused by insertAll, which binds one Player per row.
   */
  private final EntityInsertionAdapter<Player> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<Player> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<Player> updateAdapter;

  private final SharedSQLiteStatement clearStatement;

  private final SharedSQLiteStatement deleteByIdStatement;

  public PlayerDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Player>(database) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that would break a constraint instead of throwing. nullif(?, 0)
        // binds NULL when the id is 0, so a Player with id 0 is inserted without an explicit key,
        // while a Player with id 17 is inserted as 17.
        return "INSERT OR IGNORE INTO `giocatori` (`id_giocatore`,`nome`,`ruolo`,`ruoli_mantra`,`squadra`,`quotazione_iniziale`,`quotazione_attuale`,`attivo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Player entity) {
        // Parameters 1 to 8 must stay in the same order as the column list in createQuery. Null
        // String fields bind SQL NULL rather than failing.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getRole() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getRole());
        }
        if (entity.getMantraRoles() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMantraRoles());
        }
        if (entity.getTeam() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTeam());
        }
        statement.bindLong(6, entity.getInitialPrice());
        statement.bindLong(7, entity.getCurrentPrice());
        // The boolean is stored as 1 or 0. Readers convert it back with != 0, so any non-zero
        // stored value reads as true.
        final int _tmp = entity.isActive() ? 1 : 0;
        statement.bindLong(8, _tmp);
      }
    };
    // Only the id is bound, so a Player whose other fields are out of date still deletes the row
    // with its id.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Player>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `giocatori` WHERE `id_giocatore` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Player entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Player>(database) {
      @Override
      public String createQuery() {
        // Rewrites all eight columns of the row with a matching id, and a Player whose id matches
        // no row changes nothing. OR ABORT makes a constraint violation throw, which rolls back
        // the enclosing transaction in update.
        return "UPDATE OR ABORT `giocatori` SET `id_giocatore` = ?,`nome` = ?,`ruolo` = ?,`ruoli_mantra` = ?,`squadra` = ?,`quotazione_iniziale` = ?,`quotazione_attuale` = ?,`attivo` = ? WHERE `id_giocatore` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Player entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getRole() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getRole());
        }
        if (entity.getMantraRoles() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMantraRoles());
        }
        if (entity.getTeam() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTeam());
        }
        statement.bindLong(6, entity.getInitialPrice());
        statement.bindLong(7, entity.getCurrentPrice());
        final int _tmp = entity.isActive() ? 1 : 0;
        statement.bindLong(8, _tmp);
        // Parameter 9 is the WHERE key. Binding the same id as parameter 1 leaves the primary key
        // unchanged.
        statement.bindLong(9, entity.getId());
      }
    };
    // Deletes every row in the table. As a SharedSQLiteStatement, one compiled statement is reused
    // across calls instead of being prepared each time.
    this.clearStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM giocatori";
        return _query;
      }
    };
    // Deletes a single row. The id must be bound to parameter 1 before the statement runs.
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM giocatori WHERE id_giocatore = ?";
        return _query;
      }
    };
  }

  // Columns missing from the cursor fall back to default values.
  private Player __entityCursorConverter_comTelrivexFantatrackingDataModelPlayer(Cursor cursor) {
    // getColumnIndex returns -1 for an absent column instead of throwing, and the -1 checks below
    // rely on that. queryList uses this converter because its caller-supplied SQL may select only
    // some columns.
    final int _cursorIndexOfId = cursor.getColumnIndex("id_giocatore");
    final int _cursorIndexOfName = cursor.getColumnIndex("nome");
    final int _cursorIndexOfRole = cursor.getColumnIndex("ruolo");
    final int _cursorIndexOfMantraRoles = cursor.getColumnIndex("ruoli_mantra");
    final int _cursorIndexOfTeam = cursor.getColumnIndex("squadra");
    final int _cursorIndexOfInitialPrice = cursor.getColumnIndex("quotazione_iniziale");
    final int _cursorIndexOfCurrentPrice = cursor.getColumnIndex("quotazione_attuale");
    final int _cursorIndexOfActive = cursor.getColumnIndex("attivo");
    final int _tmpId;
    // An absent id column gives 0, which is the value the insert adapter turns into NULL.
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getInt(_cursorIndexOfId);
    }
    final String _tmpName;
    // The name becomes null when the column is absent and also when the stored value is SQL NULL.
    // The other String fields follow the same rule.
    if (_cursorIndexOfName == -1 || cursor.isNull(_cursorIndexOfName)) {
      _tmpName = null;
    } else {
      _tmpName = cursor.getString(_cursorIndexOfName);
    }
    final String _tmpRole;
    if (_cursorIndexOfRole == -1 || cursor.isNull(_cursorIndexOfRole)) {
      _tmpRole = null;
    } else {
      _tmpRole = cursor.getString(_cursorIndexOfRole);
    }
    final String _tmpMantraRoles;
    if (_cursorIndexOfMantraRoles == -1 || cursor.isNull(_cursorIndexOfMantraRoles)) {
      _tmpMantraRoles = null;
    } else {
      _tmpMantraRoles = cursor.getString(_cursorIndexOfMantraRoles);
    }
    final String _tmpTeam;
    if (_cursorIndexOfTeam == -1 || cursor.isNull(_cursorIndexOfTeam)) {
      _tmpTeam = null;
    } else {
      _tmpTeam = cursor.getString(_cursorIndexOfTeam);
    }
    final int _tmpInitialPrice;
    // Both price columns read as 0 when absent from the cursor.
    if (_cursorIndexOfInitialPrice == -1) {
      _tmpInitialPrice = 0;
    } else {
      _tmpInitialPrice = cursor.getInt(_cursorIndexOfInitialPrice);
    }
    final int _tmpCurrentPrice;
    if (_cursorIndexOfCurrentPrice == -1) {
      _tmpCurrentPrice = 0;
    } else {
      _tmpCurrentPrice = cursor.getInt(_cursorIndexOfCurrentPrice);
    }
    final boolean _tmpActive;
    // An absent attivo column reads as false. A present value maps to true when it is non-zero.
    if (_cursorIndexOfActive == -1) {
      _tmpActive = false;
    } else {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfActive);
      _tmpActive = _tmp != 0;
    }
    return new Player(_tmpId,_tmpName,_tmpRole,_tmpMantraRoles,_tmpTeam,_tmpInitialPrice,_tmpCurrentPrice,_tmpActive);
  }

  /**
   * Returns an empty list because every Player field is a String, int or boolean mapped straight
   * to a column, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void updateAll(List<Player> players) {
    database.beginTransaction();
    try {
      // Calls FootballerDao's default updateAll inside one transaction, so all DAO calls it makes
      // commit together or all roll back if it throws.
      FootballerDao.DefaultImpls.updateAll(PlayerDaoImpl.this, players);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<Player> findNotOwnedBy(int participantId) {
    database.beginTransaction();
    try {
      // participantId is passed to the default implementation unchanged. The list is returned only
      // after the transaction is marked successful, and endTransaction still runs in finally.
      final List<Player> _result = FootballerDao.DefaultImpls.findNotOwnedBy(PlayerDaoImpl.this, participantId);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<Player> findAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM giocatori", 0);
    // Room's guard against running this blocking query while a coroutine-based transaction is open
    // on the database.
    database.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory, and the null cancellation signal means the
    // query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails immediately if the result lacks a column. This differs from
      // the converter queryList uses, which substitutes defaults.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_giocatore");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "ruolo");
      final int _cursorIndexOfMantraRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "ruoli_mantra");
      final int _cursorIndexOfTeam = CursorUtil.getColumnIndexOrThrow(_cursor, "squadra");
      final int _cursorIndexOfInitialPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "quotazione_iniziale");
      final int _cursorIndexOfCurrentPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "quotazione_attuale");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "attivo");
      // getCount only sets the list's starting size. An empty table gives an empty list, never
      // null.
      final List<Player> _result = new ArrayList<Player>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Player _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getString(_cursorIndexOfRole);
        }
        final String _tmpMantraRoles;
        if (_cursor.isNull(_cursorIndexOfMantraRoles)) {
          _tmpMantraRoles = null;
        } else {
          _tmpMantraRoles = _cursor.getString(_cursorIndexOfMantraRoles);
        }
        final String _tmpTeam;
        if (_cursor.isNull(_cursorIndexOfTeam)) {
          _tmpTeam = null;
        } else {
          _tmpTeam = _cursor.getString(_cursorIndexOfTeam);
        }
        final int _tmpInitialPrice;
        _tmpInitialPrice = _cursor.getInt(_cursorIndexOfInitialPrice);
        final int _tmpCurrentPrice;
        _tmpCurrentPrice = _cursor.getInt(_cursorIndexOfCurrentPrice);
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp != 0;
        _item = new Player(_tmpId,_tmpName,_tmpRole,_tmpMantraRoles,_tmpTeam,_tmpInitialPrice,_tmpCurrentPrice,_tmpActive);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws. release returns the query to RoomSQLiteQuery's shared pool,
      // so _statement must not be used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Player findById(int itemId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM giocatori WHERE id_giocatore = ?", 1);
    int _argIndex = 1;
    // itemId is bound as a long to the single placeholder.
    _statement.bindLong(_argIndex, itemId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_giocatore");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "ruolo");
      final int _cursorIndexOfMantraRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "ruoli_mantra");
      final int _cursorIndexOfTeam = CursorUtil.getColumnIndexOrThrow(_cursor, "squadra");
      final int _cursorIndexOfInitialPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "quotazione_iniziale");
      final int _cursorIndexOfCurrentPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "quotazione_attuale");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "attivo");
      final Player _result;
      // Only the first returned row is mapped and any further rows are ignored. If no row has this
      // id, the method returns null rather than throwing.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getString(_cursorIndexOfRole);
        }
        final String _tmpMantraRoles;
        if (_cursor.isNull(_cursorIndexOfMantraRoles)) {
          _tmpMantraRoles = null;
        } else {
          _tmpMantraRoles = _cursor.getString(_cursorIndexOfMantraRoles);
        }
        final String _tmpTeam;
        if (_cursor.isNull(_cursorIndexOfTeam)) {
          _tmpTeam = null;
        } else {
          _tmpTeam = _cursor.getString(_cursorIndexOfTeam);
        }
        final int _tmpInitialPrice;
        _tmpInitialPrice = _cursor.getInt(_cursorIndexOfInitialPrice);
        final int _tmpCurrentPrice;
        _tmpCurrentPrice = _cursor.getInt(_cursorIndexOfCurrentPrice);
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp != 0;
        _result = new Player(_tmpId,_tmpName,_tmpRole,_tmpMantraRoles,_tmpTeam,_tmpInitialPrice,_tmpCurrentPrice,_tmpActive);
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
  public List<String> findAllTeams() {
    // GROUP BY returns each distinct squadra value once. For example, three players on one team
    // and two on another give two entries. Players with a NULL squadra form one group, which
    // appears as a null element.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT squadra FROM giocatori GROUP BY squadra", 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Column 0 is the only column the query selects.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean hasPlayers() {
    database.beginTransaction();
    try {
      // The boolean comes entirely from FootballerDao's default hasPlayers. This wrapper only runs
      // it inside a transaction.
      final boolean _result = FootballerDao.DefaultImpls.hasPlayers(PlayerDaoImpl.this);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<Player> players) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns one row id per input Player, in input order. SQLite reports -1 for a row skipped
      // by OR IGNORE, so callers can tell which players were not inserted. The surrounding
      // transaction commits every inserted row together.
      List<Long> _result = insertionAdapter.insertAndReturnIdsList(players);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<Player> findByRole(String playerRole) {
    // Selects only active players (attivo = 1) whose role matches exactly, sorted by name. A null
    // playerRole binds NULL, and ruolo = NULL is never true in SQL, so the result is then empty.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM giocatori WHERE attivo = 1 AND ruolo = ? ORDER BY nome ASC", 1);
    int _argIndex = 1;
    if (playerRole == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, playerRole);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_giocatore");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "ruolo");
      final int _cursorIndexOfMantraRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "ruoli_mantra");
      final int _cursorIndexOfTeam = CursorUtil.getColumnIndexOrThrow(_cursor, "squadra");
      final int _cursorIndexOfInitialPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "quotazione_iniziale");
      final int _cursorIndexOfCurrentPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "quotazione_attuale");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "attivo");
      final List<Player> _result = new ArrayList<Player>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Player _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getString(_cursorIndexOfRole);
        }
        final String _tmpMantraRoles;
        if (_cursor.isNull(_cursorIndexOfMantraRoles)) {
          _tmpMantraRoles = null;
        } else {
          _tmpMantraRoles = _cursor.getString(_cursorIndexOfMantraRoles);
        }
        final String _tmpTeam;
        if (_cursor.isNull(_cursorIndexOfTeam)) {
          _tmpTeam = null;
        } else {
          _tmpTeam = _cursor.getString(_cursorIndexOfTeam);
        }
        final int _tmpInitialPrice;
        _tmpInitialPrice = _cursor.getInt(_cursorIndexOfInitialPrice);
        final int _tmpCurrentPrice;
        _tmpCurrentPrice = _cursor.getInt(_cursorIndexOfCurrentPrice);
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp != 0;
        _item = new Player(_tmpId,_tmpName,_tmpRole,_tmpMantraRoles,_tmpTeam,_tmpInitialPrice,_tmpCurrentPrice,_tmpActive);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Player> queryList(SupportSQLiteQuery query) {
    // Caller-built SQL runs as given. No pooled statement is acquired, so nothing is released
    // here, and the caller keeps ownership of query.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      final List<Player> _result = new ArrayList<Player>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Player _item;
        // Uses the lenient converter, so a query that selects only some columns still yields
        // Players, with absent fields set to their defaults.
        _item = __entityCursorConverter_comTelrivexFantatrackingDataModelPlayer(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public void deleteAll(List<Player> entities) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handleMultiple runs the delete once per Player inside this transaction, so either every
      // row goes or, on an exception, none does. A Player whose id matches no row is skipped
      // without error.
      deletionAdapter.handleMultiple(entities);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(List<Player> entities) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Each Player is matched by its id. If an OR ABORT failure throws partway through the list,
      // setTransactionSuccessful is never reached and the earlier updates roll back as well.
      updateAdapter.handleMultiple(entities);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<Player> findByName(String playerName) {
    // playerName is used as the whole LIKE pattern, so the caller must supply any % or _
    // wildcards; for example "Ros%" matches names starting with Ros. SQLite's LIKE ignores case
    // for ASCII letters by default. Only active players are returned, sorted by name.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM giocatori WHERE attivo = 1 AND nome LIKE ? ORDER BY nome ASC", 1);
    int _argIndex = 1;
    if (playerName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, playerName);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_giocatore");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "ruolo");
      final int _cursorIndexOfMantraRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "ruoli_mantra");
      final int _cursorIndexOfTeam = CursorUtil.getColumnIndexOrThrow(_cursor, "squadra");
      final int _cursorIndexOfInitialPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "quotazione_iniziale");
      final int _cursorIndexOfCurrentPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "quotazione_attuale");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "attivo");
      final List<Player> _result = new ArrayList<Player>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Player _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getString(_cursorIndexOfRole);
        }
        final String _tmpMantraRoles;
        if (_cursor.isNull(_cursorIndexOfMantraRoles)) {
          _tmpMantraRoles = null;
        } else {
          _tmpMantraRoles = _cursor.getString(_cursorIndexOfMantraRoles);
        }
        final String _tmpTeam;
        if (_cursor.isNull(_cursorIndexOfTeam)) {
          _tmpTeam = null;
        } else {
          _tmpTeam = _cursor.getString(_cursorIndexOfTeam);
        }
        final int _tmpInitialPrice;
        _tmpInitialPrice = _cursor.getInt(_cursorIndexOfInitialPrice);
        final int _tmpCurrentPrice;
        _tmpCurrentPrice = _cursor.getInt(_cursorIndexOfCurrentPrice);
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp != 0;
        _item = new Player(_tmpId,_tmpName,_tmpRole,_tmpMantraRoles,_tmpTeam,_tmpInitialPrice,_tmpCurrentPrice,_tmpActive);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
