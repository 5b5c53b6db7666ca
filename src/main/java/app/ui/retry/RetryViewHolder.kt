/*
 * This row holder calls the supplied retry callback whenever its thirdChild view is clicked. The
 * listener is attached once, at construction.
 */
package app.ui.retry

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.ListRowBinding

class RetryViewHolder(
    val binding: ListRowBinding,
    retry: () -> Unit
) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        binding.thirdChild.setOnClickListener { retry() }
    }

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
}
