/*
 * Holds the two Room DAOs together so callers reach both through one object.
 */
package com.galbetro.fakegps.data.repositories

import com.galbetro.fakegps.data.local.room.dao.FavouriteDao
import com.galbetro.fakegps.data.local.room.dao.HistoriesDao

class DatabaseRepository (val favouriteDao: FavouriteDao, val historiesDao: HistoriesDao)
