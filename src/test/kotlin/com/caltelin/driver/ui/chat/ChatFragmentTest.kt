/*
 * Opens the chat from the home's bottom bar and checks what the driver sees and sends: messages
 * the dispatcher writes through Backend.server, sending, the list read again when the app comes
 * back, quick messages, a failed send with its retry, and the attach button. openChat taps the bar
 * item, waits until a ChatFragment is the nav host's front fragment and returns it with the
 * activity; rows() reads the texts of its rvDraft list. The @Before hook empties the account's
 * chat and quick messages and clears its failure switch, since the same account object serves
 * every test.
 */
package com.caltelin.driver.ui.chat

import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.caltelin.driver.R
import app.di.Success
import com.caltelin.driver.ui.home.HomeActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.openHome
import testing.openHomeController
import testing.texts
import testing.waitFor

/** The chat with the dispatcher, opened from the home's bottom bar, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ChatFragmentTest {
    private val account = Backend.server.account("driver@example.com")

    @Before
    fun emptyChat() {
        account.chat.clear()
        account.quickMessages.clear()
        account.chatFailing = false
    }

    /**
     * The default argument builds a new home; tests that need to pause or destroy it pass
     * controller.get() instead.
     */
    private fun openChat(home: HomeActivity = openHome()): Pair<HomeActivity, ChatFragment> {
        home.findViewById<View>(R.id.chatFragment)!!.performClick()
        val host = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Polls until the fragment transaction has put a ChatFragment in front.
        waitFor { host.childFragmentManager.primaryNavigationFragment is ChatFragment }
        assertEquals(R.id.chatFragment, home.navController.currentDestination?.id)
        return home to host.childFragmentManager.primaryNavigationFragment as ChatFragment
    }

    private fun rows(chat: ChatFragment) = texts(chat.binding.rvDraft)

    @Test
    fun theDriverSeesTheConversationAndSendsAMessage() {
        // Written before the chat opens, so it can only arrive through the first load.
        Backend.server.dispatcherWrites(account, "Please call the office")
        val (home, chat) = openChat()
        // The bar item is shown as selected.
        assertEquals(R.id.chatFragment, home.binding.bottomNavigationView.selectedItemId)
        waitFor { "Please call the office" in rows(chat) }
        assertTrue(rows(chat).toString(), "Please call the office" in rows(chat))

        chat.binding.etMessageContent.setText("On my way")
        chat.binding.imgSendMsg.performClick()
        waitFor { account.chat.any { it["Body"] == "On my way" } }
        // The last stored message carries the driver's account id as its sender.
        assertEquals(account.id, account.chat.last()["SenderId"])
        waitFor { "On my way" in rows(chat) }
        assertTrue(rows(chat).toString(), "On my way" in rows(chat))
    }

    @Test
    fun aMessageFromTheDispatcherComesOverTheLiveChannel() {
        val (_, chat) = openChat()
        // Waiting for the socket first means the message written below can only arrive over the
        // live channel, not through the first load.
        waitFor { chat.userComponentManager.socketManager.isConnected() }
        Backend.server.dispatcherWrites(account, "Pick-up moved to gate 3")
        waitFor { "Pick-up moved to gate 3" in rows(chat) }
        assertTrue(rows(chat).toString(), "Pick-up moved to gate 3" in rows(chat))
    }

    @Test
    fun theChatBackInFrontIsReadAgainAndShowsTheNewestMessage() {
        // Twenty messages are written, "Message 0" to "Message 19".
        repeat(20) { Backend.server.dispatcherWrites(account, "Message $it") }
        val controller = openHomeController()
        val (_, chat) = openChat(controller.get())
        waitFor { "Message 19" in rows(chat) }
        // The driver reads back to the oldest message.
        chat.binding.rvDraft.scrollToPosition(chat.chatMsgAdapter.itemCount - 1)
        waitFor { "Message 0" in rows(chat) }
        // The newest message being off screen proves the list really scrolled.
        assertTrue(rows(chat).toString(), "Message 19" !in rows(chat))

        // The app goes to the back and comes to the front again: the list is read again from the server.
        controller.pause().resume()
        // The list scrolls a moment after the reload: the main looper's clock is moved on while waiting.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); "Message 19" in rows(chat) }
        assertTrue(rows(chat).toString(), "Message 19" in rows(chat))
    }

    @Test
    fun theDriverAddsAQuickMessageThenSendsIt() {
        val (_, chat) = openChat()
        // The first Success state means the quick messages have loaded before the button is
        // tapped.
        waitFor { chat.chatViewModel.uiState.value is Success<*> }
        chat.binding.btnQuickMessage.performClick()
        // With no quick messages yet, the button opens the add dialog; later, with some, it opens
        // the list tagged quick_message_dialog.
        waitFor { chat.childFragmentManager.findFragmentByTag("add_quick_message_dialog") != null }
        val add = chat.childFragmentManager.findFragmentByTag("add_quick_message_dialog") as app.chat.QuickMessageDialogFragment
        add.binding.etQuickMessage.setText("Stuck in traffic")
        add.binding.primaryButton.performClick()
        // The add dialog dismisses itself once it has saved.
        waitFor { add.isRemoving || !add.isAdded }
        assertEquals(listOf("Stuck in traffic"), account.quickMessages.values.toList())

        // Waits until the loaded quick messages are non-empty, so the next tap opens the list
        // rather than the add dialog.
        waitFor { ((chat.chatViewModel.uiState.value as? Success<*>)?.data as? List<*>)?.isNotEmpty() == true }
        chat.binding.btnQuickMessage.performClick()
        waitFor { chat.childFragmentManager.findFragmentByTag("quick_message_dialog")?.view != null }
        val list = chat.childFragmentManager.findFragmentByTag("quick_message_dialog")!!.requireView().findViewById<RecyclerView>(R.id.itemList)!!
        waitFor { list.childCount > 0 }
        // Tapping a quick message sends it as a chat message.
        list.getChildAt(0).performClick()
        waitFor { account.chat.any { it["Body"] == "Stuck in traffic" } }
        assertEquals(account.id, account.chat.last()["SenderId"])
    }

    @Test
    fun theHomeClosesWhileTheQuickMessagesAndTheirAddDialogAreOpen() {
        // With a quick message already there, the button opens the list directly.
        account.quickMessages["q1"] = "Stuck in traffic"
        val controller = openHomeController()
        val (_, chat) = openChat(controller.get())
        waitFor { ((chat.chatViewModel.uiState.value as? Success<*>)?.data as? List<*>)?.isNotEmpty() == true }
        chat.binding.btnQuickMessage.performClick()
        waitFor { chat.childFragmentManager.findFragmentByTag("quick_message_dialog")?.view != null }
        val sheet = chat.childFragmentManager.findFragmentByTag("quick_message_dialog") as app.chat.QuickMessageSheet
        // The avatar in the list opens the add dialog, nested in the list's own child fragment
        // manager.
        sheet.binding.avatarImage.performClick()
        waitFor { sheet.childFragmentManager.findFragmentByTag("add_quick_message_dialog") != null }
        // Destroying the home with both dialogs open must not throw.
        controller.pause().stop().destroy()
        assertTrue(controller.get().isDestroyed)
    }

    @Test
    fun aFailedSendShowsItsRetryWhichSendsItAgain() {
        Backend.server.dispatcherWrites(account, "Where are you?")
        val (_, chat) = openChat()
        // The first load refreshes the store from the server, which empties it first.
        waitFor { "Where are you?" in rows(chat) }
        // With the switch set, the server fails sends.
        account.chatFailing = true
        chat.binding.etMessageContent.setText("Running late")
        chat.binding.imgSendMsg.performClick()
        // The lookup runs again on each call, since the list rebinds its rows.
        val retry = { chat.binding.rvDraft.findViewById<View>(R.id.retryButton) }
        // A failed send goes through the server, the store and the list: on a busy machine it may
        // take longer than one wait.
        repeat(3) { waitFor { retry()?.visibility == View.VISIBLE } }
        assertEquals(View.VISIBLE, retry()?.visibility)
        // The failed message was never stored; only the dispatcher's one is.
        assertEquals(1, account.chat.size)

        account.chatFailing = false
        retry()!!.performClick()
        waitFor { account.chat.any { it["Body"] == "Running late" } }
        repeat(3) { waitFor { retry()?.visibility != View.VISIBLE } }
        // After the retry the server holds both messages.
        assertEquals(2, account.chat.size)
        assertTrue(retry()?.visibility != View.VISIBLE)
    }

    @Test
    fun theAttachButtonOpensThePickerWhenTheChatComesBackFromTheBackStack() {
        val (home, chat) = openChat()
        // Switching to bookings destroys the chat's view but keeps the same fragment instance,
        // which the back press shows again with a new view.
        home.findViewById<View>(R.id.fragmentBookings)!!.performClick()
        waitFor { chat.view == null }
        home.onBackPressedDispatcher.onBackPressed()
        waitFor { chat.view != null && chat.isResumed }
        assertEquals(R.id.chatFragment, home.navController.currentDestination?.id)

        chat.binding.imgAttach.performClick()
        // Takes every activity started for a result; the picker action must be among them, and
        // others may be as well.
        val started = generateSequence { shadowOf(home).nextStartedActivityForResult }.map { it.intent.action }.toList()
        assertTrue(started.toString(), MediaStore.ACTION_PICK_IMAGES in started)
    }
}
