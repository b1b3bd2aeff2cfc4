/*
 * Room DAO for MatchVote rows in giocatori_registro, whose updateAll makes an upsert from a batch
 * insert that ignores conflicts, followed by one batch update of the rows that were skipped.
 */
package com.telrivex.fantatracking.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.telrivex.fantatracking.data.model.MatchVote

@Dao
interface RecordDao {

    /**
     * IGNORE makes a conflicting row return -1 in place of its rowid, so the result list lines up
     * one to one with objList.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(objList: List<MatchVote>): List<Long>

    @Delete
    fun deleteAll(objList: List<MatchVote>)

    @Update
    fun update(objList: List<MatchVote>)

    //Failed insert
    fun updateAll(objList: List<MatchVote>) {
        // results[i] belongs to objList[i]. An ignored insert (-1) leads to updating the stored
        // row that has the same primary key.
        val results = insertAll(objList)
        val failedInserts = ArrayList<MatchVote>()
        // For an empty input this is -1, so the loop range 0..-1 runs zero times.
        val listSize = results.size - 1
        for (i in 0..listSize) {
            if (results[i].toInt() == -1) {
                failedInserts.add(objList[i])
            }
        }
        // With nothing skipped, no update statement runs.
        if (!failedInserts.isEmpty()) update(failedInserts)
    }

    @Query("SELECT * FROM giocatori_registro WHERE id_partecipante = :participantId AND nome LIKE :name")
    fun findByPlayerAndSeason(playerId: Int, season: String): List<MatchVote>
}
