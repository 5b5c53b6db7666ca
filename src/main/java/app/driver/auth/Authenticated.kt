package app.driver.auth

import com.caltelin.driver.data.models.Driver
import com.caltelin.driverapp.auth.models.LoginResponse

/**
 * Represents a state where the user has authenticated.
 *
 * @property loginConfig The login configuration for the authenticated user.
 * @property driver The driver details associated with the authenticated user.
 */
data class Authenticated(
    val loginConfig: LoginResponse,
    val driver: Driver
) : AuthState() {

    /**
     * Fixed text keeps driver and login config details out of logs and string output.
     */
    override fun toString(): String = "Authenticated"
}
