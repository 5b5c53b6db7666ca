package com.caltelin.driver.ui.account.payments

/** One-off events of the payment screens. */
sealed class PaymentEvent {
    data class Error(val message: String) : PaymentEvent()
}
