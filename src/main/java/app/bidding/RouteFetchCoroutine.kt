/*
 * Requests a route between two points and publishes progress, then a Success, to routeState. On
 * any exception it posts a tagged failure with the mapped message and then logs the error.
 */
package app.bidding

import app.di.UiState
import app.di.Progress
import app.di.Success
import app.logging.AppLogger
import app.model.RouteInfo
import com.caltelin.driver.data.repos.MapRepositoryImpl
import com.caltelin.driver.ui.booking.bid.detail.JobBidBookingDetailViewModel
import com.google.android.gms.maps.model.LatLng

/**
 * Only origin and destination go to the repository; route is passed through unchanged and paired
 * with the fetched result, as Pair(duration, route).
 */
suspend fun routeFetchCoroutine(
    viewModel: JobBidBookingDetailViewModel,
    origin: LatLng,
    destination: LatLng,
    route: RouteInfo
) {
    try {
        // Show loading
        viewModel.routeState.value = Progress(true)

        // Fetch the route between both points
        val duration =
            (viewModel.repositories.mapRepository as MapRepositoryImpl).fetchRoute(
                origin,
                destination
            )

        // Send the route together with its info when fetched
        viewModel.routeState.value = Success(Pair(duration, route), false)
    } catch (e: Exception) {
        viewModel.routeState.value = UiState.failure(
            message = viewModel.errorMapper.message(e),
            throwable = e,
            tag = true
        )
        AppLogger.instance.error(e)
    }
}
