package com.telrivex.fantatracking.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.telrivex.fantatracking.data.model.Setting

@Dao
interface SettingDao {
    /**
     * If a key is stored more than once, only one row comes back.
     */
    @Query("SELECT * FROM impostazioni WHERE chiave = :key LIMIT 1")
    fun findByKey(key: String): Setting?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(data: Setting)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(setting: Setting)

    /**
     * find or create settings with default values
     */
    fun findOrCreate(chiave: String, default_value: String): Setting {
        // On a miss, the default is inserted. Because insert ignores conflicts, a concurrent row
        // with the same key stays stored; the stored row, with its id for update(), is returned.
        var setting = findByKey(chiave)
        if (setting == null) {
            setting = Setting()
            setting.key = chiave
            setting.value = default_value
            insert(setting)
            setting = findByKey(chiave) ?: setting
        }
        return setting
    }
}
