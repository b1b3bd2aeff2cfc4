/*
 * Room DAO for the giocatori table, where fixed queries read players by id, role or name pattern
 * and default methods build on them. findNotOwnedBy first asks the purchase DAO, reached through
 * App.instance.database, for a participant's held purchases, then runs a raw query that leaves
 * those ids out. updateAll turns a batch insert that ignores conflicts into an upsert by updating
 * the rows that were skipped.
 */
package com.telrivex.fantatracking.data.dao

import android.text.TextUtils
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.data.model.Player
import java.util.Collections

@Dao
interface FootballerDao {

    /**
     * Roles sort P, D, C, and then any other value, null included, as 4, with ties broken by name;
     * a player with role 'A' lands after every 'C' player.
     */
    @Query("SELECT * FROM giocatori ORDER BY case when ruolo = 'P' then 1 when ruolo = 'D' then 2 when ruolo = 'C' then 3 else 4 end, nome asc")
    fun findAll(): List<Player>

    @Query("SELECT * FROM giocatori WHERE id_giocatore = :id")
    fun findById(id: Int): Player?

    @Query("select * FROM giocatori WHERE ruolo = :role order by nome asc")
    fun findByRole(role: String): List<Player>

    @RawQuery
    fun queryList(query: SupportSQLiteQuery): List<Player>

    //findNotOwnedBy
    fun findNotOwnedBy(participantId: Int): List<Player> {
        // Only purchases whose data_cessione is null or empty come back, so players already sold
        // on are not excluded and show up here again.
        val excludedPlayers = App.instance
                .database
                .playerPurchaseDao()
                .findOwnedByParticipant(participantId)

        val excludedIds = Array(excludedPlayers.size, { _ -> "" })
        for (i in excludedIds.indices){
            excludedIds[i] = excludedPlayers[i].playerId.toString()
        }

        // One ? placeholder is written per excluded purchase and bound to excludedIds in the same
        // order; three purchases give NOT IN (?,?,?).
        val sql = "SELECT g.* FROM giocatori g " +
                " WHERE g.attivo = 1 " +
                " AND id_giocatore NOT IN (${TextUtils.join(",", Collections.nCopies(excludedPlayers.size, "?"))}) " +
                "ORDER BY case when g.ruolo = 'P' then 1 when g.ruolo = 'D' then 2 when g.ruolo = 'C' then 3 else 4 end, nome ASC"
        return queryList(SimpleSQLiteQuery(sql, excludedIds))
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(objList: List<Player>): List<Long>

    @Delete
    fun deleteAll(objList: List<Player>)

    @Update
    fun update(objList: List<Player>)

    @Query("SELECT * FROM giocatori WHERE nome LIKE :name")
    fun findByName(name: String): List<Player>

    // checks if the database has players
    fun hasPlayers(): Boolean {
        // Loads and maps every row only to test whether the list is empty.
        return !findAll().isEmpty()
    }


    @Query("SELECT nome FROM giocatori")
    fun findAllTeams(): List<String>

    //Failed insert
    fun updateAll(objList: List<Player>) {
        // Index i in results matches objList[i]. Rows that failed with -1 are updated by primary
        // key.
        val results = insertAll(objList)
        val failedInserts = ArrayList<Player>()
        val listSize = results.size - 1
        for (i in 0..listSize) {
            if (results[i].toInt() == -1) {
                failedInserts.add(objList[i])
            }
        }
        // The update call is skipped when every insert succeeded.
        if (!failedInserts.isEmpty()) update(failedInserts)
    }
}
