/*
 * Adapts a Kotlin function to a Java Predicate; every mode value passes the tested value to the
 * same function.
 */
package app.chat

import java.util.function.Predicate

class FunctionPredicate(private val function: (Any?) -> Boolean, private val mode: Int) : Predicate<Any?> {
    override fun test(other: Any?): Boolean {
        return when (mode) {
            0 -> function(other)
            else -> function(other)
        }
    }
}
