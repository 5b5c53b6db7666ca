/*
 * Feeds the paging store of chat messages from the server, one server page per load. [load]
 * chooses a server key from the load type and fetches that page through the repository. It then
 * passes the load type, the mediator itself, the last message's id and the page to
 * loadMessagesSuspend before reporting success. Prepend never loads anything.
 */
package data.messages

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import app.model.ChatDraft
import com.caltelin.driver.data.repos.ChatRepositoryImpl

/**
 * Fills the chat's store from the server: a refresh loads the newest messages, each append the
 * ones before the last key stored.
 */
@OptIn(ExperimentalPagingApi::class)
class MessageSource(
    val chatDao: ChatDao,
    val remoteKeyDao: RemoteKeyDao,
    private val repository: ChatRepositoryImpl,
) : RemoteMediator<Int, ChatDraft>() {

    override suspend fun load(loadType: LoadType, state: PagingState<Int, ChatDraft>): MediatorResult {
        val key = when (loadType) {
            LoadType.REFRESH -> null
            LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
            // Only the last key returned counts. No keys, a null key or an empty key ends the
            // paging without a server request.
            LoadType.APPEND -> remoteKeysSuspend(this).lastOrNull()?.nextKey?.takeIf { it.isNotEmpty() }
                ?: return MediatorResult.Success(endOfPaginationReached = true)
        }
        return try {
            val messages = repository.getChatMessages(key)
            loadMessagesSuspend(loadType, this, messages.lastOrNull()?.id, messages)
            // An empty page marks the end, so the paging library stops asking for further appends.
            MediatorResult.Success(endOfPaginationReached = messages.isEmpty())
        } catch (e: Exception) {
            MediatorResult.Error(e)
        }
    }
}
