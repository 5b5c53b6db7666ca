/*
 * Watches the app config view model's lanraTroVisible flow and hands each value to the home
 * fragment's button visibility collector.
 */
package app.home.flow

import com.caltelin.driver.ui.home.HomeFragment
import kotlinx.coroutines.flow.collectLatest

internal class AppConfigCollector(
    private val fragment: HomeFragment
) {
    suspend fun run() {
        fragment.appConfigViewModel.lanraTroVisible.collectLatest { LanraTroVisibilityCollector(fragment).collect(it) }
    }
}
