package com.caltelin.driver.ui.account.payments

import androidx.navigation.NavDirections

/** One-off events of the payment screens. */
sealed class PaymentEvent {
    data class Error(val message: String) : PaymentEvent()

    /** The screens go where [directions] lead (a statement's summary). */
    data class Navigation(val directions: NavDirections) : PaymentEvent()
}
