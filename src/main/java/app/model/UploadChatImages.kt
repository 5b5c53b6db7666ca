/*
 * Mutable state for one chat image: its URI, whether it is uploading, and the response once set.
 */
package app.model

import android.net.Uri

import com.caltelin.driver.data.models.UploadFileResponse

data class UploadChatImages(
    var imageUri: Uri? = null,
    var isUploading: Boolean = false,
    var uploadFileResponse: UploadFileResponse? = null
)
