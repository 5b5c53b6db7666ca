/*
 * Bottom sheet that captures a drawn signature, uploads it through the parent fragment's
 * BookingDetailViewModel and shows how that upload is going. onViewCreated starts a collector on
 * signatureUploadState that runs only while the view is at least STARTED. The collector shows the
 * progress bar and locks all three buttons while an upload is in Progress. A Success carrying true
 * shows a toast and dismisses the sheet; a Failure or any other Success shows a snackbar. onClick
 * handles the buttons: cancel dismisses, clear wipes the drawing, and save turns the drawing into
 * a bitmap and calls uploadSignature.
 */
package signature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.caltelin.driver.R
import com.caltelin.driver.databinding.BottomDialogSignatureBinding
import com.caltelin.driver.ui.booking.detail.BookingDetailViewModel
import com.google.android.material.snackbar.Snackbar
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.di.BaseBottomSheet
import app.di.UiState
import app.di.Failure
import app.di.Progress
import app.di.Success

class SignatureDialogFragment : BaseBottomSheet(), View.OnClickListener {

    /**
     * Binds lazily to the root returned by onCreateView, so it is usable only while the view
     * exists.
     */
    private val binding by viewBinding(BottomDialogSignatureBinding::bind)

    /**
     * Scoped to the parent fragment, so both screens share one upload state; requireParentFragment
     * throws if the sheet is not shown as a child fragment.
     */
    private val viewModel by viewModels<BookingDetailViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * Inflates without attaching to the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        BottomDialogSignatureBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again when it returns,
            // so UI updates never reach a stopped view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.signatureUploadState.collectLatest { callState ->
                        when (callState) {
                            is Progress -> {
                                binding.pBarSignatureUpload.run {
                                    if (!isVisible) isVisible = true
                                }
                            }
                            else -> {
                                binding.pBarSignatureUpload.run {
                                    if (visibility != View.GONE) visibility = View.GONE
                                }
                            }
                        }

                        // disable button clicks while calling
                        binding.btnSaveSignature.isEnabled = callState !is Progress
                        // Cancel and clear are locked as well, so the sheet cannot be closed and
                        // the drawing cannot be wiped while an upload runs.
                        binding.cancelButton.isEnabled = callState !is Progress
                        binding.clearButton.isEnabled = callState !is Progress

                        when (callState) {
                            is Success<*> -> {
                                // Only a payload exactly equal to true counts as uploaded; false,
                                // null or any non-Boolean payload falls through to the snackbar
                                // branch.
                                when (callState.data) {
                                    true -> {
                                        Toast.makeText(
                                            requireContext(), getString(R.string.image_successfully_uploaded), Toast.LENGTH_SHORT
                                        ).show()
                                        dismiss()
                                    }
                                    else -> binding.btnSaveSignature.let { button ->
                                        Snackbar.make(
                                            button, button.context.getString(R.string.failed_to_delete_image), Snackbar.LENGTH_SHORT
                                        ).setAnchorView(button).show()
                                    }
                                }
                            }
                            is Failure -> binding.btnSaveSignature.let { button ->
                                Snackbar.make(button, callState.message, Snackbar.LENGTH_SHORT)
                                    .setAnchorView(button)
                                    .show()
                            }
                            else -> Unit
                        }
                    }
                }
            }
        }

        binding.btnSaveSignature.setOnClickListener(this)
        binding.cancelButton.setOnClickListener(this)
        binding.clearButton.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // A null view matches no branch and does nothing.
        when (view?.id) {
            R.id.cancelButton -> {
                dismiss()
            }
            R.id.clearButton -> {
                binding.signatureView.clearSignature()
            }
            R.id.btnSaveSignature -> {
                // If no bitmap comes back, nothing is uploaded and a generic error snackbar
                // appears instead.
                binding.signatureView.getSignatureBitmap()?.let { signatureBitmap ->
                    viewModel.uploadSignature(signatureBitmap)
                } ?:
                binding.btnSaveSignature.let { button ->
                    Snackbar.make(
                        button, button.context.getString(R.string.an_error_has_occurred), Snackbar.LENGTH_SHORT
                    ).setAnchorView(button).show()
                }
            }
        }
    }

    /**
     * Returns false, so the sheet reports itself as not cancelable; the buttons and a successful
     * upload remain the ways to close it.
     */
    override fun isSheetCancelable(): Boolean = false

    companion object {
        fun newInstance(): SignatureDialogFragment
            = SignatureDialogFragment().apply {
                // Sets an empty arguments Bundle; the sheet takes no parameters.
                arguments = Bundle()
            }
    }
}
