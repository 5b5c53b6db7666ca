/*
 * Turns each bid into a map marker at its job's location, using the repository's map context. It
 * pairs each marker with its bid in input order, and an empty list gives an empty result.
 */
package app.driver.auth

import com.caltelin.driver.data.models.JobPoolBidModel
import com.caltelin.driver.data.repos.JobPoolBidRepositoryImpl
import maps.MarkerFactory
import markers.MapMarker

class LoadJobPoolBidMarkers(
    private val bidModels: List<JobPoolBidModel>,
    private val bidRepository: JobPoolBidRepositoryImpl
) {
    suspend operator fun invoke(): List<Pair<MapMarker, JobPoolBidModel>> {

        return bidModels.map { bidModel ->
            val bidMarker = MarkerFactory.createMarker(bidRepository.mapContext, bidModel.job.location!!)
            Pair(bidMarker, bidModel)
        }
    }
}
