/*
 * Room DAO for Transfer rows in trasferimenti_backup. It can wipe the table, delete or update
 * batches, and upsert through updateAll, which inserts with conflicts ignored and then updates
 * only the rows that were skipped.
 */
package com.telrivex.fantatracking.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.telrivex.fantatracking.data.model.Transfer

@Dao
interface TransferDao {

    @Query("select * from trasferimenti_backup where (nome like :name and attivo = :active)")
    fun findBySeasonAndRepairMarket(season: String, repairMarket: Boolean): List<Transfer>

    /**
     * Removes every row, with no filter.
     */
    @Query("delete from trasferimenti_backup")
    fun clear()

    /**
     * A row that clashes on a key is skipped and reported as -1 in the returned list.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(objList: List<Transfer>): List<Long>

    //Failed insert
    fun updateAll(objList: List<Transfer>) {
        // results[i] pairs with objList[i]. Ignored inserts (-1) cause the stored row with that
        // key to be updated.
        val results = insertAll(objList)
        val failedInserts = ArrayList<Transfer>()
        // Empty input gives -1, and 0..-1 is an empty range, so nothing is checked or updated.
        val listSize = results.size - 1
        for (i in 0..listSize) {
            if (results[i].toInt() == -1) {
                failedInserts.add(objList[i])
            }
        }
        if (!failedInserts.isEmpty()) update(failedInserts)

    }

    @Delete
    fun deleteAll(objList: List<Transfer>)

    @Update
    fun update(objList: List<Transfer>)
}
