/*
 * Row type for histories_table that stores a visited place as its address text, latitude,
 * longitude and creation timestamp. It is keyed by a string id, so re-inserting the same id
 * replaces the row.
 */
package com.galbetro.fakegps.data.local.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.galbetro.fakegps.models.BaseModel

@Entity(tableName = "histories_table")
class HistoryEntity(@PrimaryKey @ColumnInfo(name = "id") val id: String,
                    @ColumnInfo(name = "address") val address: String,
                    @ColumnInfo(name = "lat") val lat: Double,
                    @ColumnInfo(name = "lng") val lng: Double,
                    @ColumnInfo(name = "createdAt") val createdAt: Long
) : BaseModel()
