/*
 * Stores personal notes about players in the `note_personali` table, keyed by id and grouped by
 * idFanta, through Room. The constructor prepares an insert adapter, an update adapter and shared
 * DELETE statements, all tied to the one RoomDatabase passed in. Every write runs in its own
 * transaction that is marked successful only after the statement completes, so a throw leaves the
 * table unchanged. Methods that delegate to the interface's default bodies wrap them in a
 * transaction so that their nested DAO calls commit or roll back together. findByFanta maps cursor
 * rows to PersonalNote and always releases the cursor and the pooled query.
 */
package com.telrivex.fantatracking.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.telrivex.fantatracking.data.model.PersonalNote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NotePersonaliDaoImpl implements PersonalNoteDao {
    private final EntityInsertionAdapter<PersonalNote> __insertAdapter;
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<PersonalNote> __updateAdapter;
    private final SharedSQLiteStatement __deleteByFantaIdAdapter;
    private final SharedSQLiteStatement __deleteAllAdapter;
    private final SharedSQLiteStatement __deleteByIdAdapter;

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public NotePersonaliDaoImpl(RoomDatabase db) {
        this.__db = db;
        this.__insertAdapter = new EntityInsertionAdapter<PersonalNote>(db) {
            @Override
            public String createQuery() {
                // nullif turns a note id of 0 into NULL, so an unsaved note reaches the id column
                // without a key of its own. Any other id is inserted as given, and OR IGNORE drops
                // the row if it clashes with an existing one.
                return "INSERT OR IGNORE INTO `note_personali` (`id`,`idFanta`,`idGiocatore`,`note`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, PersonalNote personalNote) {
                statement.bindLong(1, personalNote.getNoteId());
                statement.bindLong(2, personalNote.getFantaId());
                statement.bindLong(3, personalNote.getPlayerId());
                if (personalNote.getNote() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, personalNote.getNote());
                }
            }
        };
        this.__updateAdapter = new EntityDeletionOrUpdateAdapter<PersonalNote>(db) {
            @Override
            public String createQuery() {
                // Both id binds (positions 1 and 5) read getNoteId, so the WHERE clause finds the
                // row by its current key and that key stays the same. OR ABORT throws on a
                // constraint violation, which leaves the transaction unmarked so it rolls back.
                return "UPDATE OR ABORT `note_personali` SET `id` = ?,`idFanta` = ?,`idGiocatore` = ?,`note` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, PersonalNote personalNote) {
                statement.bindLong(1, personalNote.getNoteId());
                statement.bindLong(2, personalNote.getFantaId());
                statement.bindLong(3, personalNote.getPlayerId());
                if (personalNote.getNote() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, personalNote.getNote());
                }
                statement.bindLong(5, personalNote.getNoteId());
            }
        };
        this.__deleteByFantaIdAdapter = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM note_personali WHERE idFanta = ?";
            }
        };
        this.__deleteAllAdapter = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM note_personali";
            }
        };
        this.__deleteByIdAdapter = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM note_personali WHERE id = ?";
            }
        };
    }

    @Override
    public void updateFailedInserts(List<PersonalNote> list) {
        // Delegates to the interface's default body inside one transaction, so its nested DAO
        // calls commit or roll back together.
        this.__db.beginTransaction();
        try {
            PersonalNoteDao.DefaultImpls.updateFailedInserts(this, list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public long insert(PersonalNote personalNote) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns the new row id, or -1 when OR IGNORE skipped the note because of a conflict.
            long id = this.__insertAdapter.insertAndReturnId(personalNote);
            this.__db.setTransactionSuccessful();
            return id;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(PersonalNote personalNote) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Updates only the row whose id matches; a note whose id has no row leaves the table
            // unchanged.
            this.__updateAdapter.handle(personalNote);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<PersonalNote> findByFanta(int fantaId) {
        // There is no ORDER BY, so the order of the returned list is not fixed by the query.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM note_personali WHERE idFanta = ?", 1);
        query.bindLong(1, fantaId);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.__db, query, false, null);
        try {
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int idFantaIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "idFanta");
            int idGiocatoreIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "idGiocatore");
            int noteIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "note");
            ArrayList<PersonalNote> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // note may be SQL NULL and is then mapped to Java null; the three ids are read
                // with getInt.
                arrayList.add(new PersonalNote(cursor.getInt(idIndex), cursor.getInt(idFantaIndex), cursor.getInt(idGiocatoreIndex), cursor.isNull(noteIndex) ? null : cursor.getString(noteIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insertOrUpdate(PersonalNote personalNote) {
        this.__db.beginTransaction();
        try {
            // Whatever the default body does to choose between insert and update runs in this one
            // transaction, so any check and the write it leads to commit together.
            PersonalNoteDao.DefaultImpls.insertOrUpdate(this, personalNote);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteById(int id) {
        this.__db.assertNotSuspendingTransaction();
        // The compiled statement is shared and reused. It is acquired and bound before the
        // transaction starts and released in finally, after endTransaction, so the next caller can
        // take it.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.__deleteByIdAdapter.acquire();
        statement.bindLong(1, id);
        this.__db.beginTransaction();
        try {
            // An id with no matching row deletes nothing and is not reported.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__deleteByIdAdapter.release(statement);
        }
    }

    @Override
    public void deleteByFanta(int fantaId) {
        this.__db.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement statement = this.__deleteByFantaIdAdapter.acquire();
        statement.bindLong(1, fantaId);
        this.__db.beginTransaction();
        try {
            // Removes every note carrying this fantaId; the number of removed rows is not
            // returned.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__deleteByFantaIdAdapter.release(statement);
        }
    }

    @Override
    public List<Long> insertAll(List<PersonalNote> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // One id per note in list order, with -1 for each note that OR IGNORE skipped.
            List<Long> ids = this.__insertAdapter.insertAndReturnIdsList(list);
            this.__db.setTransactionSuccessful();
            return ids;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateAll(List<PersonalNote> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Each note runs the UPDATE once, and all of them share this transaction, so one
            // failure undoes the whole list.
            this.__updateAdapter.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
