/*
 * Keeps a search-filterable list of saved location histories for the UI. Room reads and deletes
 * run in RxJava callables on the io scheduler, and results are written back on the main thread.
 * getHistories fills both historiesFull, the unfiltered source, and histories, the LiveData the
 * screen observes. search narrows historiesFull into histories, and removeHistory and deleteAll
 * change both lists so they stay consistent. Errors are only logged, so the observed list keeps
 * its last value.
 */
package com.galbetro.fakegps.presentation.histories

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.galbetro.fakegps.data.local.room.entity.HistoryEntity
import com.galbetro.fakegps.data.repositories.DatabaseRepository
import com.galbetro.fakegps.presentation.base.BaseViewModel
import com.galbetro.fakegps.utils.AppConstants
import com.galbetro.fakegps.utils.AppLogger
import com.galbetro.fakegps.utils.formatDate
import com.galbetro.fakegps.utils.tag
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class HistoriesViewModel(
    private val database: DatabaseRepository
) : BaseViewModel() {

    /**
     * Holds either the full list or the current search result, and is only assigned on the main
     * thread.
     */
    val histories = MutableLiveData<List<HistoryEntity>>()
    /**
     * This is the unfiltered source that search filters from; it stays empty until getHistories
     * succeeds.
     */
    private var historiesFull = ArrayList<HistoryEntity>()

    fun search(key: String) {
        Observable.fromCallable {
            if (TextUtils.isEmpty(key)) historiesFull
            val searchData = ArrayList<HistoryEntity>()
            historiesFull.forEach {
                // Matching ignores case across the address, the coordinate text and the formatted
                // date. For example, the key "12.3" matches a lat of 12.345 because its toString
                // is "12.345".
                if (it.address.contains(key, true) ||
                    it.lat.toString().contains(key, true) ||
                    it.lng.toString().contains(key, true) ||
                    it.createdAt.formatDate().contains(key, true)
                ) {
                    searchData.add(it)
                }
            }
            // Matches keep the order of historiesFull, which is the sort order last requested from
            // getHistories.
            searchData
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    histories.value = it
                },
                {
                    AppLogger.e(
                        tag(),
                        it.message ?: "onError"
                    )
                }
            )
    }

    fun removeHistory(id: String) {
        Observable.fromCallable {
            // The database row is deleted first, so if the DAO throws, the lambda stops and
            // neither in-memory list is changed.
            database.historiesDao.deleteHistory(id)
            // Only the first entry with this id is removed. The break also stops the loop before
            // the shifted indices after removeAt are used.
            for (i in 0 until historiesFull.size) {
                if (historiesFull[i].id == id) {
                    historiesFull.removeAt(i)
                    break
                }
            }
            // Editing a copy of the shown list keeps any active search filter, and orEmpty covers
            // the case where nothing has been loaded yet.
            val list = ArrayList(histories.value.orEmpty())
            for (i in 0 until list.size) {
                if (list[i].id == id) {
                    list.removeAt(i)
                    break
                }
            }
            list
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    histories.value = it
                },
                {
                    AppLogger.e(
                        tag(),
                        it.message ?: "onError"
                    )
                })
    }

    fun deleteAll() {
        Observable.fromCallable {
            database.historiesDao.deleteAll()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Both lists are reset only after the DAO call succeeds.
                    histories.value = emptyList()
                    historiesFull = arrayListOf()
                },
                {
                    AppLogger.e(
                        tag(),
                        it.message ?: "onError"
                    )
                })
    }

    fun getHistories(sortBy: Int) {
        Observable.fromCallable {
            // sortBy picks the DAO query order; unknown values fall back to the default query
            when (sortBy) {
                AppConstants.SORT_BY_DESC -> database.historiesDao.getHistories()
                AppConstants.SORT_BY_ASC -> database.historiesDao.getHistoriesByAsc()
                AppConstants.SORT_BY_AZ -> database.historiesDao.getHistoriesAz()
                AppConstants.SORT_BY_ZA -> database.historiesDao.getHistoriesZa()
                else -> database.historiesDao.getHistories()
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    histories.value = it
                    // Replacing historiesFull here means later searches filter the newly sorted
                    // result.
                    historiesFull = it as ArrayList<HistoryEntity>
                },
                {
                    // On failure, neither list is touched.
                    AppLogger.e(
                        tag(),
                        it.message ?: "onError"
                    )
                })
    }

}
