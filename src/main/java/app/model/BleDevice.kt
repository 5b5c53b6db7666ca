/*
 * Pairs a device name with its address as an immutable value.
 */
package app.model

data class BleDevice(val name: String, val address: String)
