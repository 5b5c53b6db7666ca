package com.caltelin.driver.ui.booking.offers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration

import app.booking.MultiViewAdapter
import app.di.BaseBottomSheet

import com.caltelin.driver.R
import com.caltelin.driver.databinding.BottomDialogRejectionReasonBinding
import com.caltelin.driver.settings.SessionManager

import javax.inject.Inject

import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * Bottom sheet that lists the session's rejection reasons and, on a pick, rejects the current
 * offer with that reason and then closes.
 */
class RejectionReasonBottomSheet : BaseBottomSheet() {

    companion object

    private val binding by viewBinding(BottomDialogRejectionReasonBinding::bind)

    /**
     * Scoped to the host activity, so the rejection lands in the same view model instance the
     * activity uses.
     */
    private val viewModel: BookingOfferViewModel by activityViewModels()

    @Inject
    lateinit var sessionManager: SessionManager

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // Reads the session manager from the host activity, so this sheet must be shown from a
        // BookingOfferActivity or the cast throws.
        sessionManager = (requireActivity() as BookingOfferActivity).sessionManager
    }

    override val isDraggable: Boolean
        get() = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching, since the container adds the root itself; the binding
        // delegate above binds this same root later.
        return BottomDialogRejectionReasonBinding.bind(
            inflater.inflate(R.layout.bottom_dialog_rejection_reason, container, false)
        ).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.run {
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            // Each tapped reason is passed to rejectOffer before dismiss, so the rejection is sent
            // while the sheet is still attached.
            adapter = MultiViewAdapter(sessionManager.getRejectionReasons()) { reason ->
                viewModel.rejectOffer(reason)
                dismiss()
            }
        }
    }
}
