/*
 * Handles a quick message action chosen by index. Index 0 asks the view model to delete the
 * message, and any other index sends the message body in a local broadcast and dismisses the
 * sheet.
 */
package app.chat

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.caltelin.driver.R
import com.caltelin.driver.data.models.QuickMessages

class QuickMessageLambda(
    private val index: Int,
    private val dialog: QuickMessageSheet
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (index) {

            // index 0: passes the message id to the view model
            0 -> {
                val message = p1 as QuickMessages
                // A message without an id is ignored, so nothing is deleted.
                val conversationId = message.id ?: return
                dialog.viewModel.deleteQuickMessageById(conversationId)
            }

            // other index: broadcasts the selected quick message and closes the sheet
            else -> {
                val message = p1 as QuickMessages

                // Receivers registered with LocalBroadcastManager for this action read the body
                // under the key held in the quick_message_input_key string resource.
                val resultIntent = Intent("com.caltelin.driver.QUICK_MESSAGE_SELECTED").apply {
                    putExtra(dialog.getString(R.string.quick_message_input_key), message.body)
                }

                LocalBroadcastManager.getInstance(dialog.requireContext())
                    .sendBroadcast(resultIntent)

                dialog.dismiss()
            }
        }
    }
}
