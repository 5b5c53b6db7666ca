/*
 * Keeps the paired meter's address and name and a biometric on/off flag in the injected
 * SharedPreferences. The device is stored as two string keys written together in one edit, and is
 * read back into a BleDevice only when an address is present.
 */
package com.caltelin.driver.settings

import app.model.BleDevice
import android.content.SharedPreferences
import androidx.core.content.edit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppSettings @Inject constructor(val preferences: SharedPreferences) {

    companion object {
        private const val prefKeyPairedDeviceAddress = "prefKeyPairedDeviceAddress"
        private const val prefKeyPairedDeviceName = "prefKeyPairedDeviceName"

        private const val prefKeyIsBiometricEnabled = "prefKeyIsBiometricEnabled"
    }

    /**
     * Passing null writes null for both keys, which SharedPreferences treats as removing them, so
     * getPairedDevice then returns null.
     */
    fun setPairedDevice(device: BleDevice?) {
        preferences.edit {
            putString(prefKeyPairedDeviceAddress, device?.address)
            putString(prefKeyPairedDeviceName, device?.name)
        }
    }

    fun getPairedDevice(): BleDevice? {
        val address = preferences.getString(prefKeyPairedDeviceAddress, null)
        val name = preferences.getString(prefKeyPairedDeviceName, null)
        // A saved address with no saved name gives a device named "Unnamed Device".
        return if (address.isNullOrEmpty()) null else BleDevice(name ?: "Unnamed Device", address)
    }

    /**
     * Wipes every key in the file, including the biometric flag, then writes back the address and
     * name read beforehand, so the paired device is the only value left.
     */
    fun clearPairedDevice() {
        val address = preferences.getString(prefKeyPairedDeviceAddress, null)
        val name = preferences.getString(prefKeyPairedDeviceName, null)

        // Clear everything
        preferences.edit {
            clear()
        }

        // Restore the paired device
        if (!address.isNullOrEmpty()) {
            preferences.edit {
                putString(prefKeyPairedDeviceAddress, address)
                putString(prefKeyPairedDeviceName, name ?: "Unnamed Device")
            }
        }
    }

    fun isBiometricEnabled() = preferences.getBoolean(prefKeyIsBiometricEnabled, false)

    fun setBiometricEnabled(isEnabled: Boolean) {
        preferences.edit { putBoolean(prefKeyIsBiometricEnabled, isEnabled) }
    }

}
