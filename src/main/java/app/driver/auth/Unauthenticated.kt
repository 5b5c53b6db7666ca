package app.driver.auth

import com.caltelin.driver.network.UserAuthException

/**
 * Represents a state where the user is unauthenticated, potentially with an associated exception.
 *
 * @property error An optional exception related to the unauthenticated state.
 */
data class Unauthenticated(val error: UserAuthException?) : AuthState() {

    /**
     * Fixed text keeps the error details out of logs and string output.
     */
    override fun toString(): String = "Unauthenticated"
}
