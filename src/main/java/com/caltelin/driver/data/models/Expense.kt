package com.caltelin.driver.data.models

import com.squareup.moshi.Json

/** An expense: a type the server offers (id, name), or one added to a booking (its name, the driver's amount, notes). */
class Expense(
    @Json(name = "Id") val id: String? = null,
    @Json(name = "Name") val name: String? = null,
    @Json(name = "ExpenseName") val expenseName: String? = null,
    @Json(name = "DriverAmount") val driverAmount: Double? = null,
    @Json(name = "Notes") val notes: String? = null
)
