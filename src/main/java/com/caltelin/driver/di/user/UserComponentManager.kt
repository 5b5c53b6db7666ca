package com.caltelin.driver.di.user

import com.caltelin.driver.data.repos.UserManager
import javax.inject.Provider

/**
 * The signed-in driver's part of the graph: a fresh holder from [componentProvider] for each
 * signed-in driver. Its repositories come in with the screens that use them.
 */
class UserComponentManager(val userManager: UserManager, val componentProvider: Provider<*>)
