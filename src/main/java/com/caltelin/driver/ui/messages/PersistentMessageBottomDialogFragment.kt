/*
 * Bottom dialog that shows stored persistent messages as a horizontal list and pages through them
 * when there are several. Hide clears the stored messages and asks the host to refresh; close only
 * dismisses the dialog.
 */
package com.caltelin.driver.ui.messages

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.adapters.MessagesAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import app.dialogs.BaseBottomDialogFragment
import app.dialogs.MessagePageScrollListener
import app.home.flow.PagingMediator
import app.ui.binding2.BottomDialogMessageBinding
import com.caltelin.driverapp.common.utils.LinePagerIndicatorDecoration
import org.json.JSONObject
import com.caltelin.driver.R
import com.caltelin.driver.settings.SessionManager
import javax.inject.Inject

class PersistentMessageBottomDialogFragment : BaseBottomDialogFragment() {

    /**
     * Must be injected before onViewCreated reads it, or the lateinit access throws.
     */
    @Inject
    lateinit var sessionManager: SessionManager
    private val binding by viewBinding(BottomDialogMessageBinding::bind)

    private var listener: PagingMediator? = null
    override fun isCancellable(): Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Safe cast: a host that does not implement PagingMediator leaves listener null, and
        // hiding then skips the refresh.
        listener = context as? PagingMediator
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, because the fragment manager adds the returned root
        // itself.
        return BottomDialogMessageBinding.bind(
            inflater.inflate(R.layout.bottom_dialog_message, container, false)
        ).root
    }

    override fun onDetach() {
        // Cleared on detach so the dialog keeps no reference to a host it no longer belongs to.
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each stored string is parsed as a JSON object into a (msg, time) pair; a string lacking
        // either key makes getString throw JSONException.
        val persistantMessages = sessionManager.getPersistentMessages().map { JSONObject(it).getString("msg") to JSONObject(it).getString("time") }
        val context = requireContext()

        val layoutManager = LinearLayoutManager(
            context, RecyclerView.HORIZONTAL, false
        )
        with(binding.list) {
            adapter = MessagesAdapter(persistantMessages, 1)
            this.layoutManager = layoutManager
        }

        // The title shows the first message's time, and it is set to null when there are no
        // messages.
        binding.textTitle.text = persistantMessages.firstOrNull()?.second
        // The indicator, snapping and scroll listener are added only for two or more messages; a
        // single message needs no paging.
        if (persistantMessages.size > 1) {
            with(binding.list) {
                addItemDecoration(LinePagerIndicatorDecoration(requireContext()))
                // Snap the horizontal list to its items
                PagerSnapHelper().attachToRecyclerView(binding.list)
                addOnScrollListener(MessagePageScrollListener(layoutManager, this@PersistentMessageBottomDialogFragment, persistantMessages))
            }
        }

        binding.btnHide.setOnClickListener {
            sessionManager.clearPersistentMessage()
            listener?.onRefreshData()

            findNavController().navigateUp()
        }

        binding.btnClose.setOnClickListener {
            findNavController().navigateUp()
        }
    }
}
