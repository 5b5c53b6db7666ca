/*
 * Wraps a MaterialAlertDialogBuilder so callers can set the title, message, cancelability and two
 * buttons using plain Kotlin callbacks. Each button callback is adapted through a
 * DialogClickListener, tagged 1 for positive and 0 for negative. The wrapped builder is public,
 * and creating or showing the dialog is done on it directly.
 */
package ui.dialog

import android.content.Context
import android.content.DialogInterface
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class AlertDialogBuilder(ctx: Context) {
    val builder = MaterialAlertDialogBuilder(ctx)

    fun setPositiveButton(textId: Int, onClicked: (DialogInterface) ->Unit) {
        val listener = DialogClickListener(1,onClicked)
        builder.setPositiveButton(textId, listener)
    }

    fun setNegativeButton(textId: Int, onClicked: (DialogInterface) ->Unit) {
        val listener = DialogClickListener(0, onClicked)
        builder.setNegativeButton(textId, listener)
    }


    /**
     * Stops the back key and outside touches from dismissing the dialog.
     */
    fun setNotCancelable() {
        builder.setCancelable(false)
    }

    fun setMessage(value: CharSequence) {
        builder.setMessage(value)

    }

    fun setTitleRes(textId: Int) {
        builder.setTitle(textId)
    }

    fun setTitle(value: CharSequence) {
        builder.setTitle(value)
    }

    fun setMessageRes(textId: Int) {
        builder.setMessage(textId)
    }
}
