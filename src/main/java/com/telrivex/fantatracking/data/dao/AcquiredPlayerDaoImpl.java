/*
 * Stores and reads purchase records for PurchasedPlayer objects in the giocatori_acquistati table
 * through Room. The constructor builds reusable statement adapters once. The insert, update and
 * delete methods reuse them, each inside a transaction that commits only when
 * setTransactionSuccessful is reached. Reads either bind a fixed query and map columns strictly by
 * name, or run a caller's SupportSQLiteQuery through a lenient converter that tolerates missing
 * columns. Dates cross the boundary as text through one shared DateFormatter, formatted on write
 * and parsed on read. Several lookup and list methods run the interface's default bodies inside a
 * transaction of their own.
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
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrivex.fantatracking.data.date.DateFormatter;
import com.telrivex.fantatracking.data.model.PurchasedPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Room DAO implementation: every database call goes through the single RoomDatabase passed to the
 * constructor, and no state other than the adapters and formatter is kept between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AcquiredPlayerDaoImpl implements PlayerPurchaseDao {
  // Every adapter, shared statement and query in this class is bound to this database, and every
  // transaction here begins and ends on it.
  private final RoomDatabase __db;

  // Compiles its INSERT once and rebinds it for each entity, so repeated inserts avoid re-parsing
  // the SQL.
  private final EntityInsertionAdapter<PurchasedPlayer> __insertionAdapterOfPurchasedPlayer;

  // Matches rows by id_giocatore alone, so only the entity's purchase id matters when deleting.
  private final EntityDeletionOrUpdateAdapter<PurchasedPlayer> __deletionAdapterOfPurchasedPlayer;

  // Rewrites all nine columns of the row whose id_giocatore equals the entity's purchase id.
  private final EntityDeletionOrUpdateAdapter<PurchasedPlayer> __updateAdapterOfPurchasedPlayer;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByAcquiredId;

  // Shared statement used by countByParticipant; each acquire must be paired with a release so the
  // compiled statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByParticipantId;

  // One formatter instance turns Dates into text on write and back on read, so stored date strings
  // must be in a form it can parse.
  private final DateFormatter __dateFormatter = new DateFormatter();

  public AcquiredPlayerDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPurchasedPlayer = new EntityInsertionAdapter<PurchasedPlayer>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a purchase id of 0 into NULL, leaving the key to the table, and OR IGNORE
        // skips a row that breaks a constraint instead of throwing.
        return "INSERT OR IGNORE INTO `giocatori_acquistati` (`id_giocatore`,`id_partecipante_acquisto`,`id_giocatore_acquistato`,`ruolo`,`ruoli_mantra`,`quotazione_acquisto`,`quotazione_cessione`,`data_acquisto`,`data_cessione`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PurchasedPlayer value) {
        // Bind indexes 1 to 9 follow the column order in the INSERT text, so reordering either
        // side requires changing the other.
        stmt.bindLong(1, value.getPurchaseId());
        stmt.bindLong(2, value.getParticipantId());
        stmt.bindLong(3, value.getPlayerId());
        // Null strings are bound with bindNull because Android's bindString rejects a null value.
        if (value.getRole() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRole());
        }
        if (value.getMantraRoles() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMantraRoles());
        }
        stmt.bindLong(6, value.getPurchasePrice());
        stmt.bindLong(7, value.getSellPrice());
        // When the formatter returns null, the column is stored as NULL rather than as text.
        final String _tmp = __dateFormatter.format(value.getPurchaseDate());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        // The sell date takes the same path; a NULL or empty sell date is what
        // findOwnedByParticipant treats as still owned.
        final String _tmp_1 = __dateFormatter.format(value.getSellDate());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfPurchasedPlayer = new EntityDeletionOrUpdateAdapter<PurchasedPlayer>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `giocatori_acquistati` WHERE `id_giocatore` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PurchasedPlayer value) {
        stmt.bindLong(1, value.getPurchaseId());
      }
    };
    this.__updateAdapterOfPurchasedPlayer = new EntityDeletionOrUpdateAdapter<PurchasedPlayer>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw; the caller's transaction then ends without
        // the success flag and is rolled back.
        return "UPDATE OR ABORT `giocatori_acquistati` SET `id_giocatore` = ?,`id_partecipante_acquisto` = ?,`id_giocatore_acquistato` = ?,`ruolo` = ?,`ruoli_mantra` = ?,`quotazione_acquisto` = ?,`quotazione_cessione` = ?,`data_acquisto` = ?,`data_cessione` = ? WHERE `id_giocatore` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PurchasedPlayer value) {
        stmt.bindLong(1, value.getPurchaseId());
        stmt.bindLong(2, value.getParticipantId());
        stmt.bindLong(3, value.getPlayerId());
        if (value.getRole() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRole());
        }
        if (value.getMantraRoles() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMantraRoles());
        }
        stmt.bindLong(6, value.getPurchasePrice());
        stmt.bindLong(7, value.getSellPrice());
        final String _tmp = __dateFormatter.format(value.getPurchaseDate());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        final String _tmp_1 = __dateFormatter.format(value.getSellDate());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        // Index 10 feeds the WHERE clause with the same purchase id bound to column 1, so the key
        // itself is never changed by an update.
        stmt.bindLong(10, value.getPurchaseId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM giocatori_acquistati";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByAcquiredId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM giocatori_acquistati WHERE id_giocatore_acquistato = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByParticipantId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every purchase row of one participant; countByParticipant runs it and reports
        // how many rows went.
        final String _query = "DELETE FROM giocatori_acquistati WHERE id_partecipante_acquisto = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final PurchasedPlayer player) {
    // Room's guard against running this blocking call inside a suspending (coroutine) transaction;
    // it sits before beginTransaction so the check happens before any lock is taken.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new rowid, or -1 when OR IGNORE skipped the row because of a conflict.
      final long _result = __insertionAdapterOfPurchasedPlayer.insertAndReturnId(player);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction without the success flag rolls back, so an exception from the adapter
      // leaves the table unchanged.
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<PurchasedPlayer> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in the same order as items, with -1 for any row that was ignored; one
      // transaction covers the whole batch.
      final List<Long> _result = __insertionAdapterOfPurchasedPlayer.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PurchasedPlayer player) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of rows changed is discarded, so an entity whose purchase id matches no row
      // changes nothing and raises no error.
      __updateAdapterOfPurchasedPlayer.handle(player);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<PurchasedPlayer> items) {
    // Unlike the adapter-based writes, there is no suspending-transaction check here before the
    // transaction begins.
    __db.beginTransaction();
    try {
      // Delegates to the interface's default body; wrapping it here commits all of its calls
      // together or none of them.
      PlayerPurchaseDao.DefaultImpls.updateAll(this, items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PurchasedPlayer findPurchase(final int playerId, final int fantaId) {
    __db.beginTransaction();
    try {
      // The default lookup runs inside this transaction, so any reads it makes see one consistent
      // state of the table.
      final PurchasedPlayer _result = PlayerPurchaseDao.DefaultImpls.findPurchase(this, playerId, fantaId);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PurchasedPlayer> listPlayers(final int id) {
    __db.beginTransaction();
    try {
      // Same delegation pattern: the default body does the work, and this method only adds the
      // surrounding transaction.
      final List<PurchasedPlayer> _result = PlayerPurchaseDao.DefaultImpls.listPlayers(this, id);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PurchasedPlayer> listActivePlayers(final int id) {
    __db.beginTransaction();
    try {
      // Which rows count as active is decided by the default body, not by this wrapper.
      final List<PurchasedPlayer> _result = PlayerPurchaseDao.DefaultImpls.listActivePlayers(this, id);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PurchasedPlayer> listActivePlayersSorted(final int id) {
    __db.beginTransaction();
    try {
      // Sorting comes from the default body as well; this wrapper adds only the transaction.
      final List<PurchasedPlayer> _result = PlayerPurchaseDao.DefaultImpls.listActivePlayersSorted(this, id);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PurchasedPlayer findById(final int id) {
    final String _sql = "SELECT * FROM giocatori_acquistati WHERE id_giocatore = ?";
    // Takes a pooled query object sized for one argument; it must be released after use so the
    // pool can hand it out again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails fast if the table lacks a column, unlike the lenient converter
      // used by the raw-query methods.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_giocatore");
      final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_partecipante_acquisto");
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_giocatore_acquistato");
      final int _cursorIndexOfTeamRole = CursorUtil.getColumnIndexOrThrow(_cursor, "ruolo");
      final int _cursorIndexOfMantraRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "ruoli_mantra");
      final int _cursorIndexOfPurchasePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "quotazione_acquisto");
      final int _cursorIndexOfSellPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "quotazione_cessione");
      final int _cursorIndexOfPurchaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "data_acquisto");
      final int _cursorIndexOfSellDate = CursorUtil.getColumnIndexOrThrow(_cursor, "data_cessione");
      final PurchasedPlayer _result;
      // Only the first row is read; an id with no matching row, say 7 in an empty table, yields
      // null.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpParticipantId;
        _tmpParticipantId = _cursor.getInt(_cursorIndexOfParticipantId);
        final int _tmpPlayerId;
        _tmpPlayerId = _cursor.getInt(_cursorIndexOfPlayerId);
        final String _tmpTeamRole;
        if (_cursor.isNull(_cursorIndexOfTeamRole)) {
          _tmpTeamRole = null;
        } else {
          _tmpTeamRole = _cursor.getString(_cursorIndexOfTeamRole);
        }
        final String _tmpMantraRoles;
        if (_cursor.isNull(_cursorIndexOfMantraRoles)) {
          _tmpMantraRoles = null;
        } else {
          _tmpMantraRoles = _cursor.getString(_cursorIndexOfMantraRoles);
        }
        final int _tmpPurchasePrice;
        _tmpPurchasePrice = _cursor.getInt(_cursorIndexOfPurchasePrice);
        final int _tmpSellPrice;
        _tmpSellPrice = _cursor.getInt(_cursorIndexOfSellPrice);
        final Date _tmpPurchaseDate;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPurchaseDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPurchaseDate);
        }
        // Stored text goes back through the same formatter that wrote it; a NULL column passes
        // null to parse.
        _tmpPurchaseDate = __dateFormatter.parse(_tmp);
        final Date _tmpSellDate;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSellDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSellDate);
        }
        _tmpSellDate = __dateFormatter.parse(_tmp_1);
        _result = new PurchasedPlayer(_tmpId,_tmpParticipantId,_tmpPlayerId,_tmpTeamRole,_tmpMantraRoles,_tmpPurchasePrice,_tmpSellPrice,_tmpPurchaseDate,_tmpSellDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement returns to the pool, and both happen even if
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PurchasedPlayer queryOne(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final PurchasedPlayer _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comAirrivaleventsFantatrackingDataModelPurchasedPlayer(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<PurchasedPlayer> queryList(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // getCount pre-sizes the list to the number of rows the query produced.
      final List<PurchasedPlayer> _result = new ArrayList<PurchasedPlayer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PurchasedPlayer _item;
        _item = __entityCursorConverter_comAirrivaleventsFantatrackingDataModelPurchasedPlayer(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<PurchasedPlayer> queryActive(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<PurchasedPlayer> _result = new ArrayList<PurchasedPlayer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PurchasedPlayer _item;
        _item = __entityCursorConverter_comAirrivaleventsFantatrackingDataModelPurchasedPlayer(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<PurchasedPlayer> queryActiveSorted(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<PurchasedPlayer> _result = new ArrayList<PurchasedPlayer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PurchasedPlayer _item;
        _item = __entityCursorConverter_comAirrivaleventsFantatrackingDataModelPurchasedPlayer(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<PurchasedPlayer> findOwnedByParticipant(final int participantId) {
    // A row counts as owned when its sell date is NULL or an empty string; the participant id is
    // passed as a boxed argument and the rows are mapped by queryList.
    return queryList(new SimpleSQLiteQuery("SELECT * FROM giocatori_acquistati WHERE id_partecipante_acquisto = ? AND (data_cessione IS NULL OR data_cessione = '')", new Object[] {participantId}));
  }

  @Override
  public List<PurchasedPlayer> findByParticipant(final int participantId) {
    // Returns every purchase of the participant, sold or not, mapped with strict column lookup.
    final String _sql = "SELECT * FROM giocatori_acquistati WHERE id_partecipante_acquisto = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, participantId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_giocatore");
      final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_partecipante_acquisto");
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_giocatore_acquistato");
      final int _cursorIndexOfTeamRole = CursorUtil.getColumnIndexOrThrow(_cursor, "ruolo");
      final int _cursorIndexOfMantraRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "ruoli_mantra");
      final int _cursorIndexOfPurchasePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "quotazione_acquisto");
      final int _cursorIndexOfSellPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "quotazione_cessione");
      final int _cursorIndexOfPurchaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "data_acquisto");
      final int _cursorIndexOfSellDate = CursorUtil.getColumnIndexOrThrow(_cursor, "data_cessione");
      // An empty result gives an empty list, never null.
      final List<PurchasedPlayer> _result = new ArrayList<PurchasedPlayer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PurchasedPlayer _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpParticipantId;
        _tmpParticipantId = _cursor.getInt(_cursorIndexOfParticipantId);
        final int _tmpPlayerId;
        _tmpPlayerId = _cursor.getInt(_cursorIndexOfPlayerId);
        final String _tmpTeamRole;
        if (_cursor.isNull(_cursorIndexOfTeamRole)) {
          _tmpTeamRole = null;
        } else {
          _tmpTeamRole = _cursor.getString(_cursorIndexOfTeamRole);
        }
        final String _tmpMantraRoles;
        if (_cursor.isNull(_cursorIndexOfMantraRoles)) {
          _tmpMantraRoles = null;
        } else {
          _tmpMantraRoles = _cursor.getString(_cursorIndexOfMantraRoles);
        }
        final int _tmpPurchasePrice;
        _tmpPurchasePrice = _cursor.getInt(_cursorIndexOfPurchasePrice);
        final int _tmpSellPrice;
        _tmpSellPrice = _cursor.getInt(_cursorIndexOfSellPrice);
        final Date _tmpPurchaseDate;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPurchaseDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPurchaseDate);
        }
        _tmpPurchaseDate = __dateFormatter.parse(_tmp);
        final Date _tmpSellDate;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSellDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSellDate);
        }
        _tmpSellDate = __dateFormatter.parse(_tmp_1);
        _item = new PurchasedPlayer(_tmpId,_tmpParticipantId,_tmpPlayerId,_tmpTeamRole,_tmpMantraRoles,_tmpPurchasePrice,_tmpSellPrice,_tmpPurchaseDate,_tmpSellDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts the participant's players in the given role that have not been sold.
  @Override
  public int countActiveByRole(final int participantId, final String role) {
    // Only rows whose sell date is exactly the empty string are counted; a NULL sell date does not
    // satisfy = ''.
    final String _sql = "SELECT COUNT(*) FROM giocatori_acquistati WHERE id_partecipante_acquisto = ? AND ruolo = ? AND data_cessione = ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, participantId);
    _argIndex = 2;
    // A null role is bound as NULL, and since SQL equality with NULL is never true, it matches no
    // row and the count is 0.
    if (role == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, role);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always returns one row, so the count is read from column 0 even when nothing
      // matches.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll(final List<PurchasedPlayer> players) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each entity by its purchase id in one transaction; entities with no matching row
      // are skipped and the returned total is discarded.
      __deletionAdapterOfPurchasedPlayer.handleMultiple(players);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countByParticipant(final int participantId) {
    __db.assertNotSuspendingTransaction();
    // Despite the name, this runs the participant-wide DELETE: for a participant holding 5
    // purchase rows it removes them and returns 5.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByParticipantId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, participantId);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, and that count is the method's
      // result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release happens after endTransaction so the shared statement is handed back only when the
      // transaction is finished.
      __preparedStmtOfDeleteByParticipantId.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No Room type converters are needed because Date conversion is done here through the
    // DateFormatter field.
    return Collections.emptyList();
  }

  // Columns missing from the cursor fall back to 0 or null.
  private PurchasedPlayer __entityCursorConverter_comAirrivaleventsFantatrackingDataModelPurchasedPlayer(
      final Cursor cursor) {
    // getColumnIndex returns -1 for a column the query did not select, and each field below checks
    // for that.
    final int _cursorIndexOfId = cursor.getColumnIndex("id_giocatore");
    final int _cursorIndexOfParticipantId = cursor.getColumnIndex("id_partecipante_acquisto");
    final int _cursorIndexOfPlayerId = cursor.getColumnIndex("id_giocatore_acquistato");
    final int _cursorIndexOfTeamRole = cursor.getColumnIndex("ruolo");
    final int _cursorIndexOfMantraRoles = cursor.getColumnIndex("ruoli_mantra");
    final int _cursorIndexOfPurchasePrice = cursor.getColumnIndex("quotazione_acquisto");
    final int _cursorIndexOfSellPrice = cursor.getColumnIndex("quotazione_cessione");
    final int _cursorIndexOfPurchaseDate = cursor.getColumnIndex("data_acquisto");
    final int _cursorIndexOfSellDate = cursor.getColumnIndex("data_cessione");
    final int _id;
    // For example, SELECT id_giocatore, ruolo yields an object with that id and role, prices 0,
    // and both dates null.
    if (_cursorIndexOfId == -1) {
      _id = 0;
    } else {
      _id = cursor.getInt(_cursorIndexOfId);
    }
    final int _participantId;
    if (_cursorIndexOfParticipantId == -1) {
      _participantId = 0;
    } else {
      _participantId = cursor.getInt(_cursorIndexOfParticipantId);
    }
    final int _playerId;
    if (_cursorIndexOfPlayerId == -1) {
      _playerId = 0;
    } else {
      _playerId = cursor.getInt(_cursorIndexOfPlayerId);
    }
    final String _teamRole;
    if (_cursorIndexOfTeamRole == -1) {
      _teamRole = null;
    } else {
      if (cursor.isNull(_cursorIndexOfTeamRole)) {
        _teamRole = null;
      } else {
        _teamRole = cursor.getString(_cursorIndexOfTeamRole);
      }
    }
    final String _mantraRoles;
    if (_cursorIndexOfMantraRoles == -1) {
      _mantraRoles = null;
    } else {
      if (cursor.isNull(_cursorIndexOfMantraRoles)) {
        _mantraRoles = null;
      } else {
        _mantraRoles = cursor.getString(_cursorIndexOfMantraRoles);
      }
    }
    final int _purchasePrice;
    if (_cursorIndexOfPurchasePrice == -1) {
      _purchasePrice = 0;
    } else {
      _purchasePrice = cursor.getInt(_cursorIndexOfPurchasePrice);
    }
    final int _sellPrice;
    if (_cursorIndexOfSellPrice == -1) {
      _sellPrice = 0;
    } else {
      _sellPrice = cursor.getInt(_cursorIndexOfSellPrice);
    }
    final Date _purchaseDate;
    if (_cursorIndexOfPurchaseDate == -1) {
      _purchaseDate = null;
    } else {
      final String _dateString;
      if (cursor.isNull(_cursorIndexOfPurchaseDate)) {
        _dateString = null;
      } else {
        _dateString = cursor.getString(_cursorIndexOfPurchaseDate);
      }
      // When the column exists, its text, or null for SQL NULL, goes through parse just as in the
      // strict readers.
      _purchaseDate = __dateFormatter.parse(_dateString);
    }
    final Date _sellDate;
    if (_cursorIndexOfSellDate == -1) {
      _sellDate = null;
    } else {
      final String _dateString_1;
      if (cursor.isNull(_cursorIndexOfSellDate)) {
        _dateString_1 = null;
      } else {
        _dateString_1 = cursor.getString(_cursorIndexOfSellDate);
      }
      _sellDate = __dateFormatter.parse(_dateString_1);
    }
    return new PurchasedPlayer(_id, _participantId, _playerId, _teamRole, _mantraRoles, _purchasePrice, _sellPrice, _purchaseDate, _sellDate);
  }
}
