/*
 * Builds the No-button action: it rebinds the adapter row at position and closes the dialog.
 */
package app.bidding2

import android.content.DialogInterface

fun bidDialogDismissListener(fragment: JobPoolBidListFragment, position: Int): (DialogInterface) -> Unit =
        { di ->
    fragment.bidAdapter.notifyItemChanged(position)
    di.dismiss()
}
