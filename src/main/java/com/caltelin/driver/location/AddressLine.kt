package com.caltelin.driver.location

import android.location.Address

/** The address as one line: its first address line, else its parts joined. */
fun Address.toAddressLine(): String =
    getAddressLine(0) ?: listOfNotNull(thoroughfare, locality, postalCode).joinToString(", ")
