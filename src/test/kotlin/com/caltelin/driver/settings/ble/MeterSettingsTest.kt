/*
 * Drives the taximeter settings through home's UI against the test backend and shadowed Bluetooth.
 * A remote config switch decides whether the settings list ends with a meter row. Tapping that row
 * asks for Bluetooth connect and scan permissions, then opens a device list fed by simulated
 * discovery broadcasts. Tapping a found device connects it through the user component's meter
 * handler and returns home, after which the device is listed as paired. Other tests cover a link
 * the meter closes, several found devices, and Bluetooth turned on after the list asks for it.
 */
package com.caltelin.driver.settings.ble

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model.BleDevice
import app.model.ConnectionState
import com.caltelin.driver.R
import com.caltelin.driver.data.remote.RemoteConfig
import com.caltelin.driver.ui.home.HomeActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.openHome
import testing.texts
import testing.waitFor

/** The settings' taximeter row follows the remote switch; it asks for Bluetooth and connects the meter the phone finds. */
@RunWith(RobolectricTestRunner::class)
class MeterSettingsTest {
    private val account = Backend.server.account("driver@example.com")
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each test starts with an available driver on an open shift, and with the Bluetooth feature
     * present and enabled.
     */
    @Before
    fun onlineDriverWithBluetoothOn() {
        account.status = "Available"
        account.shiftStart = java.time.Instant.now()
        account.shiftEnd = "2030-01-01T00:00:00Z"
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true)
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
    }

    /**
     * Clears the published switch so that the meter row's state does not carry into the next test.
     */
    @After
    fun switchOff() = FirebaseRemoteConfig.publish(RemoteConfig.KEY_CONNECTED_METER_ENABLED, null)

    /** Opens the settings from home's account menu; gives their rows' titles. */
    private fun HomeActivity.openSettings(): List<String> {
        // Waits for the avatar before clicking it; the menu row is then picked by its settings
        // text, not by its position.
        waitFor { findViewById<View>(R.id.img_avatar) != null }
        findViewById<View>(R.id.img_avatar)!!.performClick()
        waitFor { findViewById<RecyclerView>(R.id.menu_list)?.childCount ?: 0 > 0 }
        val menu = findViewById<RecyclerView>(R.id.menu_list)!!
        (0 until menu.childCount).map { menu.getChildAt(it) }
            .single { getString(R.string.menu_settings) in texts(it) }.performClick()
        waitFor { navController.currentDestination?.id == R.id.driverSettingsFragment && findViewById<RecyclerView>(R.id.recycler_view)?.childCount ?: 0 > 0 }
        val rows = findViewById<RecyclerView>(R.id.recycler_view)!!
        // Flattens the texts of every visible row into one list, so callers check a title with in
        // or last.
        return (0 until rows.childCount).flatMap { texts(rows.getChildAt(it)) }
    }

    /** Taps the settings' meter row and grants Bluetooth when asked; the device list opens. */
    private fun HomeActivity.openMeterList(): RecyclerView {
        val rows = findViewById<RecyclerView>(R.id.recycler_view)!!
        // Takes the meter row to be the last visible row, which the first test asserts after
        // turning the switch on.
        rows.getChildAt(rows.childCount - 1).performClick()
        val request = shadowOf(this).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        // The permissions are granted in the shadow and the result is delivered by hand, because
        // no permission dialog answers under Robolectric.
        onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        waitFor { findViewById<RecyclerView>(R.id.ble_device_list) != null }
        assertEquals(R.id.settingsMeterFragment, navController.currentDestination!!.id)
        return findViewById(R.id.ble_device_list)!!
    }

    @Test
    fun theMeterRowShowsWithTheSwitchOnAndConnectsAFoundMeter() {
        val home = openHome()
        // With the switch unset, the settings list has no meter row.
        assertTrue(home.getString(R.string.settings_meter) !in home.openSettings())

        // The switch is turned on remotely; the home fetches it when it starts up again.
        FirebaseRemoteConfig.publish(RemoteConfig.KEY_CONNECTED_METER_ENABLED, "true")
        // Calling initialize again makes home fetch remote config anew; the wait checks that the
        // fetched value took effect before navigating back home.
        home.initialize()
        waitFor { home.remoteConfig.meterEnabled.value }
        home.navController.navigate(R.id.nav_home)
        waitFor { home.findViewById<View>(R.id.img_avatar) != null }
        val titles = home.openSettings()
        assertEquals(home.getString(R.string.settings_meter), titles.last())

        // The row asks for Bluetooth; granted, the device list opens.
        val found = home.openMeterList()

        // The phone finds the meter: it is listed, and a tap connects it and goes home.
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        val meter = adapter.getRemoteDevice("00:11:22:33:AA:BB")
        shadowOf(meter).setName("CORSA 7")
        // Simulates a discovery result with an ACTION_FOUND broadcast that carries the named
        // device.
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, meter))
        waitFor { found.childCount == 1 }
        assertEquals(listOf("CORSA 7", "00:11:22:33:AA:BB"), texts(found.getChildAt(0)))
        found.getChildAt(0).performClick()
        val handler = home.userComponentManager.bluetoothMeterHandler()
        // Connecting and going home both happen asynchronously, so the wait covers both before the
        // asserts.
        waitFor { handler.connectionStatus.value == ConnectionState.CONNECTED && home.navController.currentDestination?.id == R.id.nav_home }
        assertEquals(ConnectionState.CONNECTED, handler.connectionStatus.value)
        assertEquals(R.id.nav_home, home.navController.currentDestination!!.id)

        // The meter is now the paired one, listed as such.
        home.openSettings()
        home.openMeterList()
        // When the list is reopened, the paired device shows in its own list, apart from the
        // discovery results.
        val paired = home.findViewById<RecyclerView>(R.id.list_bluetooth_recycler)!!
        waitFor { paired.childCount == 1 }
        assertEquals(listOf("CORSA 7", "00:11:22:33:AA:BB"), texts(paired.getChildAt(0)))
        // Disconnects so that the connection does not outlive the test.
        handler.disconnect("test ends")
    }

    @Test
    fun aMeterThatEndsItsLinkShowsAsDisconnected() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val handler = openHome().userComponentManager.bluetoothMeterHandler()
        // Connects directly through the handler, without going through the settings screens.
        handler.connectDevice(BleDevice("CORSA 7", "00:11:22:33:AA:BB"))
        waitFor { handler.connectionStatus.value == ConnectionState.CONNECTED }
        // The meter closes its end: the socket's stream ends.
        shadowOf(handler.bluetoothSocket!!).inputStreamFeeder.close()
        waitFor { handler.connectionStatus.value == ConnectionState.DISCONNECTED }
        assertEquals(ConnectionState.DISCONNECTED, handler.connectionStatus.value)
    }

    @Test
    fun everyMeterTheSearchFindsIsListed() {
        FirebaseRemoteConfig.publish(RemoteConfig.KEY_CONNECTED_METER_ENABLED, "true")
        val home = openHome()
        waitFor { home.remoteConfig.meterEnabled.value }
        home.openSettings()
        val found = home.openMeterList()
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        // Devices without a name are still listed; each broadcast is awaited before the next one,
        // so the row count grows one at a time.
        listOf("00:11:22:33:AA:01", "00:11:22:33:AA:02").forEachIndexed { i, address ->
            app.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice(address)))
            waitFor { found.childCount == i + 1 }
        }
        assertEquals(2, found.childCount)
    }

    @Test
    fun withBluetoothOffTheListAsksToTurnItOnAndSearchesOnceItIs() {
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(false)
        FirebaseRemoteConfig.publish(RemoteConfig.KEY_CONNECTED_METER_ENABLED, "true")
        val home = openHome()
        waitFor { home.remoteConfig.meterEnabled.value }
        home.openSettings()
        home.openMeterList()
        // With Bluetooth off, opening the list must launch the system request to enable it, for a
        // result.
        val ask = shadowOf(home).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.action)
        // The driver turns Bluetooth on: the search starts again.
        adapter.cancelDiscovery()
        shadowOf(adapter).setEnabled(true)
        shadowOf(home).receiveResult(ask.intent, Activity.RESULT_OK, null)
        waitFor { adapter.isDiscovering }
        assertTrue(adapter.isDiscovering)
    }
}
