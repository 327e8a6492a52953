/*
 * Saves map points as favourites or history entries in Room and turns a LatLng into an address
 * text. Each operation runs on the io scheduler and delivers its result on the main thread.
 * Outcomes reach the UI through saveFavouriteSuccess and convertAddressSuccess. pinLatLng,
 * fakeLatLng, currentStatus and isBound are plain mutable state that no method here reads or
 * writes.
 */
package com.galbetro.fakegps.presentation.maps

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.galbetro.fakegps.data.local.room.entity.FavouriteEntity
import com.galbetro.fakegps.data.local.room.entity.HistoryEntity
import com.galbetro.fakegps.data.repositories.DatabaseRepository
import com.galbetro.fakegps.presentation.base.BaseViewModel
import com.galbetro.fakegps.utils.AppLogger
import com.galbetro.fakegps.utils.getAddress
import com.galbetro.fakegps.utils.tag
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class MapsViewModel(
    private val database: DatabaseRepository
) : BaseViewModel() {

    var pinLatLng: LatLng? = null
    var fakeLatLng: LatLng? = null
    var currentStatus: String = ""
    var isBound = false

    /**
     * Starts as false, so observers see false before any save completes.
     */
    val saveFavouriteSuccess = MutableLiveData<Boolean>(false)
    /**
     * Starts as an empty string until getAddress delivers a result.
     */
    val convertAddressSuccess = MutableLiveData<String>("")

    fun saveFavourite(latLng: LatLng, name: String, address: String) {
        Observable.fromCallable {
            // Both save methods build the id from the coordinates, so the same point always gets
            // the same id; for example, 10.5 and 106.7 give "10.5,106.7".
            // HistoriesViewModel.removeHistory deletes by this id.
            val id = "${latLng.latitude},${latLng.longitude}"
            val favourite = FavouriteEntity(
                id,
                name,
                address,
                latLng.latitude,
                latLng.longitude,
                System.currentTimeMillis()
            )
            database.favouriteDao.insert(favourite)
            true
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The callable only returns true, so true here means the insert did not throw.
                    saveFavouriteSuccess.value = it
                },
                {
                    AppLogger.e(
                        tag(),
                        it.message ?: "onError"
                    )

                    // Resetting to false on error lets observers tell a failed save apart from a
                    // successful one.
                    saveFavouriteSuccess.value = false
                }
            )
    }

    fun saveHistory(latLng: LatLng, address: String) {
        Observable.fromCallable {
            val id = "${latLng.latitude},${latLng.longitude}"
            val history = HistoryEntity(
                id,
                address,
                latLng.latitude,
                latLng.longitude,
                System.currentTimeMillis()
            )
            // History saves report nothing back through LiveData.
            database.historiesDao.insert(history)
            true
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {

                },
                {
                    // A failed history insert is only logged, and the caller gets no signal.
                    AppLogger.e(
                        tag(),
                        it.message ?: "onError"
                    )

                }
            )
    }

    fun getAddress(context: Context, latLng: LatLng) {
        Observable.fromCallable {
            // The lookup runs on the io scheduler and off the main thread, and its result is
            // posted to convertAddressSuccess on the main thread.
            context.getAddress(latLng)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                convertAddressSuccess.value = it
            }, {
                // On failure, convertAddressSuccess keeps its previous value.
                AppLogger.e(
                    tag(),
                    it.message ?: "onError"
                )
            })
    }

}
