/*
 * Runs a chat screen on an activity-scoped ChatViewModel. onViewCreated builds a reversed message
 * list and a media preview list. It then launches one coroutine per stream (socket, incoming
 * messages, retries, upload results, paging data, load states) in the view's lifecycle scope. Send
 * clears the input and previews and passes the trimmed text and current time to sendMessage. The
 * camera button checks permissions before opening the media picker, and the quick-message button
 * opens a picker sheet or an add dialog. Chosen or deleted quick messages return as local
 * broadcasts, received only between onStart and onStop.
 */
package com.caltelin.driver.ui.chat

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import app.chat.ChatListLambda
import app.chat.ChatMessageAdapter
import app.chat.ChatSocketObserver
import app.chat.ChatTextWatcher
import app.chat.ChatUploadCallback
import app.chat.collectChatStarted
import app.chat.scrollToLatestCoroutine
import app.chat.collectIncomingMessages
import app.chat.collectLoadStates
import app.chat.collectPagingData
import app.chat.collectRetryOutcomes
import app.chat.handleUploadResult
import app.chat.observeMessages
import app.chat.QuickMessageDialogFragment
import app.chat.QuickMessageSheet
import base.BaseFragment
import com.caltelin.driver.R
import com.caltelin.driver.data.models.ChatMessage
import com.caltelin.driver.data.models.Participant
import com.caltelin.driver.databinding.FragmentChatBinding
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.ui.chat.adapter.SelectedMediaPreviewRecyclerAdapter
import com.squareup.moshi.Moshi
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.di.Success
import timber.log.Timber

@AndroidEntryPoint
class ChatFragment : BaseFragment(R.layout.fragment_chat), View.OnClickListener {

    @Inject
    lateinit var moshi: Moshi

    @Inject
    lateinit var userComponentManager: UserComponentManager

    /**
     * The delegate binds to the fragment's view, so this and every getter that reads it are usable
     * only while the view exists, from onViewCreated until onDestroyView.
     */
    internal val binding by viewBinding(FragmentChatBinding::bind)
    internal val chatBinding get() = binding
    /**
     * Shared with the host activity, so its state lives as long as the activity, beyond this
     * fragment and its view.
     */
    internal val chatViewModel by activityViewModels<ChatViewModel>()

    /**
     * Cancelled in onDestroyView before the view is torn down, so a send in progress stops with
     * the view.
     */
    internal var sendJob: Job? = null
    private var loaded: Boolean = false
    internal var lastSentTime: Long = 0L

    internal lateinit var chatMsgAdapter: ChatMessageAdapter
    /**
     * Read through the binding on every access, so it fails outside the view's lifetime. The cast
     * throws if rvDraft's manager is not a LinearLayoutManager.
     */
    internal val layoutManager get() = binding.rvDraft.layoutManager as LinearLayoutManager

    /** The driver's messages as they are sent, kept for a retry. */
    internal val pendingUploads = mutableListOf<ChatMessage?>()

    /** The chat's participants, once loaded. */
    @Suppress("UNCHECKED_CAST")
    internal val selectedMedia: List<Participant>
        get() = ((chatViewModel.participantsState.value as? Success<*>)?.data as? List<Participant>).orEmpty()


    private val _selectedMedia = mutableListOf<Uri>()
    private val _mediaItems = mutableListOf<Any>()

    /**
     * Color resource for the socket indicator. onViewCreated tints with it once, so changing this
     * value alone does not recolor the indicator.
     */
    internal var statusColor = R.color.onSurface_80

    /**
     * Registered in the initializer because launchers must be registered before the fragment is
     * created. The picker returns at most 10 items to ChatUploadCallback. The property is nullable
     * so onDestroy can drop it, after which ?.launch calls do nothing.
     */
    @Suppress("UNCHECKED_CAST")
    internal var pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest>? =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(10), ChatUploadCallback(this, 0) as ActivityResultCallback<List<Uri>>)


    private val mediaAdapterListener: (Int, Int, Any?) -> Unit = { _, _, _ -> }


    /**
     * The cast throws until onViewCreated has attached the preview adapter, and also when another
     * adapter type is set.
     */
    private fun mediaAdapter(): SelectedMediaPreviewRecyclerAdapter =
        binding.selectedMediaList.adapter as SelectedMediaPreviewRecyclerAdapter

    internal val mediaAdapter get() = mediaAdapter()


    /**
     * Registered at construction like the media picker. Its result, a map from each requested
     * permission to whether it was granted, goes to ChatUploadCallback.
     */
    @Suppress("UNCHECKED_CAST")
    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        , ChatUploadCallback(this, 1) as ActivityResultCallback<Map<String, Boolean>>)


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgSendMsg -> {
                // The enabled flag gates sending. setSendEnabled turns it on, and while it is off
                // a tap only shows the server-offline toast.
                if (binding.imgSendMsg.isEnabled) {
                    // Trimming first means input of only spaces counts as empty; for "  hi  " the
                    // text sent is "hi".
                    val msg = (binding.etMessageContent as TextView).text.trim().toString()

                    // Either text or at least one selected preview is enough. With "   " typed and
                    // two previews selected, sendMessage still runs, with an empty string, and
                    // null items count as none.
                    if (msg.isNotEmpty() || !mediaAdapter().items.isNullOrEmpty()) {

                        // Input and previews are cleared before sendMessage, so the screen resets
                        // at once whatever the outcome of the send.
                        binding.etMessageContent.text?.clear()
                        val selectedMediaAdapter = mediaAdapter()
                        Timber.e("inside upload list clear")
                        selectedMediaAdapter.items.clear()
                        binding.selectedMediaList.isGone = true

                        // The timestamp is the device's wall-clock time at the tap, in epoch
                        // milliseconds.
                        chatViewModel.sendMessage(
                            msg,
                            (System.currentTimeMillis())
                        )
                    } else {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.empty_message_text),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.server_offline_alert),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            R.id.imgCamera -> {
                val context = requireContext()

                // READ_MEDIA_IMAGES exists from Android 13 (API 33); older versions read images
                // through READ_EXTERNAL_STORAGE.
                val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    listOf(
                        Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES
                    )
                } else {
                    listOf(
                        Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                }

                // One denied permission is enough to trigger a request. With camera granted and
                // storage denied, both are requested again, and the one already granted simply
                // comes back granted.
                val denied = permissions.any {
                    ContextCompat.checkSelfPermission(
                        context, it
                    ) != PackageManager.PERMISSION_GRANTED
                }
                if (denied) {
                    val requestPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        listOf(
                            Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES
                        )
                    } else {
                        listOf(
                            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    }
                    // The picker is not opened from here; what follows the user's answer depends
                    // on ChatUploadCallback.
                    permissionLauncher.launch(requestPermissions.toTypedArray())
                } else {
                    // All permissions are granted, so the picker opens for images and videos.
                    // After onDestroy the launcher is null and the tap does nothing.
                    pickMediaLauncher?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
                }
            }

            R.id.btnQuickMessage -> {

                val state = chatViewModel.uiState.value
                // A non-empty Success list opens the sheet for choosing a message. Any other
                // state, including loading, failure or an empty list, opens the dialog for adding
                // one. The cast throws if the Success data is not a Collection.
                if (state is Success<*> && (state.data as Collection<*>).isNotEmpty()) {
                    QuickMessageSheet().apply {
                        val fragmentManager = this@ChatFragment.childFragmentManager
                        // Removes a previous copy with the same tag first, so repeated taps leave
                        // a single sheet. The removal and the show run in the order they were
                        // committed.
                        fragmentManager
                            .findFragmentByTag("quick_message_dialog")
                            ?.let { existing ->
                                fragmentManager.beginTransaction().remove(existing).commit()
                            }
                        // Must stay equal to QUICK_MESSAGE_DIALOG, which onDestroyView uses to
                        // remove this sheet.
                        show(fragmentManager, "quick_message_dialog")
                    }

                } else {

                    QuickMessageDialogFragment().apply {
                        val fragmentManager = this@ChatFragment.childFragmentManager
                        fragmentManager
                            .findFragmentByTag("add_quick_message_dialog")
                            ?.let { existing ->
                                fragmentManager.beginTransaction().remove(existing).commit()
                            }
                        // Must stay equal to ADD_QUICK_MESSAGE_DIALOG, which onDestroyView uses to
                        // remove this dialog.
                        show(fragmentManager, "add_quick_message_dialog")
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Calls start on each resume while loaded is false, reaching the same activity-scoped
        // ViewModel each time.
        if (!loaded) {
            chatViewModel.start()
        }
    }


    /**
     * Built at construction with a reference to this fragment and handed to each new message
     * adapter in onViewCreated. The two instances differ only by their first argument.
     */
    private val onMessageSelected: (Any?) -> Unit = ChatListLambda(0, this)
    private val onMessageDeleted: (Any?) -> Unit = ChatListLambda(1, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // A new adapter is made per view. chatMsgAdapter is reassigned so that code reading it
        // after a view rebuild sees the adapter now attached.
        val chatMessageAdapter = ChatMessageAdapter(onMessageSelected, onMessageDeleted)
        chatMsgAdapter = chatMessageAdapter

        binding.rvDraft.adapter = chatMessageAdapter
        binding.selectedMediaList.adapter =
            SelectedMediaPreviewRecyclerAdapter(mediaAdapterListener) // Attach the adapter once

        // Applies the initial socket indicator color from statusColor.
        ImageViewCompat.setImageTintList(
            binding.socketStatusIndicatorImg,
            ColorStateList.valueOf(
                ContextCompat.getColor(binding.socketStatusIndicatorImg.context, statusColor)
            )
        )


        val layoutManager = binding.rvDraft.layoutManager

        val isScrollToBottom = true

        if (layoutManager is LinearLayoutManager) {
            // With both flags set, adapter position 0 sits at the bottom and the items are
            // anchored there. The scroll-down check below relies on this orientation.
            layoutManager.reverseLayout = isScrollToBottom
            layoutManager.stackFromEnd = isScrollToBottom
        }
        // Each collector runs in its own child coroutine, so one suspended collect does not hold
        // up the rest, and all of them are cancelled with the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            launch { ChatSocketObserver() }
            launch { collectIncomingMessages() }
            launch { collectRetryOutcomes() }
            launch { chatViewModel.uploadResults.collect { handleUploadResult(it) } }
            launch { chatMessageAdapter.observeMessages(this@ChatFragment) }
            // The !! throws if rvDraft has no layout manager at this point.
            launch { chatMessageAdapter.collectLoadStates(this@ChatFragment, binding.rvDraft.layoutManager!!) }
            launch { collectChatStarted() }
            launch { chatMessageAdapter.collectPagingData(this@ChatFragment) }
        }

        // One click handler serves these three buttons. Attach opens the picker directly, without
        // the permission check the camera button makes.
        binding.imgSendMsg.setOnClickListener(this)
        binding.btnQuickMessage.setOnClickListener(this)
        binding.imgCamera.setOnClickListener(this)
        binding.imgAttach.setOnClickListener {
            pickMediaLauncher?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
        }

        binding.reactiveLayout.onStateChanged = { }
        binding.etMessageContent.addTextChangedListener(ChatTextWatcher(0, this))

        val scrollDownButton = binding.btnScrollDown
        scrollDownButton.setOnClickListener {
            // Uses the local layoutManager read above. With the reversed layout this is the
            // highest visible adapter position, the one nearest the top. With items 5 to 12 on
            // screen it is 12 and the list scrolls; with an empty list it is -1 and nothing
            // happens.
            val position = lastVisiblePosition(layoutManager)
            // Only scroll when the list is not already at its first item
            if (position != -1 && position != 0) {
                // Launched in the view's scope, so the scroll is cancelled if the view is
                // destroyed first.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    scrollToLatestCoroutine(this@ChatFragment, scrollDownButton)
                }
            }
        }
        chatMessageAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {})

    }




    /**
     * These tags must match the literals used in onClick for the quick-message dialogs.
     */
    companion object {
        private const val QUICK_MESSAGE_DIALOG = "quick_message_dialog"
        private const val ADD_QUICK_MESSAGE_DIALOG = "add_quick_message_dialog"

        /**
         * Returns NO_POSITION, which is -1, for a null or non-linear layout manager.
         */
        internal fun lastVisiblePosition(layoutManager: RecyclerView.LayoutManager?) =
            when (layoutManager) {
                is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
                else -> RecyclerView.NO_POSITION
            }
    }

    /**
     * Enables sending and tints the send icon orange. It is the only shown path that lets onClick
     * send rather than show the offline toast.
     */
    internal fun setSendEnabled() {
        binding.imgSendMsg.isEnabled = true
        val sendButton = binding.imgSendMsg
        ImageViewCompat.setImageTintList(
            sendButton,
            ColorStateList.valueOf(
                ContextCompat.getColor(sendButton.context, R.color.orange)
            )
        )
    }

    /**
     * Dialogs are removed with commitAllowingStateLoss because this can run after the state is
     * saved, when commit would throw.
     */
    override fun onDestroyView() {
        childFragmentManager
            .findFragmentByTag(QUICK_MESSAGE_DIALOG)
            ?.let { existing ->
                childFragmentManager.beginTransaction().remove(existing).commitAllowingStateLoss()
            }
        childFragmentManager
            .findFragmentByTag(ADD_QUICK_MESSAGE_DIALOG)
            ?.let { existing ->
                childFragmentManager.beginTransaction().remove(existing).commitAllowingStateLoss()
            }
        // Cancelled before super.onDestroyView, while the view still exists.
        sendJob?.cancel()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The launcher is registered once per fragment, not per view, so it is released with the
        // fragment; a view recreated from the back stack keeps the attach and camera taps working.
        pickMediaLauncher?.unregister()
        pickMediaLauncher = null
        super.onDestroy()
    }

    /**
     * Registered on start and unregistered on stop, so quick-message broadcasts only act while the
     * fragment is started. LocalBroadcastManager delivers only to registered receivers, so
     * broadcasts sent while the fragment is stopped are lost.
     */
    override fun onStart() {
        super.onStart()
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(quickMessageReceiver, IntentFilter().apply {
            addAction("com.caltelin.driver.QUICK_MESSAGE_SELECTED")
            addAction("com.caltelin.driver.QUICK_MESSAGE_DELETED")
        })
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(quickMessageReceiver)
    }

    /**
     * The extra keys come from string resources, so the sender must use the same resources.
     */
    private val quickMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.caltelin.driver.QUICK_MESSAGE_SELECTED" -> {
                    val text = intent.getStringExtra(getString(R.string.quick_message_input_key))
                    // Null or empty text is ignored. Otherwise the text replaces whatever was
                    // typed and the cursor moves to its end.
                    if (!text.isNullOrEmpty()) {
                        chatBinding.etMessageContent.apply {
                            setText(text)
                            setSelection(length())
                        }
                    }
                }

                "com.caltelin.driver.QUICK_MESSAGE_DELETED" -> {
                    // A missing id extra is passed on as an empty string.
                    chatViewModel.deleteQuickMessageById(
                        intent.getStringExtra(getString(R.string.quick_message_deleted_key)) ?: ""
                    )
                }
            }
        }
    }

}
