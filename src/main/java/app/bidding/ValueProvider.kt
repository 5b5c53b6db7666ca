/*
 * Calls the wrapped provider and casts its result to the type chosen by the integer kind. Most
 * kinds cast to a view model store owner, kind 1 casts to a list, and kind 10 casts to a
 * preferences file. A null or differently typed result makes the cast throw, so the kind and the
 * provider must match.
 */
package app.bidding

import androidx.lifecycle.ViewModelStoreOwner
import java.io.File
import javax.net.ssl.SSLPeerUnverifiedException

class ValueProvider(val kind: Int, val provider: () -> Any?) :
    () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            provider() as ViewModelStoreOwner
        }

        1 -> {
            try {
                // Only an SSLPeerUnverifiedException thrown by the provider becomes an empty list.
                // Any other exception, and a result that is not a list, still propagates.
                provider() as List<*>
            } catch (e: SSLPeerUnverifiedException) {
                emptyList<Any?>()
            }
        }

        2 -> {
            provider() as ViewModelStoreOwner
        }

        3 -> {
            provider() as ViewModelStoreOwner
        }

        4 -> {
            provider() as ViewModelStoreOwner
        }

        5 -> {
            provider() as ViewModelStoreOwner
        }

        6 -> {
            provider() as ViewModelStoreOwner
        }

        7 -> {
            provider() as ViewModelStoreOwner
        }

        8 -> {
            provider() as ViewModelStoreOwner
        }

        9 -> {
            provider() as ViewModelStoreOwner
        }

        10 -> {
            (provider() as File).also {
                // The extension is the text after the last dot of the file name. So
                // settings.preferences_pb passes, while settings.pb throws IllegalStateException
                // with this message.
                check(it.extension == "preferences_pb") {
                            "File extension for file: $it does not match required extension for" +
                                    " Preferences file: preferences_pb"
                }
            }
        }

        11 -> {
            provider() as ViewModelStoreOwner
        }

        12 -> {
            provider() as ViewModelStoreOwner
        }

        13 -> {
            provider() as ViewModelStoreOwner
        }

        else -> {
            provider() as ViewModelStoreOwner
        }
    }
}
