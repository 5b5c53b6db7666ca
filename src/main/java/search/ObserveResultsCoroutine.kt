/*
 * Sends each viewModel event to a mode-1 ResultCollector, which returns the picked place.
 */
package search

import com.caltelin.driver.ui.search.SearchPlacesActivity

internal suspend fun SearchPlacesActivity.observeResults() {
    viewModel.events.collect(ResultCollector(this, 1))
}
