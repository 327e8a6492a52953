/*
 * Gson-based Room type converters that store a list of FavouriteEntity as a JSON string and
 * rebuild the list on read.
 */
package com.galbetro.fakegps.data.local.room

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbetro.fakegps.data.local.room.entity.FavouriteEntity

class Converters {

    @TypeConverter
    fun fromFavouriteEntityListToString(list: ArrayList<FavouriteEntity>): String {
        return Gson().toJson(list)
    }

    @TypeConverter
    fun fromStringToFavouriteEntityList(s: String): ArrayList<FavouriteEntity> {
        // The TypeToken keeps the generic element type, so Gson builds FavouriteEntity objects
        // rather than maps.
        val listType = object : TypeToken<ArrayList<FavouriteEntity>>() {}.type
        return Gson().fromJson(s, listType)
    }

}
