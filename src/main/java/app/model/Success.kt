/*
 * An UploadResult case that pairs an image URI with its list of upload responses.
 */
package app.model

import android.net.Uri

import com.caltelin.driver.data.models.UploadFileResponse

data class Success(val response: List<UploadFileResponse>, val imgUri: Uri) : UploadResult()
