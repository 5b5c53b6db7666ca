package com.caltelin.driver.data.models

import com.squareup.moshi.Json

/** The signed-in driver's profile. */
data class Driver(
    @Json(name = "Id") val id: String? = null,
    @Json(name = "Firstname") val firstName: String? = null,
    @Json(name = "Surname") val lastName: String? = null,
    @Json(name = "Email") val email: String? = null,
    @Json(name = "Mobile") val mobile: String? = null,
    @Json(name = "Address") val address: String? = null,
    @Json(name = "Phone") val phone: String? = null,
    @Json(name = "Password") val password: String? = null,
    @Json(name = "Vehicle") val vehicle: String? = null,
    @Json(name = "Licence") val licence: String? = null,
    @Json(name = "BankDetails") val bankDetails: String? = null,
    @Json(name = "BankName") val bankName: String? = null,
    @Json(name = "BankSortCode") val sortCode: String? = null,
    @Json(name = "BankAC") val accountNumber: String? = null,
    @Json(name = "DriverTags") val tags: List<Tag>? = null,
    @Json(name = "ImageUrl") val photoUrl: String? = null
) {
    /** The driver's name as the home shows it. */
    val displayName get() = listOfNotNull(firstName, lastName).joinToString(" ")

    /** The profile fields a driver may change; unset ones are left out of the request. */
    data class UpdateProfile(
        @Json(name = "Firstname") val firstName: String? = null,
        @Json(name = "Surname") val lastName: String? = null,
        @Json(name = "Address") val address: String? = null,
        @Json(name = "TownCity") val city: String? = null,
        @Json(name = "Postcode") val zipCode: String? = null,
        @Json(name = "Email") val email: String? = null,
        @Json(name = "Mobile") val mobile: String? = null,
        @Json(name = "BankName") val bankName: String? = null,
        @Json(name = "BankSortCode") val sortCode: String? = null,
        @Json(name = "BankAC") val accountNumber: String? = null
    )
}
