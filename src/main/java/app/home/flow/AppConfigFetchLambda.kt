/*
 * Fetches the app configuration from the view model's repository and sends it into the given flow
 * collector as a single emission.
 */
package app.home.flow

import com.caltelin.driver.data.models.AppConfig
import com.caltelin.driver.ui.home.AppConfigViewModel
import kotlinx.coroutines.flow.FlowCollector

class AppConfigFetchLambda(private val model: AppConfigViewModel) {
    suspend operator fun invoke(collector: FlowCollector<AppConfig>) {
        val repo = model.repositories.repository
        val registration = repo.getAppConfig()
        collector.emit(registration)
    }
}
