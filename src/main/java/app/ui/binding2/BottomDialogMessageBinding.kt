/*
 * Wraps the message sheet's inflated view. bind looks up the list, the title text and two buttons,
 * and it also changes which bottom button is visible before it returns the wrapper. Every lookup
 * is forced non-null with !!, so a layout that lacks any of these views fails inside bind with a
 * NullPointerException.
 */
package app.ui.binding2

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.caltelin.driver.R

/** The newer persistent-message sheet's views in bottom_dialog_message.xml: its close button in place of "open in chat". */
class BottomDialogMessageBinding(
    private val root: View,
    val list: RecyclerView,
    val textTitle: TextView,
    val btnHide: Button,
    val btnClose: Button
) : ViewBinding {
    override fun getRoot() = root

    companion object {
        fun bind(view: View): BottomDialogMessageBinding {
            // bind writes to the view as well as reading it: the view tagged binding_4 is hidden
            // and btn_close is shown.
            view.findViewWithTag<View>("binding_4")!!.visibility = View.GONE
            val close = view.findViewById<Button>(R.id.btn_close)!!
            close.visibility = View.VISIBLE
            return BottomDialogMessageBinding(
                view, view.findViewById<RecyclerView>(R.id.list_persistent_message)!!, view.findViewById<TextView>(R.id.lbl_message_time)!!,
                view.findViewWithTag<Button>("binding_3")!!, close
            )
        }
    }
}
