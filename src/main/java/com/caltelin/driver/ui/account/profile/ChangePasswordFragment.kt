/*
 * Lets the user change the password through the data-bound layout, and leaves the screen as soon
 * as the view model emits a save event.
 */
package com.caltelin.driver.ui.account.profile

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.di.BasePaymentFragment
import com.caltelin.driver.R
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding2.ChangePasswordBinding
import kotlinx.coroutines.launch

/**
 * Fragment for changing user password.
 */
@AndroidEntryPoint
class ChangePasswordFragment : BasePaymentFragment<ChangePasswordBinding>(R.layout.fragment_change_password) {

    private val viewModel: ProfileViewModel by viewModels()

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = viewModel
        binding.fragment = this

        // Collect save events
        viewLifecycleOwner.lifecycleScope.launch {
            // Any emission navigates up, whatever state it carries. Because saveEvents has no
            // replay, an event emitted while this view is not collecting is never seen here.
            viewModel.saveEventsView.collect {
                // Navigate back
                findNavController().navigateUp()
            }
        }
    }
}
