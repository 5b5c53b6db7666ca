/*
 * Emits the repository's app config fetch result into the supplied flow collector, one emission
 * per call.
 */
package app.home.flow

import com.caltelin.driver.ui.home.AppConfigViewModel
import kotlinx.coroutines.flow.FlowCollector

class AppConfigRepoFetcher(private val model: AppConfigViewModel) {

    suspend fun fetch(value: FlowCollector<Any?>) {
        value.emit(model.dataManager.repository.fetchAppConfig())
    }
}
