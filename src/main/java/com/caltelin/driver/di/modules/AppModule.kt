/*
 * Factory functions for the app-wide Android services. Each one takes a Context or Application and
 * returns either a new object or a system-provided instance for the dependency graph. Two
 * SharedPreferences files are kept apart: the session file under SessionManager.PREFERENCES and
 * the driver settings file.
 */
package com.caltelin.driver.di.modules

import android.app.Application
import android.content.Context
import android.location.Geocoder
import android.location.LocationManager
import androidx.biometric.BiometricManager
import androidx.room.Room
import androidx.work.WorkManager
import com.caltelin.driver.base.Cab9DriverApp
import com.caltelin.driver.data.db.ChatDatabase
import com.caltelin.driver.settings.SessionManager
import com.google.android.gms.location.LocationServices
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.maps.android.ui.IconGenerator

/** The app-wide Android services, preferences and database. */
object AppModule {
    /** The session store; the older screens read the same file through SessionManager.getInstance. */
    fun providesEncryptedPreference(context: Context) =
        context.getSharedPreferences(SessionManager.PREFERENCES, Context.MODE_PRIVATE)

    fun providesSettingsPreference(context: Context) =
        context.getSharedPreferences("driver_settings", Context.MODE_PRIVATE)

    fun providesIconGenerator(context: Context) = IconGenerator(context)

    fun providesFusedLocationProviderClient(context: Context) = LocationServices.getFusedLocationProviderClient(context)

    fun provideLocationManager(context: Context) = context.getSystemService(LocationManager::class.java)

    fun providesGeocoder(context: Context) = Geocoder(context)

    /**
     * This is a plain cast, so it throws ClassCastException if the application is not a
     * Cab9DriverApp.
     */
    fun providesCab9DriverApplication(application: Application) = application as Cab9DriverApp

    fun providesAppUpdateMangerFactory(context: Context) = AppUpdateManagerFactory.create(context)

    fun providesBiometricManager(context: Context) = BiometricManager.from(context)

    /**
     * Each call builds a new Room database object on the file chat.db. build does not open the
     * file; the first query does.
     */
    fun providesRoomDataBase(context: Context) =
        Room.databaseBuilder(context, ChatDatabase::class.java, "chat.db").build()

    fun providesWorkManager(context: Context) = WorkManager.getInstance(context)
}
