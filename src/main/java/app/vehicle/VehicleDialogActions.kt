/*
 * Holds two shared dialog callbacks, and each one only dismisses the dialog it is given.
 */
package app.vehicle

import android.content.DialogInterface

/** The OK of the vehicle page's dialogs that refuse a change: the dialog goes and the page stays. */
object VehicleDialogActions {
    val jobDialogBack: (DialogInterface) -> Unit = { it.dismiss() }
    val breakDialogBack: (DialogInterface) -> Unit = { it.dismiss() }
}
