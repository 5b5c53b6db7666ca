/*
 * Publishes a freshly loaded app config on the view model, then rebuilds the driver status state
 * from the repository's mobile state and a stored preference. Lanra-tro settings are applied only
 * when a config was supplied.
 */
package app.home.flow

import app.model.DriverStatusState
import com.caltelin.driver.data.models.AppConfig
import com.caltelin.driver.data.models.LanraTroConfig
import com.caltelin.driver.ui.home.AppConfigViewModel

class AppConfigLanraTroLambda(private val model: AppConfigViewModel) {
    suspend operator fun invoke(appConfig: AppConfig, isDutyOff: Boolean, lanraTroConfig: LanraTroConfig?) {
        model.appConfigData.value = appConfig
        val session = model.sessionManager
        // Null when the repository has no mobile state yet.
        val driverStatus = model.repository.mobileState?.status
        // Defaults to false when the preference has never been written.
        val enabledOnJob = session.preferences.getBoolean("prefKeyIsEnabledOnJob", false)
        val statusState = DriverStatusState(driverStatus, enabledOnJob)
        model.driverStatusState.value = statusState
        lanraTroConfig?.let { config ->
            AppConfigViewModel.applyLanraTroConfig(config, model)
        }
    }
}
