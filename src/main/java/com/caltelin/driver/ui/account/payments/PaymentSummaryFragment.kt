/*
 * Shows the summary of one payment: the payment arrives through navigation arguments and is set on
 * the data binding, while this fragment's own PaymentViewModel state is collected into the same
 * binding. The switch option button simply returns to the previous screen.
 */
package com.caltelin.driver.ui.account.payments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.caltelin.driver.R
import app.ui.binding2.PaymentSummaryBinding2
import app.di.BasePaymentFragment
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.launch
import payments.PaymentSummaryFragmentArgs

@AndroidEntryPoint
class PaymentSummaryFragment : BasePaymentFragment<PaymentSummaryBinding2>(R.layout.payment_summary) {

    // The data binding is inflated and held by the base fragment.
    private val args by navArgs<PaymentSummaryFragmentArgs>()
    /**
     * viewModels scopes this instance to this fragment, so it is separate from the one used by the
     * list screen.
     */
    private val viewModel by viewModels<PaymentViewModel>()

    var file: File? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set once per view creation from the navigation arguments.
        binding.payment = args.payment
        binding.switchOption.setOnClickListener {
            findNavController().navigateUp()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view lifecycle scope, so collection stops when the view is
            // destroyed and never writes to a stale binding.
            viewModel.state.collect { state -> binding.state = state }
        }
    }
}
