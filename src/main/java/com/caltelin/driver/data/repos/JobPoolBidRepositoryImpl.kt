package com.caltelin.driver.data.repos

import app.api.DriverService
import app.mapper.JobPoolBidMapper
import jobpool.JobPoolCache

/** The job pool and the driver's bids on the server; its calls come in with the bidding screens. */
class JobPoolBidRepositoryImpl(
    val service: DriverService,
    val jobPoolBidMapper: JobPoolBidMapper,
    val jobPoolCache: JobPoolCache
) {
    /** Bids [amount] on the pool job [bookingId]; true when the server took the bid. */
    /** The pool's jobs near [latLng], first page. */
    suspend fun getJobPools(latLng: com.google.android.gms.maps.model.LatLng) =
        service.getNearbyJobPool(latLng.latitude, latLng.longitude, 20, 1)

    suspend fun placeBid(bookingId: String?, amount: Double? = null): Boolean =
        service.bidOnJobPool(bookingId, amount).success == true
}
