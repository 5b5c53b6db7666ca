/*
 * Handles two activity results for the chat screen, chosen by kind. Kind 0 gets picked media URIs:
 * it queues them in the fragment's media adapter as uploading entries, shows the upload area,
 * disables and greys the send button, and starts one upload coroutine per URI in the chat view
 * model's scope. Any other kind gets a permission grant map and opens the image-and-video picker
 * unless some permission was denied.
 */
package app.chat

import com.caltelin.driver.R
import android.content.res.ColorStateList
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.viewModelScope
import app.model.UploadChatImages
import com.caltelin.driver.ui.chat.ChatFragment
import kotlinx.coroutines.launch
import timber.log.Timber

internal class ChatUploadCallback(
    private val fragment: ChatFragment,
    private val kind: Int,
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        val fragment = this.fragment
        when (kind) {
            0 -> {
                val uris = result as List<*>
                if (uris.isNotEmpty()) {
                    val mediaAdapter = fragment.mediaAdapter
                    mediaAdapter.items
                        .addAll((uris as List<Uri>)
                            .map {
                                // Each new entry starts out flagged as uploading and has no
                                // response yet.
                                UploadChatImages().apply {
                                    imageUri = it
                                    isUploading = true
                                    uploadFileResponse = null
                                }
                            })
                    mediaAdapter.notifyDataSetChanged()
                    fragment.binding.uploadContainer.setVisibility(View.VISIBLE)
                    // Nothing in this callback turns sending back on.
                    fragment.binding.imgSendMsg.setEnabled(false)
                    val imgSendMsg = fragment.binding.imgSendMsg
                    ImageViewCompat.setImageTintList(imgSendMsg, ColorStateList.valueOf(ContextCompat.getColor(imgSendMsg.context, R.color.colorGrey4)))
                    try {
                        for (uri in uris) {
                            uri as Uri
                            val type = fragment.requireContext().contentResolver.getType(uri)
                            // The content type is the subtype after the last slash, so
                            // "image/jpeg" gives "jpeg". A null MIME type falls back to a string
                            // resource.
                            val contentType = if (type != null) {
                                type.substringAfterLast("/")
                            } else {
                                fragment.getString(R.string.chat_default_upload_type)
                            }
                            val model = fragment.chatViewModel

                            // Each URI gets its own job in viewModelScope, so the uploads run
                            // concurrently and are not tied to the fragment's view.
                            model.viewModelScope.launch {
                                uploadAttachmentsJob(model, uri, contentType)
                            }
                        }
                    } catch (e: Exception) {
                        // This catch only covers type lookup and launching. Exceptions thrown
                        // inside the launched jobs do not reach it.
                        Timber.e(e)
                        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.failed_to_send_photo), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // An empty pick hides the upload area and clears any queued items.
                    fragment.binding.uploadContainer.setVisibility(View.GONE)
                    fragment.mediaAdapter.apply {
                        Timber.e("inside upload list clear")
                        items.clear()
                    }
                }
            }
            else -> {
                val grants = result as Map<*, *>
                // An empty map passes this check and the picker opens. A single false grant shows
                // the toast and returns without launching.
                if (grants.isNotEmpty() && (grants.entries.any {
                        !(it.value as Boolean)
                    })) {
                    Toast.makeText(fragment.requireContext(), R.string.allow_permission_from_settings, Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                // When pickMediaLauncher is null, nothing happens.
                fragment.pickMediaLauncher?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
            }
        }
    }
}
