package com.caltelin.driver.ui.chat

import android.app.Application
import androidx.lifecycle.ViewModel
import com.caltelin.driver.data.db.ChatDatabase
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.settings.SessionManager
import com.squareup.moshi.Moshi
import javax.inject.Inject

/** The chat with the dispatcher; its state comes in with the chat screen. */
class ChatViewModel @Inject constructor(
    val application: Application,
    val sessionManager: SessionManager,
    val userComponentManager: UserComponentManager,
    val database: ChatDatabase,
    val moshi: Moshi
) : ViewModel()
