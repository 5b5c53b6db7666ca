/*
 * Applies one image upload outcome to the selected-media list and then decides whether sending can
 * be re-enabled. A failure shows a toast and removes the image, while a success attaches the first
 * server response to the matching item and marks it done.
 */
package app.chat

import android.content.Context
import android.net.Uri
import android.widget.Toast
import app.logging.AppLogger
import app.model.Failure
import app.model.Success
import app.model.UploadResult
import app.model.UploadChatImages
import com.caltelin.driver.R
import com.caltelin.driver.data.models.UploadFileResponse
import com.caltelin.driver.ui.chat.ChatFragment
import java.util.ArrayList

internal suspend fun ChatFragment.handleUploadResult(result: UploadResult) {
    if (result is Failure) {
        val context: Context = requireContext()
        Toast.makeText(context, getString(R.string.failed_to_send_photo), Toast.LENGTH_SHORT).show()
        val imgUri2: Uri = result.imgUri
        AppLogger.instance.log("deleted uri is:$imgUri2")
        // Every item with the failed URI is removed, not only the first one.
        mediaAdapter.items.removeIf { it.imageUri == imgUri2 }
        mediaAdapter.notifyDataSetChanged()
    } else if (result is Success) {
        val uploadedUri: Uri = result.imgUri
        val response: UploadFileResponse = result.response[0]
        // Only the first item with this URI is updated, and a URI that matches no item changes
        // nothing.
        val item = mediaAdapter.items.firstOrNull { it.imageUri == uploadedUri }
        item?.uploadFileResponse = response
        item?.isUploading = false
        mediaAdapter.notifyDataSetChanged()
    }
    val list: ArrayList<UploadChatImages> = mediaAdapter.items
    if (list != null) {
        // Sending is re-enabled when the list is empty or no item is still uploading. For example,
        // two items with one still uploading leave sending as it is.
        if (list.isNotEmpty()) {
            if (list.none { it.isUploading }) {
                setSendEnabled()
                binding.selectedMediaList.adapter?.notifyDataSetChanged()
            }
        } else {
            setSendEnabled()
            binding.selectedMediaList.adapter?.notifyDataSetChanged()
        }
    }
}
