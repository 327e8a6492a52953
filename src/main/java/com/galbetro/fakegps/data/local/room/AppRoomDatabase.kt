/*
 * Room database holding the favourites and history tables, with Converters registered for column
 * types Room cannot store directly. It is at schema version 1 with schema export off, and it
 * exposes one DAO per table.
 */
package com.galbetro.fakegps.data.local.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.galbetro.fakegps.data.local.room.dao.FavouriteDao
import com.galbetro.fakegps.data.local.room.dao.HistoriesDao
import com.galbetro.fakegps.data.local.room.entity.FavouriteEntity
import com.galbetro.fakegps.data.local.room.entity.HistoryEntity

@Database(entities = [FavouriteEntity::class, HistoryEntity::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class AppRoomDatabase : RoomDatabase() {
    abstract val favouriteDao: FavouriteDao
    abstract val historiesDao: HistoriesDao
}
