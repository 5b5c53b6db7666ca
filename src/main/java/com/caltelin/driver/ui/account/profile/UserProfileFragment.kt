package com.caltelin.driver.ui.account.profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.ui.binding2.UserProfileBinding
import base.BaseFragment
import com.caltelin.driver.R

/** The driver's profile: picture, name and e-mail, with the rows that lead to its edit pages. */
class UserProfileFragment : BaseFragment(R.layout.fragment_profile) {

    val viewModel by viewModels<ProfileViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = UserProfileBinding(view)
        binding.fragment = this
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
    }
}
