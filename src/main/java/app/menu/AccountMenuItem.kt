/*
 * Pairs each account menu row with its icon and title resources. The declaration order is the
 * order shown, so moving an entry moves its row. MenuItemClickListener hands the tapped entry to
 * the row's callback.
 */
package app.menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.caltelin.driver.R

/** The rows of the account menu, in the order they show. */
enum class AccountMenuItem(@DrawableRes val iconRes: Int, @StringRes val titleRes: Int) {
    /**
     * Entries take no extra data, so a new row needs only its icon and title.
     */
    PROFILE(R.drawable.ic_menu_profile, R.string.menu_profile),
    SETTINGS(R.drawable.ic_menu_settings, R.string.menu_settings),
    PAYMENTS(R.drawable.ic_account_balance, R.string.menu_payments),
    JOB_HISTORY(R.drawable.ic_calendar, R.string.menu_history),
    RATE_APP(R.drawable.ic_menu_rate_app, R.string.menu_rate_app),
    LOGOUT(R.drawable.ic_menu_logout, R.string.menu_logout),
}
