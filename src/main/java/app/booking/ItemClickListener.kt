/*
 * Click listener that hands the adapter's item at a fixed position to the adapter's untyped
 * callback.
 */
package app.booking

import android.view.View

class ItemClickListener(
    private val adapter: MultiViewAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        (adapter.callback as (Any?) -> Unit).invoke((adapter.items as List<*>)[position])
    }
}
