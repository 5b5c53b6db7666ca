/*
 * Handles a dialog button by running the callback and then dismissing the dialog. Both kind values
 * take the same steps.
 */
package app.home.flow

import android.content.DialogInterface

internal class DialogButtonListener(
    private val kind: Int,
    private val callback: () -> Unit
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        when (kind) {
            0 -> {
                // The callback runs before dismiss, so it still sees the dialog open.
                callback.invoke()
                dialog.dismiss()
            }
            else -> {
                callback.invoke()
                dialog.dismiss()
            }
        }
    }
}
