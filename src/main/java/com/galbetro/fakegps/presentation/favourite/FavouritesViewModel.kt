/*
 * Holds the favourites shown on a screen and keeps them in step with a Room DAO reached through
 * the repository. Each method wraps its work in Observable.fromCallable, runs it on the io
 * scheduler and handles the result on the main thread, where it is posted to the favourites
 * LiveData; errors are only logged. favourites is the displayed list, possibly filtered, while
 * favouritesFull is the unfiltered list that search filters from. getFavourites fills both lists,
 * so search finds nothing until it has succeeded; removeFavourite and deleteAll edit both.
 */
package com.galbetro.fakegps.presentation.favourite

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.galbetro.fakegps.data.local.room.entity.FavouriteEntity
import com.galbetro.fakegps.data.repositories.DatabaseRepository
import com.galbetro.fakegps.presentation.base.BaseViewModel
import com.galbetro.fakegps.utils.AppConstants
import com.galbetro.fakegps.utils.AppLogger
import com.galbetro.fakegps.utils.formatDate
import com.galbetro.fakegps.utils.tag
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * DatabaseRepository supplies favouriteDao, which every database operation here goes through.
 */
class FavouritesViewModel(private val database: DatabaseRepository) : BaseViewModel() {

    /**
     * The list observed by the screen; after a search it holds only the matching subset of
     * favouritesFull.
     */
    val favourites = MutableLiveData<List<FavouriteEntity>>()
    /**
     * Base list for search; it stays empty until getFavourites succeeds.
     */
    private var favouritesFull: ArrayList<FavouriteEntity> = ArrayList()


    /**
     * Filters favouritesFull case-insensitively and publishes the matches without changing
     * favouritesFull, so each new search starts again from the full list.
     */
    fun search(key: String) {

        Observable.fromCallable {
            if(TextUtils.isEmpty(key)) favouritesFull
            val favourites = ArrayList<FavouriteEntity>()
            for(fav: FavouriteEntity in favouritesFull) {
                // A favourite matches if the key appears in its address, its name, the string form
                // of its latitude or longitude, or its formatted creation date; for example, key
                // "12.3" matches a latitude of 12.345.
                if (fav.address.contains(key, ignoreCase = true) || fav.name.contains(key, ignoreCase = true)
                    || fav.lat.toString().contains(key, ignoreCase = true)  || fav.lng.toString().contains(key, ignoreCase = true)
                    || fav.createdAt.formatDate().contains(key, ignoreCase = true)) {
                    favourites.add(fav)
                }
            }
             favourites
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    favourites.value = it
                },
                {
                    AppLogger.e(tag(), it.message ?: "onError")
                }
            )
    }

    /**
     * Writes entity through the DAO's insert and ignores the result; neither list is refreshed, so
     * the screen shows the change only after getFavourites runs again.
     */
    fun updateFavourite(entity: FavouriteEntity) {
        Observable.fromCallable {
            database.favouriteDao.insert(entity)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                },
                {
                    AppLogger.e(tag(), it.message ?: "onError")
                }
            )
    }


    /**
     * Deletes by id in the database, then drops the first entry with that id from favouritesFull
     * and from a copy of the shown list, so the current filter is kept.
     */
    fun removeFavourite(id: String) {
        Observable.fromCallable {
            database.favouriteDao.deleteFavourite(id)

            for (i in 0 until favouritesFull.size) {
                if (favouritesFull[i].id == id) {
                    favouritesFull.removeAt(i)
                    break
                }
            }
            // Works on a copy instead of the LiveData's current value; a null value becomes an
            // empty list.
            val list = ArrayList(favourites.value.orEmpty())
            var toRemove = -1
            for (i in 0 until list.size) {
                if (list[i].id == id) {
                    toRemove = i
                    break
                }
            }
            if(toRemove >= 0) list.removeAt(toRemove)
            list
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The trimmed copy replaces the shown list on the main thread.
                    favourites.value = it
                },
                {
                    AppLogger.e(tag(), it.message ?: "onError")
                }
            )
    }

    fun deleteAll() {
        Observable.fromCallable {
            database.favouriteDao.deleteAll()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Clears both lists only after the database delete succeeds.
                    favourites.value = emptyList()
                    favouritesFull = arrayListOf()
                },
                {
                    AppLogger.e(tag(), it.message ?: "onError")
                }
            )

    }

    /**
     * Loads all favourites in the order chosen by sortBy; any value not matched below falls back
     * to the same query as SORT_BY_DESC.
     */
    fun getFavourites(sortBy: Int) {
        Observable.fromCallable {
            when (sortBy) {
                AppConstants.SORT_BY_DESC -> {
                    database.favouriteDao.getFavourites()
                }
                AppConstants.SORT_BY_ASC -> {
                    database.favouriteDao.getFavouritesByAsc()
                }
                AppConstants.SORT_BY_AZ -> {
                    database.favouriteDao.getFavouritesAz()
                }
                AppConstants.SORT_BY_ZA -> {
                    database.favouriteDao.getFavouritesZa()
                }
                else -> {
                    database.favouriteDao.getFavourites()
                }
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    favourites.value = it
                    // favouritesFull now refers to the same list object that was just published.
                    favouritesFull = it as ArrayList<FavouriteEntity>
                },
                {
                    AppLogger.e(tag(), it.message ?: "onError")
                }
            )
    }
}
