/*
 * Hosts sign-in. It fetches AppSettings and UserManager from the app component as soon as a
 * context is available, then starts InitializeUserStateLauncher with the user manager.
 */
package com.caltelin.driver.ui.login

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.di.ActivityComponent
import app.di.BaseActivity
import app.driver.auth.InitializeUserStateLauncher
import com.caltelin.driver.R
import com.caltelin.driver.data.repos.UserManager
import com.caltelin.driver.settings.AppSettings
import kotlinx.coroutines.launch

/** The app's start: the sign-in form, which a driver signed in before passes straight through. */
class LoginActivity : BaseActivity(R.layout.activity_login) {
    lateinit var appSettings: AppSettings
    lateinit var userManager: UserManager
    /**
     * Makes inject() run its body once, however many times it is called.
     */
    private var injected = false

    init {
        // Context-available listeners run during super.onCreate, so both fields are set before
        // onCreate launches its work.
        addOnContextAvailableListener { inject() }
    }

    override fun inject() {
        if (injected) return
        injected = true
        // Throws ClassCastException if the generated component is not an ActivityComponent.
        val appComponent = (generatedComponent() as ActivityComponent).appComponent
        appSettings = appComponent.appSettings.get() as AppSettings
        userManager = appComponent.userManager.get() as UserManager
    }

    /**
     * Reading appSettings before inject() has run throws UninitializedPropertyAccessException.
     */
    fun isBiometricEnabled() = appSettings.isBiometricEnabled()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sign-in form goes on to the home screen once the stored session is found valid.
        lifecycleScope.launch { InitializeUserStateLauncher(userManager)() }
    }
}
