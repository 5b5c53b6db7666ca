/*
 * Passes vehicle calls straight through to DriverService: listing the driver's vehicles and
 * choosing the current one by its id, with no caching or mapping.
 */
package com.caltelin.driver.data.repos

import app.api.DriverService

/** The driver's account on the server; its calls come in with the account screens. */
class AccountRepositoryImpl(val driverService: DriverService) {
    suspend fun getVehicles() = driverService.getVehicles()

    suspend fun setCurrentVehicle(vehicleId: String) = driverService.setCurrentVehicle(vehicleId)
}
