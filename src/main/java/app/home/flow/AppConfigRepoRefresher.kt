/*
 * Emits the repository's app config refresh result into the supplied collector, suspending until
 * the refresh returns and emitting once per call.
 */
package app.home.flow

import com.caltelin.driver.ui.home.AppConfigViewModel
import kotlinx.coroutines.flow.FlowCollector

class AppConfigRepoRefresher(private val model: AppConfigViewModel) {

    suspend fun refresh(value: FlowCollector<Any?>) {
        value.emit(model.dataManager.repository.refreshAppConfig())
    }
}
