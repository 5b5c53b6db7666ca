package com.caltelin.driver.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import app.home.flow.firebaseTokenUploader
import kotlinx.coroutines.launch
import app.di.ComponentHolder
import com.caltelin.driver.base.Cab9DriverApp
import com.caltelin.driver.data.repos.UserManager
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import javax.inject.Inject

/** The home screen's driver state, map and bookings; its state comes in with the home screen. */
class HomeViewModel @Inject constructor(
    val app: Cab9DriverApp,
    val userManager: UserManager,
    val errorHandler: ApiErrorHandler,
    val componentHolder: ComponentHolder,
    val userComponentManager: UserComponentManager
) : ViewModel() {
    val workManager: WorkManager = WorkManager.getInstance(app)

    /** What the home screen starts once the app is online: the push token's upload. */
    fun init() {
        viewModelScope.launch { firebaseTokenUploader(this@HomeViewModel) }
    }
}
