/*
 * Welcome screen whose four buttons share one click handler, which picks a navigation target by
 * view id. Two buttons go to fixed actions, and two open a web page with the app name as its
 * title.
 */
package com.caltelin.driver.ui.login

import android.os.Bundle
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import app.di.BaseLayoutFragment
import app.login.WebPageDirections
import com.caltelin.driver.base.ServerHost
import com.caltelin.driver.databinding.FragmentWelcomeBinding
import com.caltelin.driver.R

class WelcomeFragment : BaseLayoutFragment(R.layout.fragment_welcome), View.OnClickListener {

    private val binding by viewBinding(FragmentWelcomeBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment itself is the listener for all four buttons, so each button needs a
        // matching branch in onClick.
        binding.btnBuilt.setOnClickListener(this)
        binding.btnDesigned.setOnClickListener(this)
        binding.btnTerms.setOnClickListener(this)
        binding.btnPrivacyPolicy.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view or any other id falls to the empty else branch and does nothing.
        when (v?.id) {
            R.id.btn_built -> {
                findNavController().navigate(ActionOnlyNavDirections(R.id.action_welcome_to_built))
            }
            R.id.btn_designed -> {
                findNavController().navigate(ActionOnlyNavDirections(R.id.action_welcome_to_designed))
            }
            R.id.btn_terms -> {
                // The address goes through ServerHost.url before it reaches WebPageDirections, and
                // the app name is passed as the second argument.
                findNavController().navigate(WebPageDirections(ServerHost.url("https://driver-portal.example/terms"), getString(R.string.app_name)))
            }
            R.id.btn_privacy_policy -> {
                findNavController().navigate(WebPageDirections(
                        ServerHost.url("https://driver-portal.example/privacy-policy"),
                        getString(R.string.app_name)
                ))
            }
            else -> {}
        }
    }
}
