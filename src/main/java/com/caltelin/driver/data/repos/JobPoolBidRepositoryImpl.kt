/*
 * Forwards job-pool calls to DriverService and reduces the answers to booleans where the screens
 * only need a yes or no. A bid or an archive counts as taken only when success is true, and a job
 * counts as open only when openToBid is true, so null flags read as false. getJobPools always asks
 * for the first page around the given position.
 */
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

    /**
     * A null amount is passed on as null. The result is false both for a refused bid and for a
     * missing success flag.
     */
    suspend fun placeBid(bookingId: String?, amount: Double? = null): Boolean =
        service.bidOnJobPool(bookingId, amount).success == true

    /** What the driver would be paid for the pool job [bookingId]. */
    suspend fun fetchCommission(bookingId: String?) = service.getPriceBiddingCommission(bookingId)

    /** Whether the pool job [bookingId] is still open to bids. */
    suspend fun isBidValid(bookingId: String?): Boolean = service.checkBookingAvailable(bookingId).openToBid == true

    /**
     * Runs the same check as isBidValid: one server call on every use, with nothing cached.
     */
    suspend fun isBidActive(bookingId: String?): Boolean = isBidValid(bookingId)

    /** Moves the pool job [bookingId] to the driver's archived list; true when the server took it. */
    suspend fun archive(bookingId: String?): Boolean = service.archiveJobPoolBooking(bookingId).success == true
}
