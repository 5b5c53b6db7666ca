package app.chat

import android.view.View

/** Forwards a click on a message row to the owner's selection ([kind] 0) or retry callback. */
class MessageClickListener(
    val owner: QuickMessageViewHolder<Any>,
    val messagesList: List<Any>,
    val position: Int,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // Looks up the item by the position stored when the listener was made, so the list
            // must still hold that index at click time.
            0 -> { owner.onItemSelected(messagesList[position]) }
            else -> { owner.onItemDeleted(messagesList[position]) }
        }
    }
}
