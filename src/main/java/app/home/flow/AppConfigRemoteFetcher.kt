/*
 * Emits the result of the view model's remote config fetch into the given flow collector, one
 * value per call.
 */
package app.home.flow

import com.caltelin.driver.ui.home.AppConfigViewModel
import kotlinx.coroutines.flow.FlowCollector

class AppConfigRemoteFetcher(private val model: AppConfigViewModel) {

    suspend fun fetch(value: FlowCollector<Any?>) {
        value.emit(model.remoteConfig.fetchConfig())
    }
}
