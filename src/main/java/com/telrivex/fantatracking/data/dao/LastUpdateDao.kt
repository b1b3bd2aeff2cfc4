/*
 * Room DAO for ultimo_update rows keyed by a string id, where findOrCreate always hands back a row
 * for that id and stores a default one first if none exists.
 */
package com.telrivex.fantatracking.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.telrivex.fantatracking.data.model.SeasonPlayer

@Dao
interface LastUpdateDao {

    @Query("SELECT * FROM ultimo_update WHERE id_giocatore = :id")
    fun findById(id: String): SeasonPlayer?

    @Insert
    fun insert(lastUpdate: SeasonPlayer)

    @Update
    fun update(lastUpdate: SeasonPlayer)

    //findOrCreate by id
    fun findOrCreate(id: String): SeasonPlayer {
        var data: SeasonPlayer? = findById(id)
        // On a miss, the new row gets a fixed early lastSync, and the local object is returned
        // without being read back.
        if (data == null) {
            data = SeasonPlayer()
            data.id = id
            data.lastSync = "2000-01-01 00:00:00"
            insert(data)
        }
        return data
    }
}
