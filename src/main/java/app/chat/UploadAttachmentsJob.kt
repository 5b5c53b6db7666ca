package app.chat

import android.net.Uri
import app.logging.AppLogger
import app.model.UploadFailure
import app.model.UploadResult
import app.model.UploadSuccess
import com.caltelin.driver.ui.chat.ChatViewModel

suspend fun uploadAttachmentsJob(viewModel: ChatViewModel, uri: Uri, extention: String) {
    try {
        // With no conversation an empty id is sent rather than skipping the upload.
        val uploadResponse = viewModel.repositories.chatRepository
            .uploadFiles(
                viewModel.conversation?.id ?: "",
                uri,
                extention,
                viewModel.context.contentResolver
            )

        val result: UploadResult
        // An empty response list is reported as failure even though no exception was thrown.
        if (uploadResponse.isNotEmpty()) {
            result = UploadSuccess(uploadResponse, uri)
        } else {
            result = UploadFailure(uri)
        }

        // The result is emitted before ids are recorded, so observers may see success before
        // uploadedFileIds contains the new ids.
        viewModel.events.emit(result)

        for (uploadFileResponse in uploadResponse) {
            // A missing id is stored as an empty string, keeping one entry per uploaded file.
            viewModel.uploadedFileIds.add(uploadFileResponse.id ?: "")
        }
    } catch (e: Exception) {
        AppLogger.instance.logError(e)
        viewModel.events.emit(UploadFailure(uri))
    }
}
