/*
 * Gives every row the same inset on all four sides, so two neighbouring rows sit two gaps apart.
 */
package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Keeps a small gap around each row of a list (the tag chips on the account page). */
class SeparatorDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Converts four density-independent pixels to pixels, truncated: density 2.75 gives 11.
     */
    private val gap = (4 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(gap, gap, gap, gap)
    }
}
