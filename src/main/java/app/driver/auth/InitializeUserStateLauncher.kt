/*
 * Runs InitializeUserState on the IO dispatcher, so its preference reads and network waits stay
 * off the caller's thread.
 */
package app.driver.auth

import com.caltelin.driver.data.repos.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InitializeUserStateLauncher(private val userManager : UserManager) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            InitializeUserState(userManager).invoke()
        }
    }
}
