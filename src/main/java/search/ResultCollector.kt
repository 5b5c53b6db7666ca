/*
 * Turns each UiState into screen updates: every state goes to viewsRoot.setState, and a Success
 * either fills the search list or ends the activity with its data as the result.
 */
package search

import app.di.UiState
import app.di.Success
import app.model.UiModel
import com.caltelin.driver.ui.search.SearchPlacesActivity
import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import kotlinx.coroutines.flow.FlowCollector

// Mode 0 fills the search list; any other mode returns the picked place to the caller
internal class ResultCollector (
    private val activity: SearchPlacesActivity,
    private val mode: Int
) : FlowCollector<UiState> {

    override suspend fun emit(value: UiState) = when (mode) {
        0 -> {
            with(activity.binding) {
                viewsRoot.setState(value)

                if (value is Success<*>) {
                    // This assumes the adapter is a PlaceListAdapter and the data is a List of
                    // UiModel; if not, the cast throws.
                    val adapter = recyclerView.adapter as PlaceListAdapter
                    adapter.submitList(value.data as List<UiModel>)
                }
            }
        }

        else -> {
            with(activity) {
                binding.viewsRoot.setState(value)

                if (value is Success<*>) {
                    val resultIntent = Intent().apply {
                        // The caller reads the chosen place from the "prediction" extra, so the
                        // data must be Parcelable, as SearchPlaceResult is.
                        putExtra("prediction", value.data as Parcelable)
                    }
                    setResult(Activity.RESULT_OK, resultIntent)
                    // finish comes after setResult so that the caller gets RESULT_OK together with
                    // the intent.
                    finish()
                }
            }
        }
    }
}
