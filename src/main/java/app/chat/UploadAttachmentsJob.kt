/*
 * Uploads one attachment for the current conversation and reports the outcome on the view model's
 * event stream. A non-empty response emits Success and then records each returned file id, storing
 * a null id as an empty string. An empty response or any exception emits Failure for the same uri.
 */
package app.chat

import android.net.Uri
import app.logging.AppLogger
import app.model.Failure
import app.model.Success
import app.model.UploadResult
import com.caltelin.driver.ui.chat.ChatViewModel

suspend fun uploadAttachmentsJob(viewModel: ChatViewModel, uri: Uri, extention: String) {
    try {
        // With no conversation set, the upload is sent with an empty id.
        val uploadResponse = viewModel.repositories.chatRepository
            .uploadChatFiles(
                viewModel.conversation?.id ?: "",
                uri,
                extention,
                viewModel.context.contentResolver
            )

        val result: UploadResult
        if (uploadResponse.isNotEmpty()) {
            result = Success(uploadResponse, uri)
        } else {
            result = Failure(uri)
        }

        viewModel.events.emit(result)

        for (uploadFileResponse in uploadResponse) {
            viewModel.uploadedFileIds.add(uploadFileResponse.id ?: "")
        }
    } catch (e: Exception) {
        AppLogger.instance.logError(e)
        viewModel.events.emit(Failure(uri))
    }
}
