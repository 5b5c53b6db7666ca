/*
 * Shows the password-reset screen. While its view exists, it collects reset state through
 * ResetPasswordLifecycleCollector, and its button moves on to the password-reset destination.
 */
package com.caltelin.driver.ui.login

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import app.fragments.BaseFragment
import com.caltelin.driver.databinding.FragmentResetPasswordBinding
import kotlinx.coroutines.launch
import app.login.ResetPasswordLifecycleCollector

class ResetPasswordFragment : BaseFragment(6) {

    val binding by viewBinding(FragmentResetPasswordBinding::bind)
    /**
     * Scoped to the activity, so this fragment shares one LoginViewModel instance with the other
     * fragments of that activity.
     */
    val viewModel by viewModels<LoginViewModel>({ requireActivity() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            ResetPasswordLifecycleCollector(this@ResetPasswordFragment).collect()
        }
        binding.btnResetPassword.setOnClickListener {
            findNavController().navigate(ResetPasswordFragmentDirections.actionResetPasswordFragmentToPasswordReset())
        }
    }
}
