/*
 * A lambda whose work depends on kind. Kind 0 fills an AlertDialogBuilder with a title, a message
 * and buttons from the constructor values. Any other kind sets a Boolean ref and forwards the
 * remaining values to a call on arg1.
 */
package app.home.flow

import android.os.Bundle
import dialog.AlertDialogBuilder
import java.io.Serializable
import kotlin.jvm.internal.Ref

internal class MaterialAlertLambda(
    private val value: Serializable,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val kind: Int
) : (Any) -> Unit {
    override fun invoke(receiver: Any) {
        when (kind) {
            0 -> {
                receiver as AlertDialogBuilder
                receiver.setTitle(value as String)
                receiver.setMessage(arg1 as String)
                receiver.configure()
                // The positive button is always added, so arg3 must be a non-null callback or the
                // cast throws.
                receiver.setPositiveButton(app.form.R.string.positive_action, DialogButtonListener(0, arg3 as () -> Unit))
                // The negative button is added only when arg2 holds a callback.
                val negativeAction = arg2 as (() -> Unit)?
                if (negativeAction != null) {
                    receiver.setNegativeButton(app.form.R.string.negative_action, DialogButtonListener(1, negativeAction))
                }
            }
            else -> {
                // The flag is set before the forwarded call, so it reads true even if that call
                // throws.
                receiver as w0.m_2
                (value as Ref.BooleanRef).element = true
                (arg1 as w0.t_2).a(arg2 as w0.B_2, arg3 as Bundle?, receiver, emptyList())
            }
        }
    }
}
