/*
 * Wraps chat service calls for one conversation: loading messages, sending a message, reading
 * conversation details, managing prewritten replies and uploading a photo. Most methods pass
 * through to the service and reshape its result. The upload first reads the photo bytes on the IO
 * dispatcher in the injected scope, then sends them as a multipart part with the conversation id.
 */
package com.caltelin.driver.data.repos

import android.content.ContentResolver
import android.net.Uri
import app.api.ChatService
import com.caltelin.driver.data.models.ChatMessage
import com.caltelin.driver.data.models.RetryFailedMessageResponse
import com.caltelin.driver.data.models.UploadFileResponse
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import app.logging.AppLogger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class ChatRepositoryImpl @Inject constructor(
    private val chatApi: ChatService,
    private val externalScope: CoroutineScope
) {

    /**
     * A null lastMessageId is passed through unchanged, and a missing messages list becomes an
     * empty list.
     */
    suspend fun getChatMessages(lastMessageId: String?): List<ChatMessage> {
        val conversation = chatApi.getChatMessages(lastMessageId)
        return conversation.messages ?: emptyList()
    }

    suspend fun sendChatMessage(message: ChatMessage): RetryFailedMessageResponse {
        // The service receives the message nested under a "message" key, not the bare object.
        val map = LinkedHashMap<String, ChatMessage>()
        map["message"] = message
        AppLogger.e("map:" + map)
        return chatApi.sendChatMessage(map)
    }

    suspend fun getConversationDetails() = chatApi.getConversationDetails()

    suspend fun getPreWrittenMessages() = chatApi.getPreWrittenMessages()

    suspend fun deletePreWrittenMessage(messageId: String) =
        chatApi.deletePreWrittenMessage(messageId).success

    /**
     * Reports the HTTP status success, while deletePreWrittenMessage reads a success field from
     * the body.
     */
    suspend fun createPreWrittenMessage(message: String): Boolean {
        return chatApi.createPreWrittenMessage(mapOf("message" to message)).isSuccessful
    }

    suspend fun uploadChatFiles(
        conversationId: String,
        compressedPhotoUri: Uri,
        ppfExtension: String,
        contentResolver: ContentResolver
    ): List<UploadFileResponse> {

        // Read the image bytes off the main thread
        val photoBytes = externalScope.async(Dispatchers.IO) {
            // Yields null when the resolver returns no stream.
            contentResolver.openInputStream(compressedPhotoUri)?.use { it.readBytes() }
        }.await()

        // The file name and media type both come from the extension: "jpeg" gives "image.jpeg" and
        // "image/jpeg".
        val fileName = "image.$ppfExtension"

        val multipartBody: MultipartBody.Part = MultipartBody.Part.createFormData(
            name = "files",
            filename = fileName,
            body = photoBytes!!.toRequestBody("image/$ppfExtension".toMediaTypeOrNull())
        )

        val params = mapOf("conversationId" to conversationId)

        return chatApi.uploadChatFiles(params, listOf(multipartBody))
    }
}
