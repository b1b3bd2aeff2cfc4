/*
 * Room DAO for giocatori_statistiche. updateAll first inserts the whole list and then sends only
 * the skipped rows through update. A list mixing new and already stored stats is therefore written
 * in one call.
 */
package com.telrivex.fantatracking.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.telrivex.fantatracking.data.model.PlayerStats

@Dao
interface PlayerStatsDao {
    /**
     * ruolo sorts alphabetically here, not in the P, D, C order used elsewhere.
     */
    @Query("SELECT * FROM giocatori_statistiche WHERE id_partecipante = :participantId COLLATE NOCASE ORDER BY ruolo ASC, nome ASC")
    fun findByPlayer(participantId: Int): List<PlayerStats>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(objList: List<PlayerStats>): List<Long>

    @Delete
    fun deleteAll(objList: List<PlayerStats>)

    @Update
    fun update(objList: List<PlayerStats>)

    //Failed insert
    fun updateAll(objList: List<PlayerStats>) {
        // Index i in results corresponds to objList[i]. Entries that returned -1 are updated in
        // the table by primary key.
        val results = insertAll(objList)
        val failedInserts = ArrayList<PlayerStats>()
        val listSize = results.size - 1
        // An empty list gives listSize -1 and an empty range. With results [-1, 12], only
        // objList[0] is updated.
        for(i in 0..listSize){
            if (results[i].toInt() == -1) {
                failedInserts.add(objList[i])
            }
        }
        // The update is skipped entirely when every row was inserted.
        if(!failedInserts.isEmpty()) update(failedInserts)
    }
}
