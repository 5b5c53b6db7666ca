/*
 * Adapts a Kotlin callback to DialogInterface.OnClickListener. Every kind value, including unknown
 * ones, runs the same callback with the dialog, and the which index is ignored.
 */
package ui.dialog

import android.content.DialogInterface

class DialogClickListener(val kind:Int, val onClicked: (DialogInterface) -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when(kind){
            0-> { onClicked.invoke(dialog)}
            1-> { onClicked.invoke(dialog)}
            2-> {onClicked.invoke(dialog)}
            else -> { onClicked.invoke(dialog)}
        }
    }
}
