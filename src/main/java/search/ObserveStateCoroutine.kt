/*
 * Sends each uiState value to a mode-0 ResultCollector, which refreshes the search list.
 */
package search

import com.caltelin.driver.ui.search.SearchPlacesActivity

internal suspend fun SearchPlacesActivity.observeState() {
    viewModel.uiState.collect(ResultCollector(this, 0))
}
