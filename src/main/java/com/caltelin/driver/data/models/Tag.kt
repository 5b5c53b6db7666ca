package com.caltelin.driver.data.models

/** A tag on the driver's profile. */
data class Tag(val id: String?)
