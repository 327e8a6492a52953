/*
 * Room DAO for histories_table, matching the favourites DAO: replacing inserts, reads ordered by
 * id or by address, and deletes by id or of all rows. Methods are plain blocking calls.
 */
package com.galbetro.fakegps.data.local.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galbetro.fakegps.data.local.room.entity.HistoryEntity

@Dao
interface HistoriesDao{

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: HistoryEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(list: List<HistoryEntity>)

    @Query("SELECT * FROM histories_table ORDER BY id ASC")
    fun getHistories(): List<HistoryEntity>

    @Query("SELECT * FROM histories_table ORDER BY id ASC")
    fun getHistoriesByAsc(): List<HistoryEntity>

    /**
     * Sorts by the address text, so A–Z here is alphabetical by address, not by time.
     */
    @Query("SELECT * FROM histories_table ORDER BY address ASC")
    fun getHistoriesAz(): List<HistoryEntity>

    @Query("SELECT * FROM histories_table ORDER BY address DESC")
    fun getHistoriesZa(): List<HistoryEntity>

    @Query("DELETE FROM histories_table WHERE id = :id")
    fun deleteHistory(id: String)

    @Query("DELETE FROM histories_table")
    fun deleteAll()
}
