/*
 * Reads the required bookingId navigation argument from a Bundle, throwing
 * IllegalArgumentException when the key is absent.
 */
package app.ixlemex.coroutines

import android.os.Bundle
import androidx.navigation.NavArgs

data class IxleMexWebViewFragmentArgs(val bookingId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): IxleMexWebViewFragmentArgs {
            bundle.setClassLoader(IxleMexWebViewFragmentArgs::class.java.getClassLoader())
            // A key present with a null value passes this check and instead fails at the null
            // check below.
            if (!bundle.containsKey("bookingId")) {
                throw IllegalArgumentException("Required argument \"bookingId\" is missing and does not have an android:defaultValue")
            }
            return IxleMexWebViewFragmentArgs((bundle.getString("bookingId") ?: throw IllegalArgumentException(
                "Argument \"bookingId\" is marked as non-null but was passed a null value.")))
        }
    }
}
