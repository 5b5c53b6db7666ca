/*
 * Publishes whether the device has network access. It reads the current state when first observed,
 * then follows default network changes until no observer is active.
 */
package com.caltelin.driver.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import javax.inject.Inject

class ConnectivityLiveData @Inject constructor(context: Context) : LiveData<Boolean>() {

    init {
        // the built request is not used afterwards
        NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
    }

    /**
     * postValue is used because these callbacks arrive off the main thread. onAvailable posts true
     * and onLost posts false.
     */
    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = postValue(true)

        override fun onLost(network: Network) = postValue(false)
    }
    val connectivityManager: ConnectivityManager? =
        ContextCompat.getSystemService(context, ConnectivityManager::class.java)

    /**
     * Posts the current state before registering, so a new observer gets a value at once. With no
     * ConnectivityManager it posts false and registers nothing.
     */
    override fun onActive() {
        super.onActive()
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        postValue(activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting)
        connectivityManager?.registerDefaultNetworkCallback(networkCallback)
    }

    /**
     * Unregisters the same callback registered in onActive, keeping registrations paired.
     */
    override fun onInactive() {
        super.onInactive()
        connectivityManager?.unregisterNetworkCallback(networkCallback)
    }
}
