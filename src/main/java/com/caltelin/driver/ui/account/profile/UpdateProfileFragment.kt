/*
 * Shows the profile form, forces a reload of the driver from the view model after each save event,
 * and closes the page from its save button.
 */
package com.caltelin.driver.ui.account.profile

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.di.BasePaymentFragment
import com.caltelin.driver.R
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding2.ProfileFormBinding
import kotlinx.coroutines.launch
import account.profile.collectors.UpdateProfileLifecycleCollector

@AndroidEntryPoint
class UpdateProfileFragment : BasePaymentFragment<ProfileFormBinding>(R.layout.fragment_update_profile) {

    val viewModel: ProfileViewModel by viewModels()

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = viewModel
        // The mobile-number save's progress and outcome drive the save controls while the page shows.
        viewLifecycleOwner.lifecycleScope.launch { with(UpdateProfileLifecycleCollector(this@UpdateProfileFragment)) { invoke() } }

        // Reload the driver after each save event
        viewLifecycleOwner.lifecycleScope.launch {
            // Every emission, whatever state it carries, starts a forced reload, so N events lead
            // to N fetches.
            viewModel.saveEventsView.collect {
                viewModel.fetchDriver(forceRefresh = true)
            }
        }

        // View interaction
        binding.saveButton.setOnClickListener {
            // The click handler does nothing but navigate up.
            findNavController().navigateUp()
        }
    }

}
