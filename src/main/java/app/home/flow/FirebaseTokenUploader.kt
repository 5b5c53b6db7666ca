/*
 * Fetches the current messaging token and queues a worker to upload it, replacing any pending job
 * under the same unique name.
 */
package app.home.flow

import androidx.work.ExistingWorkPolicy
import com.caltelin.driver.network.FirebaseTokenException
import com.caltelin.driver.ui.home.HomeViewModel
import com.google.firebase.messaging.FirebaseMessaging
import com.caltelin.driverapp.common.services.UpdateFirebaseTokenWorker
import kotlinx.coroutines.tasks.await
import app.logging.AppLogger

@Suppress("FunctionName")
suspend fun firebaseTokenUploader(viewModel: HomeViewModel) {
    try {
        with(FirebaseMessaging.getInstance()) {
            viewModel.workManager.enqueueUniqueWork(
                "update_firebase_token",
                ExistingWorkPolicy.REPLACE,
                UpdateFirebaseTokenWorker.createRequest(token.await())
            )
        }
    } catch (e: Exception) {
        // Any failure, including the token fetch itself, is wrapped and logged rather than
        // rethrown.
        AppLogger.instance.error(FirebaseTokenException(e))
    }
}
