/*
 * Base ViewModel that exposes LiveData for messages and a loading flag to observing screens, plus
 * a SupervisorJob that onCleared cancels when the ViewModel is discarded.
 */
package com.galbetro.fakegps.presentation.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

abstract class BaseViewModel : ViewModel() {
    val showMessage = MutableLiveData<String>()
    val showLoading = MutableLiveData<Boolean>()
    private val viewModelJob: CompletableJob = SupervisorJob()

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }
}
