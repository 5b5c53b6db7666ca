/*
 * Pairs each settings row with its icon and title resources. MenuItemClickListener hands the
 * tapped entry to a settings row's callback for every kind except 9.
 */
package app.menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.caltelin.driver.R

/** The rows of the settings screen. */
enum class SettingsMenuItem(@DrawableRes val iconRes: Int, @StringRes val titleRes: Int) {
    /**
     * The declaration order is the row order.
     */
    DISPLAY(R.drawable.ic_settings_display, R.string.settings_display),
    VEHICLES(R.drawable.ic_directions_car_black_24dp, R.string.settings_vehicles),
    DIAGNOSTICS(R.drawable.ic_settings_diagnostics, R.string.settings_diagnostics),
    BIOMETRIC(R.drawable.ic_settings_biometric, R.string.settings_biometric),
    METER(R.drawable.ic_connected_meter, R.string.settings_meter),
}
