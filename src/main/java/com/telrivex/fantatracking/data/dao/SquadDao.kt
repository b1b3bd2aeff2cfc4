/*
 * Room DAO for formazioni rows mapped to Participant, with lookups, counts and batch writes.
 * updateAll makes an upsert by inserting with conflicts ignored, then updating, by primary key,
 * every row whose insert returned -1.
 */
package com.telrivex.fantatracking.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.data.model.Participant

@Dao
interface SquadDao {
    @Query("SELECT * FROM formazioni WHERE id_partecipante = :participantId")
    fun findByFanta(fantaId: Int): List<Participant>

    @Query("SELECT * FROM formazioni where id_formazione = :id")
    fun findById(id: Int): Participant?

    @Insert
    fun insert(participant: Participant)

    /**
     * Conflicts yield -1 at that position instead of failing the whole batch, and updateAll relies
     * on this.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(objList: List<Participant>): List<Long>

    @Query("select count(*) from formazioni where id_partecipante = :participantId")
    fun countByFanta(fantaId: Int): Int

    //resetTeam
    fun clearParticipantSquad(fantaId: Int): Boolean {
        return with (this) {
            findByFanta(fantaId = fantaId).forEach {
                App.instance.database.playerPurchaseDao().countByParticipant(it.participantId)
            }
            countByFanta(fantaId = fantaId) > 0
        }
    }

    /**
     * Counts every formazioni row, whatever participant it belongs to.
     */
    @Query("select count(*) from formazioni")
    fun countAll(): Int

    @Delete
    fun deleteAll(objList: List<Participant>)

    @Update
    fun update(objList: List<Participant>)

    //Failed insert
    fun updateAll(objList: List<Participant>) {
        // results[i] maps to objList[i]. Every -1 marks an insert blocked by conflict, and that
        // row is then updated by primary key.
        val results = insertAll(objList)
        val failedInserts = ArrayList<Participant>()
        // Empty input gives -1 here, so the loop is skipped and update is not called.
        val listSize = results.size - 1
        for (i in 0..listSize) {
            if (results[i].toInt() == -1) {
                failedInserts.add(objList[i])
            }
        }
        if (!failedInserts.isEmpty()) update(failedInserts)
    }
}
