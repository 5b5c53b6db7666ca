/*
 * Shows a bottom sheet that lists quick messages from the activity-scoped chat view model. The
 * send action on a row posts that message's body with no recipient and closes the sheet. The
 * delete action removes the message by its id. The list follows the view model's filtered flow
 * while the view exists. Tapping the avatar image opens a dialog for adding a message and replaces
 * any earlier dialog registered under the same tag.
 */
package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import app.di.BaseBottomSheet
import by.kirich1409.viewbindingdelegate.viewBinding
import com.caltelin.driver.R
import com.caltelin.driver.data.models.QuickMessages
import com.caltelin.driver.databinding.BottomDialogQuickMessageBinding
import com.caltelin.driver.ui.chat.ChatViewModel
import kotlinx.coroutines.launch

class QuickMessageSheet : BaseBottomSheet(), View.OnClickListener {

    internal val binding by viewBinding(BottomDialogQuickMessageBinding::bind)

    /**
     * Scoped to the activity, so this sheet shares state with any other fragment of that activity
     * that uses ChatViewModel.
     */
    internal val viewModel: ChatViewModel by activityViewModels()

    /**
     * The row position is ignored, and the sheet is dismissed right after the send request is
     * handed to the view model.
     */
    private val onSendCallback: (quickMessage: QuickMessages, position: Int) -> Unit = { quickMessage, _ ->
        viewModel.sendMessage(
            content = quickMessage.body.toString(),
            recipient = null,
        )
        dismiss()
    }

    /**
     * A quick message with no id is ignored and nothing is deleted.
     */
    private val onDeleteCallback: (quickMessage: QuickMessages, position: Int) -> Unit = { quickMessage, _ ->
        quickMessage.id?.let { viewModel.deleteQuickMessageById(it) }
    }
    /**
     * Assigned in onViewCreated, so reading it any earlier throws.
     */
    private lateinit var quickMessagesAdapter: QuickMessagesAdapter

    override fun isSheetCancelable(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // This binding is discarded once the root is returned. Later access to the views goes
        // through the viewBinding delegate.
        return BottomDialogQuickMessageBinding.bind(
            inflater.inflate(R.layout.bottom_dialog_quick_message, container, false),
        ).root
    }

    override fun onDestroyView() {
        // The add dialog is detached along with the sheet's view. Allowing state loss lets the
        // removal go ahead even after the state has been saved.
        val dialogFragment = childFragmentManager.findFragmentByTag("add_quick_message_dialog")
        if (dialogFragment != null) {
            childFragmentManager.commit(allowStateLoss = true) { remove(dialogFragment) }
        }
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.avatarImage) {
            val quickMessageDialogFragment = QuickMessageDialogFragment()
            val manager = childFragmentManager
            val existingDialog = manager.findFragmentByTag("add_quick_message_dialog")
            if (existingDialog != null) {
                // This plain commit is asynchronous. It is queued ahead of the show transaction
                // that reuses the same tag.
                manager.beginTransaction().remove(existingDialog).commit()
            }
            quickMessageDialogFragment.show(manager, "add_quick_message_dialog")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        quickMessagesAdapter = QuickMessagesAdapter(onSendCallback, onDeleteCallback)
        // Collection stops when the view lifecycle is destroyed, and each emitted list replaces
        // the adapter's contents.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getFilteredQuickMessages()
                .collect {
                    quickMessagesAdapter.submitList(it)
                }
        }
        // Launched on the view lifecycle scope, so it is cancelled together with the view.
        viewLifecycleOwner.lifecycleScope.launch { LifecycleCollector(this@QuickMessageSheet).run() }
        with(binding.itemList) {
            addItemDecoration(
                androidx.recyclerview.widget.DividerItemDecoration(
                    context, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL,
                ),
            )
            adapter = quickMessagesAdapter
        }
        binding.avatarImage.setOnClickListener(this)
    }
}
