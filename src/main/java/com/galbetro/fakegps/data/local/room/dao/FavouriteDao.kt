/*
 * Room DAO for favourite_table with inserts that overwrite rows sharing a primary key, reads in id
 * or name order, and deletes by id or of every row. All methods are plain blocking calls.
 */
package com.galbetro.fakegps.data.local.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galbetro.fakegps.data.local.room.entity.FavouriteEntity

@Dao
interface FavouriteDao{

    /**
     * REPLACE means inserting a favourite whose id already exists overwrites that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: FavouriteEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(list: List<FavouriteEntity>)

    /**
     * id is text, so id order is lexicographic: "10" sorts before "9".
     */
    @Query("SELECT * FROM favourite_table ORDER BY id ASC")
    fun getFavourites(): List<FavouriteEntity>

    @Query("SELECT * FROM favourite_table ORDER BY id ASC")
    fun getFavouritesByAsc(): List<FavouriteEntity>

    @Query("SELECT * FROM favourite_table ORDER BY name ASC")
    fun getFavouritesAz(): List<FavouriteEntity>

    @Query("SELECT * FROM favourite_table ORDER BY name DESC")
    fun getFavouritesZa(): List<FavouriteEntity>

    @Query("DELETE FROM favourite_table WHERE id = :id")
    fun deleteFavourite(id:  String)

    @Query("DELETE FROM favourite_table")
    fun deleteAll()
}
