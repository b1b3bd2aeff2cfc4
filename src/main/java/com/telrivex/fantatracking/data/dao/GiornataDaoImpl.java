/*
 * Reads and writes per-matchday player vote rows in the `giornata` table through Room. The
 * constructor builds one reusable statement adapter for each kind of write against the shared
 * RoomDatabase. Each write method opens a transaction, runs an adapter over the whole list and
 * marks the transaction successful only if nothing threw, so a batch is written entirely or not at
 * all. The read binds its parameters into a pooled RoomSQLiteQuery and maps each cursor row to a
 * MatchVote by column indexes looked up once. Its cursor is closed and its query returned to the
 * pool in a finally block.
 */
package com.telrivex.fantatracking.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.telrivex.fantatracking.data.model.MatchVote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GiornataDaoImpl implements RecordDao {
    private final EntityInsertionAdapter<MatchVote> __insertAdapter;
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<MatchVote> __deletionAdapter;
    private final EntityDeletionOrUpdateAdapter<MatchVote> __updateAdapter;
    private final SharedSQLiteStatement __deleteAllAdapter;
    private final SharedSQLiteStatement __deleteByIdAdapter;

    /**
     * Empty because every column is bound as a long or String and read back with getInt or
     * getString, so no type converter classes are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public GiornataDaoImpl(RoomDatabase db) {
        this.__db = db;
        this.__insertAdapter = new EntityInsertionAdapter<MatchVote>(db) {
            @Override
            public String createQuery() {
                // OR IGNORE makes a row that breaks a key or uniqueness constraint get skipped
                // instead of failing the batch. id_giornata is bound exactly as given, so the
                // caller supplies every key.
                return "INSERT OR IGNORE INTO `giornata` (`id_giornata`,`id_giocatore`,`giornata`,`stagione`,`voto_base`,`voto_fanta`,`gol_fatti`,`gol_subiti`,`rigori_parati`,`rigori_segnati`,`rigori_sbagliati`,`assist`,`ammonizioni`,`espulsioni`,`autogol`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, MatchVote matchVote) {
                statement.bindLong(1, matchVote.getIdGiornata());
                statement.bindLong(2, matchVote.getIdGiocatore());
                statement.bindLong(3, matchVote.getGiornata());
                // Only the three String fields may be null and each is then bound as SQL NULL; the
                // int counters are always bound as numbers.
                if (matchVote.getStagione() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, matchVote.getStagione());
                }
                if (matchVote.getVotoBase() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, matchVote.getVotoBase());
                }
                if (matchVote.getVotoFanta() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, matchVote.getVotoFanta());
                }
                statement.bindLong(7, matchVote.getGolFatti());
                statement.bindLong(8, matchVote.getGolSubiti());
                statement.bindLong(9, matchVote.getRigoriParati());
                statement.bindLong(10, matchVote.getRigoriSegnati());
                statement.bindLong(11, matchVote.getRigoriSbagliati());
                statement.bindLong(12, matchVote.getAssist());
                statement.bindLong(13, matchVote.getAmmonizioni());
                statement.bindLong(14, matchVote.getEspulsioni());
                statement.bindLong(15, matchVote.getAutogol());
            }
        };
        this.__deletionAdapter = new EntityDeletionOrUpdateAdapter<MatchVote>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `giornata` WHERE `id_giornata` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, MatchVote matchVote) {
                statement.bindLong(1, matchVote.getIdGiornata());
            }
        };
        this.__updateAdapter = new EntityDeletionOrUpdateAdapter<MatchVote>(db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw, which skips
                // setTransactionSuccessful in update and rolls back the rows already changed in
                // that batch.
                return "UPDATE OR ABORT `giornata` SET `id_giornata` = ?,`id_giocatore` = ?,`giornata` = ?,`stagione` = ?,`voto_base` = ?,`voto_fanta` = ?,`gol_fatti` = ?,`gol_subiti` = ?,`rigori_parati` = ?,`rigori_segnati` = ?,`rigori_sbagliati` = ?,`assist` = ?,`ammonizioni` = ?,`espulsioni` = ?,`autogol` = ? WHERE `id_giornata` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, MatchVote matchVote) {
                statement.bindLong(1, matchVote.getIdGiornata());
                statement.bindLong(2, matchVote.getIdGiocatore());
                statement.bindLong(3, matchVote.getGiornata());
                if (matchVote.getStagione() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, matchVote.getStagione());
                }
                if (matchVote.getVotoBase() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, matchVote.getVotoBase());
                }
                if (matchVote.getVotoFanta() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, matchVote.getVotoFanta());
                }
                statement.bindLong(7, matchVote.getGolFatti());
                statement.bindLong(8, matchVote.getGolSubiti());
                statement.bindLong(9, matchVote.getRigoriParati());
                statement.bindLong(10, matchVote.getRigoriSegnati());
                statement.bindLong(11, matchVote.getRigoriSbagliati());
                statement.bindLong(12, matchVote.getAssist());
                statement.bindLong(13, matchVote.getAmmonizioni());
                statement.bindLong(14, matchVote.getEspulsioni());
                statement.bindLong(15, matchVote.getAutogol());
                // The WHERE key comes from the same getter as the SET value at position 1, so an
                // update never moves a row to another key. An entity whose id has no row changes
                // nothing and raises no error.
                statement.bindLong(16, matchVote.getIdGiornata());
            }
        };
        this.__deleteAllAdapter = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM giornata";
            }
        };
        this.__deleteByIdAdapter = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM giornata WHERE id_giornata = ?";
            }
        };
    }

    @Override
    public void updateAll(List<MatchVote> list) {
        // The interface's default body runs inside this transaction, so the DAO calls it makes
        // join it and a failure on any element rolls back the whole list.
        this.__db.beginTransaction();
        try {
            RecordDao.DefaultImpls.updateAll(this, list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<Long> insertAll(List<MatchVote> list) {
        // Fails fast when the call comes from a coroutine context tied to a Room suspending
        // transaction that this thread is not part of.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns one row id per input element, in list order, with -1 for an element skipped
            // by OR IGNORE. For example, inserting three votes whose second duplicates an existing
            // key gives a list shaped like [id, -1, id].
            List<Long> ids = this.__insertAdapter.insertAndReturnIdsList(list);
            this.__db.setTransactionSuccessful();
            return ids;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<MatchVote> findByPlayerAndSeason(int idGiocatore, String stagione) {
        // Two placeholders, player id then season; rows come back in ascending matchday order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM giornata WHERE id_giocatore = ? AND stagione = ? ORDER BY giornata ASC", 2);
        query.bindLong(1, idGiocatore);
        // `stagione = NULL` is never true in SQL, so passing a null season always returns an empty
        // list.
        if (stagione == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, stagione);
        }
        this.__db.assertNotSuspendingTransaction();
        // false returns the cursor without copying it, and null means the query cannot be
        // cancelled.
        Cursor cursor = androidx.room.util.DBUtil.query(this.__db, query, false, null);
        try {
            // Column positions are resolved by name once, before the loop, and an exception is
            // thrown if the result lacks any of them.
            int idGiornataIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id_giornata");
            int idGiocatoreIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id_giocatore");
            int giornataIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "giornata");
            int stagioneIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "stagione");
            int votoBaseIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "voto_base");
            int votoFantaIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "voto_fanta");
            int golFattiIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "gol_fatti");
            int golSubitiIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "gol_subiti");
            int rigoriParatiIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "rigori_parati");
            int rigoriSegnatiIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "rigori_segnati");
            int rigoriSbagliatiIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "rigori_sbagliati");
            int assistIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "assist");
            int ammonizioniIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "ammonizioni");
            int espulsioniIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "espulsioni");
            int autogolIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "autogol");
            // Presized to the row count so the list never has to grow while it is filled.
            ArrayList<MatchVote> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Arguments follow the constructor's column order. The three text columns are
                // checked with isNull so that SQL NULL becomes Java null.
                arrayList.add(new MatchVote(cursor.getInt(idGiornataIndex), cursor.getInt(idGiocatoreIndex), cursor.getInt(giornataIndex), cursor.isNull(stagioneIndex) ? null : cursor.getString(stagioneIndex), cursor.isNull(votoBaseIndex) ? null : cursor.getString(votoBaseIndex), cursor.isNull(votoFantaIndex) ? null : cursor.getString(votoFantaIndex), cursor.getInt(golFattiIndex), cursor.getInt(golSubitiIndex), cursor.getInt(rigoriParatiIndex), cursor.getInt(rigoriSegnatiIndex), cursor.getInt(rigoriSbagliatiIndex), cursor.getInt(assistIndex), cursor.getInt(ammonizioniIndex), cursor.getInt(espulsioniIndex), cursor.getInt(autogolIndex)));
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query goes back to RoomSQLiteQuery's shared pool,
            // and both happen even when mapping throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteAll(List<MatchVote> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Runs the DELETE statement above for each element of the list, all in one
            // transaction.
            this.__deletionAdapter.handleMultiple(list);
            // Reached only if every delete succeeded; otherwise endTransaction rolls all of them
            // back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(List<MatchVote> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Runs the UPDATE once per element; the affected-row count that handleMultiple returns
            // is discarded.
            this.__updateAdapter.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
