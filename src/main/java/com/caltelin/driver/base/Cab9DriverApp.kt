/*
 * Starts the app and serves one dependency graph to injection through generatedComponent. On
 * create it applies the saved display mode and hands Picasso the app before any screen exists, and
 * WorkManager gets a default configuration whenever it asks. The graph is built lazily, and
 * onCreate is its first reader.
 */
package com.caltelin.driver.base

import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import com.caltelin.driver.settings.AppSettings
import app.di.AppComponent
import com.caltelin.ApplicationClass
import android.content.pm.ProviderInfo
import com.squareup.picasso.PicassoProvider
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager

/** The app object of both generations; it holds the app-wide graph that screens are injected from. */
class Cab9DriverApp : ApplicationClass(), GeneratedComponentManager<Any>, Configuration.Provider {
    /**
     * Built once on first access; onCreate and every generatedComponent call share this instance.
     */
    private val component by lazy { AppComponent(ApplicationContextModule(this)) }

    override fun generatedComponent(): Any = component

    /** The app starts in the display mode the driver chose (light, dark or the system's). */
    override fun onCreate() {
        super.onCreate()
        // The cast holds only if the graph's appSettings provider yields an AppSettings.
        val settings = component.appSettings.get() as AppSettings
        // Setting the mode here, before any activity is created, lets screens open in it; a driver
        // who never chose gets the system's mode.
        AppCompatDelegate.setDefaultNightMode(settings.preferences.getInt("prefKeyDisplayMode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM))
        // Picasso's start-up provider (which gives its image loader the app) is not merged in
        // either: it is attached here, as Android would attach it.
        PicassoProvider().attachInfo(this, ProviderInfo().apply { authority = "$packageName.com.squareup.picasso" })
    }

    /** WorkManager starts on first use with its defaults (no start-up provider is merged in). */
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()
}
