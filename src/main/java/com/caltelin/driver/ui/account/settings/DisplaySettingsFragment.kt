/*
 * Lets the user pick light, dark or system-following night mode with three checkable views. A
 * click applies the mode app-wide through AppCompatDelegate. updateDisplayMode then stores it
 * under prefKeyDisplayMode and updates which view is checked. When the view is created, the stored
 * value (or the current default if nothing is stored) only sets the checks and is not applied.
 */
package com.caltelin.driver.ui.account.settings

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import com.caltelin.driver.R
import com.caltelin.driver.databinding.FragmentDisplaySettingsBinding
import com.caltelin.driver.settings.AppSettings
import dagger.hilt.android.AndroidEntryPoint
import by.kirich1409.viewbindingdelegate.viewBinding
import lists.BaseListFragment
import javax.inject.Inject

@AndroidEntryPoint
class DisplaySettingsFragment : BaseListFragment(2), View.OnClickListener {

    private val binding by viewBinding(FragmentDisplaySettingsBinding::bind)

    @Inject
    lateinit var appSettings: AppSettings

    override fun onClick(v: View?) {
        // Only the three mode views register this listener, so any other id ends in the exception
        // below.
        val mode = when (v?.id) {
            R.id.mode_light -> AppCompatDelegate.MODE_NIGHT_NO
            R.id.mode_dark -> AppCompatDelegate.MODE_NIGHT_YES
            R.id.mode_auto -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            else -> throw IllegalStateException("Unknown view click listener")
        }

        AppCompatDelegate.setDefaultNightMode(mode)
        updateDisplayMode(mode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.modeAuto.setOnClickListener(this)
        binding.modeLight.setOnClickListener(this)
        binding.modeDark.setOnClickListener(this)

        // If nothing is stored, this falls back to the current default night mode.
        // updateDisplayMode then writes that value back, so the key exists after the first visit.
        val currentMode = appSettings.preferences.getInt(
            "prefKeyDisplayMode",
            AppCompatDelegate.getDefaultNightMode()
        )
        updateDisplayMode(currentMode)
    }

    /**
     * Saves the mode and shows it. MODE_NIGHT_UNSPECIFIED counts as auto. Any other value, such as
     * MODE_NIGHT_AUTO_BATTERY, leaves all three views unchecked.
     */
    private fun updateDisplayMode(currentMode: Int) {
        appSettings.preferences.edit {
            putInt("prefKeyDisplayMode", currentMode)
        }

        binding.modeAuto.isChecked =
            currentMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM || currentMode == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED
        binding.modeLight.isChecked =
            currentMode == AppCompatDelegate.MODE_NIGHT_NO
        binding.modeDark.isChecked =
            currentMode == AppCompatDelegate.MODE_NIGHT_YES
    }
}
