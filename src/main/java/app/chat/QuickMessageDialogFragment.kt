/*
 * Shows a dialog that cannot be cancelled and works with the activity-scoped ChatViewModel. Once
 * the view exists, it runs observeChatState while the view lifecycle is at least STARTED and
 * restarts it on each return to that state. The primary button launches sendQuickMessage in the
 * view lifecycle scope. The secondary button hides the keyboard and dismisses the dialog.
 */
package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.caltelin.driver.databinding.AddQuickMessageDialogBinding
import com.caltelin.driver.R
import com.caltelin.driver.ui.chat.ChatViewModel
import kotlinx.coroutines.launch

class QuickMessageDialogFragment : DialogFragment(), View.OnClickListener {

    /**
     * Binds again on every read. It throws if read before onCreateView returns or after the view
     * is gone, because requireView fails then.
     */
    val binding: AddQuickMessageDialogBinding get() = AddQuickMessageDialogBinding.bind(requireView())

    /**
     * Holds the Lazy delegate rather than the model itself, so callers read .value.
     */
    val viewModel: Lazy<ChatViewModel> = activityViewModels()

    fun dismissDialog() {
        val view = binding.root

        // The keyboard is hidden only when the root view takes focus. If it does not, dismiss
        // still runs.
        if (view.requestFocus()) {
            ContextCompat.getSystemService(view.context, InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
        }

        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = AddQuickMessageDialogBinding.bind(inflater.inflate(R.layout.add_quick_message_dialog, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and taps outside the dialog leave it open.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        binding.primaryButton.setOnClickListener(this)
        binding.secondaryButton.setOnClickListener(this)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeChatState()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.primaryButton -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    sendQuickMessage(this@QuickMessageDialogFragment)
                }
            }
            R.id.secondaryButton -> {
                dismissDialog()
            }
        }
    }

    companion object

}
