/*
 * Serves as one function object whose kind picks a use of the captured text. Kinds 0 and 2, and
 * any other kind, compare the text with the argument. Kind 1 hands the text to a builder and
 * returns Unit.
 */
package app.chat

import app.login.AlertListeners

internal class ChatLambda(
    private val text: String,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> { val msg = arg as String; msg.equals(text) }
        1 -> { val builder = arg as X2.b_2; builder.g(2132083766); builder.d(text); builder.b(2132082746, AlertListeners.positiveButton); Unit }
        2 -> { val rid = arg as String?; rid == text }
        else -> { val pair = arg as R7.e_2; pair.u == text }
    }
}
