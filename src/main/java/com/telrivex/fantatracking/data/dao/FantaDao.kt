/*
 * Room DAO for the trasferimenti table, whose reads return rows with the newest data_trasferimento
 * first. deleteById is a plain interface method that reaches through App.instance.database. It
 * calls the personal-note DAO first and then the participant DAO.
 */
package com.telrivex.fantatracking.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.data.model.Fanta

@Dao
interface FantaDao {

    @Query("SELECT * FROM trasferimenti ORDER BY data_trasferimento DESC")
    fun getAll(): List<Fanta>

    @Insert
    fun insert(fanta: Fanta)

    @Query("SELECT count(*) FROM trasferimenti WHERE id_fanta = :id")
    fun countById(id: Int): Int

    /**
     * Null when the table is empty. When two rows share the newest date, the query does not fix
     * which one comes back.
     */
    @Query("select * from trasferimenti order by data_trasferimento desc limit 1")
    fun getLatest(): Fanta?

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(fanta: Fanta)

    /**
     * Returns false without touching anything when no trasferimenti row has this id. Otherwise the
     * result comes from clearParticipantSquad.
     */
    fun deleteById(id: Int): Boolean {
        var deleted = false
        if (countById(id) > 0) {
            // Runs before the squad check. It only removes history rows whose data_acquisto is
            // empty.
            App.instance.database.personalNoteDao().deleteByFanta(id)
            // deleted takes whatever clearParticipantSquad returns. The history delete above has
            // already run even when that result is false.
            deleted = App.instance.database.participantDao().clearParticipantSquad(id)
        }
        return deleted
    }

}
