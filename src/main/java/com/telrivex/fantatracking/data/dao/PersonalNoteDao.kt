/*
 * Room DAO for the storico_acquisti table. Both insert methods use IGNORE, so a conflicting row
 * yields -1 instead of an error. insertOrUpdate and updateFailedInserts turn those -1 results into
 * follow-up updates. deleteByFanta is the call FantaDao.deleteById makes before clearing a squad.
 */
package com.telrivex.fantatracking.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.telrivex.fantatracking.data.model.PersonalNote

@Dao
interface PersonalNoteDao {
    /**
     * Newest purchases come first.
     */
    @Query("SELECT *  FROM storico_acquisti WHERE id_partecipante = :participantId ORDER BY data_acquisto DESC")
    fun findByFanta(fantaId: Int): List<PersonalNote>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(note: PersonalNote): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(notes: List<PersonalNote>): List<Long>

    /**
     * With REPLACE, a constraint clash during this update replaces the clashing row instead of
     * failing.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(note: PersonalNote)

    @Update
    fun updateAll(objList: List<PersonalNote>)

    //Failed insert
    fun updateFailedInserts(objList: List<PersonalNote>) {
        // Conflicting entries are updated instead of deleted, so the whole list ends up inserted
        // or overwritten.
        val results = insertAll(objList)
        val failedInserts = ArrayList<PersonalNote>()
        val listSize = results.size - 1
        // When the list is empty, listSize is -1 and 0..-1 is an empty range. Example: results [4,
        // -1, 9] put only objList[1] into failedInserts.
        for(i in 0..listSize){
            if (results[i].toInt() == -1) {
                failedInserts.add(objList[i])
            }
        }
        if(!failedInserts.isEmpty()) updateAll(failedInserts)
    }

    //insertOrUpdate
    fun insertOrUpdate(note: PersonalNote) {
        // IGNORE gives -1 when the row already exists, and only then does the REPLACE update run.
        if (insert(note).toInt() == -1) {
            update(note)
        }
    }

    /**
     * Deleting an id that has no row is not an error and changes nothing.
     */
    @Query("DELETE FROM storico_acquisti WHERE id_storico_acquisti = :id")
    fun deleteById(id: Int)

    /**
     * Only rows with an empty data_acquisto are removed. Dated history is kept.
     */
    @Query("DELETE FROM storico_acquisti WHERE id_partecipante = :participantId AND data_acquisto = ''")
    fun deleteByFanta(fantaId: Int)

}
