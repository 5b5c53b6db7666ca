package com.caltelin.driver.ui.zone

import android.app.Application
import androidx.lifecycle.ViewModel
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

/** The zones and their queues; its state comes in with the zone screens. */
class ZoneViewModel @Inject constructor(
    val application: Application,
    val userComponentManager: UserComponentManager,
    val errorHandler: ApiErrorHandler
) : ViewModel() {
    /** The heatmap filter the driver picked (the filter view's tag). */
    val filter = MutableStateFlow(0)

    fun search(filter: Int) {
        this.filter.value = filter
    }
}
