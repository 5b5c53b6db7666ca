/*
 * Offers two boolean queries on the repository of the current user component and turns any
 * exception into false, so callers always get a plain answer.
 */
package com.caltelin.driver.ui.account.settings

import androidx.lifecycle.ViewModel
import com.caltelin.driver.data.repos.Cab9RepositoryImpl
import com.caltelin.driver.di.user.UserComponentManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val userComponentManager: UserComponentManager
) : ViewModel() {

    /**
     * Read through the getter on every access, so each query uses whatever repository
     * userComponentManager holds at that moment.
     */
    private val repository: Cab9RepositoryImpl
        get() = userComponentManager.repository

    suspend fun queryRepositoryFlagOne(): Boolean {
        return try {
            repository.queryFlagOne()
        } catch (e: Exception) {
            false
        }
    }

    suspend fun queryRepositoryFlagTwo(): Boolean {
        return try {
            repository.queryFlagTwo()
        } catch (e: Exception) {
            false
        }
    }
}
