/*
 * Manages the participants of each fantaId in the `partecipanti` table through Room. The
 * constructor prepares insert, delete and update adapters plus shared DELETE statements, all bound
 * to one RoomDatabase. Every write opens a transaction, runs its statement or adapter, and marks
 * success only when nothing threw, so batches apply all or nothing. Reads bind into a pooled
 * RoomSQLiteQuery, map rows to Participant, and close the cursor and release the query in finally.
 * updateAll and clearParticipantSquad run the interface's default bodies inside a transaction so
 * their nested calls form a single unit.
 */
package com.telrivex.fantatracking.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.telrivex.fantatracking.data.model.Participant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PartecipanteDaoImpl implements SquadDao {
    private final EntityInsertionAdapter<Participant> __insertAdapter;
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<Participant> __deletionAdapter;
    private final EntityDeletionOrUpdateAdapter<Participant> __updateAdapter;
    private final SharedSQLiteStatement __deleteAllAdapter;
    private final SharedSQLiteStatement __deleteByIdAdapter;
    /**
     * The shared compiled DELETE on id_fanta, which countByFanta acquires and releases.
     */
    private final SharedSQLiteStatement __deleteByFantaIdAdapter;

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public PartecipanteDaoImpl(RoomDatabase db) {
        this.__db = db;
        this.__insertAdapter = new EntityInsertionAdapter<Participant>(db) {
            @Override
            public String createQuery() {
                // nullif maps a participant id of 0 to NULL, so a new participant is stored
                // without a caller-chosen key. Nonzero ids are inserted as given and skipped by OR
                // IGNORE if they clash.
                return "INSERT OR IGNORE INTO `partecipanti` (`id_partecipante`,`id_fanta`,`nome_partecipante`,`crediti_iniziali`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Participant participant) {
                statement.bindLong(1, participant.getParticipantId());
                statement.bindLong(2, participant.getFantaId());
                if (participant.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, participant.getName());
                }
                statement.bindLong(4, participant.getInitialCredits());
            }
        };
        this.__deletionAdapter = new EntityDeletionOrUpdateAdapter<Participant>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `partecipanti` WHERE `id_partecipante` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Participant participant) {
                statement.bindLong(1, participant.getParticipantId());
            }
        };
        this.__updateAdapter = new EntityDeletionOrUpdateAdapter<Participant>(db) {
            @Override
            public String createQuery() {
                // The row is matched on id_partecipante, bound again at position 5 from the same
                // getter, so the key column is rewritten with its own value. OR ABORT turns a
                // constraint violation into an exception that rolls back the batch.
                return "UPDATE OR ABORT `partecipanti` SET `id_partecipante` = ?,`id_fanta` = ?,`nome_partecipante` = ?,`crediti_iniziali` = ? WHERE `id_partecipante` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Participant participant) {
                statement.bindLong(1, participant.getParticipantId());
                statement.bindLong(2, participant.getFantaId());
                if (participant.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, participant.getName());
                }
                statement.bindLong(4, participant.getInitialCredits());
                statement.bindLong(5, participant.getParticipantId());
            }
        };
        this.__deleteAllAdapter = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM partecipanti";
            }
        };
        this.__deleteByIdAdapter = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM partecipanti WHERE id_partecipante = ?";
            }
        };
        this.__deleteByFantaIdAdapter = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM partecipanti WHERE id_fanta = ?";
            }
        };
    }

    @Override
    public void updateAll(List<Participant> list) {
        this.__db.beginTransaction();
        try {
            // Nested DAO calls made by the default body join this transaction, so a failure part
            // way through leaves every participant as it was.
            SquadDao.DefaultImpls.updateAll(this, list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public boolean clearParticipantSquad(int id) {
        this.__db.beginTransaction();
        try {
            // The boolean is returned only after the transaction is marked successful; an
            // exception skips both steps and the work rolls back.
            boolean clearParticipantSquad = SquadDao.DefaultImpls.clearParticipantSquad(this, id);
            this.__db.setTransactionSuccessful();
            return clearParticipantSquad;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<Long> insertAll(List<Participant> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // One id per participant in list order, with -1 for each participant that OR IGNORE
            // skipped.
            List<Long> ids = this.__insertAdapter.insertAndReturnIdsList(list);
            this.__db.setTransactionSuccessful();
            return ids;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Participant findById(int participantId) {
        // Only the first row is read. When no participant has this id, the method returns null
        // rather than throwing.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM partecipanti WHERE id_partecipante = ?", 1);
        query.bindLong(1, participantId);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.__db, query, false, null);
        try {
            int idPartecipanteIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id_partecipante");
            int idFantaIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id_fanta");
            int nomePartecipanteIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "nome_partecipante");
            int creditiInizialiIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "crediti_iniziali");
            Participant participant = null;
            if (cursor.moveToFirst()) {
                participant = new Participant(cursor.getInt(idPartecipanteIndex), cursor.getInt(idFantaIndex), cursor.isNull(nomePartecipanteIndex) ? null : cursor.getString(nomePartecipanteIndex), cursor.getInt(creditiInizialiIndex));
            }
            return participant;
        } finally {
            // Runs on both the found and not-found paths, so the pooled query is always returned.
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<Participant> findByFanta(int fantaId) {
        // Ordered by id_partecipante, so stored ids 12, 4 and 9 come back as 4, 9, 12.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM partecipanti WHERE id_fanta = ? ORDER BY id_partecipante ASC", 1);
        query.bindLong(1, fantaId);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.__db, query, false, null);
        try {
            int idPartecipanteIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id_partecipante");
            int idFantaIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id_fanta");
            int nomePartecipanteIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "nome_partecipante");
            int creditiInizialiIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "crediti_iniziali");
            ArrayList<Participant> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The name column may be SQL NULL and is then mapped to Java null.
                arrayList.add(new Participant(cursor.getInt(idPartecipanteIndex), cursor.getInt(idFantaIndex), cursor.isNull(nomePartecipanteIndex) ? null : cursor.getString(nomePartecipanteIndex), cursor.getInt(creditiInizialiIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Runs the DELETE for each participant in one transaction, so either all rows go or none.
     */
    @Override
    public void deleteAll(List<Participant> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapter.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(List<Participant> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Runs the UPDATE once per participant inside the one transaction; the affected-row
            // total is discarded.
            this.__updateAdapter.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insert(Participant participant) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapter.handle(participant);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int countAll() {
        // Reads only the largest id_partecipante. With ids 1, 2 and 5 stored the result is 5, and
        // an empty table gives 0 through the moveToFirst check.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id_partecipante FROM partecipanti ORDER BY id_partecipante DESC LIMIT 1", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.__db, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public int countByFanta(int fantaId) {
        this.__db.assertNotSuspendingTransaction();
        // Runs the shared DELETE on id_fanta, so every participant with this fantaId is removed.
        // The result is the number of rows deleted, for example 3 when three participants shared
        // the fantaId.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.__deleteByFantaIdAdapter.acquire();
        statement.bindLong(1, fantaId);
        this.__db.beginTransaction();
        try {
            int deleted = statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return deleted;
        } finally {
            this.__db.endTransaction();
            // Released after endTransaction so the shared statement can be reused even when the
            // delete throws.
            this.__deleteByFantaIdAdapter.release(statement);
        }
    }
}
