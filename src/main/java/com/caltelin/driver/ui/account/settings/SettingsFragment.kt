/*
 * Builds the settings menu from the entries that this device and the remote configuration allow,
 * and routes each tap. onViewCreated always offers display, vehicles and diagnostics. It adds
 * biometric when a matching sensor feature is present, and adds meter only when the remote flag is
 * on and Bluetooth hardware exists. Most taps navigate directly. The meter entry first runs a
 * permission request, and whatever the result, navigateToSubSettings then opens the meter screen.
 */
package com.caltelin.driver.ui.account.settings

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.caltelin.driver.R
import com.caltelin.driver.data.remote.RemoteConfig
import com.caltelin.driver.databinding.FragmentSettingsBinding
import app.booking.MultiViewAdapter
import contracts.PermissionContract
import dagger.hilt.android.AndroidEntryPoint
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.binding.BaseBindingFragment
import app.menu.SettingsMenuItem
import javax.inject.Inject

@AndroidEntryPoint
class SettingsFragment : BaseBindingFragment(12) {

    private val binding by viewBinding(FragmentSettingsBinding::bind)

    @Inject
    lateinit var remoteConfig: RemoteConfig

    /**
     * Created as a field so the Activity Result API accepts it before the fragment starts. The
     * result value is ignored; the callback always tries to navigate.
     */
    private val activityResultLauncher = registerForActivityResult(PermissionContract(10)) {
        navigateToSubSettings()
    }

    /**
     * Only METER goes through the launcher. The other entries navigate straight away with their
     * own action ids.
     */
    private val itemClickListener: (SettingsMenuItem) -> Unit = { settingsMenuItem ->
        when (settingsMenuItem) {
            SettingsMenuItem.DISPLAY ->
                findNavController().navigate(R.id.action_settingsFragment_to_displaySettingsFragment)
            SettingsMenuItem.VEHICLES ->
                findNavController().navigate(R.id.action_settingsFragment_to_vehicleSettingsFragment)
            SettingsMenuItem.DIAGNOSTICS ->
                findNavController().navigate(R.id.action_settingsFragment_to_diagnosticsFragment)
            SettingsMenuItem.BIOMETRIC ->
                findNavController().navigate(R.id.action_settingsFragment_to_biometricSettingsFragment)
            SettingsMenuItem.METER ->
                activityResultLauncher.launch(Unit)
        }
    }

    /**
     * The action is looked up on the current destination first. If the result arrives while the
     * navigation graph is elsewhere, nothing happens, instead of navigate throwing for an action
     * it cannot find.
     */
    fun navigateToSubSettings() {
        val navController = findNavController()
        val dest = R.id.action_settingsFragment_to_settingsMeterFragment
        val directions = ActionOnlyNavDirections(dest)

        val currentDestination = navController.currentDestination
        if (currentDestination != null) {
            val action = currentDestination.getAction(dest)
            if (action != null) {
                navController.navigate(directions)
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val availableSettings = listOf(
            SettingsMenuItem.DISPLAY,
            SettingsMenuItem.VEHICLES,
            SettingsMenuItem.DIAGNOSTICS
        ).toCollection(ArrayList())
        // Biometric settings are offered only when the device has a biometric sensor
        val context = this.requireContext()
        // Face and iris features are checked only on API 29 and up. On older versions, a
        // fingerprint sensor is the only thing that counts.
        val biometricsEnabled =
            if (Build.VERSION.SDK_INT >= 29) {
                context.getPackageManager()
                    .hasSystemFeature("android.hardware.fingerprint") || context.getPackageManager()
                    .hasSystemFeature("android.hardware.biometrics.face") || context.getPackageManager()
                    .hasSystemFeature("android.hardware.biometrics.iris")
            } else {
                context.getPackageManager().hasSystemFeature("android.hardware.fingerprint")
            }
        if (biometricsEnabled) {
            availableSettings.add(SettingsMenuItem.BIOMETRIC)
        }

        // The remote flag is read once, here. Changing it later does not change the list until the
        // view is created again.
        if (remoteConfig.meterEnabled.value) {
            if (this.requireContext().getPackageManager().hasSystemFeature("android.hardware.bluetooth")) {
                availableSettings.add(SettingsMenuItem.METER)
            }
        }

        this.binding.recyclerView.setAdapter(
            MultiViewAdapter(availableSettings, itemClickListener)
        )
    }
}
