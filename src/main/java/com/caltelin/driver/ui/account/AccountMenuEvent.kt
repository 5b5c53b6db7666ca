package com.caltelin.driver.ui.account

import android.os.Parcelable
import app.menu.AccountMenuItem

/** What the account menu asks of the shared home view model. */
sealed class AccountMenuAction {
    data class Select(val item: AccountMenuItem) : AccountMenuAction()
}

/** Where the account menu goes next. */
sealed interface AccountMenuEvent {
    sealed interface Navigation : AccountMenuEvent {
        data class WeeklyPaymentWebView(val url: String, val title: String) : Navigation
        data object WeeklyPaymentList : Navigation
        data class WeeklyPaymentSummary(val payment: Parcelable) : Navigation
        data object BonusTopUpList : Navigation
        data object BonusTopUpAdd : Navigation
        data object InfringementScreen : Navigation
        data object DriverProfileScreen : Navigation
        data object DriverSettingsDriverScreen : Navigation
        data object JobHistoryScreen : Navigation
        data object RoadToSuccessScreen : Navigation
        data object Referrals : Navigation
        data object ContactUs : Navigation
        data object RateApp : Navigation
        data object Logout : Navigation
    }
}
