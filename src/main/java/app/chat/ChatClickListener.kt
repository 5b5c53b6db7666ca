/*
 * Handles a click in one of two ways chosen by kind, casting the three untyped constructor
 * arguments to the types that branch expects. Kind 0 reads the first visible position of a list
 * and, when it is past the top, scrolls back through a coroutine. Any other kind passes the
 * arguments and the clicked view to a static adapter helper.
 */
package app.chat

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.caltelin.driver.ui.chat.ChatFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.fenvevo.merchant.reader.databinding.SumupItemResetOptionBinding
import com.fenvevo.merchant.reader.troubleshooting.model.BtResetOption
import com.fenvevo.merchant.reader.troubleshooting.ui.BtResetOptionAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ChatClickListener(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // A kind that does not match the argument types fails here with a
                // ClassCastException.
                val fragment = first as ChatFragment
                val button = third as FloatingActionButton
                val position = ChatFragment.findFirstVisiblePosition(second as androidx.recyclerview.widget.k0_2)
                // Only scroll when the list is not already at its first item
                if (position != -1 && position != 0) {
                    // Because the coroutine runs in the view lifecycle scope, it is cancelled if
                    // the fragment's view is destroyed first.
                    fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        scrollToLatestCoroutine(fragment, button)
                    }
                }
            }
            else -> BtResetOptionAdapter.ViewHolder.a(first as BtResetOption, second as SumupItemResetOptionBinding, third as BtResetOptionAdapter, v)
        }
    }
}
