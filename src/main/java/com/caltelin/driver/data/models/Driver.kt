package com.caltelin.driver.data.models

import com.squareup.moshi.Json

/** The signed-in driver's profile. */
data class Driver(
    @Json(name = "Id") val id: String? = null,
    @Json(name = "Firstname") val firstName: String? = null,
    @Json(name = "Surname") val lastName: String? = null,
    @Json(name = "Email") val email: String? = null,
    @Json(name = "Mobile") val mobile: String? = null
) {
    /** The profile fields a driver may change; unset ones are left out of the request. */
    data class UpdateProfile(
        @Json(name = "Firstname") val firstName: String? = null,
        @Json(name = "Surname") val lastName: String? = null,
        @Json(name = "Address") val address: String? = null,
        @Json(name = "TownCity") val city: String? = null,
        @Json(name = "Postcode") val zipCode: String? = null
    )
}
