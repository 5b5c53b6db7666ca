/*
 * Backs the dispatcher chat. A Pager reads message rows from the local chat table while
 * MessageSource fills it from the chat repository, and rows only start flowing once
 * participantsState reaches Success. start opens the socket, loads the conversation and then its
 * participants, and reloads the quick messages into uiState. Sending writes a local SENDING draft
 * with a fresh reference id, pushes the message's JSON into the socket manager's incoming flow and
 * hands it to the retry coroutine. Socket messages reach the same table through executeInsert, and
 * one shared events flow carries both UiState and upload results, split by type.
 */
package com.caltelin.driver.ui.chat

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.chat.ChatFlowStep
import app.chat.chatLoadJob
import app.chat.chatRetryJob
import app.chat.insertDriverChatCoroutine
import app.chat.loadConversationDetail
import app.chat.loadParticipants
import app.chat.markConversationRead
import app.chat.retryFailedMessageCoroutine
import app.di.Success
import app.di.UiState
import app.model.ChatDraft
import app.model.ChatItem
import app.model.Message
import app.model.MessageStatus
import app.model.UploadResult
import app.time.DateTime
import com.caltelin.driver.data.db.ChatDatabase
import com.caltelin.driver.data.models.Attachments
import com.caltelin.driver.data.models.ChatMessage
import com.caltelin.driver.data.models.ConversationDetail
import com.caltelin.driver.data.models.QuickMessages
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.settings.SessionManager
import com.squareup.moshi.Moshi
import data.messages.MessageSource
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.threeten.bp.ZoneOffset
import timber.log.Timber

/** The chat with the dispatcher: its messages, the driver's sends and quick messages. */
class ChatViewModel @Inject constructor(
    val application: Application,
    val sessionManager: SessionManager,
    val userComponentManager: UserComponentManager,
    val database: ChatDatabase,
    val moshi: Moshi
) : ViewModel() {

    val context: Context get() = application
    /**
     * repository and repositories both return the same UserComponentManager.
     */
    val repository get() = userComponentManager
    val repositories get() = userComponentManager
    /**
     * The DAO is taken from the database once, at construction.
     */
    val chatDao = database.chatDao()
    val dao get() = chatDao

    /** What the view model's actions tell the screens: their UiState, and each upload's result. */
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 16)
    /**
     * events has no replay, so a value emitted while nothing collects is lost; the buffer of 16
     * only lets emits run ahead of slow collectors.
     */
    val retryOutcomes: Flow<UiState> = events.filterIsInstance()
    val activeConversation: Flow<UiState> get() = retryOutcomes
    val uploadResults: Flow<UploadResult> = events.filterIsInstance()

    val conversationState = MutableStateFlow<UiState>(UiState.loading())
    val participantsState = MutableStateFlow<UiState>(UiState.loading())

    /** The driver's quick messages, as last loaded. */
    val uiState = MutableStateFlow<UiState>(UiState.loading())
    val loadMessagesState: Flow<UiState> get() = uiState
    val quickMessages: Flow<List<QuickMessages>> get() = getFilteredQuickMessages()

    /**
     * Null until the conversation is loaded; until then tenantId and a sent message's
     * conversationId are null.
     */
    var conversationDetail: ConversationDetail? = null
    val conversation get() = conversationDetail
    val conversationHeader get() = conversationDetail

    /** The first and last unread ids of the rows shown, sent back as seen. */
    var pendingMessageId: String? = null
    /**
     * Shares its storage with pendingMessageId.
     */
    var firstMessageId: String?
        get() = pendingMessageId
        set(value) { pendingMessageId = value }
    var lastMessageId: String? = null

    val chatUserId: String? get() = sessionManager.currentUserId()
    val participantId: String? get() = chatUserId
    val tenantId: String? get() = conversationDetail?.tenantId
    /**
     * Files collected here go with the next send, which takes them and clears the list.
     */
    val uploadedFileIds = mutableListOf<String>()

    /**
     * Pages of 20 rows come from the DAO's paging source, and the remote mediator loads more rows
     * into the database when the paged rows run out.
     */
    @OptIn(androidx.paging.ExperimentalPagingApi::class)
    private val pager = Pager(
        PagingConfig(pageSize = 20),
        remoteMediator = MessageSource(chatDao, database.remoteKeyDao(), repositories.chatRepository)
    ) { chatDao.pagingSource() }

    /** The rows of the chat, once its participants are known. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val messages: Flow<PagingData<ChatItem>> = participantsState.filterIsInstance<Success<*>>()
        .flatMapLatest { state -> flow { pager.flow.collect(ChatFlowStep(this, state, this@ChatViewModel)) } }
        .cachedIn(viewModelScope)

    /** Loads the conversation, its participants and the quick messages, and opens the live channel. */
    fun start() {
        // The socket is connected before the loads start.
        repository.socketManager.connect()
        viewModelScope.launch {
            // Both run in one coroutine, so participants load only after the conversation detail
            // has finished; the quick messages in refresh load alongside.
            loadConversationDetail()
            loadParticipants()
        }
        refresh()
    }

    /** Reloads the quick messages. */
    fun refresh() {
        viewModelScope.launch {
            uiState.value = UiState.progress()
            // A failure with no message is stored with an empty message text.
            uiState.value = try {
                UiState.success(repositories.chatRepository.getPreWrittenMessages())
            } catch (e: Exception) {
                UiState.failure(e.message ?: "", e)
            }
        }
    }

    /**
     * Only Success states pass, so the list keeps its last value through Progress and Failure. The
     * data is cast to a List, and items that are not QuickMessages are dropped.
     */
    fun getFilteredQuickMessages(): Flow<List<QuickMessages>> =
        uiState.filterIsInstance<Success<*>>().map { state -> (state.data as List<*>).filterIsInstance<QuickMessages>() }

    fun onMessagesLoaded() {
        Timber.d("quick messages loaded")
    }

    /**
     * Sends [content] with the files uploaded so far: it shows at once as sending, and the server's
     * copy replaces it; a failed send stays, marked failed, for a retry.
     */
    fun sendMessage(content: String, recipient: Long?) {
        // The reference id links the SENDING draft, the pending-message entry and the socket
        // payload.
        val refId = UUID.randomUUID().toString()
        val attachments = uploadedFileIds.map { Attachments(id = it) }.toMutableList()
        // Cleared after copying so the next message starts with no attachments.
        uploadedFileIds.clear()
        val message = ChatMessage(
            conversationDetail?.id, null, chatUserId,
            sessionManager.preferences.getString("prefKeyUserDisplayName", null), "Driver", refId, "Text", content,
            tenantId, attachments
        )
        val socketManager = repository.socketManager
        // Set before the coroutine starts, so the socket manager knows of the message as soon as
        // sendMessage returns.
        socketManager.lastSentMessage = message
        socketManager.pendingMessages.add(refId)
        viewModelScope.launch {
            insertDriverChatCoroutine(
                ChatDraft(0, refId, message.conversationId, content, chatUserId, tenantId, attachments, refId,
                    DateTime.now(ZoneOffset.UTC), false, false, MessageStatus.SENDING),
                this@ChatViewModel
            )
            // After the draft is stored, the message's Moshi JSON is emitted into the socket
            // manager's incoming flow. The retry coroutine then gets the message as both its
            // payload and its failed message.
            socketManager.incoming.emit(JSONObject(moshi.adapter(ChatMessage::class.java).toJson(message)))
            retryFailedMessageCoroutine(this@ChatViewModel, message, message)
        }
    }

    /** Stores a message that came over the live channel. */
    fun executeInsert(message: JSONObject) {
        // A JSON null stores nothing; malformed JSON makes Moshi throw on the caller's thread,
        // before any coroutine starts.
        val chat = moshi.adapter(ChatMessage::class.java).fromJson(message.toString()) ?: return
        viewModelScope.launch {
            // Stored as RECEIVED with an empty reference id, and as unread when the server gives
            // no read flag.
            insertDriverChatCoroutine(
                ChatDraft(0, chat.id, chat.conversationId, chat.body, chat.senderId, chat.tenantId,
                    chat.attachments?.toMutableList(), "", chat.dateTime, chat.read ?: false, false, MessageStatus.RECEIVED),
                this@ChatViewModel
            )
        }
    }

    /** The text of a message the driver is sending, as the live channel hands it back. */
    fun handleIncoming(text: String) {
        Timber.d("sending: $text")
    }

    /** Rows with nothing to show (no text, no file) are left out. */
    fun shouldShowMessage(item: ChatItem): Boolean =
        item !is Message || item.text.isNotEmpty() || !item.attachments.isNullOrEmpty()

    fun updateMessageSendingStatusToSending(id: String) {
        // Launched in viewModelScope, so the job is cancelled when the view model is cleared.
        viewModelScope.launch { chatRetryJob(this@ChatViewModel, id) }
    }

    fun markMessageFailed(id: String) {
        viewModelScope.launch { chatLoadJob(this@ChatViewModel, id) }
    }

    fun retryFailedMessage(payload: ChatMessage, failedMessage: ChatMessage) {
        viewModelScope.launch { retryFailedMessageCoroutine(this@ChatViewModel, payload, failedMessage) }
    }

    fun deleteQuickMessageById(id: String) {
        viewModelScope.launch {
            // refresh runs only after markConversationRead returns, because both are in the same
            // coroutine.
            markConversationRead(id)
            refresh()
        }
    }
}
