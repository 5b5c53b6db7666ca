package com.caltelin.driver.base

import androidx.work.Configuration
import app.di.AppComponent
import com.caltelin.ApplicationClass
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager

/** The app object of both generations; it holds the app-wide graph that screens are injected from. */
class Cab9DriverApp : ApplicationClass(), GeneratedComponentManager<Any>, Configuration.Provider {
    private val component by lazy { AppComponent(ApplicationContextModule(this)) }

    override fun generatedComponent(): Any = component

    /** WorkManager starts on first use with its defaults (no start-up provider is merged in). */
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()
}
