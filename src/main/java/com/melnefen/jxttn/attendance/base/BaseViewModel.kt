package com.melnefen.jxttn.attendance.base

import androidx.lifecycle.ViewModel

/**
 * The base of the app's view models. Their flows carry a request's state: loading, empty, the
 * data with how it was asked for (refresh or load-more), or the error.
 */
open class BaseViewModel : ViewModel() {
    abstract class StateController<out T> {
        object Loading : StateController<Nothing>()
        object Empty : StateController<Nothing>()
        class Success<out T>(val stateData: T, val refresh: RefreshType = RefreshType.Refresh) : StateController<T>()
        class Error(val throwable: Throwable) : StateController<Nothing>() {
            val message: String? get() = throwable.message
        }
    }
}
