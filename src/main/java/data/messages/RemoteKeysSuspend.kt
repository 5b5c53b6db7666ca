package data.messages

// reads every row of remote_keys
suspend fun remoteKeysSuspend(source: MessageSource) = source.remoteKeyDao.getAll()
