/*
 * Declares Retrofit coroutine calls for the driver's chat: paging messages by a lastMessageId
 * query, sending a message, reading conversation details, uploading files and keeping saved quick
 * replies. Calls that decode into a model throw on a non-2xx reply. Calls returning
 * Response<ResponseBody> leave the status check to the caller.
 */
package app.api;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import com.caltelin.driver.data.models.ChatMessage;
import com.caltelin.driver.data.models.Conversation;
import com.caltelin.driver.data.models.ConversationDetail;
import com.caltelin.driver.data.models.GenericResponse;
import com.caltelin.driver.data.models.QuickMessages;
import com.caltelin.driver.data.models.RetryFailedMessageResponse;
import com.caltelin.driver.data.models.UploadFileResponse;

import kotlin.coroutines.Continuation;

import java.util.List;
import java.util.Map;

public interface ChatService {

    // Chat endpoints

    @GET("v2.0/driver-api/chat/messages")
    Object getChatMessages(
            @Query("lastMessageId") String lastMessageId,
            Continuation<? super Conversation> continuation
    );

    /**
     * The body is a map, so the configured converter writes it as one object keyed by the map's
     * keys, with each ChatMessage as a value. The reply is decoded as RetryFailedMessageResponse.
     */
    @POST("v2.0/driver-api/chat/message")
    Object sendChatMessage(
            @Body Map<String, ChatMessage> body,
            Continuation<? super RetryFailedMessageResponse> continuation
    );

    @GET("v2.0/driver-api/chat/conversation-details")
    Object getConversationDetails(Continuation<? super ConversationDetail> continuation);

    /**
     * Each list element becomes one multipart part and each map entry one query parameter.
     * Retrofit rejects a null map key or value, and OkHttp refuses to build a multipart body from
     * an empty part list.
     */
    @Multipart
    @POST("v2.0/driver-api/chat/upload-files")
    Object uploadChatFiles(
            @QueryMap Map<String, String> query,
            @Part List<MultipartBody.Part> file,
            Continuation<? super List<UploadFileResponse>> continuation
    );

    // Quick / pre-written messages

    @GET("v2.0/driver-api/chat/pre-written-message")
    Object getPreWrittenMessages(Continuation<? super List<QuickMessages>> continuation);

    /**
     * This shares its path with the quick-reply GET and DELETE calls. The new text goes as a
     * string-map body, and the raw Response is returned so the caller checks the status.
     */
    @POST("v2.0/driver-api/chat/pre-written-message")
    Object createPreWrittenMessage(
            @Body Map<String, String> body,
            Continuation<? super Response<ResponseBody>> continuation
    );

    /**
     * The id fills the path segment and is percent-encoded by Retrofit because encoded is not set.
     */
    @DELETE("v2.0/driver-api/chat/pre-written-message/{id}")
    Object deletePreWrittenMessage(
            @Path("id") String id,
            Continuation<? super GenericResponse> continuation
    );
}
