/*
 * Room DAO for giocatori_acquistati, the purchase rows that link a player to a participant. A
 * purchase counts as active while data_cessione is empty, though some queries also accept null.
 * Queries scoped to one fanta join partecipanti and are built as formatted SQL strings that run
 * through the @RawQuery methods. updateAll makes an upsert from insertAll, whose conflicts are
 * ignored, followed by single-row updates.
 */
package com.telrivex.fantatracking.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.telrivex.fantatracking.data.model.PurchasedPlayer

@Dao
interface PlayerPurchaseDao {

    //con data cessione vuota o null
    @Query("SELECT * FROM giocatori_acquistati WHERE id_partecipante_acquisto = :participantId AND (data_cessione IS NULL OR data_cessione = '')")
    fun findOwnedByParticipant(participantId: Int): List<PurchasedPlayer>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(purchaseGiocatore: PurchasedPlayer): Long

    /**
     * REPLACE tells SQLite to drop any other row that clashes on a unique constraint during this
     * update.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(purchaseGiocatore: PurchasedPlayer)

    /**
     * Because it returns a single object, Room hands back the first matching active purchase, or
     * null when the player is not held.
     */
    @Query("SELECT * FROM giocatori_acquistati WHERE id_giocatore_acquistato = :id AND (data_cessione IS NULL OR data_cessione = '')")
    fun findById(id: Int): PurchasedPlayer?

    @RawQuery
    fun queryList(query: SupportSQLiteQuery): List<PurchasedPlayer>

    @RawQuery
    fun queryOne(query: SupportSQLiteQuery): PurchasedPlayer?

    @RawQuery
    fun queryActive(query: SupportSQLiteQuery): List<PurchasedPlayer>

    @RawQuery
    fun queryActiveSorted(query: SupportSQLiteQuery): List<PurchasedPlayer>

    // metodi con implementazione di default

    //findByFantaId
    fun listPlayers(fantaId: Int): List<PurchasedPlayer> {
        // fantaId is written into the SQL text as a quoted literal instead of being bound; all
        // purchases are returned, sold ones included.
        val query = String.format(
                "SELECT ga.* " +
                        " FROM giocatori_acquistati ga " +
                        " JOIN partecipanti p ON p.id_partecipante = ga.id_partecipante_acquisto AND p.id_fanta = '%s'",
                fantaId
        )
        return queryList(SimpleSQLiteQuery(query))
    }

    //findByPlayerAndFanta
    fun findPurchase(playerId: Int, fantaId: Int): PurchasedPlayer? {
        // The WHERE test on p.id_fanta drops rows that have no matching participant, so this LEFT
        // JOIN keeps only the rows an inner join would.
        val query = String.format(
                "SELECT g.* FROM giocatori_acquistati g " +
                        "LEFT JOIN partecipanti p ON g.id_partecipante_acquisto = p.id_partecipante " +
                        "WHERE g.id_giocatore_acquistato = '%s' AND (g.data_cessione IS NULL OR g.data_cessione = '') " +
                        "AND p.id_fanta = '%s'",
                playerId, fantaId
        )
        // queryOne yields the first matching row or null.
        return queryOne(SimpleSQLiteQuery(query))
    }

    //    findActiveByParticipantSorted
    fun listActivePlayersSorted(participantId: Int): List<PurchasedPlayer> {

        // Only an empty-string data_cessione counts as active here, NULL does not. Rows sort P, D,
        // C, then other roles, and within a role by data_acquisto.
        val query = String.format(
                "SELECT * FROM giocatori_acquistati WHERE id_partecipante_acquisto = '%s' AND data_cessione = '' " +
                        "ORDER BY case when ruolo = 'P' then 1 when ruolo = 'D' then 2 when ruolo = 'C' then 3 else 4 end, data_acquisto ASC", participantId)
        return queryActiveSorted(SimpleSQLiteQuery(query))
    }

    //    findActiveByFanta
    fun listActivePlayers(fantaId: Int): List<PurchasedPlayer> {
        // As in listActivePlayersSorted, rows with a NULL data_cessione are not returned, and no
        // ordering is applied.
        val query = String.format(
                "SELECT ga.* " +
                        " FROM giocatori_acquistati ga " +
                        " JOIN partecipanti p ON p.id_partecipante = ga.id_partecipante_acquisto " +
                        "WHERE ga.data_cessione = '' " +
                        " AND p.id_fanta = '%s'",
                fantaId
        )
        return queryActive(SimpleSQLiteQuery(query))
    }

    //    Failed insert
    fun updateAll(objList: List<PurchasedPlayer>) {
        val results = insertAll(objList)
        val failedInserts = ArrayList<PurchasedPlayer>()
        // With an empty list, listSize is -1 and the range 0..-1 is empty, so no update happens.
        val listSize = results.size - 1
        for (i in 0..listSize) {
            if (results[i].toInt() == -1) {
                failedInserts.add(objList[i])
            }
        }
        // @Update matches by primary key, so the stored rows that blocked the inserts are replaced.
        failedInserts.forEach { update(it) }
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(objList: List<PurchasedPlayer>): List<Long>

    @Delete
    fun deleteAll(objList: List<PurchasedPlayer>)

    @Query("SELECT * FROM giocatori_acquistati WHERE id_partecipante_acquisto = :participantId")
    fun findByParticipant(participantId: Int): List<PurchasedPlayer>

    /**
     * Counts only rows whose data_cessione is the empty string, for one participant and role.
     */
    @Query("SELECT COUNT(*) FROM giocatori_acquistati WHERE id_partecipante_acquisto = :participantId AND ruolo = :role AND data_cessione = ''")
    fun countActiveByRole(participantId: Int, role: String): Int

    /**
     * Counts every purchase of the participant, sold ones included.
     */
    @Query("select count(*) from giocatori_acquistati where id_partecipante_acquisto = :participantId")
    fun countByParticipant(participantId: Int): Int
}
