package ui.dialog

import android.content.Context
import android.content.DialogInterface
import app.dialog.d_2

class AlertDialogBuilder(ctx: Context) {
    val builder = q4.b_2(ctx)

    fun setPositiveButton(textId: Int, onClicked: (DialogInterface) ->Unit) {
        val listener = DialogClickListener(1,onClicked)
        builder.q(textId, listener)
    }

    fun setNegativeButton(textId: Int, onClicked: (DialogInterface) ->Unit) {
        val listener = DialogClickListener(0, onClicked)
        builder.s(textId, listener)
    }


    /**
     * The cast throws ClassCastException unless builder.v is a d_2.
     */
    fun setNotCancelable() {
        (builder.v as d_2).m = false
    }

    fun setMessage(value: CharSequence) {
        (builder.v as d_2).f = value

    }

    fun setTitleRes(textId: Int) {
        builder.p(textId)
    }

    /**
     * The text setters write builder.v directly, while the Res setters go through builder methods.
     */
    fun setTitle(value: CharSequence) {
        (builder.v as d_2).d = value
    }

    fun setMessageRes(textId: Int) {
        builder.u(textId)
    }
}
