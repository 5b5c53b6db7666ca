/*
 * Handles the place search's result for the street-hail booking form. A null result is ignored.
 * Otherwise the place is stored on the fragment's view model first, and then its name is written
 * to the drop-off text.
 */
package callbacks

import androidx.activity.result.ActivityResultCallback
import lanratro.CreateLanraTroBookingFragment
import search.SearchPlaceResult

/** Keeps the drop-off picked in the search and shows its name. */
class PlacePickedCallback(private val fragment: CreateLanraTroBookingFragment) : ActivityResultCallback<SearchPlaceResult?> {
    override fun onActivityResult(result: SearchPlaceResult?) {
        if (result == null) return
        fragment.viewModel.dropPlace = result
        fragment.binding.txtLanraTroDropAddress.text = result.name
    }
}
