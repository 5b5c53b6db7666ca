/*
 * Looks up the public Throwable.addSuppressed(Throwable) method by reflection, once, when the
 * object is first accessed.
 */
package app.util.reflect

import java.lang.reflect.Method

internal object ThrowableReflection {
    /**
     * This is null when Throwable has no one-argument overload taking a Throwable, so callers must
     * check it before invoking.
     */
    val addSuppressed: Method?

    init {
        val methods = Throwable::class.java.methods
        var candidate: Method? = null

        // The search stops at the first method that matches both the name and the single Throwable
        // parameter.
        for (i in methods.indices) {
            val method = methods[i]
            if (method.name == "addSuppressed") {
                val params = method.parameterTypes
                if (params.size == 1 && params[0] == Throwable::class.java) {
                    candidate = method
                    break
                }
            }
        }

        addSuppressed = candidate

        // Scans for getSuppressed too; the result is not kept
        for (j in methods.indices) {
            if (methods[j].name == "getSuppressed") {
                break
            }
        }
    }
}
