package com.galbetro.fakegps.data.local.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.galbetro.fakegps.models.BaseModel

/**
 * id is the primary key, so a repeated id replaces the earlier entry; name is a var because the
 * edit dialog renames an entry in place; createdAt is a Long.
 */
@Entity(tableName = "favourite_table")
class FavouriteEntity(@PrimaryKey @ColumnInfo(name = "id") val id: String,
                      @ColumnInfo(name = "name") var name: String,
                      @ColumnInfo(name = "address") val address: String,
                      @ColumnInfo(name = "lat") val lat: Double,
                      @ColumnInfo(name = "lng") val lng: Double,
                      @ColumnInfo(name = "createdAt") val createdAt: Long
) : BaseModel()
